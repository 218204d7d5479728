/*
 * Loads downloadable font typefaces through FontsContractCompat and keeps them in one shared
 * TimedCache keyed by family name and weight. loadTypeface answers from the cache at once, or else
 * sends a font request whose FontDownloadCallback runs on the main-thread handler.
 * getCachedTypeface reads the cache and records the time of use, and getCachedCount trims the
 * cache. All cache access is synchronized on typefaceCache.
 */
package font

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import app.data.game.ClockMark
import com.dalsalor.drawtheflag.R

object FontLoader {
    @JvmField val typefaceCache = TimedCache<Pair<String, Int>, Typeface>(25)
    /**
     * Lazy, so the main-looper Handler is created only when the first font request needs it.
     */
    val mainHandlerProvider = lazy { Handler(Looper.getMainLooper()) }
    fun getCachedCount(mockMode: Boolean): Int {
        // With mockMode every typeface goes; otherwise those unused for ten minutes.
        val timerMark = if (mockMode) null else ClockMark.now().minusMinutes(10L)

        return synchronized(typefaceCache) {
            typefaceCache.trim(timerMark)
        }
    }

    /**
     * The use time is recorded for the key before the lookup, whether or not an entry exists, and
     * null is returned when there is none.
     */
    fun getCachedTypeface(weight: Int, familyName: String): Typeface? =
        synchronized(typefaceCache) {
            val key = Pair(familyName, weight)
            typefaceCache.lastUsed[key] = ClockMark.now()
            typefaceCache.entries[key]
        }

    fun loadTypeface(
        context: Context,
        familyName: String,
        weight: Int,
        onLoaded: (Typeface) -> Unit,
        onFailed: (Int) -> Unit
    ) {
        // On a miss the request is started inside the lock and null is returned, so onLoaded is
        // not called here and the result arrives later through the callback.
        val typeface = synchronized(typefaceCache) {
            val key = Pair(familyName, weight)
            val cached = typefaceCache.entries[key]
            if (cached == null) {
                val request = FontRequest(
                    context.getString(R.string.font_provider_authority),
                    context.getString(R.string.font_provider_package),
                    "name=$familyName".let {
                        // Family "Sans" with weight 700 gives the query "name=Sans&weight=700",
                        // while weight 0 leaves just "name=Sans".
                        if (weight != 0) "$it&weight=$weight" else it
                    },
                    R.array.font_provider_certs
                )

                // The callback stores the retrieved typeface under the key and reports to the listeners
                val callback = FontDownloadCallback(weight, familyName, onLoaded, key, onFailed)
                val handler = mainHandlerProvider.value

                FontsContractCompat.requestFont(context.applicationContext, request, callback, handler)
            }
            cached
        }

        // This runs outside the lock, so listener code never runs while typefaceCache is held.
        if (typeface != null) {
            onLoaded(typeface)
        }
    }
}
