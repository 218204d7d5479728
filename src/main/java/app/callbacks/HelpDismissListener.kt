package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.async.flow.LooperTaskRunner
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity

/**
 * Dismiss handler for dialogs in the game screen. ACTION_HELP shows the in-game help only when
 * showHelpOnDismiss is set; any other action returns the game id to the caller and closes the
 * screen.
 */
class HelpDismissListener(val activity: TerritoryGuessGameActivity, val action: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when (action) {
            ACTION_HELP -> {
                if (activity.showHelpOnDismiss) {
                    val message =
                        activity.resources.getString(R.string.drawTheFlag_messageInGameHelp)
                    activity.helpMessage = activity.showMessage(message)
                    val looperTaskRunner = LooperTaskRunner(
                        activity::onFinishSaveCurrentGame,
                        activity::onCatchError
                    )
                    // Posted to the looper rather than called directly, so errors reach
                    // onCatchError.
                    looperTaskRunner.postOnLooper(null)
                }
            }

            else -> {
                // The result carries only the game id, so the caller can tell which game changed.
                val result = Intent().apply {
                    putExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", activity.getGame().id)
                }

                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
        }
    }

    companion object {
        const val ACTION_HELP: Int = 0
    }
}
