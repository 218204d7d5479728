package font

import android.graphics.Bitmap
import android.graphics.Path
import app.data.game.ClockMark

/** The bitmaps and traced outlines of the player's uploaded symbols, kept while they are in use. */
object SymbolCache {
    /** The symbols' bitmaps as uploaded, by symbol id and sample size. */
    @JvmField val symbolCache = TimedCache<Pair<Long, Int>, Bitmap>(25)

    /** The symbols' bitmaps filled with one colour (silhouettes). */
    @JvmField val fillCache = TimedCache<ColorizedBitmapParams, Bitmap>(25)

    /** The outlines traced around the symbols, by symbol id and sample size. */
    @JvmField val outlineCache = TimedCache<Pair<Long, Int>, List<Path>>(25)

    /** Everything goes when [clear] is set, else what has not been used for ten minutes. */
    private fun cutoff(clear: Boolean): ClockMark? = if (clear) null else ClockMark.now().minusMinutes(10L)

    fun trimPaths(clear: Boolean): Int = synchronized(outlineCache) { outlineCache.trim(cutoff(clear)) }

    fun trimBitmaps(clear: Boolean): Int =
        synchronized(symbolCache) { symbolCache.trim(cutoff(clear)) } + synchronized(fillCache) { fillCache.trim(cutoff(clear)) }
}
