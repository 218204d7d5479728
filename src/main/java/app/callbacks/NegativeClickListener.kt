package app.callbacks

import android.content.DialogInterface

/**
 * The negative button of a confirmation dialog: it leaves the confirmation flag unset, so the
 * dismiss listener does nothing; the dialog closes by itself. kind names the dialog.
 */
class NegativeClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
