/*
 * Plays the map-set selection and game list screens through the real UI under Robolectric,
 * starting from the launcher and the main menu. Before opening the selection, a test sets the
 * player's coins and unlocked sets on AppState.player. After acting, it reads the database back on
 * a worker thread through stored and compares. Helpers follow screens started by clicks, confirm
 * dialogs, and hand a settings screen's result to the list by hand; the static database is closed
 * after each test.
 */
package com.dalsalor.drawtheflag

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.data.game.GameType
import app.data.game.Player
import app.state.AppState
import app.world.MapSet
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.OffsetDateTime
import java.util.concurrent.Executors

/** Map-set selection, the game list and its settings, run from the main menu as a user would. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The set's id, as carried in the MapSetId intent extra.
     */
    private val germany = MapSet.GERMANY.id

    /**
     * Closed and cleared so the next test opens the database afresh.
     */
    @After
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Blocks on the result of a new single-thread executor, so the work runs off the main thread.
     * Its idle worker thread waits, so AppRunner doesn't count it as busy; a failure in the task
     * comes back wrapped by get.
     */
    private fun <T> inBackground(task: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { task() }.get()

    /** The player and games as the database holds them now. */
    private fun stored(): Player = inBackground {
        // Loads or creates the player, fills in its games against the current world, and returns
        // the player.
        AppDatabase.instance!!.loadOrCreatePlayer(app.resources).also { AppDatabase.instance!!.loadGames(it, AppState.world, app.resources) }
    }

    /** The map-set selection, opened from the main menu by a player with these coins and sets. */
    private fun mapSets(coins: Int, vararg unlocked: MapSet): ActivityController<out Activity> {
        val menu = AppRunner.run().get() as MainMenuActivity
        // These are set after the launch has loaded the player, so the screens opened next see
        // them; level holds the coins, as the title checks below show.
        AppState.player.level = coins
        AppState.player.customNodes.addAll(unlocked)
        menu.binding.playGameButton.performClick()
        menu.binding.goProButton.performClick()
        return AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity))
    }

    /**
     * Buttons follow the order of mapSets; a set missing from it gives index -1 and throws.
     */
    private fun MapSetSelectionActivity.button(set: MapSet) = mapSetButtons[mapSets.indexOf(set)]

    /** Germany's game list, opened through the map-set selection. */
    private fun gameList(): ActivityController<out Activity> {
        val screen = mapSets(0, MapSet.GERMANY).get() as MapSetSelectionActivity
        // Clicking child 0 of a set's button opens that set.
        screen.button(MapSet.GERMANY).getChildAt(0).performClick()
        return AppRunner.settle(AppRunner.start(shadowOf(screen).nextStartedActivity))
    }

    /** Runs the looper and the background tasks until the activity starts another screen; that screen's intent. */
    private fun startedBy(activity: Activity): Intent {
        // Runs at most 200 rounds of 20 ms, about four seconds. Peeking first leaves the queue
        // intact until something arrives, and that is then popped.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(activity).peekNextStartedActivity() != null) return shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    /**
     * Presses the positive button of whichever AlertDialog opened last.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Collects the text of every TextView depth-first in child order, buttons included.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun lockedSetOpensOnlyOnceUnlockedWithEnoughCoins() {
        val controller = mapSets(45)
        val screen = controller.get() as MapSetSelectionActivity
        // The title shows the player's coins.
        assertEquals("45", screen.binding.titleText.text.toString())
        // Brazil costs 55: its unlock is not offered; Germany (40) is, and a locked set opens nothing.
        assertFalse(screen.button(MapSet.BRAZIL).findViewById<Button>(R.id.unlockButton).isEnabled)
        screen.button(MapSet.GERMANY).getChildAt(0).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.button(MapSet.GERMANY).findViewById<Button>(R.id.unlockButton).performClick()
        confirm()
        AppRunner.settle(controller)
        // 45 coins less Germany's 40 leaves 5, shown in both the title and the database.
        assertEquals("5", screen.binding.titleText.text.toString())
        val player = stored()
        assertEquals(5, player.level)
        // The unlocked set is stored in customNodes.
        assertEquals(listOf(MapSet.GERMANY), player.customNodes)
        // Now 5 coins are not enough for any other set.
        assertFalse(screen.button(MapSet.SPAIN).findViewById<Button>(R.id.unlockButton).isEnabled)
        screen.button(MapSet.GERMANY).getChildAt(0).performClick()
        val list = shadowOf(screen).nextStartedActivity
        assertEquals(GameListActivity::class.java.name, list.component!!.className)
        // This extra tells the list which set to show.
        assertEquals(germany, list.getIntExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", 0))
    }

    @Test
    fun gameListShowsTheSetsTerritoriesAndSavesTheGuessedOnlySwitch() {
        val controller = gameList()
        val list = controller.get() as GameListActivity
        val territories = AppState.world.territoriesFor(MapSet.GERMANY)
        // The count reads guessed/total: none guessed of all of Germany's territories.
        assertEquals("(0/${territories.size})", list.binding.countText.text.toString())
        val shown = texts(list.binding.gameList)
        assertTrue(territories.all { it.name in shown })
        // Clicking this layout flips the guessed-only switch, which is then saved.
        list.binding.gameList.binding.gameListLayout.performClick()
        AppRunner.settle(controller)
        assertTrue(stored().settings.showGuessedTerritoriesOnly)
        // Nothing is guessed yet: no territory is left and the "no guessed flags" note shows.
        assertEquals("(0)", list.binding.countText.text.toString())
        assertEquals(View.VISIBLE, list.binding.gameList.binding.noGuessedLayout.visibility)
    }

    @Test
    fun gameListIsTitledWithTheOpenedSet() {
        val screen = mapSets(0, MapSet.SPAIN, MapSet.ITALY).get() as MapSetSelectionActivity
        for ((set, name) in listOf(MapSet.SPAIN to "Spain", MapSet.ITALY to "Italy")) {
            screen.button(set).getChildAt(0).performClick()
            // Started without settling, since only the title set on creation is checked.
            val list = AppRunner.start(shadowOf(screen).nextStartedActivity).get() as GameListActivity
            assertEquals(name, list.binding.titleText.text.toString())
        }
    }

    @Test
    fun territoryTapStartsItsGameNewOrInProgress() {
        val list = gameList().get() as GameListActivity
        val recycler = list.binding.gameList.binding.groupList.binding.recyclerView
        // Adapter position 1 holds the first territory of Germany's first sorted map, as the
        // territoryId check shows.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val game = startedBy(list)
        assertEquals(TerritoryGuessGameActivity::class.java.name, game.component!!.className)
        val created = stored().games.single()
        assertEquals(GameType.TERRITORY_GAME, created.type)
        assertEquals(AppState.world.getSortedMapsBySet(MapSet.GERMANY).first().pages.first().id, created.territoryId)
        // This extra tells the game screen the new game's id.
        assertEquals(created.id, game.getLongExtra("com.dalsalor.drawtheflag.intent.extra.GameId", 0))
        // Back on a new list, the same territory continues that game.
        val again = AppRunner.start(Intent(app, GameListActivity::class.java).putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", germany)).get()
        (again as GameListActivity).binding.gameList.binding.groupList.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(created.id, startedBy(again).getLongExtra("com.dalsalor.drawtheflag.intent.extra.GameId", 0))
        // There is still one game: the tap reused the existing game instead of creating another.
        assertEquals(1, stored().games.size)
    }

    @Test
    fun settingsSaveTheOptionAndChangeMapResetsFinishedGames() {
        val controller = gameList()
        val list = controller.get() as GameListActivity
        list.binding.gameList.binding.groupList.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        startedBy(list)
        val game = AppState.player.games.single()
        // Giving the game a guess time and storing it makes it a finished game for the reset
        // below.
        game.guess = OffsetDateTime.now()
        inBackground { AppDatabase.instance!!.updateGame(game, app.resources) }

        // Opens settings from the menu and keeps the intent to pair the result with its request.
        fun settings(): Pair<Intent, ActivityController<out Activity>> {
            shadowOf(list).clickMenuItem(R.id.menuSettings)
            val intent = shadowOf(list).nextStartedActivity
            return intent to AppRunner.settle(AppRunner.start(intent))
        }
        fun returnResult(intent: Intent, settings: Activity) {
            // The settings screen must have finished itself before its result is handed to the
            // list.
            assertTrue(settings.isFinishing)
            shadowOf(list).receiveResult(intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        }

        // The option switch, saved on leaving.
        val (first, option) = settings()
        ((option.get() as GameListSettingsActivity).binding.firstSettingsArea as View).performClick()
        (option.get() as GameListSettingsActivity).onBackPressedDispatcher.onBackPressed()
        // Settling lets the back press run to completion before the result is read.
        AppRunner.settle(option)
        returnResult(first, option.get())
        assertTrue(stored().settings.countDependencies)

        // "Change map", confirmed: the finished game is reset and the list starts again.
        val (second, change) = settings()
        ((change.get() as GameListSettingsActivity).binding.secondSettingsArea as View).performClick()
        // Change map asks for confirmation first.
        confirm()
        AppRunner.settle(change)
        returnResult(second, change.get())
        // Settling the list follows the new GameListActivity it starts after the reset.
        val restarted = AppRunner.settle(controller).get() as GameListActivity
        assertTrue(list.isFinishing && restarted !== list)
        // The guessed game's row is kept, marked reset, and the count is back to zero guessed.
        assertEquals(GameType.RESETTED_TERRITORY_GAME, stored().games.single().type)
        assertEquals("(0/${AppState.world.territoriesFor(MapSet.GERMANY).size})", restarted.binding.countText.text.toString())
    }

    /**
     * The sw600dp qualifier makes the settings menu item open a dialog on the list rather than a
     * separate screen.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletSettingsDialogSavesTheOptionOnClose() {
        val controller = gameList()
        val list = controller.get() as GameListActivity
        shadowOf(list).clickMenuItem(R.id.menuSettings)
        val dialog = list.settingsDialog!!
        dialog.binding.primaryButton.performClick()
        // The option is checked only after dismissing and settling, so the save on close is what
        // is tested.
        dialog.dismiss()
        AppRunner.settle(controller)
        assertTrue(stored().settings.countDependencies)
    }

    @Test
    fun screensWithoutAMapSetCloseWithAMessage() {
        // The app is launched once first; the screens are then started directly, with no MapSetId
        // extra.
        AppRunner.run()
        for (screen in listOf(GameListActivity::class.java, GameListSettingsActivity::class.java)) {
            val activity = AppRunner.start(Intent(app, screen)).get()
            assertTrue(activity.isFinishing)
            assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        }
    }
}
