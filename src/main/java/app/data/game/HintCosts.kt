package app.data.game

import app.world.MapSet

/** The coins a map set costs to unlock, by its ordinal; the world sets are free. */
object HintCosts {
    @JvmStatic
    fun costOf(mapSet: MapSet): Int = when (mapSet.ordinal) {
        0, 1, 2 -> 0
        3 -> 85
        4, 7 -> 45
        5 -> 55
        6 -> 40
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
    }
}
