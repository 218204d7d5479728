/*
 * Supplies an item adapter whose selectable views are PairFlagSelector instances, with
 * SplitRatio.UNDEFINED as the empty item, and pushes a shared stripe count into each view as it is
 * bound.
 */
package app.ui.adapter

import android.content.Context
import app.design.MainDesign
import app.design.SplitRatio
import app.widget.selector.FlagOutlineView
import app.widget.selector.PairFlagSelector

class EqualStripeSelectionList(
    items: ArrayList<*>,
    selectedItems: Set<Any?> = LinkedHashSet(),
    mainDesign: MainDesign = MainDesign.RECTANGULAR_10_7,
    itemOffsets: ItemSpacing,
    callback: (Any?) -> Any?
) :
    ItemAdapter(
        items,
        SplitRatio.UNDEFINED,
        selectedItems,
        mainDesign,
        itemOffsets,
        callback
    ) {
    /**
     * Read at each bind, so a change reaches only views bound afterward.
     */
    var stripeCount = 2
    override fun bindSelectableView(view: FlagOutlineView<*>) {
        val pairFlagSelector = view as? PairFlagSelector
        pairFlagSelector?.equalStripeCount = stripeCount
    }

    override fun getEmptyItem(): SplitRatio {
        return SplitRatio.UNDEFINED
    }

    override fun createSelectableView(context: Context): FlagOutlineView<*> {
        return PairFlagSelector(context)
    }
}
