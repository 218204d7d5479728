/*
 * Shows a DivisionType choice as a drawn flag in a FlagView. The item and mainDesign properties
 * keep no state of their own: they read and write the flag held by the bound view. Each setter
 * then recomputes the stripe count, calls normalize and refreshes the inner text. wrong and
 * highlighted both read the view's wrong flag.
 */
package app.widget.selector

import android.content.Context
import android.view.View
import app.callbacks.AttributeApplier
import app.design.DivisionType
import app.design.MainDesign
import app.design.PartGroup
import app.locale.withStyledAttributes
import app.binding.ItemSelectorBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

/**
 * Widget for selecting a [DivisionType]. It consists of a [FlagView] for view-only purposes.
 *
 * @constructor Creates an instance of the specified [context].
 */
class FlagSelector(context: Context) : FlagPickerBase<DivisionType>(context) {
    override var mainDesign: MainDesign
        get() = (binding.o as FlagView).flag.mainDesign
        set(value) {
            val flagView = binding.o as FlagView
            flagView.flag.mainDesign = value
            // The stripe count depends on both the design and the item, so it is recomputed before
            // normalize runs, the same order the item setter keeps.
            updateStripeCount()
            flagView.flag.normalize()
            updateInnerText()
        }

    override var item: DivisionType
        get() = (binding.o as FlagView).flag.stripesType
        set(value) {
            val flagView = binding.o as FlagView
            flagView.flag.stripesType = value
            updateStripeCount()
            flagView.flag.normalize()

            flagView.ellipsizeLastStripes = value.isSimple
            updateInnerText()
        }

    override val highlighted: Boolean
        get() = (binding.o as FlagView).wrong

    override var wrong: Boolean
        get() = (binding.o as FlagView).wrong
        set(value) { (binding.o as FlagView).wrong = value }

    /**
     * Only DivisionType.NONE gets a label; every other item clears it to an empty string. Example:
     * NONE with a design whose ratio is above 1 and that is not SWALLOWTAIL, TILTED_SWALLOWTAIL or
     * NEPAL gets e_canton_top_line, otherwise e_canton.
     */
    fun updateInnerText() {
        val flagView = binding.o as FlagView
        flagView.innerText = if (item == DivisionType.NONE) {
            if (mainDesign != MainDesign.SWALLOWTAIL && mainDesign != MainDesign.TILTED_SWALLOWTAIL &&
                mainDesign != MainDesign.NEPAL && mainDesign.ratio > 1f
            ) {
                context.getString(R.string.e_canton_top_line)
            } else {
                context.getString(R.string.e_canton)
            }
        } else {
            ""
        }
    }

    /**
     * The swallowtail case is checked first, so VERTICAL on SWALLOWTAIL or TILTED_SWALLOWTAIL
     * gives 5 even when VERTICAL is simple. Otherwise a simple type gives 4 and any other uses its
     * own stripeCount. Both inputs are read back from the flag, so the new value must be written
     * before this call.
     */
    fun updateStripeCount() {
        (binding.o as FlagView).flag.stripeCount =
            if (item == DivisionType.VERTICAL && (
                    mainDesign == MainDesign.SWALLOWTAIL || mainDesign == MainDesign.TILTED_SWALLOWTAIL
                    )
            ) 5 else if (item.isSimple) 4 else item.stripeCount
    }

    val binding: ItemSelectorBinding = ItemSelectorBinding.c(
        View.inflate(context, R.layout.flag_selector, this)
    )

    init {
        with(binding.o as FlagView) {
            drawThinBorders = true
            highlightedItemGroup = PartGroup.STRIPES
            forceBlackTextColor = true
        }

        context.withStyledAttributes(null, R.styleable.FlagSelector, AttributeApplier(this, 13))
    }
}
