/*
 * Handles the result of a multiple-permissions request made before writing the flag image into the
 * public Downloads folder. A null, empty or partly denied map ends in a long error toast.
 * Otherwise a free file name is chosen, the activity writes the PNG into it, and the outcome is
 * shown as a toast. Every failure while creating or writing the file is logged through AppLog,
 * mostly with the selected image size, and shown to the user, so none reaches the caller.
 */
package app.callbacks

import android.os.Environment
import androidx.activity.result.ActivityResultCallback
import com.dalsalor.drawtheflag.R
import android.widget.Toast
import app.log.AppLog
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import java.io.File
import java.io.FileNotFoundException

/** Result handler of [InventedGameActivity]: the permission request before saving the flag to Downloads. */
class FlagSaveResultCallback(
    @JvmField val activity: InventedGameActivity,
    @JvmField val mode: Int
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>?) {
        when (mode) {
            else -> {
                // The permission map of a multiple-permissions request.
                val permissions = (result as Map<*, *>?)
                if (permissions != null && permissions.isNotEmpty()) {
                    // A single false among the requested permissions is enough to refuse the save.
                    if (permissions.values.any { `val` -> `val` == false }) {
                        showError(activity, activity.resources.getString(R.string.str_path_error_camera_permission))
                    } else {
                        try {
                            val dir =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            // The result of mkdirs is ignored. A folder that still does not exist
                            // surfaces later as a FileNotFoundException from outputStream.
                            dir.mkdirs()
                            var imageName = activity.getFlagName(true)
                            val f = File(dir, "$imageName.png")
                            // append " (n)" so an existing file is not overwritten
                            if (f.exists()) {
                                // Example: if "Flag.png" and "Flag (1).png" exist, the first free
                                // number is 2 and the name becomes "Flag (2)". If every number
                                // from 1 to 100 is taken, first throws NoSuchElementException,
                                // which the generic catch below reports.
                                val imageNumber = IntRange(1, 100).first { !File(dir, "$imageName ($it).png").exists() }
                                imageName = "$imageName ($imageNumber)"
                            }
                            // use closes the stream even when writeFlagImage throws, and the
                            // Boolean it returns becomes saved.
                            val saved = File(dir, "$imageName.png").outputStream().use {
                                activity.writeFlagImage(it)
                            }
                            if (saved) {
                                showMessage(activity, activity.resources.getString(R.string.str_path_flag_saved, imageName))
                            } else {
                                // A false result is logged as a warning rather than an error. The
                                // pixel size is included because it is the setting the user can
                                // change.
                                AppLog.warning("InventedGameActivity", "\"Bitmap.compress\" method returned false. Image quality selected: ${activity.player.rankInfo.pixels}px.", GameListFunctionRef(8))
                                showError(activity, activity.resources.getString(R.string.str_path_error_saving, imageName))
                            }
                        } catch (e: FileNotFoundException) {
                            AppLog.error("InventedGameActivity", "Error creating the destination file or folder.", e, GameListFunctionRef(9))
                            showError(activity, activity.resources.getString(R.string.str_common_error) + " " + activity.resources.getString(R.string.str_path_create_file_err))
                        } catch (e: OutOfMemoryError) {
                            AppLog.error("InventedGameActivity", "Not enough memory to save the flag into the device. Image quality selected: ${activity.player.rankInfo.pixels}px.", e, GameListFunctionRef(10))
                            showError(activity, activity.resources.getString(R.string.str_path_oom) + " " + activity.resources.getString(R.string.str_path_suggestion_quality))
                        } catch (e: Exception) {
                            AppLog.error("InventedGameActivity", "Error saving the flag into the device. Image quality selected: ${activity.player.rankInfo.pixels}px.", e, GameListFunctionRef(11))
                            showError(activity, activity.resources.getString(R.string.str_common_error) + " " + activity.resources.getString(2131951897))
                        }
                    }
                } else {
                    showError(activity, activity.resources.getString(R.string.str_path_error_camera_permission))
                }
            }
        }
    }
}

/**
 * Errors use a long toast and successes the short one in showMessage. Both helpers are
 * file-private, so the same name in another file does not clash.
 */
private fun showError(activity: InventedGameActivity, message: String) =
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

private fun showMessage(activity: InventedGameActivity, message: String) =
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
