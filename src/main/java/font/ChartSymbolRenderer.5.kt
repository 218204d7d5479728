package font

import android.content.Context
import android.graphics.Canvas
import app.design.Anchor
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.PresetType
import app.design.SizeOption
import app.design.SplitRatio
import app.design.Symbol
import app.logging.AppLog
import app.tasks.Bounds
import kotlin.math.max
import kotlin.math.min

/*
 * Draws flag symbols onto a canvas.
 */
class ChartSymbolRenderer(@JvmField val drawer: SymbolDrawing) {

    /**
     * Draws a single symbol of [design]: works out its size and position inside [bounds],
     * then passes the result on to the symbol drawing code.
     */
    fun drawFlag(
        canvas: Canvas,
        symbol: Symbol,
        design: FlagDesign,
        bounds: Bounds,
        selectionStyle: BorderStyle,
        allowRingWhenActuallyDraw: Boolean,
        context: Context?
    ) {
        // Variable-ratio sizes take their width and height from separate percents, so the symbol's
        // own aspect ratio is not used and 1 stands in.
        val aspectRatio = if (symbol.getSize().getPresetType() != PresetType.CUSTOM_VARIABLE_RATIO) {
            if (symbol.getType().hasFixedRatio()) {
                symbol.rotation.adjustRatio(symbol.getType().ratio)
            } else {
                val uploaded = symbol.getType().getUploadedSymbol()
                // Uploaded symbols need a context to read their ratio from the cache; without one,
                // or when the upload is unavailable, the ratio falls back to 1.
                if (uploaded != null && !uploaded.isUnavailable() && context != null) {
                    try {
                        symbol.rotation.adjustRatio(SymbolCache.loadRatio(uploaded, context))
                    } catch (e: Exception) {
                        AppLog.logError(
                            "FlagDrawing",
                            "Error retrieving ratio of uploaded symbol id=${uploaded.id}. Default ratio 1 will be used.",
                            e
                        ) {}
                        1f
                    }
                } else {
                    1f
                }
            }
        } else {
            1f
        }

        val chartWidth = bounds.getWidth()
        val chartHeight = bounds.getHeight()
        // Both sides come from the same bounds; a zero height makes this ratio infinite or NaN,
        // which then steers every later aspect comparison.
        val chartRatio = chartWidth / chartHeight

        // Length of the symbol along the side that limits it
        val heightPx = when (symbol.getSize().getPresetType().ordinal) {
            // Ordinal 0 is the preset branch: the base length is RECTANGULAR_10_7's ratio times
            // the chart side that limits the symbol, chosen by comparing the symbol's aspect ratio
            // with the chart's, then scaled by a per-emblem size factor.
            0 -> {
                val longSide = if (aspectRatio > chartRatio) chartWidth else chartHeight
                val baseLength = MainDesign.RECTANGULAR_10_7.getRatio() * longSide
                val sizeFactor = when {
                    // Corner emblems are smaller off-centre, and on charts wider than 1.5 they
                    // shrink again by the 10:7 ratio.
                    symbol.getType() == Emblem.CORNER_EMBLEM ->
                        (if (symbol.getPosition() == Anchor.CENTER) 0.4f else 0.3f) *
                                (if (chartRatio > 1.5f) MainDesign.RECTANGULAR_10_7.getRatio() else 1.0f)
                    // For the standard size, the factor depends on which other symbols share the
                    // design, so the same emblem can be drawn at paired, stacked or canton size.
                    symbol.getSize() == SizeOption.STANDARD -> when {
                        (symbol.getType() == Emblem.CANTON_EMBLEM || symbol.getType() == Emblem.ALTERNATE_CANTON_EMBLEM) &&
                                ((design.getSymbols().any {
                                    it.getType() == Emblem.CENTRAL_EMBLEM && it.getPosition() == Anchor.CENTER
                                } && symbol.getPosition() == Anchor.CENTER) ||
                                        (design.getPatternStyle() == PatternStyle.BIG_RECTANGLE &&
                                                symbol.getPosition() == Anchor.TOP_LEFT) ||
                                        (design.getFlagPattern() == FlagPattern.TRIANGLE &&
                                                symbol.getPosition() == Anchor.LEFT)) ->
                            SymbolSizes.sizeFactor(symbol.getType(), SizeOption.PAIRED)
                        // An upper stacked emblem is drawn at stacked size only when a lower
                        // stacked emblem sits on the same anchor.
                        symbol.getType() == Emblem.UPPER_STACKED_EMBLEM &&
                                design.getSymbols().any {
                                    it.getType() == Emblem.LOWER_STACKED_EMBLEM && it.getPosition() == symbol.getPosition()
                                } ->
                            SymbolSizes.sizeFactor(symbol.getType(), SizeOption.STACKED)
                        // A top-row upper stacked emblem is also shrunk when a middle-row emblem
                        // sits in the same column below it.
                        symbol.getType() == Emblem.UPPER_STACKED_EMBLEM && symbol.getPosition().isTop() &&
                                design.getSymbols().any {
                                    it.getType() == Emblem.MIDDLE_ROW_EMBLEM &&
                                            (it.getPosition() == Anchor.LEFT || it.getPosition() == Anchor.CENTER ||
                                                    it.getPosition() == Anchor.RIGHT) &&
                                            it.getPosition().getColumn() == symbol.getPosition().getColumn()
                                } ->
                            SymbolSizes.sizeFactor(symbol.getType(), SizeOption.STACKED)
                        // A square canton emblem on a square pattern uses the canton factor
                        // instead of its default size.
                        symbol.getType() == Emblem.SQUARE_CANTON_EMBLEM && design.getPatternStyle() == PatternStyle.SQUARE ->
                            SymbolSizes.sizeFactor(symbol.getType(), SizeOption.CANTON)
                        else -> SymbolSizes.sizeFactor(symbol.getType(), symbol.getType().defaultSize) *
                                (if (symbol.getType() == Emblem.FIXED_COLOR_EMBLEM && chartRatio > 1.5f)
                                    MainDesign.RECTANGULAR_10_7.getRatio() else 1.0f)
                    }
                    else -> SymbolSizes.sizeFactor(symbol.getType(), symbol.getSize())
                }
                // Example: ratio r and limiting side 700 with factor 0.5 gives r·700·0.5.
                baseLength * sizeFactor
            }
            // Ordinal 1 treats the size's percent as a share of the limiting side, e.g. percent 30
            // on a 700 px tall chart gives 210 px.
            1 -> (if (aspectRatio > chartRatio) symbol.getSize().percent * chartWidth
            else symbol.getSize().percent * chartHeight) / 100f
            // Ordinal 2 yields zero here; CUSTOM_VARIABLE_RATIO sizes are resolved below from
            // separate width and height percents, so this value only matters where those branches
            // do not apply.
            2 -> 0f
            else -> throw NoWhenBranchMatchedException()
        }

        // The height is clamped to the chart so the vertical clamp below always has room; a wide
        // symbol on a narrow chart is divided by its aspect ratio to keep it inside.
        val symbolHeight = (when {
            symbol.getSize().getPresetType() == PresetType.CUSTOM_VARIABLE_RATIO ->
                symbol.getSize().getHeightPercent() * chartHeight / 100f
            aspectRatio > chartRatio -> heightPx / aspectRatio
            else -> heightPx
        }).coerceIn(0f, chartHeight)

        // Width mirrors the height rule: when the symbol is narrower than the chart, height times
        // aspect ratio gives the width.
        val widthPx = when {
            symbol.getSize().getPresetType() == PresetType.CUSTOM_VARIABLE_RATIO ->
                symbol.getSize().getWidthPercent() * chartWidth / 100f
            aspectRatio < chartRatio -> heightPx * aspectRatio
            else -> heightPx
        }

        // The width is clamped like the height so the horizontal clamp never goes negative.
        val symbolWidth = widthPx.coerceIn(0f, chartWidth)

        // The lower symbol of a pair that shares one anchor
        val isStackedBelow = symbol.getType() == Emblem.LOWER_STACKED_EMBLEM &&
                (symbol.getSize() == SizeOption.STANDARD || symbol.getSize() == SizeOption.CANTON) &&
                design.getSymbols().any {
                    (it.getType() == Emblem.UPPER_STACKED_EMBLEM || it.getType() == Emblem.EDGE_STACKED_EMBLEM) &&
                            it.getPosition() == symbol.getPosition() &&
                            (it.getSize() == SizeOption.STANDARD || it.getSize() == SizeOption.STACKED)
                }

        // The upper symbol of a pair that shares one anchor
        val isStackedAbove = (symbol.getType() == Emblem.UPPER_STACKED_EMBLEM ||
                symbol.getType() == Emblem.EDGE_STACKED_EMBLEM) &&
                (symbol.getSize() == SizeOption.STANDARD || symbol.getSize() == SizeOption.STACKED) &&
                design.getSymbols().any {
                    it.getType() == Emblem.LOWER_STACKED_EMBLEM && it.getPosition() == symbol.getPosition() &&
                            (it.getSize() == SizeOption.STANDARD || it.getSize() == SizeOption.CANTON)
                }

        // Branch order matters: custom positions first, then pattern-specific offsets, then the
        // generic anchor cases, so a design-specific rule always wins over the generic margins.
        val symbolX = bounds.getLeft() + when {
            symbol.getPosition().getPresetType() == PresetType.CUSTOM ->
                symbol.getPosition().getCustomX() * (chartWidth - symbolWidth) / 100
            design.getFlagPattern() == FlagPattern.LEFT_VERTICAL_STRIPE && symbol.getPosition().isLeft() ->
                chartWidth * 0.25f / 2f - symbolWidth / 2f
            design.getPatternStyle() == PatternStyle.SQUARE && symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.3f / 2f - symbolWidth / 2f
            design.getPatternStyle() == PatternStyle.BIG_RECTANGLE && symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.5f / 2f - symbolWidth / 2f
            design.getPatternStyle() == PatternStyle.BIG_SQUARE && symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.42f / 2f - symbolWidth / 2f
            design.getPatternStyle() == PatternStyle.THIN_RECTANGLE && symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.4f / 2f - symbolWidth / 2f
            design.getFlagPattern() == FlagPattern.TRIANGLE && symbol.getPosition() == Anchor.LEFT ->
                chartWidth * 0.4f * 0.375f - symbolWidth / 2f
            design.getFlagPattern() == FlagPattern.TRAPEZOID && symbol.getPosition() == Anchor.LEFT ->
                chartWidth * 0.4f * 0.325f - symbolWidth / 2f
            (design.getFlagPattern() == FlagPattern.CROSS || design.getPatternStyle() == PatternStyle.CROSS) &&
                    (symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.BOTTOM_LEFT) ->
                chartWidth * 0.85f / 4 - symbolWidth / 2
            (design.getFlagPattern() == FlagPattern.CROSS || design.getPatternStyle() == PatternStyle.CROSS) &&
                    (symbol.getPosition() == Anchor.TOP_RIGHT || symbol.getPosition() == Anchor.BOTTOM_RIGHT) ->
                chartWidth * 0.7875f - symbolWidth / 2
            (design.getDivisionType() == DivisionType.RECTANGULAR || design.getDivisionType() == DivisionType.MARYLAND) &&
                    (symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.BOTTOM_LEFT) ->
                chartWidth * 0.25f - symbolWidth / 2
            (design.getDivisionType() == DivisionType.RECTANGULAR || design.getDivisionType() == DivisionType.MARYLAND) &&
                    (symbol.getPosition() == Anchor.TOP_RIGHT || symbol.getPosition() == Anchor.BOTTOM_RIGHT) ->
                chartWidth * 0.75f - symbolWidth / 2
            // Three equal vertical stripes: the symbol is centred in the outer stripe, at about
            // one sixth or five sixths of the width.
            design.getDivisionType() == DivisionType.VERTICAL && design.getSplitRatio() == SplitRatio.EQUAL &&
                    design.getStripeCount() == 3 && symbol.getPosition().isLeft() ->
                0.167f * chartWidth - symbolWidth / 2
            design.getDivisionType() == DivisionType.VERTICAL && design.getSplitRatio() == SplitRatio.EQUAL &&
                    design.getStripeCount() == 3 && symbol.getPosition().isRight() ->
                0.833f * chartWidth - symbolWidth / 2
            // Two equal vertical halves on designs no wider than square: the symbol is centred in
            // its half, at a quarter or three quarters of the width.
            design.getMainDesign().getRatio() <= 1.0f && design.getDivisionType() == DivisionType.VERTICAL &&
                    design.getSplitRatio() == SplitRatio.EQUAL && design.getStripeCount() == 2 &&
                    symbol.getPosition().isLeft() ->
                chartWidth * 0.25f - symbolWidth / 2
            design.getMainDesign().getRatio() <= 1.0f && design.getDivisionType() == DivisionType.VERTICAL &&
                    design.getSplitRatio() == SplitRatio.EQUAL && design.getStripeCount() == 2 &&
                    symbol.getPosition().isRight() ->
                chartWidth * 0.75f - symbolWidth / 2
            design.getDivisionType() == DivisionType.TWO_NEAR_LEFT_VERTICAL_STRIPES &&
                    design.getFlagPattern() == FlagPattern.FRAME && symbol.getPosition() == Anchor.RIGHT ->
                0.8f * chartWidth - symbolWidth
            // On central triangle patterns the X values for TOP_LEFT are left edges, while CENTER
            // subtracts half the width and BOTTOM_RIGHT the full width.
            design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE && symbol.getType() == Emblem.TRIANGLE_EMBLEM &&
                    symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.1865f
            design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE && symbol.getType() == Emblem.TRIANGLE_EMBLEM &&
                    symbol.getPosition() == Anchor.CENTER ->
                0.4425f * chartWidth - symbolWidth / 2
            design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE && symbol.getType() == Emblem.TRIANGLE_EMBLEM &&
                    symbol.getPosition() == Anchor.BOTTOM_RIGHT ->
                0.6955f * chartWidth - symbolWidth
            design.getMainDesign() == MainDesign.B && design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.getType() == Emblem.RATIO_B_TRIANGLE_EMBLEM && symbol.getPosition() == Anchor.TOP_LEFT ->
                chartWidth * 0.1865f
            design.getMainDesign() == MainDesign.B && design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.getType() == Emblem.RATIO_B_TRIANGLE_EMBLEM && symbol.getPosition() == Anchor.CENTER ->
                0.4375f * chartWidth - symbolWidth / 2
            design.getMainDesign() == MainDesign.B && design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.getType() == Emblem.RATIO_B_TRIANGLE_EMBLEM && symbol.getPosition() == Anchor.BOTTOM_RIGHT ->
                0.689f * chartWidth - symbolWidth
            // The top centre emblem moves right of centre when an upper stacked emblem takes the
            // top-left corner.
            symbol.getType() == Emblem.TOP_CENTER_EMBLEM && symbol.getPosition() == Anchor.TOP &&
                    design.getSymbols().any {
                        it.getType() == Emblem.UPPER_STACKED_EMBLEM && it.getPosition() == Anchor.TOP_LEFT
                    } ->
                0.35f * chartWidth
            // Flanking emblems sit just outside the flanked emblem, using the flanked emblem's
            // default size factor to find its edge.
            symbol.getType() == Emblem.FLANKING_EMBLEM && symbol.getPosition() == Anchor.LEFT &&
                    design.getSymbols().any {
                        it.getType() == Emblem.FLANKED_EMBLEM && it.getPosition() == Anchor.LEFT
                    } ->
                SymbolSizes.sizeFactor(Emblem.FLANKED_EMBLEM, Emblem.FLANKED_EMBLEM.defaultSize) * chartWidth / 2 +
                        chartWidth * 0.1f - symbolWidth / 2
            symbol.getType() == Emblem.FLANKING_EMBLEM && symbol.getPosition() == Anchor.RIGHT &&
                    design.getSymbols().any {
                        it.getType() == Emblem.FLANKED_EMBLEM && it.getPosition() == Anchor.RIGHT
                    } ->
                chartWidth * 0.9f -
                        SymbolSizes.sizeFactor(Emblem.FLANKED_EMBLEM, Emblem.FLANKED_EMBLEM.defaultSize) * chartWidth / 2 -
                        symbolWidth / 2
            design.getMainDesign() == MainDesign.VENETO && symbol.getPosition() == Anchor.LEFT ->
                (chartWidth * 0.7f - symbolWidth) / 2
            // Generic left corners: margins differ per emblem type; stacked pairs and the narrow
            // insets use the wider 0.115 margin.
            symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.BOTTOM_LEFT -> when {
                !isStackedAbove && symbol.getType() == Emblem.CORNER_EMBLEM -> chartWidth * 0.05f
                !isStackedAbove && symbol.getType() == Emblem.INSET_EMBLEM -> chartWidth * 0.1f
                !isStackedAbove && symbol.getType() != Emblem.NARROW_INSET_EMBLEM &&
                        symbol.getType() != Emblem.SLIM_INSET_EMBLEM -> chartWidth * 0.075f
                else -> 0.115f * chartWidth
            }
            symbol.getPosition() == Anchor.LEFT -> when {
                isStackedAbove -> chartWidth * 0.14f
                symbol.getType() != Emblem.WIDE_MARGIN_EMBLEM && symbol.getType() != Emblem.FIXED_COLOR_EMBLEM &&
                        symbol.getType() != Emblem.CENTRAL_EMBLEM -> chartWidth * 0.1f
                else -> chartWidth * 0.2f
            }
            // Right-hand cases subtract the full width so the margin is measured from the right
            // edge.
            symbol.getPosition() == Anchor.TOP_RIGHT || symbol.getPosition() == Anchor.BOTTOM_RIGHT -> when {
                isStackedAbove -> 0.885f * chartWidth - symbolWidth
                symbol.getType() == Emblem.CORNER_EMBLEM -> chartWidth * 0.95f - symbolWidth
                symbol.getType() == Emblem.INSET_EMBLEM -> chartWidth * 0.9f - symbolWidth
                symbol.getType() != Emblem.NARROW_INSET_EMBLEM && symbol.getType() != Emblem.SLIM_INSET_EMBLEM ->
                    chartWidth * 0.925f - symbolWidth
                else -> 0.89f * chartWidth - symbolWidth
            }
            symbol.getPosition() == Anchor.RIGHT -> when {
                isStackedAbove -> 0.86f * chartWidth - symbolWidth
                symbol.getType() == Emblem.WIDE_MARGIN_EMBLEM || symbol.getType() == Emblem.FIXED_COLOR_EMBLEM ->
                    0.875f * chartWidth - symbolWidth
                else -> chartWidth * 0.9f - symbolWidth
            }
            else -> chartWidth * 0.5f - symbolWidth / 2
        }

        // Clamp to layout bounds
        val clampedX = symbolX.coerceAtLeast(bounds.getLeft())
            .coerceAtMost(bounds.getLeft() + chartWidth - min(symbolWidth, chartWidth))

        // Vertical offset follows the same precedence as X: custom, pattern-specific,
        // shared-anchor checks, then generic margins.
        val offsetY = when {
            symbol.getPosition().getPresetType() == PresetType.CUSTOM ->
                symbol.getPosition().getCustomY() * (chartHeight - symbolHeight) / 100
            design.getPatternStyle() == PatternStyle.SQUARE && symbol.getPosition() == Anchor.TOP_LEFT ->
                0.42f * chartHeight / 2 - symbolHeight / 2
            design.getPatternStyle() == PatternStyle.BIG_RECTANGLE && symbol.getPosition() == Anchor.TOP_LEFT ->
                0.5f * chartHeight / 2 - symbolHeight / 2
            design.getPatternStyle() == PatternStyle.BIG_SQUARE && symbol.getPosition() == Anchor.TOP_LEFT ->
                0.66f * chartHeight / 2 - symbolHeight / 2
            design.getPatternStyle() == PatternStyle.THIN_RECTANGLE && symbol.getPosition() == Anchor.TOP_LEFT ->
                0.34f * chartHeight / 2 - symbolHeight / 2
            (design.getFlagPattern() == FlagPattern.CROSS || design.getPatternStyle() == PatternStyle.CROSS) &&
                    (symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.TOP_RIGHT) ->
                0.85f * chartHeight / 4 - symbolHeight / 2
            (design.getFlagPattern() == FlagPattern.CROSS || design.getPatternStyle() == PatternStyle.CROSS) &&
                    (symbol.getPosition() == Anchor.BOTTOM_LEFT || symbol.getPosition() == Anchor.BOTTOM_RIGHT) ->
                0.7875f * chartHeight - symbolHeight / 2
            (design.getDivisionType() == DivisionType.RECTANGULAR || design.getDivisionType() == DivisionType.MARYLAND) &&
                    (symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.TOP_RIGHT) ->
                0.25f * chartHeight - symbolHeight / 2
            (design.getDivisionType() == DivisionType.RECTANGULAR || design.getDivisionType() == DivisionType.MARYLAND) &&
                    (symbol.getPosition() == Anchor.BOTTOM_LEFT || symbol.getPosition() == Anchor.BOTTOM_RIGHT) ->
                0.75f * chartHeight - symbolHeight / 2
            // Two equal horizontal halves on designs at least as wide as square: the symbol is
            // centred in its half.
            design.getMainDesign().getRatio() >= 1.0f && design.getDivisionType() == DivisionType.HORIZONTAL &&
                    design.getSplitRatio() == SplitRatio.EQUAL && design.getStripeCount() == 2 &&
                    symbol.getPosition().isTop() ->
                0.25f * chartHeight - symbolHeight / 2
            design.getMainDesign().getRatio() >= 1.0f && design.getDivisionType() == DivisionType.HORIZONTAL &&
                    design.getSplitRatio() == SplitRatio.EQUAL && design.getStripeCount() == 2 &&
                    symbol.getPosition().isBottom() ->
                0.75f * chartHeight - symbolHeight / 2
            design.getDivisionType() == DivisionType.BOTTOM_RIGHT_SUBFLAG && symbol.getPosition() == Anchor.TOP_RIGHT ->
                chartHeight * 0.025f
            design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE &&
                    (symbol.getType() == Emblem.TRIANGLE_EMBLEM || symbol.getType() == Emblem.RATIO_B_TRIANGLE_EMBLEM) &&
                    symbol.getPosition() == Anchor.TOP_LEFT ->
                chartHeight * 0.0535f
            design.getPatternStyle() == PatternStyle.CENTRAL_TRIANGLE &&
                    (symbol.getType() == Emblem.TRIANGLE_EMBLEM || symbol.getType() == Emblem.RATIO_B_TRIANGLE_EMBLEM) &&
                    symbol.getPosition() == Anchor.BOTTOM_RIGHT ->
                0.947f * chartHeight - symbolHeight
            symbol.getType() == Emblem.TOP_CENTER_EMBLEM && symbol.getPosition() == Anchor.TOP &&
                    design.getSymbols().any {
                        it.getType() == Emblem.UPPER_STACKED_EMBLEM && it.getPosition() == Anchor.TOP_LEFT
                    } ->
                chartHeight * 0.05f
            // In the top corners a lower stacked emblem is pushed down to leave room for its upper
            // partner.
            symbol.getPosition() == Anchor.TOP_LEFT || symbol.getPosition() == Anchor.TOP_RIGHT -> when {
                isStackedBelow -> chartHeight * 0.175f
                !isStackedAbove && symbol.getType() == Emblem.CORNER_EMBLEM -> chartHeight * 0.05f
                !isStackedAbove && (symbol.getType() == Emblem.INSET_EMBLEM ||
                        symbol.getType() == Emblem.NARROW_INSET_EMBLEM ||
                        symbol.getType() == Emblem.SLIM_INSET_EMBLEM) -> chartHeight * 0.1f
                !isStackedAbove && (symbol.getSize() != SizeOption.COMPACT ||
                        (symbol.getType() != Emblem.EDGE_STACKED_EMBLEM && symbol.getType() != Emblem.EDGE_EMBLEM &&
                                symbol.getType() != Emblem.THIN_EDGE_EMBLEM)) -> chartHeight * 0.075f
                else -> chartHeight * 0.025f
            }
            // At the top, a non-background symbol at the centre pulls top symbols closer to the
            // edge so they clear it.
            symbol.getPosition() == Anchor.TOP -> when {
                isStackedBelow -> chartHeight * 0.2f
                isStackedAbove -> chartHeight * 0.05f
                design.getSymbols().any {
                    it.getType() != Emblem.BACKGROUND_EMBLEM && it.getPosition() == Anchor.CENTER
                } ->
                    if (symbol.getType() == Emblem.CENTER_ADJACENT_EMBLEM) chartHeight * 0.075f
                    else chartHeight * 0.025f
                symbol.getType() == Emblem.CORNER_EMBLEM && design.getSymbols().any {
                    it.getType() != Emblem.BACKGROUND_EMBLEM && it.getType() != Emblem.CORNER_EMBLEM &&
                            it.getPosition() == Anchor.TOP
                } -> chartHeight * 0.025f
                symbol.getSize() == SizeOption.COMPACT &&
                        (symbol.getType() == Emblem.EDGE_STACKED_EMBLEM || symbol.getType() == Emblem.EDGE_EMBLEM ||
                                symbol.getType() == Emblem.THIN_EDGE_EMBLEM) -> chartHeight * 0.05f
                else -> chartHeight * 0.1f
            }
            // At the bottom, a symbol at the centre likewise pushes bottom symbols toward the
            // edge, except centre-adjacent ones.
            symbol.getPosition() == Anchor.BOTTOM -> when {
                isStackedBelow -> 0.925f * chartHeight - symbolHeight
                isStackedAbove -> 0.675f * chartHeight - symbolHeight
                design.getSymbols().any {
                    it.getType() != Emblem.BACKGROUND_EMBLEM && it.getPosition() == Anchor.CENTER
                } -> when {
                    symbol.getType() != Emblem.CENTER_ADJACENT_EMBLEM -> 0.975f * chartHeight - symbolHeight
                    design.getPatternStyle() == PatternStyle.BOTTOM_OUTER_STRIPE -> 0.835f * chartHeight - symbolHeight
                    else -> 0.925f * chartHeight - symbolHeight
                }
                symbol.getSize() == SizeOption.COMPACT &&
                        (symbol.getType() == Emblem.EDGE_STACKED_EMBLEM || symbol.getType() == Emblem.EDGE_EMBLEM ||
                                symbol.getType() == Emblem.THIN_EDGE_EMBLEM) -> 0.95f * chartHeight - symbolHeight
                else -> 0.9f * chartHeight - symbolHeight
            }
            symbol.getPosition() == Anchor.BOTTOM_LEFT || symbol.getPosition() == Anchor.BOTTOM_RIGHT -> when {
                isStackedBelow -> 0.95f * chartHeight - symbolHeight
                isStackedAbove -> 0.7f * chartHeight - symbolHeight
                symbol.getType() == Emblem.CORNER_EMBLEM -> 0.95f * chartHeight - symbolHeight
                symbol.getType() != Emblem.INSET_EMBLEM && symbol.getType() != Emblem.NARROW_INSET_EMBLEM &&
                        symbol.getType() != Emblem.SLIM_INSET_EMBLEM ->
                    if (symbol.getSize() == SizeOption.COMPACT &&
                        (symbol.getType() == Emblem.EDGE_STACKED_EMBLEM || symbol.getType() == Emblem.EDGE_EMBLEM ||
                                symbol.getType() == Emblem.THIN_EDGE_EMBLEM)
                    ) 0.975f * chartHeight - symbolHeight
                    else 0.925f * chartHeight - symbolHeight
                else -> 0.9f * chartHeight - symbolHeight
            }
            // For other anchors the upper stacked emblem ends at 37.5% of the height so its lower
            // partner fits beneath.
            isStackedAbove -> 0.375f * chartHeight - symbolHeight
            else -> 0.5f * chartHeight - symbolHeight / 2
        }

        // Extra vertical shift for the raised emblem
        val raisedOffset = if (symbol.getType() == Emblem.RAISED_EMBLEM) {
            // A raised emblem is shifted relative to its own height, except on three equal
            // horizontal stripes, where a top one moves up by 3% of the chart height.
            when {
                symbol.getPosition().isTop() && design.getDivisionType() == DivisionType.HORIZONTAL &&
                        design.getSplitRatio() == SplitRatio.EQUAL && design.getStripeCount() == 3 ->
                    chartHeight * -0.03f
                symbol.getPosition().isTop() -> symbolHeight * 0.14f
                symbol.getPosition() == Anchor.LEFT || symbol.getPosition() == Anchor.CENTER ||
                        symbol.getPosition() == Anchor.RIGHT -> symbolHeight * 0.05f
                symbol.getPosition().isBottom() -> symbolHeight * 0.2f
                else -> 0f
            }
        } else {
            0f
        }

        // The raised shift is added before clamping, so it can never push the symbol outside the
        // bounds.
        val symbolY = bounds.getTop() + offsetY + raisedOffset

        // Clamp to layout bounds
        val clampedY = symbolY.coerceAtLeast(bounds.getTop())
            .coerceAtMost(bounds.getTop() + chartHeight - min(symbolHeight, chartHeight))

        // Fixed-colour emblems always draw their fill and border with the fixed palette colour,
        // ignoring the symbol's chosen colours.
        val usedFillColor = if (symbol.getType() == Emblem.FIXED_COLOR_EMBLEM) PaletteColor.FIXED else symbol.getColor()

        // Emblems without a secondary colour get NO_SECONDARY instead of whatever value is stored.
        val alternativeFlagColor = if (symbol.getType().hasSecondaryColor()) symbol.getSecondaryColor()
        else PaletteColor.NO_SECONDARY

        val usedBorderColor = if (symbol.getType() == Emblem.FIXED_COLOR_EMBLEM) PaletteColor.FIXED
        else symbol.getBorderColor()

        val usedBorderSize = symbol.getBorderThickness()

        // The drawing receives the clamped position but the unclamped-by-position size; the cache
        // scale follows the longer chart side.
        drawer.drawSymbol(
            canvas = canvas,
            flagEmblem = symbol.getType(),
            left = clampedX,
            top = clampedY,
            w = symbolWidth,
            h = symbolHeight,
            rotation = symbol.rotation,
            color = usedFillColor,
            secondaryColor = alternativeFlagColor,
            borderColor = usedBorderColor,
            borderSize = usedBorderSize,
            colorType = symbol.getColorMode(),
            cacheScale = max(chartWidth, chartHeight),
            allowRingWhenActuallyDraw = allowRingWhenActuallyDraw,
            selectionStyle = selectionStyle,
            isFreeRatio = symbol.getSize().getPresetType() == PresetType.CUSTOM_VARIABLE_RATIO,
            applicationContext = context
        )
    }
}
