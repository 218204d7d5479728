package app.callbacks

import functions.CheckedCallback
import grouplist.GameGroupItem

/**
 * Predicate that matches list items by game id; any item that is not a GameGroupItem throws
 * ClassCastException.
 */
class GameIdMatcher(
    private val gameId: Long,
) : CheckedCallback {

    override fun invoke(item: Any): Boolean {
        item as GameGroupItem
        return (item.id == gameId)
    }

}
