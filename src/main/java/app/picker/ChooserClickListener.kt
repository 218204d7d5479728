/*
 * Forwards a click by action code: 0 and 1 click the owner's horizontal or vertical mirror box,
 * and any other value applies the controller's current rotation, then dismisses the owner.
 */
package app.picker

import android.view.View
import android.view.View.OnClickListener

class ChooserClickListener(val owner: RotationChooserDialog, val action: Int) : OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                owner.binding.horizontalMirrorBox.performClick()
            }
            1 -> {
                owner.binding.verticalMirrorBox.performClick()
            }
            else -> {
                owner.setRotation(owner.rotationChooserController.currentRotation)
                owner.dismiss()
            }
        }
    }

}
