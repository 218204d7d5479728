package app.ui.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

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
}
