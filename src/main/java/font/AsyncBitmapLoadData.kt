/*
 * Bundles one uploaded-symbol bitmap load's inputs: symbol, sample size, context, and success and
 * error listeners.
 */
package font

import android.content.Context
import app.data.game.UploadedSymbol
import app.flag.drawing.SymbolViewCallback

data class AsyncBitmapLoadData (
    val uploadedSymbol: UploadedSymbol,
    val sampleSize: Int,
    val context: Context,
    val bitmapLoadedListener: SymbolViewCallback,
    val errorListener: PaintFactory
)
