/*
 * Asks FontLoader for a font where no font provider answers. It checks that only the failure
 * callback runs and that the failure is logged once in AppState.messageCounter. It also checks
 * that nothing is cached and that the text paint keeps the default typeface.
 */
package font

import android.graphics.Typeface
import android.os.Looper
import app.state.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FontLoaderTest {

    @Test
    fun withoutAFontProviderTheRequestFailsAndTextKeepsTheDefaultTypeface() {
        val loaded = mutableListOf<Typeface>()
        val failures = mutableListOf<Int>()
        FontLoader.loadTypeface(RuntimeEnvironment.getApplication(), "Lobster", 700, { loaded.add(it) }, { failures.add(it) })
        // The callbacks arrive on the main looper, so it is drained before the lists are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Typeface>(), loaded)
        assertEquals(1, failures.size)
        // The counted message includes the error code that the failure callback received.
        assertEquals(1, AppState.messageCounter["Error downloading font 'Lobster' with weight 700: error code ${failures[0]}."])
        assertNull(FontLoader.getCachedTypeface(700, "Lobster"))
        // The text paint keeps the default typeface and is not cached until the font arrives.
        val paint = DefaultPaintProvider.INSTANCE.getTextPaint("Lobster", 700, app.design.PaletteColor.BLACK, app.design.SizeOption.MEDIUM, 100f, AlphaLevel.FULL)
        assertNull(paint.typeface)
        // An empty textPaints cache means a paint built before the font arrives is not kept for
        // reuse.
        assertEquals(0, DefaultPaintProvider.INSTANCE.textPaints.entries.size)
    }
}
