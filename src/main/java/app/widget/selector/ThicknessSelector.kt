package app.widget.selector

import android.content.Context
import androidx.viewbinding.ViewBindings
import app.callbacks.AttributeApplier
import app.design.LineThickness
import app.locale.withStyledAttributes
import com.google.android.gms.internal.measurement.Q1_2
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.ThicknessView

/**
 * Widget for selecting a [LineThickness]. It consists of a [ThicknessView] for view-only purposes.
 *
 * @constructor Creates an instance of the specified [context].
 */
class ThicknessSelector(context: Context) : ItemPickerBase<LineThickness>(context, null) {
    override var item: LineThickness
        get() = (binding.o as ThicknessView).thickness
        set(value) { (binding.o as ThicknessView).thickness = value }

    /**
     * This selector is never highlighted, so setWrong below does nothing.
     */
    override fun isHighlighted(): Boolean {
        return false
    }

    override fun setWrong(wrong: Boolean) {
    }

    val binding: Q1_2

    init {
        val view = inflate(context, R.layout.thickness_selector, this)
        val thicknessView = ViewBindings.findChildViewById<ThicknessView>(view, R.id.thickness)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.thickness)
            )

        binding = Q1_2(
            19,
            view,
            thicknessView
        )

        // Attributes are applied once the binding exists, because the item setter reads it.
        context.withStyledAttributes(null, R.styleable.ThicknessSelector, AttributeApplier(this, 15))
    }
}
