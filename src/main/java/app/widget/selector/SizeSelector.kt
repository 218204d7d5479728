/*
 * Shows a SizeOption through a SizeView. item reads and writes the view's size, and both wrong and
 * highlighted read the view's wrong flag, so setting wrong also changes highlighted. Construction
 * inflates size_selector, looks up its size child, builds the binding and applies styled
 * attributes last.
 */
package app.widget.selector

import android.content.Context
import androidx.viewbinding.ViewBindings
import app.callbacks.AttributeApplier
import app.design.SizeOption
import app.locale.withStyledAttributes
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.SizeView

/**
 * Widget for selecting a [SizeOption]. It consists of a [SizeView].
 *
 * @constructor Creates an instance of the specified [context].
 */
class SizeSelector(context: Context) : FlagOutlineView<SizeOption>(context, null) {
    override var item: SizeOption
        get() = (binding.o as SizeView).size
        set(value) { (binding.o as SizeView).size = value }

    override val highlighted: Boolean
        get() = (binding.o as SizeView).wrong

    override var wrong: Boolean
        get() = (binding.o as SizeView).wrong
        set(value) { (binding.o as SizeView).wrong = value }

    val binding: ItemSelectorBinding

    init {
        val view = inflate(context, R.layout.size_selector, this)
        // Throws a NullPointerException naming the resource when the layout lacks a size child, so
        // construction fails rather than leaving binding unset.
        val sizeView = ViewBindings.findChildViewById<SizeView>(view, R.id.size)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.size)
            )

        binding = ItemSelectorBinding(view, sizeView)

        context.withStyledAttributes(null, R.styleable.SizeSelector, AttributeApplier(this, 11))
    }
}
