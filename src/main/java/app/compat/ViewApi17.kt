/*
 * A single property setter kept in its own object, so that code for older API levels reaches it
 * only through one guarded call.
 */
package app.compat

import android.view.View
import android.widget.TextView

/** View calls that exist from API 17 on; callers check the API level first. */
object ViewApi17 {
    /** Aligns the text to the start of the layout direction. */
    @JvmStatic
    fun apply(view: TextView) {
        view.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
}
