/*
 * Renders a flag design onto an Android Canvas in layers. drawFlag fits the design into a pixel
 * grid with computeCellLayout and paints the field with drawPattern. It then clips to the flag
 * outline and adds the back shape (drawShape), the front shape, each symbol (drawSymbol, which
 * hands off to SymbolDrawing) and each text (drawLabel), and finally strokes the outline. Each
 * shape is built from the top-left of the fitted area and shifted by the area's left and top just
 * before drawing, so paths are created afresh on every call. Paints come from paintFactory, and
 * each layer picks alphaNormal or alphaSelected from the highlighted part group. The companion's
 * segment builders produce the notched outlines shared by the clip, the outline and the notched
 * stripes, and resolveConflicts can reorder symbols before they are drawn.
 */
package font

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import app.design.Anchor
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternStyle
import app.design.PresetType
import app.design.SizeOption
import app.design.SplitRatio
import app.design.Symbol
import app.design.TextElement
import app.log.AppLog
import app.storage.ExceptionCreator
import app.tasks.Bounds
import app.ui.util.VisibilityUtils
import app.util.text.lineToAndAddBuilder
import app.util.text.lineToAndAddPath
import app.util.text.newBuilderLine
import app.util.text.newPathAt
import app.util.text.newPathLine
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Low-level flag drawing.
 *
 * Turns flag design data into Android [Canvas] drawing calls: the main shape, its
 * patterns, symbols and text labels.
 */
