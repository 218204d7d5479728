package app.callbacks

import game.ui.model.GameFlagData

/**
 * Predicate that matches list items by game id; any item that is not a GameFlagData throws
 * ClassCastException.
 */
class GameIdMatcher(
    private val gameId: Long,
) : (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean {
        item as GameFlagData
        return (item.gameId == gameId)
    }

}
