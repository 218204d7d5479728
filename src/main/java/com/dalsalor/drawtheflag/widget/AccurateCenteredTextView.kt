package com.dalsalor.drawtheflag.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

/**
 * An [AppCompatTextView] that centers multi-line text accurately.
 *
 * When the text spans two or more lines, the measured width is reduced to the width of the
 * widest line, so no empty space is left beside the text.
 *
 * While drawing, the canvas is translated left by half of the difference between the layout
 * width and the widest line, and [getCompoundPaddingRight] temporarily returns that offset.
 * Afterwards the canvas is restored and the padding override is cleared.
 */
class AccurateCenteredTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var rightPadding: Int? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        if(layout == null || layout.lineCount < 2) { // Don't care if text has only one line.
            return
        }

        // Rounds up so a fractional line width is never clipped, e.g. 120.3 px becomes 121.
        val maxLineWidth = ceil(getMaxLineWidth(layout)).toInt()
        val layoutWidth = layout.width
        // Unused width inside the layout; measured width shrinks by exactly this, e.g. layout 200
        // and widest line 150 give 50.
        val diff = layoutWidth - maxLineWidth

        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight

        // Only the width changes; the height from super is kept, since the line count is
        // unchanged.
        setMeasuredDimension(measuredWidth - diff,measuredHeight)
    }

    /**
     * Returns the draw-time offset while onDraw runs, and the normal value otherwise.
     */
    override fun getCompoundPaddingRight(): Int {
        val p = rightPadding
        return p ?: super.getCompoundPaddingRight()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if(layout == null || layout.lineCount < 2) { // Don't care if text has only one line.
            super.onDraw(canvas)
            return
        }

        val maxLineWidth = ceil(getMaxLineWidth(layout)).toInt()
        val layoutWidth = layout.width
        // Equal widths mean no empty space to remove, so no translation or padding override is
        // applied.
        if(layoutWidth == maxLineWidth) { // Don't care if maxLineWidth is same as layoutWidth and no visual offset happens.
            super.onDraw(canvas)
            return
        }

        val diff = layoutWidth - maxLineWidth
        // Negative half of the spare width, e.g. diff 50 gives -25, shifting the text left.
        val leftOffset = diff * -1 / 2

        // Must be set before super.onDraw so the padding override is in effect during drawing.
        rightPadding = leftOffset
        // Save the canvas state so the translation can be undone.
        val saveCount = canvas.save()
        canvas.translate(leftOffset.toFloat(), 0f)
        try {
            super.onDraw(canvas)
        } finally {
            // Runs even if drawing throws, so the translation never leaks into later drawing on
            // this canvas.
            canvas.restoreToCount(saveCount)
        }
        // Cleared after drawing so measurement and layout use the normal right padding again.
        rightPadding = null
    }

    private companion object {
        private fun getMaxLineWidth(layout: Layout): Float {
            // Yields 0 when there are no lines.
            return (0 until layout.lineCount).map { layout.getLineWidth(it) }.maxOrNull() ?: 0f
        }
    }
}
