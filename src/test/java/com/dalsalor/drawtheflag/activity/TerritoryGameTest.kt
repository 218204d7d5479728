/*
 * Plays Alabama's territory game from the US game list and spends coins on its hints. openGame
 * starts the app, sets the coins, unlocks the set and taps through to Alabama, and check puts a
 * design into the editor and taps check. openHints and returnFromHints go to the hints screen and
 * hand its result back. storedGame reads the one saved game on another thread. The coins are
 * AppState.player.level, which the tests set and read.
 */
package com.dalsalor.drawtheflag.activity

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.async.flow.ActionClickableSpan
import app.data.game.HintCosts
import app.data.game.HintType
import app.design.FlagDesign
import app.design.PaletteColor
import app.picker.CoinInfoDialogFragment
import app.picker.CountdownDialog
import app.picker.CountdownDialog2
import androidx.appcompat.app.AlertDialog
import app.state.AppState
import app.world.MapSet
import com.dalsalor.drawtheflag.AppRunner
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import com.dalsalor.drawtheflag.widget.hint.HintItem
import game.ui.model.GameFlagData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** The territory game (job 10), its hints and coins (job 11), played from the game list. */
@RunWith(RobolectricTestRunner::class)
class TerritoryGameTest {
    private val res = RuntimeEnvironment.getApplication().resources

    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun next(from: Activity) = AppRunner.settle(AppRunner.start(shadowOf(from).nextStartedActivity))

    /** Main menu -> map-set selection -> the (unlocked) US game list -> Alabama's game. */
    private fun openGame(coins: Int = 0): ActivityController<out Activity> {
        val menu = AppRunner.run().get() as MainMenuActivity
        // Set right after the start has loaded the player, so every later screen sees this many
        // coins.
        AppState.player.level = coins
        AppState.player.customNodes.add(MapSet.UNITED_STATES)
        menu.binding.playGameButton.performClick()
        menu.binding.goProButton.performClick()
        val sets = next(menu).get() as MapSetSelectionActivity
        sets.mapSetButtons[sets.mapSets.indexOf(MapSet.UNITED_STATES)].getChildAt(0).performClick()
        val list = next(sets)
        val groups = ((list.get() as GameListActivity).binding.gameList as MapSetGameList).binding.groupList
        // The list position of Alabama's entry, found through its territory id among the adapter's
        // items.
        val index = groups.groupListAdapter.items.indexOfFirst { (it.itemData as? GameFlagData)?.territory?.id == ALABAMA }
        groups.binding.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Returns the controller of the screen reached after the tap, which is Alabama's game and
        // not the list.
        return AppRunner.settle(list)
    }

    private val TerritoryGuessGameActivity.ralmeNix get() = binding.ralmeNix

    /** Draws [flag] in the editor and taps its check button. */
    private fun check(controller: ActivityController<out Activity>, flag: FlagDesign) {
        val game = controller.get() as TerritoryGuessGameActivity
        game.ralmeNix.flag = flag
        game.ralmeNix.views.btnCheck.performClick()
        AppRunner.settle(controller)
    }

    private fun storedGame() = Executors.newSingleThreadExecutor().submit<app.data.game.Game> {
        // single fails unless exactly one game is stored; here only Alabama's game is played.
        AppDatabase.instance!!.loadOrCreatePlayer(res).let { AppDatabase.instance!!.loadGames(it, AppState.world, res); it.games.single() }
    }.get()

    private fun plain(color: PaletteColor) = FlagDesign(stripeColors = mutableListOf(color))

