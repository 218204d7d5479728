package app.picker

import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox

/**
 * Action 0 or 1 toggles the matching checkbox; any other value confirms the current rotation and
 * closes the dialog.
 */
class ChooserClickListener(val owner: RotationChooserDialog, val action: Int) : OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                (owner.binding.firstCheckBox as CheckBox).performClick()
            }
            1 -> {
                (owner.binding.secondCheckBox as CheckBox).performClick()
            }
            else -> {
                // The rotation is read at click time, then the dialog is dismissed.
                owner.chooseRotation(owner.rotationChooserController.currentRotation)
                owner.dismiss()
            }
        }
    }

}
