package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.AppState
import app.data.game.GameType
import app.design.FlagDesign
import app.log.AppLog
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import com.dalsalor.drawtheflag.widget.list.TerritoryGameGroupList

/**
 * Handles the result of an activity launched from GameListActivity; action picks how the returned
 * Intent is read, and any value other than ACTION_REFRESH_MAP_SET_GAME_LIST_VIEW takes the
 * per-game branch.
 */
class GameListResultCallback(
    val activity: GameListActivity,
    val action: Int
) : ActivityResultCallback<Any> {
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onActivityResult(result: Any) {
        when (action) {
            ACTION_REFRESH_MAP_SET_GAME_LIST_VIEW -> {
                result as ActivityResult
                var data: Intent? = result.data
                // A missing Intent or a missing extra reads as false, so neither step runs.
                if ((data?.getBooleanExtra(
                        "com.example.drawtheflag.intent.extra.ResetGuessedFlags",
                        false
                    )) == true
                ) {
                    // The guessed flags are reset before the settings refresh so that a result
                    // carrying both flags rebuilds the list from the reset state.
                    activity.resetGuessedFlags()
                }
                if ((data?.getBooleanExtra(
                        "com.example.drawtheflag.intent.extra.GameListSettingsChanged",
                        false
                    )) == true
                ) {
                    (activity.binding.gameList as MapSetGameList).refreshGroups()
                    activity.refreshViews()
                }
            }
            else -> {
                result as ActivityResult
                var data: Intent? = result.data
                // A null Intent or a missing extra both yield 0L, the value treated as "no id"
                // below.
                var resettedGameId =
                    data?.getLongExtra("com.example.drawtheflag.intent.extra.ResettedGameId", 0L) ?: 0L
                var changedGameId =
                    data?.getLongExtra("com.example.drawtheflag.intent.extra.ChangedGameId", 0L) ?: 0L

                // Both ids set means the item currently shown under resettedGameId is taken over
                // by the game changedGameId; an id of 0 counts as absent, so a real game id of 0
                // is never handled.
                if (resettedGameId != 0L && changedGameId != 0L) {
                    var changedGame =
                        activity.player.games.find { g -> g.gameId == changedGameId }
                    if (changedGame != null) {
                        val binding = activity.binding
                        var groupItem =
                            (binding.gameList as MapSetGameList).binding.groupList as TerritoryGameGroupList
                        // Groups are matched by their attributes against the game's territory map;
                        // a null map matches only a group whose attributes are null.
                        val group = groupItem.groups.find { g ->
                            g.attributes ==
                                    changedGame.territoryMap
                        }
                        val item = group?.items?.find { it.gameId == resettedGameId }
                        if (item != null) {
                            item.gameId = changedGame.gameId
                            // A game without a flag falls back to an empty FlagDesign so the item
                            // never keeps the previous game's flag.
                            item.flag = changedGame.flag?.toBaseFlag() ?: FlagDesign()
                            item.hasGuess = changedGame.hasGuess()

                            // The group and item view are removed only when the territory map is
                            // non-null; refreshGroups below then rebuilds the list from the
                            // updated item.
                            changedGame.territoryMap?.let {
                                groupItem.removeGroup(it)
                                groupItem.removeItemView(it, item)
                            }
                        }
                        activity.binding.gameList.let {
                            (it as MapSetGameList).refreshGroups()
                        }
                        activity.refreshViews()
                    } else {
                        // A changed id not found among the player's games is only logged; the list
                        // is left untouched.
                        AppLog.log(
                            "GameListActivity",
                            "Ignored notification regarding the creation of non-existing game id=${changedGameId}."
                        ) { }
                    }
                } else if (resettedGameId == 0L && changedGameId != 0L) {
                    var changedGame =
                        activity.player.games.find { g -> g.gameId == changedGameId }
                    if (changedGame != null) {
                        val binding = activity.binding
                        val groupList = (binding.gameList as MapSetGameList).binding
                        if (changedGame.gameType != GameType.UNKNOWN_TERRITORY_GAME) {
                            // The group item is looked up through the territory map and the territory id
                            val groupItem =
                                groupList.groupList as TerritoryGameGroupList
                            val group = groupItem.groups.find { g ->
                                g.attributes ==
                                        changedGame.territoryMap
                            }
                            val item = group?.items?.find { it.territory?.getId() == changedGame.territoryId }
                            if (item != null) {
                                item.gameId = changedGame.gameId
                                item.flag = changedGame.flag?.toBaseFlag() ?: FlagDesign()
                                item.hasGuess = changedGame.hasGuess()

                                changedGame.territoryMap?.let {
                                    groupItem.removeGroup(it)
                                    groupItem.removeItemView(it, item)
                                }
                            }
                        } else {
                            // Unknown territory game: the groups are left as they are, only the
                            // flag displayed on the flag view is updated
                            groupList.flagView.setFlag(
                                changedGame.flag?.toBaseFlag() ?: FlagDesign()
                            )
                        }

                        // Groups are rebuilt only when the game has a guess, while refreshViews
                        // runs on every known change.
                        if (changedGame.hasGuess()) {
                            (binding.gameList as MapSetGameList).refreshGroups()
                        }
                        activity.refreshViews()
                    } else {
                        AppLog.log(
                            "GameListActivity",
                            "Ignored notification regarding a change in non-existing game id=${changedGameId}."
                        ) { }
                    }
                }

                // Handled independently of the branches above, so a result may carry both a
                // changed game and this array.
                var multipleTerritoriesGuessed =
                    data?.getLongArrayExtra("com.example.drawtheflag.intent.extra.MultipleTerritoriesGuessed")
                if (multipleTerritoriesGuessed != null) {
                    // Multiple territory games were guessed, refresh their view as well as the view
                    // of the unknown game
                    val binding = (activity.binding.gameList as MapSetGameList).binding
                    // This search runs over AppState.games, while the branches above search
                    // activity.player.games; with no matching unknown game, an empty FlagDesign is
                    // shown.
                    val unknownGame =
                        AppState.games.find { g ->
                            g.gameType == GameType.UNKNOWN_TERRITORY_GAME
                                    && g.mapSet == (activity.binding.gameList as MapSetGameList).mapSet
                        }
                    binding.flagView.setFlag(unknownGame?.flag?.toBaseFlag() ?: FlagDesign())

                    // Each entry is a territory id, not a game id; an id with no territory game or
                    // no list item is skipped without logging.
                    for (tid in multipleTerritoriesGuessed) {
                        val game =
                            AppState.games.filter { g -> g.gameType == GameType.TERRITORY_GAME }
                                .find { g -> g.territoryId == tid }
                        val group = binding.groupList.groups.find { g ->
                            g.attributes ==
                                    game?.territoryMap
                        }
                        val item = group?.items?.find { it.territory?.getId() == tid }

                        if (game != null && item != null) {
                            item.gameId = game.gameId
                            item.flag = game.flag?.toBaseFlag() ?: FlagDesign()
                            item.hasGuess = game.hasGuess()

                            game.territoryMap?.let {
                                binding.groupList.removeGroup(it)
                                binding.groupList.removeItemView(it, item)
                            }
                        }
                    }

                    // Groups are rebuilt only if at least one of the listed territories now has a
                    // guess in the player's games.
                    if (activity.player.games.filter { g -> g.gameType == GameType.TERRITORY_GAME }
                            .any { g -> multipleTerritoriesGuessed.any { t -> g.territoryId == t} && g.hasGuess() }) {
                        (activity.binding.gameList as MapSetGameList).refreshGroups()
                    }

                    activity.refreshViews()
                }
            }
        }
    }
    companion object {
        /**
         * The only action value with its own branch; every other value is treated as a single-game
         * result.
         */
        const val ACTION_REFRESH_MAP_SET_GAME_LIST_VIEW = 0
    }
}
