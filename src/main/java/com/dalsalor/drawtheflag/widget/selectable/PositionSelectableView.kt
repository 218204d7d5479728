/*
 * Selector cell that shows an anchor position inside a FlagOutlineView. It inflates its layout,
 * applies the Position styleable style, and forwards item and wrong to the inner position view,
 * which holds the state.
 */
package com.dalsalor.drawtheflag.widget.selectable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.CellEditorSelectorPositionBinding
import app.design.Anchor
import app.locale.ContextStyling
import app.locale.runIndexed
import app.widget.selector.FlagOutlineView

class PositionSelectableView(context: Context, attr: AttributeSet?) :
    FlagOutlineView<Anchor>(context, attr) {

    private val binding: CellEditorSelectorPositionBinding

    init {
        // View.inflate attaches the layout to this and returns this, so the binding is taken from
        // the root.
        val view = View.inflate(context, R.layout.cell_editor_selector_position, this)
        binding = CellEditorSelectorPositionBinding.bind(view)

        ContextStyling.withStyledAttributes(context, attr, R.styleable.Position) {
            typedArray ->

            typedArray.runIndexed {
                index,
                attribute ->

                when (attribute) {
                    // If the style value is absent, the style falls back to 0.
                    R.styleable.Position_positionStyle -> binding.position.style = getInt(index, 0)
                }
            }
        }
    }

    override var item: Anchor
        get() = binding.position.position
        set(value) {
            binding.position.position = value
        }

    override var wrong: Boolean
        get() = binding.position.wrong
        set(value) {
            binding.position.wrong = value
        }

    /**
     * Mirrors wrong, so setting wrong also changes what highlighted reports.
     */
    override val highlighted
        get() = binding.position.wrong
}
