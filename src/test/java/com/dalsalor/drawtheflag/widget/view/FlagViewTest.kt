/*
 * Draws FlagView off screen at a fixed size of 202 by 142 and checks the bitmap. It verifies a
 * world flag's stripe colours, and that a circle, a star and a text each change pixels only where
 * they lie.
 */
package com.dalsalor.drawtheflag.widget.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.design.Anchor
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.LineThickness
import app.design.PaletteColor
import app.design.SizeOption
import app.design.Symbol
import app.design.TextElement
import app.storage.loadWorld
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlagViewTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun draw(flag: FlagDesign): Bitmap {
        val view = FlagView(context, null)
        view.flag = flag
        // The exact measure and layout give the view its size, which it needs before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(202, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(142, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 202, 142)
        return Bitmap.createBitmap(202, 142, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /**
     * Finds the territory with this id in the world loaded from resources and takes its first item
     * as the flag design.
     */
    private fun world(id: Long) = loadWorld(context.resources).maps.flatMap { it.pages }.first { it.id == id }.items.first()

    @Test
    fun drawsTheStripesOfAWorldFlagInTheirColours() {
        val france = world(101)
        // x = 34, 101 and 168 fall inside the three thirds of the 202 pixel width, and y = 71 is
        // mid height. The OR sets full alpha to match opaque pixels.
        val bitmap = draw(france)
        // Three vertical stripes across the width.
        france.stripeColors.forEachIndexed { i, color ->
            assertEquals(color.rgb or 0xFF000000.toInt(), bitmap.getPixel(34 + 67 * i, 71))
        }
    }

    /** How many pixels of the box (left, top, right, bottom) differ between the two drawings. */
    private fun changed(a: Bitmap, b: Bitmap, left: Int, top: Int, right: Int, bottom: Int) =
        (left until right).sumOf { x -> (top until bottom).count { y -> a.getPixel(x, y) != b.getPixel(x, y) } }

    @Test
    fun aPartChangesThePixelsWhereItLies() {
        val plain = FlagDesign(stripeColors = mutableListOf(PaletteColor.WHITE))
        val before = draw(plain)
        // copy leaves plain unchanged for the later drawings, and the red circle must cover the
        // centre pixel.
        val circle = plain.copy().apply { frontShape = FlagPattern.CIRCLE; frontShapeColor = PaletteColor.RED }
        assertEquals(PaletteColor.RED.rgb or 0xFF000000.toInt(), draw(circle).getPixel(101, 71))
        // A star in the top left corner leaves the rest of the flag as it was.
        val star = draw(plain.copy().apply { symbols.add(Symbol(Emblem.star, Anchor.TOP_LEFT, color = PaletteColor.BLUE)) })
        // More than 500 pixels change in the top left box, while the bottom right quarter from the
        // centre onward stays identical.
        assertTrue(changed(before, star, 0, 0, 90, 70) > 500)
        assertEquals(0, changed(before, star, 101, 71, 202, 142))
        val text = draw(plain.copy().apply {
            texts.add(TextElement("WWW", "Roboto", 400, Anchor.BOTTOM, SizeOption.LARGE, PaletteColor.BLACK, PaletteColor.NONE, LineThickness.THIN))
        })
        // A large text anchored at the bottom must change the lower middle band and leave the top
        // 60 rows as they were.
        assertTrue(changed(before, text, 50, 90, 150, 142) > 100)
        assertEquals(0, changed(before, text, 0, 0, 202, 60))
    }
}
