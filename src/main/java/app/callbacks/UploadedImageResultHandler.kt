/*
 * Handles results of activities started from the uploaded-symbols screen. For kind 0, an image the
 * user picked becomes a new UploadedSymbol: its name is read from the content provider or the URI,
 * a stored file name is built from it, and the symbol is placed last in the selected folder and
 * added to the player's list. The image bytes are then copied into app storage and a background
 * task finishes the insertion. Any other kind repopulates the groups and clears the selection when
 * the returned intent reports changed folders.
 */
package app.callbacks

import android.app.Activity
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import app.async.flow.LooperTaskRunner
import app.data.game.ClockMark
import app.data.game.UploadedSymbol
import app.log.AppLog
import java.io.File
import java.io.FileNotFoundException
import java.util.Random
import java.util.regex.Pattern

class UploadedImageResultHandler(
    val owner: UploadedSymbolsActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A cancelled pick or a result without a URI ends here, before any state changes.
                if (result.resultCode != Activity.RESULT_OK) return
                val uri = result.data?.data ?: return
                val activity = owner
                // Dragging items in the group list is turned off before the new symbol is created.
                activity.isMoveDisabled = true
                activity.binding.symbolGroupList.setItemMoveEnabled(false)
                var name: String? = null
                // Only content URIs are queried for a display name. A negative column index falls
                // back to column 0, and a failed query is logged and treated as no name.
                if (uri.scheme == "content") {
                    name = try {
                        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 } ?: 0) else null
                        }
                    } catch (exception: Exception) {
                        AppLog.warning("UploadedSymbolsActivity", "Couldn't get actual filename of uploaded image. Uri: ${uri.encodedPath}", exception, ExceptionFactoryRef(16))
                        null
                    }
                }
                // Fallback order: provider display name, then the URI's last path segment, then an
                // empty string.
                val fileName = name ?: uri.lastPathSegment ?: ""
                // With no selected group the first visible custom folder is used; first() throws
                // if that list is empty.
                val selectedFolder = activity.selectedGroup ?: activity.player.visibleCustomFolders.first()
                val player = activity.player
                val uploadDate = ClockMark.now()
                val playerId = player.id
                // The name is what follows the last '/', without its extension.
                val separatorIndex = fileName.lastIndexOfAny(charArrayOf('/'), fileName.lastIndex)
                val baseName = if (separatorIndex == -1) fileName else fileName.substring(separatorIndex + 1)
                val displayedName = baseName.substringBeforeLast('.', baseName)
                // lastSegment repeats the split done for baseName. For example "photos/My
                // Flag.v2.png" gives displayedName "My Flag.v2", extension "png" and segmentName
                // "My Flag.v2".
                val lastSegment = fileName.substring(fileName.lastIndexOfAny(charArrayOf('/'), fileName.lastIndex) + 1)
                val extension = lastSegment.substringAfterLast('.', "")
                val segmentName = lastSegment.substringBeforeLast('.', lastSegment)
                // Every character that doesn't belong in a file name becomes '_'.
                val matcher = Pattern.compile("[^A-Za-z0-9_-]").matcher(segmentName)
                val buffer = StringBuffer()
                while (matcher.find()) {
                    matcher.appendReplacement(buffer, "_")
                }
                // appendTail adds the text after the last match, so "My Flag.v2" becomes
                // "My_Flag_v2".
                matcher.appendTail(buffer)
                // Stored name: shortened base name, upload time and a random four-digit suffix.
                val safeName = buffer.toString().take(50)
                val timestamp = uploadDate.format(UploadedSymbol.fileTimestampFormatter)
                // nextInt(9000) yields 0 to 8999, so the suffix is always between 1000 and 9999.
                val randomSuffix = Random().nextInt(9000) + 1000
                // A blank extension leaves off the trailing dot; otherwise the result looks like
                // "My_Flag_v2_<timestamp>_4821.png".
                val storedFileName = if (extension.isBlank()) "${safeName}_${timestamp}_$randomSuffix"
                else "${safeName}_${timestamp}_$randomSuffix.$extension"
                // The new symbol goes after the highest customOrder among symbols already in the
                // selected folder, and an empty folder starts at 0. For example, orders 0, 1 and 4
                // give 5.
                val nextOrder = player.folders
                    .filter { symbol -> symbol.folderId == selectedFolder.id }
                    .maxOfOrNull { symbol -> symbol.customOrder }
                    ?.plus(1)
                    ?: 0
                val uploadedSymbol = UploadedSymbol(
                    customOrder = nextOrder,
                    playerId = playerId,
                    player = player,
                    name = displayedName,
                    originalFilename = fileName,
                    filename = storedFileName,
                    creationDate = uploadDate,
                    folderId = selectedFolder.id,
                    folder = selectedFolder
                )
                // The symbol is stored on the activity and added to the player's list before the
                // copy is attempted.
                activity.uploadedSymbol = uploadedSymbol
                activity.player.folders.add(uploadedSymbol)
                try {
                    // The image is copied into the app's symbols folder under its stored name.
                    activity.contentResolver.openInputStream(uri)?.use { input ->
                        val folder = File(activity.filesDir, "symbols")
                        // mkdirs creates the symbols folder on first use and leaves an existing
                        // one alone. A null input stream skips the copy.
                        folder.mkdirs()
                        File(folder, uploadedSymbol.filename).outputStream().use { input.copyTo(it) }
                    }
                    // The symbol's transparency is found and it is inserted in the background;
                    // the result lists it (CallbackDispatcher 3/4).
                    LooperTaskRunner(CallbackDispatcher(activity, 3), CallbackDispatcher(activity, 4))
                        .execute(activity.uploadedSymbol)
                } catch (exception: FileNotFoundException) {
                    // Each failure is logged and reported with a dialog message chosen by the
                    // error type: unreadable source, low memory, or any other saving error.
                    AppLog.error("UploadedSymbolsActivity", "Error reading uploaded image. Uri: ${uri.encodedPath}.", exception, ExceptionFactoryRef(13))
                    activity.handleDialogResult(activity.resources.getString(R.string.fileReadingError))
                } catch (exception: OutOfMemoryError) {
                    AppLog.error("UploadedSymbolsActivity", "Not enough memory to save the uploaded image into app data storage. Uri: ${uri.encodedPath}. Filename: ${uploadedSymbol.filename}.", exception, ExceptionFactoryRef(14))
                    activity.handleDialogResult(activity.resources.getString(R.string.fileSavingLowMemoryError))
                } catch (exception: Exception) {
                    AppLog.error("UploadedSymbolsActivity", "Error saving uploaded image into app data storage. Uri: ${uri.encodedPath}. Filename: ${uploadedSymbol.filename}.", exception, ExceptionFactoryRef(15))
                    activity.handleDialogResult(activity.resources.getString(R.string.fileSavingInternalError))
                }
            }
            else -> {
                // The extra defaults to false, so a result with no intent or no extra leaves the
                // groups as they are.
                if (result.data?.getBooleanExtra("com.dalsalor.drawtheflag.intent.extra.FoldersChanged", false) == true) {
                    owner.populateGroups()
                    owner.selectSymbol(null)
                }
            }
        }
    }
}
