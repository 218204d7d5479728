/*
 * Holds coin amounts; costOf goes by the map set's ordinal, so reordering MapSet changes the
 * prices.
 */
package app.data.game

import app.world.MapSet

/** The prices in coins: unlocking a map set, and the coins won for a flag. */
object HintCosts {
    /** The coins won for each flag drawn right. */
    const val FLAG_REWARD = 20

    /** The price of unlocking a map set, by its ordinal; the first three sets cost nothing. */
    @JvmStatic
    fun costOf(mapSet: MapSet): Int = when (mapSet.ordinal) {
        // For example, ordinal 4 or 7 costs 45, and any ordinal above 7 throws.
        0, 1, 2 -> 0
        3 -> 85
        4, 7 -> 45
        5 -> 55
        6 -> 40
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
    }
}
