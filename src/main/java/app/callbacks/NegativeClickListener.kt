/*
 * The handler is empty and kind is never read, so every dialog gets the same negative button, one
 * that does nothing.
 */
package app.callbacks

import android.content.DialogInterface

/**
 * The negative button of a confirmation dialog: it confirms nothing, so the dialog just closes and
 * its dismiss listener finds no confirmation. The kind names the dialog, as for
 * [PositiveClickListener].
 */
class NegativeClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
