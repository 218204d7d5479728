/*
 * Unlike GameType and HintType, it carries no stored code field.
 */
package app.data.game

/** How a hint shows in the hint list: used already, available, too dear, or of no more use. */
enum class HintState {
    USED,
    AVAILABLE,
    NOT_ENOUGH_COINS,
    NOT_NECCESARY
}
