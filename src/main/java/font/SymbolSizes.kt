/*
 * Maps a symbol size option to a ratio and adjusts ratios by orientation. Free emblems carry their
 * own size table and scale; other emblems use the shared sizeRatios table and their uploaded
 * symbol's scale from SymbolCache, falling back to 1.
 */
package font

import android.content.Context
import app.design.Emblem
import app.design.Orientation
import app.design.SizeOption
import app.log.AppLog
import app.storage.ExceptionCreator

object SymbolSizes {
    /**
     * Steps of 0.1 from 0.09 for EXTRA_SMALL up to 0.59 for EXTRA_EXTRA_LARGE.
     */
    @JvmField
    val sizeRatios = mapOf<SizeOption, Float>(
        SizeOption.EXTRA_SMALL to 0.09f,
        SizeOption.SMALL to 0.19f,
        SizeOption.MEDIUM to 0.29f,
        SizeOption.LARGE to 0.39f,
        SizeOption.EXTRA_LARGE to 0.49f,
        SizeOption.EXTRA_EXTRA_LARGE to 0.59f)

    @JvmStatic
    fun getSizeRatio(symbolType: Emblem, size: SizeOption): Float {
        // A size missing from the chosen table yields 0; for example, a non-free emblem at MEDIUM
        // gives 0.29.
        return if(symbolType.isFree) {
            symbolType.predefinedSizes[size] ?: 0.0f
        } else {
            sizeRatios[size] ?: 0.0f
        }
    }

    /**
     * Return ratio value adjusted by orientation and uploaded symbol size. Falls back to 1
     * when the uploaded symbol's ratio cannot be read.
     *
     * @param rotation Symbol orientation
     *
     * @return Adjusted symbol ratio
     */
    @JvmStatic
    fun getRotatedRatio(symbolType: Emblem, rotation: Orientation, context: Context?): Float {
        return if(symbolType.isFree) {
            rotation.computeRatio(symbolType.scale)
        } else {
            val uploadedSymbol = symbolType.uploadedSymbol
            // A missing or unavailable upload, or a null context, skips the cache lookup and gives
            // 1.
            if (uploadedSymbol != null && !uploadedSymbol.isUnavailable && context != null) {
                try {
                    rotation.computeRatio(
                        SymbolCache.getSymbolScale(uploadedSymbol, context)
                    )
                } catch (e: Exception) {
                    // Failures from the cache or computeRatio are logged with the symbol id rather
                    // than propagated.
                    AppLog.error(
                        "SymbolSizes",
                        "Error retrieving ratio of uploaded symbol id=${uploadedSymbol.id}. Default ratio 1 will be used.",
                        e,
                        ExceptionCreator(22)
                    )
                    1f
                }
            } else {
                1f
            }
        }

    }
}
