/*
 * Picker cell whose item is the main design itself, shown in a FlagView with thin borders and the
 * stripes group highlighted. It extends the outline view directly, so it has no separate
 * mainDesign property, and wrong and highlighted delegate to the FlagView.
 */
package app.widget.selector

import android.content.Context
import android.view.View
import app.callbacks.AttributeApplier
import app.design.MainDesign
import app.design.PartGroup
import app.locale.ContextStyling
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

class FlagStripesPickerView(context: Context) : FlagOutlineView<MainDesign>(context, null) {
    private val binding: ItemSelectorBinding = ItemSelectorBinding.c(
        View.inflate(context, R.layout.item_selector_flag, this)
    )
    init {
        (binding.o as FlagView).apply {
            drawThinBorders = true
            highlightedItemGroup = PartGroup.STRIPES
        }

        ContextStyling.applyAttributes(context, null, R.styleable.FlagStripesPickerView, AttributeApplier(this, 8))
    }

    override val highlighted: Boolean
        get() = (binding.o as FlagView).wrong

    override var item: MainDesign
        get() = (binding.o as FlagView).flag.mainDesign
        set(value) {
            (binding.o as FlagView).apply {
                // Unlike the shape pickers, no inner text is recomputed when the design changes.
                flag.mainDesign = value
            }
        }

    override var wrong: Boolean
        get() = (binding.o as FlagView).wrong
        set(value) { (binding.o as FlagView).wrong = value }
}
