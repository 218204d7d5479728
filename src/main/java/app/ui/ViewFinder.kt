/*
 * Answers layout questions from the current configuration and resources, measures a window's
 * bounds on either side of API 30, and shows long toasts. Each helper reads fresh values on every
 * call, so results follow rotation or resizing without any cached state.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.Window
import android.widget.Toast
import com.dalsalor.drawtheflag.R

/** The screen-size choices of the layouts, and the short messages shown to the player. */
object ViewFinder {

    /** A wide screen (600 dp or more) shows side panels and the check action in the toolbar. */
    @JvmStatic
    fun isWide(activity: Activity): Boolean = activity.resources.configuration.screenWidthDp >= 600

    /** In landscape the flag editor puts its check action in the toolbar. */
    @JvmStatic
    fun isCheckInActionBar(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Choices such as the language are shown in a dialog on tablets (smallest width 600dp, as the
     * game list's settings), in a screen of their own otherwise.
     */
    @JvmStatic
    fun shouldUseDialog(activity: Activity): Boolean = activity.resources.getBoolean(R.bool.isTablet)

    /** The bounds of the window on the screen, which dialogs size themselves from. */
    @JvmStatic
    fun getWindowBounds(window: Window): Rect =
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and later, currentWindowMetrics gives the window's own bounds. Earlier
            // versions fall back to the size of the default display, which getRectSize writes into
            // the new Rect.
            window.windowManager.currentWindowMetrics.bounds
        } else {
            @Suppress("DEPRECATION")
            Rect().also { window.windowManager.defaultDisplay.getRectSize(it) }
        }

    @JvmStatic
    fun showMessage(context: Context, message: String) {
        // A new toast is created on each call and stays up for the platform's long duration.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
