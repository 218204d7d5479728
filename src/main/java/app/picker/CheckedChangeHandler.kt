/*
 * Reacts to a checkbox toggle according to mode. Mode 0 treats target as an AlertBuilder and
 * enables its confirm OK button only while the box is checked. Any other mode copies the checked
 * state into a DismissListener's checked field.
 */
package app.picker

import android.view.KeyEvent
import android.widget.CompoundButton
import app.binding.DialogConfirmBinding
import picker.DismissListener

class CheckedChangeHandler(private val target: KeyEvent.Callback, private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val builder = target as AlertBuilder
                (builder.binding as DialogConfirmBinding).okButton.isEnabled = isChecked
                (builder.binding as DialogConfirmBinding).okButton.alpha = if (isChecked) 1.0f else 0.333f
            }
            else -> {
                val dialog = target as DismissListener
                dialog.checked = isChecked
            }
        }
    }
}
