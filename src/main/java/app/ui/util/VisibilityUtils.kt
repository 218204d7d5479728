package app.ui.util

import android.content.res.Resources
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import font.SymbolPath

/** Sizes and visibility helpers shared by the views. */
object VisibilityUtils {
    @JvmStatic
    fun visibleIf(condition: Boolean): Int = if (condition) View.VISIBLE else View.GONE

    @JvmStatic
    fun goneIf(condition: Boolean): Int = if (condition) View.GONE else View.VISIBLE

    @JvmStatic
    fun hiddenIf(condition: Boolean): Int = if (condition) View.INVISIBLE else View.VISIBLE

    /** Converts density-independent pixels to pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /** The largest size of the given width:height [ratio] that fits in [width] x [height]. */
    @JvmStatic
    fun fitDimensions(width: Float, height: Float, ratio: Float): SizeF =
        if (width / height > ratio) SizeF(height * ratio, height) else SizeF(width, width / ratio)

    /** Copies of the paths, so that transforming them leaves the originals as they were. */
    @JvmStatic
    fun copyList(paths: List<SymbolPath>): List<SymbolPath> = paths.map { path ->
        SymbolPath().also {
            it.set(path)
            it.fillMode = path.fillMode
            it.strokeMode = path.strokeMode
        }
    }
}
