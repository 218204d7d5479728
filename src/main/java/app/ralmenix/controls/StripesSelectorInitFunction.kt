/*
 * A function object whose single argument changes type with mode. Mode 0 receives a view's margin
 * layout params and sets their width. Any other mode receives a styled TypedArray and applies its
 * expanded attribute to the selector. The result is always Unit.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import android.content.res.TypedArray
import android.view.ViewGroup
import app.ui.util.VisibilityUtils
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selector.StripesSelector

class StripesSelectorInitFunction(val selector: StripesSelector, val mode: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (mode) {
            0 -> {
                val params = v as ViewGroup.MarginLayoutParams
                // In a wide layout the base width is halved unless the stripe count is expanded,
                // and then left padding, arrow size and right padding are subtracted. For example,
                // 400 halved is 200, and minus 16, 24 and 16 it becomes 144. Outside a wide layout
                // the full base width is used.
                params.width = selector.resources.getDimensionPixelSize(R.dimen.editor_selector_width) / (if (VisibilityUtils.isWideLayout(selector) && !selector.stripeCountExpanded) 2 else 1) - (if (VisibilityUtils.isWideLayout(selector)) selector.resources.getDimensionPixelSize(R.dimen.editor_selector_padding_left) + selector.resources.getDimensionPixelSize(R.dimen.editor_selector_arrow_size) + selector.resources.getDimensionPixelSize(R.dimen.editor_selector_padding_right) else 0)
            }

            else -> {
                val attributes = v as TypedArray
                for (i in 0..<attributes.indexCount) {
                    val index = attributes.getIndex(i);
                    // index 0 is the expanded attribute
                    if (index == 0) {
                        // getIndex yields only attributes that are present, so the true default is
                        // just a fallback and the stored value is what gets applied.
                        selector.expanded = attributes.getBoolean(index, true)
                    }
                }
            }
        }
        return Unit
    }
}
