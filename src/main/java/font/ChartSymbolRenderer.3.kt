package font

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternStyle
import app.design.Emblem
import app.util.text.GeneralUtils
import paths.addRectangle
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Low-level flag drawing.
 *
 * Turns flag design data into Android [Canvas] drawing calls: the main shape, its
 * patterns, symbols and text labels.
 */
class ChartSymbolRenderer {
    val paintFactory = Paints()
    val drawer = SymbolDrawing()

    val alphaNormal = AlphaLevel.OPAQUE
    val alphaSelected = AlphaLevel.SEMI_TRANSPARENT

    companion object {
        @JvmField
        val colorRole = PaletteColor.BLACK
    }

    fun drawFlag(
        canvas: Canvas, flag: FlagDesign, x0: Double, y0: Double, w0: Double, h0: Double,
        alignment: Alignment,
        highlightedItemGroup: PartGroup,
        selectedSymbolIndex: Int?,
        selectedTextIndex: Int?,
        strokeWidthByDensity: BorderStyle,
        keepProportion: Boolean,
        doOuterFill: Boolean,
        doOuterStroke: Boolean,
        replaceSymbols: Boolean,
        context: Context?
    ) {
        val area =
            computeCellLayout(flag, x0, y0, w0, h0, alignment, keepProportion)
        val w = area.width
        val h = area.height
        val x = area.left
        val y = area.top
        val selectOuterFill =
            (highlightedItemGroup != PartGroup.NONE) &&
                    (highlightedItemGroup != PartGroup.STRIPES)

        // The pattern is drawn before the clip is set up, so clipPath does not limit it. Its outer
        // fill is dimmed whenever some group other than STRIPES is highlighted.
        drawPattern(canvas, flag, area, strokeWidthByDensity, doOuterFill, doOuterStroke, selectOuterFill)

        // Clipping to the flag shape

        val clipPath = Path()
        // clipPath is the flag outline. It limits everything drawn between save and restore, and
        // after restore it is stroked again as the flag border. The shaped cases build it in
        // flag-local coordinates and then offset it by (x, y). The rectangle case is built
        // directly in canvas coordinates.
        when (flag.mainDesign) {
            MainDesign.SWALLOWTAIL -> {
                val notch = Path()
                // Only the first path is used here. The notch path receives the second outline and
                // is thrown away.
                drawVerticalSegment(clipPath, notch, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
                clipPath.offset(x, y)
            }
            MainDesign.TILTED_SWALLOWTAIL -> {
                val notch = Path()
                drawSlantedSegment(clipPath, notch, area, flag.stripesType, flag.stripesProportion, flag.stripeCount, -1)
                clipPath.offset(x, y)
            }
            MainDesign.SMARTPHONE -> {
                // The outline runs from the top hoist corner to (0.75w, h/2), back in to (0.2w,
                // h/2), then out to (0.75w, h) and down to the bottom hoist corner.
                val pw = w * 0.75f
                clipPath.moveTo(0f, 0f)
                clipPath.lineTo(pw, h / 2f)
                clipPath.lineTo(w * 0.2f, h / 2f)
                clipPath.lineTo(pw, h)
                clipPath.lineTo(0f, h)
                clipPath.lineTo(0f, 0f)
                clipPath.offset(x, y)
            }
            MainDesign.PLAYING_CARD -> {
                // seven teeth along the fly edge
                val tooth = 0.85f * h / 7
                val pitch = 0.025f * h + tooth
                clipPath.moveTo(0f, 0f)
                for (i in 0 until 7) {
                    val tx = w * 0.7f
                    val ty = i * pitch
                    clipPath.lineTo(tx, ty)
                    clipPath.lineTo(w, ty)
                    val tyEnd = ty + tooth
                    clipPath.lineTo(w, tyEnd)
                    clipPath.lineTo(tx, tyEnd)
                }
                clipPath.lineTo(0f, h)
                clipPath.close()
                clipPath.offset(x, y)
            }
            else -> {
                // The corners are floored so that the clip, and the border stroked along it later,
                // fall on whole pixels. For example, x = 10.6 and w = 100 give a span from 10 to
                // 110.
                val xo = floor(x)
                val yo = floor(y)
                val xf = floor(x + w)
                val yf = floor(y + h)
                clipPath.addRectangle(xo, yo, xf, yf)
            }
        }

        // Flag shape outline

        if ((strokeWidthByDensity == BorderStyle.FORCE_ALL_1_DIP) &&
            ((flag.mainDesign == MainDesign.SWALLOWTAIL) ||
                    (flag.mainDesign == MainDesign.TILTED_SWALLOWTAIL))) {
            // The outline is dimmed whenever a group other than NONE or STRIPES is highlighted.
            // This matches the rule used for the outer fill.
            val p = if ((highlightedItemGroup != PartGroup.NONE) &&
                (highlightedItemGroup != PartGroup.STRIPES)) {
                paintFactory.getStrokePaint(PaletteColor.BLACK, alphaSelected)
            } else {
                paintFactory.getStrokePaint(PaletteColor.BLACK, alphaNormal)
            }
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

        // save and clipPath run only for a non-empty outline, and the restore after the labels
        // checks the same condition. The two checks must stay paired, or the canvas save stack
        // goes out of balance.
        if (!clipPath.isEmpty) {
            canvas.save()
            canvas.clipPath(clipPath)
        }

        // Back shape

        if (flag.backShape != PatternStyle.NONE) {
            // The last argument is true when something is highlighted and it is not the back
            // shape. That makes this part the dimmed one.
            drawShape(canvas, flag, area, strokeWidthByDensity, highlightedItemGroup != PartGroup.NONE && highlightedItemGroup != PartGroup.BACK_SHAPE)
        }

        // Front shape

        if (flag.frontShape != FlagPattern.NONE) {
            // Here highlight means "some other group is highlighted". A true value selects the
            // dimmed alphaSelected.
            val highlight = (highlightedItemGroup != PartGroup.NONE) && (highlightedItemGroup != PartGroup.FRONT_SHAPE)
            val opacity = if (highlight) alphaSelected else alphaNormal
            val bg = flag.frontShapeColor
            val bp = paintFactory.getFillPaint(bg, opacity)

            val fc = flag.frontShapeBorderColor
            val isNoShapeBorder = fc == PaletteColor.NONE
            val ft = flag.frontShapeBorderThickness

            // fp is null only when there is no border colour in the two DEFAULT modes. In
            // FORCE_ALL_1_DIP it is always a paint, even for colour NONE. MINIMUM thickness gives
            // a hairline in pixel mode and a 1 dp stroke in dip mode. Any other thickness gives a
            // stroke scaled by max(w, h).
            val fp =
            when (strokeWidthByDensity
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

            val fw = min(w, h)
            val fmax = max(w, h)

            // fl decides whether border segments are built into fr. In FORCE_ALL_1_DIP it is
            // always true, even though fr is then never drawn, because the fill paths are stroked
            // instead.
            val fl = if (strokeWidthByDensity != BorderStyle.FORCE_ALL_1_DIP) {
                fc != PaletteColor.NONE
            } else {
                true
            }

            // fs holds the filled shapes and fr holds the border segments. Both are in flag-local
            // coordinates until the drawing loops offset them.
            val fs = ArrayList<Path>()
            val fr = ArrayList<PathBuilder>()
            when (flag.frontShape) {
                FlagPattern.NONE -> {}

                FlagPattern.FOURFIELD -> {
                    // With fmax = 200, the frame is floor(15) = 15 px wide on every side.
                    val fy = floor(fmax * 0.15f / 2f)
                    val fx = fy
                    val path = GeneralUtils.createLinePath(0f, 0f, w, 0f)
                    path.lineTo(w, h)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)

                    // The inner rectangle winds the opposite way to the outer one. Under the
                    // default non-zero fill rule its inside is therefore left unfilled, and the
                    // result is a frame.
                    path.moveTo(fx, fy)
                    path.lineTo(fx, h - fy)
                    path.lineTo(w - fx, h - fy)
                    path.lineTo(w - fx, fy)
                    path.lineTo(fx, fy)
                    fs.add(path)
                    if (fl) {
                        val prx = GeneralUtils.createLine(fx, fy, fx, h - fy)
                        prx.lineTo(w - fx, h - fy)
                        prx.lineTo(w - fx, fy)
                        prx.close()
                        fr.add(prx)
                    }
                }

                FlagPattern.VERTICAL -> {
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

                FlagPattern.VERTICAL_DOUBLE -> {
                    // With fmax = 300 and w = 300: fx = 45, fxa = 150 - 22 = 128, and fxb = 173.
                    // The band is centred and 45 px wide.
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

                FlagPattern.CROSS -> {
                    // This is a diagonal band from the bottom hoist corner to the top fly corner.
                    // Its two edges are offset by fx along each axis.
                    val fx = fmax * 0.25f / 2f
                    val path = GeneralUtils.createLinePath(0f, h, fx, h)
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

                FlagPattern.SALTIRE -> {
                    // saltire
                    val fx = fmax * 0.25f / 2f
                    val path = GeneralUtils.createLinePath(0f, 0f, 0f, fx)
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

                FlagPattern.CHEVRON -> {
                    val fx = w * 0.4f
                    val path = GeneralUtils.startPathAt(0f, 0f)
                    path.lineTo(fx, h / 2f)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = GeneralUtils.createLine(0f, 0f, fx, h / 2f)
                        prx.lineTo(0f, h)
                        fr.add(prx)
                    }
                }

                FlagPattern.CHEVRON_DOUBLE -> {
                    // The tip reaches floor(w * 0.26666668). Its flat front edge runs between h/3
                    // and 2h/3.
                    val fx = floor(w * 0.26666668f)
                    val path = GeneralUtils.startPathAt(0f, 0f)
                    path.lineTo(fx, h / 3f)
                    path.lineTo(fx, 2f * h / 3f)
                    path.lineTo(0f, h)
                    path.lineTo(0f, 0f)
                    fs.add(path)
                    if (fl) {
                        val prx = GeneralUtils.createLine(0f, 0f, fx, h / 3f)
                        prx.lineTo(fx, 2f * h / 3f)
                        prx.lineTo(0f, h)
                        fr.add(prx)
                    }
                }

                FlagPattern.ZIGZAG -> {
                    // zigzag
                    val fx = w * 0.3f
                    val fy = fmax * 0.16f * 0.5f
                    val fq = h / 8
                    val path = Path()
                    path.moveTo(0f, 0f)
                    path.moveTo(fx, 0f)
                    val fts = 8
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
                    // The radius comes from min(w, h), so the circle always fits inside the flag.
                    // Its border reuses the fill outline.
                    val fx = 0.23f * fw
                    val rect = RectF(w / 2 - fx, h / 2 - fx, w / 2 + fx, h / 2 + fx)
                    val path = Path()
                    path.addArc(rect, 0f, 360f)
                    fs.add(path)
                    if (fl) {
                        for (pa in fs) {
                            val prx = PathBuilder()
                            prx.set(pa)
                            fr.add(prx)
                        }
                    }
                }

                FlagPattern.NORDIC -> {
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
                    val path = GeneralUtils.createLinePath(0f, 0f, fx, 0f)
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
                    // This appends the last segment, adds path to fs and keeps drawing into the
                    // returned path. That is why pr2 continues with the cross.
                    val pr2 = GeneralUtils.appendLineAndCollect(path, 0f, 0f, fs, path)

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
                        // sx and sy are where each saltire edge meets the cross arms. The border
                        // segments stop there instead of crossing over the cross. These divisions
                        // by y1 and x1 assume the canton half-size is larger than fx.
                        val sx = (y11 - fx) * x1 / y1
                        val sy = (x11 - fx) * y1 / x1
                        val prx = GeneralUtils.createLine(0f, fx, sx, y11)
                        // Each segment is clipped to the canton quadrant it lies in. This trims
                        // any overshoot left by the intersection arithmetic.
                        prx.bounds = RectF(0f, 0f, x11, y11)
                        fr.add(prx)
                        val prxa = PathBuilder()
                        prxa.moveTo(fx, 0f)
                        prxa.lineTo(x11, sy)
                        prxa.bounds = RectF(0f, 0f, x11, y11)
                        fr.add(prxa)
                        val prxb = PathBuilder()
                        prxb.moveTo(x12, sy)
                        prxb.lineTo(xr, 0f)
                        prxb.bounds = RectF(x12, 0f, fy, y11)
                        fr.add(prxb)
                        val prxc = PathBuilder()
                        val sxr = fy - sx
                        prxc.moveTo(sxr, y11)
                        prxc.lineTo(fy, fx)
                        prxc.bounds = RectF(x12, 0f, fy, y11)
                        fr.add(prxc)
                        val prxd = PathBuilder()
                        prxd.moveTo(sxr, y12)
                        prxd.lineTo(fy, yb)
                        prxd.bounds = RectF(x12, y12, fy, fyi)
                        fr.add(prxd)
                        val prxe = PathBuilder()
                        val syb = fyi - sy
                        prxe.moveTo(x12, syb)
                        prxe.lineTo(xr, fyi)
                        prxe.bounds = RectF(x12, y12, fy, fyi)
                        fr.add(prxe)
                        val prxf = PathBuilder()
                        prxf.moveTo(x11, syb)
                        prxf.lineTo(fx, fyi)
                        prxf.bounds = RectF(0f, y12, x11, fyi)
                        fr.add(prxf)
                        val prxg = PathBuilder()
                        prxg.moveTo(sx, y12)
                        prxg.lineTo(0f, yb)
                        prxg.bounds = RectF(0f, y12, x11, fyi)
                        fr.add(prxg)
                        val prxh = PathBuilder()
                        prxh.moveTo(x11, fyi)
                        prxh.lineTo(x11, y12)
                        prxh.lineTo(0f, y12)
                        prxh.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxh)
                        val pri = PathBuilder()
                        pri.moveTo(0f, y11)
                        pri.lineTo(x11, y11)
                        pri.lineTo(x11, 0f)
                        pri.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(pri)
                        val prxj = PathBuilder()
                        prxj.moveTo(x12, 0f)
                        prxj.lineTo(x12, y11)
                        prxj.lineTo(fy, y11)
                        prxj.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxj)
                        val prxk = PathBuilder()
                        prxk.moveTo(fy, y12)
                        prxk.lineTo(x12, y12)
                        prxk.lineTo(x12, fyi)
                        prxk.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxk)
                    }
                }

                FlagPattern.CANTON_CROSS -> {
                    // small cross inside the canton
                    val delta = floor(fmax * 0.07f)
                    val fy = floor(w * 0.3f)
                    val fyi = floor(0.42f * h)
                    val x11 = floor((fy - delta) / 2f)
                    val y11 = floor((fyi - delta) / 2f)
                    val path = GeneralUtils.startPathAt(x11, 0f)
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
                        val prx = GeneralUtils.createLine(x12, 0f, x12, y11)
                        prx.lineTo(fy, y11)
                        prx.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prx)
                        val prxa = PathBuilder()
                        prxa.moveTo(fy, y12)
                        prxa.lineTo(x12, y12)
                        prxa.lineTo(x12, fyi)
                        prxa.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxa)
                        val prxb = PathBuilder()
                        prxb.moveTo(x11, fyi)
                        prxb.lineTo(x11, y12)
                        prxb.lineTo(0f, y12)
                        prxb.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxb)
                        val prxc = PathBuilder()
                        prxc.moveTo(0f, y11)
                        prxc.lineTo(x11, y11)
                        prxc.lineTo(x11, 0f)
                        prxc.bounds = RectF(0f, 0f, fy, fyi)
                        fr.add(prxc)
                    }
                }

