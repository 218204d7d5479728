/*
 * Supplies a swatch adapter of SymbolSelectableView items for emblems, with Emblem.other as the
 * empty item; each bind sets the view's inner text and an accessibility description. The coat of
 * arms description follows the mutable mapSet, so after it changes, rows show the new text only
 * once rebound.
 */
package app.ui.adapter

import android.content.Context
import app.design.Emblem
import app.world.MapSet
import app.widget.selector.FlagOutlineView
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView

class SymbolSelectionList constructor(
    items: ArrayList<*>,
    selectedItem: Emblem,
    itemOffsets: ItemSpacing,
    callback: (Any?) -> Any?,
    var mapSet: MapSet
) : BaseSwatchAdapter(
    items,
    selectedItem,
    false,
    LinkedHashSet(),
    true,
    itemOffsets,
    callback
) {
    override fun bindSelectableView(view: FlagOutlineView<*>) {
        val symbolSelectableView = view as? SymbolSelectableView
        if (symbolSelectableView != null) {
            // Only Emblem.other shows text inside its swatch; every other emblem gets an empty
            // string, which clears text left by a recycled view.
            symbolSelectableView.innerText = if (symbolSelectableView.item == Emblem.other) symbolSelectableView.context.getString(
                2131952739
            ) else ""
            val componentDescription: String
            if (symbolSelectableView.item == Emblem.coatOfArms) {
                // The emblem's description depends on the map set's division layout
                componentDescription = when (mapSet) {
                    MapSet.UNDEFINED -> symbolSelectableView.context.getString(2131952766)
                    else -> when (mapSet.type.ordinal) {
                        1 -> symbolSelectableView.context.getString(2131952762)
                        2 -> symbolSelectableView.context.getString(2131952764)
                        3 -> symbolSelectableView.context.getString(2131952761)
                        4 -> symbolSelectableView.context.getString(2131952763)
                        else -> symbolSelectableView.context.getString(2131952765)
                    }
                }
            } else {
                // Free emblems are named by their own string resource; others use the uploaded
                // symbol's name, or a generic string when none is uploaded.
                componentDescription = if (symbolSelectableView.item.isFree) {
                    symbolSelectableView.context.getString(symbolSelectableView.item.nameRes)
                } else {
                    symbolSelectableView.item.uploadedSymbol?.name ?: symbolSelectableView.context.getString(
                        2131952786
                    )
                }
            }
            symbolSelectableView.contentDescription = componentDescription
        }
    }

    override fun createSelectableView(context: Context): FlagOutlineView<*> {
        return SymbolSelectableView(context, null)
    }

    override fun getEmptyItem(): Emblem {
        return Emblem.other
    }
}
