/*
 * Exercises the invented flag list, a flag's own screen and the folder manager through the real UI
 * under Robolectric. Each test launches the app, opens the list from the main menu, then taps,
 * types and presses back. Helpers find views by their visible text and pass a finished screen's
 * result to the list by hand before reading the groups it shows. Persistence is checked by
 * launching again, which reloads AppState.player from the database, and the static database is
 * closed after every test.
 */
package com.dalsalor.drawtheflag

import android.app.Activity
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.data.game.GameType
import app.picker.AlertBuilder
import app.state.AppState
import app.ui.adapter.FolderListAdapter
import com.dalsalor.drawtheflag.activity.GameFolderListActivity
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** My flags, the invented flag screen and the game folder manager, run from the main menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyFlagsTest {
    /**
     * The database instance is static, so it is closed and cleared for the next test to open its
     * own.
     */
    @After
    fun closeDatabase() {
        // It is cleared even when the test that sets it fails partway, so later tests keep
        // Robolectric's default spinner selection.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * The search is depth-first: the view itself, then its children in index order. The first
     * TextView whose whole text matches wins, and it returns null if none does.
     */
    private fun View.withText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** Clicks the view that handles clicks on the text, as a finger on it would. */
    private fun Activity.tap(text: String) {
        // Throws if no view on screen shows exactly this text.
        var view: View? = window.decorView.withText(text)!!
        // Text often sits inside a clickable row, so parents are climbed to the nearest one with a
        // listener; climbing past the decor view fails the cast.
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun myFlags(): ActivityController<out Activity> {
        val menu = AppRunner.run().get() as MainMenuActivity
        menu.binding.playGameButton.performClick()
        menu.binding.howToMakeUsDoMoreButton.performClick()
        // Follows whatever the menu started and lets that screen settle.
        return AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity))
    }

    /** Taps a folder's "new flag" row; the flag is created and its screen opens. */
    private fun newFlag(list: ActivityController<out Activity>, name: String): InventedGameActivity {
        list.get().tap(list.get().getString(R.string.common_newGame))
        val game = AppRunner.settle(list).get() as InventedGameActivity
        // Types into whichever field the new screen made active; if none is active, this fails
        // here.
        game.activeEditText!!.setText(name)
        return game
    }

    /** Goes back from a screen and hands its result to the list, as the system does. */
    private fun leave(list: ActivityController<out Activity>, screen: androidx.activity.ComponentActivity) {
        // Idling runs what the back press posted.
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Pops the request the list made for a result; there must be one, or reading its intent
        // throws.
        val request = shadowOf(list.get()).nextStartedActivityForResult
        // Delivers the screen's result code and data to the list as if the system returned them.
        shadowOf(list.get()).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppRunner.settle(list)
    }

    /**
     * Each folder name is paired with its flags' names, in the order the list holds them.
     */
    private fun shownFlags(list: ActivityController<out Activity>) =
        ((list.get() as InventedGameListActivity).binding.groupList as InventedGameGroupList).groups
            .map { group -> group.name to group.items.map { (it as game.ui.model.GameFlagData).name } }

    private fun folderManager(list: ActivityController<out Activity>): GameFolderListActivity {
        ((list.get() as InventedGameListActivity).binding.button as View).performClick()
        return AppRunner.settle(list).get() as GameFolderListActivity
    }

    private fun enterName(name: String) {
        // Uses only the latest dialog, which must be an AlertBuilder with an editText and an
        // okButton.
        val dialog = ShadowDialog.getLatestDialog() as AlertBuilder
        dialog.findViewById<EditText>(R.id.editText).setText(name)
        dialog.findViewById<View>(R.id.okButton).performClick()
    }

    /**
     * Only laid-out rows have a holder; a missing one fails the cast.
     */
    private fun GameFolderListActivity.row(position: Int) =
        binding.folderList.findViewById<RecyclerView>(R.id.folderRecyclerView)
            .findViewHolderForAdapterPosition(position) as FolderListAdapter.FolderViewHolder

    private fun GameFolderListActivity.addFolder(name: String) {
        tap(getString(R.string.action_add_folder))
        enterName(name)
        // The first idle runs the dialog's click. The sleep gives work on other threads time to
        // post back, and the second idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newFlagIsEditedNamedAndListedAfterLeaving() {
        val list = myFlags()
        val game = newFlag(list, "Utopia")
        val texts = game.binding.ralmeNix.views.textGroupSelector.binding
        val contents = game.findViewById<EditText>(R.id.contentsEditText)
        contents.setText("HELLO")
        // A second text keeps the first, and choosing the first shows it again.
        texts.addTextButton.performClick()
        // Idling lets the added text become the one being edited before WORLD is typed.
        shadowOf(Looper.getMainLooper()).idle()
        contents.setText("WORLD")
        // Selecting position 0 goes back to the first text, and idling delivers that selection.
        texts.spinner.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("HELLO", contents.text.toString())
        leave(list, game)
        assertEquals(listOf("My flags" to listOf("Utopia")), shownFlags(list))
        // The app starts again from the database.
        myFlags()
        // The relaunch has reloaded the player, so this is what the database holds; single also
        // shows that no extra game row was stored.
        val stored = AppState.player.games.single()
        assertEquals("Utopia", stored.name)
        assertEquals(listOf("HELLO", "WORLD"), stored.flag!!.texts.map { it.contents })
    }

    @Test
    fun downloadWritesPngOfTheFlagWithoutOverwriting() {
        val game = newFlag(myFlags(), "Utopia")
        shadowOf(game.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Two downloads use the same name: the first writes Utopia.png, and the second must pick
        // another name.
        repeat(2) {
            game.findViewById<View>(R.id.btnDownload).performClick()
            (ShadowDialog.getLatestDialog() as picker.DismissListener).binding.button1.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val bytes = File(downloads, "Utopia.png").readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Width is the player's rank pixel size, and height follows the design's ratio, truncated:
        // width 500 at ratio 1.5 gives 333.
        assertEquals(AppState.player.rankInfo.pixels, png.width)
        assertEquals((png.width / game.binding.ralmeNix.flag.mainDesign.ratio).toInt(), png.height)
        // The second save got the suffix instead of replacing the first file.
        assertTrue(File(downloads, "Utopia (1).png").length() > 0)
    }

    @Test
    fun deleteRemovesTheFlag() {
        val list = myFlags()
        leave(list, newFlag(list, "Utopia"))
        list.get().tap("Utopia")
        val game = AppRunner.settle(list).get() as InventedGameActivity
        shadowOf(game).clickMenuItem(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(list)
        // Deleting finishes the screen itself, so its result is handed over here rather than
        // through leave, which would press back again.
        assertTrue(game.isFinishing)
        shadowOf(list.get()).receiveResult(shadowOf(list.get()).nextStartedActivityForResult.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        assertEquals(listOf("My flags" to emptyList<String>()), shownFlags(list))
        myFlags()
        // The game row stays in the database, marked deleted, while the list no longer shows it.
        assertEquals(GameType.DELETED_INVENTED_FLAG_GAME, AppState.player.games.single().type)
    }

    @Test
    fun foldersAreCreatedRenamedReorderedAndDeleted() {
        val list = myFlags()
        val folders = folderManager(list)
        folders.addFolder("Second")
        folders.row(1).renameButton.performClick()
        enterName("Renamed")
        AppRunner.settle(list)
        // A drag of the second folder onto the first.
        folders.binding.folderList.folderMoveListener!!(1, 0)
        AppRunner.settle(list)
        leave(list, folders)
        assertEquals(listOf("Renamed", "My flags"), shownFlags(list).map { it.first })

        val again = folderManager(list)
        // After the move, row 1 is My flags. It holds no flags, so a plain confirmation dialog
        // deletes it.
        again.row(1).deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(list)
        leave(list, again)
        assertEquals(listOf("Renamed"), shownFlags(list).map { it.first })
        // The deletion is stored: a new start lists the same.
        myFlags()
        assertEquals(listOf("Renamed"), AppState.player.visibleCustomTexts.map { it.name })
    }

    @Test
    fun folderWithFlagsIsDeletedWithThemOnlyOnceTickedAndTheLastFolderStays() {
        val list = myFlags()
        leave(list, newFlag(list, "Utopia"))
        val folders = folderManager(list)
        // With only one folder, deleting it is refused with a toast.
        folders.row(0).deleteButton.performClick()
        assertEquals(folders.getString(R.string.folder_delete_last_error), ShadowToast.getTextOfLatestToast())

        folders.addFolder("Second")
        folders.row(0).deleteButton.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertBuilder
        // Quantity 1 picks the singular form, and the folder name and flag count fill its
        // arguments.
        assertEquals(folders.resources.getQuantityString(R.plurals.symbol_folder_count_one, 1, "My flags", 1), ask.message)
        val ok = ask.findViewById<View>(R.id.okButton)
        assertFalse(ok.isEnabled)
        ask.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        ok.performClick()
        AppRunner.settle(list)
        leave(list, folders)
        // Only Second is left, and it is empty: Utopia went with the deleted folder.
        assertEquals(listOf("Second" to emptyList<String>()), shownFlags(list))
        myFlags()
        assertEquals(GameType.DELETED_INVENTED_FLAG_GAME, AppState.player.games.single().type)
    }

    @Test
    fun flagDraggedToTheFrontOfItsFolderOrMovedToAnotherFolderStaysThere() {
        val list = myFlags()
        leave(list, newFlag(list, "First"))
        leave(list, newFlag(list, "Second"))
        val groups = (list.get() as InventedGameListActivity).binding.groupList as InventedGameGroupList
        // A long press on a flag starts its drag, which dims the row until it is let go.
        val recycler = groups.binding.recyclerView
        // The row at adapter position 2 is pressed, and the same point is used for both down and
        // up.
        val row = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        val touch = { action: Int -> recycler.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, row.left + row.width / 2f, row.top + row.height / 2f, 0)) }
        touch(MotionEvent.ACTION_DOWN)
        // Holding down for a second is longer than the long-press timeout, so the drag starts
        // before release.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(0.5f, row.alpha)
        touch(MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The move itself is reported straight to the list's move listener rather than by
        // dragging.
        groups.itemMoveListener!!(0, 1, 0, 0)
        AppRunner.settle(list)
        assertEquals(listOf("My flags" to listOf("Second", "First")), shownFlags(list))
        // A fresh start from the database shows the same order, so the move was stored.
        assertEquals(listOf("My flags" to listOf("Second", "First")), shownFlags(myFlags()))

        // "First" is moved from its screen to a new folder; the list shows it there at once.
        val again = myFlags()
        val folders = folderManager(again)
        folders.addFolder("Other")
        leave(again, folders)
        again.get().tap("My flags")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        again.get().tap("First")
        val game = AppRunner.settle(again).get() as InventedGameActivity
        // The folder spinner tells its listener only of a changed selection, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        shadowOf(game).clickMenuItem(R.id.action_move)
        val move = ShadowDialog.getLatestDialog() as app.picker.PositionDialog
        move.findViewById<android.widget.Spinner>(R.id.region_spinner).setSelection(1)
        // Idling delivers the selection to the listener before the secondary button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        move.binding.secondaryButton.performClick()
        AppRunner.settle(again)
        leave(again, game)
        assertEquals(listOf("My flags" to listOf("Second"), "Other" to listOf("First")), shownFlags(again))
    }
}
