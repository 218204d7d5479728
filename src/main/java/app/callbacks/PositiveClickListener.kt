package app.callbacks

import android.content.DialogInterface
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

/**
 * The positive button of a confirmation dialog: it sets the receiver's confirmation flag, which
 * the dialog's dismiss listener then reads. kind picks the receiver and its flag.
 */
class PositiveClickListener(private val receiver: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> (receiver as FolderListActivity).isDeleteConfirmed = true
            1 -> (receiver as GameListSettingsActivity).settingsChanged = true
            2 -> (receiver as HintsActivity).revealConfirmed = true
            5 -> (receiver as TerritoryGuessGameActivity).showHelpOnDismiss = true
            else -> (receiver as UploadedSymbolsActivity).isMoving = true
        }
    }
}
