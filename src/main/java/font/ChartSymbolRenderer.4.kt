package font

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import app.design.FlagDesign
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.SplitRatio
import app.graphics.addRectangle
import app.tasks.Bounds
import app.util.dpToPx
import kotlin.math.floor
import kotlin.math.max

/**
 * Draws one flag design into a canvas area. Every path is first built with its origin at the
 * top-left of the area and shifted by the bounds offset just before drawing. The paint factory
 * supplies all paints, and the two paint sets choose between the normal and the pressed alpha.
 */
class ChartSymbolRenderer(
    val paintFactory: PaintFactory,
    val alphaNormal: PaintSet,
    val alphaSelected: PaintSet,
) {
    companion object {
        /**
         * Fill colour for any field whose index is beyond the end of the design's colour list.
         */
        @JvmField
        val fallbackColor: PaletteColor = PaletteColor.NONE
    }

    /** Renders a pattern with given design into specified canvas area. */
    fun drawPattern(
        canvas: Canvas, design: FlagDesign, bounds: Bounds,
        strokeMode: StrokeMode, mirrorBelow: Boolean, iconMode: Boolean,
        isPressed: Boolean,
    ) {
        // Choice of the border paint. FORCE_ALL_1_DIP always takes the plain stroke paint.
        // Otherwise, a set border colour with MINIMUM thickness takes the plain stroke paint under
        // DEFAULT_THIN_1_DIP and the hairline paint under DEFAULT_THIN_1_PIXEL. Any other set
        // colour takes a thick stroke scaled to the larger side of the area. With no border colour
        // the result is null, and no borders are drawn.
        val strokePaint =
            if (strokeMode == StrokeMode.FORCE_ALL_1_DIP) {
                // Under FORCE_ALL_1_DIP the border colour is used even when it is NONE.
                paintFactory.getStrokePaint(design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal)
            } else if (design.stripesBorderColor == PaletteColor.NONE || design.stripesBorderThickness != LineThickness.MINIMUM
                || strokeMode != StrokeMode.DEFAULT_THIN_1_DIP) {
                if (design.stripesBorderColor == PaletteColor.NONE || design.stripesBorderThickness != LineThickness.MINIMUM
                    || strokeMode != StrokeMode.DEFAULT_THIN_1_PIXEL) {
                    if (design.stripesBorderColor != PaletteColor.NONE) {
                        // The thick stroke gets max(width, height), so its width can follow the
                        // symbol size. For example, a 60 x 40 area passes 60.
                        paintFactory.getThickStrokePaint(
                            design.stripesBorderColor, design.stripesBorderThickness,
                            max(bounds.width, bounds.height), if (isPressed) alphaSelected else alphaNormal
                        )
                    } else null
                } else {
                    // Reached only for a set colour with MINIMUM thickness and the
                    // DEFAULT_THIN_1_PIXEL mode.
                    paintFactory.getHairlinePaint(
                        design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal
                    )
                }

            } else
                paintFactory.getStrokePaint(design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal)

        // Only needed for the selected-gap pass at the end, which runs only when mirrorBelow is
        // set.
        val defaultPaint =
            if (mirrorBelow)
                paintFactory.getDefaultPaint(if (isPressed) alphaSelected else alphaNormal)
            else
                null

        val width = bounds.width
        val height = bounds.height

        // construct all paths - first the backgrounds (stripes)
        val basicPaths = ArrayList<Path>()
        // Border lines between fields. Several branches below find the border between fields i and
        // i + 1 as detailPaths[i], so the order in which borders are added matters.
        val detailPaths = ArrayList<Path>()
        // Copies of borders that separate two fields of the same colour. They are drawn last so
        // the division stays visible.
        val selectPaths = ArrayList<Path>()

        // stripe types and main designs are dispatched by their ordinal
        when (design.stripesType.ordinal) {
            0 -> {
                // single field, shaped by the main design
                when (design.mainDesign.ordinal) {
                    // The whole area forms one segment. Index 1 of 1 with EQUAL split gives the
                    // full slanted shape.
                    3 -> {
                        val innerPath = Path()
                        drawSlantedSegment(
                            innerPath, Path(), bounds, design.stripesType, SplitRatio.EQUAL, 1, 0
                        )
                        basicPaths.add(innerPath)
                    }
                    // Outline notched from the right. It runs from the top-left to a tip at 75% of
                    // the width at mid height, back in to 20% of the width, then out to the
                    // bottom. It closes along the left edge.
                    4 -> {
                        val outlinePath = Path()
                        outlinePath.moveTo(0f, 0f)
                        val tipX = width * 0.75f
                        val middleY = height / 2
                        outlinePath.lineTo(tipX, middleY)
                        outlinePath.lineTo(width * 0.2f, middleY)
                        outlinePath.lineTo(tipX, height)
                        outlinePath.lineTo(0f, height)
                        outlinePath.lineTo(0f, 0f)
                        basicPaths.add(outlinePath)
                    }
                    // The teeth always end flush with the bottom. The last tooth ends at 6 *
                    // (0.025h + 0.85h / 7) + 0.85h / 7 = 0.15h + 0.85h = h. For example, with
                    // height 70: tooth 8.5, step 10.25, and the last tooth runs from 61.5 to 70.
                    5 -> {
                        // body with seven teeth on the right side
                        val toothHeight = 0.85f * height / 7
                        val toothStep = 0.025f * height + toothHeight
                        // Inset for the thin inner outline and bands, set to 1% of the width. For
                        // example, a width of 200 gives 2 px.
                        val inset = 0.01f * width
                        val combPath = Path()
                        combPath.moveTo(0f, 0f)
                        for (i in 0 until 7) {
                            val toothStartX = 0.7f * width
                            val toothTop = i * toothStep
                            combPath.lineTo(toothStartX, toothTop)
                            combPath.lineTo(width, toothTop)
                            val toothBottom = toothTop + toothHeight
                            combPath.lineTo(width, toothBottom)
                            combPath.lineTo(toothStartX, toothBottom)
                        }
                        combPath.lineTo(0f, height)
                        combPath.close()
                        basicPaths.add(combPath)
                        // With forced 1 dip strokes the inner structure is drawn as single lines.
                        // Otherwise it is drawn as thin filled bands of inset thickness, so the
                        // look does not depend on the stroke width.
                        if (strokeMode == StrokeMode.FORCE_ALL_1_DIP) {
                            val leftLine = Path()
                            // The left line and the top line both sit at toothHeight, measured as
                            // a distance from the left edge and from the top edge.
                            val leftX = toothHeight + 0f
                            leftLine.moveTo(leftX, 0f)
                            leftLine.lineTo(leftX, height)
                            detailPaths.add(leftLine)
                            val innerLine = Path()
                            val bodyRight = 0.7f * width + 0f
                            val innerX = bodyRight - toothHeight
                            innerLine.moveTo(innerX, 0f)
                            innerLine.lineTo(innerX, height)
                            detailPaths.add(innerLine)
                            val rightLine = Path()
                            rightLine.moveTo(bodyRight, 0f)
                            rightLine.lineTo(bodyRight, height)
                            detailPaths.add(rightLine)
                            val topLine = Path()
                            topLine.moveTo(0f, leftX)
                            topLine.lineTo(bodyRight, leftX)
                            detailPaths.add(topLine)
                            val bottomLine = Path()
                            val bottomY = height - toothHeight
                            bottomLine.moveTo(0f, bottomY)
                            bottomLine.lineTo(bodyRight, bottomY)
                            detailPaths.add(bottomLine)
                        } else {
                            // An outer outline, then an inner outline traced in reverse at the
                            // inset distance. Together they form a ring of the inset's thickness
                            // around the comb.
                            val outlinePath = Path()
                            outlinePath.moveTo(0f, 0f)
                            for (i in 0 until 7) {
                                val toothStartX = width * 0.7f
                                val toothTop = i * toothStep
                                outlinePath.lineTo(toothStartX, toothTop)
                                outlinePath.lineTo(width, toothTop)
                                val toothBottom = toothTop + toothHeight
                                outlinePath.lineTo(width, toothBottom)
                                outlinePath.lineTo(toothStartX, toothBottom)
                            }
                            outlinePath.lineTo(0f, height)
                            outlinePath.lineTo(0f, 0f)
                            outlinePath.moveTo(inset, inset)
                            outlinePath.lineTo(inset, height - inset)
                            // Walks the teeth from bottom to top, so the inner outline runs
                            // opposite to the outer one.
                            for (i in 6 downTo 0) {
                                val toothStartX = width * 0.7f - inset
                                val toothTop = i * toothStep
                                val toothBottom = toothTop + toothHeight - inset
                                outlinePath.lineTo(toothStartX, toothBottom)
                                val toothEndX = width - inset
                                outlinePath.lineTo(toothEndX, toothBottom)
                                val toothInnerTop = toothTop + inset
                                outlinePath.lineTo(toothEndX, toothInnerTop)
                                outlinePath.lineTo(toothStartX, toothInnerTop)
                            }
                            outlinePath.lineTo(inset, inset)
                            detailPaths.add(outlinePath)
                            val leftBand = Path()
                            val leftX = toothHeight + 0f
                            val leftInnerX = leftX - inset
                            leftBand.moveTo(leftInnerX, 0f)
                            leftBand.lineTo(leftInnerX, height)
                            leftBand.lineTo(leftX, height)
                            leftBand.lineTo(leftX, 0f)
                            leftBand.lineTo(leftInnerX, 0f)
                            detailPaths.add(leftBand)
                            val innerBand = Path()
                            val bodyRight = width * 0.7f + 0f
                            val innerX = bodyRight - toothHeight
                            val innerOuterX = innerX + inset
                            innerBand.moveTo(innerOuterX, 0f)
                            innerBand.lineTo(innerOuterX, height)
                            innerBand.lineTo(innerX, height)
                            innerBand.lineTo(innerX, 0f)
                            innerBand.lineTo(innerOuterX, 0f)
                            detailPaths.add(innerBand)
                            val rightBand = Path()
                            rightBand.moveTo(bodyRight, 0f)
                            rightBand.lineTo(bodyRight, height)
                            val rightInnerX = bodyRight - inset
                            rightBand.lineTo(rightInnerX, height)
                            rightBand.lineTo(rightInnerX, 0f)
                            rightBand.lineTo(bodyRight, 0f)
                            detailPaths.add(rightBand)
                            val topBand = Path()
                            // The top band uses the x values for y. Its vertical extent therefore
                            // equals the left band's horizontal extent.
                            topBand.moveTo(0f, leftInnerX)
                            topBand.lineTo(bodyRight, leftInnerX)
                            topBand.lineTo(bodyRight, leftX)
                            topBand.lineTo(0f, leftX)
                            topBand.lineTo(0f, leftInnerX)
                            detailPaths.add(topBand)
                            val bottomBand = Path()
                            val bottomY = height - toothHeight
                            val bottomInnerY = inset + bottomY
                            bottomBand.moveTo(0f, bottomInnerY)
                            bottomBand.lineTo(bodyRight, bottomInnerY)
                            bottomBand.lineTo(bodyRight, bottomY)
                            bottomBand.lineTo(0f, bottomY)
                            bottomBand.lineTo(0f, bottomInnerY)
                            detailPaths.add(bottomBand)
                        }
                    }
                    // The whole area forms one segment. Index 1 of 1 with EQUAL split gives the
                    // full swallowtail shape.
                    8 -> {
                        val innerPath = Path()
                        drawVerticalSegment(
                            innerPath, Path(), bounds, design.stripesType, SplitRatio.EQUAL, 1, 0
                        )
                        basicPaths.add(innerPath)
                    }
                    else -> {
                        val innerPath = Path()
                        // The default for all other main designs is a single rectangle over the
                        // whole area.
                        innerPath.addRectangle(0f, 0f, bounds.width, bounds.height)
                        basicPaths.add(innerPath)
                    }
                }
            }
            1 -> {
                // horizontal stripes
                if (design.mainDesign == MainDesign.SWALLOWTAIL || design.mainDesign == MainDesign.TILTED_SWALLOWTAIL) {
                    // With swallowtail designs each stripe is cut by the segment helper. The
                    // design's stripeCount is passed on, while effectiveStripeCount only sets how
                    // many stripes are built.
                    val stripeCount = design.effectiveStripeCount
                    for (i in 0 until stripeCount) {
                        val innerPath = Path()
                        val gapPath = Path()
                        if (design.mainDesign == MainDesign.SWALLOWTAIL)
                            drawVerticalSegment(
                                innerPath, gapPath, bounds, design.stripesType, design.stripesProportion,
                                design.stripeCount, i
                            )
                        else
                            drawSlantedSegment(
                                innerPath, gapPath, bounds, design.stripesType, design.stripesProportion,
                                design.stripeCount, i
                            )
                        // stripes
                        basicPaths.add(innerPath)
                        // gaps
                        if (!iconMode || i < 2)
                            detailPaths.add(gapPath)
                    }
                    // select gap if adjacent fields with same color
                    if (mirrorBelow) {
                        // Stripes i and i + 1 with equal colour mark gap i. The size check skips
                        // missing colours, so a short colour list selects nothing past its end.
                        for (i in 0 until design.effectiveStripeCount) {
                            if (design.stripeColors.size > (i + 1)
                                && design.stripeColors[i + 1] == design.stripeColors[i]
                            ) {
                                val selectPath = Path()
                                selectPath.addPath(detailPaths[i])
                                selectPaths.add(selectPath)
                            }
                        }
                    }
                } else {
                    val stripeCount = design.effectiveStripeCount
                    // Ratio parts for unequal splits. Stripe i covers cellHeight times the sum of
                    // parts 0..i-1, up to cellHeight times the sum of parts 0..i. For example,
                    // parts [1, 2, 1] with cellHeight 10 put stripe 1 from 10 to 30.
                    val propor = design.stripesProportion.ratioParts
                    for (i in 0 until stripeCount) {
                        val from = if (design.stripesProportion == SplitRatio.EQUAL)
                            bounds.cellHeight * i.toFloat()
                        else
                            bounds.cellHeight * propor.take(i).sum()
                        val to = if (design.stripesProportion == SplitRatio.EQUAL)
                            bounds.cellHeight * (i + 1).toFloat()
                        else
                            bounds.cellHeight * propor.take(i + 1).sum()
                        // stripes
                        val innerPath = Path()
                        innerPath.addRectangle(0f, from, bounds.cellWidth, to)
                        basicPaths.add(innerPath)
                        // In icon mode the borders are drawn as outlines, not gaps. The first two
                        // stripes are full boxes, and the third is open at the bottom. Later
                        // stripes get only their side lines when there are more than four stripes,
                        // and otherwise the last stripe closes the bottom.
                        if (iconMode) {
                            if (i < 2) {
                                val detailPath = Path()
                                detailPath.addRectangle(0f, from, bounds.cellWidth, to)
                                detailPaths.add(detailPath)
                            } else if (i == 2) {
                                val detailPath = Path()
                                detailPath.moveTo(0f, to)
                                detailPath.lineTo(0f, from)
                                detailPath.lineTo(bounds.cellWidth, from)
                                detailPath.lineTo(bounds.cellWidth, to)
                                detailPaths.add(detailPath)
                            } else if (i > 2 && design.effectiveStripeCount > 4) {
                                val detailPath = Path()
                                detailPath.moveTo(0f, from)
                                detailPath.lineTo(0f, to)
                                detailPath.moveTo(bounds.cellWidth, to)
                                detailPath.lineTo(bounds.cellWidth, from)
                                detailPaths.add(detailPath)
                            } else if (i == design.effectiveStripeCount - 1) {
                                val detailPath = Path()
                                detailPath.moveTo(0f, from)
                                detailPath.lineTo(0f, to)
                                detailPath.lineTo(bounds.cellWidth, to)
                                detailPath.lineTo(bounds.cellWidth, from)
                                detailPaths.add(detailPath)
                            }
                        } else {
                            // gap
                            if (i < design.effectiveStripeCount - 1) {
                                val gapPath = Path()
                                gapPath.moveTo(0f, to)
                                gapPath.lineTo(bounds.cellWidth, to)
                                detailPaths.add(gapPath)
                                // select gap if adjacent fields with same color
                                if (mirrorBelow) {
                                    if (design.stripeColors.size > (i + 1)
                                        && design.stripeColors[i + 1] == design.stripeColors[i]
                                    ) {
                                        val selectPath = Path()
                                        // last() is the gap just added for stripe i. This relies
                                        // on one gap being added per non-final stripe outside icon
                                        // mode.
                                        selectPath.addPath(detailPaths.last())
                                        selectPaths.add(selectPath)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // vertical stripes
                if (design.mainDesign == MainDesign.SWALLOWTAIL || design.mainDesign == MainDesign.TILTED_SWALLOWTAIL) {
                    val stripeCount = design.effectiveStripeCount
                    for (i in 0 until stripeCount) {
                        val innerPath = Path()
                        val gapPath = Path()
                        if (design.mainDesign == MainDesign.SWALLOWTAIL)
                            drawVerticalSegment(
                                innerPath, gapPath, bounds, design.stripesType, design.stripesProportion,
                                design.stripeCount, i
                            )
                        else
                            drawSlantedSegment(
                                innerPath, gapPath, bounds, design.stripesType, design.stripesProportion,
                                design.stripeCount, i
                            )
                        // stripes
                        basicPaths.add(innerPath)
                        // gaps
                        if (!iconMode || i < 2)
                            detailPaths.add(gapPath)
                    }
                    // select gap if adjacent fields with same color
                    if (mirrorBelow) {
                        for (i in 0 until design.effectiveStripeCount) {
                            if (design.stripeColors.size > (i + 1)
                                && design.stripeColors[i + 1] == design.stripeColors[i]
                            ) {
                                val selectPath = Path()
                                selectPath.addPath(detailPaths[i])
                                selectPaths.add(selectPath)
                            }
                        }
                    }
                } else {
                    // Same scheme as the horizontal stripes with the axes swapped. The ratio parts
                    // split cellWidth.
                    val propor = design.stripesProportion.ratioParts
                    val stripeCount = design.effectiveStripeCount
                    for (i in 0 until stripeCount) {
                        val from = if (design.stripesProportion == SplitRatio.EQUAL)
                            bounds.cellWidth * i.toFloat()
                        else
                            bounds.cellWidth * propor.take(i).sum()
                        val to = if (design.stripesProportion == SplitRatio.EQUAL)
                            bounds.cellWidth * (i + 1).toFloat()
                        else
                            bounds.cellWidth * propor.take(i + 1).sum()
                        // stripes
                        val innerPath = Path()
                        innerPath.addRectangle(from, 0f, to, bounds.cellHeight)
                        basicPaths.add(innerPath)
                        // gap
                        if (iconMode) {
                            if (i < 2) {
                                val detailPath = Path()
                                detailPath.addRectangle(from, 0f, to, bounds.cellHeight)
                                detailPaths.add(detailPath)
                            } else if (i == 2) {
                                val detailPath = Path()
                                detailPath.moveTo(to, 0f)
                                detailPath.lineTo(from, 0f)
                                detailPath.lineTo(from, bounds.cellHeight)
                                detailPath.lineTo(to, bounds.cellHeight)
                                detailPaths.add(detailPath)
                            } else if (i > 2 && design.effectiveStripeCount > 4) {
                                val detailPath = Path()
                                detailPath.moveTo(to, 0f)
                                detailPath.lineTo(from, 0f)
                                detailPath.moveTo(from, bounds.cellHeight)
                                detailPath.lineTo(to, bounds.cellHeight)
                                detailPaths.add(detailPath)
                            } else if (i == design.effectiveStripeCount - 1) {
                                val detailPath = Path()
                                detailPath.moveTo(from, 0f)
                                detailPath.lineTo(to, 0f)
                                detailPath.lineTo(to, bounds.cellHeight)
                                detailPath.lineTo(from, bounds.cellHeight)
                                detailPaths.add(detailPath)
                            }
                        } else {
                            if (i < design.effectiveStripeCount - 1) {
                                val gapPath = Path()
                                gapPath.moveTo(to, 0f)
                                gapPath.lineTo(to, bounds.cellHeight)
                                detailPaths.add(gapPath)
                                // select gap if adjacent fields with same color
                                if (mirrorBelow) {
                                    if (design.stripeColors.size > (i + 1)
                                        && design.stripeColors[i + 1] == design.stripeColors[i]
                                    ) {
                                        val selectPath = Path()
                                        selectPath.addPath(detailPaths.last())
                                        selectPaths.add(selectPath)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Colour order runs clockwise from the top-left: top-left, top-right, bottom-right,
            // bottom-left. Gap i separates field i from field i + 1, and gap 3 closes the ring
            // between fields 3 and 0.
            3 -> {
                // four quarters
                val topLeftPath = Path()
                topLeftPath.addRectangle(0f, 0f, bounds.cellWidth, bounds.cellHeight)
                basicPaths.add(topLeftPath)
                val topRightPath = Path()
                topRightPath.addRectangle(bounds.cellWidth, 0f, bounds.cellWidth.times(2), bounds.cellHeight)
                basicPaths.add(topRightPath)
                val bottomRightPath = Path()
                bottomRightPath.addRectangle(bounds.cellWidth, bounds.cellHeight,
                        bounds.cellWidth.times(2), bounds.cellHeight.times(2))
                basicPaths.add(bottomRightPath)
                val bottomLeftPath = Path()
                bottomLeftPath.addRectangle(0f, bounds.cellHeight, bounds.cellWidth, bounds.cellHeight.times(2))
                basicPaths.add(bottomLeftPath)
                // gaps, one path per border between fields
                val topGapPath = Path()
                topGapPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                topGapPath.lineTo(bounds.cellWidth, 0f)
                detailPaths.add(topGapPath)
                val rightGapPath = Path()
                rightGapPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                rightGapPath.lineTo(bounds.cellWidth.times(2), bounds.cellHeight)
                detailPaths.add(rightGapPath)
                val bottomGapPath = Path()
                bottomGapPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                bottomGapPath.lineTo(bounds.cellWidth, bounds.cellHeight.times(2))
                detailPaths.add(bottomGapPath)
                val leftGapPath = Path()
                leftGapPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                leftGapPath.lineTo(0f, bounds.cellHeight)
                detailPaths.add(leftGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    // Covers gaps 0 to 2. The wrap-around gap between fields 3 and 0 is handled
                    // separately below.
                    for (i in 0 until 3) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                    if (design.stripeColors.size >= 4 && design.stripeColors[0] == design.stripeColors[3])
                    {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[3])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // Field 0 is above the rising diagonal and field 1 below it. The single diagonal is
            // gap 0.
            4 -> {
                // divided by the rising diagonal
                val upperPath = Path()
                upperPath.moveTo(0f, 0f)
                upperPath.lineTo(0f, bounds.cellHeight)
                upperPath.lineTo(bounds.cellWidth, 0f)
                upperPath.lineTo(0f, 0f)
                basicPaths.add(upperPath)
                val lowerPath = Path()
                lowerPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                lowerPath.lineTo(0f, bounds.cellHeight)
                lowerPath.lineTo(bounds.cellWidth, 0f)
                lowerPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                basicPaths.add(lowerPath)
                val posDiagPath = Path()
                posDiagPath.moveTo(0f, bounds.cellHeight)
                posDiagPath.lineTo(bounds.cellWidth, 0f)
                detailPaths.add(posDiagPath)
                if (mirrorBelow && design.stripeColors.size >= 2
                    && design.stripeColors[1] == design.stripeColors[0]
                ) {
                    val selectPath = Path()
                    selectPath.addPath(detailPaths[0])
                    selectPaths.add(selectPath)
                }
            }
            // Field 0 is below the falling diagonal and field 1 above it. The single diagonal is
            // gap 0.
            5 -> {
                // divided by the falling diagonal
                val lowerPath = Path()
                lowerPath.moveTo(0f, bounds.cellHeight)
                lowerPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                lowerPath.lineTo(0f, 0f)
                lowerPath.lineTo(0f, bounds.cellHeight)
                basicPaths.add(lowerPath)
                val upperPath = Path()
                upperPath.moveTo(bounds.cellWidth, 0f)
                upperPath.lineTo(0f, 0f)
                upperPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                upperPath.lineTo(bounds.cellWidth, 0f)
                basicPaths.add(upperPath)
                val negDiagPath = Path()
                negDiagPath.moveTo(0f, 0f)
                negDiagPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                detailPaths.add(negDiagPath)
                if (mirrorBelow && design.stripeColors.size >= 2
                    && design.stripeColors[1] == design.stripeColors[0]
                ) {
                    val selectPath = Path()
                    selectPath.addPath(detailPaths[0])
                    selectPaths.add(selectPath)
                }
            }
            // The centre is rounded down to whole pixels. The four triangles therefore share an
            // exact corner point. For example, a cellWidth of 25 puts the centre x at 12.
            6 -> {
                // four triangles meeting in the center
                val horizStripeSpacing = floor(bounds.cellWidth / 2.0).toFloat()
                val vertStripeSpacing = floor(bounds.cellHeight / 2.0).toFloat()
                val topPath = Path()
                topPath.moveTo(0f, 0f)
                topPath.lineTo(horizStripeSpacing, vertStripeSpacing)
                topPath.lineTo(bounds.cellWidth, 0f)
                topPath.lineTo(0f, 0f)
                basicPaths.add(topPath)
                val rightPath = Path()
                rightPath.moveTo(bounds.cellWidth, 0f)
                rightPath.lineTo(horizStripeSpacing, vertStripeSpacing)
                rightPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                rightPath.lineTo(bounds.cellWidth, 0f)
                basicPaths.add(rightPath)
                val bottomPath = Path()
                bottomPath.moveTo(bounds.cellWidth, bounds.cellHeight)
                bottomPath.lineTo(horizStripeSpacing, vertStripeSpacing)
                bottomPath.lineTo(0f, bounds.cellHeight)
                bottomPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                basicPaths.add(bottomPath)
                val leftPath = Path()
                leftPath.moveTo(0f, bounds.cellHeight)
                leftPath.lineTo(horizStripeSpacing, vertStripeSpacing)
                leftPath.lineTo(0f, 0f)
                leftPath.lineTo(0f, bounds.cellHeight)
                basicPaths.add(leftPath)
                // gaps, one path per border between fields
                val topRightGapPath = Path()
                topRightGapPath.moveTo(horizStripeSpacing, vertStripeSpacing)
                topRightGapPath.lineTo(bounds.cellWidth, 0f)
                detailPaths.add(topRightGapPath)
                val bottomRightGapPath = Path()
                bottomRightGapPath.moveTo(horizStripeSpacing, vertStripeSpacing)
                bottomRightGapPath.lineTo(bounds.cellWidth, bounds.cellHeight)
                detailPaths.add(bottomRightGapPath)
                val bottomLeftGapPath = Path()
                bottomLeftGapPath.moveTo(horizStripeSpacing, vertStripeSpacing)
                bottomLeftGapPath.lineTo(0f, bounds.cellHeight)
                detailPaths.add(bottomLeftGapPath)
                val topLeftGapPath = Path()
                topLeftGapPath.moveTo(horizStripeSpacing, vertStripeSpacing)
                topLeftGapPath.lineTo(0f, 0f)
                detailPaths.add(topLeftGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    for (i in 0 until 3) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                    if (design.stripeColors.size >= 4 && design.stripeColors[0] == design.stripeColors[3])
                    {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[3])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // The corners at thirds of the top edge and thirds of the right edge split the area
            // into five fans from the bottom-left corner. For example, a 90 x 60 area uses x = 30
            // and 60 on top and y = 20 and 40 on the right.
            7 -> {
                // five rays from the lower left corner
                val firstRayPath = Path()
                firstRayPath.moveTo(0f, height)
                firstRayPath.lineTo(0f, 0f)
                val thirdX = width / 3f
                firstRayPath.lineTo(thirdX, 0f)
                firstRayPath.lineTo(0f, height)
                basicPaths.add(firstRayPath)
                val secondRayPath = Path()
                secondRayPath.moveTo(0f, height)
                secondRayPath.lineTo(thirdX, 0f)
                // Twice the first third, which gives the two-thirds point on each edge.
                val factor = 2f
                val twoThirdsX = thirdX * factor
                secondRayPath.lineTo(twoThirdsX, 0f)
                secondRayPath.lineTo(0f, height)
                basicPaths.add(secondRayPath)
                val thirdRayPath = Path()
                thirdRayPath.moveTo(0f, height)
                thirdRayPath.lineTo(twoThirdsX, 0f)
                thirdRayPath.lineTo(width, 0f)
                val thirdY = height / 3f
                thirdRayPath.lineTo(width, thirdY)
                thirdRayPath.lineTo(0f, height)
                basicPaths.add(thirdRayPath)
                val fourthRayPath = Path()
                fourthRayPath.moveTo(0f, height)
                fourthRayPath.lineTo(width, thirdY)
                val twoThirdsY = factor * thirdY
                fourthRayPath.lineTo(width, twoThirdsY)
                fourthRayPath.lineTo(0f, height)
                basicPaths.add(fourthRayPath)
                val fifthRayPath = Path()
                fifthRayPath.moveTo(0f, height)
                fifthRayPath.lineTo(width, twoThirdsY)
                fifthRayPath.lineTo(width, height)
                fifthRayPath.lineTo(0f, height)
                basicPaths.add(fifthRayPath)
                // gaps between the rays
                val firstGapPath = Path()
                firstGapPath.moveTo(0f, height)
                firstGapPath.lineTo(thirdX, 0f)
                detailPaths.add(firstGapPath)
                val secondGapPath = Path()
                secondGapPath.moveTo(0f, height)
                secondGapPath.lineTo(twoThirdsX, 0f)
                detailPaths.add(secondGapPath)
                val thirdGapPath = Path()
                thirdGapPath.moveTo(0f, height)
                thirdGapPath.lineTo(width, thirdY)
                detailPaths.add(thirdGapPath)
                val fourthGapPath = Path()
                fourthGapPath.moveTo(0f, height)
                fourthGapPath.lineTo(width, twoThirdsY)
                detailPaths.add(fourthGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    // Gap i separates ray i from ray i + 1.
                    for (i in 0 until 4) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                }
            }
            // Three equal blocks sit in the lower right below a large L-shaped field. For example,
            // with a 100 x 60 area: h1 = floor(42 / 3) = 14, v2 = floor(39.96) = 39, h2 = 100 - 42
            // = 58, v1 = 21. The blocks span 58-72, 72-86 and 86-100 across the lower 39 px.
            8 -> {
                // large field with three blocks in the lower right
                val divisor = 3f
                val h1 = floor(0.42f * width / divisor)
                val v2 = floor(0.666f * height)
                // Defined as width - 3 * h1, so the three blocks always end exactly at the right
                // edge despite the rounding.
                val h2 = width - divisor * h1
                val v1 = height - v2
                val horizTopPath = Path()
                horizTopPath.moveTo(0f, 0f)
                horizTopPath.lineTo(width, 0f)
                horizTopPath.lineTo(width, v1)
                horizTopPath.lineTo(h2, v1)
                horizTopPath.lineTo(h2, height)
                horizTopPath.lineTo(0f, height)
                horizTopPath.lineTo(0f, 0f)
                basicPaths.add(horizTopPath)
                val leftBlockPath = Path()
                val middleX = width - 2 * h1
                leftBlockPath.addRectangle(h2, v1, middleX, height)
                basicPaths.add(leftBlockPath)
                val middleBlockPath = Path()
                val rightX = width - h1
                middleBlockPath.addRectangle(middleX, v1, rightX, height)
                basicPaths.add(middleBlockPath)
                val rightBlockPath = Path()
                rightBlockPath.addRectangle(rightX, v1, width, height)
                basicPaths.add(rightBlockPath)
                // gaps around the blocks
                val leftGapPath = Path()
                // Gap 0 is the L-shaped border between the large field and all three blocks.
                leftGapPath.moveTo(h2, height)
                leftGapPath.lineTo(h2, v1)
                leftGapPath.lineTo(width, v1)
                detailPaths.add(leftGapPath)
                val middleGapPath = Path()
                middleGapPath.moveTo(middleX, height)
                middleGapPath.lineTo(middleX, v1)
                detailPaths.add(middleGapPath)
                val rightGapPath = Path()
                rightGapPath.moveTo(rightX, height)
                rightGapPath.lineTo(rightX, v1)
                detailPaths.add(rightGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    // Gap 0 is selected when any block shares the large field's colour. All four
                    // colours must be present for this check.
                    if (design.stripeColors.size >= 4
                        && (design.stripeColors[1] == design.stripeColors[0]
                                || design.stripeColors[2] == design.stripeColors[0]
                                || design.stripeColors[3] == design.stripeColors[0])) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[0])
                        selectPaths.add(selectPath)
                    }
                    if (design.stripeColors.size >= 3
                        && design.stripeColors[2] == design.stripeColors[1]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[1])
                        selectPaths.add(selectPath)
                    }
                    if (design.stripeColors.size >= 4
                        && design.stripeColors[3] == design.stripeColors[2]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[2])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // A narrow pale of 7.5% of the larger side, then two pales of 15% of the width each.
            // The remainder on the right shares field 0 with the narrow pale. For example, 200 x
            // 100 gives a width of 15, ends at 45 and 75, and the remainder runs from 75 to 200.
            9 -> {
                // narrow pale on the left, two pales next to it
                val horizStripeSpacing = floor(max(width, height) * 0.075f)
                val divisor = 2f
                val vertStripeSpacing = floor(0.3f * width / divisor)
                val outerPart = Path()
                outerPart.addRectangle(0f, 0f, horizStripeSpacing, height)
                val secondEnd = divisor * vertStripeSpacing + horizStripeSpacing
                outerPart.addRectangle(secondEnd, 0f, width, height)
                // One path holds both outer pieces, so they are filled with colour 0.
                basicPaths.add(outerPart)
                val middlePart = Path()
                val firstEnd = vertStripeSpacing + horizStripeSpacing
                middlePart.addRectangle(horizStripeSpacing, 0f, firstEnd, height)
                basicPaths.add(middlePart)
                val rightPart = Path()
                rightPart.addRectangle(firstEnd, 0f, secondEnd, height)
                basicPaths.add(rightPart)
                // gaps between the pales
                val firstGapPath = Path()
                firstGapPath.moveTo(horizStripeSpacing, 0f)
                firstGapPath.lineTo(horizStripeSpacing, height)
                detailPaths.add(firstGapPath)
                val secondGapPath = Path()
                secondGapPath.moveTo(firstEnd, 0f)
                secondGapPath.lineTo(firstEnd, height)
                detailPaths.add(secondGapPath)
                val thirdGapPath = Path()
                thirdGapPath.moveTo(secondEnd, 0f)
                thirdGapPath.lineTo(secondEnd, height)
                detailPaths.add(thirdGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    if (design.stripeColors.size >= 2
                        && design.stripeColors[1] == design.stripeColors[0]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[0])
                        selectPaths.add(selectPath)
                    }
                    if (design.stripeColors.size >= 3
                        && design.stripeColors[2] == design.stripeColors[1]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[1])
                        selectPaths.add(selectPath)
                    }
                    // The third gap separates the right pale, with colour 2, from the remainder,
                    // with colour 0, not from the next pale.
                    if (design.stripeColors.size >= 3
                        && design.stripeColors[2] == design.stripeColors[0]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[2])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // Each half is split into six columns of width / 12, offset between the top and bottom
            // halves. Four quarter-sized blocks step along the diagonal in two colours. For
            // example, a width of 120 gives columns 10 px wide.
            12 -> {
                // alternating columns in staggered halves, blocks on the diagonal
                val divisor = 2f
                val halfWidth = width / divisor
                val evenColumnsPath = Path()
                val columnWidth = halfWidth / 6
                // Even columns take colour 0 and odd columns colour 1. Each is repeated in the
                // opposite half, shifted right by half the width.
                for (column in 0 until 6 step 2) {
                    val left = column * columnWidth
                    val right = (column + 1) * columnWidth
                    val halfHeight = height / divisor
                    evenColumnsPath.addRectangle(left, 0f, right, halfHeight)
                    evenColumnsPath.addRectangle(left + halfWidth, halfHeight, right + halfWidth, height)
                }
                basicPaths.add(evenColumnsPath)
                val oddColumnsPath = Path()
                for (column in 1 until 6 step 2) {
                    val left = column * columnWidth
                    val right = (column + 1) * columnWidth
                    val halfHeight = height / divisor
                    oddColumnsPath.addRectangle(left, 0f, right, halfHeight)
                    oddColumnsPath.addRectangle(left + halfWidth, halfHeight, right + halfWidth, height)
                }
                basicPaths.add(oddColumnsPath)
                val firstBlocksPath = Path()
                val midX = width * 0.5f
                val threeQuarterX = width * 0.75f
                val quarterY = height * 0.25f
                firstBlocksPath.addRectangle(midX, 0f, threeQuarterX, quarterY)
                val midY = height * 0.5f
                firstBlocksPath.addRectangle(threeQuarterX, quarterY, width, midY)
                val quarterX = width * 0.25f
                val threeQuarterY = height * 0.75f
                firstBlocksPath.addRectangle(0f, midY, quarterX, threeQuarterY)
                firstBlocksPath.addRectangle(quarterX, threeQuarterY, midX, height)
                basicPaths.add(firstBlocksPath)
                val secondBlocksPath = Path()
                secondBlocksPath.addRectangle(threeQuarterX, 0f, width, quarterY)
                secondBlocksPath.addRectangle(midX, quarterY, threeQuarterX, midY)
                secondBlocksPath.addRectangle(quarterX, midY, midX, threeQuarterY)
                secondBlocksPath.addRectangle(0f, threeQuarterY, quarterX, height)
                basicPaths.add(secondBlocksPath)
                // Two gaps are added per interior column edge: upper left half and lower right
                // half.
                for (i in 1 until 6) {
                    val upperGapPath = Path()
                    val gapX = i * columnWidth
                    upperGapPath.moveTo(gapX, 0f)
                    val halfHeight = height / divisor
                    upperGapPath.lineTo(gapX, halfHeight)
                    detailPaths.add(upperGapPath)
                    val lowerGapPath = Path()
                    val lowerGapX = gapX + halfWidth
                    lowerGapPath.moveTo(lowerGapX, halfHeight)
                    lowerGapPath.lineTo(lowerGapX, height)
                    detailPaths.add(lowerGapPath)
                }
                val halfHeight = height / divisor
                val topBlockGapPath = Path()
                topBlockGapPath.moveTo(threeQuarterX, 0f)
                topBlockGapPath.lineTo(threeQuarterX, halfHeight)
                detailPaths.add(topBlockGapPath)
                val upperBlockGapPath = Path()
                upperBlockGapPath.moveTo(halfWidth, quarterY)
                upperBlockGapPath.lineTo(width, quarterY)
                detailPaths.add(upperBlockGapPath)
                val lowerBlockGapPath = Path()
                lowerBlockGapPath.moveTo(quarterX, halfHeight)
                lowerBlockGapPath.lineTo(quarterX, height)
                detailPaths.add(lowerBlockGapPath)
                val bottomBlockGapPath = Path()
                bottomBlockGapPath.moveTo(0f, threeQuarterY)
                bottomBlockGapPath.lineTo(halfWidth, threeQuarterY)
                detailPaths.add(bottomBlockGapPath)
                val horizontalCenterPath = Path()
                horizontalCenterPath.moveTo(0f, halfHeight)
                horizontalCenterPath.lineTo(width, halfHeight)
                detailPaths.add(horizontalCenterPath)
                val verticalCenterPath = Path()
                verticalCenterPath.moveTo(halfWidth, 0f)
                verticalCenterPath.lineTo(halfWidth, height)
                detailPaths.add(verticalCenterPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    // Equal colours 0 and 1 select every column gap. These are rebuilt directly
                    // instead of being copied by index from detailPaths.
                    if (design.stripeColors.size >= 2
                        && design.stripeColors[1] == design.stripeColors[0]) {
                        for (i in 1 until 6) {
                            val selectPath1 = Path()
                            val gapX = i * columnWidth
                            selectPath1.moveTo(gapX, 0f)
                            selectPath1.lineTo(gapX, halfHeight)
                            selectPaths.add(selectPath1)
                            val selectPath2 = Path()
                            val lowerGapX = gapX + halfWidth
                            selectPath2.moveTo(lowerGapX, halfHeight)
                            selectPath2.lineTo(lowerGapX, height)
                            selectPaths.add(selectPath2)
                        }
                    }
                    // Equal block colours select the four borders between the blocks.
                    if (design.stripeColors.size >= 4
                        && design.stripeColors[3] == design.stripeColors[2]) {
                        val selectSplit1 = Path()
                        selectSplit1.moveTo(threeQuarterX, 0f)
                        selectSplit1.lineTo(threeQuarterX, halfHeight)
                        selectPaths.add(selectSplit1)
                        val selectSplit2 = Path()
                        selectSplit2.moveTo(halfWidth, quarterY)
                        selectSplit2.lineTo(width, quarterY)
                        selectPaths.add(selectSplit2)
                        val selectSplit3 = Path()
                        selectSplit3.moveTo(quarterX, halfHeight)
                        selectSplit3.lineTo(quarterX, height)
                        selectPaths.add(selectSplit3)
                        val selectSplit4 = Path()
                        selectSplit4.moveTo(width, threeQuarterY)
                        selectSplit4.lineTo(halfWidth, threeQuarterY)
                        selectPaths.add(selectSplit4)
                    }
                    // The centre cross is selected only when all four colours match.
                    if (design.stripeColors.size >= 4
                        && design.stripeColors[1] == design.stripeColors[0]
                        && design.stripeColors[2] == design.stripeColors[1]
                        && design.stripeColors[3] == design.stripeColors[2]) {
                        val selectH1 = Path()
                        selectH1.moveTo(0f, halfHeight)
                        selectH1.lineTo(width, halfHeight)
                        selectPaths.add(selectH1)
                        val selectV1 = Path()
                        selectV1.moveTo(halfWidth, 0f)
                        selectV1.lineTo(halfWidth, height)
                        selectPaths.add(selectV1)
                    }
                }
            }
            // Eight triangles run clockwise from the left-upper one around the centre. Gap i lies
            // between triangle i and triangle i + 1, and gap 7 closes the ring between triangles 7
            // and 0.
            13 -> {
                // eight triangles meeting in the center
                val divisor = 2f
                val centerX = width / divisor
                val centerY = height / divisor
                val firstPath = Path()
                firstPath.moveTo(centerX, centerY)
                firstPath.lineTo(0f, 0f)
                firstPath.lineTo(0f, centerY)
                firstPath.lineTo(centerX, centerY)
                basicPaths.add(firstPath)
                val secondPath = Path()
                secondPath.moveTo(centerX, centerY)
                secondPath.lineTo(centerX, 0f)
                secondPath.lineTo(0f, 0f)
                secondPath.lineTo(centerX, centerY)
                basicPaths.add(secondPath)
                val thirdPath = Path()
                thirdPath.moveTo(centerX, centerY)
                thirdPath.lineTo(centerX, 0f)
                thirdPath.lineTo(width, 0f)
                thirdPath.lineTo(centerX, centerY)
                basicPaths.add(thirdPath)
                val fourthPath = Path()
                fourthPath.moveTo(centerX, centerY)
                fourthPath.lineTo(width, centerY)
                fourthPath.lineTo(width, 0f)
                fourthPath.lineTo(centerX, centerY)
                basicPaths.add(fourthPath)
                val fifthPath = Path()
                fifthPath.moveTo(centerX, centerY)
                fifthPath.lineTo(width, centerY)
                fifthPath.lineTo(width, height)
                fifthPath.lineTo(centerX, centerY)
                basicPaths.add(fifthPath)
                val sixthPath = Path()
                sixthPath.moveTo(centerX, centerY)
                sixthPath.lineTo(centerX, height)
                sixthPath.lineTo(width, height)
                sixthPath.lineTo(centerX, centerY)
                basicPaths.add(sixthPath)
                val seventhPath = Path()
                seventhPath.moveTo(centerX, centerY)
                seventhPath.lineTo(centerX, height)
                seventhPath.lineTo(0f, height)
                seventhPath.lineTo(centerX, centerY)
                basicPaths.add(seventhPath)
                val eighthPath = Path()
                eighthPath.moveTo(centerX, centerY)
                eighthPath.lineTo(0f, centerY)
                eighthPath.lineTo(0f, height)
                eighthPath.lineTo(centerX, centerY)
                basicPaths.add(eighthPath)
                // gaps from the border to the center
                val topLeftGap = Path()
                topLeftGap.moveTo(0f, 0f)
                topLeftGap.lineTo(centerX, centerY)
                detailPaths.add(topLeftGap)
                val topGap = Path()
                topGap.moveTo(centerX, 0f)
                topGap.lineTo(centerX, centerY)
                detailPaths.add(topGap)
                val topRightGap = Path()
                topRightGap.moveTo(width, 0f)
                topRightGap.lineTo(centerX, centerY)
                detailPaths.add(topRightGap)
                val rightGap = Path()
                rightGap.moveTo(width, centerY)
                rightGap.lineTo(centerX, centerY)
                detailPaths.add(rightGap)
                val bottomRightGap = Path()
                bottomRightGap.moveTo(width, height)
                bottomRightGap.lineTo(centerX, centerY)
                detailPaths.add(bottomRightGap)
                val bottomGap = Path()
                bottomGap.moveTo(centerX, height)
                bottomGap.lineTo(centerX, centerY)
                detailPaths.add(bottomGap)
                val bottomLeftGap = Path()
                bottomLeftGap.moveTo(0f, height)
                bottomLeftGap.lineTo(centerX, centerY)
                detailPaths.add(bottomLeftGap)
                val leftGap = Path()
                leftGap.moveTo(0f, centerY)
                leftGap.lineTo(centerX, centerY)
                detailPaths.add(leftGap)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    for (i in 0 until 7) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                    // Wrap-around gap between the last triangle and the first.
                    if (design.stripeColors.size >= 8 && design.stripeColors[0] == design.stripeColors[7]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[7])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // Two stacked fields in the upper left, each 40% of the width and 20% of the height,
            // rounded down. The rest forms field 0. For example, 100 x 50 gives fields 40 x 10 at
            // y 0-10 and 10-20.
            14 -> {
                // two small fields in the upper left, one large remainder
                val horizStripeSpacing = floor(width * 0.4f)
                val vertStripeSpacing = floor(height * 0.2f)
                val lowerLeft = Path()
                val doubleSpacing = 2 * vertStripeSpacing
                lowerLeft.moveTo(0f, doubleSpacing)
                lowerLeft.lineTo(0f, height)
                lowerLeft.lineTo(width, height)
                lowerLeft.lineTo(width, 0f)
                lowerLeft.lineTo(horizStripeSpacing, 0f)
                lowerLeft.lineTo(horizStripeSpacing, doubleSpacing)
                lowerLeft.close()
                basicPaths.add(lowerLeft)
                val upperLeftPath = Path()
                upperLeftPath.addRectangle(0f, 0f, horizStripeSpacing, vertStripeSpacing)
                basicPaths.add(upperLeftPath)
                val middleLeftPath = Path()
                middleLeftPath.addRectangle(0f, vertStripeSpacing, horizStripeSpacing, doubleSpacing)
                basicPaths.add(middleLeftPath)
                // gaps around the small fields
                val outerGapPath = Path()
                outerGapPath.moveTo(0f, doubleSpacing)
                outerGapPath.lineTo(horizStripeSpacing, doubleSpacing)
                outerGapPath.lineTo(horizStripeSpacing, 0f)
                detailPaths.add(outerGapPath)
                val innerGapPath = Path()
                innerGapPath.moveTo(0f, vertStripeSpacing)
                innerGapPath.lineTo(horizStripeSpacing, vertStripeSpacing)
                detailPaths.add(innerGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    // The outer gap borders the large field against both small fields. It is
                    // selected when either small field shares its colour.
                    if (design.stripeColors.size >= 3
                        && (design.stripeColors[1] == design.stripeColors[0]
                                || design.stripeColors[2] == design.stripeColors[0])) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[0])
                        selectPaths.add(selectPath)
                    }
                    if (design.stripeColors.size >= 3
                        && design.stripeColors[2] == design.stripeColors[1]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[1])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // Four wedges fan out from the top-left corner. Their ends lie at 40% and 80% of the
            // bottom edge and at 60% of the right edge. Gap i lies between wedge i and wedge i +
            // 1.
            15 -> {
                // four triangles fanning out from the upper left corner
                val firstPath = Path()
                firstPath.moveTo(0f, 0f)
                firstPath.lineTo(0f, height)
                val firstX = width * 0.4f
                firstPath.lineTo(firstX, height)
                firstPath.close()
                basicPaths.add(firstPath)
                val secondPath = Path()
                secondPath.moveTo(0f, 0f)
                secondPath.lineTo(firstX, height)
                val secondX = 0.8f * width
                secondPath.lineTo(secondX, height)
                secondPath.close()
                basicPaths.add(secondPath)
                val thirdPath = Path()
                thirdPath.moveTo(0f, 0f)
                thirdPath.lineTo(secondX, height)
                thirdPath.lineTo(width, height)
                val rightY = 0.6f * height
                thirdPath.lineTo(width, rightY)
                thirdPath.close()
                basicPaths.add(thirdPath)
                val fourthPath = Path()
                fourthPath.moveTo(0f, 0f)
                fourthPath.lineTo(width, rightY)
                fourthPath.lineTo(width, 0f)
                fourthPath.close()
                basicPaths.add(fourthPath)
                // gaps between the triangles
                val firstGapPath = Path()
                firstGapPath.moveTo(0f, 0f)
                firstGapPath.lineTo(firstX, height)
                detailPaths.add(firstGapPath)
                val secondGapPath = Path()
                secondGapPath.moveTo(0f, 0f)
                secondGapPath.lineTo(secondX, height)
                detailPaths.add(secondGapPath)
                val thirdGapPath = Path()
                thirdGapPath.moveTo(0f, 0f)
                thirdGapPath.lineTo(width, rightY)
                detailPaths.add(thirdGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    for (i in 0 until 3) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                }
            }
            // Two pales of an eighth of the width each, rounded down, and the remainder. For
            // example, a width of 200 gives pales 0-25 and 25-50, and the rest runs from 50 to
            // 200.
            16 -> {
                // two narrow pales on the left, wide remainder
                val divisor = 2f
                val horizStripeSpacing = floor(0.25f * width / divisor)
                val verts1Left = Path()
                verts1Left.addRectangle(0f, 0f, horizStripeSpacing, height)
                basicPaths.add(verts1Left)
                val verts2Left = Path()
                val secondEnd = divisor * horizStripeSpacing
                verts2Left.addRectangle(horizStripeSpacing, 0f, secondEnd, height)
                basicPaths.add(verts2Left)
                val restPath = Path()
                restPath.addRectangle(secondEnd, 0f, width, height)
                basicPaths.add(restPath)
                // gaps between the pales
                val firstGapPath = Path()
                firstGapPath.moveTo(horizStripeSpacing, 0f)
                firstGapPath.lineTo(horizStripeSpacing, height)
                detailPaths.add(firstGapPath)
                val secondGapPath = Path()
                secondGapPath.moveTo(secondEnd, 0f)
                secondGapPath.lineTo(secondEnd, height)
                detailPaths.add(secondGapPath)
                // select gap if adjacent fields with same color
                if (mirrorBelow) {
                    for (i in 0 until 2) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                }
            }
            // Cells with an even index sum take colour 0 and the others colour 1. The grid lines
            // run across the whole area, so they assume five cells fit exactly into it.
            18 -> {
                // chessboard of 5 x 5 cells
                val rectsLeft = Path()
                for (i in 0 until 5) {
                    for (j in 0 until 5) {
                        if ((i + j)% 2 == 0) {
                            rectsLeft.addRectangle(bounds.cellWidth * i, bounds.cellHeight * j,
                                    (i + 1) * bounds.cellWidth, (j + 1) * bounds.cellHeight)
                        }
                    }
                }
                basicPaths.add(rectsLeft)
                val rectsLeftOpp = Path()
                for (i in 0 until 5) {
                    for (j in 0 until 5) {
                        if ((i + j)% 2 == 1) {
                            rectsLeftOpp.addRectangle(bounds.cellWidth * i, bounds.cellHeight * j,
                                    (i + 1) * bounds.cellWidth, (j + 1) * bounds.cellHeight)
                        }
                    }
                }
                basicPaths.add(rectsLeftOpp)
                // grid lines between the cells
                val gridPath = Path()
                for (i in 1 until 5) {
                    gridPath.moveTo(0f, bounds.cellHeight * i)
                    gridPath.lineTo(bounds.width, bounds.cellHeight * i)
                    gridPath.moveTo(bounds.cellWidth * i, 0f)
                    gridPath.lineTo(bounds.cellWidth * i, bounds.height)
                }
                detailPaths.add(gridPath)
                // select the grid if both colors are equal
                if (mirrorBelow && design.stripeColors.size >= 2
                    && design.stripeColors[1] == design.stripeColors[0]) {
                    val selectPath = Path()
                    selectPath.addPath(detailPaths.first())
                    selectPaths.add(selectPath)
                }
            }
            // Seven columns by five rows, with the same parity colouring as the 5 x 5 board.
            19 -> {
                // chessboard of 7 x 5 cells
                val rectsLeft = Path()
                for (i in 0 until 7) {
                    for (j in 0 until 5) {
                        if ((i + j)% 2 == 0) {
                            rectsLeft.addRectangle(i * bounds.cellWidth, j * bounds.cellHeight,
                                    (i + 1) * bounds.cellWidth, (j + 1) * bounds.cellHeight)
                        }
                    }
                }
                basicPaths.add(rectsLeft)
                val rectsLeftOpp = Path()
                for (i in 0 until 7) {
                    for (j in 0 until 5) {
                        if ((i + j)% 2 == 1) {
                            rectsLeftOpp.addRectangle(bounds.cellWidth * i, bounds.cellHeight * j,
                                    (i + 1) * bounds.cellWidth, (j + 1) * bounds.cellHeight)
                        }
                    }
                }
                basicPaths.add(rectsLeftOpp)
                // grid lines between the cells
                val gridPath = Path()
                for (i in 1 until 5) {
                    gridPath.moveTo(0f, bounds.cellHeight * i)
                    gridPath.lineTo(bounds.width, bounds.cellHeight * i)
                }
                for (i in 1 until 7) {
                    gridPath.moveTo(bounds.cellWidth * i, 0f)
                    gridPath.lineTo(bounds.cellWidth * i, bounds.height)
                }
                detailPaths.add(gridPath)
                // select the grid if both colors are equal
                if (mirrorBelow && design.stripeColors.size >= 2
                    && design.stripeColors[1] == design.stripeColors[0]) {
                    val selectPath = Path()
                    selectPath.addPath(detailPaths.first())
                    selectPaths.add(selectPath)
                }
            }
            else -> {}
        }

        // In icon mode, stripes beyond the third are shown as three dots spaced 3 dp apart at
        // three cell lengths, each dot 0.5 dp in radius.
        if (iconMode)
            when (design.stripesType.ordinal) {
                1 -> {
                    // three dots below the shown stripes
                    val dotsPath = Path()
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3) - 3f.dpToPx(),
                            0.5f.dpToPx(), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3),
                            0.5f.dpToPx(), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3) + 3f.dpToPx(),
                            0.5f.dpToPx(), Path.Direction.CW)
                    detailPaths.add(dotsPath)
                }
                2 -> {
                    // three dots beside the shown stripes
                    val dotsPath = Path()
                    dotsPath.addCircle(bounds.cellWidth.times(3) - 3f.dpToPx(),
                            bounds.cellHeight / 2, 0.5f.dpToPx(), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth.times(3), bounds.cellHeight / 2,
                            0.5f.dpToPx(), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth.times(3) + 3f.dpToPx(), bounds.cellHeight / 2,
                            0.5f.dpToPx(), Path.Direction.CW)
                    detailPaths.add(dotsPath)
                }
            }

        // create segment
        val segmentPath: Path? =
            when (design.mainDesign.ordinal) {
                // Index -1 requests the whole outline of the segment shape. It serves only as a
                // clip for the borders, so the border lines do not spill outside the swallowtail.
                3 -> {
                    val innerPath = Path()
                    drawSlantedSegment(
                            innerPath, Path(), bounds, design.stripesType, design.stripesProportion,
                            design.stripeCount, -1
                    )
                    innerPath.offset(bounds.offsetX, bounds.offsetY)
                    innerPath
                }
                8 -> {
                    val innerPath = Path()
                    drawVerticalSegment(
                            innerPath, Path(), bounds, design.stripesType, design.stripesProportion,
                            design.stripeCount, -1
                    )
                    innerPath.offset(bounds.offsetX, bounds.offsetY)
                    innerPath
                }
                else -> null
            }


        // draw backgrounds (stripes) first
        var i = 0
        // Field i takes colour i, so basicPaths must be added in colour order. Paths beyond the
        // colour list use fallbackColor.
        for (innerPath in basicPaths) {
            val listColors = design.stripeColors
            val fillPaint = paintFactory.getFillPaint(
                listColors.getOrElse(i) { fallbackColor }, if (isPressed) alphaSelected else alphaNormal
            )
            // offset changes the path in place. Each path must be shifted exactly once, here and
            // never again.
            innerPath.offset(bounds.offsetX, bounds.offsetY)
            canvas.drawPath(innerPath, fillPaint)
            // Under FORCE_ALL_1_DIP each field is outlined individually outside icon mode, and the
            // detail pass below is skipped unless its other conditions hold.
            if (strokeMode == StrokeMode.FORCE_ALL_1_DIP)
                if (!iconMode && strokePaint != null)
                    canvas.drawPath(innerPath, strokePaint)
            i++
        }

        // draw stripes borders
        if ((strokeMode != StrokeMode.FORCE_ALL_1_DIP && design.stripesBorderColor != PaletteColor.NONE) || iconMode ||
                design.mainDesign == MainDesign.VENETO) {
            if (strokePaint != null) {
                for (innerPath in detailPaths) {
                    innerPath.offset(bounds.offsetX, bounds.offsetY)
                    // Each border is clipped to the area so wide strokes do not paint outside it.
                    // The save and restoreToCount in finally drop the clip even if drawing throws.
                    val clipBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    clipBounds.offset(bounds.offsetX, bounds.offsetY)
                    val count: Int = canvas.save()
                    canvas.clipRect(clipBounds)
                    try {
                        if (segmentPath != null)
                            canvas.clipPath(segmentPath)
                        // VENETO borders are filled with a solid paint, because the comb's detail
                        // paths are closed bands rather than lines.
                        if (design.mainDesign == MainDesign.VENETO && strokeMode != StrokeMode.FORCE_ALL_1_DIP) {
                            canvas.drawPath(
                                innerPath,
                                paintFactory.getSolidPaint(design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal)
                            )
                        } else {
                            canvas.drawPath(innerPath, strokePaint)
                        }
                    } finally {
                        canvas.restoreToCount(count)
                    }
                }
            }
        }

        // draw selected gaps between equally colored fields last
        if (mirrorBelow) {
            // Selected gaps are shown only when the design has no border colour. Otherwise the
            // regular borders already separate equal fields.
            if (design.stripesBorderColor == PaletteColor.NONE) {
                if (defaultPaint != null) {
                    for (innerPath in selectPaths) {
                        innerPath.offset(bounds.offsetX, bounds.offsetY)
                        val clipBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
                        clipBounds.offset(bounds.offsetX, bounds.offsetY)
                        val count: Int = canvas.save()
                        canvas.clipRect(clipBounds)
                        try {
                            if (segmentPath != null)
                                canvas.clipPath(segmentPath)
                            canvas.drawPath(innerPath, defaultPaint)
                        } finally {
                            canvas.restoreToCount(count)
                        }
                    }
                }
            }
        }
    }
}
