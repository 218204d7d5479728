package font

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Path
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.SplitRatio
import app.design.Symbol
import app.tasks.Bounds
import app.utils.VisibilityUtils
import kotlin.math.floor

class ChartSymbolRenderer(
    resources: Resources,
    private val palette: PaintCache = DefaultPalette,
    private val alphaNormal: AlphaLevel = AlphaLevel.FULL,
    private val alphaSelected: AlphaLevel = AlphaLevel.HALF,
) {
    private val drawer = SymbolDrawing(resources, palette, alphaNormal, alphaSelected)

    fun drawFlag(
        canvas: Canvas,
        design: FlagDesign,
        left: Double, top: Double, width: Double, height: Double,
        anchor: Alignment = Alignment.CENTER,
        partColor: PartGroup = PartGroup.NONE,
        targetColors: Set<PaletteColor>? = null,
        selectedColors: Set<PaletteColor>? = null, borderConfig: BorderStyle,
        showDecorations: Boolean = true, showEmblems: Boolean = true,
        showLabels: Boolean = false, showName: Boolean = false,
        context: Context
    ) {
        // Nothing is drawn when the main design is hidden and its colour is transparent.
        if (!design.mainDesign.isVisible && VisibilityUtils.isTransparent(design.mainDesign.red)) {
            return
        }
        val cellSizes: Bounds = computeCellLayout(design, left, top, width, height, anchor, false)
        // PartGroup.NONE selects every part; any other value limits drawing to the named group.
        val targetStripes = partColor == PartGroup.NONE || partColor == PartGroup.STRIPES
        val targetEmblems = partColor == PartGroup.NONE || partColor == PartGroup.EMBLEMS
        val stripeColor = design.stripesType
        // Only non-MONO stripe types are drawn; for MONO this method draws nothing.
        if (stripeColor != StripesType.MONO && design.mainDesign.stripesType != StripesType.MONO) {
            val stripesGeometry = design.stripesType.getCustomStripeLayout()
            // Falls back to a plain masked rectangle when there is no custom stripe layout or the
            // tincture pattern is MONO.
            if (stripesGeometry == null || design.mainDesign.tincturePattern == StripesType.MONO) {
                val isSelectedDesign =
                    (partColor == PartGroup.NONE || partColor == PartGroup.FIELD) && design.id == design.id
                val fieldColor = design.mainDesign.tincturePattern
                val hasVisibleFill = design.mainDesign.isVisible || !VisibilityUtils.isTransparent(design.mainDesign.redTurret)
                val isBlackWhiteColor = (targetColors == null || targetColors.contains(PaletteColor.GOLD) || targetColors.contains(PaletteColor.ARGENT)) && isSelectedDesign
                val shouldMaskBackground = design.mainDesign.showCaptureMask || !hasVisibleFill
                drawer.fillRectWithMask(
                    cellSizes,
                    design.mainDesign.red,
                    redMask = isBlackWhiteColor,
                    visible = design.mainDesign.isVisible && !design.mainDesign.hideTincture,
                    hatching = design.mainDesign.hatching,
                    imaginary = design.mainDesign.redMask,
                    selectedColors = selectedColors,
                    border = borderConfig,
                    targetOffset = PointF(cellSizes.left, cellSizes.top)
                )
            } else {
                val fillColor = design.mainDesign.red.convert()

                val maskColor = design.mainDesign.red.convertMask()
                // The capture alpha is the first part's size scaled by cell height, set only when
                // the capture mask is shown and the design is visible; otherwise it is null.
                val visibilityMask = if(design.mainDesign.showCaptureMask && design.mainDesign.isVisible) design.mainDesign.tincturePattern.getCustomStripeLayout()?.lines?.parts?.get(0)?.size?.times(cellSizes.cellHeight.toDouble()) else null
                drawer.renderPattern(
                    cellSizes,
                    getOnlyFields = true,
                    clipPattern = stripesGeometry, stripesLines = design.mainDesign.tincturePattern,
                    rotationKey = CustomRotationKey(
                        design.mainDesign.tincturePattern,
                        null,
                        null,
                        0.0
                    ),
                    rtlMirror = design.mainDesign.rtlMirror, vMirror = design.mainDesign.vMirror,
                    overlay = null, customStripesSize = cellSizes.height,
                    fieldColor = fillColor,
                    captureColor = maskColor,
                    captureAlpha = visibilityMask,
                    silhouette = false,
                    showBorder = false,
                    insets = StripesInsets.NONE,
                    inertRotation = 0.0,
                    topAnchor = false,
                    checkerboard = false, stretch = false
                )
            }
        }
    }

    companion object {
        val colorRole: PaletteColor = PaletteColor.WHITE

        // Builds the outline of one segment of a shape with a notched, tapering side; separators go to mirroredPath.
        fun drawSlantedSegment(
            path: Path,
            mirroredPath: Path,
            bounds: Bounds,
            layoutMode: DivisionType,
            proportions: SplitRatio,
            totalSegments: Int,
            index: Int
        ) {
            val boxSize = bounds.width
            val cell = bounds.cellHeight
            val size = bounds.height
            val stripes =
                if (proportions == SplitRatio.EQUAL) {
                    (1..totalSegments).map { 1 }.toIntArray()
                } else {
                    proportions.ratioParts
                }

            if (layoutMode != DivisionType.NONE && layoutMode != DivisionType.HORIZONTAL) {
                val columnWidth = bounds.cellWidth
                val topInset = 0.2f * size
                val bottomInset = 0.8f * size
                val tipX = boxSize * 0.75f
                // Index -1 means the whole width, from 0 to boxSize; otherwise the segment runs
                // over the ratio parts before it and through its own part, e.g. parts [1,2,1] with
                // index 1 gives 1..3 columns.
                val scX = if (index == -1) 0f else columnWidth * stripes.take(index).sum()
                val ecX = if (index == -1) boxSize else columnWidth * stripes.take(index + 1).sum()
                val startTop = topInset * scX / boxSize
                val endTop = topInset * ecX / boxSize
                val bottomSlope = bottomInset - size
                val startBottom = bottomSlope * scX / boxSize + size
                val endBottom = bottomSlope * ecX / boxSize + size
                val tipSpan = boxSize - tipX
                // The -1 results are placeholders; they are only used when the matching x lies
                // past tipX.
                val upperBlend = if (scX > tipX) {
                    (scX / tipSpan - tipX / tipSpan) * (topInset - size / 2) + size / 2
                } else -1f
                val bottomBlend = if (scX > tipX) {
                    (scX / tipSpan - tipX / tipSpan) * (bottomInset - size / 2) + size / 2
                } else -1f
                val topEdge = if (ecX > tipX) {
                    (ecX / tipSpan - tipX / tipSpan) * (topInset - size / 2) + size / 2
                } else -1f
                val bottomEdge = if (ecX > tipX) {
                    (ecX / tipSpan - tipX / tipSpan) * (bottomInset - size / 2) + size / 2
                } else -1f

                path.moveTo(scX, startTop)
                path.lineTo(ecX, endTop)
                // A segment ending past the tip is cut by the notch: the outline goes down to the
                // notch edge, along it, and back out on the lower side.
                if (ecX > tipX) {
                    path.lineTo(ecX, topEdge)
                    if (scX > tipX) {
                        path.lineTo(scX, upperBlend)
                        // When the whole segment lies past the tip, moveTo leaves a gap across the
                        // notch instead of drawing over it.
                        path.moveTo(scX, bottomBlend)
                    } else {
                        path.lineTo(tipX, size / 2)
                    }
                    path.lineTo(ecX, bottomEdge)
                }
                path.lineTo(ecX, endBottom)
                path.lineTo(scX, startBottom)
                if (scX > tipX) {
                    path.lineTo(scX, bottomBlend)
                    path.moveTo(scX, upperBlend)
                }
                path.lineTo(scX, startTop)

                // Separators are added only between segments; the whole shape (-1) and the last
                // segment have no trailing edge.
                if (index != -1 && index != totalSegments - 1) {
                    mirroredPath.moveTo(ecX, endTop)
                    if (ecX > tipX) {
                        mirroredPath.lineTo(ecX, topEdge)
                        mirroredPath.moveTo(ecX, bottomEdge)
                    }
                    mirroredPath.lineTo(ecX, endBottom)
                }
                return
            }

            val startX = if (index == -1) {
                0f
            } else {
                cell * stripes.take(index).sum()
            }
            val endX = (if (index == -1) {
                stripes.sum().toFloat()
            } else {
                stripes.take(index + 1).sum().toFloat()
            }) * cell

            val topInset = size * 0.2f
            val width = size / 2f
            val bottomInset = size * 0.8f
            val viewHeight = boxSize * 0.75f
            val slopeHeight = boxSize - viewHeight
            // Equals bottomInset - topInset, the vertical span into which segment y positions are
            // scaled.
            val bandHeight = size - topInset - (size - bottomInset)
            // Maps a y position to the x where the pointed side meets it: boxSize at the top and
            // bottom edges, viewHeight at the middle (width = size / 2).
            val sx = if (startX < width) {
                boxSize - startX / width * slopeHeight
            } else {
                (startX - width) / width * slopeHeight + viewHeight
            }

            val ex = if (endX < width) {
                boxSize - endX / width * slopeHeight
            } else {
                (endX - width) / width * slopeHeight + viewHeight
            }

            val scX = startX / size * bandHeight + topInset
            val ecX = endX / size * bandHeight + topInset

            path.moveTo(0f, startX)
            path.lineTo(sx, scX)
            // Adds a corner vertex whenever the segment spans one of the outline's kinks, so the
            // edge follows the shape instead of cutting across it.
            if (scX < topInset && ecX > topInset) {
                path.lineTo(boxSize, topInset)
            }
            if (scX < width && ecX > width) {
                path.lineTo(viewHeight, width)
            }
            if (scX < bottomInset && ecX > bottomInset) {
                path.lineTo(boxSize, bottomInset)
            }
            path.lineTo(ex, ecX)
            path.lineTo(0f, endX)
            path.lineTo(0f, startX)
            if (index != -1 && index != totalSegments - 1) {
                mirroredPath.moveTo(0f, endX)
                mirroredPath.lineTo(ex, ecX)
            }
        }

        /**
         * Returns the grid of whole cells that fits the target box; rows and cols depend on the
         * stripe type.
         */
        fun computeCellLayout(
            design: FlagDesign,
            left: Double, top: Double, width: Double, height: Double,
            anchor: Alignment = Alignment.CENTER,
            allowOverflow: Boolean = false
        ): Bounds {
            val rows = when (design.stripesType) {
                // For 2, 3 or 5 stripes with a set proportion, the grid uses the proportion's
                // total part count so uneven stripes land on whole cells.
                StripesType.VERTICAL -> if (intArrayOf(
                        2,
                        3,
                        5
                    ).contains(design.stripeCount) && design.stripesProportion.total != -1
                ) {
                    design.stripesProportion.total
                } else {
                    design.stripeCount
                }

                StripesType.SALCE -> 2
                StripesType.CHECKERED, StripesType.CHESS -> 5
                else -> 1
            }
            val cols = when (design.stripesType) {
                StripesType.CANTON -> if (intArrayOf(
                        2,
                        3,
                        5
                    ).contains(design.stripeCount) && design.stripesProportion.total != -1
                ) {
                    design.stripesProportion.total
                } else {
                    design.stripeCount
                }

                StripesType.CHECKERED -> 5
                StripesType.CHESS -> 7
                StripesType.SALCE -> 2
                else -> 1
            }
            val size = VisibilityUtils.fitSize(width.toFloat(), height.toFloat(), design.mainDesign.red)
            val adjustedWidth = size.width
            val adjustedHeight = size.height

            // Two units are taken off before dividing; without allowOverflow, cell sizes are
            // floored to whole units, e.g. height 100 and 3 rows gives 32 per row, 96 in total.
            val stripeHeight = if (allowOverflow) {
                ((adjustedHeight - 2) / rows)
            } else {
                floor((adjustedHeight - 2) / rows)
            }

            val stripeWidth = if (allowOverflow) {
                ((adjustedWidth - 2) / cols)
            } else {
                floor((adjustedWidth - 2) / cols)
            }

            val totalHeight = rows * stripeHeight
            val totalWidth = cols * stripeWidth

            // CENTER and START_CENTER keep the left edge; other anchors centre the grid
            // horizontally in the leftover space.
            val offsetX = when (anchor) {
                Alignment.START_CENTER, Alignment.CENTER -> 0.0
                else -> floor((width - totalWidth) / 2f)
            }
            // CENTER and CENTER_TOP keep the top edge; other anchors centre the grid vertically.
            val offsetY = when (anchor) {
                Alignment.CENTER_TOP, Alignment.CENTER -> 0.0
                else -> floor((height - totalHeight) / 2f)
            }
            return Bounds(
                totalHeight, totalWidth, stripeHeight, stripeWidth,
                (left + offsetX).toFloat(), (top + offsetY).toFloat()
            )
        }

        // Builds the outline of one segment of a shape with a pointed side; separators go to mirroredPath.
        fun drawVerticalSegment(
            path: Path,
            mirroredPath: Path,
            bounds: Bounds,
            layoutMode: DivisionType,
            proportions: SplitRatio,
            totalSegments: Int,
            index: Int
        ) {
            val boxSize = bounds.width
            val cell = bounds.cellHeight
            val size = bounds.height
            val stripes =
                if (proportions == SplitRatio.EQUAL) {
                    (1..totalSegments).map { 1 }.toIntArray()
                } else {
                    proportions.ratioParts
                }
            if (layoutMode != DivisionType.NONE && layoutMode != DivisionType.HORIZONTAL) {
                val columnWidth = bounds.cellWidth
                val scX = if (index == -1) 0f else columnWidth * stripes.take(index).sum()

                // In this shape the point starts at 70% of the width, compared with 75% in
                // drawSlantedSegment.
                val viewHeight = boxSize * .7f
                // Height of the upper slanted edge at scX, falling from size / 2 at viewHeight to
                // 0 at boxSize; bottomBlend is its mirror image about the centre line.
                val upperBlend = if (scX > viewHeight) {
                    (boxSize - scX) * (size / 2) / (boxSize - viewHeight)
                } else -1f
                val bottomBlend = if (scX > viewHeight) {
                    (boxSize - 2 * viewHeight + scX) * (size / 2) / (boxSize - viewHeight)
                } else -1f

                val ecX = if (index == -1) boxSize else columnWidth * stripes.take(
                    index + 1
                ).sum()
                val topEdge = if (ecX > viewHeight) {
                    (boxSize - ecX) * (size / 2) / (boxSize - viewHeight)
                } else -1f
                val bottomEdge = if (ecX > viewHeight) {
                    (boxSize - 2 * viewHeight + ecX) * (size / 2) / (boxSize - viewHeight)
                } else -1f

                path.moveTo(scX, 0f)
                path.lineTo(ecX, 0f)
                if (ecX > viewHeight) {
                    path.lineTo(ecX, topEdge)
                    if (scX > viewHeight) {
                        path.lineTo(scX, upperBlend)
                        path.moveTo(scX, bottomBlend)
                    } else {
                        path.lineTo(viewHeight, size / 2)
                    }
                    path.lineTo(ecX, bottomEdge)
                }
                path.lineTo(ecX, size)
                path.lineTo(scX, size)
                if (scX > viewHeight) {
                    path.lineTo(scX, bottomBlend)
                    path.moveTo(scX, upperBlend)
                }
                path.lineTo(scX, 0f)

                if (index != -1 && index != totalSegments - 1) {
                    mirroredPath.moveTo(ecX, 0f)
                    if (ecX > viewHeight) {
                        mirroredPath.lineTo(ecX, topEdge)
                        mirroredPath.moveTo(ecX, bottomEdge)
                    }
                    mirroredPath.lineTo(ecX, size)
                }
                return
            }

            val startX = if (index == -1) {
                0f
            } else {
                cell * stripes.take(index).sum()
            }
            val endX = (if (index == -1) {
                stripes.sum().toFloat()
            } else {
                stripes.take(index + 1).sum().toFloat()
            }) * cell

            val width = size / 2f
            val viewHeight = boxSize * .7f
            val slopeHeight = boxSize - viewHeight
            val sx = if (startX < width) {
                boxSize - startX / width * slopeHeight
            } else {
                (startX - width) / width * slopeHeight + viewHeight
            }
            val ex = if (endX < width) {
                boxSize - endX / width * slopeHeight
            } else {
                (endX - width) / width * slopeHeight + viewHeight
            }
            // This equals startX; no inset is applied here, unlike the slanted variant.
            val scX = startX / size * size
            val ecX = endX / size * size

            path.moveTo(0f, startX)
            path.lineTo(sx, scX)
            if (scX < width && ecX > width) {
                path.lineTo(viewHeight, width)
            }
            path.lineTo(ex, ecX)
            path.lineTo(0f, endX)
            path.lineTo(0f, startX)
            if (index != -1 && index != totalSegments - 1) {
                mirroredPath.moveTo(0f, endX)
                mirroredPath.lineTo(ex, ecX)
            }
        }

        fun drawSymbol(
            symbol: ChartSymbolRenderer,
            canvas: Canvas,
            design: FlagDesign,
            left: Double,
            top: Double,
            width: Double,
            height: Double,
            partColor: PartGroup = PartGroup.NONE,
            borderConfig: BorderStyle,
            showDecorations: Boolean,
            showName: Boolean = false,
            context: Context
        ) {
            // Centres the flag and passes no target or selected colours, leaving emblems and
            // labels off.
            symbol.drawFlag(
                canvas,
                design,
                left,
                top,
                width,
                height,
                Alignment.CENTER,
                partColor,
                null,
                null,
                borderConfig,
                showDecorations,
                false,
                showName,
                false,
                context
            )
        }

        // Moves one of the repeatable emblems sharing a position to the front, recursively.
        fun resolveConflicts(symbols: List<Symbol>): List<Symbol> {
            val exceptions = listOf(
                Emblem.bigCircle,
                Emblem.pie,
                Emblem.smallCircle
            )
            // Default symbols are left out of conflict detection but kept in the returned list.
            val allowed = symbols.filter {!it.isDefault }
            val counts = allowed.groupBy { it.position }.mapValues { it.value.map { s -> s.type } }
            val conflicts = counts.filter { it.value.size > 1 }
            // With no shared positions the input list is returned unchanged, including default
            // symbols.
            if (conflicts.isEmpty()) return symbols
            for ((_, types) in conflicts) {
                val matching = types.any { exceptions.contains(it) }
                // A position whose emblems are all outside the exception list is skipped; if no
                // position qualifies, the list comes back in its original order.
                if (!matching) continue
                // The order of this list sets priority: a big circle is moved forward before a
                // pie, and a pie before a small circle.
                for (emblem in exceptions) {
                    for ((key, _) in conflicts) {
                        val selected =
                            symbols.filter { s -> s.position == key && s.type == emblem }
                                .firstOrNull()
                        if (selected != null) {
                            // Places the chosen emblem first and resolves the rest without it;
                            // each call removes one symbol, so the recursion ends after at most
                            // symbols.size levels.
                            return (listOf(selected) + resolveConflicts(symbols.minus(selected)))
                        }
                    }
                }
            }
            return symbols
        }
    }
}
