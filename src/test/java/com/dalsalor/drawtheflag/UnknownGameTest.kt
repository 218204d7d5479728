/*
 * Plays the unknown game the way a user reaches it. openUnknownGame starts the app, unlocks the
 * German set, taps through map-set selection to its game list and the unknown flags bar, and
 * returns the list together with the settled game's controller. draw puts a design into the editor
 * and checks it. storedGames reads the games back on another thread, so each test compares memory,
 * screen and storage.
 */
package com.dalsalor.drawtheflag

import android.app.Activity
import android.content.Intent
import app.data.game.ClockMark
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HintCosts
import app.design.FlagDesign
import app.design.PaletteColor
import app.state.AppState
import app.world.MapSet
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import game.ui.model.GameFlagData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The unknown game (job 12), opened from the game list's "unknown flags" bar. */
@RunWith(RobolectricTestRunner::class)
class UnknownGameTest {
    private val res = RuntimeEnvironment.getApplication().resources
    /**
     * A getter, so every use looks Bavaria up again in whatever AppState.world holds at that
     * moment.
     */
    private val bavaria get() = AppState.world.territoriesFor(MapSet.GERMANY).first { it.id == 701L }

    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Opens the screen that from last asked for and returns the controller of the screen the app
     * settles on.
     */
    private fun next(from: Activity) = AppRunner.settle(AppRunner.start(shadowOf(from).nextStartedActivity))

    /** Main menu -> map-set selection -> the (unlocked) German game list -> its unknown game. */
    private fun openUnknownGame(arrange: () -> Unit = {}): Pair<GameListActivity, ActivityController<out Activity>> {
        val menu = AppRunner.run().get() as MainMenuActivity
        AppState.player.customNodes.add(MapSet.GERMANY)
        // Runs after the start has loaded the player and before the game list is built, so games
        // it adds appear in that list.
        arrange()
        menu.binding.playGameButton.performClick()
        menu.binding.goProButton.performClick()
        val sets = next(menu).get() as MapSetSelectionActivity
        sets.mapSetButtons[sets.mapSets.indexOf(MapSet.GERMANY)].getChildAt(0).performClick()
        val list = next(sets)
        ((list.get() as GameListActivity).binding.gameList as MapSetGameList).binding.seeFlagsBar.performClick()
        // The list is read before settling; settle then returns the controller of the screen
        // reached after the bar's tap, which is the unknown game and not the list.
        return Pair(list.get() as GameListActivity, AppRunner.settle(list))
    }

    /** Draws [flag] in the editor (every change is checked) and taps check. */
    private fun draw(controller: ActivityController<out Activity>, flag: FlagDesign): UnknownGameActivity {
        val game = controller.get() as UnknownGameActivity
        game.binding.ralmeNix.flag = flag
        game.binding.ralmeNix.views.btnCheck.performClick()
        AppRunner.settle(controller)
        return game
    }

    private fun storedGames() = Executors.newSingleThreadExecutor().submit<List<Game>> {
        // Loads the player, fills its games from the database against the current world, and
        // returns that list.
        AppDatabase.instance!!.loadOrCreatePlayer(res).let { AppDatabase.instance!!.loadGames(it, AppState.world, res); it.games }
    }.get()

