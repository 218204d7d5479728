/*
 * Runs deferred work chosen by an integer action and passes errors back as AppException with a
 * localized message. Action 1 saves a folder and then each of its items through a folder list
 * screen. Action 2 saves an uploaded symbol and then each pending custom symbol through the
 * activity's database. Action 3 gets a runnable from a runner's owner and hands it to a looper.
 * Any other action does nothing.
 */
package app.tasks

import android.os.Looper
import app.callbacks.FolderListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import errors.AppException
import app.log.AppLog
import app.async.flow.LooperTaskRunner
import font.ActivateListener
import app.data.game.CustomSymbol
import app.data.game.Folder
import app.data.game.UploadedSymbol
import app.util.EnumParser

/**
 * Runs one of several deferred tasks; [action] selects the task, [target] and [argument] are its inputs.
 */
class DispatchRunnable(val action: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Each action casts target and argument to fixed types, so a wrong pairing fails with
     * ClassCastException before any work is done. Actions 0, 4 and the job start were library code
     * (see DispatchRunnableLibraryCopies.kt).
     */
    override fun run() {
        when (action) {
            1 -> {
                val folder = target as Folder?
                val activity = argument as FolderListActivity
                // A null folder is logged and rejected before any write, so nothing is saved.
                if (folder == null) {
                    AppLog.error("BaseFolderListActivity", "Tried to update a 'null' folder.") { _, _ -> }
                    throw AppException(activity.resources.getString(2131951850))
                }
                // The folder is saved first. If that fails, its items are not touched.
                try {
                    activity.updateFolder(folder)
                } catch (ex: Exception) {
                    val msg = "Error updating folder id=" + folder.id + "."
                    AppLog.error("BaseFolderListActivity", msg, ex) { _, _ -> }
                    // The log message carries the raw exception, while the thrown message is the
                    // activity's own format string filled with the folder id.
                    throw AppException(activity.resources.getString(activity.folderUpdateErrorRes, folder.id))
                }

                // Items are saved in iteration order, and the first failure ends the loop. Items
                // saved before it stay written and later ones are never attempted, because nothing
                // here rolls back.
                for (item in activity.folderItems) {
                    try {
                        activity.updateFolderItem(item)
                    } catch (ex3: Exception) {
                        val msg = "Error updating folder item id=" + item.id + "."
                        AppLog.error("BaseFolderListActivity", msg, ex3) { _, _ -> }
                        throw AppException(activity.resources.getString(activity.itemUpdateErrorRes, item.id))
                    }

                }
            }
            2 -> {
                val uploadedSymbol = target as UploadedSymbol?
                val activity = argument as UploadedSymbolsActivity
                // Like action 1, a null symbol is rejected before any database write.
                if (uploadedSymbol == null) {
                    AppLog.error("UploadedSymbolsActivity", "Tried to update a 'null' uploaded symbol.") { _, _ -> }
                    throw AppException(activity.resources.getString(2131951860))
                }
                try {
                    activity.database.symbolStore().updateSymbol(uploadedSymbol)
                } catch (ex: Exception) {
                    val msg = "Error updating uploaded symbol id=" + uploadedSymbol.id + "."
                    AppLog.error("UploadedSymbolsActivity", msg, ex) { _, _ -> }
                    throw AppException(activity.resources.getString(2131951826, uploadedSymbol.id))
                }

                // Each entry's key is used only as the game id in messages. The value cast sits
                // outside the try, so a value that is not a CustomSymbol escapes as
                // ClassCastException instead of AppException.
                for ((gameId, value) in activity.pendingSymbols) {
                    val symbol = value as CustomSymbol
                    try {
                        activity.database.customSymbolDao().updateSymbol(symbol)
                    } catch (ex5: Exception) {
                        val msg = "Error updating custom symbol id=" + symbol.id + " of game id=" + gameId + "."
                        AppLog.error("UploadedSymbolsActivity", msg, ex5) { _, _ -> }
                        throw AppException(activity.resources.getString(2131951824, gameId))
                    }

                }
            }
            3 -> {
                val looperTaskRunner = target as LooperTaskRunner
                val looper = argument as Looper
                // The owner must be a no-argument function. It is called right here, on the thread
                // running this runnable. Only its result, wrapped in ActivateListener together
                // with the runner, reaches the looper.
                val runnable = (looperTaskRunner.owner as () -> Any?).invoke()
                EnumParser.postOnLooper(looper, ActivateListener(1, looperTaskRunner, runnable))
            }
        }
    }
}
