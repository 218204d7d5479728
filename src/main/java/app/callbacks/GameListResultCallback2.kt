/*
 * Applies the result of an activity launched from the invented game list to that list, with the
 * behaviour chosen by `kind`. For kind 0 it reads up to three game ids from the result intent's
 * extras: changed, moved and deleted. It resolves each id against `activity.player.games`, and
 * resolves the game's folder by matching `lastPlayedAt` against `activity.player.customTexts`. It
 * then inserts, moves, updates or removes the matching item in the `InventedGameGroupList`. The
 * steps run in a fixed order: insertion of the just-created game (which consumes
 * `activity.newGameId`), then the move, then the in-place update, then the deletion. Any id or
 * folder that can't be resolved is logged as a warning and skipped; for any other kind, the group
 * list is rebuilt when folders changed.
 */
package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.data.game.CustomFlag
import app.design.DivisionType
import app.design.MainDesign
import app.design.PaletteColor
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList
import app.log.AppLog
import game.ui.model.GameFlagData

/**
 * `kind` is fixed at construction and selects the branch taken for every result this callback
 * receives.
 */
class GameListResultCallback2(
    val activity: InventedGameListActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val r = result as ActivityResult

        // Kind 0 handles per-game changes; every other value takes the folder-change branch.
        when (kind) {
            0 -> {
                // Reflects the changes made to games in the list.

                val data: Intent? = r.data

                // A null intent or an absent extra both give 0L, which every later check treats as
                // "no changed game".
                val changedGameId =
                    data?.getLongExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", 0L)
                        ?: 0L

                // Set once the changed id has been handled as the newly added game, so the
                // in-place update further down does not process the same id a second time.
                var treated = false
                // If the changed game is the one that was just added, display it in its folder.
                if (changedGameId != 0L &&
                    changedGameId == activity.newGameId
                ) {
                    // `firstOrNull` turns an id with no matching game into the warning branch
                    // instead of an exception.
                    val changedGame = activity.player.games
                        .firstOrNull { it.id == changedGameId }

                    if (changedGame != null) {

                        // Get the folder corresponding to the identifier as the last played with.
                        val lastFolder = activity.player.customTexts
                            .firstOrNull { it.id == changedGame.lastPlayedAt }

                        // The folder is found by matching the game's `lastPlayedAt` against the
                        // ids of the player's `customTexts`; with no match, nothing is inserted.
                        if (lastFolder != null) {
                            // A null name becomes an empty string. A null flag is replaced by a
                            // default: the 10:7 rectangular design with three horizontal white
                            // stripes. The in-place update below builds the same default.
                            val addedItem = GameFlagData(
                                changedGame.id,
                                name = changedGame.name ?: "",
                                flag = changedGame.flag ?: CustomFlag().apply {
                                    mainDesign = MainDesign.RECTANGULAR_10_7
                                    stripesType = DivisionType.HORIZONTAL
                                    stripeCount = 3
                                    stripeColors = mutableListOf(
                                        PaletteColor.WHITE,
                                        PaletteColor.WHITE,
                                        PaletteColor.WHITE,
                                    )
                                },
                                isInvented = true,
                            )

                            // The `as` cast throws `ClassCastException` if the binding's list is
                            // another view type.
                            val groupList =
                                (activity.binding.groupList as InventedGameGroupList)

                            // If an item has been inserted, then add it to the list.
                            groupList.addItem(lastFolder, addedItem)
                        } else {
                            AppLog.warning(
                                "InventedGameListActivi.",
                                "Ignored notification regarding the insertion of game id=" +
                                        "$changedGameId" +
                                        " of non-existing game folder id=" +
                                        "${changedGame.lastPlayedAt}" +
                                        ".",
                                ExceptionFactory(4)
                            )
                        }
                    } else {
                        AppLog.warning(
                            "InventedGameListActivi.",
                            "Ignored notification regarding the insertion of non-existing game" +
                                    " id=$changedGameId.",
                            ExceptionFactory(3)
                        )
                    }

                    // Reset even when insertion was skipped with a warning, so a later result
                    // carrying the same id no longer equals `newGameId` and goes through the
                    // in-place update instead.
                    activity.newGameId = 0
                    // Marks the id as handled whether or not an item was actually inserted.
                    treated = true
                }


                // Get the identifier of the possible game that has been moved as output
                // from the activity.
                val movedGameId =
                    data?.getLongExtra(
                        "com.dalsalor.drawtheflag.intent.extra.MovedGameId",
                        0L
                    ) ?: 0L

                // Runs independently of the changed-id handling above, so one result can both
                // change and move a game.
                if (movedGameId != 0L) {
                    val movedGame = activity.player.games
                        .firstOrNull { it.id == movedGameId }

                    if (movedGame == null) {
                        AppLog.warning(
                            "InventedGameListActivi.",
                            "Ignored notification regarding the movement of non-existing game" +
                                    " id=$movedGameId.",
                            ExceptionFactory(7)
                        )
                    } else {
                        // The source group is the first group holding an item with this game id,
                        // and that item is reused rather than rebuilt. It therefore keeps the name
                        // and flag already shown.
                        val groupList =
                            (activity.binding.groupList as InventedGameGroupList)

                        // Retrieve the previous group, in case this is needed.
                        val previousGroup =
                            groupList.groups
                                .firstOrNull { group ->
                                    group.items
                                        .any { item ->
                                            (item as GameFlagData).gameId == movedGame.id
                                        }
                                }

                        // Retrieve the previous item, in case this is needed.
                        val previousItem =
                            previousGroup?.items?.firstOrNull { item ->
                                (item as GameFlagData).gameId == movedGame.id
                            }

                        // Retrieve the new folder in which the game must be inserted.
                        val insertFolder =
                            activity.player.customTexts
                                .firstOrNull { folder ->
                                    folder.id == movedGame.lastPlayedAt
                                }

                        // Exactly one of three outcomes applies: the destination folder is
                        // unknown, the source is unknown, or the item is moved. The first two only
                        // log a warning.
                        if (insertFolder == null) {
                            // The insertion folder identifier doesn't match any existing game
                            // folder identifier.
                            AppLog.warning(
                                "InventedGameListActivi.",
                                "Ignored notification regarding the movement of game id=" +
                                        "$movedGameId" +
                                        " of non-existing game folder id=" +
                                        "${movedGame.lastPlayedAt}" +
                                        ".",
                                ExceptionFactory(8)
                            )
                        } else if (previousGroup == null || previousItem == null) {
                            // The group the game was shown in couldn't be found.
                            AppLog.warning(
                                "InventedGameListActivi.",
                                "Ignored notification regarding the movement of game id=$movedGameId" +
                                        " because source game folder couldn't be retrieved.",
                                ExceptionFactory(9)
                            )
                        } else {
                            // The old entry is removed before the same item is added to the
                            // destination.
                            groupList.removeItem(previousGroup.groupData, previousItem)

                            // Put the moved game first in its new folder or append it.
                            if (movedGame.order == 0) {
                                // Order 0 puts the item at the head of the destination folder.
                                groupList.addItemAt(insertFolder, 0, previousItem)
                            } else {
                                // Any other order appends the item to the end of the folder,
                                // whatever its order value. For example, order 3 in a folder of
                                // five items lands after the fifth item.
                                groupList.addItem(insertFolder, previousItem)
                            }
                        }
                    }
                }


                // A changed game that wasn't just added is updated in place.
                if (changedGameId != 0L && !treated) {
                    // Reached for a changed id that was not the just-added game, or for any
                    // changed id when `newGameId` didn't match.
                    val changedGame = activity.player.games
                        .firstOrNull { it.id == changedGameId }

                    if (changedGame != null) {
                        // Get the last folder where the game was played in.
                        val lastFolder = activity.player.customTexts
                            .firstOrNull { it.id == changedGame.lastPlayedAt }

                        // The group list's `groups` are matched to the folder by `groupData`
                        // equality.
                        val groups =
                            (activity.binding.groupList as InventedGameGroupList)

                        // If `lastFolder` is null, this search may still find a group, but the
                        // next condition rejects it.
                        val lastGroup = groups.groups
                            .firstOrNull { group -> group.groupData == lastFolder }

                        // When the folder and group both exist but no item in the group carries
                        // the id, nothing is updated and nothing is logged.
                        if (lastFolder != null && lastGroup != null) {
                            val item = lastGroup.items
                                .firstOrNull { item -> (item as GameFlagData).gameId == changedGameId } as GameFlagData?

                            if (item != null) {
                                // The name and flag are written onto the existing list item
                                // object, so the view only needs that item's row redrawn.
                                item.name = changedGame.name ?: ""
                                item.flag = changedGame.flag ?: CustomFlag().apply {
                                    mainDesign = MainDesign.RECTANGULAR_10_7
                                    stripesType = DivisionType.HORIZONTAL
                                    stripeCount = 3
                                    stripeColors = mutableListOf(
                                        PaletteColor.WHITE,
                                        PaletteColor.WHITE,
                                        PaletteColor.WHITE,
                                    )
                                }

                                // Redraws only the item's row after its name and flag are
                                // updated; the list item object is left in place.
                                groups.refreshItemView(lastFolder, item)
                            }
                        } else {
                            // Covers both an unknown folder id and a known folder that has no
                            // group shown in the list.
                            AppLog.warning(
                                "InventedGameListActivi.",
                                "Ignored notification regarding a change in game id=" +
                                        "$changedGameId" +
                                        " of non-existing game folder id=" +
                                        "${changedGame.lastPlayedAt}" +
                                        ".",
                                ExceptionFactory(6)
                            )
                        }
                    } else {
                        // The changed id matched no game of the player.
                        AppLog.warning(
                            "InventedGameListActivi.",
                            "Ignored notification regarding a change in non-existing game" +
                                    " id=$changedGameId.",
                            ExceptionFactory(5)
                        )
                    }
                }


                // Get the identifier of the possible game that has been deleted.
                val deletedGameId =
                    data?.getLongExtra(
                        "com.dalsalor.drawtheflag.intent.extra.DeletedGameId",
                        0L
                    ) ?: return

                // Deletion is the last step, so returning here or above skips no other handling.
                if (deletedGameId == 0L) return

                // The deleted id is resolved against the player's games because the game's
                // `lastPlayedAt` is needed to pick the folder to remove from.
                val deletedGame = activity.player.games
                    .firstOrNull { it.id == deletedGameId }

                if (deletedGame == null) {
                    AppLog.warning(
                        "InventedGameListActivi.",
                        "Ignored notification regarding the deletion of non-existing game" +
                                " id=$deletedGameId.",
                        ExceptionFactory(0)
                    )

                    return
                }

                val lastFolder = activity.player.customTexts
                    .firstOrNull { it.id == deletedGame.lastPlayedAt }

                // Without a folder there is no group to remove from, so the removal is skipped
                // with a warning.
                if (lastFolder == null) {
                    AppLog.warning(
                        "InventedGameListActivi.",
                        "Ignored notification regarding the deletion of game id=" +
                                "$deletedGameId" +
                                " of non-existing game folder id=" +
                                "${deletedGame.lastPlayedAt}" +
                                ".",
                        ExceptionFactory(1)
                    )

                    return
                }

                // The item shown by the UI must be removed.
                (activity.binding.groupList as InventedGameGroupList)
                    .removeItemIf(
                        lastFolder,
                        GameIdMatcher(deletedGameId)
                    )

                // Ends kind 0 so that the folder-change handling never runs for it.
                return
            }

            else -> {
                // Get the notification telling if some folder has been changed.
                val foldersChanged =
                    r.data?.getBooleanExtra(
                        "com.dalsalor.drawtheflag.intent.extra.FoldersChanged",
                        false
                    )
                        ?: false

                // Rebuilds all groups rather than patching them; nothing is done when the extra is
                // absent or false.
                if (foldersChanged) {
                    activity.populateGroups()
                }
            }

        }
    }

}
