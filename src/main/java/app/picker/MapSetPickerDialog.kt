/*
 * Fills the base picker with stripe division types. onCreate starts the adapter with NONE alone,
 * and each show swaps in the map set's divisions.
 */
package app.picker

import android.content.Context
import android.os.Bundle
import app.callbacks.CallbackDispatcher
import app.design.DivisionType
import app.design.MainDesign
import app.ui.adapter.PlainSelectionList
import app.world.MapSet

/** The stripes type picker: the stripe divisions of the map set that the main design allows. */
class MapSetPickerDialog(context: Context) : BasePickerDialog(context, DivisionType.NONE) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpItemList(PlainSelectionList(arrayListOf(DivisionType.NONE), design, buildItemSpacing(design), CallbackDispatcher(this)))
    }

    /**
     * A division is kept only if the main design allows it. Nulls are removed after that check, so
     * none can reach the adapter.
     */
    override fun selectItems(mapSet: MapSet, mainDesign: MainDesign): List<Any> =
        DivisionType.cache.getListForMapSet(mapSet).filter { it in mainDesign.allowedStripeTypes }.filterNotNull()
}
