package app.callbacks

import android.app.Activity
import android.content.Intent
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import common.deleteFileFromInternalStorage
import common.showToastMessage
import app.design.Emblem
import app.picker.GuessedFlagKind
import dialogs.WinDialog
import app.tasks.DispatchRunnable
import app.data.game.Game
import app.data.game.GameType
import app.data.game.PreviousFlag
import app.data.game.UploadedSymbol
import app.callback.CallbackRunnable
import errors.AppException
import errors.DatabaseException
import app.storage.BatchSaveTask
import territories.getFlags
import upload.CallbackRunnable2
import world.MapSet
import java.util.ArrayList

// Bound one-argument references to activity callbacks; [kind] selects the referenced member.
class MethodReferenceAdapter: kotlin.jvm.internal.h_2, (Any?) -> Any?
{
    /**
     * This chooses both the target member named in the constructors and the branch taken in
     * invoke. The constructor used and this value must agree, or the receiver cast in invoke
     * fails.
     */
    val kind: Int

    /**
     * The member names and signature strings only describe the reference; the call itself is made
     * in invoke by kind. Kinds not listed map to updateCurrentFlagIgnoreErrorsAsync.
     */
    constructor(gameController: GameController,
                kind: Int) : super(1, GameController::class.java, gameController,
                                   when (kind)
                                   {
                                       8 -> "insertPreviousFlagIgnoreErrorsAsync"
                                       9 -> "updateGameIgnoreErrorsAsync"
                                       10 -> "loadPreviousFlagsIgnoreErrorsAsync"
                                       11 -> "showPreviousFlags"
                                       else -> "updateCurrentFlagIgnoreErrorsAsync"
                                   },
                                   when (kind)
                                   {
                                       8 -> "insertPreviousFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/PreviousFlag;)V"
                                       9 -> "updateGameIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                       10 -> "loadPreviousFlagsIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                       11 -> "showPreviousFlags(Lkotlin/Unit;)V"
                                       else -> "updateCurrentFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                   })
    {
        this.kind = kind
    }

    /**
     * This returns a String? error message for the async kinds (5, 12, 14, 17, 24) and Unit
     * otherwise. A null message means success.
     */
    override fun invoke(p1: Any?): Any?
    {
        when (kind)
        {
            0 -> (receiver as MainMenuActivity).updatePlayerIgnoreErrorsAsync()
            1 -> (receiver as MainMenuActivity).updatePlayerIgnoreErrorsAsync()
            2 -> (receiver as MapSetSelectionActivity).updatePlayerIgnoreErrorsAsync()
            3 -> (receiver as MapSetSelectionActivity).onMapSetButtonClick(p1 as MapSet)
            4 -> (receiver as MapSetSelectionActivity).onMapSetButtonUnlock(p1 as MapSet)
            // The message from updatePlayerAsync is returned directly, so the caller must handle a
            // non-null value as a failure.
            5 -> return (receiver as MapSetSelectionActivity).updatePlayerAsync()
            6 ->
            {
                // A null message means the unlock was confirmed. Otherwise the unlock is rolled
                // back and the coins refunded.
                val signInErrorMsg = p1 as String?

                val activity1 = receiver as MapSetSelectionActivity

                // Cleanup runs whatever the result. The animation listener is cleared before
                // cancel() so that cancelling does not fire its callbacks.
                activity1.unlocking = false

                activity1.unlockAnimation?.run {

                    listener = null

                    cancel()
                }

                activity1.mapSetButtons.run {

                    if (isNotEmpty())
                    {
                        // The button list is indexed by the map set's position in mapSets, so both
                        // lists must stay in the same order; a button list that is still empty is
                        // skipped rather than indexed.
                        this[activity1.mapSets.indexOf(activity1.unlockingMapSet)].setUnlockProgressVisible(false)
                    }
                }

                // MapSet.UNDEFINED means no unlock was in progress, so nothing is refunded or
                // unlocked; the animation and progress cleanup above still run.
                if (activity1.unlockingMapSet != MapSet.UNDEFINED)
                {
                    if (signInErrorMsg != null)
                    {
                        // A sign-in error undoes the unlock: the map set is removed from the
                        // player's unlocked sets and its price is refunded below.
                        activity1.getPlayer().unlockedMapSets.remove(activity1.unlockingMapSet)

                        // Give back the price paid for the map set.
                        val flagPrice = when (activity1.unlockingMapSet.ordinal)
                        {
                            // Each ordinal has a fixed refund; for example, ordinal 3 adds 85
                            // coins back. Any ordinal not listed throws, so a new map set needs an
                            // entry here.
                            0, 1, 2 -> 0
                            3 -> 85
                            4, 7 -> 45
                            5 -> 55
                            6 -> 40
                            else -> throw IllegalArgumentException("Invalid map set ${activity1.unlockingMapSet}.")
                        }

                        activity1.getPlayer().coins += flagPrice

                        showToastMessage(activity1, signInErrorMsg + " " + activity1.resources.getString(
                            R.string.txt_returned_coins_without_signing_in))
                    }
                    else
                    {
                        activity1.onMapSetUnlocked()

                        activity1.mapSetButtons.run {

                            if (isNotEmpty())
                            {
                                // The same order rule as above applies: the button index comes
                                // from the map set's position in mapSets.
                                this[activity1.mapSets.indexOf(activity1.unlockingMapSet)].isLocked = false
                            }
                        }

                        // Coins are shown after onMapSetUnlocked so the display reflects that
                        // call's update.
                        activity1.binding.coinsText.text = activity1.getPlayer().coins.toString()
                    }
                }
            }
            7 -> (receiver as GameController).updateCurrentFlagIgnoreErrorsAsync(p1 as Game)
            8 -> (receiver as GameController).insertPreviousFlagIgnoreErrorsAsync(p1 as PreviousFlag)
            9 -> (receiver as GameController).updateGameIgnoreErrorsAsync(p1 as Game)
            10 -> (receiver as GameController).loadPreviousFlagsIgnoreErrorsAsync(p1 as Game)
            11 -> (receiver as GameController).showPreviousFlags()
            12 ->
            {
                var errorMsg: String? = null

                val activity = receiver as TerritoryGuessGameActivity

                val runnable = CallbackRunnable(activity, 4)

                try
                {
                    activity.getDatabase().m(runnable)
                }
                catch (e: DatabaseException)
                {
                    errorMsg = e.message
                }
                catch (e: AppException)
                {
                    errorMsg = e.message
                }

                // This value is returned as a String?, unlike most kinds, which return Unit.
                return errorMsg
            }
            13 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as TerritoryGuessGameActivity

                // With an error, the game type goes back to TERRITORY_GAME and the user is told
                // the coins were returned.
                if (errorMsg != null)
                {
                    activity.getGame().type = GameType.TERRITORY_GAME

                    showToastMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else
                {
                    // A newGameId of 0 means no new game was created, even without an error
                    // message. That case is reported as a sign-in error, and the game type goes
                    // back to TERRITORY_GAME.
                    if (activity.newGameId != 0L)
                    {
                        if (activity.progressDialog != null)
                        {
                            activity.progressDialog!!.dismiss()
                        }
                        activity.progressDialog = null

                        // Signal previous activity that a game has been changed.
                        val returnIntent = Intent()
                        returnIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", activity.newGameId)
                        returnIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.ResettedGameId", activity.getGame().id)
                        activity.setResult(Activity.RESULT_OK, returnIntent)

                        // The current activity finishes and a fresh one opens on the new game id,
                        // so the game restarts with no stale state.
                        activity.finish()

                        val intent = Intent(activity, TerritoryGuessGameActivity::class.java)
                        intent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.newGameId)
                        activity.startActivity(intent)
                    }
                    else
                    {
                        activity.getGame().type = GameType.TERRITORY_GAME

                        showToastMessage(
                            activity,
                            activity.resources.getString(R.string.txt_error_in_sign_in) + " " + activity.resources.getString(
                                R.string.txt_returned_coins_without_signing_in))
                    }
                }
            }
            14 ->
            {
                val gameToUpdate = p1 as Game?

                val activity = receiver as TerritoryGuessGameActivity

                // The game is saved only if the player update succeeded. Whichever step fails
                // first supplies the returned message.
                var errorMsg = activity.updatePlayerAsync()

                if (errorMsg == null)
                {
                    // Try to save changes in database.
                    errorMsg = activity.updateGameAsync(gameToUpdate)
                }

                // A failed save rolls back the in-memory changes: one point, the rank, and the
                // coins earned for the current flag. This only works if the caller had made
                // exactly these changes before the save.
                if (errorMsg != null && gameToUpdate != null)
                {
                    // Restore values of the current game.
                    gameToUpdate.points--
                    gameToUpdate.rank = null

                    val flagPrice = activity.getPlayer().getFlagPrice(gameToUpdate.currentFlag)
                    activity.getPlayer().coins -= flagPrice
                }

                return errorMsg
            }
            15 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as TerritoryGuessGameActivity

                if (errorMsg != null)
                {
                    showToastMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else if (!activity.isFinishing)
                {
                    val context = activity.window.context!!
                    val builder = WinDialog(context)
                    builder.kind = GuessedFlagKind.TERRITORY_FLAG_GUESSED
                    // A territory with no region, or a region with no map set, falls back to
                    // MapSet.UNDEFINED.
                    builder.mapSet = activity.getTerritory().region.run {

                        if (this != null)
                        {
                            getMapSet() ?: MapSet.UNDEFINED
                        }
                        else
                        {
                            MapSet.UNDEFINED
                        }
                    }

                    builder.flags = getFlags(activity.getTerritory())

                    // The reward shown is the price of the current flag only. The coins shown are
                    // the player's total, read after the reward was already applied.
                    val endGameFlagPrice = activity.getPlayer().getFlagPrice(activity.getGame().currentFlag)
                    builder.reward = endGameFlagPrice

                    builder.coins = (activity.getPlayer()).coins

                    builder.setOnDismissListener(WinDialogDismissListener(activity, 1))

                    builder.show()
                }
            }
            // Unknown game activity.
            16 -> (receiver as UnknownGameActivity).updateCurrentFlagIgnoreErrorsAsync(p1 as Game)
            17 ->
            {
                // This list may be null. The null case is treated the same as an empty list.
                val listOfGamesInRanking = p1 as List<Game>?

                val activity = receiver as UnknownGameActivity

                var errorMsg: String? = activity.updatePlayerAsync()

                if (errorMsg == null)
                {
                    try
                    {
                        // An empty or null ranking list is an error, not a silent no-op. It is
                        // logged and turned into an AppException so that the rollback below runs.
                        if (listOfGamesInRanking != null && listOfGamesInRanking.isNotEmpty())
                        {
                            val database = activity.getDatabase()
                            database.m(BatchSaveTask(listOfGamesInRanking,
                                                     database,
                                                     activity.resources,
                                                     0))
                        }
                        else
                        {
                            kotlin.jvm.internal.i_2.j("BaseActivity", "Tried to insert or update no games.",
                                                      LogDetailsCallback(1))
                            throw AppException(activity.resources.getString(R.string.msg_invalid_games_ranking))
                        }

                        errorMsg = null
                    }
                    catch (e: DatabaseException)
                    {
                        errorMsg = e.message
                    }
                    catch (e: AppException)
                    {
                        errorMsg = e.message
                    }

                    // The follow-up database task runs only after the ranking batch was saved
                    // without error.
                    if (errorMsg == null)
                    {
                        val runnable = CallbackRunnable(activity, 5)

                        try
                        {
                            activity.getDatabase().m(runnable)
                            errorMsg = null
                        }
                        catch (e: AppException)
                        {
                            errorMsg = e.message
                        }
                    }
                }

                // On failure, every stored ranking game (id != 0) loses the current game's points
                // and time. For example, a ranking game with 120 points, when the current game has
                // 20, goes back to 100. A totalTime of -1 on either side means no time is
                // recorded, so time is left as is in that case.
                if (errorMsg != null)
                {
                    // Games with id 0 are skipped because they were never stored.
                    if (listOfGamesInRanking != null)
                    {
                        val filteredList: MutableList<Game> = ArrayList()

                        filteredList.addAll(listOfGamesInRanking.filter { p -> p.id != 0L })

                        for (game in filteredList)
                        {
                            game.points -= activity.getGame().points
                            game.rank = null
                            if (game.totalTime != -1L && activity.getGame().totalTime != -1L)
                            {
                                game.totalTime -= activity.getGame().totalTime
                            }
                        }
                    }

                    // The current game's point and rank are restored. Then the coins for all
                    // guessed flags are taken back, for example three flags priced 10, 10 and 20
                    // remove 40 coins.
                    activity.getGame().points--
                    activity.getGame().rank = null

                    val flagsPrice = activity.flags.sumOf { activity.getPlayer().getFlagPrice(it) }

                    activity.getPlayer().coins -= flagsPrice
                }

                return errorMsg
            }
            18 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as UnknownGameActivity

                // The flags are read once, so the dialog and the reward use the same list.
                val currentFlags = activity.flags // Current flags to be guessed.

                if (errorMsg != null)
                {
                    showToastMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else
                {
                    if (!activity.isFinishing)
                    {
                        val context = activity.window.context!!
                        val builder = WinDialog(context)
                        builder.kind = GuessedFlagKind.UNKNOWN_FLAG_GUESSED
                        builder.mapSet = activity.mapSet
                        builder.flags = currentFlags
                        builder.extraFlags = activity.extraFlags

                        // The reward is the summed price of every flag in this round.
                        val endGameFlagPrice = currentFlags.sumOf {
                            activity.getPlayer().getFlagPrice(it)
                        }

                        builder.reward = endGameFlagPrice

                        builder.coins = (activity.getPlayer()).coins

                        builder.setOnDismissListener(DismissListener(activity, 4))

                        builder.show()
                    }
                }
            }
            19 -> (receiver as UnknownGameActivity).insertPreviousFlagIgnoreErrorsAsync(p1 as PreviousFlag)
            20 -> (receiver as UnknownGameActivity).updateGameIgnoreErrorsAsync(p1 as Game)
            21 -> (receiver as UnknownGameActivity).loadPreviousFlagsIgnoreErrorsAsync(p1 as Game)
            22 -> (receiver as UnknownGameActivity).showPreviousFlags()
            23 ->
            {
                val symbolType = p1 as Emblem

                val activity = receiver as UploadedSymbolsActivity

                val symbol = symbolType.uploadedSymbol

                // An emblem without an uploaded symbol is ignored, and the selection is left
                // unchanged.
                if (symbol != null)
                {
                    activity.setSelectedSymbol(symbol)

                    // The image is loaded only if it is not already in memory. If loading produced
                    // an image, the symbol is then saved in the background through
                    // CallbackRunnable2.
                    if (symbol.image == null)
                    {
                        activity.loadSymbolImage(symbol)

                        if (symbol.image != null)
                        {
                            CallbackRunnable2(
                                DeleteCallback(activity, 1),
                                ConstantCallback(28)).execute(symbol)
                        }
                    }
                }
            }
            24 ->
            {
                val symbolToDelete = p1 as UploadedSymbol?

                val activity = receiver as UploadedSymbolsActivity

                var errorMsg: String?

                try
                {
                    // The deletion task runs through the database runner. An AppException becomes
                    // the returned message, and null means it succeeded.
                    activity.getDatabase().m(DispatchRunnable(2, symbolToDelete, activity))
                    errorMsg = null
                }
                catch (e: AppException)
                {
                    errorMsg = e.message
                }

                return errorMsg
            }
            25 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as UploadedSymbolsActivity

                // If no symbol is pending deletion, only the state reset at the end runs.
                val deletedSymbol = activity.symbolToDelete

                if (deletedSymbol != null)
                {
                    if (errorMsg == null)
                    {
                        // Update list views.
                        val gameListCategoryName = deletedSymbol.category
                        // The symbol is removed from the list only when it has a category, because
                        // the list data is keyed by category name.
                        if (gameListCategoryName != null)
                        {
                            activity.binding.symbolList.run {

                                removeData(gameListCategoryName, Emblem.fromUploadedSymbol(deletedSymbol))
                            }
                        }

                        activity.setSelectedSymbol(null)

                        // Delete file from app internal storage.
                        try
                        {
                            deleteFileFromInternalStorage(activity, deletedSymbol.fileName)
                        }
                        catch (e: Exception)
                        {
                            kotlin.jvm.internal.i_2.u(
                                "UploadedSymbolsActivity",
                                "Error deleting uploaded image from app data storage. Filename: ${deletedSymbol.fileName}.",
                                e,
                                ExceptionLogger(2))
                        }
                    }
                    else
                    {
                        // On failure, the deletion mark is cleared and the custom symbols that
                        // were changed get this symbol's emblem back.
                        deletedSymbol.markedForDeletion = false

                        // Update local data
                        for ((_, symbol) in activity.changedCustomSymbols)
                        {
                            symbol.setSymbolType(Emblem.fromUploadedSymbol(deletedSymbol))
                        }

                        showToastMessage(
                            activity,
                            errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                    }
                }

                // These reset on every path so that a new deletion can start and item moves are
                // re-enabled.
                activity.symbolToDelete = null
                activity.changedCustomSymbols = emptyList()
                activity.deleting = false
                activity.binding.symbolList.isItemMoveEnabled = true
            }
            26 -> (receiver as UploadedSymbolsActivity).updatePlayerIgnoreErrorsAsync()
            27 -> (receiver as UploadedSymbolsActivity).updateUploadedSymbolIgnoreErrorsAsync(p1 as UploadedSymbol)
            28 -> (receiver as UploadedSymbolsActivity).updateUploadedSymbolIgnoreErrorsAsync(p1 as UploadedSymbol)
            else -> (receiver as UploadedSymbolsActivity).updateUploadedSymbolIgnoreErrorsAsync(p1 as UploadedSymbol)
        }

        // Every branch that does not return early returns Unit.
        return Unit
    }

    constructor(activity: MapSetSelectionActivity,
                kind: Int) : super(1, MapSetSelectionActivity::class.java, activity,
                                   when (kind)
                                   {
                                       4 -> "onMapSetButtonUnlock"
                                       else -> "onMapSetButtonClick"
                                   },
                                   when (kind)
                                   {
                                       4 -> "onMapSetButtonUnlock(Lcom/dalsalor/drawtheflag/data/world/MapSet;)V"
                                       else -> "onMapSetButtonClick(Lcom/dalsalor/drawtheflag/data/world/MapSet;)V"
                                   })
    {
        this.kind = kind
    }

    /**
     * Only kind 15 is labelled checkAsyncAndShowWinDialog here; every other kind gets the
     * updateEndGameDataAsync label.
     */
    constructor(activity: TerritoryGuessGameActivity,
                kind: Int) : super(1, TerritoryGuessGameActivity::class.java, activity,
                                   when (kind)
                                   {
                                       15 -> "checkAsyncAndShowWinDialog"
                                       else -> "updateEndGameDataAsync"
                                   },
                                   when (kind)
                                   {
                                       15 -> "checkAsyncAndShowWinDialog(Ljava/lang/String;)V"
                                       else -> "updateEndGameDataAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)Ljava/lang/String;"
                                   })
    {
        this.kind = kind
    }

    constructor(activity: UnknownGameActivity,
                kind: Int) : super(1, UnknownGameActivity::class.java, activity,
                                   when (kind)
                                   {
                                       17 -> "updateEndGameDataAsync"
                                       18 -> "checkAsyncAndShowWinDialog"
                                       19 -> "insertPreviousFlagIgnoreErrorsAsync"
                                       20 -> "updateGameIgnoreErrorsAsync"
                                       21 -> "loadPreviousFlagsIgnoreErrorsAsync"
                                       22 -> "showPreviousFlags"
                                       else -> "updateCurrentFlagIgnoreErrorsAsync"
                                   },
                                   when (kind)
                                   {
                                       17 -> "updateEndGameDataAsync(Ljava/util/List;)Ljava/lang/String;"
                                       18 -> "checkAsyncAndShowWinDialog(Ljava/lang/String;)V"
                                       19 -> "insertPreviousFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/PreviousFlag;)V"
                                       20 -> "updateGameIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                       21 -> "loadPreviousFlagsIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                       22 -> "showPreviousFlags(Lkotlin/Unit;)V"
                                       else -> "updateCurrentFlagIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)V"
                                   })
    {
        this.kind = kind
    }

    /**
     * Kinds other than 24 and 25 are labelled onUslSymbolsItemClick; in invoke, kind 23 handles
     * that click.
     */
    constructor(activity: UploadedSymbolsActivity,
                kind: Int) : super(1, UploadedSymbolsActivity::class.java, activity,
                                   when (kind)
                                   {
                                       24 -> "updateUploadedSymbolAndCustomSymbolsAsync"
                                       25 -> "checkDeletionAsyncAndUpdateUploadedSymbolList"
                                       else -> "onUslSymbolsItemClick"
                                   },
                                   when (kind)
                                   {
                                       24 -> "updateUploadedSymbolAndCustomSymbolsAsync(Lcom/dalsalor/drawtheflag/data/game/UploadedSymbol;)Ljava/lang/String;"
                                       25 -> "checkDeletionAsyncAndUpdateUploadedSymbolList(Ljava/lang/String;)V"
                                       else -> "onUslSymbolsItemClick(Lcom/dalsalor/drawtheflag/data/flag/SymbolType;)V"
                                   })
    {
        this.kind = kind
    }

    /**
     * Kinds 2, 5 and 6 target MapSetSelectionActivity, 12 and 13 target
     * TerritoryGuessGameActivity, and 26 to 29 target UploadedSymbolsActivity. Any other kind is
     * treated as MainMenuActivity.
     */
    constructor(receiver: Any?,
                kind: Int) : super(1,
                                   when (kind)
                                   {
                                       2, 5, 6 -> MapSetSelectionActivity::class.java
                                       12, 13 -> TerritoryGuessGameActivity::class.java
                                       26, 27, 28, 29 -> UploadedSymbolsActivity::class.java
                                       else -> MainMenuActivity::class.java
                                   },
                                   receiver,
                                   when (kind)
                                   {
                                       5 -> "updatePlayerAsync"
                                       6 -> "checkAsyncAndUnlock"
                                       12 -> "resetGameAndCreateNewAsync"
                                       13 -> "checkAsyncAndRestartActivity"
                                       27, 28, 29 -> "updateUploadedSymbolIgnoreErrorsAsync"
                                       else -> "updatePlayerIgnoreErrorsAsync"
                                   },
                                   when (kind)
                                   {
                                       5 -> "updatePlayerAsync(Lkotlin/Unit;)Ljava/lang/String;"
                                       6 -> "checkAsyncAndUnlock(Ljava/lang/String;)V"
                                       12 -> "resetGameAndCreateNewAsync(Lkotlin/Unit;)Ljava/lang/String;"
                                       13 -> "checkAsyncAndRestartActivity(Ljava/lang/String;)V"
                                       27, 28, 29 -> "updateUploadedSymbolIgnoreErrorsAsync(Lcom/dalsalor/drawtheflag/data/game/UploadedSymbol;)V"
                                       else -> "updatePlayerIgnoreErrorsAsync(Lkotlin/Unit;)V"
                                   })
    {
        this.kind = kind
    }
}
