/*
 * Picker cell previewing one back-shape choice inside a FlagView. The back shape is painted white
 * and its part group is highlighted, and item and mainDesign read and write the preview flag
 * directly. Both setters refresh the inner text afterwards, because that text depends on both
 * values, and wrong and highlighted both mirror the FlagView's wrong flag.
 */
package app.widget.selector

import android.content.Context
import android.view.View
import app.callbacks.AttributeApplier
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternStyle
import app.locale.ContextStyling
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

class FlagPickerView(context: Context) : FlagPickerBase<PatternStyle>(context) {
    private val binding: ItemSelectorBinding = ItemSelectorBinding.c(
        View.inflate(context, R.layout.item_selector_flag, this)
    )

    init {
        (binding.o as FlagView).apply {
            flag.backShapeColor = PaletteColor.WHITE
            drawThinBorders = true
            highlightedItemGroup = PartGroup.BACK_SHAPE
        }

        ContextStyling.applyAttributes(context, null, R.styleable.FlagPickerView, AttributeApplier(this, 5))
    }

    override val highlighted: Boolean
        get() = (binding.o as FlagView).wrong

    override var item: PatternStyle
        get() = (binding.o as FlagView).flag.backShape
        set(value) {
            (binding.o as FlagView).apply {
                // The shape is stored before updateInnerText runs, because that method reads item
                // back from the flag.
                flag.backShape = value
                updateInnerText()
            }
        }

    override var mainDesign: MainDesign
        get() = (binding.o as FlagView).flag.mainDesign
        set(value) {
            (binding.o as FlagView).apply {
                flag.mainDesign = value
                updateInnerText()
            }
        }

    override var wrong: Boolean
        get() = (binding.o as FlagView).wrong
        set(value) { (binding.o as FlagView).wrong = value }

    /**
     * Empty when a back shape is chosen; for NONE, narrow designs (swallowtails, Nepal, or a ratio
     * under 1, e.g. 0.8) get the short label and all others get the full one.
     */
    fun updateInnerText() {
        (binding.o as FlagView).innerText = if (item != PatternStyle.NONE) {
            ""
        } else if (mainDesign == MainDesign.SWALLOWTAIL ||
            mainDesign == MainDesign.TILTED_SWALLOWTAIL ||
            mainDesign == MainDesign.NEPAL ||
            mainDesign.ratio < 1.0f
        ) {
            context.getString(R.string.flag_picker_none_short)
        } else {
            context.getString(R.string.flag_picker_none)
        }
    }
}
