/*
 * Updates a GameListActivity's game list from the result of a screen it launched, choosing what to
 * read by the action given at construction. The refresh action reads two boolean extras, which can
 * reset guessed flags or rebuild the groups. Any other action reads game id extras and rewrites
 * the matching GameFlagData items from the player's games. It then reads an optional array of
 * territory ids, updates those items and the unknown territory game's flag view, and calls
 * refreshGroups and updateCountText so the list and count match the player's games.
 */
package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.state.AppState
import app.data.game.GameType
import app.design.FlagDesign
import app.log.AppLog
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import com.dalsalor.drawtheflag.widget.list.TerritoryGameGroupList
import game.ui.model.GameFlagData

/**
 * One instance is bound to one activity and one action value, so separate launchers can share this
 * class and be told apart by action.
 */
class GameListResultCallback(
    val activity: GameListActivity,
    val action: Int
) : ActivityResultCallback<ActivityResult> {
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onActivityResult(result: ActivityResult) {
        // Only the value 0 takes the first branch; every other action value takes the else branch.
        when (action) {
            ACTION_REFRESH_MAP_SET_GAME_LIST_VIEW -> {
                result as ActivityResult
                var data: Intent? = result.data
                // When data is null the safe call yields null, which is not equal to true, so a
                // result without an intent changes nothing.
                if ((data?.getBooleanExtra(
                        "com.dalsalor.drawtheflag.intent.extra.ResetGuessedFlags",
                        false
                    )) == true
                ) {
                    activity.resetGuessedFlags()
                }
                // The groups are rebuilt before the count text is updated, so the count reflects
                // the rebuilt list.
                if ((data?.getBooleanExtra(
                        "com.dalsalor.drawtheflag.intent.extra.GameListSettingsChanged",
                        false
                    )) == true
                ) {
                    (activity.binding.gameList as MapSetGameList).refreshGroups()
                    activity.updateCountText()
                }
            }
            else -> {
                result as ActivityResult
                var data: Intent? = result.data
                // 0L serves as both the default and the "not given" marker, so a missing extra,
                // null data and an id of 0 all read the same.
                var resettedGameId =
                    data?.getLongExtra("com.dalsalor.drawtheflag.intent.extra.ResettedGameId", 0L) ?: 0L
                var changedGameId =
                    data?.getLongExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", 0L) ?: 0L

                // With both ids set, the item that showed the reset game is taken over by the
                // changed game; for example, reset id 5 and changed id 9 turn the item holding
                // gameId 5 into one holding gameId 9.
                if (resettedGameId != 0L && changedGameId != 0L) {
                    var changedGame =
                        activity.player.games.find { g -> g.id == changedGameId }
                    if (changedGame != null) {
                        val binding = activity.binding
                        var groupItem =
                            (binding.gameList as MapSetGameList).binding.groupList as TerritoryGameGroupList
                        // Groups are matched by equality of groupData with the game's territory
                        // map, so a game with a null map finds only a group whose groupData is
                        // null.
                        val group = groupItem.groups.find { g ->
                            g.groupData ==
                                    changedGame.territoryMap
                        }
                        // If no group or item matches, no item is changed, but refreshGroups and
                        // updateCountText below still run because they depend only on the game
                        // being found.
                        val item = group?.items?.find { (it as GameFlagData).gameId == resettedGameId } as GameFlagData?
                        if (item != null) {
                            item.gameId = changedGame.id
                            item.flag = changedGame.flag ?: FlagDesign()
                            item.isRight = changedGame.isFinished

                            // The group and item view are refreshed only when the territory map
                            // is non-null; refreshGroups below then rebuilds the list from the
                            // updated item.
                            changedGame.territoryMap?.let {
                                groupItem.refreshGroup(it)
                                groupItem.refreshItemView(it, item)
                            }
                        }
                        activity.binding.gameList.let {
                            (it as MapSetGameList).refreshGroups()
                        }
                        activity.updateCountText()
                    } else {
                        AppLog.warning(
                            "GameListActivity",
                            "Ignored notification regarding the creation of non-existing game id=${changedGameId}."
                        ) { _, _ -> }
                    }
                } else if (resettedGameId == 0L && changedGameId != 0L) {
                    var changedGame =
                        activity.player.games.find { g -> g.id == changedGameId }
                    if (changedGame != null) {
                        val binding = activity.binding
                        val groupList = (binding.gameList as MapSetGameList).binding
                        if (changedGame.type != GameType.UNKNOWN_TERRITORY_GAME) {
                            // The group item is looked up through the territory map and the territory id
                            val groupItem =
                                groupList.groupList as TerritoryGameGroupList
                            val group = groupItem.groups.find { g ->
                                g.groupData ==
                                        changedGame.territoryMap
                            }
                            // The item is matched by territory id rather than by game id, so it is
                            // found whatever gameId it held before.
                            val item = group?.items?.find { (it as GameFlagData).territory?.id == changedGame.territoryId } as GameFlagData?
                            if (item != null) {
                                item.gameId = changedGame.id
                                item.flag = changedGame.flag ?: FlagDesign()
                                item.isRight = changedGame.isFinished

                                changedGame.territoryMap?.let {
                                    groupItem.refreshGroup(it)
                                    groupItem.refreshItemView(it, item)
                                }
                            }
                        } else {
                            // Unknown territory game: the groups are left as they are, only the
                            // flag displayed on the flag view is updated
                            groupList.flagView.flag =
                                changedGame.flag ?: FlagDesign()
                        }

                        // A full rebuild happens only for a finished game; otherwise only the
                        // single group and item refreshed above change.
                        if (changedGame.isFinished) {
                            (binding.gameList as MapSetGameList).refreshGroups()
                        }
                        activity.updateCountText()
                    } else {
                        AppLog.warning(
                            "GameListActivity",
                            "Ignored notification regarding a change in non-existing game id=${changedGameId}."
                        ) { _, _ -> }
                    }
                }

                // This block does not depend on the id branches above and runs after them, even
                // when both ids are 0.
                var multipleTerritoriesGuessed =
                    data?.getLongArrayExtra("com.dalsalor.drawtheflag.intent.extra.MultipleTerritoriesGuessed")
                if (multipleTerritoriesGuessed != null) {
                    // Multiple territory games were guessed, refresh their view as well as the view
                    // of the unknown game
                    val binding = (activity.binding.gameList as MapSetGameList).binding
                    // The unknown game is the one for the map set the list is showing; if none
                    // exists, the flag view gets a new empty FlagDesign.
                    val unknownGame =
                        AppState.player.games.find { g ->
                            g.type == GameType.UNKNOWN_TERRITORY_GAME
                                    && g.mapSet == (activity.binding.gameList as MapSetGameList).mapSet
                        }
                    binding.flagView.flag = unknownGame?.flag ?: FlagDesign()

                    for (tid in multipleTerritoriesGuessed) {
                        // Each id picks the first territory game with that territory id, with no
                        // check on the map set.
                        val game =
                            AppState.player.games.filter { g -> g.type == GameType.TERRITORY_GAME }
                                .find { g -> g.territoryId == tid }
                        val group = binding.groupList.groups.find { g ->
                            g.groupData ==
                                    game?.territoryMap
                        }
                        val item = group?.items?.find { (it as GameFlagData).territory?.id == tid } as GameFlagData?

                        if (game != null && item != null) {
                            item.gameId = game.id
                            item.flag = game.flag ?: FlagDesign()
                            item.isRight = game.isFinished

                            game.territoryMap?.let {
                                binding.groupList.refreshGroup(it)
                                binding.groupList.refreshItemView(it, item)
                            }
                        }
                    }

                    // The groups are rebuilt once, only if at least one game for the listed
                    // territories is finished; for example, ids [3, 7] with only territory 7's
                    // game finished still trigger the rebuild.
                    if (activity.player.games.filter { g -> g.type == GameType.TERRITORY_GAME }
                            .any { g -> multipleTerritoriesGuessed.any { t -> g.territoryId == t} && g.isFinished }) {
                        (activity.binding.gameList as MapSetGameList).refreshGroups()
                    }

                    // The count is updated once, after all items for the array have been updated.
                    activity.updateCountText()
                }
            }
        }
    }
    companion object {
        const val ACTION_REFRESH_MAP_SET_GAME_LIST_VIEW = 0
    }
}
