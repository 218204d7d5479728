/*
 * Draws one horizontal line across the vertical middle of the view; its stroke width comes from
 * thickness, whose setter triggers a redraw.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.design.LineThickness

/** Shows a border thickness as a horizontal black bar across the view. */
class ThicknessView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    var thickness: LineThickness = LineThickness.MEDIUM
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // MINIMUM is a one-pixel line; the others scale with the view width.
        paint.strokeWidth = if (thickness == LineThickness.MINIMUM) 1f else thickness.widthRatio * width * 4
        // Example: with a widthRatio of 0.01 on a 200-pixel-wide view, the stroke is 0.01 × 200 ×
        // 4 = 8 pixels, half of it above height / 2.
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
    }
}
