// Library code that stood in InputWatcher.kt: the text watchers of AppCompat's SearchView (query
// text changes) and of Material's TextInputLayout (counter and placeholder updates) that the build
// had merged into the app's text watcher as its modes 5 and "any other". Nothing in the app builds
// InputWatcher with those modes; this file is left out of the build (see README.md).
package app.flag.position

import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout

/**
 * mode is fixed when the object is built and picks the branch in both callbacks; it also decides
 * target's required type: SearchView for 5, TextInputLayout for any value outside 0 to 5.
 */
class InputWatcherLibraryCopies(val target: Any, val mode: Int) {
    private fun afterSearchChanged(editable: Editable?) {}

    private fun beforeSearchChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun beforeInputLayoutChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun onInputLayoutChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    /**
     * Modes 0 to 5 do nothing here, mode 5 included; its work happens in onTextChanged.
     */
    fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0, 1, 2, 3, 4, 5 -> {}
            else -> {
                // Every mode other than 0 to 5 treats the target as a TextInputLayout, so a new
                // mode number must be added to the first branch or the cast fails at runtime.
                val layout = target as TextInputLayout
                layout.u(!layout.L0, false)
                // The two calls below are independent: each runs only when its own flag is set,
                // and both get the same editable.
                if (layout.w) {
                    layout.n(editable)
                }
                if (layout.E) {
                    layout.v(editable)
                }
            }
        }
    }

    /**
     * p1, p2 and p3 reach onSearchTextChanged as start, before and count, the order that
     * TextWatcher uses.
     */
    fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Mode values outside 0 to 5 do nothing here; those modes are handled in afterTextChanged
        // instead.
        when (mode) {
            5 -> onSearchTextChanged(charSequence, p1, p2, p3)
        }
    }

    private fun onSearchTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val searchView = target as SearchView
        // Stores the current query before the visibility checks below read it.
        searchView.k0 = searchView.B.text
        val isEmpty = TextUtils.isEmpty(searchView.k0)
        searchView.v(!isEmpty)
        if (searchView.j0 && !searchView.c0 && isEmpty) {
            searchView.G.visibility = View.GONE
            searchView.I.visibility = View.VISIBLE
        } else {
            searchView.I.visibility = View.GONE
        }
        // These two calls run after the visibility changes above, for empty and non-empty queries
        // alike.
        searchView.r()
        searchView.u()
        charSequence.toString()
    }
}
