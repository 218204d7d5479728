/*
 * Applies the outcome of the dialogs of InventedGameActivity once they are dismissed, with mode
 * choosing which dialog's state to read. Each branch reads what the dialog left on the activity
 * (deleteConfirmed, positionDialog, sizeDialog) and does nothing when that is missing, so the
 * activity must hold the dialog reference until it is dismissed. Changes to the game and player
 * are made in memory first, then handed to LooperTaskRunner jobs, each paired with an
 * ActivityCallback code naming the step. The size branch can also export the flag: a download goes
 * to the activity, while a share writes a cache file, turns it into a content URI and opens a
 * chooser.
 */
package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.data.game.ImageQuality
import app.log.AppLog
import app.picker.Edge
import app.picker.ShareActionKind
import app.async.flow.LooperTaskRunner
import java.io.File

/** Dismiss handler of the dialogs of [InventedGameActivity]: 0 delete confirmation, 1 folder position, any other the image size (and sharing). */
class ShareImageDismissListener(
    @JvmField val activity: InventedGameActivity,
    @JvmField val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (mode) {
            0 -> {
                // Without confirmation the game is untouched. With it, the game is marked deleted
                // instead of being removed, receives the flag, and is passed to a runner with
                // callbacks 5 and 6.
                if (activity.deleteConfirmed) {
                    activity.game.type = GameType.DELETED_INVENTED_FLAG_GAME
                    activity.copyFlagToGame()
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            5
                        ), ActivityCallback(activity, 6)
                    ).execute(activity.game)
                }
            }
            1 -> {
                if (activity.positionDialog != null) {
                    // The selected row index picks a folder id. An index outside
                    // visibleCustomTexts keeps the previous createdAt value.
                    activity.player.createdAt = activity.player
                        .visibleCustomTexts.getOrNull(activity.positionDialog!!.position)?.id ?: activity.player.createdAt
                    // === is enough for an enum constant, since each constant exists once.
                    activity.player.settings.beginning = activity.positionDialog!!.alignment === Edge.BEGINNING

                    // This runner starts with null input and callback 10 on every dismissal of the
                    // position dialog, even when nothing changed.
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            10
                        ), EntityMapper(28)
                    ).execute(null)
                    // Only a changed selection moves the game. gameMoved is set even when the
                    // index no longer maps to a folder.
                    if (activity.positionDialog!!.changed) {
                        val folderSelected: GameFolder? = activity.player.visibleCustomTexts.getOrNull(activity.positionDialog!!.position)
                        if (folderSelected != null) {
                            activity.game.settings = folderSelected
                            // lastPlayedAt holds the folder id, and the filters below match on it
                            // to find the games of this folder.
                            activity.game.lastPlayedAt = folderSelected.id
                            // The folder's name shows in the toolbar.
                            activity.supportActionBar?.subtitle = folderSelected.name
                            if (activity.positionDialog!!.alignment === Edge.BEGINNING) {
                                // At the beginning, this game takes order 0 and each other live
                                // game in the folder moves down by one, each saved in its own job.
                                // Example: neighbours at 0, 1, 2 become 1, 2, 3.
                                activity.game.order = 0
                                LooperTaskRunner(
                                    ActivityCallback(
                                        activity,
                                        11
                                    ), EntityMapper(28)
                                ).execute(activity.game)
                                // shift the other games of the folder down by one
                                val gamesInFolder: MutableList<Game> = activity.player.games.filter { it.type != GameType.DELETED_INVENTED_FLAG_GAME && it.lastPlayedAt == folderSelected.id && it.id != activity.game.id }.toMutableList()
                                for (game in gamesInFolder) {
                                    game.order += 1
                                    LooperTaskRunner(
                                        ActivityCallback(
                                            activity,
                                            12
                                        ), EntityMapper(28)
                                    ).execute(game)
                                }
                            } else {
                                // At the end, the order is one past the highest order among the
                                // other live games in the folder, or 0 when there are none (-1 +
                                // 1). Example: neighbours at 0, 3, 5 give 6.
                                activity.game.order = (activity.player.games.filter { it.type != GameType.DELETED_INVENTED_FLAG_GAME && it.lastPlayedAt == folderSelected.id && it.id != activity.game.id }.toMutableList().maxOfOrNull { it.order } ?: - 1) + 1
                                LooperTaskRunner(
                                    ActivityCallback(
                                        activity,
                                        13
                                    ), EntityMapper(28)
                                ).execute(activity.game)
                            }
                        }
                        activity.gameMoved = (true)
                    }
                }
            }
            else -> {
                if (activity.sizeDialog != null) {
                    // The size choice is stored and saved on every dismissal, whether or not an
                    // export was requested.
                    activity.player.rankInfo = ImageQuality(activity.sizeDialog!!.maxSize, activity.sizeDialog!!.checked)
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            9
                        ), EntityMapper(28)
                    ).execute(null)
                    // Only the dialog's action button exports; a download first asks for the
                    // storage permission, and a share writes and sends the file here.
                    if (activity.sizeDialog!!.pendingUpdate) {
                        // Any mode other than DOWNLOAD_FLAG is treated as a share.
                        if (activity.sizeDialog!!.mode == ShareActionKind.DOWNLOAD_FLAG) {
                            activity.downloadFlag()
                        } else {
                            // The share runs as a chain of steps, each guarded by the previous
                            // result (tempFile, flagSaved, flagUri). The first failure shows one
                            // toast, and the remaining steps are skipped.
                            var tempFile: File? = null
                            try {
                                val file = File(activity.cacheDir, "shared_images")
                                file.mkdirs()
                                // The name is fixed per flag inside cache/shared_images, so
                                // sharing the same flag again reuses the file. createNewFile
                                // returns false when the file exists, and outputStream below
                                // truncates it before writing.
                                tempFile = File(file, activity.getFlagName(true) + ".png")
                                tempFile.createNewFile()
                            } catch (e: Exception) {
                                AppLog.error("InventedGameActivity", "Error creating a temporary file for saving the flag.", e, GameListFunctionRef(24))
                                showError(activity, activity.resources.getString(R.string.str_share_general_error))
                                // Clearing tempFile makes the write, URI and send steps all skip
                                // after a failure here.
                                tempFile = null
                            }
                            var flagSaved = false
                            if (tempFile != null) {
                                try {
                                    tempFile.outputStream().use {
                                        activity.writeFlagImage(it)
                                    }
                                    // flagSaved turns true once the stream closes without an
                                    // exception.
                                    flagSaved = true
                                } catch (e: OutOfMemoryError) {
                                    AppLog.error("InventedGameActivity", "Not enough memory to save the flag into a temporary file. Image quality selected: ${activity.player.rankInfo.pixels}px.", e, GameListFunctionRef(25))
                                    showError(activity, activity.resources.getString(R.string.str_share_save_oom) + " " + activity.resources.getString(R.string.str_path_suggestion_quality))
                                } catch (e: Exception) {
                                    AppLog.error("InventedGameActivity", "Error saving the flag into a temporary file. Image quality selected: ${activity.player.rankInfo.pixels}px.", e, GameListFunctionRef(26))
                                    showError(activity, activity.resources.getString(R.string.str_share_save_error) + " " + activity.resources.getString(2131951897))
                                }
                            }
                            var flagUri: Uri? = null
                            if (tempFile != null && flagSaved) {
                                try {
                                    // The authority must match the FileProvider declared for the
                                    // app, or getUriForFile throws IllegalArgumentException. The
                                    // file must also lie in a path that provider exposes.
                                    flagUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", tempFile)
                                } catch (e: Exception) {
                                    AppLog.error("InventedGameActivity", "Error getting the URI of the file where the flag was saved.", e, GameListFunctionRef(27))
                                    showError(activity, activity.resources.getString(R.string.str_share_general_error_2))
                                }
                            }
                            if (flagUri != null) {
                                try {
                                    val sendIntent: Intent = Intent().apply {
                                        action = Intent.ACTION_SEND
                                        // The read grant lets the receiving app open the content
                                        // URI without any storage permission of its own.
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        putExtra(Intent.EXTRA_STREAM, flagUri)
                                        putExtra(Intent.EXTRA_TEXT, activity.getFlagName(false))
                                        putExtra(Intent.EXTRA_HTML_TEXT, "\"${activity.title}\", created with <a href='https://app-home.example/'>Draw The Flag</a>")
                                        type = "image/png"
                                    }

                                    // Wrapping the intent in a chooser shows the app picker on
                                    // every share instead of using a remembered default.
                                    activity.startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            activity.resources.getString(R.string.str_path_share_flag)
                                        )
                                    )
                                } catch (e: Exception) {
                                    // Failures from starting the chooser are caught, so a share
                                    // with no usable target app ends in a toast instead of a
                                    // crash.
                                    AppLog.error("InventedGameActivity", "Error displaying the activity chooser.", e, GameListFunctionRef(23))
                                    showError(activity, activity.resources.getString(R.string.str_share_display_error))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is the same long-toast helper as in FlagSaveResultCallback. Being file-private, the two
 * definitions do not clash.
 */
private fun showError(activity: InventedGameActivity, message: String) =
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
