/*
 * Draws emblems with SymbolDrawing into a 100 by 100 bitmap and checks pixel colours. A built-in
 * emblem must be a solid shape, and an uploaded PNG must appear either in its own colours or as a
 * one-colour silhouette.
 */
package font

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.data.game.UploadedSymbol
import app.design.ColorMode
import app.design.Emblem
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import flags.model.FlagValueResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SymbolDrawingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One drawing object serves all tests, built with the FULL and HALF alpha levels.
     */
    private val drawing = SymbolDrawing(context.resources, AlphaLevel.FULL, AlphaLevel.HALF)

    private fun draw(type: Emblem, color: PaletteColor, colorMode: ColorMode = ColorMode.COLORIZE) =
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also {
            // Every symbol is drawn into the box given by 10, 10, 80, 80, without rotation, with
            // the same black, minimum-thickness and outline-style arguments.
            SymbolDrawing.drawSymbol(drawing, Canvas(it), type, 10f, 10f, 80f, 80f, Orientation.NONE, color,
                PaletteColor.NONE, PaletteColor.BLACK, LineThickness.MINIMUM, colorMode,
                outlineStyle = BorderStyle.DEFAULT_THIN_1_DIP, context = context)
        }

    @Test
    fun anEmblemWithoutPathArtIsOnePlainShapeInItsColour() {
        val eagle = draw(Emblem.eagle, PaletteColor.GREEN)
        // The centre and a point near the left edge both have the fill colour, so the emblem is
        // one solid shape.
        assertEquals(PaletteColor.GREEN.rgb or 0xFF000000.toInt(), eagle.getPixel(50, 50))
        assertEquals(PaletteColor.GREEN.rgb or 0xFF000000.toInt(), eagle.getPixel(20, 50))
    }

    @Test
    fun anUploadedSymbolIsDrawnPlainOrAsASilhouetteWithoutItsTracedOutline() {
        // A red square on a transparent ground; the outline tracing needs CustomOpenCV, which is absent.
        File(context.filesDir, "symbols").mkdirs()
        // A 40 by 40 transparent image with a red square from 10 to 30 is saved as PNG at
        // symbols/square.png, the filename given to the uploaded symbol below.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.TRANSPARENT); Canvas(this).drawRect(10f, 10f, 30f, 30f, android.graphics.Paint().apply { color = Color.RED }) }
            .compress(Bitmap.CompressFormat.PNG, 100, File(context.filesDir, "symbols/square.png").outputStream())
        val uploaded = FlagValueResolver.symbolFromUploaded(UploadedSymbol(filename = "square.png").apply { id = 7 })

        val plain = draw(uploaded, PaletteColor.ORIGINAL)
        // With ORIGINAL the image keeps its own colours: the centre lies on the red square, and
        // 15, 15 lies on its transparent margin.
        assertEquals(Color.RED, plain.getPixel(50, 50))
        assertEquals(Color.TRANSPARENT, plain.getPixel(15, 15))
        val silhouette = draw(uploaded, PaletteColor.BLUE)
        // A real colour replaces the image's colours with a silhouette in that colour.
        assertEquals(PaletteColor.BLUE.rgb or 0xFF000000.toInt(), silhouette.getPixel(50, 50))
        // No traced outline was stored in SymbolCache.
        assertEquals(0, SymbolCache.outlineCache.entries.size)
    }
}
