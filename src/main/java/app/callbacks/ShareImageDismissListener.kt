package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.content.FileProvider
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import dialogs.InsertPosition
import logging.ErrorLog
import messages.showError
import app.data.game.GameFolder
import model.GameStatus
import model.InventedGame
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
                // Dismissal happens whether or not the user confirmed, so deletion depends on the
                // flag the dialog set.
                if (activity.deleteConfirmed) {
                    // The game is soft-deleted by status, then saved, before the follow-up task
                    // receives it.
                    activity.currentGame().status = GameStatus.DELETED_INVENTED_FLAG_GAME
                    activity.saveGame()
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            5
                        ), ActivityCallback(activity, 6)
                    ).postOnLooper(activity.currentGame())
                }
            }
            1 -> {
                if (activity.positionDialog != null) {
                    // An index outside the folder list keeps the previous lastFolderId.
                    activity.gameState().lastFolderId = activity.gameState()
                        .folders().getOrNull(activity.positionDialog!!.selectedFolderIndex)?.id ?: activity.gameState().lastFolderId
                    // The chosen folder and insert position are kept as defaults even when the
                    // dialog was not confirmed.
                    activity.gameState().insertSettings.insertAtBeginning = activity.positionDialog!!.position === InsertPosition.BEGINNING

                    // The settings are persisted on every dismissal, before the confirmed check.
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            10
                        ), ConstantCallback(28)
                    ).postOnLooper(null)
                    // Only a confirmed dialog moves the game; otherwise the stored defaults are
                    // the only change.
                    if (activity.positionDialog!!.confirmed) {
                        val folderSelected: GameFolder? = activity.gameState().folders().getOrNull(activity.positionDialog!!.selectedFolderIndex)
                        if (folderSelected != null) {
                            activity.currentGame().folder = folderSelected
                            activity.currentGame().folderId = folderSelected.id
                            (activity.viewBinding().folderNameLabel as TextView?)?.text = folderSelected.name
                            (activity.viewBinding().folderNameToolbar as TextView?)?.text = folderSelected.name
                            (activity.viewBinding().folderNameHeader as TextView?)?.text = folderSelected.name
                            // Inserting at the beginning sets this game to 0 and shifts every
                            // other live game in the folder up by one, so their positions stay
                            // distinct.
                            if (activity.positionDialog!!.position === InsertPosition.BEGINNING) {
                                activity.currentGame().position = 0
                                LooperTaskRunner(
                                    ActivityCallback(
                                        activity,
                                        11
                                    ), ConstantCallback(28)
                                ).postOnLooper(activity.currentGame())
                                // shift the other games of the folder down by one
                                val gamesInFolder: MutableList<InventedGame> = activity.gameState().games.filter { it.status != GameStatus.DELETED_INVENTED_FLAG_GAME && it.folderId == folderSelected.id && it.id != activity.currentGame().id }.toMutableList()
                                // Each shifted game is posted on its own task after being changed
                                // in memory.
                                for (game in gamesInFolder) {
                                    game.position += 1
                                    LooperTaskRunner(
                                        ActivityCallback(
                                            activity,
                                            12
                                        ), ConstantCallback(28)
                                    ).postOnLooper(game)
                                }
                            } else {
                                // Appending puts the game after the highest live position in the
                                // folder, not counting itself. With positions 0, 1, 4 it gets 5;
                                // in an empty folder the -1 fallback gives 0.
                                activity.currentGame().position = (activity.gameState().games.filter { it.status != GameStatus.DELETED_INVENTED_FLAG_GAME && it.folderId == folderSelected.id && it.id != activity.currentGame().id }.toMutableList().maxOfOrNull { it.position } ?: - 1) + 1
                                LooperTaskRunner(
                                    ActivityCallback(
                                        activity,
                                        13
                                    ), ConstantCallback(28)
                                ).postOnLooper(activity.currentGame())
                            }
                        }
                        // This is set even if the index matched no folder, as long as the dialog
                        // was confirmed.
                        activity.folderChanged = (true)
                    }
                }
            }
            else -> {
                if (activity.sizeDialog != null) {
                    // The chosen size is stored and persisted before any sharing, so it applies
                    // even when nothing is shared.
                    activity.gameState().imageQuality.pixels = activity.sizeDialog!!.pixels
                    activity.gameState().imageQuality.level = activity.sizeDialog!!.level
                    LooperTaskRunner(
                        ActivityCallback(
                            activity,
                            9
                        ), ConstantCallback(28)
                    ).postOnLooper(null)
                    if (activity.sizeDialog!!.share) {
                        // With shareDirectly, writing and sending the file is left to shareFlag.
                        if (activity.shareDirectly) {
                            activity.shareFlag(null)
                        } else {
                            var tempFile: File? = null
                            try {
                                // The image is written to a shared_images folder under the cache
                                // directory, which FileProvider must expose for the URI lookup to
                                // succeed.
                                val file = File(activity.cacheDir, "shared_images")
                                file.mkdirs()
                                tempFile = File(file, activity.getFlagName(true) + ".png")
                                // createNewFile returns false when the file already exists, which
                                // is fine: the write below overwrites it.
                                tempFile.createNewFile()
                            } catch (e: Exception) {
                                ErrorLog.error("InventedGameActivity", "Error creating a temporary file for saving the flag.", e, LogExtrasSupplier(24))
                                showError(activity, activity.resources.getString(R.string.str_share_general_error))
                                // After a failure, tempFile is cleared so the later steps skip;
                                // each step runs only if the previous one succeeded, and each
                                // failure shows its own message.
                                tempFile = null
                            }
                            var flagSaved = false
                            if (tempFile != null) {
                                try {
                                    tempFile.outputStream().use {
                                        activity.writeFlagImage(it)
                                    }
                                    flagSaved = true
                                } catch (e: OutOfMemoryError) {
                                    ErrorLog.error("InventedGameActivity", "Not enough memory to save the flag into a temporary file. Image quality selected: ${activity.gameState().imageQuality.pixels}px.", e, LogExtrasSupplier(25))
                                    showError(activity, activity.resources.getString(R.string.str_share_save_oom) + " " + activity.resources.getString(R.string.str_path_suggestion_quality))
                                } catch (e: Exception) {
                                    ErrorLog.error("InventedGameActivity", "Error saving the flag into a temporary file. Image quality selected: ${activity.gameState().imageQuality.pixels}px.", e, LogExtrasSupplier(26))
                                    showError(activity, activity.resources.getString(R.string.str_share_save_error) + " " + activity.resources.getString(2131951897))
                                }
                            }
                            var flagUri: Uri? = null
                            if (tempFile != null && flagSaved) {
                                try {
                                    flagUri = FileProvider.c(activity, tempFile)
                                } catch (e: Exception) {
                                    ErrorLog.error("InventedGameActivity", "Error getting the URI of the file where the flag was saved.", e, LogExtrasSupplier(27))
                                    showError(activity, activity.resources.getString(R.string.str_share_general_error_2))
                                }
                            }
                            if (flagUri != null) {
                                try {
                                    val sendIntent: Intent = Intent().apply {
                                        action = Intent.ACTION_SEND
                                        // The read grant lets the receiving app open the content
                                        // URI without broader storage access.
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        putExtra(Intent.EXTRA_STREAM, flagUri)
                                        putExtra(Intent.EXTRA_TEXT, activity.getFlagName(false))
                                        putExtra(Intent.EXTRA_HTML_TEXT, "\"${activity.title}\", created with <a href='https://app-home.example/'>Draw The Flag</a>")
                                        type = "image/png"
                                    }

                                    // A chooser is used so the user always picks the target app; a
                                    // failure to show it is logged and reported.
                                    activity.startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            activity.resources.getString(R.string.str_path_share_flag)
                                        )
                                    )
                                } catch (e: Exception) {
                                    ErrorLog.error("InventedGameActivity", "Error displaying the activity chooser.", e, LogExtrasSupplier(23))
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
