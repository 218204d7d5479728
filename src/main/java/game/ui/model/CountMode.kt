/*
 * Three counting styles, carried only by the constants' names and order.
 */
package game.ui.model

/** What a group header counts: nothing, its items "(n)", or its right items "(right/total)". */
enum class CountMode {
    NONE,
    TOTAL,
    GUESSED_OUT_OF_TOTAL
}
