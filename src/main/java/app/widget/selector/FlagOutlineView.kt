/*
 * Base for selectable picker cells: a full-size FrameLayout with ripple feedback that, while
 * active, outlines its children with a rounded stroke in the theme's colorOnSurface. onLayout
 * computes the rectangle and dispatchDraw strokes it after the children, so it sits on top.
 */
package app.widget.selector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalsalor.drawtheflag.R

abstract class FlagOutlineView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val strokePaint = Paint()
    private val strokeBounds = RectF()
    var active = false
        set(value) {
            field = value
            invalidate()
        }
    abstract var item: T
    abstract var wrong: Boolean
    abstract val highlighted: Boolean

    /**
     * The default radius is 8% of the width, e.g. 16 px for a 200 px cell.
     */
    open fun cornerRadius(width: Int, height: Int): Float = width * 0.08f

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.TOP
        )

        isClickable = true
        isFocusable = true
        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        foreground = typedArray.getDrawable(0)
        typedArray.recycle()

        strokePaint.apply {
            style = Paint.Style.STROKE
            val typedValue = TypedValue()
            val typedArray = getContext().obtainStyledAttributes(
                typedValue.data,
                intArrayOf(com.google.android.material.R.attr.colorOnSurface)
            )
            color = typedArray.getColor(0, Color.TRANSPARENT)
            typedArray.recycle()
            strokeWidth = resources.getDimension(R.dimen.selected_stroke_width)
        }

        // Padding of twice the stroke width keeps children clear of the outline, e.g. a 3 px
        // stroke gives 6 px on every side.
        val padding = (strokePaint.strokeWidth * 2).toInt()
        setPadding(padding, padding, padding, padding)
    }

    final override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (active) {
            val cornerRadius = cornerRadius(width, height)
            canvas.drawRoundRect(strokeBounds, cornerRadius, cornerRadius, strokePaint)
        }
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Insetting by half the stroke keeps the whole stroke, which is centred on the rectangle's
        // edge, inside the view: a 4 px stroke on a 100×60 view gives 2,2 to 98,58.
        strokeBounds.set(
            strokePaint.strokeWidth / 2,
            strokePaint.strokeWidth / 2,
            width - strokePaint.strokeWidth / 2,
            height - strokePaint.strokeWidth / 2
        )
        super.onLayout(changed, left, top, right, bottom)
    }
}
