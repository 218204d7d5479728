/*
 * Shows a LineThickness through a ThicknessView whose thickness backs item. Construction inflates
 * thickness_selector, finds its thickness child, builds the binding and then applies styled
 * attributes.
 */
package app.widget.selector

import android.content.Context
import androidx.viewbinding.ViewBindings
import app.callbacks.AttributeApplier
import app.design.LineThickness
import app.locale.withStyledAttributes
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.ThicknessView

/**
 * Widget for selecting a [LineThickness]. It consists of a [ThicknessView] for view-only purposes.
 *
 * @constructor Creates an instance of the specified [context].
 */
class ThicknessSelector(context: Context) : FlagOutlineView<LineThickness>(context, null) {
    override var item: LineThickness
        get() = (binding.o as ThicknessView).thickness
        set(value) { (binding.o as ThicknessView).thickness = value }

    /**
     * This selector never reports a highlight or a wrong state: both getters return false and the
     * wrong setter discards its value.
     */
    override val highlighted: Boolean
        get() = false

    override var wrong: Boolean
        get() = false
        set(value) {}

    val binding: ItemSelectorBinding

    init {
        val view = inflate(context, R.layout.thickness_selector, this)
        // A layout without a thickness child throws a NullPointerException naming the resource
        // during construction.
        val thicknessView = ViewBindings.findChildViewById<ThicknessView>(view, R.id.thickness)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.thickness)
            )

        binding = ItemSelectorBinding(view, thicknessView)

        context.withStyledAttributes(null, R.styleable.ThicknessSelector, AttributeApplier(this, 15))
    }
}