    @Test
    fun drawingATerritoryFlagWinsItsGameAndTheListShowsIt() {
        val (list, controller) = openUnknownGame()
        // A copy of Bavaria's first design, so the world's own design object isn't handed to the
        // editor.
        val game = draw(controller, bavaria.items.first().copy() as FlagDesign)
        assertTrue(storedGames().single { it.type == GameType.TERRITORY_GAME }.let { it.territoryId == 701L && it.isFinished })
        // Coins start at 0, so the level equals exactly one flag reward.
        assertEquals(HintCosts.FLAG_REWARD, AppState.player.level)
        // Closing the win dialog returns the found territories to the game list.

        ShadowDialog.getLatestDialog().dismiss()
        AppRunner.settle(controller)
        assertTrue(game.isFinishing)
        val result = shadowOf(game).resultIntent
        assertArrayEquals(longArrayOf(701L), result.getLongArrayExtra("com.dalsalor.drawtheflag.intent.extra.MultipleTerritoriesGuessed"))
        // Hands the game's result to the list as if the game had just returned.
        shadowOf(list).receiveResult(Intent(list, UnknownGameActivity::class.java), Activity.RESULT_OK, result)
        val items = (list.binding.gameList as MapSetGameList).binding.groupList.groups.flatMap { it.items }
        // Bavaria's entry in the list is marked right once the result is taken in.
        assertTrue((items.first { (it as GameFlagData).territory?.id == 701L } as GameFlagData).isRight)
        // Started again, the app reads the found territory's game back with its flag.
        closeDatabase()
        // A new start after closing the database reads the territory game from storage.
        AppRunner.run()
        val found = AppState.player.games.single { it.type == GameType.TERRITORY_GAME }
        // equalsDesign compares the designs, so the stored flag must match the world's flag by
        // content.
        assertTrue(FlagDesign.equalsDesign(bavaria.items.first(), found.flag!!))
    }

    @Test
    fun newDesignIsKeptAsATryAndAFoundFlagGetsItsMessage() {
        lateinit var won: Game
        // Before the list is built, the hook adds a territory game for Bavaria with guess set to
        // now.
        val (_, controller) = openUnknownGame {
            won = Game.createTerritoryGame(AppState.player, bavaria.map!!, bavaria).apply { guess = ClockMark.now() }
            AppState.player.games.add(won)
        }
        val game = controller.get() as UnknownGameActivity
        // The tries are read before drawing, so the test checks the increment rather than an
        // absolute count.
        val tries = game.game.tries
        draw(controller, FlagDesign(stripeColors = mutableListOf(PaletteColor.RED)))
        assertEquals(tries + 1, game.game.tries)
        assertTrue(ShadowToast.showedToast(res.getString(R.string.unknown_game_new_flag_germany)))
        assertEquals(PaletteColor.RED, game.binding.ralmeNix.previousFlags.first().stripeColors.single())
        // The stored tries of the unknown game equal those in memory, so each try is saved.
        assertEquals(game.game.tries, storedGames().single { it.type == GameType.UNKNOWN_TERRITORY_GAME }.tries)
        // Bavaria's flag was already found: a message, no coins and no new game.
        draw(controller, bavaria.items.first().copy() as FlagDesign)
        // The match message is formatted with an empty second argument and compared only up to its
        // first " (", so the check holds whatever follows there.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(res.getString(R.string.unknown_game_match, bavaria.name, "").substringBefore(" (")))
        assertEquals(0, AppState.player.level)
        assertFalse(game.game.isFinished)
        // Only the game the hook added is a territory game; no second one was created for Bavaria.
        assertEquals(listOf(won), AppState.player.games.filter { it.type == GameType.TERRITORY_GAME })
    }

    @Test
    fun failedSaveOfTheFoundGamesTakesTheWinBack() {
        val (_, controller) = openUnknownGame()
        val game = controller.get() as UnknownGameActivity
        // No game can be inserted any more.
        Executors.newSingleThreadExecutor().submit { AppDatabase.instance!!.openHelper.writableDatabase
            .execSQL("CREATE TRIGGER no_games BEFORE INSERT ON games BEGIN SELECT RAISE(ABORT, 'full'); END") }.get()
        // The drawing matches Bavaria, so winning would insert a territory game, which the trigger
        // refuses.
        draw(controller, bavaria.items.first().copy() as FlagDesign)
        // The toast joins the insert error and the returned-coins text with one space.
        assertTrue(ShadowToast.showedToast(
            "${res.getString(R.string.exceptionInsertGame)} ${res.getString(R.string.txt_returned_coins_without_signing_in)}"))
        assertEquals(0, AppState.player.level)
        // The game isn't marked finished, and its screen stays open.
        assertFalse(game.game.isFinished || game.isFinishing)
        assertTrue(storedGames().none { it.type == GameType.TERRITORY_GAME })
    }
}
