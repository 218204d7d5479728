package app.ui.util

import android.view.View

/** A view's visibility from a condition. */
object VisibilityUtils {
    @JvmStatic
    fun visibleIf(condition: Boolean): Int = if (condition) View.VISIBLE else View.GONE

    @JvmStatic
    fun goneIf(condition: Boolean): Int = if (condition) View.GONE else View.VISIBLE

    @JvmStatic
    fun hiddenIf(condition: Boolean): Int = if (condition) View.INVISIBLE else View.VISIBLE
}
