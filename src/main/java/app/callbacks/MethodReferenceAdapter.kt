/*
 * Wraps a receiver object and an integer kind as a one-argument function value, so activity and
 * controller members can be passed as callbacks. Each constructor hands FunctionReferenceImpl the
 * receiver, an owner class, and a member name and JVM signature picked by kind. invoke switches on
 * the same kind: it casts the receiver and argument and either forwards to one member or runs a
 * longer inline body. Kinds 12, 14, 17 and 24 return an error message or null, while kinds 13, 15,
 * 18 and 25 take such a string as their argument and update the UI from it. The kind must suit the
 * receiver's class, because every branch casts the receiver.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import app.design.Emblem
import app.picker.CountdownDialog2
import app.picker.GuessedFlagKind
import app.tasks.DispatchRunnable
import app.data.game.Game
import app.async.flow.LooperTaskRunner
import app.storage.GameDbTask
import app.data.game.GameType
import app.data.game.HintCosts
import app.data.game.PreviousFlag
import app.data.game.UploadedSymbol
import app.log.AppLog
import errors.AppException
import errors.DatabaseException
import app.storage.BatchSaveTask
import app.ui.ViewFinder
import app.world.MapSet
import flags.model.FlagValueResolver
import java.io.File
import java.util.ArrayList

// Bound one-argument references to activity callbacks; [kind] selects the referenced member.
class MethodReferenceAdapter: kotlin.jvm.internal.FunctionReferenceImpl, (Any?) -> Any?
{
    /**
     * Set once by whichever constructor ran. It picks both the name and signature reported to the
     * superclass and the branch that invoke runs, so the same number must be used for both.
     */
    val kind: Int

    /**
     * For a GameController receiver, kinds 8 to 11 report their own member names and signatures.
     * Every other kind, 7 in practice, reports the current-flag update.
     */
    constructor(gameController: GameController,
                kind: Int) : super(1, gameController, GameController::class.java,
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
                                   }, 0)
    {
        this.kind = kind
    }

    /**
     * The receiver comes from the superclass and is cast per kind, so a receiver of the wrong
     * class throws ClassCastException. Unless a branch returns early, the result is Unit.
     */
    override fun invoke(p1: Any?): Any?
    {
        // Most branches forward p1 after a cast. Kinds 6, 12 to 15, 17, 18 and 23 to 25 carry
        // their own logic.
        when (kind)
        {
            // Kinds 0 and 1 make the same call and ignore p1.
            0 -> (receiver as MainMenuActivity).updatePlayerIgnoreErrorsAsync()
            1 -> (receiver as MainMenuActivity).updatePlayerIgnoreErrorsAsync()
            2 -> (receiver as MapSetSelectionActivity).updatePlayerIgnoreErrorsAsync()
            // p1 is cast to a non-null MapSet, so a null argument fails here for kinds 3 and 4.
            3 -> (receiver as MapSetSelectionActivity).onMapSetButtonClick(p1 as MapSet)
            4 -> (receiver as MapSetSelectionActivity).onMapSetButtonUnlock(p1 as MapSet)
            // Kind 5 returns the activity's result directly instead of Unit.
            5 -> return (receiver as MapSetSelectionActivity).updatePlayerAsync()
            // Kind 6 finishes a map set unlock. p1 is an error message, or null when the unlock
            // succeeded.
            6 ->
            {
                val signInErrorMsg = p1 as String?

                val activity1 = receiver as MapSetSelectionActivity

                // The block is lifted first, before either outcome, so the screen is usable again
                // even when the refund below throws.
                activity1.isBlocked = false

                // The listener is removed before cancel, so cancelling the running unlock
                // animation does not call back into it.
                activity1.unlockAnimation?.run {

                    setListener(null)

                    cancel()
                }

                // The button is found by the selected map set's position in mapSets, so
                // mapSetButtons must keep the same order as mapSets.
                activity1.mapSetButtons.run {

                    if (isNotEmpty())
                    {
                        this[activity1.mapSets.indexOf(activity1.selectedMapSet)].setUnlockProgressVisible(false)
                    }
                }

                // With no map set selected, only the reset above happens.
                if (activity1.selectedMapSet != MapSet.UNDEFINED)
                {
                    // The error path undoes the unlock: the map set leaves customNodes and its
                    // price goes back to the player.
                    if (signInErrorMsg != null)
                    {
                        activity1.player.customNodes.remove(activity1.selectedMapSet)

                        // Give back the price paid for the map set.
                        val flagPrice = when (activity1.selectedMapSet.ordinal)
                        {
                            // Traced: ordinals 0 to 2 give back 0, ordinal 5 adds 55 to
                            // player.level, and ordinals 4 and 7 both add 45. Any other ordinal
                            // throws IllegalArgumentException after customNodes has already lost
                            // the map set.
                            0, 1, 2 -> 0
                            3 -> 85
                            4, 7 -> 45
                            5 -> 55
                            6 -> 40
                            else -> throw IllegalArgumentException("Invalid map set ${activity1.selectedMapSet}.")
                        }

                        activity1.player.level += flagPrice

                        // The shown text is the error message, a space, then the string resource.
                        ViewFinder.showMessage(activity1, signInErrorMsg + " " + activity1.resources.getString(
                            R.string.txt_returned_coins_without_signing_in))
                    }
                    else
                    {
                        // On success the activity's unlock handler runs, then the button loses its
                        // lock and the title shows the updated player.level.
                        activity1.onMapSetUnlocked()

                        activity1.mapSetButtons.run {

                            if (isNotEmpty())
                            {
                                this[activity1.mapSets.indexOf(activity1.selectedMapSet)].setLocked(false)
                            }
                        }

                        activity1.binding.titleText.text = activity1.player.level.toString()
                    }
                }
            }
            // Kinds 7 to 11 forward to GameController members with p1 cast to the matching
            // nullable type.
            7 -> (receiver as GameController).updateCurrentFlagIgnoreErrorsAsync(p1 as Game?)
            8 -> (receiver as GameController).insertPreviousFlag(p1 as PreviousFlag?)
            9 -> (receiver as GameController).updateGameIgnoreErrorsAsync(p1 as Game?)
            10 -> (receiver as GameController).loadPreviousFlagsIgnoreErrorsAsync(p1 as Game?)
            11 -> (receiver as GameController).loadPreviousFlags()
            // Kind 12 resets the current territory game and creates its replacement. It returns
            // the error message, or null on success, which kind 13 then takes as its input.
            12 ->
            {
                var errorMsg: String? = null

                val activity = receiver as TerritoryGuessGameActivity

                // The finished game is set aside as a reset game and a new game of the territory is
                // created, both in one transaction.
                val runnable = Runnable {
                    // The type is changed before updateGame, so the stored row carries the reset
                    // type. When this fails, kind 13 sets the type back to TERRITORY_GAME.
                    activity.game.type = GameType.RESETTED_TERRITORY_GAME
                    activity.database.updateGame(activity.game, activity.resources)
                    // A territory whose map is null throws NullPointerException here. Neither
                    // catch below handles it, so it leaves invoke.
                    val newGame = Game.createTerritoryGame(activity.player, activity.territory.map!!, activity.territory)
                    GameDbTask(newGame, activity.database, "TerritoryGameActiv.", activity.resources, 0).run()
                    activity.player.games.add(newGame)
                    // newGameId stays 0 unless this line is reached, and kind 13 reads 0 as no new
                    // game.
                    activity.newGameId = newGame.id
                }

                try
                {
                    // A DatabaseException or AppException becomes the returned message. Any other
                    // exception propagates to the caller.
                    activity.database.runInTransaction(runnable)
                }
                catch (e: DatabaseException)
                {
                    errorMsg = e.message
                }
                catch (e: AppException)
                {
                    errorMsg = e.message
                }

                return errorMsg
            }
            // Kind 13 acts on kind 12's outcome: on success it reopens the activity for the new
            // game, otherwise it restores the game type.
            13 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as TerritoryGuessGameActivity

                if (errorMsg != null)
                {
                    activity.game.type = GameType.TERRITORY_GAME

                    ViewFinder.showMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else
                {
                    // A null message together with a newGameId of 0 means the transaction returned
                    // without creating a game. That case is handled in the else below.
                    if (activity.newGameId != 0L)
                    {
                        // The progress dialog is dismissed and dropped before the activity
                        // finishes.
                        if (activity.progressDialog != null)
                        {
                            activity.progressDialog!!.dismiss()
                        }
                        activity.progressDialog = null

                        // Signal previous activity that a game has been changed.
                        val returnIntent = Intent()
                        // The new and reset game ids go back to the calling activity. setResult
                        // has to run before finish for that result to be delivered.
                        returnIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", activity.newGameId)
                        returnIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.ResettedGameId", activity.game.id)
                        activity.setResult(Activity.RESULT_OK, returnIntent)

                        activity.finish()

                        // A fresh instance of this activity is started for the new game after the
                        // current one has been finished.
                        val intent = Intent(activity, TerritoryGuessGameActivity::class.java)
                        intent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.newGameId)
                        activity.startActivity(intent)
                    }
                    else
                    {
                        // The type change from kind 12 is undone, and a generic sign-in error is
                        // shown in place of a message.
                        activity.game.type = GameType.TERRITORY_GAME

                        ViewFinder.showMessage(
                            activity,
                            activity.resources.getString(R.string.txt_error_in_sign_in) + " " + activity.resources.getString(
                                R.string.txt_returned_coins_without_signing_in))
                    }
                }
            }
            // Kind 14 saves the player and then the game. It stops at the first error and returns
            // that message, or null.
            14 ->
            {
                val gameToUpdate = p1 as Game?

                val activity = receiver as TerritoryGuessGameActivity

                // savePlayer returns an error message, or null when the save worked. The game is
                // only saved after the player save succeeds.
                var errorMsg = activity.savePlayer()

                if (errorMsg == null)
                {
                    // Try to save changes in database.
                    errorMsg = activity.updateGameAsync(gameToUpdate)
                }

                // A failed save rolls back the in-memory changes: the winning try, the end date, and
                // the coins earned for the flag. This only works if the caller had made exactly
                // these changes before the save.
                if (errorMsg != null && gameToUpdate != null)
                {
                    // Restore values of the current game.
                    gameToUpdate.tries--
                    gameToUpdate.guess = null

                    // Exactly one FLAG_REWARD is taken back from player.level, matching the single
                    // flag of a territory game.
                    val flagPrice = HintCosts.FLAG_REWARD
                    activity.player.level -= flagPrice
                }

                return errorMsg
            }
            // Kind 15 acts on kind 14's result. It shows the error, or opens the win dialog when
            // the save worked.
            15 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as TerritoryGuessGameActivity

                if (errorMsg != null)
                {
                    ViewFinder.showMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else if (!activity.isFinishing)
                {
                    // The dialog is only built for an activity that is not finishing. The window
                    // context is asserted non-null.
                    val context = activity.window.context!!
                    val builder = CountdownDialog2(context)
                    builder.flag = GuessedFlagKind.TERRITORY_FLAG_GUESSED
                    // A territory with no map falls back to MapSet.UNDEFINED.
                    builder.territory = activity.territory.map.run {

                        if (this != null)
                        {
                            mapSet
                        }
                        else
                        {
                            MapSet.UNDEFINED
                        }
                    }

                    // The dialog receives a one-item owner list holding this territory, a total of
                    // one FLAG_REWARD, and the player's level as its starting value.
                    builder.ownersList = listOf(activity.territory)

                    val endGameFlagPrice = HintCosts.FLAG_REWARD
                    builder.total = endGameFlagPrice

                    builder.start = (activity.player).level

                    // Dismissing the dialog is handled by a listener bound to this activity.
                    builder.setOnDismissListener(HelpDismissListener(activity, 1))

                    builder.show()
                }
            }
            // Unknown game activity.
            16 -> (receiver as UnknownGameActivity).updateCurrentFlagIgnoreErrorsAsync(p1 as Game?)
            // Kind 17 saves the player, then the ranking games in one transaction, then this game
            // in a second transaction. The first error stops the chain and triggers the rollback
            // below.
            17 ->
            {
                val listOfGamesInRanking = p1 as List<Game>?

                val activity = receiver as UnknownGameActivity

                var errorMsg: String? = activity.savePlayer()

                if (errorMsg == null)
                {
                    try
                    {
                        // A null or empty ranking list is logged and turned into an AppException,
                        // which the catches below convert into the returned message.
                        if (listOfGamesInRanking != null && listOfGamesInRanking.isNotEmpty())
                        {
                            val database = activity.database
                            // All ranking games are written by one BatchSaveTask inside a single
                            // transaction.
                            database.runInTransaction(BatchSaveTask(listOfGamesInRanking,
                                                     database,
                                                     activity.resources,
                                                     0))
                        }
                        else
                        {
                            AppLog.error("BaseActivity", "Tried to insert or update no games.") { _, _ -> }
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

                    // This game is saved in a separate transaction and only after the ranking
                    // batch succeeded. That second step catches only AppException.
                    if (errorMsg == null)
                    {
                        // The draw-any-flag game itself is saved last.
                        val runnable = Runnable { activity.database.updateGame(activity.game, activity.resources) }

                        try
                        {
                            activity.database.runInTransaction(runnable)
                            errorMsg = null
                        }
                        catch (e: AppException)
                        {
                            errorMsg = e.message
                        }
                    }
                }

                // On failure, every stored ranking game (id != 0) loses the current game's tries
                // and time. For example, a territory game with 6 tries, when the current game has
                // 2, goes back to 4. A time of -1 on either side means no time is recorded, so
                // time is left as is in that case.
                if (errorMsg != null)
                {
                    if (listOfGamesInRanking != null)
                    {
                        val filteredList: MutableList<Game> = ArrayList()

                        // The filtered list is a copy, but the Game objects are shared with the
                        // caller's list, so changes made in the loop show there too.
                        filteredList.addAll(listOfGamesInRanking.filter { p -> p.id != 0L })

                        for (game in filteredList)
                        {
                            game.tries -= activity.game.tries
                            game.guess = null
                            if (game.startedAt != -1L && activity.game.startedAt != -1L)
                            {
                                game.startedAt -= activity.game.startedAt
                            }
                        }
                    }

                    // The current game's try and end date are restored. Then the coins for all
                    // guessed flags are taken back, for example three flags remove 60 coins.
                    activity.game.tries--
                    activity.game.guess = null

                    // The lambda ignores each flag, so the sum equals the number of flags times
                    // FLAG_REWARD. An empty flags list takes back 0.
                    val flagsPrice = activity.flags.sumOf { HintCosts.FLAG_REWARD }

                    activity.player.level -= flagsPrice
                }

                return errorMsg
            }
            // Kind 18 acts on kind 17's result in the same way kind 15 does, but the reward covers
            // every current flag.
            18 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as UnknownGameActivity

                // Read once, so the owner list and the total below use the same list.
                val currentFlags = activity.flags // Current flags to be guessed.

                if (errorMsg != null)
                {
                    ViewFinder.showMessage(
                        activity,
                        errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                }
                else
                {
                    // As in kind 15, no dialog is built once the activity is finishing.
                    if (!activity.isFinishing)
                    {
                        val context = activity.window.context!!
                        val builder = CountdownDialog2(context)
                        builder.flag = GuessedFlagKind.UNKNOWN_FLAG_GUESSED
                        builder.territory = activity.mapSet
                        // The current flags become the main owner list and extraFlags the
                        // alternate one.
                        builder.ownersList = currentFlags
                        builder.ownersListAlt = activity.extraFlags

                        // Traced: with four current flags, total is four times FLAG_REWARD.
                        val endGameFlagPrice = currentFlags.sumOf {
                            HintCosts.FLAG_REWARD
                        }

                        builder.total = endGameFlagPrice

                        builder.start = (activity.player).level

                        // Dismissing the dialog is handled by a handler bound to this activity.
                        builder.setOnDismissListener(DismissHandler(activity, 4))

                        builder.show()
                    }
                }
            }
            // Kinds 19 to 22 forward to UnknownGameActivity members, like kinds 8 to 11 do for
            // GameController.
            19 -> (receiver as UnknownGameActivity).insertPreviousFlag(p1 as PreviousFlag?)
            20 -> (receiver as UnknownGameActivity).updateGameIgnoreErrorsAsync(p1 as Game?)
            21 -> (receiver as UnknownGameActivity).loadPreviousFlagsIgnoreErrorsAsync(p1 as Game?)
            22 -> (receiver as UnknownGameActivity).loadPreviousFlags()
            // Kind 23 handles a symbol click. p1 must be a non-null Emblem, and an Emblem without
            // an uploaded symbol does nothing.
            23 ->
            {
                val symbolType = p1 as Emblem

                val activity = receiver as UploadedSymbolsActivity

                val symbol = symbolType.uploadedSymbol

                if (symbol != null)
                {
                    activity.selectSymbol(symbol)

                    // Transparency is detected only while it is still unknown.
                    if (symbol.hasTransparency == null)
                    {
                        activity.detectTransparency(symbol)

                        // The symbol is handed to the background runner only when detection
                        // produced a value, so a null result is never queued.
                        if (symbol.hasTransparency != null)
                        {
                            LooperTaskRunner(
                                CallbackDispatcher(activity, 1),
                                EntityMapper(28)).execute(symbol)
                        }
                    }
                }
            }
            // Kind 24 deletes a symbol inside a transaction and returns the error message, or
            // null. Kind 25 reads that result.
            24 ->
            {
                val symbolToDelete = p1 as UploadedSymbol?

                val activity = receiver as UploadedSymbolsActivity

                var errorMsg: String?

                try
                {
                    activity.database.runInTransaction(DispatchRunnable(2, symbolToDelete, activity))
                    errorMsg = null
                }
                catch (e: AppException)
                {
                    // Only AppException is caught. Any other exception propagates out of invoke.
                    errorMsg = e.message
                }

                return errorMsg
            }
            // Kind 25 finishes a deletion using activity.symbolToDelete rather than p1, which
            // carries only the error message.
            25 ->
            {
                val errorMsg: String?

                errorMsg = p1 as String?

                val activity = receiver as UploadedSymbolsActivity

                val deletedSymbol = activity.symbolToDelete

                if (deletedSymbol != null)
                {
                    if (errorMsg == null)
                    {
                        // Update list views.
                        val gameListCategoryName = deletedSymbol.folder
                        // A symbol without a folder has no entry to remove from the grouped list.
                        if (gameListCategoryName != null)
                        {
                            activity.binding.symbolGroupList.run {

                                removeItem(gameListCategoryName, FlagValueResolver.symbolFromUploaded(deletedSymbol))
                            }
                        }

                        activity.selectSymbol(null)

                        // Delete file from app internal storage.
                        try
                        {
                            // The file lives under filesDir/symbols. Only an exception thrown
                            // while deleting is logged, and it does not stop the cleanup.
                            File(File(activity.filesDir, "symbols"), deletedSymbol.filename).delete()
                        }
                        catch (e: Exception)
                        {
                            AppLog.warning(
                                "UploadedSymbolsActivity",
                                "Error deleting uploaded image from app data storage. Filename: ${deletedSymbol.filename}.",
                                e,
                                ExceptionFactoryRef(2))
                        }
                    }
                    else
                    {
                        // When deletion failed, the deleted mark is cleared, each pending symbol
                        // gets back the type built from the symbol, and the error is shown.
                        deletedSymbol.deleted = false

                        // Update local data
                        for ((_, symbol) in activity.pendingSymbols)
                        {
                            symbol.type = FlagValueResolver.symbolFromUploaded(deletedSymbol)
                        }

                        ViewFinder.showMessage(
                            activity,
                            errorMsg + " " + activity.resources.getString(R.string.txt_returned_coins_without_signing_in))
                    }
                }

                // This cleanup runs on every path, even when symbolToDelete was null. It clears
                // the pending state and turns item moves back on.
                activity.symbolToDelete = null
                activity.pendingSymbols = emptyList()
                activity.isMoveDisabled = false
                activity.binding.symbolGroupList.setItemMoveEnabled(true)
            }
            // Kind 26 updates the player. Kinds 27 and 28, and any kind not matched above, update
            // the symbol, so p1 must then be a non-null UploadedSymbol.
            26 -> (receiver as UploadedSymbolsActivity).updatePlayerIgnoreErrorsAsync()
            27 -> (receiver as UploadedSymbolsActivity).updateSymbol(p1 as UploadedSymbol)
            28 -> (receiver as UploadedSymbolsActivity).updateSymbol(p1 as UploadedSymbol)
            else -> (receiver as UploadedSymbolsActivity).updateSymbol(p1 as UploadedSymbol)
        }

        return Unit
    }

    /**
     * Kind 4 reports the unlock handler, and any other kind, 3 in practice, reports the click
     * handler.
     */
    constructor(activity: MapSetSelectionActivity,
                kind: Int) : super(1, activity, MapSetSelectionActivity::class.java,
                                   when (kind)
                                   {
                                       4 -> "onMapSetButtonUnlock"
                                       else -> "onMapSetButtonClick"
                                   },
                                   when (kind)
                                   {
                                       4 -> "onMapSetButtonUnlock(Lcom/dalsalor/drawtheflag/data/world/MapSet;)V"
                                       else -> "onMapSetButtonClick(Lcom/dalsalor/drawtheflag/data/world/MapSet;)V"
                                   }, 0)
    {
        this.kind = kind
    }

    /**
     * Kind 15 reports the win-dialog check, and any other kind, 14 in practice, reports the
     * end-game save.
     */
    constructor(activity: TerritoryGuessGameActivity,
                kind: Int) : super(1, activity, TerritoryGuessGameActivity::class.java,
                                   when (kind)
                                   {
                                       15 -> "checkAsyncAndShowWinDialog"
                                       else -> "updateEndGameDataAsync"
                                   },
                                   when (kind)
                                   {
                                       15 -> "checkAsyncAndShowWinDialog(Ljava/lang/String;)V"
                                       else -> "updateEndGameDataAsync(Lcom/dalsalor/drawtheflag/data/game/Game;)Ljava/lang/String;"
                                   }, 0)
    {
        this.kind = kind
    }

    /**
     * Kinds 17 to 22 report their own members, and any other kind, 16 in practice, reports the
     * current-flag update.
     */
    constructor(activity: UnknownGameActivity,
                kind: Int) : super(1, activity, UnknownGameActivity::class.java,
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
                                   }, 0)
    {
        this.kind = kind
    }

    /**
     * Kinds 24 and 25 report the deletion pair, and any other kind, 23 in practice, reports the
     * symbol click handler.
     */
    constructor(activity: UploadedSymbolsActivity,
                kind: Int) : super(1, activity, UploadedSymbolsActivity::class.java,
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
                                   }, 0)
    {
        this.kind = kind
    }

    /**
     * The owner class is picked from kind, since the receiver is untyped. Kinds 0 and 1, and any
     * kind not listed, report MainMenuActivity. Kotlin picks this overload only when no typed
     * constructor fits the argument's static type, so a receiver statically typed as one of the
     * activities above goes to that activity's constructor and reports the names chosen there.
     */
    constructor(receiver: Any?,
                kind: Int) : super(1,
                                   receiver,
                                   when (kind)
                                   {
                                       2, 5, 6 -> MapSetSelectionActivity::class.java
                                       12, 13 -> TerritoryGuessGameActivity::class.java
                                       26, 27, 28, 29 -> UploadedSymbolsActivity::class.java
                                       else -> MainMenuActivity::class.java
                                   },
                                   when (kind)
                                   {
                                       // For kinds 27 to 29, the name and signature here describe
                                       // the symbol update member, while invoke calls
                                       // updateSymbol.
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
                                   }, 0)
    {
        this.kind = kind
    }
}
