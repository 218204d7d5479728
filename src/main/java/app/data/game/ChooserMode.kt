/*
 * A two-valued choice; GAME has ordinal 0 and SYMBOL ordinal 1.
 */
package app.data.game

/** The kind of folder a folder screen or chooser deals with: game folders or symbol folders. */
enum class ChooserMode {
    GAME,
    SYMBOL
}
