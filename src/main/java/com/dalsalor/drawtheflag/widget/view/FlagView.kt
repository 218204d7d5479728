/*
 * Renders a flag design with one of four lazily built renderers chosen by isEnabled and wrong,
 * optionally overlaid with text and, when wrong, a red cross. Every drawing property's setter
 * stores the value and invalidates, so callers only need to assign. The final onDraw calls the
 * open drawFlag, then paints the cross, then lets the image view draw its drawable on top.
 * Subclasses change the flag drawing by overriding drawFlag alone.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.data.game.EnumConverters
import app.design.PartGroup
import app.flag.drawing.FlagViewSupplier
import app.locale.withStyledAttributes
import app.ui.util.VisibilityUtils
import app.util.EnumParser
import com.dalsalor.drawtheflag.R
import font.Alignment
import font.BorderStyle
import font.ChartSymbolRenderer

open class FlagView : androidx.appcompat.widget.AppCompatImageView {

    private companion object {
        const val DEFAULT_FLAG_STATE = 0
    }

    /**
     * One lazy drawing for each enabled and wrong pair, so switching state only chooses among them
     * and never rebuilds one.
     * The level for the pair picks the supplier's renderer (FULL 0, HALF 1, LOW 2), whose dimmed
     * level is one step lower.
     */
    val normalFlagDrawing: ChartSymbolRenderer by lazy { FlagViewSupplier(this, EnumConverters.resolveLevel(true, false).ordinal).invoke() as ChartSymbolRenderer }
    /**
     * Each lazy delegate passes this view to its supplier, so a renderer is built on first use and
     * kept for the view's life.
     */
    val disabledNormalFlagDrawing: ChartSymbolRenderer by lazy { FlagViewSupplier(this, EnumConverters.resolveLevel(false, false).ordinal).invoke() as ChartSymbolRenderer }
    val dimmedFlagDrawing: ChartSymbolRenderer by lazy { FlagViewSupplier(this, EnumConverters.resolveLevel(true, true).ordinal).invoke() as ChartSymbolRenderer }
    val disabledDimmedFlagDrawing: ChartSymbolRenderer by lazy { FlagViewSupplier(this, EnumConverters.resolveLevel(false, true).ordinal).invoke() as ChartSymbolRenderer }
    /**
     * Used instead of textPaint when forceBlackTextColor is set.
     */
    private val blackTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = VisibilityUtils.dpToPx(14F)
        }
    }
    /**
     * Shared with PairFlagView, which measures and draws its title with it.
     */
    val textPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = VisibilityUtils.dpToPx(14F)
        }
    }
    private val wrongPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            strokeWidth = resources.getDimension(R.dimen.border_thickness)
        }
    }

    var forceBlackTextColor = false
        set(value) {
            field = value
            invalidate()
        }

    var wrong = false
        set(value) {
            field = value
            invalidate()
        }

    var highlightedSymbolIndex: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    var highlightedTextIndex: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    var drawThinBorders = false
        set(value) {
            field = value
            invalidate()
        }

    var allowDecimalStripeSizes = false
        set(value) {
            field = value
            invalidate()
        }

    var separateSameColoredStripes = false
        set(value) {
            field = value
            invalidate()
        }

    var ellipsizeLastStripes = false
        set(value) {
            field = value
            invalidate()
        }

    var autoReorderSymbols = false
        set(value) {
            field = value
            invalidate()
        }

    var flag = app.design.FlagDesign()
        set(value) {
            field = value
            invalidate()
        }

    var alignment = Alignment.CENTER
        set(value) {
            field = value
            invalidate()
        }

    var highlightedItemGroup = PartGroup.NONE
        set(value) {
            field = value
            invalidate()
        }

    var innerText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Only drawThinBorders is read from XML here; the other properties keep their defaults until
     * assigned in code.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, 0) {
        context.withStyledAttributes(attrs, R.styleable.FlagView) { typedArray ->
            drawThinBorders = typedArray.getBoolean(R.styleable.FlagView_drawThinBorders, false)
        }
    }

    open fun drawFlag(canvas: Canvas) {
        // Enabled and wrong map onto the four renderers: enabled and not wrong gives
        // normalFlagDrawing, disabled and wrong gives disabledDimmedFlagDrawing, and so on.
        val symbolDrawing =
            if (isEnabled) {
                if (wrong) {
                    dimmedFlagDrawing
                } else {
                    normalFlagDrawing
                }
            } else {
                if (wrong) {
                    disabledDimmedFlagDrawing
                } else {
                    disabledNormalFlagDrawing
                }
            }
        // The flag fills the whole view from 0, 0; drawThinBorders picks FORCE_ALL_1_DIP over
        // DEFAULT_THIN_1_DIP.
        symbolDrawing.drawFlag(
            canvas,
            flag,
            0.0,
            0.0,
            width.toDouble(),
            height.toDouble(),
            alignment,
            highlightedItemGroup,
            highlightedSymbolIndex,
            highlightedTextIndex,
            if (drawThinBorders) BorderStyle.FORCE_ALL_1_DIP else BorderStyle.DEFAULT_THIN_1_DIP,
            allowDecimalStripeSizes,
            separateSameColoredStripes,
            ellipsizeLastStripes,
            autoReorderSymbols,
            context
        )

        if (innerText.isNotBlank()) {
            val textPaint = if (forceBlackTextColor) blackTextPaint else textPaint
            // The text takes the chosen renderer's normal level, so it shares the flag's level for
            // the current state.
            textPaint.alpha = symbolDrawing.alphaNormal.opacity
            // Swallowtail shapes get left-anchored lines at 15% of the width instead of centred
            // text.
            if (flag.mainDesign == app.design.MainDesign.SWALLOWTAIL || flag.mainDesign == app.design.MainDesign.TILTED_SWALLOWTAIL) {
                val lines = innerText.split('\n')
                    .asReversed()
                val textX = canvas.width * 0.15F
                // Ascent is negative, so this sum is usually negative and each later index moves
                // up the canvas; the lines are reversed so the last one is drawn lowest. With 3
                // lines, a 100 px canvas and a sum of -10, textYMin is 65 and the baselines fall
                // at 65, 55 and 45.
                val linePartialHeightLength = textPaint.descent() + textPaint.ascent()
                val allLinesHeightLength = lines.size * linePartialHeightLength
                val textYMin = (canvas.height - allLinesHeightLength) / 2F
                lines.forEachIndexed { index, line ->
                    canvas.drawText(line, textX, textYMin + index * linePartialHeightLength, textPaint)
                }
            } else {
                EnumParser.drawCenteredText(canvas, innerText, textPaint)
            }
        }
    }

    final override fun onDraw(canvas: Canvas) {
        drawFlag(canvas)

        if (wrong) {
            val xIni = width * 0.125F
            val yIni = height * 0.125F
            // The cross reads the normal renderer's level for the enabled state, not the dimmed
            // renderer the flag was drawn with.
            wrongPaint.alpha = if (isEnabled) normalFlagDrawing.alphaNormal.opacity else disabledNormalFlagDrawing.alphaNormal.opacity
            canvas.drawLine(xIni, yIni, width - xIni, height - yIni, wrongPaint)
            canvas.drawLine(width - xIni, yIni, xIni, height - yIni, wrongPaint)
        }

        // Drawn last, so any drawable set on the image view covers the flag and the cross.
        super.onDraw(canvas)
    }

    final override fun toString() = "FlagView with $flag"
}
