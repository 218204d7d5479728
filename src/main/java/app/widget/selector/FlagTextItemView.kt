package app.widget.selector

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.storage.StorageBridge
import com.dalsalor.drawtheflag.R
import font.FontData
import font.FontRequestCache

/**
 * Tile showing a font weight name rendered in its own typeface once loaded.
 */
class FlagTextItemView(context: Context) : FlagOutlineView<FontData?>(context, null) {
    val binding: StorageBridge = StorageBridge.bind(
        LayoutInflater.from(context).inflate(R.layout.item_selector_font, this)
    )

    private var currentItem: FontData? = null

    override val isHighlighted: Boolean
        get() = false

    override var item: FontData?
        get() = currentItem
        set(value) {
            currentItem = value
            // Reset to the default typeface and hide the error view first so a reused tile never
            // shows the previous font or failure.
            binding.dao.typeface = Typeface.DEFAULT
            binding.context.visibility = View.GONE
            if (value != null) {
                binding.dao.text = value.weightName
                binding.storage.visibility = View.VISIBLE
                // The typeface loads asynchronously; the storage view stays visible until either
                // callback hides it.
                FontRequestCache.requestTypeface(
                    context, value.familyName, value.weight,
                    FlagLabelCallback(
                        this,
                        0
                    ), FlagLabelCallback(this, 1))
            } else {
                binding.dao.text = ""
                binding.storage.visibility = View.GONE
            }
        }

    /**
     * Radius follows height instead of width, e.g. 60px tall gives 9px.
     */
    override fun cornerRadius(width: Int, height: Int): Float = height * 0.15f

    override fun setWrong(wrong: Boolean) {
    }
}