                FlagPattern.HORIZONTAL_DOUBLE -> {
                    // two horizontal stripes
                    val fy = floor(0.13f * h)
                    val fq = floor(h / 3f) - fy
                    val path = GeneralUtils.createLinePath(0f, fq, w, fq)
                    val fqb = fq + fy
                    path.lineTo(w, fqb)
                    path.lineTo(0f, fqb)
                    val path2 = GeneralUtils.appendLineAndCollect(path, 0f, fq, fs, path)
                    val fz = h - fq
                    val fzt = fz - fy
                    path2.moveTo(0f, fzt)
                    path2.lineTo(w, fzt)
                    path2.lineTo(w, fz)
                    path2.lineTo(0f, fz)
                    path2.lineTo(0f, fzt)
                    fs.add(path2)
                    if (fl) {
                        val prx = PathBuilder()
                        prx.moveTo(0f, fq)
                        prx.lineTo(w, fq)
                        fr.add(prx)
                        val prx2 = PathBuilder()
                        prx2.moveTo(0f, fqb)
                        // This appends the segment, collects prx2 into fr and returns the path
                        // that later lines continue in.
                        val prx3 = GeneralUtils.appendSegmentAndCollect(prx2, w, fqb, fr, prx2)
                        prx3.moveTo(0f, fzt)
                        val prx4 = GeneralUtils.appendSegmentAndCollect(prx3, w, fzt, fr, prx3)
                        prx4.moveTo(0f, fz)
                        prx4.lineTo(w, fz)
                        fr.add(prx4)
                    }
                }

