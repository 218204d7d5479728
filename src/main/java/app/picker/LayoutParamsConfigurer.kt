/*
 * Rewrites a view's ConstraintLayout params into one of three placements chosen by kind. The
 * argument must be ConstraintLayout.LayoutParams or the cast throws. Setting a constraint to -1
 * clears it, so each branch drops the old anchor that conflicts with the new one.
 */
package app.picker

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import app.util.EnumParser
import app.util.EnumParser.Companion.isTablet
import com.dalsalor.drawtheflag.R

class LayoutParamsConfigurer(private val owner: PositionChooserDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val params = value as ConstraintParams
                // Kind 0 stacks the view under preload_rowline3 and ties both its start and end to
                // that view, which centers it there, with a rail gutter above.
                params.topToTop = -1
                params.topToBottom = R.id.preload_rowline3
                params.startToStart = R.id.preload_rowline3
                params.startToEnd = -1
                params.endToEnd = R.id.preload_rowline3
                params.topMargin = owner.context.resources.getDimensionPixelOffset(R.dimen.gutter_rail)
                EnumParser.setMarginStart(params, 0)
            }
            1 -> {
                val params = value as ConstraintParams
                params.topToBottom = R.id.matrix_overlay_layout
                params.bottomToTop = -1
                params.startToStart = R.id.matrix_overlay_layout
                params.startToEnd = -1
                EnumParser.setMarginStart(params, 0)
                // Tablets get the full canvas gutter as top margin and other devices get half. For
                // example, 24px gives 12, and odd values truncate.
                params.topMargin = if (owner.isTablet()) {
                    owner.context.resources.getDimensionPixelOffset(R.dimen.gutter_canvas)
                } else {
                    owner.context.resources.getDimensionPixelOffset(R.dimen.gutter_canvas) / 2
                }
            }
            else -> {
                val params = value as ConstraintParams
                params.topToBottom = R.id.installing_textview
                params.bottomToTop = -1
                params.startToStart = R.id.matrix_overlay_layout
                params.startToEnd = -1
                EnumParser.setMarginStart(params, 0)
                // The negative margin pulls the view up over installing_textview: half the canvas
                // gutter on tablets and the full gutter elsewhere.
                params.topMargin = -(if (owner.isTablet()) {
                    owner.context.resources.getDimensionPixelOffset(R.dimen.gutter_canvas) / 2
                } else {
                    owner.context.resources.getDimensionPixelOffset(R.dimen.gutter_canvas)
                })
                params.bottomMargin = 0
            }
        }
    }
}
