package font

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.design.FlagDesign
import app.design.FlagRatio
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PatternStyle
import app.tasks.Bounds
import geometry.PathShapes
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import paths.PathHelpers

class ChartSymbolRenderer internal constructor(
    @JvmField val paintFactory: PaintCache,
    @JvmField val alphaNormal: AlphaLevel,
    @JvmField val alphaSelected: AlphaLevel,
    @JvmField val drawer: SymbolDrawing,
) {
    /**
     * Draws the design's back shape inside [bounds]: the filled pieces first, then the
     * border lines, each clipped to its own rectangle or to the whole bounds.
     */
    fun drawShape(
        canvas: Canvas,
        design: FlagDesign,
        bounds: Bounds,
        borderStyle: BorderStyle,
        selected: Boolean,
    ) {
        // The fill colour ignores the border setting, so a design without a border still gets its
        // shape filled.
        val fillColor = design.backShapeColor
        // The same alpha level is used for the fill and for every stroke paint below, so selection
        // fades or lifts the whole shape together.
        val alphaLevel =
            if (selected) alphaSelected
            else alphaNormal
        val fillPaint = paintFactory.getFillPaint(fillColor, alphaLevel)
        val strokePaint: Paint?
        if (BorderStyle.FORCE_ALL_1_DIP === borderStyle) {
            strokePaint = paintFactory.getStrokePaint(design.backShapeBorderColor, alphaLevel)
        } else if (PaletteColor.NONE != design.backShapeBorderColor && LineThickness.MINIMUM == design.backShapeBorderThickness
            && BorderStyle.DEFAULT_THIN_1_DIP === borderStyle
        ) {
            strokePaint = paintFactory.getStrokePaint(design.backShapeBorderColor, alphaLevel)
        } else if (PaletteColor.NONE != design.backShapeBorderColor && LineThickness.MINIMUM == design.backShapeBorderThickness
            && BorderStyle.DEFAULT_THIN_1_PIXEL === borderStyle
        ) {
            strokePaint =
                paintFactory.getHairlinePaint(design.backShapeBorderColor, alphaLevel)
        } else if (PaletteColor.NONE != design.backShapeBorderColor) {
            // The thick stroke gets the larger side of the bounds, so its width can follow the
            // symbol's size rather than stay fixed.
            strokePaint = paintFactory.getThickStrokePaint(
                design.backShapeBorderColor,
                design.backShapeBorderThickness,
                max(bounds.width(), bounds.height()),
                alphaLevel,
            )
        } else {
            // With no border colour and no forced outline there is nothing to stroke. Both drawing
            // loops at the end test for null and then skip their strokes.
            strokePaint = null
        }

        val width = bounds.width()
        val height = bounds.height()
        // size is the longer side and inner the shorter. Bar widths scale with size; the square of
        // case 11 uses inner so that it fits inside the bounds.
        val size = max(width, height)
        val inner = min(width, height)

        // This is true under FORCE_ALL_1_DIP even when the colour is NONE. The border lines are
        // then built, but the final loop does not draw them in that style.
        val isBorderVisible =
            BorderStyle.FORCE_ALL_1_DIP === borderStyle || PaletteColor.NONE != design.backShapeBorderColor

        val fillPaths = ArrayList<Path>()
        val border = ArrayList<PathBuilder>()
        // Branches are indexed by the ordinal of the PatternStyle constant.
        when (design.backShape.ordinal) {
            0 -> {
                // Nothing to draw.
            }
            1 -> {
                // Cross centered on both axes.
                val cross = floor(size * 0.15f)
                val x = floor((width - cross) / 2.0f)
                val y = floor((height - cross) / 2.0f)

                val path = PathHelpers.startPath(x, 0f)
                val right = x + cross
                path.lineTo(right, 0f)
                path.lineTo(right, y)
                path.lineTo(width, y)
                val bottom = cross + y
                path.lineTo(width, bottom)
                path.lineTo(right, bottom)
                path.lineTo(right, height)
                path.lineTo(x, height)
                path.lineTo(x, bottom)
                path.lineTo(0f, bottom)
                path.lineTo(0f, y)
                path.lineTo(x, y)
                path.lineTo(x, 0f)
                fillPaths.add(path)

                // The border follows only the inner corners of the cross. Segments lying on the
                // flag's outer edges are left out, so the stroke does not run along the bounds.
                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(right, 0f, right, y)
                    val border2 = PathHelpers.lineToAndCollect(border1, width, y, border, border1)
                    border2.moveTo(width, bottom)
                    border2.lineTo(right, bottom)
                    val border3 = PathHelpers.lineToAndCollect(border2, right, height, border, border2)
                    border3.moveTo(x, height)
                    border3.lineTo(x, bottom)
                    val border4 = PathHelpers.lineToAndCollect(border3, 0f, bottom, border, border3)
                    border4.moveTo(0f, y)
                    border4.lineTo(x, y)
                    border4.lineTo(x, 0f)
                    border.add(border4)
                }
            }
            2 -> {
                // Cross with the vertical bar shifted towards the hoist.
                val cross = floor(size * 0.15f)
                // The vertical bar starts at 28% of the width instead of being centred; the
                // horizontal bar stays centred, as in case 1.
                val x = floor(0.28f * width)
                val y = floor((height - cross) / 2.0f)

                val path = PathHelpers.startPath(x, 0f)
                val right = x + cross
                path.lineTo(right, 0f)
                path.lineTo(right, y)
                path.lineTo(width, y)
                val bottom = cross + y
                path.lineTo(width, bottom)
                path.lineTo(right, bottom)
                path.lineTo(right, height)
                path.lineTo(x, height)
                path.lineTo(x, bottom)
                path.lineTo(0f, bottom)
                path.lineTo(0f, y)
                path.lineTo(x, y)
                path.lineTo(x, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(right, 0f, right, y)
                    val border2 = PathHelpers.lineToAndCollect(border1, width, y, border, border1)
                    border2.moveTo(width, bottom)
                    border2.lineTo(right, bottom)
                    val border3 = PathHelpers.lineToAndCollect(border2, right, height, border, border2)
                    border3.moveTo(x, height)
                    border3.lineTo(x, bottom)
                    val border4 = PathHelpers.lineToAndCollect(border3, 0f, bottom, border, border3)
                    border4.moveTo(0f, y)
                    border4.lineTo(x, y)
                    border4.lineTo(x, 0f)
                    border.add(border4)
                }
            }
            3 -> {
                // Y-shaped band opening towards the hoist.
                val cross = floor(width * 0.4f)
                val barWidth = floor(size * 0.182f)
                val flagRatio = width / height
                // if flag is wide enough, the bar is more oblique
                val slant =
                    if (flagRatio >= FlagRatio.RECTANGULAR_10_7.ratio()) flagRatio * barWidth
                    else barWidth
                // offset is where the arms meet the horizontal band. With slant 18 in the example:
                // 40 + 18 - 9 * 40 / 35 ≈ 47.7, floored to 47.
                val offset = floor(cross + slant - barWidth / 2.0f * cross / (height / 2.0f))

                val path = PathHelpers.startPath(0f, 0f)
                val halfHeight = height / 2
                path.lineTo(cross, halfHeight)
                path.lineTo(0f, height)
                path.lineTo(slant, height)
                // The horizontal band is barWidth high and centred: for height 70 and barWidth 18
                // it spans floor(26) = 26 to floor(44) = 44.
                val bandBottom = floor((height + barWidth) / 2.0f)
                path.lineTo(offset, bandBottom)
                path.lineTo(width, bandBottom)
                val bandTop = floor((height - barWidth) / 2.0f)
                path.lineTo(width, bandTop)
                path.lineTo(offset, bandTop)
                path.lineTo(slant, 0f)
                path.lineTo(0f, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(0f, 0f, cross, halfHeight)
                    val border2 = PathHelpers.lineToAndCollect(border1, 0f, height, border, border1)
                    border2.moveTo(slant, height)
                    border2.lineTo(offset, bandBottom)
                    val border3 = PathHelpers.lineToAndCollect(border2, width, bandBottom, border, border2)
                    border3.moveTo(width, bandTop)
                    border3.lineTo(offset, bandTop)
                    border3.lineTo(slant, 0f)
                    border.add(border3)
                }
            }
            4 -> {
                // Diagonal cross from corner to corner.
                val crossNarrowSize = floor(size * 0.2f)
                val crossWideSize = crossNarrowSize / 2
                val halfWidth = width / 2
                val halfHeight = height / 2
                // halfWideWidth and halfWideHeight are where the inner edges of the diagonals
                // cross the centre lines. For 100x70 they are 40 and 25.
                val halfWideWidth = halfWidth - crossWideSize
                val halfWideHeight = halfHeight - crossWideSize

                val path = PathHelpers.createLinePath(0f, 0f, crossWideSize, 0f)
                path.lineTo(halfWidth, halfWideHeight)
                val rightInset = width - crossWideSize
                path.lineTo(rightInset, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width, crossWideSize)
                val rightCenter = width - halfWideWidth
                path.lineTo(rightCenter, halfHeight)
                val bottomInset = height - crossWideSize
                path.lineTo(width, bottomInset)
                path.lineTo(width, height)
                path.lineTo(rightInset, height)
                val bottomCenter = height - halfWideHeight
                path.lineTo(halfWidth, bottomCenter)
                path.lineTo(crossWideSize, height)
                path.lineTo(0f, height)
                path.lineTo(0f, bottomInset)
                path.lineTo(halfWideWidth, halfHeight)
                path.lineTo(0f, crossWideSize)
                path.lineTo(0f, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    // As with the upright cross, only the inner edges between arms are stroked;
                    // the corner caps on the bounds are skipped.
                    val border1 = PathHelpers.createLine(crossWideSize, 0f, halfWidth, halfWideHeight)
                    val border2 = PathHelpers.lineToAndCollect(border1, rightInset, 0f, border, border1)
                    border2.moveTo(width, crossWideSize)
                    border2.lineTo(rightCenter, halfHeight)
                    val border3 = PathHelpers.lineToAndCollect(border2, width, bottomInset, border, border2)
                    border3.moveTo(rightInset, height)
                    border3.lineTo(halfWidth, bottomCenter)
                    val border4 = PathHelpers.lineToAndCollect(border3, crossWideSize, height, border, border3)
                    border4.moveTo(0f, bottomInset)
                    border4.lineTo(halfWideWidth, halfHeight)
                    border4.lineTo(0f, crossWideSize)
                    border.add(border4)
                }
            }
            5 -> {
                // Diagonal cross combined with a centered upright cross.
                val crossNarrowSize = floor(size * 0.2f)
                val crossWideSize = crossNarrowSize / 2
                val halfWidth = width / 2
                val halfHeight = height / 2
                val halfWideWidth = halfWidth - crossWideSize
                val halfWideHeight = halfHeight - crossWideSize

                val crossSize = floor(size * 0.15f)
                val x = floor((width - crossSize) / 2.0f)
                val y = floor((height - crossSize) / 2.0f)

                val path = PathHelpers.createLinePath(0f, 0f, crossWideSize, 0f)
                path.lineTo(halfWidth, halfWideHeight)
                val rightInset = width - crossWideSize
                path.lineTo(rightInset, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width, crossWideSize)
                path.lineTo(width - halfWideWidth, halfHeight)
                val bottomInset = height - crossWideSize
                path.lineTo(width, bottomInset)
                path.lineTo(width, height)
                path.lineTo(rightInset, height)
                path.lineTo(halfWidth, height - halfWideHeight)
                path.lineTo(crossWideSize, height)
                path.lineTo(0f, height)
                path.lineTo(0f, bottomInset)
                path.lineTo(halfWideWidth, halfHeight)
                path.lineTo(0f, crossWideSize)
                // The diagonal cross and the upright cross are separate fill paths, so each is
                // filled and, under FORCE_ALL_1_DIP, outlined on its own.
                val path1 = PathHelpers.lineToAndCollectPath(path, 0f, 0f, fillPaths, path)
                path1.moveTo(x, 0f)
                val crossRight = x + crossSize
                path1.lineTo(crossRight, 0f)
                path1.lineTo(crossRight, y)
                path1.lineTo(width, y)
                val crossBottom = crossSize + y
                path1.lineTo(width, crossBottom)
                path1.lineTo(crossRight, crossBottom)
                path1.lineTo(crossRight, height)
                path1.lineTo(x, height)
                path1.lineTo(x, crossBottom)
                path1.lineTo(0f, crossBottom)
                path1.lineTo(0f, y)
                path1.lineTo(x, y)
                path1.lineTo(x, 0f)
                fillPaths.add(path1)

                if (isBorderVisible) {
                    // beta and alpha are where the inner edges of the diagonals reach the upright
                    // cross's edges. For 100x70: beta = 17 * 40 / 25 = 27.2 and alpha = 32 * 25 /
                    // 40 = 20.
                    val beta = (y - crossWideSize) * halfWideWidth / halfWideHeight
                    val alpha = (x - crossWideSize) * halfWideHeight / halfWideWidth
                    val border1 = PathHelpers.createLine(0f, crossWideSize, beta, y)
                    // Each diagonal segment is clipped to the corner rectangle between the cross
                    // arms, so no stroke is drawn over the upright bars.
                    border1.clipTo(RectF(0f, 0f, x, y))
                    border.add(border1)
                    val border2 = PathBuilder()
                    border2.moveTo(crossWideSize, 0f)
                    border2.lineTo(x, alpha)
                    border2.clipTo(RectF(0f, 0f, x, y))
                    border.add(border2)
                    val border3 = PathBuilder()
                    border3.moveTo(crossRight, alpha)
                    border3.lineTo(rightInset, 0f)
                    border3.clipTo(RectF(crossRight, 0f, width, y))
                    border.add(border3)
                    val border4 = PathBuilder()
                    val rightBeta = width - beta
                    border4.moveTo(rightBeta, y)
                    border4.lineTo(width, crossWideSize)
                    border4.clipTo(RectF(crossRight, 0f, width, y))
                    border.add(border4)
                    val border5 = PathBuilder()
                    border5.moveTo(rightBeta, crossBottom)
                    border5.lineTo(width, bottomInset)
                    border5.clipTo(RectF(crossRight, crossBottom, width, height))
                    border.add(border5)
                    val border6 = PathBuilder()
                    val bottomAlpha = height - alpha
                    border6.moveTo(crossRight, bottomAlpha)
                    border6.lineTo(rightInset, height)
                    border6.clipTo(RectF(crossRight, crossBottom, width, height))
                    border.add(border6)
                    val border7 = PathBuilder()
                    border7.moveTo(x, bottomAlpha)
                    border7.lineTo(crossWideSize, height)
                    border7.clipTo(RectF(0f, crossBottom, x, height))
                    border.add(border7)
                    val border8 = PathBuilder()
                    border8.moveTo(beta, crossBottom)
                    border8.lineTo(0f, bottomInset)
                    border8.clipTo(RectF(0f, crossBottom, x, height))
                    border.add(border8)
                    // Border pieces 9 to 12 trace the inner corners of the upright cross, just as
                    // in case 1.
                    val border9 = PathBuilder()
                    border9.moveTo(x, height)
                    border9.lineTo(x, crossBottom)
                    val border10 = PathHelpers.lineToAndCollect(border9, 0f, crossBottom, border, border9)
                    border10.moveTo(0f, y)
                    border10.lineTo(x, y)
                    val border11 = PathHelpers.lineToAndCollect(border10, x, 0f, border, border10)
                    border11.moveTo(crossRight, 0f)
                    border11.lineTo(crossRight, y)
                    val border12 = PathHelpers.lineToAndCollect(border11, width, y, border, border11)
                    border12.moveTo(width, crossBottom)
                    border12.lineTo(crossRight, crossBottom)
                    border12.lineTo(crossRight, height)
                    border.add(border12)
                }
            }
            6 -> {
                // Triangle from the hoist edge to the middle of the fly edge.
                val path = PathHelpers.startPath(0f, 0f)
                val halfHeight = height / 2
                path.lineTo(width, halfHeight)
                path.lineTo(0f, height)
                path.lineTo(0f, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(0f, 0f, width, halfHeight)
                    border1.lineTo(0f, height)
                    border.add(border1)
                }
            }
            7 -> {
                // Triangle from the fly edge to the middle of the hoist edge.
                val path = PathHelpers.startPath(width, 0f)
                val halfHeight = height / 2
                path.lineTo(0f, halfHeight)
                path.lineTo(width, height)
                path.lineTo(width, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(width, 0f, 0f, halfHeight)
                    border1.lineTo(width, height)
                    border.add(border1)
                }
            }
            8 -> {
                // Two side triangles meeting at the bottom center.
                val path = PathHelpers.createLinePath(0f, 0f, 0f, height)
                val halfWidth = width / 2
                path.lineTo(halfWidth, height)
                val path1 = PathHelpers.lineToAndCollectPath(path, 0f, 0f, fillPaths, path)
                path1.moveTo(width, 0f)
                path1.lineTo(width, height)
                path1.lineTo(halfWidth, height)
                path1.lineTo(width, 0f)
                fillPaths.add(path1)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(halfWidth, height)
                    border1.lineTo(0f, 0f)
                    border.add(border1)

                    val border2 = PathBuilder()
                    border2.moveTo(halfWidth, height)
                    border2.lineTo(width, 0f)
                    border.add(border2)
                }
            }
            9 -> {
                // This is a parallelogram from the top at stripeMargin to the bottom-right at
                // stripeWidth. For width 100 the corners are at x = 23 and x = 80.
                val stripeMargin = floor(0.23f * width)
                val stripeWidth = floor(0.8f * width)

                val path = PathHelpers.createLinePath(stripeMargin, 0f, stripeWidth, height)
                path.lineTo(stripeWidth, 0f)
                path.lineTo(stripeMargin, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(stripeMargin, 0f, stripeWidth, height)
                    border1.lineTo(stripeWidth, 0f)
                    border.add(border1)
                }
            }
            10 -> {
                // Centered diamond.
                val halfStarWidth = 0.39f * width
                val halfStarHeight = height * 0.4f
                val normCenterX = width / 2
                val normCenterY = height / 2
                val path = Path()
                val normTopY = normCenterY - halfStarHeight
                path.moveTo(normCenterX, normTopY)
                val normRightX = normCenterX + halfStarWidth
                path.lineTo(normRightX, normCenterY)
                val normBottomY = halfStarHeight + normCenterY
                path.lineTo(normCenterX, normBottomY)
                val normLeftX = normCenterX - halfStarWidth
                path.lineTo(normLeftX, normCenterY)
                path.lineTo(normCenterX, normTopY)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(normCenterX, normTopY, normRightX, normCenterY)
                    border1.lineTo(normCenterX, normBottomY)
                    border1.lineTo(normLeftX, normCenterY)
                    border1.close()
                    border.add(border1)
                }
            }
            11 -> {
                // Small centered cross inside a square.
                val squareSize = floor(inner * 0.71f)
                val fr = floor(size * 0.15f)
                val widthF = floor((width - squareSize) / 2.0f)
                val heightF = floor((height - squareSize) / 2.0f)
                val fr05 = (squareSize - fr) / 2.0f
                val sqLx = floor(widthF + fr05)
                val sqUy = floor(fr05 + heightF)

                val path = PathHelpers.startPath(widthF, sqUy)
                val barBottom = sqUy + fr
                path.lineTo(widthF, barBottom)
                path.lineTo(sqLx, barBottom)
                val squareBottom = heightF + squareSize
                path.lineTo(sqLx, squareBottom)
                val barRight = fr + sqLx
                path.lineTo(barRight, squareBottom)
                path.lineTo(barRight, barBottom)
                val squareRight = squareSize + widthF
                path.lineTo(squareRight, barBottom)
                path.lineTo(squareRight, sqUy)
                path.lineTo(barRight, sqUy)
                path.lineTo(barRight, heightF)
                path.lineTo(sqLx, heightF)
                path.lineTo(sqLx, sqUy)
                path.lineTo(widthF, sqUy)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(widthF, sqUy, widthF, barBottom)
                    border1.lineTo(sqLx, barBottom)
                    border1.lineTo(sqLx, squareBottom)
                    border1.lineTo(barRight, squareBottom)
                    border1.lineTo(barRight, barBottom)
                    border1.lineTo(squareRight, barBottom)
                    border1.lineTo(squareRight, sqUy)
                    border1.lineTo(barRight, sqUy)
                    border1.lineTo(barRight, heightF)
                    border1.lineTo(sqLx, heightF)
                    border1.lineTo(sqLx, sqUy)
                    border1.close()
                    border.add(border1)
                }
            }
            12 -> {
                // Top-left canton.
                val rectWidth = floor(width * 0.5f)
                val rectHeight = floor(height * 0.5f)
                val path = Path()
                PathShapes.addRectangle(path, 0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            13 -> {
                val rectWidth = floor(width * 0.3f)
                val rectHeight = floor(height * 0.42f)
                val path = Path()
                PathShapes.addRectangle(path, 0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            14, 21 -> {
                // Wavy bands: three for THREE_WAVES, otherwise the lower two.
                val waveDiff = floor(height * 0.1f)
                val waveAmp = floor(size * 0.035f)
                val waveWidth = width / 18
                // Rows start at 0 for THREE_WAVES and at 1 for the other style, so the latter
                // draws only the lower two bands.
                val count =
                    if (design.backShape == PatternStyle.THREE_WAVES) 0
                    else 1

                val path = Path()
                for (row in count until 3) {
                    // Example for 100x70: waveAmp = floor(3.5) = 3 and waveDiff = 7. Row 0 starts
                    // at cy = 32, row 1 at ≈ 44.6 and row 2 at ≈ 57.2, 0.18 * height apart.
                    val cy = 0.18f * height * row + (height / 2.0f + -waveAmp)
                    path.moveTo(0f, cy)
                    val crest = cy - waveAmp
                    path.quadTo(waveWidth, crest, 2 * waveWidth, cy)
                    for (wave in 0 until 4) {
                        val step = wave * 4
                        path.quadTo((step + 3) * waveWidth, cy + waveAmp, (step + 4) * waveWidth, cy)
                        path.quadTo((step + 5) * waveWidth, crest, (step + 6) * waveWidth, cy)
                    }
                    val lower = cy + waveDiff
                    path.lineTo(width, lower)
                    // The lower edge retraces the same waves from the fly back to the hoist,
                    // waveDiff below, which closes each band without crossing itself.
                    for (wave in 3 downTo 0) {
                        val step = wave * 4
                        path.quadTo((step + 5) * waveWidth, lower - waveAmp, (step + 4) * waveWidth, lower)
                        path.quadTo((step + 3) * waveWidth, lower + waveAmp, (step + 2) * waveWidth, lower)
                    }
                    path.quadTo(waveWidth, lower - waveAmp, 0f, lower)
                    // The band is closed back at the crest height, not at cy, before the next
                    // row's moveTo starts a new contour in the same Path.
                    path.lineTo(0f, crest)
                }
                fillPaths.add(path)

                if (isBorderVisible) {
                    // Top and bottom wave edges are stroked as separate pieces, so the short
                    // vertical ends at x = 0 and x = width stay unstroked.
                    for (row in count until 3) {
                        val cy = height * 0.18f * row + (height / 2.0f + -waveAmp)
                        val border1 = PathBuilder()
                        border1.moveTo(0f, cy)
                        val crest = cy - waveAmp
                        border1.quadTo(waveWidth, crest, 2 * waveWidth, cy)
                        for (wave in 0 until 4) {
                            val step = wave * 4
                            border1.quadTo((step + 3) * waveWidth, cy + waveAmp, (step + 4) * waveWidth, cy)
                            border1.quadTo((step + 5) * waveWidth, crest, (step + 6) * waveWidth, cy)
                        }
                        border.add(border1)
                        val border2 = PathBuilder()
                        val lower = cy + waveDiff
                        border2.moveTo(width, lower)
                        for (wave in 3 downTo 0) {
                            val step = wave * 4
                            border2.quadTo((step + 5) * waveWidth, lower - waveAmp, (step + 4) * waveWidth, lower)
                            border2.quadTo((step + 3) * waveWidth, lower + waveAmp, (step + 2) * waveWidth, lower)
                        }
                        border2.quadTo(waveWidth, lower - waveAmp, 0f, lower)
                        border.add(border2)
                    }
                }
            }
            15 -> {
                // Stripes along the top and bottom edges.
                val stripeHeight = floor(height * 0.13f)
                // The top and bottom stripes are separate fill paths of equal height. For height
                // 70 each is floor(9.1) = 9 high.
                val path = PathHelpers.createLinePath(0f, 0f, width, 0f)
                path.lineTo(width, stripeHeight)
                path.lineTo(0f, stripeHeight)
                val path1 = PathHelpers.lineToAndCollectPath(path, 0f, 0f, fillPaths, path)
                val stripeBottomTopPos = height - stripeHeight
                path1.moveTo(0f, stripeBottomTopPos)
                path1.lineTo(width, stripeBottomTopPos)
                path1.lineTo(width, height)
                path1.lineTo(0f, height)
                path1.lineTo(0f, stripeBottomTopPos)
                fillPaths.add(path1)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(width, stripeHeight)
                    border1.lineTo(0f, stripeHeight)
                    border.add(border1)

                    val border2 = PathBuilder()
                    border2.moveTo(0f, stripeBottomTopPos)
                    border2.lineTo(width, stripeBottomTopPos)
                    border.add(border2)
                }
            }
            16 -> {
                // Single peak standing on a base line.
                val baseY = floor(height * 0.9f)
                val path = PathHelpers.startPath(0f, baseY)
                val peakX = floor(width * 0.75f)
                path.lineTo(peakX, 0f)
                path.lineTo(width, baseY)
                path.lineTo(0f, baseY)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(0f, baseY)
                    border1.lineTo(peakX, 0f)
                    border1.lineTo(width, baseY)
                    border1.close()
                    border.add(border1)
                }
            }
            17 -> {
                // Rays from the center to the side and top edges.
                val normX = width / 2
                val normY = height / 2
                // Every ray is a triangle with its apex at the centre, all in one contour. The
                // gaps between the rays stay unfilled.
                val path = PathHelpers.startPath(normX, normY)
                val spikeOuter = height * 0.1f
                path.lineTo(0f, spikeOuter)
                val spikeInner = 0.325f * height
                path.lineTo(0f, spikeInner)
                path.lineTo(normX, normY)
                val firstRayStart = width * 0.1f
                path.lineTo(firstRayStart, 0f)
                val firstRayEnd = 0.25f * width
                path.lineTo(firstRayEnd, 0f)
                path.lineTo(normX, normY)
                val secondRayStart = 0.35f * width
                path.lineTo(secondRayStart, 0f)
                val secondRayEnd = 0.45f * width
                path.lineTo(secondRayEnd, 0f)
                path.lineTo(normX, normY)
                val thirdRayStart = 0.55f * width
                path.lineTo(thirdRayStart, 0f)
                val thirdRayEnd = width * 0.65f
                path.lineTo(thirdRayEnd, 0f)
                path.lineTo(normX, normY)
                val fourthRayStart = width * 0.75f
                path.lineTo(fourthRayStart, 0f)
                val fourthRayEnd = width * 0.9f
                path.lineTo(fourthRayEnd, 0f)
                path.lineTo(normX, normY)
                path.lineTo(width, spikeOuter)
                path.lineTo(width, spikeInner)
                path.lineTo(normX, normY)
                fillPaths.add(path)

                if (isBorderVisible) {
                    // Each border piece runs from one ray tip to the centre and back, and the
                    // edges on the bounds are skipped. The third and fourth rays are traced from
                    // their end points.
                    val border1 = PathHelpers.createLine(0f, spikeInner, normX, normY)
                    val border2 = PathHelpers.lineToAndCollect(border1, 0f, spikeOuter, border, border1)
                    border2.moveTo(firstRayStart, 0f)
                    border2.lineTo(normX, normY)
                    val border3 = PathHelpers.lineToAndCollect(border2, firstRayEnd, 0f, border, border2)
                    border3.moveTo(secondRayStart, 0f)
                    border3.lineTo(normX, normY)
                    val border4 = PathHelpers.lineToAndCollect(border3, secondRayEnd, 0f, border, border3)
                    border4.moveTo(thirdRayEnd, 0f)
                    border4.lineTo(normX, normY)
                    val border5 = PathHelpers.lineToAndCollect(border4, thirdRayStart, 0f, border, border4)
                    border5.moveTo(fourthRayEnd, 0f)
                    border5.lineTo(normX, normY)
                    val border6 = PathHelpers.lineToAndCollect(border5, fourthRayStart, 0f, border, border5)
                    border6.moveTo(width, spikeOuter)
                    border6.lineTo(normX, normY)
                    border6.lineTo(width, spikeInner)
                    border.add(border6)
                }
            }
            18 -> {
                // Stripe along the bottom edge.
                val rectHeight = floor(0.16f * height)
                val path = Path()
                val rectTop = height - rectHeight
                path.moveTo(0f, rectTop)
                path.lineTo(width, rectTop)
                path.lineTo(width, height)
                path.lineTo(0f, height)
                path.lineTo(0f, rectTop)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(0f, rectTop)
                    border1.lineTo(width, rectTop)
                    border.add(border1)
                }
            }
            19 -> {
                val rectWidth = floor(width * 0.42f)
                val rectHeight = floor(0.66f * height)
                val path = Path()
                PathShapes.addRectangle(path, 0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            20 -> {
                // Vertical stripe along the fly edge.
                val batonWidth = floor(width * 0.125f)
                val path = Path()
                val batonLeft = width - batonWidth
                PathShapes.addRectangle(path, batonLeft, 0f, width, height)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(batonLeft, 0f)
                    border1.lineTo(batonLeft, height)
                    border.add(border1)
                }
            }
            22 -> {
                // Eight triangles meeting at the center.
                val halfWidth = width / 2
                val halfHeight = height / 2
                // corner is half of floor(size * 0.2) and ray is half of floor(size * 0.15). For
                // size 100 these are 10 and 7.5, matching the diagonal and upright arms of the
                // other crosses.
                val corner = floor(size * 0.2f) / 2
                val ray = floor(size * 0.15f) / 2

                val path = PathHelpers.createLinePath(halfWidth, halfHeight, 0f, corner)
                path.lineTo(0f, 0f)
                path.lineTo(corner, 0f)
                path.close()
                fillPaths.add(path)
                val path1 = Path()
                path1.moveTo(halfWidth, halfHeight)
                val rayLeft = halfWidth - ray
                path1.lineTo(rayLeft, 0f)
                val rayRight = halfWidth + ray
                path1.lineTo(rayRight, 0f)
                path1.close()
                fillPaths.add(path1)
                val path2 = Path()
                path2.moveTo(halfWidth, halfHeight)
                val cornerRight = width - corner
                path2.lineTo(cornerRight, 0f)
                path2.lineTo(width, 0f)
                path2.lineTo(width, corner)
                path2.close()
                fillPaths.add(path2)
                val path3 = Path()
                path3.moveTo(halfWidth, halfHeight)
                val rayTop = halfHeight - ray
                path3.lineTo(width, rayTop)
                val rayBottom = halfHeight + ray
                path3.lineTo(width, rayBottom)
                path3.close()
                fillPaths.add(path3)
                val path4 = Path()
                path4.moveTo(halfWidth, halfHeight)
                val cornerBottom = height - corner
                path4.lineTo(width, cornerBottom)
                path4.lineTo(width, height)
                path4.lineTo(cornerRight, height)
                path4.close()
                fillPaths.add(path4)
                val path5 = Path()
                path5.moveTo(halfWidth, halfHeight)
                path5.lineTo(rayRight, height)
                path5.lineTo(rayLeft, height)
                path5.close()
                fillPaths.add(path5)
                val path6 = Path()
                path6.moveTo(halfWidth, halfHeight)
                path6.lineTo(corner, height)
                path6.lineTo(0f, height)
                path6.lineTo(0f, cornerBottom)
                path6.close()
                fillPaths.add(path6)
                val path7 = Path()
                path7.moveTo(halfWidth, halfHeight)
                path7.lineTo(0f, rayBottom)
                path7.lineTo(0f, rayTop)
                path7.close()
                fillPaths.add(path7)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(0f, corner, halfWidth, halfHeight)
                    val border2 = PathHelpers.lineToAndCollect(border1, corner, 0f, border, border1)
                    border2.moveTo(rayLeft, 0f)
                    border2.lineTo(halfWidth, halfHeight)
                    val border3 = PathHelpers.lineToAndCollect(border2, rayRight, 0f, border, border2)
                    border3.moveTo(cornerRight, 0f)
                    border3.lineTo(halfWidth, halfHeight)
                    val border4 = PathHelpers.lineToAndCollect(border3, width, corner, border, border3)
                    border4.moveTo(width, rayTop)
                    border4.lineTo(halfWidth, halfHeight)
                    val border5 = PathHelpers.lineToAndCollect(border4, width, rayBottom, border, border4)
                    border5.moveTo(width, cornerBottom)
                    border5.lineTo(halfWidth, halfHeight)
                    val border6 = PathHelpers.lineToAndCollect(border5, cornerRight, height, border, border5)
                    border6.moveTo(rayRight, height)
                    border6.lineTo(halfWidth, halfHeight)
                    val border7 = PathHelpers.lineToAndCollect(border6, rayLeft, height, border, border6)
                    border7.moveTo(corner, height)
                    border7.lineTo(halfWidth, halfHeight)
                    val border8 = PathHelpers.lineToAndCollect(border7, 0f, cornerBottom, border, border7)
                    border8.moveTo(0f, rayBottom)
                    border8.lineTo(halfWidth, halfHeight)
                    border8.lineTo(0f, rayTop)
                    border.add(border8)
                }
            }
            23 -> {
                // Triangle from the bottom edge to the center.
                val path = PathHelpers.startPath(0f, height)
                val diamondWidth = width / 2
                val diamondHeight = height / 2
                path.lineTo(diamondWidth, diamondHeight)
                path.lineTo(width, height)
                path.close()
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(0f, height, diamondWidth, diamondHeight)
                    border1.lineTo(width, height)
                    border.add(border1)
                }
            }
            24 -> {
                // Diagonal band from the bottom-left to the top-right corner.
                val flagRatio = width / height
                val rectangular = FlagRatio.RECTANGULAR_10_7
                // Below the 10:7 ratio the band's horizontal reach grows linearly with the ratio.
                // At ratio 1 both terms give 0.3 * size, e.g. 30 px for 100x100 bounds.
                val bandX = (if (flagRatio > rectangular.ratio()) 0.3f else flagRatio * 0.17500001f + 0.125f) * size
                val bandY = size * (if (flagRatio > rectangular.ratio()) 0.17500001f / flagRatio + 0.125f else 0.3f)
                val path = PathHelpers.createLinePath(0f, height, bandX, height)
                path.lineTo(width, bandY)
                path.lineTo(width, 0f)
                val topX = width - bandX
                path.lineTo(topX, 0f)
                val leftY = height - bandY
                path.lineTo(0f, leftY)
                path.lineTo(0f, height)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(bandX, height)
                    border1.lineTo(width, bandY)
                    border.add(border1)
                    val border2 = PathBuilder()
                    border2.moveTo(0f, leftY)
                    border2.lineTo(topX, 0f)
                    border.add(border2)
                }
            }
            25 -> {
                // Diagonal band from the top-left to the bottom-right corner.
                val flagRatio = width / height
                // Same formula as case 24, mirrored from the top-left to the bottom-right corner,
                // with the threshold written as a number.
                val bandX = (if (flagRatio > 1.4285715f) 0.3f else flagRatio * 0.17500001f + 0.125f) * size
                val bandY = size * (if (flagRatio > 1.4285715f) 0.17500001f / flagRatio + 0.125f else 0.3f)
                val path = PathHelpers.createLinePath(0f, 0f, 0f, bandY)
                val bottomX = width - bandX
                path.lineTo(bottomX, height)
                path.lineTo(width, height)
                val rightY = height - bandY
                path.lineTo(width, rightY)
                path.lineTo(bandX, 0f)
                path.lineTo(0f, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(0f, bandY)
                    border1.lineTo(bottomX, height)
                    border.add(border1)
                    val border2 = PathBuilder()
                    border2.moveTo(bandX, 0f)
                    border2.lineTo(width, rightY)
                    border.add(border2)
                }
            }
            26 -> {
                // Triangle in the top-left corner.
                val path = PathHelpers.createLinePath(0f, 0f, 0f, height)
                // The hypotenuse runs from the bottom-left corner to 66.6% of the top edge. Only
                // that side is stroked.
                val triangleWidth = 0.666f * width
                path.lineTo(triangleWidth, 0f)
                path.close()
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(0f, height)
                    border1.lineTo(triangleWidth, 0f)
                    border.add(border1)
                }
            }
            27 -> {
                val rectWidth = floor(width * 0.4f)
                val rectHeight = floor(0.34f * height)
                val path = Path()
                PathShapes.addRectangle(path, 0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathHelpers.createLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            28 -> {
                // Hoist block with a notch pointing to the middle of the flag.
                val notchX = width * 0.4f
                val blockWidth = 0.6f * width
                // The notch apex sits at 40% of the width on the rounded-down centre line, and the
                // block's outer corners sit at 60%. Only the notch edges are stroked.
                val path = PathHelpers.createLinePath(0f, 0f, blockWidth, 0f)
                val notchY = floor(height / 2.0f)
                path.lineTo(notchX, notchY)
                path.lineTo(blockWidth, height)
                path.lineTo(0f, height)
                path.close()
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = PathBuilder()
                    border1.moveTo(blockWidth, 0f)
                    border1.lineTo(notchX, notchY)
                    border1.lineTo(blockWidth, height)
                    border.add(border1)
                }
            }
        }
        // Shapes are built at the origin and moved into place here. offset changes each path in
        // place, which is fine because they were all created in this call.
        for (path in fillPaths) {
            path.offset(bounds.left(), bounds.top())
            canvas.drawPath(path, fillPaint)
            // In the forced style every filled piece gets its full outline, including edges on the
            // bounds, instead of the selective border lines.
            if (BorderStyle.FORCE_ALL_1_DIP === borderStyle && strokePaint != null) {
                canvas.drawPath(path, strokePaint)
            }
        }
        if (BorderStyle.FORCE_ALL_1_DIP !== borderStyle && PaletteColor.NONE != design.backShapeBorderColor && strokePaint != null) {
            for (builder in border) {
                builder.offset(bounds.left(), bounds.top())
                // Border pieces without their own clip are clipped to the whole symbol, so strokes
                // centred on the edge do not spill outside the bounds.
                val clip = builder.clip ?: RectF(
                    0f, 0f,
                    width, height,
                )
                // The clip rectangle is built in local coordinates, like the paths, so it must be
                // moved by the same offset.
                clip.offset(bounds.left(), bounds.top())

                // The clip is pushed per piece and always restored, even if drawPath throws.
                // Otherwise one piece's clip would cut off the next pieces and later drawing on
                // the canvas.
                val saveCount = canvas.save()
                canvas.clipRect(clip)
                try {
                    canvas.drawPath(builder, strokePaint)
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }
}