    @Test
    fun wrongCompleteGuessNarrowsAndIsListedAndARepeatGetsItsMessage() {
        val controller = openGame()
        val game = controller.get() as TerritoryGuessGameActivity
        check(controller, plain(PaletteColor.RED))
        // A complete but wrong guess counts as the first try.
        assertEquals(1, game.game.tries)
        // Stripe 0 is recorded as wrong in red.
        assertTrue(Pair(0, PaletteColor.RED) in game.game.wrongStripeColors)
        assertEquals(1, game.ralmeNix.views.rvwPreviousFlags.adapter!!.itemCount)
        check(controller, plain(PaletteColor.RED))
        // The same design again isn't counted: tries stays at 1, and a repeated-flag message is
        // shown.
        assertEquals(1, game.game.tries)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(res.getString(R.string.repeated_intro_same_flag)))
        // Started again, the app reads the game back: its try, its previous flag and its wrong part.
        controller.pause().stop()
        // A second openGame starts the app again and reopens Alabama's game from storage.
        val again = openGame().get() as TerritoryGuessGameActivity
        assertEquals(1, again.game.tries)
        assertEquals(1, again.ralmeNix.views.rvwPreviousFlags.adapter!!.itemCount)
        // The wrong stripe comes back on the editor as well, not only on the game.
        assertTrue(Pair(0, PaletteColor.RED) in again.ralmeNix.wrongStripeColors)
    }

    @Test
    fun rightFlagWinsAndPaysCoins() {
        val controller = openGame()
        val game = controller.get() as TerritoryGuessGameActivity
        check(controller, game.territory.items.first().copy() as FlagDesign)
        assertTrue(game.game.isFinished && storedGame().isFinished)
        // Starting from 0 coins, the level is one flag reward.
        assertEquals(HintCosts.FLAG_REWARD, AppState.player.level)
        // Closing the win dialog goes back to the list, telling it which game changed.
        (ShadowDialog.getLatestDialog() as CountdownDialog2).dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(game.isFinishing)
        // The result names the changed game by its id; 0 is only the default for a missing extra.
        assertEquals(game.game.id, shadowOf(game).resultIntent.getLongExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", 0))
    }

    @Test
    fun incompleteGuessGetsItsMessage() {
        val controller = openGame()
        val game = controller.get() as TerritoryGuessGameActivity
        // A back shape whose border can't be told from its fill.
        check(controller, plain(PaletteColor.WHITE).apply {
            backShape = game.territory.items.first().backShape
            backShapeColor = PaletteColor.RED
            backShapeBorderColor = PaletteColor.RED
        })
        // An incomplete design isn't counted as a try.
        assertEquals(0, game.game.tries)
        assertEquals("${res.getString(R.string.missing_shapes)} ${res.getString(R.string.missing_parts_hint)}",
            ShadowToast.getTextOfLatestToast())
    }

    /**
     * Depth-first search below the receiver for the hint item of the given type.
     */
    private fun ViewGroup.hintItem(type: HintType): HintItem? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (it is HintItem && it.hintType == type) it else (it as? ViewGroup)?.hintItem(type) }

    /** Opens the hints from the game's editor. */
    private fun openHints(game: ActivityController<out Activity>): ActivityController<out Activity> {
        (game.get() as TerritoryGuessGameActivity).ralmeNix.views.btnHints.performClick()
        return next(game.get())
    }

    @Test
    fun hintSpendsCoinsAndChangesTheFlag() {
        val controller = openGame(coins = 20)
        val game = controller.get() as TerritoryGuessGameActivity
        val hints = openHints(controller)
        (hints.get().window.decorView as ViewGroup).hintItem(HintType.SOLVE_STRIPE_COLORS)!!.performClick()
        AppRunner.settle(hints)
        // 20 coins minus the stripe-colors hint leaves 15, so that hint costs 5.
        assertEquals(20 - 5, AppState.player.level)
        hints.get().onBackPressed()
        returnFromHints(controller, hints)
        // The hint solved the first stripe's color, which is white.
        assertEquals(PaletteColor.WHITE, game.ralmeNix.flag.stripeColors.first())
    }

    private fun returnFromHints(game: ActivityController<out Activity>, hints: ActivityController<out Activity>) {
        // The game's pending for-result intent is answered with RESULT_OK and the hints screen's
        // result intent, as returning from it would do.
        shadowOf(game.get()).receiveResult(shadowOf(game.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(hints.get()).resultIntent)
        AppRunner.settle(game)
    }

    @Test
    fun fullRevealAsksFirstAndTheGameRechecksToAWin() {
        val controller = openGame(coins = 20)
        val hints = openHints(controller)
        (hints.get().window.decorView as ViewGroup).hintItem(HintType.REVEAL_FULL_FLAG)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(hints)
        // Confirming the dialog finishes the hints screen at once.
        assertTrue(hints.get().isFinishing)
        returnFromHints(controller, hints)
        assertTrue((controller.get() as TerritoryGuessGameActivity).game.isFinished)
        // 20 - 12 + reward: the full reveal costs 12, which leaves 8, and the win adds one flag
        // reward.
        assertEquals(20 - 12 + HintCosts.FLAG_REWARD, AppState.player.level)
    }

    @Test
    fun notEnoughCoinsRefusesTheHint() {
        val hints = openHints(openGame(coins = 1))
        (hints.get().window.decorView as ViewGroup).hintItem(HintType.SOLVE_STRIPE_COLORS)!!.performClick()
        // One coin is less than the hint costs, so only a message is shown.
        assertEquals(res.getString(R.string.msg_hint_coins_not_enough), ShadowToast.getTextOfLatestToast())
        // No coins were taken.
        assertEquals(1, AppState.player.level)
    }

    @Test
    fun rewardedAdGrantsCoins() {
        val hints = openHints(openGame())
        hints.get().findViewById<View>(R.id.coinsLayout).performClick()
        AppRunner.settle(hints)
        val dialog = (hints.get() as HintsActivity).supportFragmentManager.findFragmentByTag("more_coins_dialog") as CoinInfoDialogFragment
        // The dialog's title holds exactly one clickable span, which is clicked as a tap on that
        // text would.
        val link = dialog.binding.titleText
        (link.text as Spanned).getSpans(0, link.text.length, ActionClickableSpan::class.java).single().onClick(link)
        AppRunner.settle(hints)
        // Starting from 0, the ad grants 2 coins.
        assertEquals(2, AppState.player.level)
        assertTrue(ShadowDialog.getLatestDialog() is CountdownDialog)
        assertEquals("2", hints.get().findViewById<TextView>(R.id.coinsText).text.toString())
    }

    private companion object {
        /**
         * Alabama's territory id, compared against each list entry's territory.
         */
        const val ALABAMA = 404L
    }
}