class ChartSymbolRenderer(
    resources: Resources,
    @JvmField val paintFactory: PaintCache = DefaultPaintProvider.INSTANCE,
    @JvmField val alphaNormal: AlphaLevel = AlphaLevel.FULL,
    @JvmField val alphaSelected: AlphaLevel = AlphaLevel.HALF,
) {
    /**
     * Built once from the same resources, paint cache and alpha levels as the renderer, so symbols
     * share paints and dimming with the other layers. drawSymbol passes it to
     * SymbolDrawing.drawSymbol on every call.
     */
    @JvmField
    val drawer = SymbolDrawing(resources, paintFactory, alphaNormal, alphaSelected)

    // The entry point: FlagView and PairFlagView draw every flag through it.
    fun drawFlag(
        canvas: Canvas, flag: FlagDesign, x0: Double, y0: Double, w0: Double, h0: Double,
        alignment: Alignment = Alignment.CENTER,
        highlightedItemGroup: PartGroup = PartGroup.NONE,
        selectedSymbolIndex: Int? = null,
        selectedTextIndex: Int? = null,
        borderStyle: BorderStyle,
        allowDecimalStripeSizes: Boolean = false,
        separateSameColoredStripes: Boolean = false,
        ellipsizeLastStripes: Boolean = false,
        autoReorderSymbols: Boolean = false,
        context: Context?
    ) {
        // area is the grid-aligned box returned by computeCellLayout. Its size is a whole number
        // of cells unless decimal stripe sizes are allowed, so w and h can be a few pixels smaller
        // than w0 and h0. x and y are shifted to place the grid according to alignment.
        val area =
            computeCellLayout(flag, x0, y0, w0, h0, alignment, allowDecimalStripeSizes)
        val w = area.width
        val h = area.height
        val x = area.left
        val y = area.top
        // True when a part other than the stripes is highlighted. drawPattern receives it as
        // isPressed and then paints the field with alphaSelected.
        val selectOuterFill =
            (highlightedItemGroup != PartGroup.NONE) &&
                    (highlightedItemGroup != PartGroup.STRIPES)

        // The field is drawn before any clip is set, so for the notched designs drawPattern must
        // build notched stripes itself. The flags map onto drawPattern's parameters by position:
        // separateSameColoredStripes becomes mirrorBelow and ellipsizeLastStripes becomes
        // iconMode.
        drawPattern(canvas, flag, area, borderStyle, separateSameColoredStripes, ellipsizeLastStripes, selectOuterFill)

        // Clipping to the flag shape

        val clipPath = Path()
        // clipPath serves twice. It clips every later layer to the flag's outline, and for the
        // non-forced styles it is stroked as the outer border once the clip is released.
        when (flag.mainDesign) {
            MainDesign.SWALLOWTAIL -> {
                val notch = Path()
                // Index -1 asks for the outline of the whole flag rather than one stripe. For -1
                // the builder writes no separator, so notch stays empty.
                drawVerticalSegment(clipPath, notch, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
                // The segment builders work from (0, 0), so the finished outline is moved into the
                // area afterwards.
                clipPath.offset(x, y)
            }
            MainDesign.TILTED_SWALLOWTAIL -> {
                val notch = Path()
                // Same as the swallowtail case, but the slanted builder makes the top and bottom
                // edges taper towards the fly.
                drawSlantedSegment(clipPath, notch, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
                clipPath.offset(x, y)
            }
            MainDesign.NEPAL -> {
                // Two stacked points: the upper one reaches 0.75w at mid-height, the path steps
                // back to 0.2w, and the lower point again reaches 0.75w at the bottom. For w = 300
                // and h = 200 the vertices are (0,0), (225,100), (60,100), (225,200) and (0,200).
                val pw = w * 0.75f
                clipPath.moveTo(0f, 0f)
                clipPath.lineTo(pw, h / 2f)
                clipPath.lineTo(w * 0.2f, h / 2f)
                clipPath.lineTo(pw, h)
                clipPath.lineTo(0f, h)
                clipPath.lineTo(0f, 0f)
                clipPath.offset(x, y)
            }
            MainDesign.VENETO -> {
                // seven teeth along the fly edge
                val tooth = 0.85f * h / 7
                val pitch = 0.025f * h + tooth
                clipPath.moveTo(0f, 0f)
                // Each pass steps out from x = 0.7w to the fly edge for one tooth and back again,
                // so between teeth the outline runs along x = 0.7w.
                for (i in 0 until 7) {
                    val tx = w * 0.7f
                    val ty = i * pitch
                    clipPath.lineTo(tx, ty)
                    clipPath.lineTo(w, ty)
                    val tyEnd = ty + tooth
                    clipPath.lineTo(w, tyEnd)
                    clipPath.lineTo(tx, tyEnd)
                }
                // After the last tooth the path is at (0.7w, h). Going to the bottom hoist corner
                // and closing returns it to (0, 0).
                clipPath.lineTo(0f, h)
                clipPath.close()
                clipPath.offset(x, y)
            }
            else -> {
                // Rectangular flags get a rectangle with floored corners, so the clip and the
                // border stroke fall on whole pixels. With a fractional x or w, the right or
                // bottom edge moves inward by up to one pixel.
                val xo = floor(x)
                val yo = floor(y)
                val xf = floor(x + w)
                val yf = floor(y + h)
                clipPath.addRectangle(xo, yo, xf, yf)
            }
        }

        // Flag shape outline

        if ((borderStyle == BorderStyle.FORCE_ALL_1_DIP) &&
            ((flag.mainDesign == MainDesign.SWALLOWTAIL) ||
                    (flag.mainDesign == MainDesign.TILTED_SWALLOWTAIL))) {
            // Under FORCE_ALL_1_DIP the outer border step at the end is skipped. The two notched
            // designs therefore stroke their whole outline here, before the clip is set. The
            // stroke dims whenever a part other than the stripes is highlighted.
            val p = if ((highlightedItemGroup != PartGroup.NONE) &&
                (highlightedItemGroup != PartGroup.STRIPES)) {
                paintFactory.getStrokePaint(PaletteColor.BLACK, alphaSelected)
            } else {
                paintFactory.getStrokePaint(PaletteColor.BLACK, alphaNormal)
            }
            // lid receives the full outline (index -1). vid only fills the separator argument and
            // is never drawn.
            val lid = Path()
            val vid = Path()
            if (flag.mainDesign == MainDesign.SWALLOWTAIL) {
                drawVerticalSegment(lid, vid, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
            } else {
                drawSlantedSegment(lid, vid, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
            }
            lid.offset(x, y)
            canvas.drawPath(lid, p)
        }

        // The save happens only for a non-empty clip. The matching restore after the texts tests
        // the same condition, so the canvas save stack stays balanced.
        if (!clipPath.isEmpty) {
            canvas.save()
            canvas.clipPath(clipPath)
        }

        // Back shape

        if (flag.backShape != PatternStyle.NONE) {
            // The back shape dims whenever any part other than BACK_SHAPE is highlighted.
            drawShape(canvas, flag, area, borderStyle, highlightedItemGroup != PartGroup.NONE && highlightedItemGroup != PartGroup.BACK_SHAPE)
        }

        // Front shape

        if (flag.frontShape != FlagPattern.NONE) {
            val highlight = (highlightedItemGroup != PartGroup.NONE) && (highlightedItemGroup != PartGroup.FRONT_SHAPE)
            // Same dimming rule as the back shape, tested against FRONT_SHAPE.
            val opacity = if (highlight) alphaSelected else alphaNormal
            val bg = flag.frontShapeColor
            val bp = paintFactory.getFillPaint(bg, opacity)

            val fc = flag.frontShapeBorderColor
            val isNoShapeBorder = fc == PaletteColor.NONE
            val ft = flag.frontShapeBorderThickness

            // Border paint for the front shape. Under the two thin styles, colour NONE gives null,
            // a thickness above MINIMUM gives a thick stroke sized from the longer side, and
            // MINIMUM gives a hairline (pixel style) or a plain stroke (dp style). FORCE_ALL_1_DIP
            // always gets a plain stroke, even for colour NONE.
            val fp =
            when (borderStyle
                ) {
                // 1 pixel stroke
                BorderStyle.DEFAULT_THIN_1_PIXEL -> {
                    if (isNoShapeBorder) {
                        null
                    } else if (ft != LineThickness.MINIMUM) {
                        paintFactory.getThickStrokePaint(fc, ft, max(w, h), opacity)
                    } else {
                        paintFactory.getHairlinePaint(fc, opacity)
                    }
                }
                // 1 dp stroke
                BorderStyle.DEFAULT_THIN_1_DIP -> {
                    if (isNoShapeBorder) {
                        null
                    } else if (ft != LineThickness.MINIMUM) {
                        paintFactory.getThickStrokePaint(fc, ft, max(w, h), opacity)
                    } else {
                        paintFactory.getStrokePaint(fc, opacity)
                    }
                }
                BorderStyle.FORCE_ALL_1_DIP -> {
                    paintFactory.getStrokePaint(fc, opacity)
                }
            }

            // fw, the shorter side, sizes the circle and the hexagon so they fit in either
            // orientation. fmax, the longer side, sizes band widths. A 300 × 200 area gives fw =
            // 200 and fmax = 300.
            val fw = min(w, h)
            val fmax = max(w, h)

            // fl decides whether border line builders are made. Under the thin styles that needs a
            // border colour; under FORCE_ALL_1_DIP it is always true.
            val fl = if (borderStyle != BorderStyle.FORCE_ALL_1_DIP) {
                fc != PaletteColor.NONE
            } else {
                true
            }

            // fs holds the closed shapes that are filled with bp. fr holds only the edges facing
            // the rest of the field; every branch below leaves out edges lying on the flag's own
            // border, so they are not stroked over the outer border.
            val fs = ArrayList<Path>()
            val fr = ArrayList<PathBuilder>()
            when (flag.frontShape) {
                FlagPattern.NONE -> {}

                // The outer rectangle runs clockwise and the inner one the other way. With Path's
                // default winding fill the inner rectangle becomes a hole, so only the frame band
                // is painted.
                FlagPattern.FRAME -> {
                    // Band width is 7.5% of the longer side, floored: fmax = 300 gives 22.
                    val fy = floor(fmax * 0.15f / 2f)
                    val fx = fy
                    val path = newPathLine(0f, 0f, w, 0f)
                    path.lineTo(w, h)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)

                    path.moveTo(fx, fy)
                    path.lineTo(fx, h - fy)
                    path.lineTo(w - fx, h - fy)
                    path.lineTo(w - fx, fy)
                    path.lineTo(fx, fy)
                    fs.add(path)
                    if (fl) {
                        // The border is only the inner rectangle, closed, because the outer edge
                        // coincides with the flag border.
                        val prx = newBuilderLine(fx, fy, fx, h - fy)
                        prx.lineTo(w - fx, h - fy)
                        prx.lineTo(w - fx, fy)
                        prx.close()
                        fr.add(prx)
                    }
                }

                FlagPattern.LEFT_VERTICAL_STRIPE -> {
                    // A hoist band a quarter of the width wide, floored: w = 300 gives 75.
                    val fx = floor(w * 0.5f * 0.5f)
                    val path = Path()
                    path.addRectangle(0f, 0f, fx, h)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(fx, 0f)
                        prx.lineTo(fx, h)
                        fr.add(prx)
                    }
                }

                FlagPattern.CENTRAL_VERTICAL_STRIPE -> {
                    // Band width is 15% of the longer side, centred with floored halves. fmax =
                    // 300 and w = 300 give fx = 45, fxa = 150 − 22 = 128 and fxb = 173.
                    val fx = floor(fmax * 0.3f * 0.5f)
                    val fxa = floor(w / 2f) - floor(fx / 2f)
                    val fxb = fxa + fx
                    val path = Path()
                    path.addRectangle(fxa, 0f, fxb, h)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(fxa, 0f)
                        prx.lineTo(fxa, h)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(fxb, 0f)
                        prx2.lineTo(fxb, h)
                        fr.add(prx2)
                    }
                }

                FlagPattern.DIAGONAL_LINE_SO_NE -> {
                    // A band from the lower hoist corner to the upper fly corner. fx, one eighth
                    // of the longer side, is how far the band's edges start from each corner: fmax
                    // = 300 gives 37.5.
                    val fx = fmax * 0.25f / 2f
                    val path = newPathLine(0f, h, fx, h)
                    path.lineTo(w, fx)
                    path.lineTo(w, 0f)
                    path.lineTo(w - fx, 0f)
                    path.lineTo(0f, h - fx)
                    path.lineTo(0f, h)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(fx, h)
                        prx.lineTo(w, fx)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(0f, h - fx)
                        prx2.lineTo(w - fx, 0f)
                        fr.add(prx2)
                    }
                }

                FlagPattern.DIAGONAL_LINE_NO_SE -> {
                    // saltire
                    val fx = fmax * 0.25f / 2f
                    val path = newPathLine(0f, 0f, 0f, fx)
                    path.lineTo(w - fx, h)
                    path.lineTo(w, h)
                    path.lineTo(w, h - fx)
                    path.lineTo(fx, 0f)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(0f, fx)
                        prx.lineTo(w - fx, h)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(fx, 0f)
                        prx2.lineTo(w, h - fx)
                        fr.add(prx2)
                    }
                }

                FlagPattern.TRIANGLE -> {
                    // A triangle on the hoist with its tip at 40% of the width, at mid-height.
                    val fx = w * 0.4f
                    val path = newPathAt(0f, 0f)
                    path.lineTo(fx, h / 2f)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = newBuilderLine(0f, 0f, fx, h / 2f)
                        prx.lineTo(0f, h)
                        fr.add(prx)
                    }
                }

                FlagPattern.TRAPEZOID -> {
                    // A four-sided hoist shape whose fly side, at x = fx, spans the middle third
                    // of the height.
                    val fx = floor(w * 0.26666668f)
                    val path = newPathAt(0f, 0f)
                    path.lineTo(fx, h / 3f)
                    path.lineTo(fx, 2f * h / 3f)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = newBuilderLine(0f, 0f, fx, h / 3f)
                        prx.lineTo(fx, 2f * h / 3f)
                        prx.lineTo(0f, h)
                        fr.add(prx)
                    }
                }

                FlagPattern.SERRATED_STRIPE -> {
                    // zigzag
                    val fx = w * 0.3f
                    // fy is the depth of each tooth (8% of the longer side) and fq the height of
                    // each of the eight teeth. For w = 300 and h = 200: fx = 90, fy = 24 and fq =
                    // 25, so the tips sit at x = 114 and y = 12.5, 37.5 and so on up to 187.5.
                    val fy = fmax * 0.16f * 0.5f
                    val fq = h / 8
                    val path = Path()
                    path.moveTo(0f, 0f)
                    path.moveTo(fx, 0f)
                    val fts = 8
                    // Each pass goes out to the tip at mid-tooth and back to x = fx at the tooth's
                    // bottom, so after eight passes the path reaches (fx, h).
                    for (i in 0 until fts) {
                        val yy = i * fq
                        path.lineTo(fx + fy, yy + fq / 2f)
                        path.lineTo(fx, (i + 1) * fq)
                    }
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(fx, 0f)
                        val fts = 8
                        for (i in 0 until fts) {
                            prx.lineTo(fx + fy, i * fq + fq / 2f)
                            prx.lineTo(fx, (i + 1) * fq)
                        }
                        fr.add(prx)
                    }
                }

                FlagPattern.CIRCLE -> {
                    // The radius is 23% of the shorter side: a 300 × 200 area gives a circle of
                    // radius 46 around the centre.
                    val fx = 0.23f * fw
                    val rect = RectF(w / 2 - fx, h / 2 - fx, w / 2 + fx, h / 2 + fx)
                    val path = Path()
                    path.addArc(rect, 0f, 360f)
                    fs.add(path)
                    if (fl) {
                        // The border is a copy of the circle itself, since the whole circumference
                        // lies inside the field.
                        for (pa in fs) {
                            val prx = PathBuilder()
                            prx.set(pa)
                            fr.add(prx)
                        }
                    }
                }

                FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE -> {
                    // saltire and cross inside the canton
                    val fb = floor(fmax * 0.1f)
                    val fy = floor(w * 0.5f)
                    val fyi = floor(0.5f * h)
                    val fx = fb / 2
                    val cx = fy / 2
                    val cy = fyi / 2
                    val x1 = cx - fx
                    val y1 = cy - fx
                    val delta = floor(fmax * 0.07f)
                    val x11 = floor((fy - delta) / 2f)
                    val y11 = floor((fyi - delta) / 2f)
                    // The saltire outline starts at the top-left, runs to each canton corner in
                    // turn and passes the four notches near the centre.
                    val path = newPathLine(0f, 0f, fx, 0f)
                    path.lineTo(cx, y1)
                    val xr = fy - fx
                    path.lineTo(xr, 0f)
                    path.lineTo(fy, 0f)
                    path.lineTo(fy, fx)
                    path.lineTo(fy - x1, cy)
                    val yb = fyi - fx
                    path.lineTo(fy, yb)
                    path.lineTo(fy, fyi)
                    path.lineTo(xr, fyi)
                    path.lineTo(cx, fyi - y1)
                    path.lineTo(fx, fyi)
                    path.lineTo(0f, fyi)
                    path.lineTo(0f, yb)
                    path.lineTo(x1, cy)
                    path.lineTo(0f, fx)
                    // The path returned by the helper receives the upright cross outline and is
                    // added as a second fill path.
                    val pr2 = lineToAndAddPath(path, 0f, 0f, fs, path)

                    pr2.moveTo(x11, 0f)
                    val x12 = x11 + delta
                    pr2.lineTo(x12, 0f)
                    pr2.lineTo(x12, y11)
                    pr2.lineTo(fy, y11)
                    val y12 = y11 + delta
                    pr2.lineTo(fy, y12)
                    pr2.lineTo(x12, y12)
                    pr2.lineTo(x12, fyi)
                    pr2.lineTo(x11, fyi)
                    pr2.lineTo(x11, y12)
                    pr2.lineTo(0f, y12)
                    pr2.lineTo(0f, y11)
                    pr2.lineTo(x11, y11)
                    pr2.lineTo(x11, 0f)
                    fs.add(pr2)
                    if (fl) {
                        // sx and sy are where the saltire's edges meet the upright cross arms. The
                        // edge from (0, fx) towards (x1, cy) rises y1 over x1, so at height y11 it
                        // is at x = (y11 − fx) × x1 / y1. With the numbers above sx = 24 × 60 / 35
                        // ≈ 41.1.
                        val sx = (y11 - fx) * x1 / y1
                        val sy = (x11 - fx) * y1 / x1
                        val prx = newBuilderLine(0f, fx, sx, y11)
                        // Each saltire edge is clipped to the canton quarter it runs through, so
                        // it stops where the upright cross begins instead of crossing it.
                        prx.clip = RectF(0f, 0f, x11, y11)
                        fr.add(prx)
                        val prxa = PathBuilder()
                        prxa.moveTo(fx, 0f)
                        prxa.lineTo(x11, sy)
                        prxa.clip = RectF(0f, 0f, x11, y11)
                        fr.add(prxa)
                        val prxb = PathBuilder()
                        prxb.moveTo(x12, sy)
                        prxb.lineTo(xr, 0f)
                        prxb.clip = RectF(x12, 0f, fy, y11)
                        fr.add(prxb)
                        val prxc = PathBuilder()
                        val sxr = fy - sx
                        prxc.moveTo(sxr, y11)
                        prxc.lineTo(fy, fx)
                        prxc.clip = RectF(x12, 0f, fy, y11)
                        fr.add(prxc)
                        val prxd = PathBuilder()
                        prxd.moveTo(sxr, y12)
                        prxd.lineTo(fy, yb)
                        prxd.clip = RectF(x12, y12, fy, fyi)
                        fr.add(prxd)
                        val prxe = PathBuilder()
                        val syb = fyi - sy
                        prxe.moveTo(x12, syb)
                        prxe.lineTo(xr, fyi)
                        prxe.clip = RectF(x12, y12, fy, fyi)
                        fr.add(prxe)
                        val prxf = PathBuilder()
                        prxf.moveTo(x11, syb)
                        prxf.lineTo(fx, fyi)
                        prxf.clip = RectF(0f, y12, x11, fyi)
                        fr.add(prxf)
                        val prxg = PathBuilder()
                        prxg.moveTo(sx, y12)
                        prxg.lineTo(0f, yb)
                        prxg.clip = RectF(0f, y12, x11, fyi)
                        fr.add(prxg)
                        // The last four builders are the inner corners of the upright cross,
                        // clipped to the whole canton.
                        val prxh = PathBuilder()
                        prxh.moveTo(x11, fyi)
                        prxh.lineTo(x11, y12)
                        prxh.lineTo(0f, y12)
                        prxh.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxh)
                        val pri = PathBuilder()
                        pri.moveTo(0f, y11)
                        pri.lineTo(x11, y11)
                        pri.lineTo(x11, 0f)
                        pri.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(pri)
                        val prxj = PathBuilder()
                        prxj.moveTo(x12, 0f)
                        prxj.lineTo(x12, y11)
                        prxj.lineTo(fy, y11)
                        prxj.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxj)
                        val prxk = PathBuilder()
                        prxk.moveTo(fy, y12)
                        prxk.lineTo(x12, y12)
                        prxk.lineTo(x12, fyi)
                        prxk.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxk)
                    }
                }

                FlagPattern.CROSS_ON_SQUARE -> {
                    // small cross inside the canton
                    val delta = floor(fmax * 0.07f)
                    val fy = floor(w * 0.3f)
                    val fyi = floor(0.42f * h)
                    val x11 = floor((fy - delta) / 2f)
                    val y11 = floor((fyi - delta) / 2f)
                    val path = newPathAt(x11, 0f)
                    val x12 = x11 + delta
                    path.lineTo(x12, 0f)
                    path.lineTo(x12, y11)
                    path.lineTo(fy, y11)
                    val y12 = delta + y11
                    path.lineTo(fy, y12)
                    path.lineTo(x12, y12)
                    path.lineTo(x12, fyi)
                    path.lineTo(x11, fyi)
                    path.lineTo(x11, y12)
                    path.lineTo(0f, y12)
                    path.lineTo(0f, y11)
                    path.lineTo(x11, y11)
                    path.lineTo(x11, 0f)
                    fs.add(path)
                    if (fl) {
                        // The border is the four inner L-shaped corners of the cross, each clipped
                        // to the canton.
                        val prx = newBuilderLine(x12, 0f, x12, y11)
                        prx.lineTo(fy, y11)
                        prx.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prx)
                        val prxa = PathBuilder()
                        prxa.moveTo(fy, y12)
                        prxa.lineTo(x12, y12)
                        prxa.lineTo(x12, fyi)
                        prxa.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxa)
                        val prxb = PathBuilder()
                        prxb.moveTo(x11, fyi)
                        prxb.lineTo(x11, y12)
                        prxb.lineTo(0f, y12)
                        prxb.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxb)
                        val prxc = PathBuilder()
                        prxc.moveTo(0f, y11)
                        prxc.lineTo(x11, y11)
                        prxc.lineTo(x11, 0f)
                        prxc.clip = RectF(0f, 0f, fy, fyi)
                        fr.add(prxc)
                    }
                }

                FlagPattern.TWO_HORIZONTAL_STRIPES -> {
                    // two horizontal stripes
                    val fy = floor(0.13f * h)
                    val fq = floor(h / 3f) - fy
                    val path = newPathLine(0f, fq, w, fq)
                    val fqb = fq + fy
                    path.lineTo(w, fqb)
                    path.lineTo(0f, fqb)
                    // The helper's returned path receives the second band and is added after it.
                    val path2 = lineToAndAddPath(path, 0f, fq, fs, path)
                    val fz = h - fq
                    val fzt = fz - fy
                    path2.moveTo(0f, fzt)
                    path2.lineTo(w, fzt)
                    path2.lineTo(w, fz)
                    path2.lineTo(0f, fz)
                    path2.lineTo(0f, fzt)
                    fs.add(path2)
                    if (fl) {
                        // Four lines: the top and bottom edge of each band.
                        val prx = PathBuilder()
                        prx.moveTo(0f, fq)
                        prx.lineTo(w, fq)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(0f, fqb)
                        val prx3 = lineToAndAddBuilder(prx2, w, fqb, fr, prx2)
                        prx3.moveTo(0f, fzt)
                        val prx4 = lineToAndAddBuilder(prx3, w, fzt, fr, prx3)
                        prx4.moveTo(0f, fz)
                        prx4.lineTo(w, fz)
                        fr.add(prx4)
                    }
                }

                FlagPattern.CROSS -> {
                    // cross through the middle of the flag
                    val delta = floor(fmax * 0.15f)
                    val x11 = floor((w - delta) / 2f)
                    val y11 = floor((h - delta) / 2f)
                    val path = newPathAt(x11, 0f)
                    val x12 = x11 + delta
                    path.lineTo(x12, 0f)
                    path.lineTo(x12, y11)
                    path.lineTo(w, y11)
                    val y12 = delta + y11
                    path.lineTo(w, y12)
                    path.lineTo(x12, y12)
                    path.lineTo(x12, h)
                    path.lineTo(x11, h)
                    path.lineTo(x11, y12)
                    path.lineTo(0f, y12)
                    path.lineTo(0f, y11)
                    path.lineTo(x11, y11)
                    path.lineTo(x11, 0f)
                    fs.add(path)
                    if (fl) {
                        // The border is the four inner corners of the cross. The arm ends lie on
                        // the flag border and are not stroked.
                        val prx = newBuilderLine(x12, 0f, x12, y11)
                        val prxa = lineToAndAddBuilder(prx, w, y11, fr, prx)
                        prxa.moveTo(w, y12)
                        prxa.lineTo(x12, y12)
                        val prxb = lineToAndAddBuilder(prxa, x12, h, fr, prxa)
                        prxb.moveTo(x11, h)
                        prxb.lineTo(x11, y12)
                        val prxc = lineToAndAddBuilder(prxb, 0f, y12, fr, prxb)
                        prxc.moveTo(0f, y11)
                        prxc.lineTo(x11, y11)
                        prxc.lineTo(x11, 0f)
                        fr.add(prxc)
                    }
                }

                // wavy band
                FlagPattern.WAVE -> {
                    // Inside this branch fw is redeclared as w/14, the width of a quarter wave. fy
                    // is the band thickness and fx the wave amplitude.
                    val fy = floor(h * 0.1f)
                    val fx = floor(fmax * 0.035f)
                    val fw = w / 14f
                    val path = Path()
                    // sy is the baseline of the upper edge. The first curve ends at 2fw and each
                    // of the three passes adds 4fw, so the edge ends at (8 + 6)fw = 14fw = w.
                    val sy = h * 0.65f - fx
                    path.moveTo(0f, sy)
                    path.quadTo(fw, sy - fx, fw * 2f, sy)
                    val rep = 3
                    for (i in 0 until rep) {
                        val ii = i * 4
                        // top
                        path.quadTo((ii + 3) * fw, sy + fx, (ii + 4) * fw, sy)
                        path.quadTo((ii + 5) * fw, sy - fx, (ii + 6) * fw, sy)
                    }
                    // The lower edge is the upper edge shifted down by fy and traced back from the
                    // fly to the hoist, which closes the band.
                    val fzy = sy + fy
                    path.lineTo(w, fzy)
                    for (i in rep - 1 downTo 0) {
                        val ii = i * 4
                        // bottom
                        path.quadTo((ii + 5) * fw, fzy - fx, (ii + 4) * fw, fzy)
                        path.quadTo((ii + 3) * fw, fzy + fx, (ii + 2) * fw, fzy)
                    }
                    path.quadTo(fw, fzy - fx, 0f, fzy)
                    path.lineTo(0f, sy - fx)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        // The border repeats the two wavy edges, without the straight ends at the
                        // hoist and the fly.
                        prx.moveTo(0f, sy)
                        prx.quadTo(fw, sy - fx, fw * 2f, sy)
                        for (i in 0 until rep) {
                            val ii = i * 4
                            prx.quadTo((ii + 3) * fw, sy + fx, (ii + 4) * fw, sy)
                            prx.quadTo((ii + 5) * fw, sy - fx, (ii + 6) * fw, sy)
                        }
                        fr.add(prx)

                        val prx2 = PathBuilder()
                        prx2.moveTo(w, fzy)
                        for (i in rep - 1 downTo 0) {
                            val ii = i * 4
                            prx2.quadTo((ii + 5) * fw, fzy - fx, (ii + 4) * fw, fzy)
                            prx2.quadTo((ii + 3) * fw, fzy + fx, (ii + 2) * fw, fzy)
                        }
                        prx2.quadTo(fw, fzy - fx, 0f, fzy)
                        fr.add(prx2)
                    }
                }

                FlagPattern.MIDLOW_HORIZONTAL_STRIPE -> {
                    // A band 10% of the height thick, centred at 70% of the height: h = 200 gives
                    // 130–150.
                    val fy = floor(h * 0.1f) / 2
                    val fq = floor(h * 0.7f)
                    val path = Path()
                    path.addRectangle(0f, fq - fy, w, fq + fy)
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(0f, fq - fy)
                        prx.lineTo(w, fq - fy)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(0f, fq + fy)
                        prx2.lineTo(w, fq + fy)
                        fr.add(prx2)
                    }
                }

                FlagPattern.DIAGONAL_LINE_SO_MID_NE -> {
                    // wedge
                    val fx = 0.666f * w
                    val fwi = fmax * 0.25f / 2f
                    val path = newPathLine(0f, h, fwi, h)
                    val paRatio = fx / h
                    val fKH = (paRatio * fwi + fwi) / 2
                    path.lineTo(fx + fKH, 0f)
                    path.lineTo(fx - fKH, 0f)
                    path.lineTo(0f, h - fwi)
                    path.close()
                    fs.add(path)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(fwi, h)
                        prx.lineTo(fx + fKH, 0f)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(0f, h - fwi)
                        prx2.lineTo(fx - fKH, 0f)
                        fr.add(prx2)
                    }
                }

                FlagPattern.RIGHT_FRAME -> {
                    // border
                    val fx = floor(fmax * 0.15f * 0.5f)
                    val fy = fx
                    val path = newPathLine(0f, 0f, w, 0f)
                    path.lineTo(w, h)
                    path.lineTo(0f, h)
                    path.lineTo(0f, h - fy)
                    path.lineTo(w - fx, h - fy)
                    path.lineTo(w - fx, fy)
                    path.lineTo(0f, fy)
                    path.close()
                    fs.add(path)
                    if (fl) {
                        // The border is the band's inner edge, drawn as a three-sided line.
                        val prx = newBuilderLine(0f, fy, w - fx, fy)
                        prx.lineTo(w - fx, h - fy)
                        prx.lineTo(0f, h - fy)
                        fr.add(prx)
                    }
                }

                FlagPattern.HEXAGON -> {
                    // A point-topped hexagon sized from the shorter side. fqy is its width, fqx
                    // its height and epsi the height of its vertical sides: fw = 200 gives 105,
                    // 125 and 65.
                    val fqy = fw * 0.525f
                    val fqx = fw * 0.625f
                    val epsi = fw * 0.325f
                    val x1 = w / 2 - fqy / 2
                    val x2 = w / 2 + fqy / 2
                    val y1 = h / 2 - epsi / 2
                    val y2 = h / 2 + epsi / 2
                    val path = Path()
                    // The top and bottom vertices use the floored centre, so they sit on a whole
                    // pixel column.
                    path.moveTo(floor((w / 2).toDouble()).toFloat(), h / 2 - fqx / 2)
                    path.lineTo(x2, y1)
                    path.lineTo(x2, y2)
                    path.lineTo(floor((w / 2).toDouble()).toFloat(), h / 2 + fqx / 2)
                    path.lineTo(x1, y2)
                    path.lineTo(x1, y1)
                    path.close()
                    fs.add(path)
                    if (fl) {
                        for (pa in fs) {
                            val prx = PathBuilder()
                            prx.set(pa)
                            fr.add(prx)
                        }
                    }
                }
            } // end of `when`

            // drawing shapes
            for (po in fs) {
                // Each fill path is moved into the area here, exactly once. Under FORCE_ALL_1_DIP
                // it is stroked as well, so the shape's whole outline gets the 1 dp line.
                po.offset(x, y)
                canvas.drawPath(po, bp)
                if ((borderStyle == BorderStyle.FORCE_ALL_1_DIP) && (fp != null)) {
                    canvas.drawPath(po, fp)
                }
            }

            // drawing shape border lines, each clipped to its own area
            if (borderStyle != BorderStyle.FORCE_ALL_1_DIP) {
                // Border lines are drawn only for the thin styles and only with a border colour.
                // Each line gets its own save, clipRect and restoreToCount, and the finally block
                // restores the save stack even if drawPath throws.
                val paintEmblem = fp
                if (fc != PaletteColor.NONE) {
                    if (paintEmblem != null) {
                        for (pa in fr) {
                            pa.offset(x, y)
                            // A segment without its own clip is clipped to the full flag
                            // rectangle. The segments are built anew on every call, so the offset
                            // below may move a stored clip in place.
                            val cRect = pa.clip ?: RectF(0f, 0f, w, h)
                            cRect.offset(x, y)
                            val sC = canvas.save()
                            canvas.clipRect(cRect)
                            try {
                                canvas.drawPath(pa, paintEmblem)
                            } finally {
                                canvas.restoreToCount(sC)
                            }
                        } // for
                    }
                }
            }
        }

        // With autoReorderSymbols set, resolveConflicts(flag.symbols) is drawn instead of the symbol
        // list itself. The index ii still counts positions in the list actually drawn.
        val symbols =
            if (autoReorderSymbols) {
                // resolveConflicts can move some symbols to the front of the list, so they are
                // drawn first and end up beneath the others.
                resolveConflicts(flag.symbols)
            } else {
                flag.symbols
            }
        // ii counts every entry, including skipped Emblem.none ones, so it stays aligned with
        // selectedSymbolIndex.
        for ((ii, symbol) in symbols.withIndex()) {
            if (symbol.type != Emblem.none) {
                // A symbol is not dimmed when nothing is highlighted. With SYMBOL highlighted,
                // only a non-null selectedSymbolIndex that differs from ii dims it: index 1 dims
                // symbols 0 and 2 but not 1, and null dims none. Any other highlighted group dims
                // every symbol.
                drawSymbol(canvas, symbol, flag, area, borderStyle,
                    (highlightedItemGroup != PartGroup.NONE) &&
                            (highlightedItemGroup != PartGroup.SYMBOL || ((selectedSymbolIndex != null) && (selectedSymbolIndex != ii))), context)
            }
        } // for

        // Texts are drawn in list order after all symbols, so they lie on top. Blank contents are
        // skipped, and the TEXT dimming rule mirrors the symbol rule, using selectedTextIndex.
        for ((ii, text) in flag.texts.withIndex()) {
            if (!text.contents.isBlank()) {
                drawLabel(canvas, text, area, borderStyle,
                    (highlightedItemGroup != PartGroup.NONE) &&
                            (highlightedItemGroup != PartGroup.TEXT || ((selectedTextIndex != null) && (selectedTextIndex != ii))))
            }
        }

        // The clip is released before the border is drawn, so the outline stroke is not cut in
        // half by the clip.
        if (!clipPath.isEmpty) {
            canvas.restore()
        }

        // Flag border
        if (borderStyle != BorderStyle.FORCE_ALL_1_DIP) {

            // The border is always black, and it dims whenever anything at all is highlighted. The
            // layers, by contrast, stay bright for their own group.
            val p = when (borderStyle) {
                BorderStyle.DEFAULT_THIN_1_PIXEL -> {
                paintFactory.getHairlinePaint(PaletteColor.BLACK, if (highlightedItemGroup != PartGroup.NONE)
                        alphaSelected else alphaNormal) }

                BorderStyle.DEFAULT_THIN_1_DIP -> {
                    paintFactory.getStrokePaint(PaletteColor.BLACK, if (highlightedItemGroup != PartGroup.NONE)
                        alphaSelected else alphaNormal) }

                BorderStyle.FORCE_ALL_1_DIP -> {
                    paintFactory.getStrokePaint(PaletteColor.BLACK, if (highlightedItemGroup != PartGroup.NONE)
                    alphaSelected else alphaNormal) }
            }

            // clipPath is already in canvas coordinates, so the border lines up with the clipped
            // layers.
            canvas.drawPath(clipPath, p)
        }
    }

    /**
     * Renders a pattern with given design into specified canvas area.
     *
     * Draws one flag design into a canvas area. Every path is first built with its origin at the
     * top-left of the area and shifted by the bounds offset just before drawing. The paint factory
     * supplies all paints, and the two alpha levels choose between the normal and the pressed alpha.
     */
    private fun drawPattern(
        canvas: Canvas, design: FlagDesign, bounds: Bounds,
        strokeMode: BorderStyle, mirrorBelow: Boolean, iconMode: Boolean,
        isPressed: Boolean,
    ) {
        // Stroke paint for the field. FORCE_ALL_1_DIP always gets a plain stroke. Otherwise colour
        // NONE gives null, a thickness above MINIMUM gives a thick stroke sized from the longer
        // side, and MINIMUM gives a plain stroke (dp style) or a hairline (pixel style). drawShape
        // follows the same rules.
        val strokePaint =
            if (strokeMode == BorderStyle.FORCE_ALL_1_DIP) {
                paintFactory.getStrokePaint(design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal)
            } else if (design.stripesBorderColor == PaletteColor.NONE || design.stripesBorderThickness != LineThickness.MINIMUM
                || strokeMode != BorderStyle.DEFAULT_THIN_1_DIP) {
                if (design.stripesBorderColor == PaletteColor.NONE || design.stripesBorderThickness != LineThickness.MINIMUM
                    || strokeMode != BorderStyle.DEFAULT_THIN_1_PIXEL) {
                    if (design.stripesBorderColor != PaletteColor.NONE) {
                        paintFactory.getThickStrokePaint(
                            design.stripesBorderColor, design.stripesBorderThickness,
                            max(bounds.width, bounds.height), if (isPressed) alphaSelected else alphaNormal
                        )
                    } else null
                } else {
                    paintFactory.getHairlinePaint(
                        design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal
                    )
                }

            } else
                paintFactory.getStrokePaint(design.stripesBorderColor, if (isPressed) alphaSelected else alphaNormal)

        // This paint marks seams between equally coloured fields, and it exists only when
        // mirrorBelow asks for such seams.
        val defaultPaint =
            if (mirrorBelow)
                paintFactory.getDefaultPaint(if (isPressed) alphaSelected else alphaNormal)
            else
                null

        val width = bounds.width
        val height = bounds.height

        // construct all paths - first the backgrounds (stripes)
        val basicPaths = ArrayList<Path>()
        // basicPaths[i] is filled with stripeColors[i], so the order in which fields are added
        // decides their colours. detailPaths holds the separators between fields, and the seam
        // checks index it by position, so its order matters too. selectPaths holds copies of the
        // separators between equally coloured neighbours.
        val detailPaths = ArrayList<Path>()
        val selectPaths = ArrayList<Path>()

        // stripe types and main designs are dispatched by their ordinal
        when (design.stripesType.ordinal) {
            // A single field, whose outline is chosen by the main design's ordinal.
            0 -> {
                // single field, shaped by the main design
                when (design.mainDesign.ordinal) {
                    // One equal segment at index 0, built by the slanted builder, gives the single
                    // notched field.
                    3 -> {
                        val innerPath = Path()
                        drawSlantedSegment(
                            innerPath, Path(), bounds, design.stripesType, SplitRatio.EQUAL, 1, 0
                        )
                        basicPaths.add(innerPath)
                    }
                    // Traces the same five points as drawFlag's NEPAL clip path.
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
                    5 -> {
                        // body with seven teeth on the right side
                        val toothHeight = 0.85f * height / 7
                        val toothStep = 0.025f * height + toothHeight
                        // inset is 1% of the width. It is the thickness of the bands drawn instead
                        // of lines in the non-forced style.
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
                        // Under FORCE_ALL_1_DIP five straight lines are stroked. Otherwise the
                        // same positions get thin filled bands, which the border step paints with
                        // a solid paint.
                        if (strokeMode == BorderStyle.FORCE_ALL_1_DIP) {
                            val leftLine = Path()
                            // leftX is one tooth height. It serves as the x of the left line and
                            // as the y of the top line.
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
                            // An outer comb plus an inner comb inset on every side, traced the
                            // opposite way, so the winding fill leaves only a rim of width inset.
                            // For w = 300 the rim is 3 px wide.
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
                            // Each band is a rectangle of width inset just inside the matching
                            // line of the forced style. With w = 300 and h = 140 (tooth height
                            // 17), the left band spans x = 14 to 17.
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
                    // Like ordinal 3, but built by the vertical segment builder.
                    8 -> {
                        val innerPath = Path()
                        drawVerticalSegment(
                            innerPath, Path(), bounds, design.stripesType, SplitRatio.EQUAL, 1, 0
                        )
                        basicPaths.add(innerPath)
                    }
                    else -> {
                        // Any other main design gets a plain rectangle the size of the bounds.
                        val innerPath = Path()
                        innerPath.addRectangle(0f, 0f, bounds.width, bounds.height)
                        basicPaths.add(innerPath)
                    }
                }
            }
            1 -> {
                // horizontal stripes
                if (design.mainDesign == MainDesign.SWALLOWTAIL || design.mainDesign == MainDesign.TILTED_SWALLOWTAIL) {
                    // Notched stripes come from the segment builders. Each gapPath is the
                    // separator below its stripe and stays empty for the last one.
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
                        // Seam i lies between stripe i and stripe i + 1. The size guard keeps the
                        // lookup inside detailPaths when icon mode kept only two separators.
                        for (i in 0 until design.effectiveStripeCount) {
                            if (design.stripeColors.size > (i + 1) && i < detailPaths.size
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
                    // ratioParts gives each stripe's share in cells. computeCellLayout sizes the
                    // cells from the ratio's total, so a running sum of parts times the cell
                    // height gives each stripe's edges.
                    val propor = design.stripesProportion.ratioParts
                    for (i in 0 until stripeCount) {
                        // With parts [1, 2, 1] and cellHeight 40, stripe 1 runs from 40 × 1 = 40
                        // to 40 × 3 = 120. With EQUAL it would run from 40 to 80.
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
                        // Icon mode outlines the first two stripes fully and the third on three
                        // sides, with its bottom open. With more than four stripes, later stripes
                        // get only their sides. Otherwise the last stripe gets three sides with
                        // its top open. Dots added later mark where stripes are left out.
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
                                        // last() is the separator just added for this stripe.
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
                            if (design.stripeColors.size > (i + 1) && i < detailPaths.size
                                && design.stripeColors[i + 1] == design.stripeColors[i]
                            ) {
                                val selectPath = Path()
                                selectPath.addPath(detailPaths[i])
                                selectPaths.add(selectPath)
                            }
                        }
                    }
                } else {
                    // Same as the horizontal case with x and y swapped: edges are running sums of
                    // ratio parts times the cell width.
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
            // Quarters go clockwise from the top-left, and the four separators run from the centre
            // in the same rotation. Separator i lies between quarter i and quarter i + 1, and
            // separator 3 lies between the last quarter and the first.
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
                    for (i in 0 until 3) {
                        if (design.stripeColors.size > (i + 1)
                            && design.stripeColors[i + 1] == design.stripeColors[i]
                        ) {
                            val selectPath = Path()
                            selectPath.addPath(detailPaths[i])
                            selectPaths.add(selectPath)
                        }
                    }
                    // The last separator closes the ring, between quarter 3 and quarter 0.
                    if (design.stripeColors.size >= 4 && design.stripeColors[0] == design.stripeColors[3])
                    {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[3])
                        selectPaths.add(selectPath)
                    }
                }
            }
            // The upper triangle takes colour 0 and the lower colour 1. The only separator is the
            // rising diagonal.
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
            // Colour 0 fills the lower triangle and colour 1 the upper one. The separator is the
            // falling diagonal.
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
            8 -> {
                // large field with three blocks in the lower right
                val divisor = 3f
                // For 300 × 200: h1 = floor(42) = 42 is the block width, h2 = 174 is where the
                // blocks start, v2 = floor(133.2) = 133 and v1 = 67 is their top. The blocks span
                // 174–216, 216–258 and 258–300.
                val h1 = floor(0.42f * width / divisor)
                val v2 = floor(0.666f * height)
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
                    // That L is marked if any block has the large field's colour.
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
            9 -> {
                // narrow pale on the left, two pales next to it
                val horizStripeSpacing = floor(max(width, height) * 0.075f)
                val divisor = 2f
                val vertStripeSpacing = floor(0.3f * width / divisor)
                val outerPart = Path()
                outerPart.addRectangle(0f, 0f, horizStripeSpacing, height)
                val secondEnd = divisor * vertStripeSpacing + horizStripeSpacing
                outerPart.addRectangle(secondEnd, 0f, width, height)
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
                    // The third separator lies between the third pale (colour 2) and the outer
                    // field (colour 0).
                    if (design.stripeColors.size >= 3
                        && design.stripeColors[2] == design.stripeColors[0]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[2])
                        selectPaths.add(selectPath)
                    }
                }
            }
            12 -> {
                // alternating columns in staggered halves, blocks on the diagonal
                val divisor = 2f
                val halfWidth = width / divisor
                val evenColumnsPath = Path()
                // Each half is split into six columns: w = 300 gives columns 25 wide.
                val columnWidth = halfWidth / 6
                // Columns 0, 2 and 4 fill the top-left quarter and are copied, shifted by half the
                // width and height, into the bottom-right quarter. The odd columns built next take
                // the other colour.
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
                // The top-right and bottom-left quarters hold a 2 × 2 checker of blocks: colour 2
                // on one diagonal, colour 3 on the other.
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
                    // Equal column colours mark all column separators, and equal block colours
                    // mark the four block separators. When all four colours are equal, the two
                    // centre lines are marked as well.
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
            13 -> {
                // eight triangles meeting in the center
                val divisor = 2f
                val centerX = width / divisor
                val centerY = height / divisor
                // Eight triangles around the centre, clockwise from the left half of the top-left
                // quadrant. Separator i lies between triangle i and i + 1, and the last separator
                // between the eighth triangle and the first.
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
                    if (design.stripeColors.size >= 8 && design.stripeColors[0] == design.stripeColors[7]) {
                        val selectPath = Path()
                        selectPath.addPath(detailPaths[7])
                        selectPaths.add(selectPath)
                    }
                }
            }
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
                // The first separator is the L around both small fields, so it borders the large
                // field and each small one.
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
            16 -> {
                // two narrow pales on the left, wide remainder
                val divisor = 2f
                // For w = 300 each narrow pale is floor(37.5) = 37 wide, so the remainder starts
                // at 74.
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
            18 -> {
                // chessboard of 5 x 5 cells
                val rectsLeft = Path()
                // Cells with an even i + j get colour 0, 13 of the 25. The other 12 get colour 1.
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
                // One path holds all inner grid lines, each spanning the full bounds.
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
            19 -> {
                // chessboard of 7 x 5 cells
                val rectsLeft = Path()
                // 7 × 5 cells: 18 have an even i + j and 17 an odd one.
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

        // Icon mode adds three dots of radius 0.5 dp, 3 dp apart, centred on the boundary three
        // cells in. They run down the middle column for ordinal 1 and along the middle row for
        // ordinal 2, and are drawn with the separators.
        if (iconMode)
            when (design.stripesType.ordinal) {
                1 -> {
                    // three dots below the shown stripes
                    val dotsPath = Path()
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3) - VisibilityUtils.dpToPx(3f),
                            VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3),
                            VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth / 2, bounds.cellHeight.times(3) + VisibilityUtils.dpToPx(3f),
                            VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    detailPaths.add(dotsPath)
                }
                2 -> {
                    // three dots beside the shown stripes
                    val dotsPath = Path()
                    dotsPath.addCircle(bounds.cellWidth.times(3) - VisibilityUtils.dpToPx(3f),
                            bounds.cellHeight / 2, VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth.times(3), bounds.cellHeight / 2,
                            VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    dotsPath.addCircle(bounds.cellWidth.times(3) + VisibilityUtils.dpToPx(3f), bounds.cellHeight / 2,
                            VisibilityUtils.dpToPx(0.5f), Path.Direction.CW)
                    detailPaths.add(dotsPath)
                }
            }

        // create segment
        val segmentPath: Path? =
            when (design.mainDesign.ordinal) {
                // The whole notched outline (index -1), already in canvas coordinates, is kept to
                // clip the separators and seams so they do not cross the notch.
                3 -> {
                    val innerPath = Path()
                    drawSlantedSegment(
                            innerPath, Path(), bounds, design.stripesType, design.stripesProportion,
                            design.stripeCount, -1
                    )
                    innerPath.offset(bounds.left, bounds.top)
                    innerPath
                }
                8 -> {
                    val innerPath = Path()
                    drawVerticalSegment(
                            innerPath, Path(), bounds, design.stripesType, design.stripesProportion,
                            design.stripeCount, -1
                    )
                    innerPath.offset(bounds.left, bounds.top)
                    innerPath
                }
                else -> null
            }


        // draw backgrounds (stripes) first
        var i = 0
        // Each field is filled with the colour at its position, and a missing colour falls back to
        // fallbackColor. Under FORCE_ALL_1_DIP each field is also stroked, except in icon mode.
        for (innerPath in basicPaths) {
            val listColors = design.stripeColors
            val fillPaint = paintFactory.getFillPaint(
                listColors.getOrElse(i) { fallbackColor }, if (isPressed) alphaSelected else alphaNormal
            )
            innerPath.offset(bounds.left, bounds.top)
            canvas.drawPath(innerPath, fillPaint)
            if (strokeMode == BorderStyle.FORCE_ALL_1_DIP)
                if (!iconMode && strokePaint != null)
                    canvas.drawPath(innerPath, strokePaint)
            i++
        }

        // draw stripes borders
        if ((strokeMode != BorderStyle.FORCE_ALL_1_DIP && design.stripesBorderColor != PaletteColor.NONE) || iconMode ||
                design.mainDesign == MainDesign.VENETO) {
            // Separators are drawn when a border colour is set outside the forced style, in icon
            // mode, or for VENETO. Each is clipped to the field rectangle and, for the notched
            // designs, to segmentPath; finally restores the save stack.
            if (strokePaint != null) {
                for (innerPath in detailPaths) {
                    innerPath.offset(bounds.left, bounds.top)
                    val clipBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
                    clipBounds.offset(bounds.left, bounds.top)
                    val count: Int = canvas.save()
                    canvas.clipRect(clipBounds)
                    try {
                        if (segmentPath != null)
                            canvas.clipPath(segmentPath)
                        // The comb's bands are closed shapes, so outside the forced style they are
                        // painted with a solid paint in the border colour rather than stroked.
                        if (design.mainDesign == MainDesign.VENETO && strokeMode != BorderStyle.FORCE_ALL_1_DIP) {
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
            // Seam marks are drawn last, over the fills and separators, and only when the stripes
            // have no border colour of their own.
            if (design.stripesBorderColor == PaletteColor.NONE) {
                if (defaultPaint != null) {
                    for (innerPath in selectPaths) {
                        innerPath.offset(bounds.left, bounds.top)
                        val clipBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
                        clipBounds.offset(bounds.left, bounds.top)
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

    /**
     * Draws the design's back shape inside [bounds]: the filled pieces first, then the
     * border lines, each clipped to its own rectangle or to the whole bounds.
     */
    private fun drawShape(
        canvas: Canvas,
        design: FlagDesign,
        bounds: Bounds,
        borderStyle: BorderStyle,
        selected: Boolean,
    ) {
        val fillColor = design.backShapeColor
        val alphaLevel =
            if (selected) alphaSelected
            else alphaNormal
        // One fill paint, in the back shape colour and dimming, serves every piece of the back
        // shape.
        val fillPaint = paintFactory.getFillPaint(fillColor, alphaLevel)
        // Same rules as drawPattern's stroke paint. The forced style gets a plain stroke.
        // Otherwise colour NONE gives null, MINIMUM gives a plain stroke (dp style) or a hairline
        // (pixel style), and a thicker line gives a thick stroke sized from the longer side.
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
            strokePaint = paintFactory.getThickStrokePaint(
                design.backShapeBorderColor,
                design.backShapeBorderThickness,
                max(bounds.width, bounds.height),
                alphaLevel,
            )
        } else {
            strokePaint = null
        }

        val width = bounds.width
        val height = bounds.height
        // size, the longer side, sets band widths. inner, the shorter side, sets the square around
        // the small cross.
        val size = max(width, height)
        val inner = min(width, height)

        // Border builders are made only when they could be drawn: always in the forced style,
        // otherwise only with a border colour.
        val isBorderVisible =
            BorderStyle.FORCE_ALL_1_DIP === borderStyle || PaletteColor.NONE != design.backShapeBorderColor

        val fillPaths = ArrayList<Path>()
        // Fill pieces go into fillPaths and border lines into border. Each builder can carry its
        // own clip rectangle.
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

                val path = newPathAt(x, 0f)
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

                // The border is the four inner corners of the cross. The arm ends lie on the flag
                // border.
                if (isBorderVisible) {
                    val border1 = newBuilderLine(right, 0f, right, y)
                    val border2 = lineToAndAddBuilder(border1, width, y, border, border1)
                    border2.moveTo(width, bottom)
                    border2.lineTo(right, bottom)
                    val border3 = lineToAndAddBuilder(border2, right, height, border, border2)
                    border3.moveTo(x, height)
                    border3.lineTo(x, bottom)
                    val border4 = lineToAndAddBuilder(border3, 0f, bottom, border, border3)
                    border4.moveTo(0f, y)
                    border4.lineTo(x, y)
                    border4.lineTo(x, 0f)
                    border.add(border4)
                }
            }
            2 -> {
                // Cross with the vertical bar shifted towards the hoist.
                val cross = floor(size * 0.15f)
                // Same arms as the centred cross, but the upright starts at 28% of the width: w =
                // 300 gives x = 84.
                val x = floor(0.28f * width)
                val y = floor((height - cross) / 2.0f)

                val path = newPathAt(x, 0f)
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
                    val border1 = newBuilderLine(right, 0f, right, y)
                    val border2 = lineToAndAddBuilder(border1, width, y, border, border1)
                    border2.moveTo(width, bottom)
                    border2.lineTo(right, bottom)
                    val border3 = lineToAndAddBuilder(border2, right, height, border, border2)
                    border3.moveTo(x, height)
                    border3.lineTo(x, bottom)
                    val border4 = lineToAndAddBuilder(border3, 0f, bottom, border, border3)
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
                    if (flagRatio >= MainDesign.RECTANGULAR_10_7.ratio) flagRatio * barWidth
                    else barWidth
                val offset = floor(cross + slant - barWidth / 2.0f * cross / (height / 2.0f))

                val path = newPathAt(0f, 0f)
                val halfHeight = height / 2
                path.lineTo(cross, halfHeight)
                path.lineTo(0f, height)
                path.lineTo(slant, height)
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
                    // The border is the inner edges of the Y. The ends at the hoist lie on the
                    // flag border.
                    val border1 = newBuilderLine(0f, 0f, cross, halfHeight)
                    val border2 = lineToAndAddBuilder(border1, 0f, height, border, border1)
                    border2.moveTo(slant, height)
                    border2.lineTo(offset, bandBottom)
                    val border3 = lineToAndAddBuilder(border2, width, bandBottom, border, border2)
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
                val halfWideWidth = halfWidth - crossWideSize
                val halfWideHeight = halfHeight - crossWideSize

                val path = newPathLine(0f, 0f, crossWideSize, 0f)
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
                    // The border is the four inner V edges. The arm ends at the corners lie on the
                    // flag border.
                    val border1 = newBuilderLine(crossWideSize, 0f, halfWidth, halfWideHeight)
                    val border2 = lineToAndAddBuilder(border1, rightInset, 0f, border, border1)
                    border2.moveTo(width, crossWideSize)
                    border2.lineTo(rightCenter, halfHeight)
                    val border3 = lineToAndAddBuilder(border2, width, bottomInset, border, border2)
                    border3.moveTo(rightInset, height)
                    border3.lineTo(halfWidth, bottomCenter)
                    val border4 = lineToAndAddBuilder(border3, crossWideSize, height, border, border3)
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

                val path = newPathLine(0f, 0f, crossWideSize, 0f)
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
                val path1 = lineToAndAddPath(path, 0f, 0f, fillPaths, path)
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
                    // beta and alpha are where the saltire's edges meet the upright cross. The
                    // edge from (0, crossWideSize) rises halfWideHeight over halfWideWidth, so it
                    // reaches height y at x = beta. The edge from (crossWideSize, 0) reaches x at
                    // height alpha.
                    val beta = (y - crossWideSize) * halfWideWidth / halfWideHeight
                    val alpha = (x - crossWideSize) * halfWideHeight / halfWideWidth
                    val border1 = newBuilderLine(0f, crossWideSize, beta, y)
                    // Each saltire edge is clipped to the quarter between the cross arms it runs
                    // through, so it stops at the upright cross.
                    border1.clip = RectF(0f, 0f, x, y)
                    border.add(border1)
                    val border2 = PathBuilder()
                    border2.moveTo(crossWideSize, 0f)
                    border2.lineTo(x, alpha)
                    border2.clip = RectF(0f, 0f, x, y)
                    border.add(border2)
                    val border3 = PathBuilder()
                    border3.moveTo(crossRight, alpha)
                    border3.lineTo(rightInset, 0f)
                    border3.clip = RectF(crossRight, 0f, width, y)
                    border.add(border3)
                    val border4 = PathBuilder()
                    val rightBeta = width - beta
                    border4.moveTo(rightBeta, y)
                    border4.lineTo(width, crossWideSize)
                    border4.clip = RectF(crossRight, 0f, width, y)
                    border.add(border4)
                    val border5 = PathBuilder()
                    border5.moveTo(rightBeta, crossBottom)
                    border5.lineTo(width, bottomInset)
                    border5.clip = RectF(crossRight, crossBottom, width, height)
                    border.add(border5)
                    val border6 = PathBuilder()
                    val bottomAlpha = height - alpha
                    border6.moveTo(crossRight, bottomAlpha)
                    border6.lineTo(rightInset, height)
                    border6.clip = RectF(crossRight, crossBottom, width, height)
                    border.add(border6)
                    val border7 = PathBuilder()
                    border7.moveTo(x, bottomAlpha)
                    border7.lineTo(crossWideSize, height)
                    border7.clip = RectF(0f, crossBottom, x, height)
                    border.add(border7)
                    val border8 = PathBuilder()
                    border8.moveTo(beta, crossBottom)
                    border8.lineTo(0f, bottomInset)
                    border8.clip = RectF(0f, crossBottom, x, height)
                    border.add(border8)
                    val border9 = PathBuilder()
                    border9.moveTo(x, height)
                    border9.lineTo(x, crossBottom)
                    // The last four builders are the inner corners of the upright cross.
                    val border10 = lineToAndAddBuilder(border9, 0f, crossBottom, border, border9)
                    border10.moveTo(0f, y)
                    border10.lineTo(x, y)
                    val border11 = lineToAndAddBuilder(border10, x, 0f, border, border10)
                    border11.moveTo(crossRight, 0f)
                    border11.lineTo(crossRight, y)
                    val border12 = lineToAndAddBuilder(border11, width, y, border, border11)
                    border12.moveTo(width, crossBottom)
                    border12.lineTo(crossRight, crossBottom)
                    border12.lineTo(crossRight, height)
                    border.add(border12)
                }
            }
            6 -> {
                // Triangle from the hoist edge to the middle of the fly edge.
                val path = newPathAt(0f, 0f)
                val halfHeight = height / 2
                path.lineTo(width, halfHeight)
                path.lineTo(0f, height)
                path.lineTo(0f, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(0f, 0f, width, halfHeight)
                    border1.lineTo(0f, height)
                    border.add(border1)
                }
            }
            7 -> {
                // Triangle from the fly edge to the middle of the hoist edge.
                val path = newPathAt(width, 0f)
                val halfHeight = height / 2
                path.lineTo(0f, halfHeight)
                path.lineTo(width, height)
                path.lineTo(width, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(width, 0f, 0f, halfHeight)
                    border1.lineTo(width, height)
                    border.add(border1)
                }
            }
            8 -> {
                // Two side triangles meeting at the bottom center.
                val path = newPathLine(0f, 0f, 0f, height)
                val halfWidth = width / 2
                path.lineTo(halfWidth, height)
                val path1 = lineToAndAddPath(path, 0f, 0f, fillPaths, path)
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
                // A triangle with its top edge from 23% to 80% of the width and its third vertex
                // below the right end of that edge, on the bottom edge. w = 300 gives 69 and 240.
                val stripeMargin = floor(0.23f * width)
                val stripeWidth = floor(0.8f * width)

                val path = newPathLine(stripeMargin, 0f, stripeWidth, height)
                path.lineTo(stripeWidth, 0f)
                path.lineTo(stripeMargin, 0f)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(stripeMargin, 0f, stripeWidth, height)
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
                    val border1 = newBuilderLine(normCenterX, normTopY, normRightX, normCenterY)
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

                val path = newPathAt(widthF, sqUy)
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
                    val border1 = newBuilderLine(widthF, sqUy, widthF, barBottom)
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
                path.addRectangle(0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            13 -> {
                // A canton of 30% of the width and 42% of the height: the proportions drawSymbol
                // uses for TOP_LEFT symbols on PatternStyle.SQUARE.
                val rectWidth = floor(width * 0.3f)
                val rectHeight = floor(height * 0.42f)
                val path = Path()
                path.addRectangle(0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            14, 21 -> {
                // Wavy bands: three for THREE_WAVES, otherwise the lower two.
                val waveDiff = floor(height * 0.1f)
                val waveAmp = floor(size * 0.035f)
                val waveWidth = width / 18
                val count =
                    if (design.backShape == PatternStyle.THREE_WAVES) 0
                    else 1

                val path = Path()
                for (row in count until 3) {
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
                    for (wave in 3 downTo 0) {
                        val step = wave * 4
                        path.quadTo((step + 5) * waveWidth, lower - waveAmp, (step + 4) * waveWidth, lower)
                        path.quadTo((step + 3) * waveWidth, lower + waveAmp, (step + 2) * waveWidth, lower)
                    }
                    path.quadTo(waveWidth, lower - waveAmp, 0f, lower)
                    path.lineTo(0f, crest)
                }
                fillPaths.add(path)

                if (isBorderVisible) {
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
                val path = newPathLine(0f, 0f, width, 0f)
                path.lineTo(width, stripeHeight)
                path.lineTo(0f, stripeHeight)
                val path1 = lineToAndAddPath(path, 0f, 0f, fillPaths, path)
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
                val path = newPathAt(0f, baseY)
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
                val path = newPathAt(normX, normY)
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
                    // The border is both edges of each ray and spike, since they all lie inside
                    // the field.
                    val border1 = newBuilderLine(0f, spikeInner, normX, normY)
                    val border2 = lineToAndAddBuilder(border1, 0f, spikeOuter, border, border1)
                    border2.moveTo(firstRayStart, 0f)
                    border2.lineTo(normX, normY)
                    val border3 = lineToAndAddBuilder(border2, firstRayEnd, 0f, border, border2)
                    border3.moveTo(secondRayStart, 0f)
                    border3.lineTo(normX, normY)
                    val border4 = lineToAndAddBuilder(border3, secondRayEnd, 0f, border, border3)
                    border4.moveTo(thirdRayEnd, 0f)
                    border4.lineTo(normX, normY)
                    val border5 = lineToAndAddBuilder(border4, thirdRayStart, 0f, border, border4)
                    border5.moveTo(fourthRayEnd, 0f)
                    border5.lineTo(normX, normY)
                    val border6 = lineToAndAddBuilder(border5, fourthRayStart, 0f, border, border5)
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
                // A canton of 42% of the width and 66% of the height: the proportions drawSymbol
                // uses for TOP_LEFT symbols on BIG_SQUARE.
                val rectWidth = floor(width * 0.42f)
                val rectHeight = floor(0.66f * height)
                val path = Path()
                path.addRectangle(0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            20 -> {
                // Vertical stripe along the fly edge.
                val batonWidth = floor(width * 0.125f)
                val path = Path()
                val batonLeft = width - batonWidth
                path.addRectangle(batonLeft, 0f, width, height)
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
                // corner is half of 20% of the longer side and ray half of 15%. The eight
                // triangles alternate between the corners and the edge midpoints: size 300 gives
                // corner = 30 and ray = 22.
                val corner = floor(size * 0.2f) / 2
                val ray = floor(size * 0.15f) / 2

                val path = newPathLine(halfWidth, halfHeight, 0f, corner)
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
                    val border1 = newBuilderLine(0f, corner, halfWidth, halfHeight)
                    val border2 = lineToAndAddBuilder(border1, corner, 0f, border, border1)
                    border2.moveTo(rayLeft, 0f)
                    border2.lineTo(halfWidth, halfHeight)
                    val border3 = lineToAndAddBuilder(border2, rayRight, 0f, border, border2)
                    border3.moveTo(cornerRight, 0f)
                    border3.lineTo(halfWidth, halfHeight)
                    val border4 = lineToAndAddBuilder(border3, width, corner, border, border3)
                    border4.moveTo(width, rayTop)
                    border4.lineTo(halfWidth, halfHeight)
                    val border5 = lineToAndAddBuilder(border4, width, rayBottom, border, border4)
                    border5.moveTo(width, cornerBottom)
                    border5.lineTo(halfWidth, halfHeight)
                    val border6 = lineToAndAddBuilder(border5, cornerRight, height, border, border5)
                    border6.moveTo(rayRight, height)
                    border6.lineTo(halfWidth, halfHeight)
                    val border7 = lineToAndAddBuilder(border6, rayLeft, height, border, border6)
                    border7.moveTo(corner, height)
                    border7.lineTo(halfWidth, halfHeight)
                    val border8 = lineToAndAddBuilder(border7, 0f, cornerBottom, border, border7)
                    border8.moveTo(0f, rayBottom)
                    border8.lineTo(halfWidth, halfHeight)
                    border8.lineTo(0f, rayTop)
                    border.add(border8)
                }
            }
            23 -> {
                // Triangle from the bottom edge to the center.
                val path = newPathAt(0f, height)
                val diamondWidth = width / 2
                val diamondHeight = height / 2
                path.lineTo(diamondWidth, diamondHeight)
                path.lineTo(width, height)
                path.close()
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(0f, height, diamondWidth, diamondHeight)
                    border1.lineTo(width, height)
                    border.add(border1)
                }
            }
            24 -> {
                // Diagonal band from the bottom-left to the top-right corner.
                val flagRatio = width / height
                val rectangular = MainDesign.RECTANGULAR_10_7
                val bandX = (if (flagRatio > rectangular.ratio) 0.3f else flagRatio * 0.17500001f + 0.125f) * size
                val bandY = size * (if (flagRatio > rectangular.ratio) 0.17500001f / flagRatio + 0.125f else 0.3f)
                val path = newPathLine(0f, height, bandX, height)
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
                // The mirror of the previous band, running from the top-left to the bottom-right
                // corner; here the threshold is a literal.
                val bandX = (if (flagRatio > 1.4285715f) 0.3f else flagRatio * 0.17500001f + 0.125f) * size
                val bandY = size * (if (flagRatio > 1.4285715f) 0.17500001f / flagRatio + 0.125f else 0.3f)
                val path = newPathLine(0f, 0f, 0f, bandY)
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
                val path = newPathLine(0f, 0f, 0f, height)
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
                // A canton of 40% of the width and 34% of the height: the proportions drawSymbol
                // uses for TOP_LEFT symbols on THIN_RECTANGLE.
                val rectWidth = floor(width * 0.4f)
                val rectHeight = floor(0.34f * height)
                val path = Path()
                path.addRectangle(0f, 0f, rectWidth, rectHeight)
                fillPaths.add(path)

                if (isBorderVisible) {
                    val border1 = newBuilderLine(rectWidth, 0f, rectWidth, rectHeight)
                    border1.lineTo(0f, rectHeight)
                    border.add(border1)
                }
            }
            28 -> {
                // Hoist block with a notch pointing to the middle of the flag.
                val notchX = width * 0.4f
                val blockWidth = 0.6f * width
                val path = newPathLine(0f, 0f, blockWidth, 0f)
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
        // Each piece is moved into the bounds once. Under the forced style it is also stroked.
        for (path in fillPaths) {
            path.offset(bounds.left, bounds.top)
            canvas.drawPath(path, fillPaint)
            if (BorderStyle.FORCE_ALL_1_DIP === borderStyle && strokePaint != null) {
                canvas.drawPath(path, strokePaint)
            }
        }
        // Border lines are drawn only outside the forced style and only with a border colour. Each
        // is drawn inside its own save and clip, so it stops at its clip rectangle.
        if (BorderStyle.FORCE_ALL_1_DIP !== borderStyle && PaletteColor.NONE != design.backShapeBorderColor && strokePaint != null) {
            for (builder in border) {
                builder.offset(bounds.left, bounds.top)
                val clip = builder.clip ?: RectF(
                    0f, 0f,
                    width, height,
                )
                clip.offset(bounds.left, bounds.top)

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

    /**
     * Draws flag symbols onto a canvas.
     *
     * Draws a single symbol of [design]: works out its size and position inside [bounds],
     * then passes the result on to the symbol drawing code.
     */
    private fun drawSymbol(
        canvas: Canvas,
        symbol: Symbol,
        design: FlagDesign,
        bounds: Bounds,
        selectionStyle: BorderStyle,
        dimmed: Boolean,
        context: Context?
    ) {
        // aspectRatio is later compared with the area's width-to-height ratio. Free symbols take
        // it from their own scale and uploaded ones from SymbolCache. A missing Context, an
        // unavailable upload or a failed lookup falls back to 1, and CUSTOM_VARIABLE_RATIO sizes
        // always use 1.
        val aspectRatio = if (symbol.size.getType() != PresetType.CUSTOM_VARIABLE_RATIO) {
            if (symbol.type.isFree) {
                symbol.rotation.computeRatio(symbol.type.scale)
            } else {
                val uploaded = symbol.type.uploadedSymbol
                if (uploaded != null && !uploaded.isUnavailable && context != null) {
                    try {
                        symbol.rotation.computeRatio(SymbolCache.getSymbolScale(uploaded, context))
                    } catch (e: Exception) {
                        // The error is logged and drawing continues with ratio 1.
                        AppLog.error(
                            "FlagDrawing",
                            "Error retrieving ratio of uploaded symbol id=${uploaded.id}. Default ratio 1 will be used.",
                            e,
                            ExceptionCreator(22)
                        )
                        1f
                    }
                } else {
                    1f
                }
            }
        } else {
            1f
        }

        val chartWidth = bounds.width
        val chartHeight = bounds.height
        // Comparing the symbol's ratio with chartRatio decides which side of the area limits the
        // symbol.
        val chartRatio = chartWidth / chartHeight

        // Length of the symbol along the side that limits it
        val heightPx = when (symbol.size.getType().ordinal) {
            // For the first preset type, the length is the constant ratio times the limiting side,
            // times a size factor from the cascade below.
            0 -> {
                // The width limits when aspectRatio > chartRatio; otherwise the height does.
                val longSide = if (aspectRatio > chartRatio) chartWidth else chartHeight
                val baseLength = MainDesign.RECTANGULAR_10_7.ratio * longSide
                val sizeFactor = when {
                    // CORNER_EMBLEM uses 0.4 when centred and 0.3 elsewhere, divided by the
                    // constant ratio on areas wider than 1.5.
                    symbol.type == CORNER_EMBLEM ->
                        (if (symbol.position == Anchor.CENTER) 0.4f else 0.3f) *
                                (if (chartRatio > 1.5f) 1f / MainDesign.RECTANGULAR_10_7.ratio else 1.0f)
                    // For STANDARD_SIZE the first matching rule wins, so the paired and stacked
                    // rules must stay above the default. Other sizes take SymbolSizes' ratio for
                    // their own size.
                    symbol.size == STANDARD_SIZE -> when {
                        (symbol.type == CANTON_EMBLEM || symbol.type == ALTERNATE_CANTON_EMBLEM) &&
                                ((design.symbols.any {
                                    it.type == CENTRAL_EMBLEM && it.position == Anchor.CENTER
                                } && symbol.position == Anchor.CENTER) ||
                                        (design.backShape == PatternStyle.BIG_RECTANGLE &&
                                                symbol.position == Anchor.TOP_LEFT) ||
                                        (design.frontShape == FlagPattern.TRIANGLE &&
                                                symbol.position == Anchor.LEFT)) ->
                            SymbolSizes.getSizeRatio(symbol.type, PAIRED_SIZE)
                        // An upper stacked emblem with a lower stacked emblem at the same anchor
                        // shrinks to STACKED_SIZE.
                        symbol.type == UPPER_STACKED_EMBLEM &&
                                design.symbols.any {
                                    it.type == LOWER_STACKED_EMBLEM && it.position == symbol.position
                                } ->
                            SymbolSizes.getSizeRatio(symbol.type, STACKED_SIZE)
                        // In the top row it also shrinks when a MIDDLE_ROW_EMBLEM sits at LEFT,
                        // CENTER or RIGHT and its position's adjacent matches this symbol's.
                        symbol.type == UPPER_STACKED_EMBLEM && symbol.position.isTopRow() &&
                                design.symbols.any {
                                    it.type == MIDDLE_ROW_EMBLEM &&
                                            (it.position == Anchor.LEFT || it.position == Anchor.CENTER ||
                                                    it.position == Anchor.RIGHT) &&
                                            it.position.adjacent == symbol.position.adjacent
                                } ->
                            SymbolSizes.getSizeRatio(symbol.type, STACKED_SIZE)
                        symbol.type == SQUARE_CANTON_EMBLEM && design.backShape == PatternStyle.SQUARE ->
                            SymbolSizes.getSizeRatio(symbol.type, CANTON_SIZE)
                        else -> SymbolSizes.getSizeRatio(symbol.type, DEFAULT_SIZE) *
                                (if (symbol.type == FIXED_COLOR_EMBLEM && chartRatio > 1.5f)
                                    1f / MainDesign.RECTANGULAR_10_7.ratio else 1.0f)
                    }
                    else -> SymbolSizes.getSizeRatio(symbol.type, symbol.size)
                }
                baseLength * sizeFactor
            }
            // Percent sizes take the percent of the limiting side. Percent 20 on a 300 × 200 area,
            // with aspectRatio 1 < 1.5, gives 0.2 × 200 = 40.
            1 -> (if (aspectRatio > chartRatio) symbol.size.percent * chartWidth
            else symbol.size.percent * chartHeight) / 100f
            2 -> 0f
            else -> throw NoWhenBranchMatchedException()
        }

        // The height is the length divided by the ratio when the width limits, and the length
        // itself otherwise, clamped to the area height. CUSTOM_VARIABLE_RATIO takes a percent of
        // the height directly. With the numbers above the symbol is 40 × 40.
        val symbolHeight = (when {
            symbol.size.getType() == PresetType.CUSTOM_VARIABLE_RATIO ->
                symbol.size.getHeight() * chartHeight / 100f
            aspectRatio > chartRatio -> heightPx / aspectRatio
            else -> heightPx
        }).coerceIn(0f, chartHeight)

        // The width is the length times the ratio when the height limits, so both paths give a box
        // with the symbol's own proportions.
        val widthPx = when {
            symbol.size.getType() == PresetType.CUSTOM_VARIABLE_RATIO ->
                symbol.size.getWidth() * chartWidth / 100f
            aspectRatio < chartRatio -> heightPx * aspectRatio
            else -> heightPx
        }

        // Clamped like the height, so the symbol never exceeds the area.
        val symbolWidth = widthPx.coerceIn(0f, chartWidth)

        // The lower symbol of a pair that shares one anchor
        val isStackedBelow = symbol.type == LOWER_STACKED_EMBLEM &&
                (symbol.size == STANDARD_SIZE || symbol.size == CANTON_SIZE) &&
                design.symbols.any {
                    (it.type == UPPER_STACKED_EMBLEM || it.type == EDGE_STACKED_EMBLEM) &&
                            it.position == symbol.position &&
                            (it.size == STANDARD_SIZE || it.size == STACKED_SIZE)
                }

        // The upper symbol of a pair that shares one anchor
        val isStackedAbove = (symbol.type == UPPER_STACKED_EMBLEM ||
                symbol.type == EDGE_STACKED_EMBLEM) &&
                (symbol.size == STANDARD_SIZE || symbol.size == STACKED_SIZE) &&
                design.symbols.any {
                    it.type == LOWER_STACKED_EMBLEM && it.position == symbol.position &&
                            (it.size == STANDARD_SIZE || it.size == CANTON_SIZE)
                }

        // The first matching rule wins: custom positions, then layout-specific centres, then the
        // generic anchors. A custom xPercent of 50, with a 300-wide area and a 60-wide symbol,
        // gives 120. The clamp afterwards keeps the box between the area's left and right edges.
        val symbolX = bounds.left + when {
            symbol.position.type == PresetType.CUSTOM ->
                symbol.position.xPercent * (chartWidth - symbolWidth) / 100
            // Centred on the hoist stripe, which is a quarter of the width wide.
            design.frontShape == FlagPattern.LEFT_VERTICAL_STRIPE && symbol.position.isLeftColumn() ->
                chartWidth * 0.25f / 2f - symbolWidth / 2f
            design.backShape == PatternStyle.SQUARE && symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.3f / 2f - symbolWidth / 2f
            design.backShape == PatternStyle.BIG_RECTANGLE && symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.5f / 2f - symbolWidth / 2f
            design.backShape == PatternStyle.BIG_SQUARE && symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.42f / 2f - symbolWidth / 2f
            design.backShape == PatternStyle.THIN_RECTANGLE && symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.4f / 2f - symbolWidth / 2f
            // Centred at 15% of the width (0.4 × 0.375), inside the hoist triangle.
            design.frontShape == FlagPattern.TRIANGLE && symbol.position == Anchor.LEFT ->
                chartWidth * 0.4f * 0.375f - symbolWidth / 2f
            design.frontShape == FlagPattern.TRAPEZOID && symbol.position == Anchor.LEFT ->
                chartWidth * 0.4f * 0.325f - symbolWidth / 2f
            (design.frontShape == FlagPattern.CROSS || design.backShape == PatternStyle.CROSS) &&
                    (symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.BOTTOM_LEFT) ->
                chartWidth * 0.85f / 4 - symbolWidth / 2
            (design.frontShape == FlagPattern.CROSS || design.backShape == PatternStyle.CROSS) &&
                    (symbol.position == Anchor.TOP_RIGHT || symbol.position == Anchor.BOTTOM_RIGHT) ->
                chartWidth * 0.7875f - symbolWidth / 2
            (design.stripesType == DivisionType.RECTANGULAR || design.stripesType == DivisionType.MARYLAND) &&
                    (symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.BOTTOM_LEFT) ->
                chartWidth * 0.25f - symbolWidth / 2
            (design.stripesType == DivisionType.RECTANGULAR || design.stripesType == DivisionType.MARYLAND) &&
                    (symbol.position == Anchor.TOP_RIGHT || symbol.position == Anchor.BOTTOM_RIGHT) ->
                chartWidth * 0.75f - symbolWidth / 2
            // Centred on the first or last of three equal vertical stripes.
            design.stripesType == DivisionType.VERTICAL && design.stripesProportion == SplitRatio.EQUAL &&
                    design.stripeCount == 3 && symbol.position.isLeftColumn() ->
                0.167f * chartWidth - symbolWidth / 2
            design.stripesType == DivisionType.VERTICAL && design.stripesProportion == SplitRatio.EQUAL &&
                    design.stripeCount == 3 && symbol.position.isRightColumn() ->
                0.833f * chartWidth - symbolWidth / 2
            design.mainDesign.ratio <= 1.0f && design.stripesType == DivisionType.VERTICAL &&
                    design.stripesProportion == SplitRatio.EQUAL && design.stripeCount == 2 &&
                    symbol.position.isLeftColumn() ->
                chartWidth * 0.25f - symbolWidth / 2
            design.mainDesign.ratio <= 1.0f && design.stripesType == DivisionType.VERTICAL &&
                    design.stripesProportion == SplitRatio.EQUAL && design.stripeCount == 2 &&
                    symbol.position.isRightColumn() ->
                chartWidth * 0.75f - symbolWidth / 2
            design.stripesType == DivisionType.TWO_NEAR_LEFT_VERTICAL_STRIPES &&
                    design.frontShape == FlagPattern.FRAME && symbol.position == Anchor.RIGHT ->
                0.8f * chartWidth - symbolWidth
            // CENTRAL_TRIANGLE places these emblems at fixed points. The top-left one is placed by
            // its left edge and the bottom-right one by its right edge.
            design.backShape == PatternStyle.CENTRAL_TRIANGLE && symbol.type == TRIANGLE_EMBLEM &&
                    symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.1865f
            design.backShape == PatternStyle.CENTRAL_TRIANGLE && symbol.type == TRIANGLE_EMBLEM &&
                    symbol.position == Anchor.CENTER ->
                0.4425f * chartWidth - symbolWidth / 2
            design.backShape == PatternStyle.CENTRAL_TRIANGLE && symbol.type == TRIANGLE_EMBLEM &&
                    symbol.position == Anchor.BOTTOM_RIGHT ->
                0.6955f * chartWidth - symbolWidth
            // The same rule for RATIO_B_DESIGN, with slightly different points.
            design.mainDesign == RATIO_B_DESIGN && design.backShape == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.type == RATIO_B_TRIANGLE_EMBLEM && symbol.position == Anchor.TOP_LEFT ->
                chartWidth * 0.1865f
            design.mainDesign == RATIO_B_DESIGN && design.backShape == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.type == RATIO_B_TRIANGLE_EMBLEM && symbol.position == Anchor.CENTER ->
                0.4375f * chartWidth - symbolWidth / 2
            design.mainDesign == RATIO_B_DESIGN && design.backShape == PatternStyle.CENTRAL_TRIANGLE &&
                    symbol.type == RATIO_B_TRIANGLE_EMBLEM && symbol.position == Anchor.BOTTOM_RIGHT ->
                0.689f * chartWidth - symbolWidth
            // Next to an UPPER_STACKED_EMBLEM at TOP_LEFT, the top-centre emblem's left edge goes
            // to 35% of the width.
            symbol.type == TOP_CENTER_EMBLEM && symbol.position == Anchor.TOP &&
                    design.symbols.any {
                        it.type == UPPER_STACKED_EMBLEM && it.position == Anchor.TOP_LEFT
                    } ->
                0.35f * chartWidth
            // Centred at a 10% margin plus half the default width of the FLANKED_EMBLEM at the
            // same anchor, so it sits to the fly side of that emblem.
            symbol.type == FLANKING_EMBLEM && symbol.position == Anchor.LEFT &&
                    design.symbols.any {
                        it.type == FLANKED_EMBLEM && it.position == Anchor.LEFT
                    } ->
                SymbolSizes.getSizeRatio(FLANKED_EMBLEM, DEFAULT_SIZE) * chartWidth / 2 +
                        chartWidth * 0.1f - symbolWidth / 2
            symbol.type == FLANKING_EMBLEM && symbol.position == Anchor.RIGHT &&
                    design.symbols.any {
                        it.type == FLANKED_EMBLEM && it.position == Anchor.RIGHT
                    } ->
                chartWidth * 0.9f -
                        SymbolSizes.getSizeRatio(FLANKED_EMBLEM, DEFAULT_SIZE) * chartWidth / 2 -
                        symbolWidth / 2
            // Centred in the comb's body, which ends at 70% of the width.
            design.mainDesign == MainDesign.VENETO && symbol.position == Anchor.LEFT ->
                (chartWidth * 0.7f - symbolWidth) / 2
            // Hoist corners: corner emblems 5%, inset emblems 10%, most others 7.5%. The upper of
            // a stacked pair and the narrow and slim inset emblems sit at 11.5%.
            symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.BOTTOM_LEFT -> when {
                !isStackedAbove && symbol.type == CORNER_EMBLEM -> chartWidth * 0.05f
                !isStackedAbove && symbol.type == INSET_EMBLEM -> chartWidth * 0.1f
                !isStackedAbove && symbol.type != NARROW_INSET_EMBLEM &&
                        symbol.type != SLIM_INSET_EMBLEM -> chartWidth * 0.075f
                else -> 0.115f * chartWidth
            }
            // LEFT: the upper of a stacked pair at 14%, the wide-margin, fixed-colour and central
            // emblems at 20%, the rest at 10%.
            symbol.position == Anchor.LEFT -> when {
                isStackedAbove -> chartWidth * 0.14f
                symbol.type != WIDE_MARGIN_EMBLEM && symbol.type != FIXED_COLOR_EMBLEM &&
                        symbol.type != CENTRAL_EMBLEM -> chartWidth * 0.1f
                else -> chartWidth * 0.2f
            }
            // Fly corners mirror the hoist margins, measured to the symbol's right edge.
            symbol.position == Anchor.TOP_RIGHT || symbol.position == Anchor.BOTTOM_RIGHT -> when {
                isStackedAbove -> 0.885f * chartWidth - symbolWidth
                symbol.type == CORNER_EMBLEM -> chartWidth * 0.95f - symbolWidth
                symbol.type == INSET_EMBLEM -> chartWidth * 0.9f - symbolWidth
                symbol.type != NARROW_INSET_EMBLEM && symbol.type != SLIM_INSET_EMBLEM ->
                    chartWidth * 0.925f - symbolWidth
                else -> 0.89f * chartWidth - symbolWidth
            }
            // RIGHT: the right edge at 86% for the upper of a stacked pair, 87.5% for wide-margin
            // and fixed-colour emblems, 90% otherwise.
            symbol.position == Anchor.RIGHT -> when {
                isStackedAbove -> 0.86f * chartWidth - symbolWidth
                symbol.type == WIDE_MARGIN_EMBLEM || symbol.type == FIXED_COLOR_EMBLEM ->
                    0.875f * chartWidth - symbolWidth
                else -> chartWidth * 0.9f - symbolWidth
            }
            else -> chartWidth * 0.5f - symbolWidth / 2
        }

        // Clamp to layout bounds
        val clampedX = symbolX.coerceAtLeast(bounds.left)
            .coerceAtMost(bounds.left + chartWidth - min(symbolWidth, chartWidth))

        // The same first-match cascade for the vertical offset, measured from the area top.
        val offsetY = when {
            symbol.position.type == PresetType.CUSTOM ->
                symbol.position.yPercent * (chartHeight - symbolHeight) / 100
            design.backShape == PatternStyle.SQUARE && symbol.position == Anchor.TOP_LEFT ->
                0.42f * chartHeight / 2 - symbolHeight / 2
            design.backShape == PatternStyle.BIG_RECTANGLE && symbol.position == Anchor.TOP_LEFT ->
                0.5f * chartHeight / 2 - symbolHeight / 2
            design.backShape == PatternStyle.BIG_SQUARE && symbol.position == Anchor.TOP_LEFT ->
                0.66f * chartHeight / 2 - symbolHeight / 2
            design.backShape == PatternStyle.THIN_RECTANGLE && symbol.position == Anchor.TOP_LEFT ->
                0.34f * chartHeight / 2 - symbolHeight / 2
            (design.frontShape == FlagPattern.CROSS || design.backShape == PatternStyle.CROSS) &&
                    (symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.TOP_RIGHT) ->
                0.85f * chartHeight / 4 - symbolHeight / 2
            (design.frontShape == FlagPattern.CROSS || design.backShape == PatternStyle.CROSS) &&
                    (symbol.position == Anchor.BOTTOM_LEFT || symbol.position == Anchor.BOTTOM_RIGHT) ->
                0.7875f * chartHeight - symbolHeight / 2
            (design.stripesType == DivisionType.RECTANGULAR || design.stripesType == DivisionType.MARYLAND) &&
                    (symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.TOP_RIGHT) ->
                0.25f * chartHeight - symbolHeight / 2
            (design.stripesType == DivisionType.RECTANGULAR || design.stripesType == DivisionType.MARYLAND) &&
                    (symbol.position == Anchor.BOTTOM_LEFT || symbol.position == Anchor.BOTTOM_RIGHT) ->
                0.75f * chartHeight - symbolHeight / 2
            design.mainDesign.ratio >= 1.0f && design.stripesType == DivisionType.HORIZONTAL &&
                    design.stripesProportion == SplitRatio.EQUAL && design.stripeCount == 2 &&
                    symbol.position.isTopRow() ->
                0.25f * chartHeight - symbolHeight / 2
            design.mainDesign.ratio >= 1.0f && design.stripesType == DivisionType.HORIZONTAL &&
                    design.stripesProportion == SplitRatio.EQUAL && design.stripeCount == 2 &&
                    symbol.position.isBottomRow() ->
                0.75f * chartHeight - symbolHeight / 2
            // Near the top edge for the bottom-right subflag layout.
            design.stripesType == DivisionType.BOTTOM_RIGHT_SUBFLAG && symbol.position == Anchor.TOP_RIGHT ->
                chartHeight * 0.025f
            design.backShape == PatternStyle.CENTRAL_TRIANGLE &&
                    (symbol.type == TRIANGLE_EMBLEM || symbol.type == RATIO_B_TRIANGLE_EMBLEM) &&
                    symbol.position == Anchor.TOP_LEFT ->
                chartHeight * 0.0535f
            design.backShape == PatternStyle.CENTRAL_TRIANGLE &&
                    (symbol.type == TRIANGLE_EMBLEM || symbol.type == RATIO_B_TRIANGLE_EMBLEM) &&
                    symbol.position == Anchor.BOTTOM_RIGHT ->
                0.947f * chartHeight - symbolHeight
            symbol.type == TOP_CENTER_EMBLEM && symbol.position == Anchor.TOP &&
                    design.symbols.any {
                        it.type == UPPER_STACKED_EMBLEM && it.position == Anchor.TOP_LEFT
                    } ->
                chartHeight * 0.05f
            // Top corners: the lower of a stacked pair drops to 17.5%, corner emblems sit at 5%
            // and inset ones at 10%. The upper of a stacked pair and compact edge emblems sit at
            // 2.5%, and the rest at 7.5%.
            symbol.position == Anchor.TOP_LEFT || symbol.position == Anchor.TOP_RIGHT -> when {
                isStackedBelow -> chartHeight * 0.175f
                !isStackedAbove && symbol.type == CORNER_EMBLEM -> chartHeight * 0.05f
                !isStackedAbove && (symbol.type == INSET_EMBLEM ||
                        symbol.type == NARROW_INSET_EMBLEM ||
                        symbol.type == SLIM_INSET_EMBLEM) -> chartHeight * 0.1f
                !isStackedAbove && (symbol.size != COMPACT_SIZE ||
                        (symbol.type != EDGE_STACKED_EMBLEM && symbol.type != EDGE_EMBLEM &&
                                symbol.type != THIN_EDGE_EMBLEM)) -> chartHeight * 0.075f
                else -> chartHeight * 0.025f
            }
            // A non-background symbol at CENTER pushes top symbols up to 2.5%, except
            // CENTER_ADJACENT_EMBLEM, which stays at 7.5%.
            symbol.position == Anchor.TOP -> when {
                isStackedBelow -> chartHeight * 0.2f
                isStackedAbove -> chartHeight * 0.05f
                design.symbols.any {
                    it.type != BACKGROUND_EMBLEM && it.position == Anchor.CENTER
                } ->
                    if (symbol.type == CENTER_ADJACENT_EMBLEM) chartHeight * 0.075f
                    else chartHeight * 0.025f
                symbol.type == CORNER_EMBLEM && design.symbols.any {
                    it.type != BACKGROUND_EMBLEM && it.type != CORNER_EMBLEM &&
                            it.position == Anchor.TOP
                } -> chartHeight * 0.025f
                symbol.size == COMPACT_SIZE &&
                        (symbol.type == EDGE_STACKED_EMBLEM || symbol.type == EDGE_EMBLEM ||
                                symbol.type == THIN_EDGE_EMBLEM) -> chartHeight * 0.05f
                else -> chartHeight * 0.1f
            }
            // Bottom anchors are measured to the symbol's bottom edge. An occupied centre pushes
            // most symbols down to 97.5%.
            symbol.position == Anchor.BOTTOM -> when {
                isStackedBelow -> 0.925f * chartHeight - symbolHeight
                isStackedAbove -> 0.675f * chartHeight - symbolHeight
                design.symbols.any {
                    it.type != BACKGROUND_EMBLEM && it.position == Anchor.CENTER
                } -> when {
                    symbol.type != CENTER_ADJACENT_EMBLEM -> 0.975f * chartHeight - symbolHeight
                    design.backShape == PatternStyle.BOTTOM_OUTER_STRIPE -> 0.835f * chartHeight - symbolHeight
                    else -> 0.925f * chartHeight - symbolHeight
                }
                symbol.size == COMPACT_SIZE &&
                        (symbol.type == EDGE_STACKED_EMBLEM || symbol.type == EDGE_EMBLEM ||
                                symbol.type == THIN_EDGE_EMBLEM) -> 0.95f * chartHeight - symbolHeight
                else -> 0.9f * chartHeight - symbolHeight
            }
            // Bottom corners: stacked symbols at 95% or 70%, corner emblems at 95%, compact edge
            // emblems at 97.5%, inset ones at 90%, others at 92.5%.
            symbol.position == Anchor.BOTTOM_LEFT || symbol.position == Anchor.BOTTOM_RIGHT -> when {
                isStackedBelow -> 0.95f * chartHeight - symbolHeight
                isStackedAbove -> 0.7f * chartHeight - symbolHeight
                symbol.type == CORNER_EMBLEM -> 0.95f * chartHeight - symbolHeight
                symbol.type != INSET_EMBLEM && symbol.type != NARROW_INSET_EMBLEM &&
                        symbol.type != SLIM_INSET_EMBLEM ->
                    if (symbol.size == COMPACT_SIZE &&
                        (symbol.type == EDGE_STACKED_EMBLEM || symbol.type == EDGE_EMBLEM ||
                                symbol.type == THIN_EDGE_EMBLEM)
                    ) 0.975f * chartHeight - symbolHeight
                    else 0.925f * chartHeight - symbolHeight
                else -> 0.9f * chartHeight - symbolHeight
            }
            // The upper of a stacked pair at a middle anchor ends at 37.5% of the height.
            isStackedAbove -> 0.375f * chartHeight - symbolHeight
            else -> 0.5f * chartHeight - symbolHeight / 2
        }

        // Extra vertical shift for the raised emblem
        val raisedOffset = if (symbol.type == RAISED_EMBLEM) {
            // The raised emblem's shift. In the top row of three equal horizontal stripes it moves
            // up by 3% of the height; elsewhere it moves down by a share of its own height.
            when {
                symbol.position.isTopRow() && design.stripesType == DivisionType.HORIZONTAL &&
                        design.stripesProportion == SplitRatio.EQUAL && design.stripeCount == 3 ->
                    chartHeight * -0.03f
                symbol.position.isTopRow() -> symbolHeight * 0.14f
                symbol.position == Anchor.LEFT || symbol.position == Anchor.CENTER ||
                        symbol.position == Anchor.RIGHT -> symbolHeight * 0.05f
                symbol.position.isBottomRow() -> symbolHeight * 0.2f
                else -> 0f
            }
        } else {
            0f
        }

        // The clamp that follows keeps the symbol inside the area even after the raised shift.
        val symbolY = bounds.top + offsetY + raisedOffset

        // Clamp to layout bounds
        val clampedY = symbolY.coerceAtLeast(bounds.top)
            .coerceAtMost(bounds.top + chartHeight - min(symbolHeight, chartHeight))

        // Fixed-colour emblems always draw their fill and border with the fixed palette colour,
        // ignoring the symbol's chosen colours. The palette has no FIXED colour: NONE stands for it,
        // the colour with which SymbolDrawing paints a coat of arms in its own colours.
        val usedFillColor = if (symbol.type == FIXED_COLOR_EMBLEM) PaletteColor.NONE else symbol.color

        // Emblems without a secondary colour get NONE instead of whatever value is stored.
        val alternativeFlagColor = if (symbol.type.hasSecondaryColor) symbol.secondaryColor
        else PaletteColor.NONE

        // The border colour follows the same fixed-colour rule as the fill.
        val usedBorderColor = if (symbol.type == FIXED_COLOR_EMBLEM) PaletteColor.NONE
        else symbol.borderColor

        val usedBorderSize = symbol.borderThickness

        // outlinePosition passes the longer side of the area, and secondary carries the dimming.
        // stretch lets custom-ratio symbols fill their box.
        SymbolDrawing.drawSymbol(
            drawing = drawer,
            canvas = canvas,
            symbolType = symbol.type,
            x = clampedX,
            y = clampedY,
            width = symbolWidth,
            height = symbolHeight,
            rotation = symbol.rotation,
            color = usedFillColor,
            secondaryColor = alternativeFlagColor,
            borderColor = usedBorderColor,
            borderThickness = usedBorderSize,
            colorMode = symbol.colorMode,
            outlinePosition = max(chartWidth, chartHeight),
            secondary = dimmed,
            outlineStyle = selectionStyle,
            stretch = symbol.size.getType() == PresetType.CUSTOM_VARIABLE_RATIO,
            context = context
        )
    }

    // Draws a text label onto a canvas: picks a paint for the border and the fill,
    // and places the text inside the given bounds.
    private fun drawLabel(
        canvas: Canvas,
        text: TextElement,
        coordBounds: Bounds,
        strokeMode: BorderStyle = BorderStyle.DEFAULT_THIN_1_PIXEL,
        isSelected: Boolean = false,
    ) {
        // Border paint: a cached thin one for the minimum thickness, otherwise a thick one
        val paintMain: Paint? = if (text.borderColor != PaletteColor.NONE && text.borderThickness == LineThickness.MINIMUM && strokeMode == BorderStyle.DEFAULT_THIN_1_PIXEL) {

            // Minimum thickness under the pixel style uses the dashed text stroke paint.
            paintFactory.getDashedTextStrokePaint(
                text.fontFamilyName,
                text.fontSize,
                text.borderColor,
                text.size,
                max(coordBounds.width, coordBounds.height),
                if (isSelected) alphaSelected else alphaNormal
            )

        } else if (text.borderColor != PaletteColor.NONE) {
            // Any other bordered text, including under the forced style, gets the thick text
            // paint.
            paintFactory.getThickTextPaint(
                fontFamilyName = text.fontFamilyName,
                fontWeight = text.fontSize,
                color = text.borderColor,
                thickness = text.borderThickness,
                size = text.size,
                longestDimension = max(coordBounds.width, coordBounds.height),
                alpha = if(isSelected) alphaSelected else alphaNormal
            )
        } else null

        // The fill paint for the text, given the area's longer side.
        val textPaint = paintFactory.getTextPaint(text.fontFamilyName, text.fontSize, text.color, text.size, max(coordBounds.width, coordBounds.height), if(isSelected) alphaSelected else alphaNormal)

        val bounds = Rect()
        // getTextBounds gives the ink box relative to the drawing origin on the baseline, so left
        // may be non-zero and top negative. The offsets below use it to place the ink rather than
        // the origin.
        textPaint.getTextBounds(text.contents, 0, text.contents.length, bounds)

        // Custom positions are percentages of the free space; presets use fixed 7.5% margins
        val x = coordBounds.left - bounds.left + (if(text.position.type == PresetType.CUSTOM) {
            (coordBounds.width - bounds.width()) * text.position.xPercent / 100

        } else if(text.position.isLeftColumn()) {
            // Left column: the ink starts 7.5% in. Right column: it ends at 92.5%. Otherwise it is
            // centred.
            coordBounds.width * 0.075f

        } else if(text.position.isRightColumn()) {
            (coordBounds.width * 0.925f) - bounds.width()

        } else
            (coordBounds.width - bounds.width()) / 2f
        )

        // Subtracting bounds.bottom turns an ink-bottom target into a baseline. In the top row the
        // ink bottom lands at 7.5% plus the text height, so h = 200 and 20-high text give ink at
        // 15–35. In the bottom row the ink ends at 92.5%. Otherwise (h + th)/2 centres it.
        val y = coordBounds.top - bounds.bottom + (if(text.position.type == PresetType.CUSTOM) {
            // Custom: yPercent of the free height, measured to the ink top.
            bounds.height() + (coordBounds.height - bounds.height()) * text.position.yPercent / 100

        } else if(text.position.isTopRow()) {
            coordBounds.height * 0.075f + bounds.height()

        } else if(text.position.isBottomRow()) {
            (coordBounds.height * 0.925f)

        } else
            (coordBounds.height + bounds.height()) / 2f
        )

        // The fill is drawn first and the border stroke over it, so the outline is not hidden by
        // the fill.
        canvas.drawText(text.contents, x, y, textPaint)

        // The border is drawn over the text unless all strokes are forced to 1 dip or there is no border paint
        if (strokeMode == BorderStyle.FORCE_ALL_1_DIP || paintMain == null) return

        canvas.drawText(text.contents, x, y, paintMain)
    }

    /**
     * Constants for symbol placement plus static geometry shared by the drawing code and callers
     * that have no renderer instance.
     */
    companion object {
        @JvmField
        val colorRole = PaletteColor.BLACK

        /**
         * Fills fields whose index lies past the end of stripeColors.
         */
        @JvmField
        val fallbackColor: PaletteColor = PaletteColor.NONE

        // drawSymbol came with names that the model lacks: the emblems and sizes below and
        // MainDesign.B. Each stands for the real constant closest to its placement rules; the
        // notes name none of them, so every choice except FIXED_COLOR_EMBLEM is a guess.
        private val CORNER_EMBLEM: Emblem = Emblem.other
        /**
         * CANTON_EMBLEM and ALTERNATE_CANTON_EMBLEM take PAIRED_SIZE at CENTER beside a centred
         * CENTRAL_EMBLEM, at TOP_LEFT on BIG_RECTANGLE, and at LEFT with a TRIANGLE front shape.
         */
        private val CANTON_EMBLEM: Emblem = Emblem.star
        private val ALTERNATE_CANTON_EMBLEM: Emblem = Emblem.bigStar
        private val CENTRAL_EMBLEM: Emblem = Emblem.circle
        /**
         * An UPPER_STACKED_EMBLEM and a LOWER_STACKED_EMBLEM at the same anchor form a pair: the
         * upper one shrinks and the two are moved apart vertically.
         */
        private val UPPER_STACKED_EMBLEM: Emblem = Emblem.increscent
        private val LOWER_STACKED_EMBLEM: Emblem = Emblem.sun
        /**
         * EDGE_STACKED_EMBLEM can also be the upper symbol of a stacked pair.
         */
        private val EDGE_STACKED_EMBLEM: Emblem = Emblem.starsInSemicircle
        private val MIDDLE_ROW_EMBLEM: Emblem = Emblem.starCluster
        /**
         * SQUARE_CANTON_EMBLEM takes CANTON_SIZE on PatternStyle.SQUARE.
         */
        private val SQUARE_CANTON_EMBLEM: Emblem = Emblem.starsInSquare
        // SymbolDrawing paints a coat of arms with colour NONE in its own colours.
        private val FIXED_COLOR_EMBLEM: Emblem = Emblem.coatOfArms
        /**
         * These two are placed at fixed points on CENTRAL_TRIANGLE, the second only for
         * RATIO_B_DESIGN.
         */
        private val TRIANGLE_EMBLEM: Emblem = Emblem.starsInLineNoSe
        private val RATIO_B_TRIANGLE_EMBLEM: Emblem = Emblem.starsInLineNoSe2
        /**
         * TOP_CENTER_EMBLEM moves aside when an UPPER_STACKED_EMBLEM sits at TOP_LEFT.
         */
        private val TOP_CENTER_EMBLEM: Emblem = Emblem.royalCrown
        /**
         * FLANKING_EMBLEM is placed relative to a FLANKED_EMBLEM at the same side.
         */
        private val FLANKING_EMBLEM: Emblem = Emblem.smallStar
        private val FLANKED_EMBLEM: Emblem = Emblem.crescent
        /**
         * WIDE_MARGIN_EMBLEM keeps wider side margins at LEFT and RIGHT.
         */
        private val WIDE_MARGIN_EMBLEM: Emblem = Emblem.laurelWreath
        /**
         * The three inset emblems keep larger margins from the corners than most others.
         */
        private val INSET_EMBLEM: Emblem = Emblem.shield
        private val NARROW_INSET_EMBLEM: Emblem = Emblem.sharpPointedShield
        private val SLIM_INSET_EMBLEM: Emblem = Emblem.latinCross
        /**
         * At COMPACT_SIZE the edge emblems sit closer to the top and bottom edges.
         */
        private val EDGE_EMBLEM: Emblem = Emblem.topHalfSun
        private val THIN_EDGE_EMBLEM: Emblem = Emblem.semicircle
        /**
         * BACKGROUND_EMBLEM is ignored when checking whether the centre or top is occupied.
         */
        private val BACKGROUND_EMBLEM: Emblem = Emblem.bigCircle
        /**
         * CENTER_ADJACENT_EMBLEM keeps more distance from the edge when the centre is occupied.
         */
        private val CENTER_ADJACENT_EMBLEM: Emblem = Emblem.text
        private val RAISED_EMBLEM: Emblem = Emblem.eagleLowered
        // Symbols read from the world data carry no size (NONE): that is the flag's standard size.
        private val STANDARD_SIZE: SizeOption = SizeOption.NONE
        /**
         * PAIRED_SIZE and STACKED_SIZE hold the same value, so a size check against either matches
         * the same symbols.
         */
        private val PAIRED_SIZE: SizeOption = SizeOption.SMALL
        private val STACKED_SIZE: SizeOption = SizeOption.SMALL
        /**
         * CANTON_SIZE also marks the lower symbol of a stacked pair.
         */
        private val CANTON_SIZE: SizeOption = SizeOption.MEDIUM
        private val COMPACT_SIZE: SizeOption = SizeOption.EXTRA_SMALL
        // Emblem has no default size of its own.
        private val DEFAULT_SIZE: SizeOption = SizeOption.MEDIUM
        // The only other landscape ratio (3:2).
        private val RATIO_B_DESIGN: MainDesign = MainDesign.VIETNAM

        // Path.addRect under the name the drawing code uses; the path helpers have no addRectangle.
        private fun Path.addRectangle(left: Float, top: Float, right: Float, bottom: Float) =
            addRect(left, top, right, bottom, Path.Direction.CW)

        // Builds the outline of one segment of a shape with a notched, tapering side; separators go to mirroredPath.
        internal fun drawSlantedSegment(
            path: Path,
            mirroredPath: Path,
            bounds: Bounds,
            layoutMode: DivisionType,
            proportions: SplitRatio,
            totalSegments: Int,
            index: Int
        ) {
            // Here boxSize is the area width, size its height and cell the cell height.
            val boxSize = bounds.width
            val cell = bounds.cellHeight
            val size = bounds.height
            // Stripe weights: all 1 for EQUAL, otherwise ratioParts. EQUAL with 3 segments gives
            // [1, 1, 1].
            val stripes =
                if (proportions == SplitRatio.EQUAL) {
                    (1..totalSegments).map { 1 }.toIntArray()
                } else {
                    proportions.ratioParts
                }

            // Any layout other than NONE and HORIZONTAL is cut into columns. The top edge falls
            // from 0 at the hoist to 0.2 × height at the fly, the bottom rises from the full
            // height to 0.8 × height, and the notch tip sits at 0.75 of the width, at mid-height.
            if (layoutMode != DivisionType.NONE && layoutMode != DivisionType.HORIZONTAL) {
                val columnWidth = bounds.cellWidth
                val topInset = 0.2f * size
                val bottomInset = 0.8f * size
                val tipX = boxSize * 0.75f
                // scX and ecX are the column's left and right x; index -1 spans the whole width.
                val scX = if (index == -1) 0f else columnWidth * stripes.take(index).sum()
                val ecX = if (index == -1) boxSize else columnWidth * stripes.take(index + 1).sum()
                val startTop = topInset * scX / boxSize
                val endTop = topInset * ecX / boxSize
                val bottomSlope = bottomInset - size
                val startBottom = bottomSlope * scX / boxSize + size
                val endBottom = bottomSlope * ecX / boxSize + size
                val tipSpan = boxSize - tipX
                // For columns past the tip these are the notch edges at the column's left and
                // right x, and -1 marks a column edge short of the tip. At the full width they
                // reach 0.2 × height and 0.8 × height; at the tip both equal half the height.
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

                // The outline runs along the top, down the right side to the notch, around or
                // across it, back along the bottom and up the left side. moveTo jumps across the
                // notch, so the cut-out part is not enclosed.
                path.moveTo(scX, startTop)
                path.lineTo(ecX, endTop)
                if (ecX > tipX) {
                    path.lineTo(ecX, topEdge)
                    if (scX > tipX) {
                        path.lineTo(scX, upperBlend)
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

                // Separators are written only between segments: not for -1 and not after the last
                // segment.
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

            // Horizontal stripes: startX and endX here are y positions of the stripe along the
            // hoist.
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
            val bandHeight = size - topInset - (size - bottomInset)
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

            // scX and ecX compress the stripe into the band between 0.2 × height and 0.8 × height
            // at the fly. With width 150, height 100, four equal stripes and index 1: startX = 25,
            // endX = 50, sx = 131.25, ex = 112.5, scX = 35, ecX = 50. The fly end spans y 35–50
            // while the hoist spans 25–50.
            val scX = startX / size * bandHeight + topInset
            val ecX = endX / size * bandHeight + topInset

            path.moveTo(0f, startX)
            path.lineTo(sx, scX)
            // These corners are added when the stripe spans the top fly corner, the tip or the
            // bottom fly corner.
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
         * Splits the area into a grid of cells for the design and returns a Bounds fitted to the
         * design's ratio and placed according to anchor.
         */
        internal fun computeCellLayout(
            design: FlagDesign,
            left: Double, top: Double, width: Double, height: Double,
            anchor: Alignment = Alignment.CENTER,
            allowOverflow: Boolean = false
        ): Bounds {
            // Horizontal stripes with 2, 3 or 5 stripes and a proportion whose total is not -1 use
            // that total as the row count, so three stripes in parts [1, 2, 1] give 4 rows.
            val rows = when (design.stripesType) {
                DivisionType.HORIZONTAL -> if (intArrayOf(
                        2,
                        3,
                        5
                    ).contains(design.stripeCount) && design.stripesProportion.total != -1
                ) {
                    design.stripesProportion.total
                } else {
                    design.stripeCount
                }

                DivisionType.RECTANGULAR -> 2
                DivisionType.CHEQUERED_5X5_RECTANGLES, DivisionType.CHEQUERED_5X7_RECTANGLES -> 5
                else -> 1
            }
            val cols = when (design.stripesType) {
                DivisionType.VERTICAL -> if (intArrayOf(
                        2,
                        3,
                        5
                    ).contains(design.stripeCount) && design.stripesProportion.total != -1
                ) {
                    design.stripesProportion.total
                } else {
                    design.stripeCount
                }

                DivisionType.CHEQUERED_5X5_RECTANGLES -> 5
                DivisionType.CHEQUERED_5X7_RECTANGLES -> 7
                DivisionType.RECTANGULAR -> 2
                else -> 1
            }
            // size comes from fitDimensions, given the available width and height and the design's
            // ratio.
            val size = VisibilityUtils.fitDimensions(width.toFloat(), height.toFloat(), design.mainDesign.ratio)
            val adjustedWidth = size.width
            val adjustedHeight = size.height

            // Two pixels are held back, then the rest is divided by the row count, floored unless
            // overflow is allowed. A fitted height of 150 with 3 rows gives floor(148/3) = 49 and
            // a total of 147.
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

            // LEFT_CENTER and TOP_LEFT keep the left edge; other anchors centre the grid
            // horizontally in the leftover space.
            val offsetX = when (anchor) {
                Alignment.LEFT_CENTER, Alignment.TOP_LEFT -> 0.0
                else -> floor((width - totalWidth) / 2f)
            }
            // TOP_CENTER and TOP_LEFT keep the top edge; other anchors centre the grid vertically.
            val offsetY = when (anchor) {
                Alignment.TOP_CENTER, Alignment.TOP_LEFT -> 0.0
                else -> floor((height - totalHeight) / 2f)
            }
            // Returns the grid totals, the cell size and the aligned corner. Continuing the
            // example with an available height of 200, offsetY = floor((200 − 147)/2) = 26.
            return Bounds(
                totalHeight, totalWidth, stripeHeight, stripeWidth,
                (left + offsetX).toFloat(), (top + offsetY).toFloat()
            )
        }

        // Builds the outline of one segment of a shape with a pointed side; separators go to mirroredPath.
        internal fun drawVerticalSegment(
            path: Path,
            mirroredPath: Path,
            bounds: Bounds,
            layoutMode: DivisionType,
            proportions: SplitRatio,
            totalSegments: Int,
            index: Int
        ) {
            // Names as in drawSlantedSegment: boxSize is the width, size the height, cell the cell
            // height.
            val boxSize = bounds.width
            val cell = bounds.cellHeight
            val size = bounds.height
            val stripes =
                if (proportions == SplitRatio.EQUAL) {
                    (1..totalSegments).map { 1 }.toIntArray()
                } else {
                    proportions.ratioParts
                }
            // Columns have straight top and bottom edges, and the notch tip sits at 0.7 of the
            // width, mid-height.
            if (layoutMode != DivisionType.NONE && layoutMode != DivisionType.HORIZONTAL) {
                val columnWidth = bounds.cellWidth
                val scX = if (index == -1) 0f else columnWidth * stripes.take(index).sum()

                val viewHeight = boxSize * .7f
                // For a column edge past the tip, these are where the notch edges cross it. With
                // width 200 and height 100 (tip at 140), an edge at 170 gives 30 × 50/60 = 25 and
                // 90 × 50/60 = 75, so that edge covers only 0–25 and 75–100.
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

            // Horizontal branch: startX and endX are y positions along the hoist.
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
            // sx and ex are the fly x reached by each stripe edge. Edges at the top or bottom end
            // at the fly corners, and one at mid-height ends at the tip, 0.7 of the width. For the
            // whole outline of a 150 × 100 flag, sx = 150 and ex = 150, with the tip (105, 50)
            // added between them.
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
            // scX equals startX, since it is divided and then multiplied by size.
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

        /**
         * Calls drawFlag with CENTER alignment and no selected symbol or text, with seam marks and
         * symbol reordering off.
         */
        fun drawFlagCentered(
            symbol: ChartSymbolRenderer,
            canvas: Canvas,
            design: FlagDesign,
            left: Double,
            top: Double,
            width: Double,
            height: Double,
            partColor: PartGroup = PartGroup.NONE,
            borderConfig: BorderStyle,
            allowDecimalStripeSizes: Boolean,
            ellipsizeLastStripes: Boolean = false,
            context: Context
        ) {
            // Centres the flag with no symbol or text selected, no seams between same-coloured
            // stripes and the symbols in their own order.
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
                allowDecimalStripeSizes,
                false,
                ellipsizeLastStripes,
                false,
                context
            )
        }

        // Moves one of the repeatable emblems sharing a position to the front, recursively.
        internal fun resolveConflicts(symbols: List<Symbol>): List<Symbol> {
            // Only these emblems can be moved to the front, tried in this order.
            val exceptions = listOf(
                Emblem.bigCircle,
                Emblem.pie,
                Emblem.smallCircle
            )
            // Symbols whose isDefault() is true do not count towards conflicts.
            val allowed = symbols.filter {!it.isDefault() }
            // Maps each position to the types of the symbols placed there.
            val counts = allowed.groupBy { it.position }.mapValues { it.value.map { s -> s.type } }
            val conflicts = counts.filter { it.value.size > 1 }
            // With no shared position, the list is returned unchanged.
            if (conflicts.isEmpty()) return symbols
            for ((_, types) in conflicts) {
                // Only a shared position that holds one of the listed emblems triggers a move.
                val matching = types.any { exceptions.contains(it) }
                if (!matching) continue
                // Emblems are tried in list order across every shared position. The first match
                // found in the full list, default symbols included, is the one moved.
                for (emblem in exceptions) {
                    for ((key, _) in conflicts) {
                        val selected =
                            symbols.filter { s -> s.position == key && s.type == emblem }
                                .firstOrNull()
                        if (selected != null) {
                            // The moved symbol goes first and the rest is resolved again; each
                            // call works on a shorter list, so the recursion ends. [star at
                            // CENTER, bigCircle at CENTER] becomes [bigCircle, star], after which
                            // the lone star no longer conflicts.
                            return (listOf(selected) + resolveConflicts(symbols.minus(selected)))
                        }
                    }
                }
            }
            // If no shared position held a listed emblem, the original order is kept.
            return symbols
        }
    }
}
