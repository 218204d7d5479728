/*
 * Turns an emblem's encrypted raw resource into Paths scaled to fill a given rectangle.
 * getSymbolPaths is the entry point. Under a lock on pathCache it stores, for each emblem and
 * rectangle, either the parsed paths, one rounded rectangle or an empty list, and records the time
 * of use. buildSymbolPaths gets its text from loadSymbolPathData, which Base64-decodes and
 * AES/CBC-decrypts each resource once and keeps the plain text in rawPathCache. It then parses one
 * "name: path data" entry per line.
 */
package font

import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.Base64
import app.design.Emblem
import androidx.core.graphics.PathParser
import app.data.game.ClockMark
import com.dalsalor.drawtheflag.R
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object IconPathLoader {
    /**
     * RectF compares by its four coordinates, so equal rectangles from different calls share one
     * entry, but a rectangle must not be mutated after it has served as a key.
     */
    @JvmField val pathCache = TimedCache<Pair<Emblem, RectF>, List<SymbolPath>>(25)
    /**
     * Decrypted text per raw resource id; entries are never removed, and access is synchronized on
     * this map.
     */
    val rawPathCache = linkedMapOf<Int, String>()

    /**
     * The key hex sets the AES key size: 32, 48 or 64 hex digits give 16, 24 or 32 bytes. The IV
     * must be 32 digits (16 bytes). A wrong key or bad padding throws from doFinal, and the bytes
     * become a String in the platform default charset.
     */
    fun decryptBase64Aes(data: String, keyHex: String, ivHex: String): String {
        val key = SecretKeySpec(keyHex.unhexlify(), "AES")
        val iv = IvParameterSpec(ivHex.unhexlify())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        val encrypted = Base64.decode(data, Base64.NO_WRAP)
        return String(cipher.doFinal(encrypted))
    }

    private fun Resources.loadSymbolPathData(resId: Int): String =
        synchronized(rawPathCache) {
            if (resId !in rawPathCache) {
                // Lines are joined with no separator before decoding, so the Base64 text may be
                // wrapped over several lines.
                rawPathCache[resId] = openRawResource(resId).use { input ->
                    decryptBase64Aes(
                        data = input.bufferedReader().readLines().joinToString(""),
                        keyHex = getString(R.string.safemars_d),
                        ivHex = getString(R.string.coldbyte_d)
                    )
                }
            }
            rawPathCache[resId] ?: ""
        }

    fun buildSymbolPaths(
        symbolType: Emblem,
        dim: RectF,
        resources: Resources,
        decoration: ((String, SymbolPath) -> Unit)?
    ): List<SymbolPath> {
        val list = mutableListOf<SymbolPath>()

        val scaleMatrix = Matrix()
        val offsetMatrix = Matrix()
        val bounds = RectF()
        // kristBytes is used as the raw resource id.
        val pathData = resources.loadSymbolPathData(symbolType.kristBytes)

        pathData.lines().forEach { block ->
            val block = block.trim()
            if (block.isEmpty()) return@forEach // 跳过空白块

            // The split is at the first colon: the text before it is the part name given to
            // decoration, and the rest is the path data.
            val idx = block.indexOf(':')

            val leftPart  = block.substring(0, idx)
            val name = leftPart.trim()

            val rightPart = block.substring(idx + 1)
            val pathString  = rightPart.trim()

            val path = PathParser.createPathFromPathData(pathString)
            // This scales about the centre of the emblem's heightPx by margin box. With heightPx
            // 100, margin 50 and a 200×100 dim, both factors are 2 about (50,25), so the box
            // becomes (-50,-25) to (150,75).
            scaleMatrix.setScale(
                dim.width() / symbolType.heightPx,
                dim.height() / symbolType.margin,
                symbolType.heightPx / 2f,
                symbolType.margin / 2f
            )
            path.transform(scaleMatrix)
            path.computeBounds(bounds, true)
            // In the same example this shifts by (left+50, top+25), so the box ends up exactly at
            // dim.
            offsetMatrix.setTranslate(
                dim.left + (dim.width() - symbolType.heightPx) / 2f,
                dim.top + (dim.height() - symbolType.margin) / 2f
            )
            path.transform(offsetMatrix)
            // Each line becomes its own SymbolPath, and decoration may change it by name before it
            // is added.
            SymbolPath().run {
                addPath(path)
                decoration?.invoke(name, this)
                list.add(this)
            }
        }

        return list.toList()
    }

    fun getSymbolPaths(symbolType: Emblem, dim: RectF, resources: Resources): List<SymbolPath> =
        synchronized(pathCache) {
            val key = Pair(symbolType, dim)
            // Symbols that are not flip-enabled are cached as an empty list, so they never reach
            // the resource load. No path art ships with the app (kristBytes 0): such an emblem
            // shows as one plain rounded shape in its colour.
            if (!pathCache.entries.containsKey(key)) {
                pathCache.entries[key] =
                    if (symbolType.isFlippable && symbolType.kristBytes != 0)
                        buildSymbolPaths(symbolType, dim, resources, symbolType.decoration)
                    else if (symbolType.isFlippable)
                        // The corner radii are a quarter of the width and a quarter of the height.
                        listOf(SymbolPath().apply { addRoundRect(dim, dim.width() / 4, dim.height() / 4, Path.Direction.CW) })
                    else
                        emptyList<SymbolPath>()
            }
            pathCache.lastUsed[key] = ClockMark.now()
            pathCache.entries[key] ?: emptyList()
        }
}

/** The bytes that a hex string spells, two digits each: "0aff" gives 10, -1. */
private fun String.unhexlify(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
