package com.dalsalor.drawtheflag.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import app.callbacks.ViewCallbackRunner

/**
 * A replacement for [AppCompatTextView] that can be drawn [crossed out][wrong].
 */
class WrongableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0)
{
    // Paint used to draw the crossing lines while [wrong] is set.
    private val wrongPaintLazy = lazy(ViewCallbackRunner(this, 3))

    /**
     * Created on first use, so views that are never crossed out never build the Paint.
     */
    private val wrongPaint: Paint
        get() = wrongPaintLazy.value as Paint

    var wrong: Boolean = false
        set(value)
        {
            when
            {
                // Alpha only changes on a real transition, so setting the same value twice does
                // not fade again.
                value && field.not() -> // Gaining
                {
                    // Reduce alpha of colors.
                    setTextColor(textColors.withAlpha(80))
                    setHintTextColor(hintTextColors.withAlpha(80))
                    setLinkTextColor(linkTextColors.withAlpha(80))
                }
                value.not() && field -> // Losing
                {
                    // Restore full alpha of colors.
                    setTextColor(textColors.withAlpha(255))
                    setHintTextColor(hintTextColors.withAlpha(255))
                    setLinkTextColor(linkTextColors.withAlpha(255))
                }
            }

            field = value
            // Redraws so the cross lines appear or vanish at once.
            invalidate()
        }

    override fun onDraw(canvas: Canvas)
    {
        if(wrong)
        {
            // Draw cross line
            canvas.drawLine(0f, 0f, width.toFloat(), height.toFloat(), wrongPaint)
            canvas.drawLine(width.toFloat(), 0f, 0f, height.toFloat(), wrongPaint)
        }

        super.onDraw(canvas)
    }

    companion object { const val DEFAULT_VALUE = 0 }
}
