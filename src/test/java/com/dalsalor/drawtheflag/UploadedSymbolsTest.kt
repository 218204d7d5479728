/*
 * Drives uploaded symbols through real screens. newFlag opens a new invented flag from the menu,
 * picker opens its symbol picker on uploaded symbols, and uploadedSymbols moves on to the upload
 * screen. upload fakes the document picker: it registers PNG bytes for a content URI and returns
 * that URI as the result. stored and storedPlayer read rows back on another thread, and drawn
 * renders views, so each test can check memory, database, files and pixels.
 */
package com.dalsalor.drawtheflag

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.symbolTypeButton
import app.data.game.UploadedSymbol
import app.design.Emblem
import app.grouplist.GroupListView
import app.picker.AlertBuilder
import app.picker.PositionDialog
import app.picker.SymbolPickerDialog
import app.state.AppState
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.SymbolFolderListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import game.ui.model.GroupListEntryType
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors

/** Uploaded symbols, reached from the invented flag's symbol picker, and their folders. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadedSymbolsTest {
    /** Spinners tell their listener only of a changed selection, as on a device. */
    @Before
    fun realSpinners() {
        // Set before each test, so setSelection in the picker and the move dialog reaches the
        // listener only when the position really changes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun closeDatabase() {
        // Cleared again, so other test classes keep Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search that checks the receiver itself first, then its children in order; it
     * matches only a TextView whose whole text equals text.
     */
    private fun View.withText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /**
     * A leaf that isn't a group throws a ClassCastException, which runCatching turns into null so
     * the search goes on. firstNotNullOf throws when no RecyclerView is found at all.
     */
    private fun View.recycler(): RecyclerView =
        this as? RecyclerView ?: (0 until (this as ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).recycler() }.getOrNull() }

    /** A new invented flag, opened from the main menu's "my flags". */
    private fun newFlag(): ActivityController<out Activity> {
        val menu = AppRunner.run().get() as MainMenuActivity
        menu.binding.howToMakeUsDoMoreButton.performClick()
        val list = AppRunner.settle(AppRunner.start(shadowOf(menu).nextStartedActivity))
        var v = list.get().window.decorView.withText(list.get().getString(R.string.common_newGame))!!
        // Climbs from the text to the first view, itself included, that has a click listener: the
        // view a tap on that text would reach.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Returns the controller of the screen the app settles on after the tap, which is the new
        // flag's editor.
        return AppRunner.settle(list)
    }

    /** The symbol picker of the flag's symbol, showing the uploaded symbols. */
    private fun picker(game: InventedGameActivity): SymbolPickerDialog {
        game.binding.ralmeNix.views.symbolGroupSelector.binding.symbolSelector.binding.symbolTypeButton.performClick()
        idle()
        // Position 1 of the type spinner switches the picker to uploaded symbols; the idle lets
        // its listener refill the picker.
        return (ShadowDialog.getLatestDialog() as SymbolPickerDialog).also { it.binding.typeSpinner.setSelection(1); idle() }
    }

    /** Opens the uploaded symbols screen from the picker; the flag's screen stops meanwhile, as on a device. */
    private fun uploadedSymbols(game: ActivityController<out Activity>, dialog: SymbolPickerDialog): ActivityController<out Activity> {
        dialog.binding.uploadedSymbolsButton.performClick()
        // Robolectric doesn't move the opener's lifecycle when another activity starts, so the
        // flag's screen is paused and stopped here.
        game.pause().stop()
        return AppRunner.settle(AppRunner.start(shadowOf(game.get()).nextStartedActivity))
    }

    private fun uploadedSymbolsOfANewFlag() = newFlag().let { uploadedSymbols(it, picker(it.get() as InventedGameActivity)) }

    /** Taps the row of the symbol list that [match] picks. */
    private fun GroupListView.tap(match: (game.ui.model.GroupListAdapterViewData) -> Boolean) {
        // An index of -1 (no match) leaves no view holder, so the !! below fails the test.
        val index = groupListAdapter.items.indexOfFirst(match)
        val list = recycler()
        // Scrolling first ensures that a holder exists for rows outside the visible part.
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /** Taps the folder's "add" row and hands back [image] as the picked file, named [name]. */
    private fun upload(screen: ActivityController<out Activity>, image: Bitmap, name: String) {
        val activity = screen.get() as UploadedSymbolsActivity
        activity.binding.symbolGroupList.tap { it.type == GroupListEntryType.NEW_ITEM }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The for-result start is also recorded among plain started activities; that copy is taken
        // off here so later nextStartedActivity reads don't see it.
        shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        val uri = Uri.parse("content://picked/$name")
        // The PNG bytes are what the shadow content resolver serves when the app opens this URI.
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        // Delivered with RESULT_OK and the URI as data, as a document picker returns a chosen
        // file.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        AppRunner.settle(screen)
    }

    /**
     * An 8x8 bitmap filled with one color, so every pixel, the centre included, has that color.
     */
    private fun square(color: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** The player as the database holds it, with its uploaded symbols. */
    private fun storedPlayer(activity: Activity): app.data.game.Player =
        Executors.newSingleThreadExecutor().submit<app.data.game.Player> {
            // Loads the player, then fills its folders and its uploaded symbols from the database.
            AppDatabase.instance!!.run { loadOrCreatePlayer(activity.resources).also { loadSymbolFolders(it, activity.resources); loadUploadedSymbols(it, activity.resources) } }
        }.get()

    /**
     * The uploaded symbol rows live in the player's folders list.
     */
    private fun stored(activity: Activity): List<UploadedSymbol> = storedPlayer(activity).folders

    private fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    /** The flag screen's symbol picker, its uploaded symbols screen, and the first image uploaded there, picked on the flag. */
    private fun placeUploadedSymbol(color: Int): ActivityController<out Activity> {
        val game = newFlag()
        val dialog = picker(game.get() as InventedGameActivity)
        val screen = uploadedSymbols(game, dialog)
        upload(screen, square(color), "red dot.png")
        (screen.get() as UploadedSymbolsActivity).onBackPressedDispatcher.onBackPressed()
        // The upload screen is left with back, and the flag's screen is then brought back through
        // restart, start and resume.
        game.restart().start().resume()
        // Back on the picker's window, it reads the folders and symbols again.
        dialog.onWindowFocusChanged(true)
        idle()
        // Position 1 of the picker's list holds the uploaded image; tapping it places the image on
        // the flag.
        dialog.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        return game
    }

    @Test
    fun anImagePickedFromTheEditorIsStoredListedAndDrawnOnTheFlag() {
        val game = placeUploadedSymbol(Color.RED)
        val symbol = AppState.player.folders.single()
        val file = File(File(game.get().filesDir, "symbols"), symbol.filename)
        // The file name keeps the picked name, with the space turned into an underscore, followed
        // by a 14-digit and a 4-digit part.
        assertTrue(file.name, file.name.matches(Regex("red_dot_\\d{14}_\\d{4}\\.png")))
        // The centre pixel (4, 4) of the saved file decodes to the uploaded red.
        assertEquals(Color.RED, file.inputStream().use { android.graphics.BitmapFactory.decodeStream(it) }.getPixel(4, 4))
        val row = stored(game.get()).single()
        // The row stores the name without its extension, no transparency for an opaque square, and
        // the first visible custom folder.
        assertEquals(listOf(symbol.id, "red dot", false, AppState.player.visibleCustomFolders.first().id),
            listOf(row.id, row.name, row.hasTransparency, row.folderId))
        val nix = (game.get() as InventedGameActivity).binding.ralmeNix
        assertEquals(symbol, nix.flag.symbols.single().type.uploadedSymbol)
        val flag = nix.views.flagView.drawn()
        // The symbol is really drawn: the flag view's centre pixel is red.
        assertEquals(Color.RED, flag.getPixel(flag.width / 2, flag.height / 2))
    }

    @Test
    fun deletingAUsedSymbolTakesItOffItsFlagAndDeletesItsFile() {
        val game = placeUploadedSymbol(Color.RED)
        val sun = (game.get() as InventedGameActivity).game
        // The path is taken before the delete, while the symbol is still in the player's list.
        val file = File(File(game.get().filesDir, "symbols"), AppState.player.folders.single().filename)
        // In the same session, the symbol is deleted from the flag's own picker.
        val screen = uploadedSymbols(game, picker(game.get() as InventedGameActivity))
        val activity = screen.get() as UploadedSymbolsActivity
        activity.binding.symbolGroupList.tap { it.type == GroupListEntryType.ITEM }
        // With one symbol picked, the title uses the singular form of the plural resource.
        assertEquals(activity.resources.getQuantityString(R.plurals.title_uploaded_symbol, 1, 1), activity.binding.textView.text.toString())
        activity.binding.imageView4.performClick()
        idle()
        val ask = ShadowDialog.getLatestDialog() as AlertBuilder
        assertEquals("Delete symbol", ask.title)
        // The box is ticked before OK; the checks that follow expect the symbol to be taken off
        // its flag and its file deleted.
        ask.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        ask.findViewById<View>(R.id.okButton).performClick()
        AppRunner.settle(screen)
        assertEquals(Emblem.none, sun.flag!!.symbols.single().type)
        // The games are loaded again to see that the flag's change was also stored.
        val stored = Executors.newSingleThreadExecutor().submit<app.data.game.Player> {
            AppDatabase.instance!!.run { loadOrCreatePlayer(activity.resources).also { loadGames(it, AppState.world, activity.resources) } }
        }.get()
        assertEquals(Emblem.none, stored.games.single { it.id == sun.id }.flag!!.symbols.single().type)
        // The row isn't removed: it stays, with deleted set.
        assertTrue(stored(activity).single().deleted)
        assertFalse(file.exists())
        assertEquals(listOf(emptyList<Any?>()), activity.binding.symbolGroupList.groups.map { it.items })
    }

    @Test
    fun theTopPanelOpensAndClosesWithItsBar() {
        val activity = uploadedSymbolsOfANewFlag().get() as UploadedSymbolsActivity
        val panel = activity.binding.linearLayout
        assertEquals(View.VISIBLE, panel.visibility)
        activity.binding.relativeLayout.performClick()
        // Idling for one second lets the toggle's delayed work finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, panel.visibility)
        activity.binding.relativeLayout.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, panel.visibility)
    }

    @Test
    fun aSymbolMovedToANewFolderShowsThere() {
        val screen = uploadedSymbolsOfANewFlag()
        val activity = screen.get() as UploadedSymbolsActivity
        upload(screen, square(Color.RED), "red.png")
        activity.binding.helpButton.performClick()
        // The help button opens the folder list for a result, and the list is started from that
        // recorded intent.
        val folders = AppRunner.settle(AppRunner.start(shadowOf(activity).nextStartedActivityForResult.intent)).get() as SymbolFolderListActivity
        var add = folders.window.decorView.withText(folders.getString(R.string.action_add_folder))!!
        while (!add.hasOnClickListeners()) add = add.parent as View
        add.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertBuilder).let { it.findViewById<EditText>(R.id.editText).setText("Second"); it.findViewById<View>(R.id.okButton).performClick() }
        AppRunner.settle(AppRunner.start(folders.intent))
        folders.onBackPressedDispatcher.onBackPressed()
        idle()
        // The folder list's result code and intent are handed to the symbols screen, as returning
        // from it would do.
        shadowOf(activity).receiveResult(folders.intent, shadowOf(folders).resultCode, shadowOf(folders).resultIntent)
        idle()
        assertEquals(listOf("My symbols", "Second"), activity.binding.symbolGroupList.groups.map { it.name })
        activity.binding.symbolGroupList.tap { it.type == GroupListEntryType.GROUP && it.group!!.name == "My symbols" }
        activity.binding.symbolGroupList.tap { it.type == GroupListEntryType.ITEM }
        activity.binding.imageView5.performClick()
        idle()
        val move = ShadowDialog.getLatestDialog() as PositionDialog
        // Position 1 of the region spinner is the second folder, the target of the move.
        move.findViewById<Spinner>(R.id.region_spinner).setSelection(1)
        idle()
        move.binding.secondaryButton.performClick()
        AppRunner.settle(screen)
        assertEquals(listOf("My symbols" to 0, "Second" to 1), activity.binding.symbolGroupList.groups.map { it.name to it.items.size })
        // The stored row now points at the second visible custom folder.
        assertEquals(AppState.player.visibleCustomFolders[1].id, stored(activity).single().folderId)
        // The chosen folder is kept for the next move.
        assertEquals(AppState.player.visibleCustomFolders[1].id, storedPlayer(activity).updatedAt)
    }

    @Test
    fun aTransparentImageIsStoredAsSuchAndAnUnreadableOneIsDropped() {
        val screen = uploadedSymbolsOfANewFlag()
        val activity = screen.get() as UploadedSymbolsActivity
        // A transparent square with one blue pixel at (0, 0), so nearly all of it has zero alpha.
        upload(screen, square(Color.TRANSPARENT).apply { setPixel(0, 0, Color.BLUE) }, "clear.png")
        assertEquals(true, stored(activity).single().hasTransparency)
        activity.binding.symbolGroupList.tap { it.type == GroupListEntryType.NEW_ITEM }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).nextStartedActivity
        // A file URI that can't be read, returned as if the picker had chosen it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("/nonexistent/gone.png"))))
        AppRunner.settle(screen)
        assertEquals(activity.getString(R.string.fileReadingError) + " " + activity.getString(R.string.suggestion_restart_app), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Nothing was added: the player and the list each still hold one symbol.
        assertEquals(1, AppState.player.folders.size)
        assertEquals(1, activity.binding.symbolGroupList.groups.single().items.size)
    }

    @Test
    fun aSymbolDraggedToTheFrontOfItsFolderStaysThere() {
        val screen = uploadedSymbolsOfANewFlag()
        val activity = screen.get() as UploadedSymbolsActivity
        upload(screen, square(Color.RED), "first.png")
        upload(screen, square(Color.BLUE), "second.png")
        // Reads the list again on every call, so it shows the order after the move.
        val names = { activity.binding.symbolGroupList.groups.single().items.map { (it as Emblem).uploadedSymbol!!.name } }
        assertEquals(listOf("first", "second"), names())
        // The list's move listener is called directly with positions 0 and 1, as a drag would call
        // it, with the last two arguments at 0.
        activity.binding.symbolGroupList.itemMoveListener!!(0, 1, 0, 0)
        AppRunner.settle(screen)
        assertEquals(listOf("second", "first"), names())
        // Sorting the stored rows by customOrder gives the same order, so the move was saved.
        assertEquals(listOf("second", "first"), stored(activity).sortedBy { it.customOrder }.map { it.name })
    }
}
