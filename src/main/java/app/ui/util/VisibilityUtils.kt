package app.ui.util

import android.content.res.Resources
import android.util.TypedValue

/** Sizes and visibility helpers shared by the views. */
object VisibilityUtils {

    /** Converts density-independent pixels to pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}
