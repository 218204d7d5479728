/*
 * Supplies an item adapter of plain FlagSelector views with DivisionType.NONE as the empty item
 * and an empty selection set; binding adds nothing to what the base adapter does.
 */
package app.ui.adapter

import android.content.Context
import app.design.DivisionType
import app.design.MainDesign
import app.widget.selector.FlagOutlineView
import app.widget.selector.FlagSelector

class PlainSelectionList(
    items: ArrayList<*>, mainDesign: MainDesign,
    itemOffsets: ItemSpacing, callback: (Any?) -> Any?
) :
    ItemAdapter(
        items,
        DivisionType.NONE,
        LinkedHashSet(),
        mainDesign,
        itemOffsets,
        callback
    ) {
    override fun bindSelectableView(view: FlagOutlineView<*>) {}
    override fun getEmptyItem(): DivisionType {
        return DivisionType.NONE
    }

    override fun createSelectableView(context: Context): FlagOutlineView<*> {
        return FlagSelector(context)
    }
}