                FlagPattern.CENTERED_CROSS -> {
                    // cross through the middle of the flag
                    val delta = floor(fmax * 0.15f)
                    val x11 = floor((w - delta) / 2f)
                    val y11 = floor((h - delta) / 2f)
                    val path = GeneralUtils.startPathAt(x11, 0f)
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
                        val prx = GeneralUtils.createLine(x12, 0f, x12, y11)
                        val prxa = GeneralUtils.appendSegmentAndCollect(prx, w, y11, fr, prx)
                        prxa.moveTo(w, y12)
                        prxa.lineTo(x12, y12)
                        val prxb = GeneralUtils.appendSegmentAndCollect(prxa, x12, h, fr, prxa)
                        prxb.moveTo(x11, h)
                        prxb.lineTo(x11, y12)
                        val prxc = GeneralUtils.appendSegmentAndCollect(prxb, 0f, y12, fr, prxb)
                        prxc.moveTo(0f, y11)
                        prxc.lineTo(x11, y11)
                        prxc.lineTo(x11, 0f)
                        fr.add(prxc)
                    }
                }

                // wavy band
                FlagPattern.WAV -> {
                    val fy = floor(h * 0.1f)
                    val fx = floor(fmax * 0.035f)
                    // Inside this branch, fw is a local value that hides the outer min(w, h). The
                    // band uses 14 steps of w/14: 2 for the first crest and 4 for each of the 3
                    // repeats, so it ends exactly at w.
                    val fw = w / 14f
                    val path = Path()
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
                    // The bottom edge is the top wave moved down by fy and traced back from the
                    // fly to the hoist.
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

                FlagPattern.BUREE -> {
                    // This is a horizontal band of height about 0.1h, centred on floor(0.7h). With
                    // h = 200 it spans from 130 to 150.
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

                FlagPattern.WEDGE -> {
                    // wedge
                    val fx = 0.666f * w
                    // The band runs from the bottom hoist corner up to x = fx on the top edge. fKH
                    // is half the length of its top edge, widened by the slope fx / h.
                    val fwi = fmax * 0.25f / 2f
                    val path = GeneralUtils.createLinePath(0f, h, fwi, h)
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

                FlagPattern.BORDER -> {
                    // border
                    val fx = floor(fmax * 0.15f * 0.5f)
                    val fy = fx
                    val path = GeneralUtils.createLinePath(0f, 0f, w, 0f)
                    path.lineTo(w, h)
                    path.lineTo(0f, h)
                    path.lineTo(0f, h - fy)
                    path.lineTo(w - fx, h - fy)
                    path.lineTo(w - fx, fy)
                    path.lineTo(0f, fy)
                    path.close()
                    fs.add(path)
                    if (fl) {
                        val prx = GeneralUtils.createLine(0f, fy, w - fx, fy)
                        prx.lineTo(w - fx, h - fy)
                        prx.lineTo(0f, h - fy)
                        fr.add(prx)
                    }
                }

                FlagPattern.DIAMOND -> {
                    // This uses the outer fw = min(w, h), so the hexagon scales with the shorter
                    // side. Its top and bottom points are floored to whole pixels on x.
                    val fqy = fw * 0.525f
                    val fqx = fw * 0.625f
                    val epsi = fw * 0.325f
                    val x1 = w / 2 - fqy / 2
                    val x2 = w / 2 + fqy / 2
                    val y1 = h / 2 - epsi / 2
                    val y2 = h / 2 + epsi / 2
                    val path = Path()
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
                // offset changes each path in place, so this loop must run only once per path.
                po.offset(x, y)
                canvas.drawPath(po, bp)
                // In FORCE_ALL_1_DIP the shape outline is stroked directly. In the other modes
                // only the fr segments are stroked, so fill seams inside a shape get no line.
                if ((strokeWidthByDensity == BorderStyle.FORCE_ALL_1_DIP) && (fp != null)) {
                    canvas.drawPath(po, fp)
                }
            }

            // drawing shape border lines, each clipped to its own area
            if (strokeWidthByDensity != BorderStyle.FORCE_ALL_1_DIP) {
                val paintEmblem = fp
                if (fc != PaletteColor.NONE) {
                    if (paintEmblem != null) {
                        for (pa in fr) {
                            pa.offset(x, y)
                            // A segment without bounds is clipped to the full flag rectangle. A
                            // new rectangle is made each time, so the offset below never touches
                            // stored bounds.
                            val cRect = pa.bounds ?: RectF(0f, 0f, w, h)
                            cRect.offset(x, y)
                            val sC = canvas.save()
                            canvas.clipRect(cRect)
                            // restoreToCount in finally keeps the save stack balanced even if
                            // drawPath throws.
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

        // With replaceSymbols set, resolveConflicts(flag.symbols) is drawn instead of the symbol
        // list itself. The index ii still counts positions in the list actually drawn.
        val symbols =
            if (replaceSymbols) {
                resolveConflicts(flag.symbols)
            } else {
                flag.symbols
            }
        for ((ii, symbol) in symbols.withIndex()) {
            if (symbol.type != Emblem.none) {
                // A symbol is dimmed when something is highlighted and either the group is not
                // SYMBOL, or one symbol index is selected and it is not this one. A null index
                // with SYMBOL highlighted keeps every symbol at full opacity.
                drawSymbol(canvas, symbol, flag, area, strokeWidthByDensity,
                    (highlightedItemGroup != PartGroup.NONE) &&
                            (highlightedItemGroup != PartGroup.SYMBOL || ((selectedSymbolIndex != null) && (selectedSymbolIndex != ii))), context)
            }
        } // for

        for ((ii, text) in flag.texts.withIndex()) {
            // Blank labels are skipped, but they still take up an index, so selectedTextIndex
            // continues to match positions in flag.texts.
            if (!text.text.isBlank()) {
                drawLabel(canvas, text, area, strokeWidthByDensity,
                    (highlightedItemGroup != PartGroup.NONE) &&
                            (highlightedItemGroup != PartGroup.TEXT || ((selectedTextIndex != null) && (selectedTextIndex != ii))))
            }
        }

        // The restore comes before the border so that the border stroke is not clipped by its own
        // outline.
        if (!clipPath.isEmpty) {
            canvas.restore()
        }

        // Flag border
        if (strokeWidthByDensity != BorderStyle.FORCE_ALL_1_DIP) {

            // The flag border dims whenever any group, including STRIPES, is highlighted.
            val p = when (strokeWidthByDensity) {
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

            canvas.drawPath(clipPath, p)
        }
    }
}
