/*
 * Wraps a fixed integer variant as a function that builds a warning or error from a message and
 * optional cause, choosing the type by grouped variant values.
 */
package app.storage

import errors.AppErrorBase
import errors.AppWarningBase
import errors.AppearanceWarning
import errors.DeviceInfoWarning
import errors.DrawingWarning
import errors.UploadedSymbolWarning
import errors.WorldDataWarning

/** Builds one of the app's warnings or errors from a message and a cause; [variant] picks which. */
class ExceptionCreator(val variant: Int) : (String, Throwable?) -> Any? {

    override fun invoke(p1: String, p2: Throwable?): Any? {
        // Variants outside 0–28, including negative ones, fall to the else branch and yield an
        // AppearanceWarning.
        return when (variant) {
            0, 1, 2, 3 -> WorldDataWarning.create(p1, p2)
            // RewardedAdLoadError
            4, 5 -> AppErrorBase(p1, p2, 6)
            // FontLoadWarning
            6, 7 -> AppWarningBase(p1, p2, 7)
            8, 9 -> AppearanceWarning.create(p1, p2)
            10, 11, 12, 13, 14 -> DeviceInfoWarning.create(p1, p2)
            15 -> DrawingWarning.create(p1, p2)
            // FontDownloadError
            16, 17 -> AppErrorBase(p1, p2, 2)
            // Variants 15 and 18–21 both give a DrawingWarning, while 16–17 between them give an
            // AppErrorBase with third argument 2.
            18, 19, 20, 21 -> DrawingWarning.create(p1, p2)
            22, 23, 24, 25, 26, 27, 28 -> UploadedSymbolWarning.create(p1, p2)
            else -> AppearanceWarning.create(p1, p2)
        }
    }
}
