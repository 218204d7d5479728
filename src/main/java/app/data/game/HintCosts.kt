package app.data.game

import app.world.MapSet

/** The prices in coins: unlocking a map set and using a hint, and the coins won for a flag. */
object HintCosts {
    /** The coins won for each flag drawn right. */
    const val FLAG_REWARD = 20

    /** The price of unlocking a map set, by its ordinal; the first three sets cost nothing. */
    @JvmStatic
    fun costOf(mapSet: MapSet): Int = when (mapSet.ordinal) {
        0, 1, 2 -> 0
        3 -> 85
        4, 7 -> 45
        5 -> 55
        6 -> 40
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
    }

    /** Coin cost of each hint type, by declaration order. */
    @JvmStatic
    fun costOf(hintType: HintType): Int = when (hintType.ordinal) {
        0 -> 0
        1 -> 12
        2 -> 4
        3, 14 -> 1
        4, 5, 6, 8, 9, 10, 11, 12, 13, 15, 16, 17 -> 2
        7 -> 5
        else -> throw NoWhenBranchMatchedException()
    }
}
