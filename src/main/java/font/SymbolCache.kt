/*
 * Loads uploaded symbol images from the app's files/symbols folder and caches three forms of each,
 * keyed by symbol id and a power-of-two sample size picked from the requested draw size.
 * getSymbolBitmap decodes and caches the shrunk image, and getFilledSymbol and getSymbolOutlines
 * build on it, each under its own cache's lock. Every read stamps the entry's last-used time, so
 * the trim methods can drop entries idle for ten minutes or clear them all.
 */
package font

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Size
import app.data.game.ClockMark
import app.data.game.UploadedSymbol
import java.io.File
import java.io.IOException

/** The bitmaps and traced outlines of the player's uploaded symbols, kept while they are in use. */
object SymbolCache {
    /** The symbols' bitmaps as uploaded, by symbol id and sample size; null where the file can't be read. */
    @JvmField val symbolCache = TimedCache<Pair<Long, Int>, Bitmap?>(25)

    /** The symbols' bitmaps filled with one colour (silhouettes). */
    @JvmField val fillCache = TimedCache<ColorizedBitmapParams, Bitmap>(25)

    /** The outlines traced around the symbols, by symbol id and sample size. */
    @JvmField val outlineCache = TimedCache<Pair<Long, Int>, List<Path>>(25)

    /** Symbols waiting to be loaded in the background (CallbackDispatcher 16 drains them). */
    @JvmField val pendingRequests = ArrayList<AsyncBitmapLoadData>()

    /** How many requests were queued and not yet drained. */
    @JvmField val pendingCount = java.util.concurrent.atomic.AtomicInteger()

    /** Everything goes when [clear] is set, else what has not been used for ten minutes. */
    private fun cutoff(clear: Boolean): ClockMark? = if (clear) null else ClockMark.now().minusMinutes(10L)

    fun trimPaths(clear: Boolean): Int = synchronized(outlineCache) { outlineCache.trim(cutoff(clear)) }

    /**
     * Each cache is trimmed under its own lock and the counts are added; a cached null from an
     * unreadable file is removed but not counted.
     */
    fun trimBitmaps(clear: Boolean): Int =
        synchronized(symbolCache) { symbolCache.trim(cutoff(clear)) } + synchronized(fillCache) { fillCache.trim(cutoff(clear)) }

    /** Decodes the image of the symbol file with the given options; null when the file can't be read. */
    private fun decode(context: Context, fileName: String, options: BitmapFactory.Options): Bitmap? =
        try {
            // use closes the stream even when decoding throws; only an IOException, such as a
            // missing file, becomes null here.
            File(File(context.filesDir, "symbols"), fileName).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        }

    /** Decodes a symbol's image at 1/[sampleSize] of its size; null when the file can't be read. */
    fun loadBitmap(context: Context, fileName: String, sampleSize: Int): Bitmap? =
        decode(context, fileName, BitmapFactory.Options().apply { inSampleSize = sampleSize })

    /** The symbol image's width:height. */
    fun getSymbolScale(symbol: UploadedSymbol, context: Context): Float {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(context, symbol.filename, options)
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and a file that
        // can't be read leaves them at or below 0, so it throws instead of dividing by zero; a
        // 400×200 image gives 2.0.
        if (options.outWidth <= 0 || options.outHeight <= 0) throw IllegalStateException("Unreadable image ${symbol.filename}")
        return options.outWidth.toFloat() / options.outHeight
    }

    /** The largest power of two that still decodes the image at least as big as [size]. */
    private fun sampleSize(symbol: UploadedSymbol, size: Size, context: Context): Int {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(context, symbol.filename, options)
        var sampleSize = 1
        // Example: a 1000×800 image for a 200×150 size passes at 2 (500×400) and at 4 (250×200)
        // but not at 8 (125×100), so 4 is used. An unreadable file leaves outWidth 0, the loop
        // never runs, and the result is 1.
        while (options.outWidth / (sampleSize * 2) >= size.width && options.outHeight / (sampleSize * 2) >= size.height) sampleSize *= 2
        return sampleSize
    }

    /** The symbol's image, decoded big enough to be drawn at [size]. */
    fun getSymbolBitmap(symbol: UploadedSymbol, size: Size, context: Context): Bitmap? {
        val key = Pair(symbol.id, sampleSize(symbol, size, context))
        return synchronized(symbolCache) {
            // The check uses containsKey, not a null test, so an unreadable file's null is cached
            // too and the file isn't decoded again until that entry is trimmed.
            if (!symbolCache.entries.containsKey(key)) symbolCache.entries[key] = loadBitmap(context, symbol.filename, key.second)
            symbolCache.lastUsed[key] = ClockMark.now()
            symbolCache.entries[key]
        }
    }

    /** The symbol's silhouette: every pixel of the image in [color], keeping the image's transparency. */
    fun getFilledSymbol(symbol: UploadedSymbol, color: Int, alpha: AlphaLevel, size: Size, context: Context): Bitmap? {
        val image = getSymbolBitmap(symbol, size, context) ?: return null
        val key = ColorizedBitmapParams(symbol.id, color, alpha, sampleSize(symbol, size, context))
        return synchronized(fillCache) {
            if (!fillCache.entries.containsKey(key)) {
                val paint = Paint().apply {
                    // SRC_IN keeps each pixel's alpha from the image and takes its colour from the
                    // filter (PaintCache.stripAlpha of color); the paint's alpha then scales the
                    // whole, so HALF draws at 120 of 255.
                    colorFilter = PorterDuffColorFilter(PaintCache.stripAlpha(color), PorterDuff.Mode.SRC_IN)
                    this.alpha = alpha.opacity
                }
                fillCache.entries[key] = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).also {
                    Canvas(it).drawBitmap(image, 0f, 0f, paint)
                }
            }
            fillCache.lastUsed[key] = ClockMark.now()
            fillCache.entries[key]
        }
    }

    /**
     * The outlines around the symbol's shapes, traced by the native library CustomOpenCV; throws
     * UnsatisfiedLinkError when that library is not loaded.
     */
    fun getSymbolOutlines(symbol: UploadedSymbol, size: Size, context: Context): List<Path>? {
        val image = getSymbolBitmap(symbol, size, context) ?: return null
        val key = Pair(symbol.id, sampleSize(symbol, size, context))
        return synchronized(outlineCache) {
            if (!outlineCache.entries.containsKey(key)) {
                // getPixels writes one packed ARGB int per pixel, row after row, width ints per
                // row: the layout findContours gets with the same width and height.
                val pixels = IntArray(image.width * image.height)
                image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
                // Each contour comes back as x, y pairs in image pixels.
                outlineCache.entries[key] = findContours(pixels, image.width, image.height).map { points ->
                    Path().apply {
                        // Example: the contour [0, 0, 10, 0, 10, 10] becomes moveTo(0, 0),
                        // lineTo(10, 0), lineTo(10, 10) and a closing edge back to (0, 0).
                        moveTo(points[0], points[1])
                        for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
                        close()
                    }
                }
            }
            outlineCache.lastUsed[key] = ClockMark.now()
            outlineCache.entries[key]
        }
    }

    @JvmStatic
    private external fun findContours(pixels: IntArray, width: Int, height: Int): Array<FloatArray>
}
