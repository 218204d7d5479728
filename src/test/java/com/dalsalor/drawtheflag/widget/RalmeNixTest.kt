/*
 * Drives the flag editor through the app's own screens under Robolectric, sets each flag part with
 * the controls a player would tap, then checks both the flag model and the pixels drawn. editor
 * and the invented flag test launch activities through AppRunner and read the editor from the
 * final activity's binding. pick opens a picker dialog and taps one swatch. drawn and changed turn
 * the flag view into a bitmap and count pixels that differ. The looper is idled after every click,
 * so queued UI work is done before the next step or assertion.
 */
package com.dalsalor.drawtheflag.widget

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.design.Anchor
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.Orientation
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SizeOption
import app.picker.PositionChooserDialog
import app.picker.RotationChooserDialog
import app.binding.stripesTypeButton
import app.binding.symbolTypeButton
import app.binding.positionButton
import app.binding.sizeButton
import app.binding.rotationButton
import app.binding.colorButton
import app.binding.borderColorButton
import app.binding.contentsEditText
import app.state.AppState
import app.ui.adapter.BaseSwatchAdapter
import app.world.MapSet
import com.dalsalor.drawtheflag.AppRunner
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The flag editor as the territory game holds it: each part set through its control. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RalmeNixTest {
    /** Spinners tell their listener at the next layout, as on a device (the panels set a spinner before its listener's data). */
    @Before
    fun realSpinners() {
        // Set before each test and cleared in closeDatabase, so the setting does not carry over to
        // other test classes run in the same process.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun closeDatabase() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        // The shared instance is closed and then cleared, so a later test cannot reach this test's
        // closed database through it.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Runs every task queued on the main looper, so clicks, dialog display and spinner callbacks
     * have taken effect before the test goes on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * France's game, opened from the world's game list (the map-set screen offers only locked sets
     * to a new player, so the list is started from the intent that screen builds).
     */
    private fun editor(): RalmeNix {
        // The menu activity serves only as the Context that builds the game list intent.
        val menu = AppRunner.run().get()
        val list = AppRunner.run(Intent(menu, GameListActivity::class.java).putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", MapSet.WORLD.id))
        // first throws if the world set has no territory with id 101.
        val france = AppState.world.territoriesFor(MapSet.WORLD).first { it.id == 101L }
        ((list.get() as GameListActivity).binding.gameList as MapSetGameList).territoryGameClickListener!!.invoke(france, 0L)
        // settle is read as the activity the click opened; the cast fails if it is not the
        // territory game.
        return (AppRunner.settle(list).get() as TerritoryGuessGameActivity).binding.ralmeNix
    }

    /**
     * Collects this view and all descendants of the given type, depth first: a parent comes before
     * its children, and children come in index order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    /** Opens a picker with its button and taps the tile of [item]. */
    private fun pick(button: View, item: Any) {
        button.performClick()
        idle()
        // The latest dialog is the picker the button just opened; among its RecyclerViews the
        // first whose swatch adapter lists the item is used.
        val list = ShadowDialog.getLatestDialog().window!!.decorView.all(RecyclerView::class.java)
            .first { (it.adapter as? BaseSwatchAdapter)?.items?.contains(item) == true }
        val index = (list.adapter as BaseSwatchAdapter).items.indexOf(item)
        // Scrolling first makes sure the tile's view holder is bound, since
        // findViewHolderForAdapterPosition returns null for rows not laid out, and the !! would
        // then fail.
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /**
     * The view must already be laid out, because createBitmap needs a non-zero width and height.
     */
    private fun RalmeNix.drawn(): Bitmap = views.flagView.let { v ->
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    /** Pixels that differ between two drawings, within the fractions of the flag given. */
    private fun changed(a: Bitmap, b: Bitmap, left: Double, top: Double, right: Double, bottom: Double) =
        ((a.width * left).toInt() until (a.width * right).toInt()).sumOf { x ->
            ((a.height * top).toInt() until (a.height * bottom).toInt()).count { y -> a.getPixel(x, y) != b.getPixel(x, y) }
        }

    @Test
    fun stripesSetThroughTheirPickersAreDrawn() {
        val nix = editor()
        val stripes = nix.views.stripesSelector
        pick(stripes.binding.stripesTypeButton, DivisionType.VERTICAL)
        // The seek bar is set directly rather than through a picker; the three palette buttons
        // that follow are each picked once.
        stripes.binding.seekBar.progress = 1
        val colors = listOf(PaletteColor.BLUE, PaletteColor.WHITE, PaletteColor.RED)
        listOf(stripes.binding.paletteButton1, stripes.binding.paletteButton2, stripes.binding.paletteButton3)
            .zip(colors).forEach { (button, color) -> pick(button, color) }
        assertEquals(DivisionType.VERTICAL, nix.flag.stripesType)
        assertEquals(colors, nix.flag.stripeColors)
        val drawn = nix.drawn()
        // Each stripe is sampled at the middle of its third, on the middle row. For a width of
        // 600, x is 100, 300 and 500. OR-ing in 0xFF000000 makes the expected colour opaque, to
        // match the bitmap pixel.
        colors.forEachIndexed { i, color ->
            assertEquals(color.rgb or 0xFF000000.toInt(), drawn.getPixel(drawn.width * (2 * i + 1) / 6, drawn.height / 2))
        }
    }

    @Test
    fun shapesSetThroughTheirPickersAreDrawn() {
        val nix = editor()
        pick(nix.views.stripesSelector.binding.paletteButton1, PaletteColor.WHITE)
        val plain = nix.drawn()
        val back = nix.views.backShapeSelector.views
        // Taking the first real back shape offered for the world set keeps the test free of any
        // one shape.
        pick(back.backShapeButton, PatternStyle.lookupCache.getListForMapSet(MapSet.WORLD).filterNotNull().first { it != PatternStyle.NONE })
        pick(back.colorButton, PaletteColor.GREEN)
        assertEquals(PaletteColor.GREEN, nix.flag.backShapeColor)
        // More than 100 changed pixels across the whole flag shows that the green back shape was
        // drawn over the white field.
        assertTrue(changed(plain, nix.drawn(), 0.0, 0.0, 1.0, 1.0) > 100)
        val front = nix.views.frontShapeSelector.views
        val beforeFront = nix.drawn()
        // The front shape selector inflates the back shape layout, so its shape picker is bound as
        // backShapeButton.
        pick(front.backShapeButton, FlagPattern.TRIANGLE)
        pick(front.colorButton, PaletteColor.RED)
        assertEquals(FlagPattern.TRIANGLE, nix.flag.frontShape)
        // The hoist triangle covers the middle of the left edge.
        assertEquals(PaletteColor.RED.rgb or 0xFF000000.toInt(), nix.drawn().let { it.getPixel(it.width / 20, it.height / 2) })
    }

    @Test
    fun aSymbolSetThroughItsPickersIsDrawnWhereItLies() {
        val nix = editor()
        pick(nix.views.stripesSelector.binding.paletteButton1, PaletteColor.WHITE)
        val plain = nix.drawn()
        val symbol = nix.views.symbolGroupSelector.binding.symbolSelector.binding
        pick(symbol.symbolTypeButton, Emblem.star)
        symbol.positionButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as PositionChooserDialog).binding.let { it.positionTopLeft.performClick(); it.okButton.performClick() }
        idle()
        pick(symbol.sizeButton, SizeOption.LARGE)
        symbol.rotationButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as RotationChooserDialog).binding.let { it.rotationOption2.performClick(); it.button.performClick() }
        idle()
        pick(symbol.colorButton, PaletteColor.BLUE)
        pick(symbol.borderColorButton, PaletteColor.BLACK)
        val star = nix.flag.symbols[0]
        assertEquals(listOf(Emblem.star, Anchor.TOP_LEFT, SizeOption.LARGE, Orientation.CW_45, PaletteColor.BLUE, PaletteColor.BLACK),
            listOf(star.type, star.position, star.size, star.rotation, star.color, star.borderColor))
        val drawn = nix.drawn()
        // Changes must appear in the top-left region, up to 45% across and 50% down. The region
        // from 55% on in both directions must not change at all, so the star stays in its corner.
        assertTrue(changed(plain, drawn, 0.0, 0.0, 0.45, 0.5) > 100)
        assertEquals(0, changed(plain, drawn, 0.55, 0.55, 1.0, 1.0))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheSymbolsSizeAndRotationSpinnersListTheirOwnKinds() {
        val nix = editor()
        // Maps a spinner id to its adapter items as strings, in adapter order, for comparison with
        // the string arrays.
        val listed = { id: Int -> nix.findViewById<Spinner>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } } }
        assertEquals(nix.resources.getStringArray(R.array.flag_symbol_size_types_array).toList(), listed(R.id.sizeSpinner))
        assertEquals(nix.resources.getStringArray(R.array.rotation_kind_labels).toList(), listed(R.id.rotationSpinner))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletFoldingTheShapesBorderColorsLeavesTheirOtherSectionsInPlace() {
        val nix = editor()
        // Each selector is clicked twice, folding and then unfolding its section; after each click
        // the content box's start margin must still be zero.
        listOf(nix.views.backShapeSelector.views, nix.views.frontShapeSelector.views).forEach { views ->
            repeat(2) {
                // The border colours' header (bound as borderThicknessContent) folds or unfolds that section.
                views.borderThicknessContent.performClick()
                idle()
                assertEquals(0, (views.contentFlexbox.layoutParams as ViewGroup.MarginLayoutParams).marginStart)
            }
        }
    }

    @Test
    fun aTextTypedInTheInventedFlagIsDrawn() {
        // The invented flag game is reached from its own menu button, and the player's first
        // custom text starts a new flag.
        val menu = AppRunner.run()
        (menu.get() as com.dalsalor.drawtheflag.activity.MainMenuActivity).binding.howToMakeUsDoMoreButton.performClick()
        val flags = AppRunner.settle(menu)
        val list = flags.get() as com.dalsalor.drawtheflag.activity.InventedGameListActivity
        (list.binding.groupList as com.dalsalor.drawtheflag.widget.list.InventedGameGroupList).newItemClickListener!!.invoke(AppState.player.customTexts.first())
        val screen = AppRunner.settle(flags)
        val nix = (screen.get() as com.dalsalor.drawtheflag.activity.InventedGameActivity).binding.ralmeNix
        pick(nix.views.stripesSelector.binding.paletteButton1, PaletteColor.WHITE)
        val plain = nix.drawn()
        val texts = nix.views.textGroupSelector.binding
        texts.addTextButton.performClick()
        idle()
        // After idle, the typed contents must already be in the flag's newest text and drawn on
        // the flag.
        texts.selector.binding.contentsEditText.setText("WWW")
        idle()
        assertEquals("WWW", nix.flag.texts.last().contents)
        assertTrue(changed(plain, nix.drawn(), 0.0, 0.0, 1.0, 1.0) > 100)
    }
}
