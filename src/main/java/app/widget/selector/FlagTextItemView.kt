/*
 * Font picker cell that shows a font's weight name and restyles that label once FontLoader
 * delivers the typeface. Setting item resets the cell and starts a load whose success and failure
 * callbacks update the views; the cell is never highlighted or wrong.
 */
package app.widget.selector

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.storage.StorageBridge
import com.dalsalor.drawtheflag.R
import font.FontData
import font.FontLoader

class FlagTextItemView(context: Context) : FlagOutlineView<FontData?>(context, null) {
    /**
     * Public so FlagLabelCallback can reach the loading, error and label views.
     */
    val binding: StorageBridge = LayoutInflater.from(context).inflate(R.layout.item_selector_font, this).let { view ->
        StorageBridge(this, view.findViewById(R.id.error_icon), view.findViewById(R.id.progress_bar), view.findViewById(R.id.label))
    }

    private var currentItem: FontData? = null

    override val highlighted: Boolean
        get() = false

    override var item: FontData?
        get() = currentItem
        set(value) {
            // Resetting the typeface and hiding the error first keeps a previous font's look or
            // failure from showing on the new item.
            currentItem = value
            (binding.third as TextView).typeface = Typeface.DEFAULT
            (binding.first as View).visibility = View.GONE
            if (value != null) {
                (binding.third as TextView).text = value.getWeightName()
                (binding.second as View).visibility = View.VISIBLE
                FontLoader.loadTypeface(
                    context, value.familyName, value.weight,
                    FlagLabelCallback(
                        this,
                        0
                    ), FlagLabelCallback(this, 1))
            } else {
                (binding.third as TextView).text = ""
                (binding.second as View).visibility = View.GONE
            }
        }

    /**
     * The radius is 15% of the height, e.g. 12 px for an 80 px tall cell.
     */
    override fun cornerRadius(width: Int, height: Int): Float = height * 0.15f

    override var wrong: Boolean
        get() = false
        set(value) {}
}
