/*
 * Builds drawing resources for a FlagView, chosen by the integer kind each time the function is
 * invoked. Kinds 0 to 3 give a ChartSymbolRenderer with a pair of alpha levels that gets weaker as
 * kind rises. Kinds 4 and 5 give filled italic text paints. Any other kind gives a red stroke
 * paint. The result is typed Any, so callers must cast it to the type their kind produces.
 */
package app.flag.drawing

import android.graphics.Paint
import android.graphics.Typeface
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView
import font.AlphaLevel
import font.ChartSymbolRenderer
import androidx.core.content.ContextCompat

class FlagViewSupplier(
    @JvmField val view: FlagView,
    @JvmField val kind: Int
) : () -> Any {

    /**
     * Nothing is cached: each call builds a new object from view.resources, so two calls with the
     * same kind return separate instances.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ChartSymbolRenderer(
            view.resources,
            alphaNormal = AlphaLevel.FULL,
            alphaSelected = AlphaLevel.HALF
        )

        1 -> ChartSymbolRenderer(
            view.resources,
            alphaNormal = AlphaLevel.HALF,
            alphaSelected = AlphaLevel.LOW
        )

        2 -> ChartSymbolRenderer(
            view.resources,
            alphaNormal = AlphaLevel.LOW,
            alphaSelected = AlphaLevel.VERY_LOW
        )

        // Normal and selected share VERY_LOW here, so at this kind selection does not change the
        // alpha.
        3 -> ChartSymbolRenderer(
            view.resources,
            alphaNormal = AlphaLevel.VERY_LOW,
            alphaSelected = AlphaLevel.VERY_LOW
        )

        4 -> Paint().apply {
            style = Paint.Style.FILL
            // OR-ing with 0xFF000000 sets the top alpha byte, so the colour is fully opaque
            // whatever the low 24 bits hold.
            color = 986895 or 0xFF000000.toInt()
            try {
                // Derives an italic face from the paint's current typeface; if creation throws a
                // NullPointerException, the paint keeps its default typeface.
                typeface = Typeface.create(this.typeface, Typeface.ITALIC)
            } catch (ignored: NullPointerException) {
            }
            // getDimension returns the resource size already scaled to pixels.
            textSize = view.resources.getDimension(R.dimen.defaultlabel_size)
        }

        5 -> Paint().apply {
            style = Paint.Style.FILL
            // Matches kind 4 except that the colour comes from a resource rather than a literal.
            color = ContextCompat.getColor(view.context, R.color.darkyellow)
            try {
                typeface = Typeface.create(this.typeface, Typeface.ITALIC)
            } catch (ignored: NullPointerException) {
            }
            textSize = view.resources.getDimension(R.dimen.defaultlabel_size)
        }

        else -> Paint().apply {
            // Reached for any kind outside 0 to 5, including negative values.
            strokeWidth = view.resources.getDimension(R.dimen.defaultlabel_line)
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(view.context, R.color.red)
        }
    }
}
