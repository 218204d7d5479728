package font

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PresetType
import app.design.TextElement
import app.tasks.Bounds
import kotlin.math.max

// Draws a text label onto a canvas: picks a paint for the border and the fill,
// and places the text inside the given bounds.
class ChartSymbolRenderer(
    private val paintFactory: PaintFactory,
    private val alphaNormal: AlphaLevel = AlphaLevel.NORMAL,
    private val alphaSelected: AlphaLevel = AlphaLevel.SOLID,
) {

    fun drawLabel(
        canvas: Canvas,
        text: TextElement,
        coordBounds: Bounds,
        strokeMode: StrokeMode = StrokeMode.DEFAULT_THIN_1_PIXEL,
        isSelected: Boolean = false,
    ) {
        // Border paint: a cached thin one for the minimum thickness, otherwise a thick one
        val paintMain: Paint? = if (text.borderColor != PaletteColor.NONE && text.borderThickness == LineThickness.MINIMUM && strokeMode == StrokeMode.DEFAULT_THIN_1_PIXEL) {

            // The larger box side is passed so the paint can scale with the label area.
            paintFactory.getDashedTextStrokePaint(
                text.fontFamily,
                text.fontSize,
                text.borderColor,
                text.size,
                max(coordBounds.width, coordBounds.height),
                if (isSelected) alphaSelected else alphaNormal
            )

        } else if (text.borderColor != PaletteColor.NONE) {
            paintFactory.getThickTextPaint(
                fontName = text.fontFamily,
                inputFontSize = text.fontSize,
                color = text.borderColor,
                thickness = text.borderThickness,
                labelSizeId = text.size,
                kreisDurchmesserPx = max(coordBounds.width, coordBounds.height),
                alphaLevel = if(isSelected) alphaSelected else alphaNormal
            )
        } else null

        // The fill paint is built in every case, even when there is no border paint.
        val textPaint = paintFactory.getTextPaint(text.fontFamily, text.fontSize, text.color, text.size, max(coordBounds.width, coordBounds.height), if(isSelected) alphaSelected else alphaNormal)

        val bounds = Rect()
        // Measured bounds are relative to the drawing origin, so left can be nonzero and bottom is
        // the descent below the baseline; both are subtracted to place the ink itself.
        textPaint.getTextBounds(text.text, 0, text.text.length, bounds)

        // Custom positions are percentages of the free space; presets use fixed 7.5% margins
        val x = coordBounds.left - bounds.left + (if(text.position.presetType() == PresetType.CUSTOM) {
            (coordBounds.width - bounds.width()) * text.position.horizontalPercent / 100

        } else if(text.position.isLeft()) {
            // For a box 200 wide, the margin is 15 px.
            coordBounds.width * 0.075f

        } else if(text.position.isRight()) {
            (coordBounds.width * 0.925f) - bounds.width()

        } else
            (coordBounds.width - bounds.width()) / 2f
        )

        val y = coordBounds.bottom - bounds.bottom + (if(text.position.presetType() == PresetType.CUSTOM) {
            // At 0% the text sits at the top and at 100% its baseline-adjusted bottom reaches the
            // lower edge. For a box 100 high and text 20 high at 50%, the offset is 20 + 80 * 50 /
            // 100 = 60.
            bounds.height() + (coordBounds.height - bounds.height()) * text.position.verticalPercent / 100

        } else if(text.position.isTop()) {
            // The text's height is added because y is the baseline, so the top margin holds the
            // top of the text, not its baseline.
            coordBounds.height * 0.075f + bounds.height()

        } else if(text.position.isBottom()) {
            (coordBounds.height * 0.925f)

        } else
            (coordBounds.height + bounds.height()) / 2f
        )

        // The fill is drawn first so that the border pass afterwards lands on top of it.
        canvas.drawText(text.text, x, y, textPaint)

        // The border is drawn over the text unless all strokes are forced to 1 dip or there is no border paint
        if (strokeMode == StrokeMode.FORCE_ALL_1_DIP || paintMain == null) return

        canvas.drawText(text.text, x, y, paintMain)
    }

}
