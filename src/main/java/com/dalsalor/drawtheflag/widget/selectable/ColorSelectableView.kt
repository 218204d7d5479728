/*
 * Selector cell that shows a palette color inside a FlagOutlineView. It inflates its layout,
 * applies the Color styleable attributes, and forwards item, innerText and wrong straight to the
 * inner color view, so that view owns all the state.
 */
package com.dalsalor.drawtheflag.widget.selectable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.CellEditorSelectorColorBinding
import app.design.PaletteColor
import app.locale.ContextStyling
import app.locale.runIndexed
import app.widget.selector.FlagOutlineView

class ColorSelectableView(context: Context, attr: AttributeSet?) :
    FlagOutlineView<PaletteColor>(context, attr) {

    private val binding: CellEditorSelectorColorBinding

    init {
        // Inflating with this as root attaches the layout, which lets bind(this) find the children
        // on this view.
        LayoutInflater.from(context).inflate(R.layout.cell_editor_selector_color, this)
        binding = CellEditorSelectorColorBinding.bind(this)

        ContextStyling.withStyledAttributes(context, attr, R.styleable.Color) {
            typedArray ->

            typedArray.runIndexed {
                index,
                attribute ->

                when (attribute) {
                    // Values are read by their position in the typed array; when the value is
                    // absent, style falls back to 2 and hasText to false.
                    R.styleable.Color_colorStyle -> binding.color.style = getInt(index, 2)
                    R.styleable.Color_colorTextEnabled -> binding.color.hasText = getBoolean(index, false)
                }
            }
        }
    }

    override var item: PaletteColor
        get() = binding.color.color
        set(value) {
            binding.color.color = value
        }

    var innerText: String
        get() = binding.color.innerText
        set(value) {
            binding.color.innerText = value
        }

    override var wrong: Boolean
        get() = binding.color.wrong
        set(value) {
            binding.color.wrong = value
        }

    /**
     * Reads the same flag as wrong, so a cell marked wrong also reports itself highlighted.
     */
    override val highlighted
        get() = binding.color.wrong
}
