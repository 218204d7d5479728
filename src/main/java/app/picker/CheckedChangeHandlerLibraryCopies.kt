// Library code that stood in CheckedChangeHandler.kt: the checked-change listener that Material's
// Chip sets on itself to forward a change to its internal listener, which the build had merged into
// the app's listener as its "any other" mode. Nothing in the app builds CheckedChangeHandler with
// that mode; this file is left out of the build (see README.md).
package app.picker

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * The target must be a Chip, or the cast throws ClassCastException. The mode is stored, but every
 * value runs the same branch.
 */
class CheckedChangeHandlerLibraryCopies(private val target: KeyEvent.Callback, private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // This when has only an else branch, so the mode has no effect on what runs.
        when (mode) {
            else -> {
                val chip = target as Chip
                // Passes the change on to the chip's stored listener, if it has one.
                val listener = chip.u
                // With no stored listener, the change is dropped without any other action.
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
