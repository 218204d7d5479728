/*
 * Draws a rectangle centred in the view whose size follows a SizeOption. Predefined options step
 * in sevenths of the view and show a text label, while custom options use clamped percentages and
 * may show a diagonal resize glyph. updateBounds turns the option and the current width and height
 * into bounds; the size setter and onLayout call it, and onDraw only reads the result. A red cross
 * is added when wrong is true.
 */
package com.dalsalor.drawtheflag.widget.view

import app.design.PresetType
import app.design.SizeOption
import app.util.EnumParser
import app.data.game.EnumConverters
import font.AlphaLevel
import app.locale.ContextStyling
import com.dalsalor.drawtheflag.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SizeView constructor(context: Context, attrs: AttributeSet?) :
        AppCompatImageView(context, attrs, 0) {

    /**
     * NONE is stored as MEDIUM, so updateBounds and onDraw never see it through this setter.
     */
    var size: SizeOption = SizeOption.MEDIUM
        set(value) {
            field = when (value) {
                SizeOption.NONE -> SizeOption.MEDIUM
                else -> value
            }
            updateBounds()
            invalidate()
        }
    /**
     * Replaced by each updateBounds call; the initial empty rectangle draws nothing until the size
     * is set or the view is laid out.
     */
    var bounds = RectF()
    var wrong = false
        set(value) {
            field = value
            invalidate()
        }

    private val sizeStrokePaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE } }
    private val sizeFillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }
    /**
     * Text sizes grow 2 dp per step from extra small to medium; LARGE and any other predefined
     * option share the 14 dp paint.
     */
    private val extraSmallCodeTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = resources.displayMetrics.density * 8f
        }
    }
    private val smallCodeTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = resources.displayMetrics.density * 10f
        }
    }
    private val mediumCodeTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = resources.displayMetrics.density * 12f
        }
    }
    private val largeCodeTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = resources.displayMetrics.density * 14f
        }
    }
    private val wrongPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = resources.displayMetrics.density * 2f
        }
    }

    /**
     * Index 0 of the SizeView styleable is read as a boolean, falling back to false.
     */
    init {
        // reads the view's XML attributes
        ContextStyling.withStyledAttributes(context, attrs, R.styleable.SizeView) { wrong = it.getBoolean(0, wrong) }
    }

    /**
     * A predefined option maps to i, and the rectangle spans (7 - i) sevenths of each side,
     * centred. In a 140 x 140 view, MEDIUM (i = 3) gives 80 px from 30 to 110, and
     * EXTRA_EXTRA_LARGE fills the view. Any other predefined option takes i = 7, a zero-size
     * rectangle at the centre.
     */
    fun updateBounds() {
        bounds = when (size.getType()) {
            PresetType.PREDEFINED -> {
                val i = when (size) {
                    SizeOption.EXTRA_SMALL -> 5
                    SizeOption.SMALL -> 4
                    SizeOption.MEDIUM -> 3
                    SizeOption.LARGE -> 2
                    SizeOption.EXTRA_LARGE -> 1
                    SizeOption.EXTRA_EXTRA_LARGE -> 0
                    else -> 7
                }
                RectF(
                        (width - width / 7f * (7 - i)) / 2f,
                        (height - height / 7f * (7 - i)) / 2f,
                        (width + width / 7f * (7 - i)) / 2f,
                        (height + height / 7f * (7 - i)) / 2f
                )
            }
            // The percent is clamped to 5..95 first: 120 on a 200-wide view gives 190 px, from 5
            // to 195.
            PresetType.CUSTOM -> {
                RectF(
                        (width - width / 100f * size.percent.coerceIn(5f, 95f)) / 2f,
                        (height - height / 100f * size.percent.coerceIn(5f, 95f)) / 2f,
                        (width + width / 100f * size.percent.coerceIn(5f, 95f)) / 2f,
                        (height + height / 100f * size.percent.coerceIn(5f, 95f)) / 2f
                )
            }
            // Width and height percents are clamped separately, so the rectangle can take any
            // aspect ratio inside that range.
            PresetType.CUSTOM_VARIABLE_RATIO -> {
                RectF(
                        (width - width / 100f * size.getWidth().coerceIn(5f, 95f)) / 2f,
                        (height - height / 100f * size.getHeight().coerceIn(5f, 95f)) / 2f,
                        (width + width / 100f * size.getWidth().coerceIn(5f, 95f)) / 2f,
                        (height + height / 100f * size.getHeight().coerceIn(5f, 95f)) / 2f
                )
            }
        }
    }

    /**
     * Both paints share one alpha from isEnabled and wrong; the label or glyph and then the cross
     * are drawn over the rectangle, with super.onDraw last.
     */
    override fun onDraw(canvas: Canvas) {
        sizeStrokePaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity
        sizeFillPaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity

        canvas.drawRect(bounds, sizeFillPaint)
        canvas.drawRect(bounds, sizeStrokePaint)

        // Predefined options pass size.label, a paint chosen per option, and bounds to
        // EnumParser.drawCenteredTextInRect.
        if (size.getType() == PresetType.PREDEFINED) {
            val paint = when (size) {
                SizeOption.EXTRA_SMALL -> extraSmallCodeTextPaint
                SizeOption.SMALL -> smallCodeTextPaint
                SizeOption.MEDIUM -> mediumCodeTextPaint
                else -> largeCodeTextPaint
            }
            EnumParser.drawCenteredTextInRect(canvas, size.label, paint, bounds)
        } else if ((size.getType() == PresetType.CUSTOM && size.percent >= 10f) ||
                (size.getType() == PresetType.CUSTOM_VARIABLE_RATIO && size.getWidth() >= 10f && size.getHeight() >= 10f)) {
            // The glyph needs the unclamped percent, or both percents, to be at least 10, so a
            // percent of 8 draws a plain rectangle. It is a diagonal from the lower-left to the
            // upper-right of bounds at 15% and 85%, with an L-shaped mark at each end.
            val xItemMoved = bounds.left
            val yItemMoved = bounds.top
            val upsideDownWidth = bounds.width()
            val invertedHeight = bounds.height()
            canvas.drawLine(xItemMoved + 0.15f * upsideDownWidth, yItemMoved + invertedHeight * 0.65f, xItemMoved + 0.15f * upsideDownWidth, yItemMoved + invertedHeight * 0.85f, sizeStrokePaint) // left côté X
            canvas.drawLine(xItemMoved + 0.15f * upsideDownWidth, yItemMoved + invertedHeight * 0.85f, xItemMoved + 0.35f * upsideDownWidth, yItemMoved + invertedHeight * 0.85f, sizeStrokePaint) // left coté Y
            canvas.drawLine(xItemMoved + 0.15f * upsideDownWidth, yItemMoved + invertedHeight * 0.85f, xItemMoved + 0.85f * upsideDownWidth, yItemMoved + invertedHeight * 0.15f, sizeStrokePaint) // center line
            canvas.drawLine(xItemMoved + upsideDownWidth * 0.65f, yItemMoved + invertedHeight * 0.15f, xItemMoved + upsideDownWidth * 0.85f, yItemMoved + invertedHeight * 0.15f, sizeStrokePaint) // right coté X
            canvas.drawLine(xItemMoved + upsideDownWidth * 0.85f, yItemMoved + invertedHeight * 0.15f, xItemMoved + upsideDownWidth * 0.85f, yItemMoved + invertedHeight * 0.35f, sizeStrokePaint) // right coté Y
        }

        // This cross uses the whole view, not bounds: inset 12.5% per side, full opacity when
        // enabled, half otherwise.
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
     * Recomputes bounds from the laid-out size before the superclass runs.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        updateBounds()
        super.onLayout(changed, l, t, r, b)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
