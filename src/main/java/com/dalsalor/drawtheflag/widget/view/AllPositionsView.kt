/*
 * Shows which anchor of a flag is chosen: nine inflated preset views, one per fixed anchor, or,
 * for a custom anchor, a drawn flag-shaped area with a red marker placed at the anchor's
 * percentages. The wrong, highlightedPosition and mainDesign setters store their value and
 * invalidate, and the first two also call refreshPositionViews. That method sets the presets'
 * visibility from the anchor type and their alpha from isEnabled and wrong. dispatchDraw paints
 * the custom area and the red cross after the children have drawn.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.CustomPositionBinding
import app.design.Anchor
import app.design.MainDesign
import app.design.PresetType
import app.locale.withStyledAttributes
import com.dalsalor.drawtheflag.R
import app.ui.util.VisibilityUtils
import app.ui.util.toVisibility
import app.data.game.EnumConverters
import font.AlphaLevel

class AllPositionsView : FrameLayout {

    private val binding: CustomPositionBinding
    /**
     * Shared by the custom area's outline and the marker's outline, so both get a 1 dp black edge.
     */
    private val customPositionStrokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = VisibilityUtils.dpToPx(1F)
            color = Color.BLACK
        }
    }
    private val customPositionAreaFillPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
    }
    private val customPositionMarkerFillPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.RED
        }
    }
    /**
     * Draws the red cross shown while wrong is true; its alpha is set again on each draw from
     * isEnabled.
     */
    private val wrongPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            strokeWidth = resources.getDimension(R.dimen.border_thickness)
        }
    }

    var wrong = false
        set(value) {
            field = value
            refreshPositionViews()
            invalidate()
        }

    /**
     * NONE is stored as CENTER, so getType and the alpha comparisons always see a real anchor.
     */
    var highlightedPosition = app.design.Anchor.CENTER
        set(value) {
            field = if (value == app.design.Anchor.NONE) app.design.Anchor.CENTER else value
            refreshPositionViews()
            invalidate()
        }

    /**
     * Only the custom drawing reads the ratio, so a change just redraws without touching the
     * preset views.
     */
    var mainDesign = app.design.MainDesign.RECTANGULAR_10_7
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Runs after the init block, so binding is already bound when setting wrong reaches
        // refreshPositionViews.
        context.withStyledAttributes(attrs, R.styleable.AllPositionsView) { typedArray ->
            wrong = typedArray.getBoolean(R.styleable.AllPositionsView_wrong, false)
        }
    }

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.TOP
        )
        // Inflating with this as root adds the layout's views as children, so bind looks them up
        // under this.
        LayoutInflater.from(context).inflate(R.layout.custom_position, this)
        binding = CustomPositionBinding.bind(this)
    }

    private companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Recomputes the nine preset views from current state and is called by the wrong and
     * highlightedPosition setters and by setEnabled. Their visibility follows whether the anchor
     * is PREDEFINED, and their alpha follows the level for isEnabled and wrong.
     */
    fun refreshPositionViews() {
        val isPredefined = highlightedPosition.getType() == app.design.PresetType.PREDEFINED
        binding.topLeft.visibility = isPredefined.toVisibility()
        binding.top.visibility = isPredefined.toVisibility()
        binding.topRight.visibility = isPredefined.toVisibility()
        binding.left.visibility = isPredefined.toVisibility()
        binding.center.visibility = isPredefined.toVisibility()
        binding.right.visibility = isPredefined.toVisibility()
        binding.bottomLeft.visibility = isPredefined.toVisibility()
        binding.bottom.visibility = isPredefined.toVisibility()
        binding.bottomRight.visibility = isPredefined.toVisibility()


        val alphaNormal = EnumConverters.resolveLevel(isEnabled, wrong).opacity / 255F
        // A quarter of the level's alpha, divided as an integer before scaling
        val alphaDimmed = EnumConverters.resolveLevel(isEnabled, wrong).opacity / 4 / 255F

        // Only the view matching highlightedPosition gets alphaNormal; with an opacity of 255 that
        // is 1.0, and every other view gets 63/255, about 0.25. A custom anchor matches none of
        // the nine, so all of them get the dimmed value.
        binding.topLeft.alpha = if (highlightedPosition == app.design.Anchor.TOP_LEFT) alphaNormal else alphaDimmed
        binding.top.alpha = if (highlightedPosition == app.design.Anchor.TOP) alphaNormal else alphaDimmed
        binding.topRight.alpha = if (highlightedPosition == app.design.Anchor.TOP_RIGHT) alphaNormal else alphaDimmed
        binding.left.alpha = if (highlightedPosition == app.design.Anchor.LEFT) alphaNormal else alphaDimmed
        binding.center.alpha = if (highlightedPosition == app.design.Anchor.CENTER) alphaNormal else alphaDimmed
        binding.right.alpha = if (highlightedPosition == app.design.Anchor.RIGHT) alphaNormal else alphaDimmed
        binding.bottomLeft.alpha = if (highlightedPosition == app.design.Anchor.BOTTOM_LEFT) alphaNormal else alphaDimmed
        binding.bottom.alpha = if (highlightedPosition == app.design.Anchor.BOTTOM) alphaNormal else alphaDimmed
        binding.bottomRight.alpha = if (highlightedPosition == app.design.Anchor.BOTTOM_RIGHT) alphaNormal else alphaDimmed
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the custom area and the cross land on top of the preset views.
        super.dispatchDraw(canvas)

        if (highlightedPosition.getType() == app.design.PresetType.CUSTOM) {
            val availableWidth = width
            val availableHeight = height
            // The fitted size is centred by xIni and yIni, which take half of the leftover width
            // and height.
            val optimalDimensions = VisibilityUtils.fitDimensions(availableWidth.toFloat(), availableHeight.toFloat(), mainDesign.ratio)
            val diameter = resources.getDimension(R.dimen.custom_position_size)

            val w = optimalDimensions.width
            val h = optimalDimensions.height
            val xIni = (width - optimalDimensions.width) / 2F
            val yIni = (height - optimalDimensions.height) / 2F
            // The marker's travel is the area less its diameter and a 2 dp margin; e.g. w 300 px,
            // diameter 20 px and 2 dp as 2 px give 278 px, so xPercent 50 gives 139 and a centre
            // at xIni + 1 + 139 + 10 = xIni + 150, the middle.
            val x = (w - diameter - VisibilityUtils.dpToPx(2F)) * highlightedPosition.xPercent / 100F
            val y = (h - diameter - VisibilityUtils.dpToPx(2F)) * highlightedPosition.yPercent / 100F

            // White fill, then a black outline over the same rectangle, both shifted down by 1 dp.
            canvas.drawRect(xIni, yIni + VisibilityUtils.dpToPx(1F), xIni + w, yIni + VisibilityUtils.dpToPx(1F) + h, customPositionAreaFillPaint)
            canvas.drawRect(xIni, yIni + VisibilityUtils.dpToPx(1F), xIni + w, yIni + VisibilityUtils.dpToPx(1F) + h, customPositionStrokePaint)

            canvas.drawCircle(xIni + VisibilityUtils.dpToPx(1F) + x + diameter / 2F, yIni + VisibilityUtils.dpToPx(2F) + y + diameter / 2F, diameter / 2F, customPositionMarkerFillPaint)
            canvas.drawCircle(xIni + VisibilityUtils.dpToPx(1F) + x + diameter / 2F, yIni + VisibilityUtils.dpToPx(2F) + y + diameter / 2F, diameter / 2F, customPositionStrokePaint)
        }

        if (wrong) {
            // The cross spans the middle three quarters; in a 200 px square its arms run from 25
            // to 175 on each axis.
            val xIni = width * 0.125F
            val yIni = height * 0.125F
            wrongPaint.alpha = if (isEnabled) 255 else 120
            canvas.drawLine(xIni, yIni, width - xIni, height - yIni, wrongPaint)
            canvas.drawLine(width - xIni, yIni, xIni, height - yIni, wrongPaint)
        }
    }

    /**
     * Keeps the preset views' alpha in step with the enabled state, since refreshPositionViews
     * reads isEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshPositionViews()
    }
}
