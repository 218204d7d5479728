package app.ui

import android.view.View

/** Small view helpers. */
object ViewExtensions {
    /** Runs [action] with the view each time it is clicked. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }
}
