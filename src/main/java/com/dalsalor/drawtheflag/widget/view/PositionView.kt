/*
 * Draws a marker for an Anchor value: a triangle whose tip touches the matching corner or edge
 * midpoint, or a circle for CENTER. When wrong is true, a red cross is drawn over the marker. The
 * shape lives in one reusable Path built from the current width and height, so the position setter
 * and onLayout both rebuild it before a redraw. onDraw fills and strokes that path, draws the
 * cross, then lets the image view draw its own content.
 */
package com.dalsalor.drawtheflag.widget.view

import app.design.Anchor
import app.data.game.EnumConverters
import font.AlphaLevel
import app.locale.ContextStyling
import com.dalsalor.drawtheflag.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * Uses the two-argument constructor that layout inflation calls and passes a default style
 * attribute of 0.
 */
class PositionView constructor(context: Context, attrs: AttributeSet?) :
        AppCompatImageView(context, attrs, 0) {

    /** The look chosen by the cell that holds this view. */
    var style = 0

    /**
     * NONE is stored as CENTER, so updatePath never receives NONE through this setter; the path is
     * rebuilt before invalidate so the next draw matches.
     */
    var position = Anchor.CENTER
        set(value) {
            field = when (value) {
                Anchor.NONE -> Anchor.CENTER
                else -> value
            }
            updatePath()
            invalidate()
        }
    val path = Path()
    /**
     * Only triggers a redraw: it changes the paint alpha and adds the red cross, not the path.
     */
    var wrong = false
        set(value) {
            field = value
            invalidate()
        }

    private val positionStrokePaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE } }
    private val positionFillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }
    /**
     * Built on first draw with a 2 dp stroke, so on a density-3 screen the cross lines are 6 px
     * wide.
     */
    private val wrongPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = resources.displayMetrics.density * 2f
        }
    }

    /**
     * Runs after the properties above are initialized; index 0 of the PositionView styleable is
     * read as a boolean, falling back to the current false.
     */
    init {
        // reads the view's XML attributes
        ContextStyling.withStyledAttributes(context, attrs, R.styleable.PositionView) { wrong = it.getBoolean(0, wrong) }
    }

    /**
     * Points are fractions of width and height, so before the first layout (both 0) they collapse
     * to the origin and onLayout rebuilds them. Each triangle returns to its start point; for TOP
     * in a 100 x 100 view the tip is (50, 0) and the base runs from (10, 80) to (90, 80).
     */
    fun updatePath() {
        path.reset()
        when (position) {
            Anchor.TOP_LEFT -> {
                path.moveTo(0f, 0f)
                path.lineTo(0.33f * width, 0.9f * height)
                path.lineTo(0.9f * width, 0.33f * height)
                path.lineTo(0f, 0f)
            }
            Anchor.TOP -> {
                path.moveTo(0.5f * width, 0f)
                path.lineTo(0.1f * width, 0.8f * height)
                path.lineTo(0.9f * width, 0.8f * height)
                path.lineTo(0.5f * width, 0f)
            }
            Anchor.TOP_RIGHT -> {
                path.moveTo(width.toFloat(), 0f)
                path.lineTo(0.1f * width, 0.33f * height)
                path.lineTo(0.66f * width, 0.9f * height)
                path.lineTo(width.toFloat(), 0f)
            }

            Anchor.LEFT -> {
                path.moveTo(0f, 0.5f * height)
                path.lineTo(0.8f * width, 0.1f * height)
                path.lineTo(0.8f * width, 0.9f * height)
                path.lineTo(0f, 0.5f * height)
            }
            // The radius uses the shorter side so the circle fits a non-square view: 100 x 60
            // gives centre (50, 30), radius 24.
            Anchor.CENTER -> path.addCircle(0.5f * width, 0.5f * height, 0.4f * min(width, height), Path.Direction.CW)
            Anchor.RIGHT -> {
                path.moveTo(width.toFloat(), 0.5f * height)
                path.lineTo(0.2f * width, 0.1f * height)
                path.lineTo(0.2f * width, 0.9f * height)
                path.lineTo(width.toFloat(), 0.5f * height)
            }

            Anchor.BOTTOM_LEFT -> {
                path.moveTo(0f, height.toFloat())
                path.lineTo(0.33f * width, 0.1f * height)
                path.lineTo(0.9f * width, 0.66f * height)
                path.lineTo(0f, height.toFloat())
            }
            Anchor.BOTTOM -> {
                path.moveTo(0.5f * width, height.toFloat())
                path.lineTo(0.9f * width, 0.2f * height)
                path.lineTo(0.1f * width, 0.2f * height)
                path.lineTo(0.5f * width, height.toFloat())
            }
            Anchor.BOTTOM_RIGHT -> {
                path.moveTo(width.toFloat(), height.toFloat())
                path.lineTo(0.66f * width, 0.1f * height)
                path.lineTo(0.1f * width, 0.66f * height)
                path.lineTo(width.toFloat(), height.toFloat())
            }
        }
    }

    /**
     * Fill and stroke share one alpha derived from isEnabled and wrong; super.onDraw runs last, so
     * any drawable paints over the marker.
     */
    override fun onDraw(canvas: Canvas) {

        positionFillPaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity
        positionStrokePaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity

        canvas.drawPath(path, positionFillPaint)
        canvas.drawPath(path, positionStrokePaint)

        // Inset 12.5% per side: in a 100 x 100 view the lines run (12.5, 12.5) to (87.5, 87.5) and
        // (87.5, 12.5) to (12.5, 87.5), at full opacity when enabled, half otherwise.
        if (wrong) {
            val originThickness = 0.125f
            val xRemovedItemWidth = width * originThickness
            val yRemovedItemHeight = height * originThickness
            wrongPaint.alpha = if (isEnabled) AlphaLevel.FULL.opacity else AlphaLevel.HALF.opacity
            canvas.drawLine(xRemovedItemWidth, yRemovedItemHeight, width - xRemovedItemWidth, height - yRemovedItemHeight, wrongPaint)
            canvas.drawLine(width - xRemovedItemWidth, yRemovedItemHeight, xRemovedItemWidth, height - yRemovedItemHeight, wrongPaint)
        }

        super.onDraw(canvas)
    }

    /**
     * Rebuilds the path from the laid-out size so the next draw uses the new dimensions.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updatePath()
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * DEFAULT_STYLE equals the initial value of style.
     */
    companion object {
        const val DEFAULT_STYLE = 0
    }
}
