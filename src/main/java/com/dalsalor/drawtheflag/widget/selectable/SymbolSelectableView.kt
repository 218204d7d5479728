/*
 * Selector cell that shows an emblem inside a FlagOutlineView. It inflates its layout, applies the
 * Symbol styleable style, hooks a SelectorCallback onto the inner symbol view, and forwards item,
 * wrong and innerText to that view, which holds the state.
 */
package com.dalsalor.drawtheflag.widget.selectable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.CellEditorSelectorSymbolBinding
import app.design.Emblem
import app.locale.ContextStyling
import app.locale.runIndexed
import app.ui.editor.SelectorCallback
import app.widget.selector.FlagOutlineView

class SymbolSelectableView(context: Context, attr: AttributeSet?) :
    FlagOutlineView<Emblem>(context, attr) {

    /**
     * Internal rather than private, so code in the same module can reach the inner symbol view
     * directly.
     */
    internal val binding: CellEditorSelectorSymbolBinding

    init {
        // Inflating with this as root attaches the layout, so bind(this) can find the children.
        LayoutInflater.from(context).inflate(R.layout.cell_editor_selector_symbol, this)
        binding = CellEditorSelectorSymbolBinding.bind(this)

        ContextStyling.withStyledAttributes(context, attr, R.styleable.Symbol) {
            typedArray ->

            typedArray.runIndexed {
                index,
                attribute ->

                when (attribute) {
                    R.styleable.Symbol_symbolStyle -> binding.symbol.style = getInt(attribute, 0)
                }
            }
        }

        // The callback receives this cell, so the inner view reports back to its own container.
        binding.symbol.onLoaded = SelectorCallback(3, this)
    }

    override var item: Emblem
        get() = binding.symbol.symbolType
        set(value) {
            binding.symbol.symbolType = value
        }

    override var wrong: Boolean
        get() = binding.symbol.wrong
        set(value) {
            binding.symbol.wrong = value
        }

    /**
     * Mirrors wrong, so a cell marked wrong also reports itself highlighted.
     */
    override val highlighted
        get() = binding.symbol.wrong

    var innerText: String
        get() = binding.symbol.innerText
        set(value) {
            binding.symbol.innerText = value
        }
}
