/*
 * Receives the outcome of an asynchronous font request for one family and weight. On success it
 * logs, stores the typeface in FontLoader.typefaceCache under cacheKey with a fresh last-used
 * stamp, then passes it to onLoaded. On failure it logs through AppLog with one of two
 * ExceptionCreator codes and passes the error code to onFailed.
 */
package font

import app.data.game.ClockMark
import app.log.AppLog
import app.storage.ExceptionCreator
import app.state.AppState
import androidx.core.provider.FontsContractCompat

import android.graphics.Typeface
import android.util.Log

class FontDownloadCallback(
    val weight: Int,
    val fontName: String,
    val onLoaded: (Typeface) -> Unit,
    val cacheKey: Pair<String, Int>,
    val onFailed: (Int) -> Unit,
) : FontsContractCompat.FontRequestCallback() {
    override fun onTypefaceRetrieved(typeface: Typeface) {
        // A weight of 0 only changes the log text, leaving the weight out of the message.
        if (weight != 0) {
            Log.i("Fonts", "Font '$fontName' with weight $weight downloaded successfully.")
        } else Log.i("Fonts", "Font '$fontName' downloaded successfully.")

        // The stamp and the typeface are written under the cache object's own lock, so they change
        // together for any other code that locks the same object.
        synchronized(FontLoader.typefaceCache) {
            FontLoader.typefaceCache.lastUsed[cacheKey] = ClockMark.now()
            FontLoader.typefaceCache.entries[cacheKey] = typeface
        }

        // Called after the lock is released, so the cache already holds the typeface when onLoaded
        // runs.
        onLoaded.invoke(typeface)
    }

    override fun onTypefaceRequestFailed(errorCode: Int) {
        if (weight != 0) {
            AppLog.logFontError(
                "Error downloading font '$fontName' with weight $weight: error code $errorCode.",
                ExceptionCreator(16),
                AppState.messageCounter
            )
        } else {
            AppLog.logFontError(
                "Error downloading font '$fontName': error code $errorCode.",
                ExceptionCreator(17),
                AppState.messageCounter
            )
        }

        onFailed.invoke(errorCode)
    }
}
