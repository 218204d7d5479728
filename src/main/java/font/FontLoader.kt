package font

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import clock.ClockMark
import com.google.android.gms.internal.measurement.Q1_2

/**
 * Every read and write of typefaceCache happens inside synchronized(typefaceCache), so the lookup
 * map and the access-time map change together.
 */
object FontLoader {
    val typefaceCache = Q1_2(25)
    val mainHandlerProvider = lazy { Handler(Looper.getMainLooper()) }
    fun getCachedCount(mockMode: Boolean): Int {
        // With mockMode the mark is null; otherwise it is set 10 units past the current mark and
        // passed to the cache's count call.
        val timerMark = if (mockMode) null else ClockMark.now().shiftedBy(10L)

        return synchronized(typefaceCache) {
            typefaceCache.d(timerMark)
        }
    }

    fun getCachedTypeface(weight: Int, familyName: String): Typeface? =
        synchronized(typefaceCache) {
            val key = Pair(familyName, weight)
            // Each lookup stamps the key with the current mark, even when no typeface is stored
            // yet.
            typefaceCache.o[key] = ClockMark.now()
            typefaceCache.n_3[key] as Typeface?
        }

    fun loadTypeface(
        context: Context,
        familyName: String,
        weight: Int,
        onLoaded: (Typeface) -> Unit,
        onFailed: (String) -> Unit
    ) {
        val typeface = synchronized(typefaceCache) {
            val key = Pair(familyName, weight)
            val cached = typefaceCache.n_3[key] as Typeface?
            if (cached == null) {
                // The query always carries the family name; weight is added only when nonzero,
                // e.g. "name=Roboto&weight=700", and weight 0 gives just "name=Roboto".
                val request = J.e_2(
                    "name=$familyName".let {
                        if (weight != 0) "$it&weight=$weight" else it
                    }
                )

                // The callback stores the retrieved typeface under the key and reports to the listeners
                val callback = TypefaceRequestCallback(weight, familyName, onLoaded, key, onFailed)
                // The handler is bound to the main looper, so the request's results come back on
                // the main thread.
                val handler = mainHandlerProvider.value

                J.i_2.b(
                    context.applicationContext,
                    request,
                    0,
                    G1.s_2(handler),
                    Q1_2(callback)
                )
            }
            cached
        }

        // onLoaded runs here only on a cache hit and outside the lock; on a miss the request
        // callback reports the result instead.
        if (typeface != null) {
            onLoaded(typeface)
        }
    }
}
