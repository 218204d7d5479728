/*
 * One Comparator class serves several sort orders, chosen by the kind fixed at construction.
 */
package comparators

import app.data.game.UploadedSymbol
import app.design.MainDesign

/**
 * Orders the entries of a list; the kind picks what is compared. Kinds 18 and 19 order main
 * designs by their aspect ratio, narrowest first; 20 orders (key, label) pairs by label; 21 orders
 * uploaded symbols as the player arranged them.
 */
class ListComparator(private val kind: Int) : Comparator<Any?> {
    /**
     * The kind is checked only when compare runs, so an unknown kind fails at the first
     * comparison. A null or wrongly typed entry makes its cast throw.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        18, 19 -> compareValues((a as MainDesign).ratio, (b as MainDesign).ratio)
        20 -> String.CASE_INSENSITIVE_ORDER.compare((a as Pair<*, *>).second as String, (b as Pair<*, *>).second as String)
        21 -> compareValues((a as UploadedSymbol).customOrder, (b as UploadedSymbol).customOrder)
        else -> throw IllegalArgumentException("No comparator of kind $kind.")
    }
}
