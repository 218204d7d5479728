/*
 * A positive press sets one boolean on the target screen and runs nothing itself; any action waits
 * for the code that later reads that flag.
 */
package app.callbacks

import android.content.DialogInterface
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

/**
 * The positive button of a confirmation dialog: it only records the confirmation on [target],
 * and the dialog's dismiss listener then acts on it. The kind tells which flag is set: 0 the folder
 * manager's delete, 1 the game-list settings' map change, 2 the hints screen's full-reveal
 * confirmation, 5 the territory game's "new game", 6 the uploaded symbol's deletion.
 */
class PositiveClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Kinds 3 and 4, and any value not listed, fall to the last branch and set isMoving on an
        // UploadedSymbolsActivity; a target of another class throws ClassCastException.
        when (kind) {
            0 -> (target as FolderListActivity).isDeleteConfirmed = true
            1 -> (target as GameListSettingsActivity).settingsChanged = true
            2 -> (target as HintsActivity).revealConfirmed = true
            5 -> (target as TerritoryGuessGameActivity).newGameConfirmed = true
            else -> (target as UploadedSymbolsActivity).isMoving = true
        }
    }
}
