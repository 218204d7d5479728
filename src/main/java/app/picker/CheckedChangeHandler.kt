package app.picker

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * Checked-change listener dispatching on mode; target must be of the type the mode expects or the
 * cast throws.
 */
class CheckedChangeHandler(private val target: KeyEvent.Callback, private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val builder = target as AlertBuilder
                builder.binding.applyButton.isEnabled = isChecked
                // The disabled apply button is dimmed to about a third opacity.
                builder.binding.applyButton.alpha = if (isChecked) 1.0f else 0.333f
            }
            1 -> {
                val dialog = target as SizeDialog
                dialog.setCheckedState(isChecked)
            }
            else -> {
                val chip = target as Chip
                // Passes the change on to the chip's stored listener, if it has one.
                val listener = chip.u
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
