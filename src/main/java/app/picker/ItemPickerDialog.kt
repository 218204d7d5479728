/*
 * Fills the base picker with pattern styles. onCreate installs an adapter seeded with NONE alone,
 * and each show replaces those items with the map set's patterns.
 */
package app.picker

import android.content.Context
import android.os.Bundle
import app.callbacks.CallbackDispatcher
import app.design.MainDesign
import app.design.PatternStyle
import app.ui.adapter.BackShapeListAdapter
import app.world.MapSet

/** The back-shape picker: the patterns of the map set, each on the flag's main design. */
class ItemPickerDialog(context: Context) : BasePickerDialog(context, PatternStyle.NONE) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpItemList(BackShapeListAdapter(listOf(PatternStyle.NONE), design, buildItemSpacing(design), CallbackDispatcher(this), 0))
    }

    /**
     * Null entries from the cache are dropped. The mainDesign argument plays no part in the choice
     * here.
     */
    override fun selectItems(mapSet: MapSet, mainDesign: MainDesign): List<Any> =
        PatternStyle.lookupCache.getListForMapSet(mapSet).filterNotNull()
}
