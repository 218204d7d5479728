/*
 * Saves a picture of whatever screen the app reaches on start: AppRunner.run() returns a
 * controller whose activity is the settled screen. Its window's decor view is drawn into an
 * ARGB_8888 bitmap of the view's own size, and that bitmap is written as a PNG.
 */
package com.dalsalor.drawtheflag

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README.md), not a test of the suite: launches the launcher activity, runs
 * the main looper until the app settles on a screen, saves a PNG of that screen and prints its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = AppRunner.run().get()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png").absoluteFile
        // PNG is lossless, so the quality value 100 has no effect on the file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName}, saved to $file")
    }
}
