package app.callbacks

import android.app.Activity
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import app.data.game.UploadedSymbol
import files.FileUtils
import loader.SymbolImageLoader
import logging.ErrorLogger
import logging.WarningLogger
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
                if (result.resultCode != Activity.RESULT_OK) return
                val uri = result.data?.data ?: return
                val activity = owner
                activity.isMoveDisabled = true
                activity.binding.symbolGroupList.itemMoveEnabled = false
                var name: String? = null
                if (uri.scheme == "content") {
                    name = try {
                        activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 } ?: 0) else null
                        }
                    } catch (exception: Exception) {
                        WarningLogger.logWarning("UploadedSymbolsActivity", "Couldn't get actual filename of uploaded image. Uri: ${uri.encodedPath}", exception, ExceptionLogger(16))
                        null
                    }
                }
                val fileName = name ?: uri.lastPathSegment ?: ""
                val selectedFolder = activity.selectedGroup ?: activity.player.customFolders.first()
                val player = activity.player
                val uploadDate = X3.i_2.G0()
                val playerId = player.id
                val separatorIndex = L3.h_2.P0(fileName, charArrayOf(), L3.h_2.J0(fileName))
                val baseName = if (separatorIndex == -1) fileName else fileName.substring(separatorIndex + 1)
                val displayedName = L3.h_2.a1(baseName, baseName)
                val lastSegment = fileName.substring(L3.h_2.P0(fileName, charArrayOf(), L3.h_2.J0(fileName)) + 1)
                val extension = L3.h_2.Y0(lastSegment, "")
                val segmentName = L3.h_2.a1(lastSegment, lastSegment)
                val matcher = Pattern.compile("").matcher(segmentName)
                val buffer = StringBuffer()
                while (matcher.find()) {
                    matcher.appendReplacement(buffer, "_")
                }
                matcher.appendTail(buffer)
                // Stored name: shortened base name, upload time and a random four-digit suffix.
                val safeName = L3.h_2.b1(50, buffer.toString())
                val timestamp = uploadDate.D0(UploadedSymbol.fileTimestampFormatter)
                val randomSuffix = Random().nextInt(9000) + 1000
                val storedFileName = if (L3.h_2.M0(extension)) "${safeName}_${timestamp}_$randomSuffix"
                else "${safeName}_${timestamp}_$randomSuffix.$extension"
                val nextOrder = player.games
                    .filter { game -> game.folderId == selectedFolder.id }
                    .maxOfOrNull { game -> game.sortOrder }
                    ?.plus(1)
                    ?: 0
                val uploadedSymbol = UploadedSymbol(
                    sortOrder = nextOrder,
                    playerId = playerId,
                    player = player,
                    name = displayedName,
                    originalFileName = fileName,
                    path = storedFileName,
                    uploadDate = uploadDate,
                    folderId = selectedFolder.id,
                    folder = selectedFolder
                )
                activity.uploadedSymbol = uploadedSymbol
                activity.player.customSymbols.add(uploadedSymbol)
                try {
                    activity.contentResolver.openInputStream(uri)?.use { input ->
                        FileUtils.copyStream(input, uploadedSymbol.path, activity)
                    }
                    SymbolImageLoader(ExceptionFactoryRef(activity, 3), ExceptionFactoryRef(activity, 4))
                        .load(activity.uploadedSymbol)
                } catch (exception: FileNotFoundException) {
                    ErrorLogger.logError("UploadedSymbolsActivity", "Error reading uploaded image. Uri: ${uri.encodedPath}.", exception, ExceptionLogger(13))
                    activity.showError(activity.resources.getString(R.string.fileReadingError))
                } catch (exception: OutOfMemoryError) {
                    ErrorLogger.logError("UploadedSymbolsActivity", "Not enough memory to save the uploaded image into app data storage. Uri: ${uri.encodedPath}. Filename: ${uploadedSymbol.path}.", exception, ExceptionLogger(14))
                    activity.showError(activity.resources.getString(R.string.fileSavingLowMemoryError))
                } catch (exception: Exception) {
                    ErrorLogger.logError("UploadedSymbolsActivity", "Error saving uploaded image into app data storage. Uri: ${uri.encodedPath}. Filename: ${uploadedSymbol.path}.", exception, ExceptionLogger(15))
                    activity.showError(activity.resources.getString(R.string.fileSavingInternalError))
                }
            }
            else -> {
                if (result.data?.getBooleanExtra("com.example.drawtheflag.intent.extra.FoldersChanged", false) == true) {
                    owner.refreshFolders()
                    owner.selectSymbol(null)
                }
            }
        }
    }
}
