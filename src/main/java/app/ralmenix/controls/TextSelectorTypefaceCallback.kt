/*
 * Applies the outcome of a font load to a text selector's binding. Action 0 expects a Typeface: it
 * applies the Typeface to the preview and font-name text, hides the progress bar and notifies the
 * selection listener. Any other action expects an Int: it hides the progress bar and shows the
 * info button.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import android.graphics.Typeface
import android.view.View
import com.dalsalor.drawtheflag.widget.selector.TextSelector
import app.binding.*

class TextSelectorTypefaceCallback(val selector: TextSelector, val action: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (action) {
            TEXT_SELECTOR_TYPEFACE_FILLED -> {
                result as Typeface
                with(selector.binding) {
                    fontPreviewText.setTypeface(result)
                    fontNameText?.setTypeface(result)
                    fontProgressBar.visibility = View.GONE
                    selector.selectionChangeListener?.invoke()
                }
            }
            else -> {
                // The Int is cast but never read. Any result that is not an Int throws
                // ClassCastException here.
                result as Int
                with(selector.binding) {
                    fontProgressBar.visibility = View.GONE
                    fontInfoButton.visibility = View.VISIBLE
                }
            }
        }
        return Unit
    }

    companion object {
        const val TEXT_SELECTOR_TYPEFACE_FILLED: Int = 0
    }
}
