package app.callbacks

import android.content.DialogInterface
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity

/**
 * The positive button of a confirmation dialog: it only records the confirmation on [target],
 * and the dialog's dismiss listener then acts on it. The kind tells which flag is set: 2 the
 * hints screen's full-reveal confirmation, 5 the territory game's "new game".
 */
class PositiveClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> (target as HintsActivity).revealConfirmed = true
            5 -> (target as TerritoryGuessGameActivity).newGameConfirmed = true
        }
    }
}
