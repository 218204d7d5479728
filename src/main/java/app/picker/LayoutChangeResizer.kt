/*
 * Runs once after a layout pass of the owner's dialog, removing itself first. Kind 0 builds a
 * bounding box from the visible window rect, resource gutters and the heights of views that have
 * already been laid out. It fits the main design's ratio into that box and gives the same size to
 * the custom-area image and to the flag view. Any other kind pushes the owner's stored position to
 * its controller after that layout pass.
 */
package app.picker

import android.view.View
import android.view.ViewGroup
import app.ui.util.VisibilityUtils
import app.util.EnumParser.Companion.isLandscape
import app.util.EnumParser.Companion.isTablet
import app.util.visibleRect
import com.dalsalor.drawtheflag.R

class LayoutChangeResizer(private val owner: PositionChooserDialog, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // Self-removal comes first because setting layout params below requests another
                // layout, which would otherwise call this listener again.
                view?.removeOnLayoutChangeListener(this)
                val window = owner.window
                val bounds = window?.visibleRect
                // Constrained means a portrait window showing a design whose ratio is below 1.0.
                // It switches the grid to two columns and one row, as landscape does.
                val portrait = bounds != null && bounds.height() > bounds.width()
                val constrained = portrait && owner.flagConfig.mainDesign.ratio < 1.0f
                if (bounds != null) {
                    val baseDim = when {
                        owner.isLandscape() -> bounds.width().toFloat()
                        // Outside landscape the shorter window side is the base; for example, a
                        // 1080x2000 rect gives 1080.
                        owner.isTablet() || owner.isLandscape() -> minOf(bounds.width(), bounds.height()).toFloat()
                        else -> minOf(bounds.width(), bounds.height()).toFloat()
                    }
                    // Tablets and landscape screens use 90% of the base, and other screens use
                    // 80%.
                    val scaleFactor = if (owner.isTablet()) {
                        0.9f
                    } else if (owner.isTablet() || owner.isLandscape()) {
                        0.9f
                    } else {
                        0.8f
                    }
                    val padding = owner.context.resources.getDimensionPixelSize(R.dimen.indicator_inset) * 2
                    val tileSpacing = owner.context.resources.getDimensionPixelSize(R.dimen.gutter_rail)
                    // Example: a base of 1080 at 0.8 is 864. With a 16px inset (doubled to 32) and
                    // an 8px rail, 824 is left.
                    val rawColWidth = baseDim * scaleFactor - padding - tileSpacing
                    // In landscape the hint view's measured width, capped at 75dp, is also taken
                    // off the column width.
                    val labelWidth = if (owner.isLandscape()) {
                        minOf(
                            owner.binding.hintTextView.width.toFloat(),
                            VisibilityUtils.dpToPx(75.0f)
                        )
                    } else {
                        0f
                    }
                    val usableColWidth = rawColWidth - labelWidth
                    val columns = if (owner.isLandscape() || constrained) 2f else 1f
                    val colMeasuredWidth = usableColWidth / columns
                    // Available height is 85% of the visible height, less the doubled inset, the
                    // title height, the rail gutter, the button bar and the medium and compact
                    // gutters. These view heights are only valid once the views have been laid
                    // out.
                    val topPad = (bounds.height() * 0.85f - owner.context.resources.getDimensionPixelSize(
                        R.dimen.indicator_inset
                    ) * 2 -
                            owner.binding.modeTitleTextView.height -
                            owner.context.resources.getDimensionPixelSize(R.dimen.gutter_rail)) -
                            owner.binding.buttonBar.height -
                            owner.context.resources.getDimensionPixelSize(R.dimen.gutter_medium) -
                            owner.context.resources.getDimensionPixelSize(R.dimen.gutter_compact)
                    val trailingPad = if (constrained && !owner.isLandscape()) {
                        owner.binding.hintTextView.height.toFloat()
                    } else {
                        0f
                    }
                    val rowsNeeded = if (owner.isLandscape() || constrained) 1f else 2f
                    // Constrained portrait layouts also lose the hint height. The rest is split
                    // across one or two rows; for example, 1200px over two rows gives 600.
                    val rowsMeasuredHeight = (topPad - trailingPad) / rowsNeeded
                    // Both resource dimensions act as upper caps: minOf keeps the measured size
                    // unless the resource is smaller.
                    val col1Clamped = minOf(
                        colMeasuredWidth,
                        owner.context.resources.getDimension(R.dimen.grid_min_col_1)
                    )
                    val row1Clamped = minOf(
                        rowsMeasuredHeight,
                        owner.context.resources.getDimension(R.dimen.grid_max_row_1)
                    )
                    val toolA = VisibilityUtils.fitDimensions(
                        col1Clamped,
                        row1Clamped,
                        owner.flagConfig.mainDesign.ratio
                    )
                    val fittedHeight = toolA.height
                    val fittedWidth = toolA.width
                    // Sizes are truncated to whole pixels and the existing margins are kept. The
                    // cast requires the parent to supply margin layout params.
                    owner.binding.customAreaImageView.layoutParams = (owner.binding.customAreaImageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = fittedWidth.toInt()
                        height = fittedHeight.toInt()
                    }
                    owner.binding.flagView.layoutParams = (owner.binding.flagView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = fittedWidth.toInt()
                        height = fittedHeight.toInt()
                    }
                }
            }
            else -> {
                view?.removeOnLayoutChangeListener(this)
                // Reapplies the owner's stored position to the controller, once, after this layout
                // pass.
                owner.positionChooserController.applyPosition(owner.position)
            }
        }
    }
}
