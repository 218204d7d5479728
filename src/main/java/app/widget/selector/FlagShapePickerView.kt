/*
 * Front-shape counterpart of the back-shape picker: its FlagView paints the front shape white and
 * highlights that part group, item maps to the flag's front shape, and mainDesign maps to its main
 * design. Changing either one re-evaluates the placeholder text, and wrong and highlighted are
 * read from or written to the FlagView's wrong state.
 */
package app.widget.selector

import android.content.Context
import android.view.View
import app.callbacks.AttributeApplier
import app.design.FlagPattern
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.locale.ContextStyling
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

class FlagShapePickerView(context: Context) : FlagPickerBase<FlagPattern>(context) {
    private val binding: ItemSelectorBinding = ItemSelectorBinding.c(
        View.inflate(context, R.layout.item_selector_flag, this)
    )
    init {
        (binding.o as FlagView).apply {
            flag.frontShapeColor = PaletteColor.WHITE
            drawThinBorders = true
            highlightedItemGroup = PartGroup.FRONT_SHAPE
        }

        ContextStyling.applyAttributes(context, null, R.styleable.FlagShapePickerView, AttributeApplier(this, 7))
    }

    override val highlighted: Boolean
        get() = (binding.o as FlagView).wrong

    override var item: FlagPattern
        get() = (binding.o as FlagView).flag.frontShape
        set(value) {
            (binding.o as FlagView).apply {
                flag.frontShape = value
                updateInnerText()
            }
        }

    override var mainDesign: MainDesign
        get() = (binding.o as FlagView).flag.mainDesign
        set(value) {
            (binding.o as FlagView).apply {
                // mainDesign is written first so the text choice sees the new design.
                flag.mainDesign = value
                updateInnerText()
            }
        }

    override var wrong: Boolean
        get() = (binding.o as FlagView).wrong
        set(value) { (binding.o as FlagView).wrong = value }

    /**
     * Text is only filled in when no front shape is chosen; swallowtail, tilted swallowtail, Nepal
     * and designs with a ratio below 1 use the opaque middle label, and the rest use the plain
     * middle label.
     */
    fun updateInnerText() {
        (binding.o as FlagView).innerText = if (item != FlagPattern.NONE) {
            ""
        } else if (mainDesign == MainDesign.SWALLOWTAIL ||
            mainDesign == MainDesign.TILTED_SWALLOWTAIL ||
            mainDesign == MainDesign.NEPAL ||
            mainDesign.ratio < 1.0f
        ) {
            context.getString(R.string.flag_picker_none_middle_opaque)
        } else {
            context.getString(R.string.flag_picker_none_middle)
        }
    }
}
