/*
 * Reacts to an item dropped at a new place in a grouped list. x1 and y1 are the source group index
 * and item index, and x2 and y2 are the destination group index and item index. For games and
 * uploaded symbols, the view's `moveItem` is called first. The moved entity then takes the
 * destination folder and the order after its predecessor, and the entities after it are renumbered
 * consecutively. Each affected entity is persisted through its own `LooperTaskRunner` with
 * `EntityMapper(28)`. The constructor used fixes `kind`: 0 for games, 1 for symbols, and 2 simply
 * forwards the call to a `GroupListView`'s `itemMoveListener`.
 */
package app.callbacks

import app.async.flow.LooperTaskRunner
import app.data.game.GameFolder
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.design.Emblem
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList
import app.grouplist.GroupListView
import game.ui.model.GameFlagData
import kotlin.math.min

/**
 * Handles an item moved in the game list, the uploaded symbols list or a group list view,
 * storing the new folder and order of the affected items.
 */
class ItemMoveHandler private constructor(
    private val kind: Int,
    private val receiver: Any,
) : (Int, Int, Int, Int) -> Unit {

    /**
     * Selects the game-list branch.
     */
    constructor(cam: InventedGameListActivity) : this(0, cam)

    /**
     * Selects the uploaded-symbols branch.
     */
    constructor(cam: UploadedSymbolsActivity) : this(1, cam)

    /**
     * Overload resolution uses the static type, so an activity passed through a variable typed
     * `Any` lands here in the forwarding branch.
     */
    constructor(receiver: Any) : this(2, receiver)

    override fun invoke(x1: Int, y1: Int, x2: Int, y2: Int) {

        when (kind) {

            0 -> {
                val activity = receiver as InventedGameListActivity

                // Returning before `moveItem` leaves the view unchanged while a game is being
                // created.
                if (activity.isCreatingGame) return

                val groups = activity.binding.groupList as InventedGameGroupList
                // The view is updated first, so `items` below already reflects the order after the
                // drop.
                groups.moveItem(x1, y1, x2, y2)

                val receivingGroup = groups.groups[x2]
                val items = receivingGroup.items
                // `min` clamps the drop index to the last item; for example, y2 = 6 with four
                // items reads index 3.
                val receivingItem = items[min(y2, items.size - 1)] as GameFlagData
                // `first` throws `NoSuchElementException` if the item's game id matches no game of
                // the player.
                val itemGame = activity.player.games.first {
                    it.id == receivingItem.gameId
                }
                // The item just before the drop position; this is null when y2 is 0, so the moved
                // game then gets order 0.
                val previousItem = items.getOrNull(y2 - 1) as GameFlagData?
                val previousGame = previousItem?.let {
                    activity.player.games.firstOrNull { it.id == previousItem.gameId }
                }

                val insertionFolder: GameFolder =
                    receivingGroup.groupData as GameFolder

                // Both the folder object and its id are stored, and `GameListResultCallback2`
                // later finds a game's folder through `lastPlayedAt`. The order becomes the
                // predecessor's plus one; for example, 4 becomes 5.
                itemGame.settings = insertionFolder
                itemGame.lastPlayedAt = insertionFolder.id

                // Place the game right after the previous one.
                itemGame.order = (previousGame?.order ?: -1) + 1

                // Every game in the destination group, in view order. For example, with items [A,
                // M, B, C], y2 = 1 and A at order 2, M gets 3, B gets 4 and C gets 5.
                val droppedGames = items.map {
                    itemIdentifier ->

                    activity.player.games.first {
                        (itemIdentifier as GameFlagData).gameId == it.id
                    }
                }

                // The games after it follow it, one place each.
                droppedGames.drop(y2 + 1).forEachIndexed { i, next -> next.order = itemGame.order + 1 + i }

                // The moved game and the games after it are saved; the set removes the moved game
                // if it is already among them.
                val selectedGames = droppedGames.sortedBy { it.order }.drop(y2)
                    .plus(itemGame)
                    .toSet()

                // Store every game whose position may have changed.
                selectedGames.forEach {
                    // The saved set is the games sorted by order with the first y2 dropped, plus
                    // the moved game, which the set holds only once. Each one is stored in its own
                    // task.
                    LooperTaskRunner(ActivityCallback(activity, 18), EntityMapper(28))
                        .execute(it)
                }
            }


            // Same scheme as the game branch, using `customOrder` and `folderId` on the item's
            // uploaded symbol.
            1 -> {
                val activity = receiver as UploadedSymbolsActivity

                // As with game creation, returning before `moveItem` keeps the view untouched.
                if (activity.isMoveDisabled) return

                activity.binding.symbolGroupList.moveItem(x1, y1, x2, y2)

                val receivingGroup = activity.binding.symbolGroupList.groups[x2]
                val items = receivingGroup.items
                val receivingFolder: Any? =
                    receivingGroup.groupData
                // Clamped to the last index in the same way as in the game branch.
                val receivingItem = items[min(y2, items.size - 1)] as Emblem
                // When the emblem carries no uploaded symbol, the safe calls below skip the folder
                // and order updates for it.
                val itemUploadedSymbol: UploadedSymbol? =
                    receivingItem.uploadedSymbol
                val previousItem: Any? = items.getOrNull(y2 - 1)
                val previousUploadedSymbol: UploadedSymbol? =
                    (previousItem as Emblem?)?.uploadedSymbol

                itemUploadedSymbol?.folder = receivingFolder as SymbolFolder
                itemUploadedSymbol?.folderId = (receivingFolder as SymbolFolder).id

                // Predecessor order plus one; with no predecessor or a predecessor without a
                // symbol, this gives 0.
                itemUploadedSymbol?.customOrder = (previousUploadedSymbol?.customOrder ?: -1) + 1

                // Emblems without an uploaded symbol are left out of the list that gets
                // renumbered.
                val droppedUploadedSymbols = items.mapNotNull { (it as Emblem).uploadedSymbol }

                // The symbols after it follow it, one place each.
                droppedUploadedSymbols.drop(y2 + 1).forEachIndexed { i, next -> next.customOrder = (itemUploadedSymbol?.customOrder ?: 0) + 1 + i }

                // Built like `selectedGames`; the moved symbol is added only when it exists.
                val selectedUploadedSymbols: Set<UploadedSymbol> =
                    droppedUploadedSymbols.sortedBy { it.customOrder }.drop(y2)
                        .let { if (itemUploadedSymbol != null) it.plusElement(itemUploadedSymbol) else it }
                        .toSet()

                // Store every symbol whose position may have changed.
                selectedUploadedSymbols.forEach {
                    LooperTaskRunner(CallbackDispatcher(activity, 2), EntityMapper(28))
                        .execute(it)
                }
            }


            else -> {

                // The arguments are passed through unchanged; with no listener set, the safe call
                // does nothing.
                val groupList = receiver as GroupListView
                groupList.itemMoveListener?.invoke(x1, y1, x2, y2)

            }

        }
    }

}
