/*
 * Draws two flag designs in one view under an optional title: flag2 first and then flag, so flag
 * is painted over flag2 where they overlap. Placement is worked out in drawFlag from the view
 * size, the title's line height and whether flag's design is RECTANGULAR_VERTICAL_2_1 or NEPAL. It
 * reuses FlagView's renderers and its final onDraw, so the red cross still applies.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.locale.withStyledAttributes
import app.ui.util.VisibilityUtils
import app.util.EnumParser
import com.dalsalor.drawtheflag.R
import font.BorderStyle

class PairFlagView : FlagView {

    private companion object {
        const val DEFAULT_PAIR_STATE = 0
    }

    var flag2 = app.design.FlagDesign()
        set(value) {
            field = value
            invalidate()
        }

    var text = ""
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Calls FlagView's three-argument constructor, so drawThinBorders is read from XML before
     * text.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.withStyledAttributes(attrs, R.styleable.PairFlagView) { typedArray ->
            text = typedArray.getString(R.styleable.PairFlagView_text) ?: ""
        }
    }

    override fun drawFlag(canvas: Canvas) {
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

        if (text.isNotBlank()) {
            // A baseline at -ascent puts the top of the title at the view's top edge.
            textPaint.alpha = symbolDrawing.alphaNormal.opacity
            EnumParser.drawHorizontallyCentered(
                canvas,
                text,
                -textPaint.ascent(),
                textPaint
            )
        }
        val textLineHeight = textPaint.descent() - textPaint.ascent()

        // Wide designs overlap the two flags diagonally; tall designs place them side by side
        val singleImageMode = flag.mainDesign != app.design.MainDesign.RECTANGULAR_VERTICAL_2_1 && flag.mainDesign != app.design.MainDesign.NEPAL
        val flagHeight =
            if (singleImageMode) {
                // Overlap example with a 200 px square, a 16 px line and 3 dp as 3 px: flag is 154
                // by 135 at 46, 65, and flag2 is 150 by 131 at 0, 19, so flag2 shows above and to
                // the left of flag.
                height * 0.77F - textLineHeight - VisibilityUtils.dpToPx(3F)
            } else {
                height * 0.9F - textLineHeight - VisibilityUtils.dpToPx(3F)
            }
        // Side by side, each flag is at most 47.5% of the width: flag starts at 52.5% and flag2
        // ends at 47.5%, leaving a 5% gap, and flag2 copies flag's size and top.
        val flagWidth = if (singleImageMode) width * 0.77F else kotlin.math.min(flag.mainDesign.ratio * flagHeight, width * 0.475F)

        val secondHeight = if (singleImageMode) height * 0.75F - textLineHeight - VisibilityUtils.dpToPx(3F) else flagHeight
        val secondWidth = if (singleImageMode) width * 0.75F else flagWidth
        var xIni = if (singleImageMode) width * 0.23F else width * 0.525F
        var yIni = if (singleImageMode) textLineHeight + VisibilityUtils.dpToPx(3F) + height * 0.23F else textLineHeight + VisibilityUtils.dpToPx(3F) + height * 0.05F
        var secondXIni = if (singleImageMode) 0F else 0.475F * width - secondWidth
        var secondYIni = if (singleImageMode) VisibilityUtils.dpToPx(3F) + textLineHeight else yIni

        // Both flags always get FORCE_ALL_1_DIP borders here, whatever drawThinBorders holds.
        symbolDrawing.drawFlag(
            canvas, flag2, secondXIni.toDouble(), secondYIni.toDouble(), secondWidth.toDouble(), secondHeight.toDouble(),
            highlightedItemGroup = highlightedItemGroup,
            borderStyle = BorderStyle.FORCE_ALL_1_DIP,
            allowDecimalStripeSizes = allowDecimalStripeSizes,
            ellipsizeLastStripes = ellipsizeLastStripes,
            context = context
        )
        symbolDrawing.drawFlag(
            canvas, flag, xIni.toDouble(), yIni.toDouble(), flagWidth.toDouble(), flagHeight.toDouble(),
            highlightedItemGroup = highlightedItemGroup,
            borderStyle = BorderStyle.FORCE_ALL_1_DIP,
            allowDecimalStripeSizes = allowDecimalStripeSizes,
            ellipsizeLastStripes = ellipsizeLastStripes,
            context = context
        )
    }
}
