/*
 * Shows a SplitRatio as a pair of flags in a PairFlagView; at construction flag is set to
 * horizontal stripes and flag2 to vertical ones. Every setter writes both flags so they stay
 * alike, while the getters read only the first flag. EQUAL takes its stripe count from
 * equalStripeCount, and other ratios take their part count.
 */
package app.widget.selector

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBindings
import app.callbacks.AttributeApplier
import app.design.DivisionType
import app.design.MainDesign
import app.design.SplitRatio
import app.locale.withStyledAttributes
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.PairFlagView

/**
 * Widget for selecting an [SplitRatio]. It consists of a [PairFlagView] for view-only purposes.
 *
 * @constructor Creates an instance of the specified [context].
 */
class PairFlagSelector(context: Context) : FlagPickerBase<SplitRatio>(context) {
    override var mainDesign: MainDesign
        get() = (binding.o as PairFlagView).flag.mainDesign
        set(value) {
            (binding.o as PairFlagView).apply {
                flag.mainDesign = value
                flag2.mainDesign = value
                invalidate()
            }
        }

    override var item: SplitRatio
        get() = (binding.o as PairFlagView).flag.stripesProportion
        set(value) {
            (binding.o as PairFlagView).apply {
                flag.stripesProportion = value
                flag2.stripesProportion = value

                // Example: EQUAL with the default equalStripeCount of 2 gives both flags 2
                // stripes. Any other ratio uses getPartCount of the value just assigned, and flag2
                // copies the first flag's count.
                flag.stripeCount = if (value == SplitRatio.EQUAL) equalStripeCount else flag.stripesProportion.getPartCount()
                flag2.stripeCount = flag.stripeCount

                flag.normalize()
                flag2.normalize()

                // EQUAL gets the e_same_size string; every other ratio shows its own ratioText.
                text = when (value) {
                    SplitRatio.EQUAL -> context.getString(R.string.e_same_size)
                    else -> value.ratioText()
                }
            }
        }

    override val highlighted: Boolean
        get() = (binding.o as PairFlagView).wrong

    override var wrong: Boolean
        get() = (binding.o as PairFlagView).wrong
        set(value) { (binding.o as PairFlagView).wrong = value }

    /**
     * A new value reaches the flags at once only while EQUAL is the current item. Otherwise it is
     * just stored and used the next time item is set to EQUAL.
     */
    var equalStripeCount: Int = 2
        set(value) {
            field = value

            if (item == SplitRatio.EQUAL) {
                (binding.o as PairFlagView).apply {
                    flag.stripeCount = field
                    flag2.stripeCount = field
                    flag.normalize()
                    flag2.normalize()
                }
            }
        }

    val binding: ItemSelectorBinding

    init {
        val view = View.inflate(context, R.layout.pair_flag_selector, this)
        // Construction fails with a NullPointerException naming the resource when the layout has
        // no pair_flag_view child.
        val pairFlagView = ViewBindings.findChildViewById<PairFlagView>(view, R.id.pair_flag_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pair_flag_view)
            )

        binding = ItemSelectorBinding(view, pairFlagView)

        with(pairFlagView) {
            flag.stripesType = DivisionType.HORIZONTAL
            flag2.stripesType = DivisionType.VERTICAL

            drawThinBorders = true
            allowDecimalStripeSizes = true
        }

        context.withStyledAttributes(null, R.styleable.PairFlagSelector, AttributeApplier(this, 12))
    }
}
