/*
 * Builds drawing resources for a SymbolView, chosen by the integer kind on each invoke. Kinds 0 to
 * 3 give a SymbolDrawing with alpha pairs that weaken as kind rises. Kind 4 gives a filled italic
 * paint, and any other kind gives a red stroke paint. The return type is Any, so callers cast it
 * according to the kind they asked for. Each call creates a new object.
 */
package app.flag.drawing

import android.graphics.Paint
import android.graphics.Typeface
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.SymbolView
import font.AlphaLevel
import font.SymbolDrawing
import androidx.core.content.ContextCompat

class SymbolViewSupplier(
    @JvmField val view: SymbolView,
    @JvmField val kind: Int
) : () -> Any {

    /**
     * The alpha levels are passed by position, in the same normal-then-selected order that
     * FlagViewSupplier names explicitly.
     */
    override fun invoke(): Any = when (kind) {
        0 -> SymbolDrawing(
            view.resources,
            AlphaLevel.FULL,
            AlphaLevel.HALF
        )

        1 -> SymbolDrawing(
            view.resources,
            AlphaLevel.HALF,
            AlphaLevel.LOW
        )

        2 -> SymbolDrawing(
            view.resources,
            AlphaLevel.LOW,
            AlphaLevel.VERY_LOW
        )

        // Both alpha levels are VERY_LOW, so selection gives no visible alpha change at this kind.
        3 -> SymbolDrawing(
            view.resources,
            AlphaLevel.VERY_LOW,
            AlphaLevel.VERY_LOW
        )

        // No textSize is set here, so the paint keeps Paint's default text size.
        4 -> Paint().apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(view.context, R.color.beige_grey)
            try {
                // A NullPointerException from Typeface.create is swallowed, which leaves the
                // default typeface in place.
                typeface = Typeface.create(this.typeface, Typeface.ITALIC)
            } catch (ignored: NullPointerException) {
            }
        }

        else -> Paint().apply {
            // Any kind other than 0 to 4 lands here, negative values included.
            strokeWidth = view.resources.getDimension(R.dimen.defaultlabel_line)
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(view.context, R.color.red)
        }
    }
}
