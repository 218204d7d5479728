/*
 * Pairs each game type with the integer code it is stored as; fromId turns a stored code back into
 * a value through EnumConverters.gameTypeFromId.
 */
package app.data.game

/** The kind of a game; the id is the value stored in the database. */
enum class GameType(@JvmField val code: Int) {
    UNDEFINED(0),
    TERRITORY_GAME(1),
    UNKNOWN_TERRITORY_GAME(2),
    INVENTED_FLAG_GAME(3),
    DELETED_INVENTED_FLAG_GAME(4),
    RESETTED_TERRITORY_GAME(5),
    TERRITORY_PLAY_GAME(6),
    SKIPPED_TERRITORY_PLAY_GAME(7);

    companion object {
        @JvmStatic
        fun fromId(id: Int): GameType = EnumConverters.gameTypeFromId(id)
    }
}
