/*
 * A palette swatch: the background is the chosen color at the level resolved from isEnabled and
 * wrong. onDraw outlines the swatch in a half-brightness shade, then adds optional centred text
 * and, when wrong, a red cross. NONE, ORIGINAL and THIN_BLACK get a fully transparent background
 * and no outline.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.dalsalor.drawtheflag.R
import app.ui.util.VisibilityUtils
import app.util.EnumParser.Companion.drawCenteredText
import app.data.game.EnumConverters
import font.AlphaLevel

class ColorView : androidx.appcompat.widget.AppCompatImageView {

    private companion object {
        const val DEFAULT_COLOR_STATE = 0
    }

    private val wrongPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            strokeWidth = resources.getDimension(R.dimen.border_thickness)
        }
    }
    private val textPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = VisibilityUtils.dpToPx(14F)
        }
    }
    /**
     * Draws the swatch's outline, as its STROKE style shows; its color comes from the color setter
     * and its alpha from onDraw.
     */
    private val fillPaint = Paint().apply {
        strokeWidth = resources.getDimension(R.dimen.border_thickness)
        style = Paint.Style.STROKE
    }

    var wrong = false
        set(value) {
            field = value
            // The background alpha depends on wrong, so it is recomputed here and not only when
            // color changes.
            if (color == app.design.PaletteColor.NONE || color == app.design.PaletteColor.ORIGINAL || color == app.design.PaletteColor.THIN_BLACK) {
                // Fully transparent white
                setBackgroundColor(0x00FFFFFF)
            } else {
                setBackgroundColor(color.withAlpha(EnumConverters.resolveLevel(isEnabled, field)))
            }
            invalidate()
        }

    var color = app.design.PaletteColor.WHITE
        set(value) {
            field = value

            // For the three special colors fillPaint keeps its previous color, which does not
            // matter because onDraw skips the outline for them.
            if (field == app.design.PaletteColor.NONE || field == app.design.PaletteColor.ORIGINAL || field == app.design.PaletteColor.THIN_BLACK) {
                // Fully transparent white
                setBackgroundColor(0x00FFFFFF)
            } else {
                setBackgroundColor(field.withAlpha(EnumConverters.resolveLevel(isEnabled, wrong)))
                // The outline is the color at half of each channel and fully opaque; e.g. rgb 200,
                // 100, 50 becomes 100, 50, 25.
                val mpColor = Color.argb(255,
                    (Color.red(field.rgb) * 0.5F).toInt(),
                    (Color.green(field.rgb) * 0.5F).toInt(),
                    (Color.blue(field.rgb) * 0.5F).toInt()
                )
                fillPaint.color = mpColor
            }
            invalidate()
        }

    /** The look chosen by the cell that holds this view (attribute colorStyle). */
    var style = DEFAULT_COLOR_STATE

    /** Whether the cell shows a text over the color (attribute colorTextEnabled). */
    var hasText = false

    var innerText = ""
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onDraw(canvas: Canvas) {
        // The image draws first, so the outline, text and cross sit above it.
        super.onDraw(canvas)

        if (color != app.design.PaletteColor.NONE && color != app.design.PaletteColor.ORIGINAL && color != app.design.PaletteColor.THIN_BLACK) {
            // Uses the background's level, so the outline dims together with the fill.
            fillPaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity
            canvas.drawRect(
                0F,
                0F,
                width.toFloat(),
                height.toFloat(),
                fillPaint
            )
        }
        if (innerText.isNotBlank()) {
            textPaint.alpha = EnumConverters.resolveLevel(isEnabled, wrong).opacity
            drawCenteredText(canvas, innerText, textPaint)
        }

        if (wrong) {
            val xIni = width * 0.125F
            val yIni = height * 0.125F
            // FULL when enabled and HALF when disabled, whatever the swatch's own level is.
            wrongPaint.alpha = if (isEnabled) AlphaLevel.FULL.opacity else AlphaLevel.HALF.opacity
            canvas.drawLine(xIni, yIni, width - xIni, height - yIni, wrongPaint)
            canvas.drawLine(width - xIni, yIni, xIni, height - yIni, wrongPaint)
        }
    }
}
