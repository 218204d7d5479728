/*
 * Click listener for the position chooser's buttons. Kind 0 copies the controller's position into
 * the owner and then dismisses the dialog; any other kind only dismisses it.
 */
package app.picker

import android.view.View

class ClickHandler(private val owner: PositionChooserDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) = when (kind) {
        0 -> {
            val current = owner.positionChooserController
            val position = current.position
            owner.position = position
            owner.dismiss()
        }
        else -> {
            owner.dismiss()
        }
    }
}
