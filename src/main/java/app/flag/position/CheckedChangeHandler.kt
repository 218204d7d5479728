/*
 * Listens for checked changes on a compound button and, unless the controller marks the change as
 * made by code, re-syncs its custom controls and redraws the flag.
 */
package app.flag.position

import android.widget.CompoundButton

class CheckedChangeHandler(
    private val controller: RotationController,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The updatingFromCode guard keeps programmatic toggles from triggering another sync.
            0 -> if (!controller.updatingFromCode) {
                controller.syncCustomControls()
                controller.refreshFlag()
            }
            else -> if (!controller.updatingFromCode) {
                controller.syncCustomControls()
                controller.refreshFlag()
            }
        }
    }
}
