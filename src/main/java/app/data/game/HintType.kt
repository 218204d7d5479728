/*
 * Pairs each purchasable hint with its stored code. Declaration order differs from code order,
 * since SOLVE_MAIN_DESIGN is third but has code 16, so ordinal and code cannot be used in place of
 * each other. NONE has code -1, and fromId maps a code back through EnumConverters.hintTypeFromId.
 */
package app.data.game

/** The hints a player can buy in a territory game; the id is the value stored in the database. */
enum class HintType(@JvmField val code: Int) {
    NONE(-1),
    REVEAL_FULL_FLAG(0),
    SHOW_UNIQUE_FLAG_COLORS(1),
    SOLVE_MAIN_DESIGN(16),
    SOLVE_STRIPES_TYPE(2),
    SOLVE_STRIPE_COUNT(3),
    SOLVE_STRIPES_PROPORTION(10),
    SOLVE_STRIPE_COLORS(4),
    SHOW_UNIQUE_STRIPE_COLORS(5),
    SOLVE_FRONT_SHAPE(6),
    SOLVE_FRONT_SHAPE_COLORS(7),
    SOLVE_BACK_SHAPE(8),
    SOLVE_BACK_SHAPE_COLORS(9),
    SOLVE_SYMBOLS(11),
    SOLVE_SYMBOL_POSITIONS(12),
    SOLVE_SYMBOL_COLORS(13),
    SOLVE_SHAPE_TYPES(14),
    SOLVE_SHAPE_COLORS(15);

    companion object {
        @JvmStatic
        fun fromId(id: Int): HintType = EnumConverters.hintTypeFromId(id)
    }
}
