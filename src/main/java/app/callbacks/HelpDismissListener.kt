package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.async.flow.LooperTaskRunner
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity

/**
 * Dismiss handler for dialogs in the game screen. ACTION_HELP (the finish dialog) starts the next
 * game only when its "new game" button was tapped, showing the in-game help while it loads; any
 * other action (the win dialog) returns the game id to the caller and closes the screen.
 */
class HelpDismissListener(val activity: TerritoryGuessGameActivity, val action: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when (action) {
            ACTION_HELP -> {
                if (activity.newGameConfirmed) {
                    val message =
                        activity.resources.getString(R.string.drawTheFlag_messageInGameHelp)
                    activity.progressDialog = activity.showLoadingDialog(message)
                    // The game is reset and the next one created in the background; the result
                    // (or the error) is handled on the looper.
                    val looperTaskRunner = LooperTaskRunner(
                        MethodReferenceAdapter(activity, 12),
                        MethodReferenceAdapter(activity, 13)
                    )
                    looperTaskRunner.execute(null)
                }
            }

            else -> {
                // The result carries only the game id, so the caller can tell which game changed.
                val result = Intent().apply {
                    putExtra("com.dalsalor.drawtheflag.intent.extra.ChangedGameId", activity.game.id)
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
