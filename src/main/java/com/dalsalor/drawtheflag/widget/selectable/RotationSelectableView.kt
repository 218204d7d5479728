/*
 * Selector cell that shows an orientation inside a FlagOutlineView. It inflates its layout,
 * applies the Rotation styleable style, and forwards item and innerText to the inner rotation
 * view, which holds the state.
 */
package com.dalsalor.drawtheflag.widget.selectable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.CellEditorSelectorRotationBinding
import app.design.Orientation
import app.locale.ContextStyling
import app.locale.runIndexed
import app.widget.selector.FlagOutlineView

class RotationSelectableView(context: Context, attr: AttributeSet?) :
    FlagOutlineView<Orientation>(context, attr) {

    private val binding: CellEditorSelectorRotationBinding

    init {
        // View.inflate attaches the layout to this and returns this, so the binding comes from the
        // root.
        val view = View.inflate(context, R.layout.cell_editor_selector_rotation, this)
        binding = CellEditorSelectorRotationBinding.bind(view)

        ContextStyling.withStyledAttributes(context, attr, R.styleable.Rotation) {
            typedArray ->

            typedArray.runIndexed {
                index,
                attribute ->

                when (attribute) {
                    // If the style value is absent, the style falls back to 0.
                    R.styleable.Rotation_rotationStyle -> binding.rotation.style = getInt(index, 0)
                }
            }
        }
    }

    /**
     * This cell never reports itself highlighted, whatever its item holds.
     */
    override val highlighted
        get() = false

    override var item: Orientation
        get() = binding.rotation.orientation
        set(value) {
            binding.rotation.orientation = value
        }

    override var wrong: Boolean
        get() = throw NotImplementedError()
        set(value) {
        }

    var innerText: String
        get() = binding.rotation.innerText
        set(value) {
            binding.rotation.innerText = value
        }
}
