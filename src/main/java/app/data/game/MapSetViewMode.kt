/*
 * Pairs each map set display mode with its stored string; EnumConverters turns a stored string
 * back into a mode.
 */
package app.data.game

/** How the map sets are shown; the value is stored in the database. */
enum class MapSetViewMode(@JvmField val value: String) {
    GRID("grid"),
    MAP("map");

    companion object {
        @JvmStatic
        fun fromKey(key: String): MapSetViewMode = EnumConverters.mapSetViewModeFromKey(key)
    }
}
