// Library code that stood in ItemSelectListener.kt: AppCompat's selection listeners of a popup's
// drop-down list (kind 10) and of SearchView's suggestions (any other kind) that the build had
// merged into the app's spinner listener. Nothing in the app builds ItemSelectListener with those
// kinds; this file is left out of the build (see README.md).
package app.callbacks

import androidx.appcompat.widget.SearchView
import popup.PopupOwner

/**
 * Which target class is needed depends on kind: kind 10 needs a PopupOwner and any other kind a
 * SearchView, and the cast happens only when a selection arrives.
 */
class ItemSelectListenerLibraryCopies(val target: Any, val kind: Int) {
    fun onItemSelected(position: Int) {
        when (kind) {
            10 -> {
                // AdapterView passes -1 (INVALID_POSITION) when no row is selected, and then
                // nothing changes.
                if (position != -1) { // Actually select
                    val listener = target as PopupOwner
                    // With no drop-down list, nothing happens; otherwise the list's selection is
                    // shown again.
                    listener.dropDownList?.setListSelectionHidden(false)
                }
            }
            else -> {
                val selectionListener = target as SearchView
                // Every position, -1 included, reaches o unchanged.
                selectionListener.o(position)
            }
        }
    }
}
