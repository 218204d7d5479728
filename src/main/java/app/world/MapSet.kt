/*
 * Nine sets, each with a MapSetKind and a stored id that equals its ordinal. fromId turns a stored
 * id back through EnumConverters.mapSetFromId. OBSOLETE, id 8, lies outside the option lists' 0 to
 * 7 range.
 */
package app.world

import app.data.game.EnumConverters

/**
 * The sets of maps the game offers. The ordinals 0 to 7 index the per-set option lists of the
 * design values (FlagValueResolver.getListForMapSet); the id is the value stored in the world
 * data and the database.
 */
enum class MapSet(val id: Int, val type: MapSetKind) {
    UNDEFINED(0, MapSetKind.OTHER),
    WORLD(1, MapSetKind.COUNTRY),
    HISTORICAL(2, MapSetKind.COUNTRY),
    UNITED_STATES(3, MapSetKind.STATE),
    SPAIN(4, MapSetKind.REGION),
    BRAZIL(5, MapSetKind.STATE),
    GERMANY(6, MapSetKind.STATE),
    ITALY(7, MapSetKind.REGION),
    OBSOLETE(8, MapSetKind.OTHER);

    companion object {
        @JvmStatic
        fun fromId(id: Int): MapSet = EnumConverters.mapSetFromId(id)
    }
}
