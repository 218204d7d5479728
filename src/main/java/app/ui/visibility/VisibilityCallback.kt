/*
 * A fun interface, so a Kotlin lambda can stand in for the callback.
 */
package app.ui.visibility

import android.view.View

/** Told when a watched view has become visible. */
fun interface VisibilityCallback {
    fun onVisible(view: View)
}
