/*
 * Builds vector outlines for built-in emblems and draws onto an Android canvas either those
 * outlines or a bitmap of an uploaded symbol. The static drawSymbol entry point picks stroke, fill
 * and accent paints from the instance's palette and alpha levels. For free symbols it clears
 * pathCache whenever the target rect changes, then fills the cache lazily for each emblem and
 * orientation pair through buildPaths. buildPaths reads the shared bounds field, so bounds must be
 * set before it runs; for Emblem.other it also sets up shadowPaint, highlightPaint and textPaint,
 * which drawSymbol uses afterwards. Non-free symbols come from SymbolCache as bitmaps and are
 * placed with one Matrix, which also moves their outline paths.
 */
package font

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import app.design.ColorMode
import app.design.Emblem
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import android.util.Size
import androidx.core.graphics.ColorUtils
import app.log.AppLog
import app.storage.ExceptionCreator
import app.ui.util.VisibilityUtils
import app.util.EnumParser
import shapes.ViewFinder
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin

/**
 * Draws symbols on a canvas
 */

class SymbolDrawing constructor(val resources: Resources, val palette: PaintCache,
                                val primaryAlpha: AlphaLevel, val secondaryAlpha: AlphaLevel) {

    /**
     * Passes DefaultPaintProvider.INSTANCE as the palette; the primary constructor lets a caller
     * supply its own PaintCache.
     */
    constructor(resources: Resources, primaryAlpha: AlphaLevel, secondaryAlpha: AlphaLevel) :
        this(resources, DefaultPaintProvider.INSTANCE, primaryAlpha, secondaryAlpha)

    /**
     * Keyed only by emblem and orientation, not by rect: every stored path is in absolute
     * coordinates of the current bounds, so drawSymbol clears the map whenever bounds changes.
     */
    val pathCache = mutableMapOf<Pair<Emblem, Orientation>, List<SymbolPath>>()
    /**
     * The rect buildPaths lays symbols out in, and the rect the "?" text is centered in.
     * drawSymbol replaces this object rather than mutating it. It starts empty.
     */
    var bounds: RectF = RectF(0f, 0f, 0f, 0f)
    /**
     * These three paints are configured only by buildPaths for Emblem.other with a non-zero size;
     * drawSymbol then sets their alpha before each draw.
     */
    val shadowPaint = Paint()
    val highlightPaint = Paint()
    val textPaint = Paint()

    /**
     * Returns a new list of paths in canvas coordinates for type inside bounds, already turned by
     * rotation. With useSecondary the shape is built in the full bounds and then rotated and
     * squeezed back into it; without it the shape is built in a pre-rotated rect and only rotated.
     * A type that matches no branch and is not flippable yields an empty list.
     */
    fun buildPaths(type: Emblem, rotation: Orientation, useSecondary: Boolean)
        : ArrayList<SymbolPath> {

        //Build a rect that describes the actual box the symbol will be drawn in
        //If the symbol would rotate by default, we need to build a rotated rect

        val flipV = rotation.flipVertical
        // With useSecondary the untouched bounds is used, because the rotation step at the end
        // does the fitting itself.
        val trueBounds = if (useSecondary) {
            bounds
        } else {
            when (rotation) {
                // These orientations keep the box's width and height as they are, so the shape is
                // drawn in bounds directly.
                Orientation.NONE,
                Orientation.CW_180,
                Orientation.MIRROR -> {
                    bounds
                }

                // Swaps width and height around the same center, so a quarter turn covers the
                // original box. Example: bounds (0,0,200,100) gives (50,-50,150,150), a 100×200
                // rect centered on (100,50).
                Orientation.CW_90,
                Orientation.CCW_90 -> {
                    RectF(bounds.left + (bounds.width() - bounds.height()) / 2,
                        bounds.top - (bounds.width() - bounds.height()) / 2,
                        bounds.left + (bounds.width() - bounds.height()) / 2 + bounds.height(),
                        bounds.top - (bounds.width() - bounds.height()) / 2 + bounds.width()
                    )
                }

                else -> {
                    // Folds any angle into 0..90. The remainder mod 180 has 180 added when it is
                    // negative, and values above 90 become 180 minus the value. Examples: -30 →
                    // -30 → 150 → 30; 120 → 120 → 60.
                    val angleDegrees = (0.0f <= (rotation.angleDegrees % 180f).let {
                        if (it == 0.0f || it.sign == 180f.sign) it else it + 180f
                    } && (rotation.angleDegrees % 180).let {
                        if (it == 0f || it.sign == 180f.sign) it else it + 180f
                    } <= 90f).let {
                        if (it) (rotation.angleDegrees % 180f).let { if (it == 0f || it.sign == 180f.sign) it else it + 180f } else 180 - (rotation.angleDegrees % 180f).let { if (it == 0f || it.sign == 180f.sign) it else it + 180f }
                    }
                    // Degrees to radians: angle / 360 × 2π.
                    val angleRadians = (angleDegrees / 360 * 2 * Math.PI.toFloat()).toDouble()
                    // Blends width and height by cos² and sin²: 0° gives (w,h), 90° gives (h,w).
                    // Example: a 200×100 box at 30° (cos² 0.75, sin² 0.25) gives trueWidth 175 and
                    // trueHeight 125.
                    val trueWidth = bounds.width() * cos(angleRadians).toFloat().pow(2) +
                        bounds.height() * sin(angleRadians).toFloat().pow(2)
                    val trueHeight = bounds.height() * cos(angleRadians).toFloat().pow(2) +
                        bounds.width() * sin(angleRadians).toFloat().pow(2)
                    // The size returned for these dimensions and the emblem's scale is centered
                    // inside bounds to form the drawing rect.
                    val trueDimensions = VisibilityUtils.fitDimensions(
                        trueWidth,
                        trueHeight,
                        type.scale
                    )
                    RectF(
                        bounds.left + (bounds.width() - trueDimensions.width) / 2,
                        bounds.top + (bounds.height() - trueDimensions.height) / 2,
                        bounds.left + (bounds.width() - trueDimensions.width) / 2 + trueDimensions.width,
                        bounds.top + (bounds.height() - trueDimensions.height) / 2 + trueDimensions.height
                    )
                }
            }
        }
        // Every branch below lays out its shape inside this rect; the orientation transform at the
        // end uses the same x, y, width and height.
        val x = trueBounds.left
        val y = trueBounds.top
        val width = trueBounds.width()
        val height = trueBounds.height()

        val paths = ArrayList<SymbolPath>()

        // The single-star emblems differ only in the point count passed to ViewFinder.addStar (4,
        // 5, 7 or 8). Each is centered in the box with half-size radii and a second pair at 0.4 of
        // them.
        if (type == Emblem.star4Points) {

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                0.4f * (width / 2f), 0.4f * (height / 2f), width / 2f, height / 2f, 4)
            paths.add(tmp)

        } else if (type == Emblem.star || type == Emblem.smallStar || type == Emblem.bigStar) {

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                0.4f * (width / 2f), 0.4f * (height / 2f), width / 2f, height / 2f, 5)
            paths.add(tmp)

        } else if (type == Emblem.star7Points) {

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                0.4f * (width / 2f), 0.4f * (height / 2f), width / 2f, height / 2f, 7)
            paths.add(tmp)

        } else if (type == Emblem.star8Points) {

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                0.4f * (width / 2f), 0.4f * (height / 2f), width / 2f, height / 2f, 8)
            paths.add(tmp)

        } else if (type == Emblem.starsInLineNoSe || type == Emblem.starsInLineNoSe2) {

            // starWidth divides width by the emblem's scale while starHeight uses height directly.
            // The first star sits one star-size in from the top-left corner, the second sits at
            // the center, and the third sits at x + width − starWidth, y + height − starHeight, so
            // the outer two mirror each other across the center.
            val factor = if (type == Emblem.starsInLineNoSe) 0.14875f else 0.1825f
            val scale = type.scale

            val tmp = SymbolPath()
            val starWidth = width / scale * factor
            val starHeight = height * factor
            ViewFinder.addStar(tmp, x + starWidth, y + starHeight,
                starWidth * 0.4f, starHeight * 0.4f, starWidth, starHeight, 5)

            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                starWidth * 0.4f, starHeight * 0.4f, starWidth, starHeight, 5)

            ViewFinder.addStar(tmp, x + (1 - factor / scale) * width, y + (1 - factor) * height,
                starWidth * 0.4f, starHeight * 0.4f, starWidth, starHeight, 5)
            paths.add(tmp)

        } else if (type == Emblem.starsInSemicircle) {

            // Four stars, each 0.13 of height (and 0.13 of width/scale), at 13%, 33%, 66% and 86%
            // of the height. They alternate 0.15·width/scale to the left and right of the center
            // line: left, right, right, left.
            val scale = type.scale

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f - (width / scale) * 0.15f,
                y + height * 0.13f,
                0.4f * ((width / scale) * 0.13f), 0.4f * (height * 0.13f),
                (width / scale) * 0.13f, height * 0.13f, 5)

            ViewFinder.addStar(tmp, x + width / 2f + (width / scale) * 0.15f,
                y + height * 0.33f,
                0.4f * ((width / scale) * 0.13f), 0.4f * (height * 0.13f),
                (width / scale) * 0.13f, height * 0.13f, 5)

            ViewFinder.addStar(tmp, x + width / 2f + (width / scale) * 0.15f,
                y + height * 0.66f,
                0.4f * ((width / scale) * 0.13f), 0.4f * (height * 0.13f),
                (width / scale) * 0.13f, height * 0.13f, 5)

            ViewFinder.addStar(tmp, x + width / 2f - (width / scale) * 0.15f,
                y + height * 0.86f,
                0.4f * ((width / scale) * 0.13f), 0.4f * (height * 0.13f),
                (width / scale) * 0.13f, height * 0.13f, 5)
            paths.add(tmp)

        } else if (type == Emblem.starCluster) {

            // Four stars of size 0.15: top center, left at 45% height, right at 40% height and
            // bottom center.
            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height * 0.15f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width * 0.15f, y + height * 0.45f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width * 0.85f, y + height * 0.4f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width / 2f, y + height * 0.85f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)
            paths.add(tmp)

        } else if (type == Emblem.starsInSquare) {

            // Each corner star's center is 0.15 in from both edges, the same as its outer radius,
            // so its tips reach the box edges.
            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width * 0.15f, y + height * 0.15f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width * 0.85f, y + height * 0.15f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width * 0.15f, y + height * 0.85f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)

            ViewFinder.addStar(tmp, x + width * 0.85f, y + height * 0.85f,
                0.4f * (width * 0.15f), 0.4f * (height * 0.15f),
                width * 0.15f, height * 0.15f, 5)
            paths.add(tmp)

        } else if (type == Emblem.starsInXCross) {

            // Four corner stars plus one in the center. The right column uses x + (1 −
            // 0.19/scale)·width, which equals x + width − 0.19·width/scale, mirroring the left
            // column's offset.
            val scale = type.scale

            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + (width / scale) * 0.19f,
                y + 0.19f * (height),
                0.4f * ((width / scale) * 0.19f), 0.4f * (0.19f * height),
                (width / scale) * 0.19f, 0.19f * height, 5)

            ViewFinder.addStar(tmp, x + (1 - 0.19f / scale) * (width),
                y + 0.19f * (height),
                0.4f * ((width / scale) * 0.19f), 0.4f * (0.19f * height),
                (width / scale) * 0.19f, 0.19f * height, 5)

            ViewFinder.addStar(tmp, x + (width / scale) * 0.19f,
                y + (1 - 0.19f) * (height),
                0.4f * ((width / scale) * 0.19f), 0.4f * (0.19f * height),
                (width / scale) * 0.19f, 0.19f * height, 5)

            ViewFinder.addStar(tmp, x + (1 - 0.19f / scale) * (width),
                y + (1 - 0.19f) * (height),
                0.4f * ((width / scale) * 0.19f), 0.4f * (0.19f * height),
                (width / scale) * 0.19f, 0.19f * height, 5)

            ViewFinder.addStar(tmp, x + (width / 2f),
                y + (height / 2f),
                0.4f * ((width / scale) * 0.19f), 0.4f * (0.19f * height),
                (width / scale) * 0.19f, 0.19f * height, 5)
            paths.add(tmp)

        } else if (type == Emblem.eightHalfStarCircle) {

            val tmp = SymbolPath()
            val scale = type.scale

            // Angles run from π at i = 0 to 2π at i = 7 in steps of π/7, so sine is never positive
            // and the stars form an upper arc. The vertical term (1 + sin)·0.64·height puts the
            // arc ends (sin = 0) at y + 0.82·height. The horizontal term spans from x +
            // 0.18·width/scale to x + width − 0.18·width/scale.
            for (i in 0 until 8) {
                val angle = (i + 7) * (Math.PI / 7).toFloat()
                val cosAngle = cos(angle)
                val sinAngle = sin(angle)

                ViewFinder.addStar(tmp,
                    x + width * 0.18f / scale + (1f + cosAngle)
                            * ((1f - (0.18f / scale * 2f)) * width / 2f),
                    y + height * 0.18f + (1f + sinAngle)
                            * ((1f - (0.18f * 2f)) * height),
                    0.4f * (width * 0.18f / scale), 0.4f * (height * 0.18f),
                    width * 0.18f / scale, height * 0.18f, 5)
            }
            paths.add(tmp)

        } else if (type == Emblem.twelveStarCircle || type == Emblem.bigTwelveStarCircle ||
            type == Emblem.biggerTwelveStarCircle) {

            val tmp = SymbolPath()

            // Twelve stars every π/6 (30°) on an ellipse through the box edge midpoints; i = 0
            // sits at the right edge, center height. Stars are 0.1 of the box size, so they reach
            // past the edge.
            for (i in 0 until 12) {

                ViewFinder.addStar(tmp, x +
                        (1f + cos(i * (Math.PI / 6).toFloat()))
                        * (width / 2f),
                    y +
                            (1f + sin(i * (Math.PI / 6).toFloat()))
                            * (height / 2f),
                    0.4f * (width * 0.1f), 0.4f * (height * 0.1f),
                    width * 0.1f, height * 0.1f, 5)
            }
            paths.add(tmp)

        } else if (type == Emblem.fiftyStars) {

            val scale = type.scale
            val tmp = SymbolPath()

            // A 9-row by 11-column grid keeps only cells whose row and column parity match. Even
            // rows take columns 0, 2 … 10 (6 stars) and odd rows take 1, 3 … 9 (5 stars): 5 × 6 +
            // 4 × 5 = 50.
            for (yCoord in 0 until 9) {
                for (xCoord in 0 until 11) {
                    if (yCoord % 2 == 0 && xCoord % 2 == 0 || yCoord % 2 == 1 && xCoord % 2 == 1) {
                        // Columns are spaced (1 − 0.14/scale)·width / 10 apart starting
                        // 0.07·width/scale in; rows are spaced (1 − 0.14)·height / 8 apart
                        // starting 0.07·height down.
                        ViewFinder.addStar(tmp, x + width * 0.07f / scale
                                + xCoord * ((1f - (0.07f / scale * 2f)) * width / 10),
                            y + height * 0.07f
                                    + yCoord * ((1f - 0.07f * 2f) * height / 8),
                            0.4f * ((width / scale) * 0.07f), 0.4f * (height * 0.07f),
                            (width / scale) * (0.07f), height * 0.07f, 5)
                    }
                }
            }
            paths.add(tmp)

        } else if (type == Emblem.crescent) {
            // Uses the same stretched crescent builder as the star-and-crescent emblems.
            paths.add(createCirclePath(x, y, width, height))

        } else if (type == Emblem.increscent) {
            // The crescent is built in a min(width, height) square at the top-left corner and then
            // stretched along the longer axis. Scaling by s and translating by (1 − s)·x keeps x
            // fixed: with x = 10 and width 200 on height 100, s = 2 and 10 → 20 − 10 = 10.
            val squareSize = min(width, height)

            val tmp = SymbolPath()
            ViewFinder.addCrescent(tmp, x + squareSize / 2, y + squareSize / 2, squareSize / 2,
                (1 - 0.3f) * (squareSize / 2) + x, y + squareSize / 2,
                squareSize * 0.5f * 0.8f)
            if (width != height) {
                val matrix = Matrix()
                if (width > height) {
                    val scale = width / height
                    matrix.setScale(scale, 1f)
                    matrix.postTranslate((1 - scale) * x, 0f)
                } else {
                    val scale = height / width
                    matrix.setScale(1f, scale)
                    matrix.postTranslate(0f, (1 - scale) * y)
                }
                tmp.transform(matrix)
            }
            paths.add(tmp)

        } else if (type == Emblem.sun) {

            // Eighteen points with the inner radius at 0.55 of the outer one give the rays.
            val tmp = SymbolPath()
            ViewFinder.addStar(tmp, x + width / 2f, y + height / 2f,
                (width / 2f) * 0.55f, (height / 2f) * 0.55f, width / 2f, height / 2f, 18)
            paths.add(tmp)

        } else if (type == Emblem.topHalfSun) { //Just the top half of Emblem.sun

            // Built in a box of height·scale. spaceAngle is π/18 (10°) and vertices alternate
            // between the outer radius and 0.55 of it.
            val scale = type.scale
            val points = 18
            val tmp = SymbolPath()
            val centerX = x + width / 2f
            val centerY = y + height * scale / 2f
            val mainWidth = width / 2f
            val mainHeight = height * scale / 2f
            val spaceAngle = Math.PI / points

            // 2.toFloat() binds only to the 2, so the two terms cancel and the start is (x +
            // width/2, y), the top outer point.
            tmp.moveTo(x + width / 2, y + height * scale / 2 - height * scale / 2.toFloat())
            // 3π/2 is straight up on a canvas because y grows downward. Each loop pass adds an
            // outer and an inner vertex and advances 20°: outer 270°…370°, inner 280°…380°, ending
            // at 390° (30°).
            var currentAngle = 3 * Math.PI / 2
            for (i in 0..5) {
                tmp.lineTo(centerX + cos(currentAngle).toFloat() * mainWidth,
                    centerY + sin(currentAngle).toFloat() * mainHeight)
                currentAngle += spaceAngle

                tmp.lineTo(centerX + cos(currentAngle).toFloat() * (mainWidth * 0.55f),
                    centerY + sin(currentAngle).toFloat() * (0.55f * mainHeight))
                currentAngle += spaceAngle
            }

            // Skipping 13 steps moves from 30° to 160° (mod 360), where one inner vertex is placed
            // before the left-side loop resumes at 170°.
            currentAngle += 13 * spaceAngle
            tmp.lineTo(centerX + cos(currentAngle).toFloat() * (mainWidth * 0.55f),
                centerY + sin(currentAngle).toFloat() * (0.55f * mainHeight))
            currentAngle += spaceAngle

            // (0.75 × 18).toInt() = 13, so this runs 5 times: outer vertices at 170°…250° and
            // inner ones at 180°…260°. close() then returns to the 270° start.
            for (i in (0.75f * points).toInt() until points) {
                tmp.lineTo(centerX + cos(currentAngle).toFloat() * mainWidth,
                    centerY + sin(currentAngle).toFloat() * mainHeight)
                currentAngle += spaceAngle

                tmp.lineTo(centerX + cos(currentAngle).toFloat() * (mainWidth * 0.55f),
                    centerY + sin(currentAngle).toFloat() * (0.55f * mainHeight))
                currentAngle += spaceAngle
            }

            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.circle || type == Emblem.smallCircle || type == Emblem.bigCircle) {

            // A full 360° arc in the rect gives an ellipse that fills the box.
            val tmp = SymbolPath()
            tmp.addArc(RectF(x, y, x + width, y + height), 0f, 360f)
            paths.add(tmp)

        } else if (type == Emblem.semicircle) {

            val tmp = SymbolPath()
            val scale = type.scale
            tmp.moveTo(x, y)
            // The upper half of an ellipse of height height·scale, from 180° sweeping 180°;
            // close() adds the flat diameter.
            tmp.addArc(RectF(x, y, x + width, y + height * scale), 180f, 180f)
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.ring) {

            // The inner ellipse (20%–80% of the box) is swept −360°, opposite to the outer one,
            // which leaves it as a hole under the default non-zero winding fill.
            val tmp = SymbolPath()
            tmp.addArc(RectF(x, y, x + width, y + height), 0f,
                360f)
            tmp.addArc(RectF(x + width * 0.2f, y + height * 0.2f, x + width * 0.8f,
                y + height * 0.8f), 0f, -360f)
            paths.add(tmp)

        } else if (type == Emblem.square) {

            val tmp = SymbolPath()
            // Covers the whole box.
            tmp.moveTo(x, y)

            tmp.lineTo(x + width, y)
            tmp.lineTo(x + width, y + height)
            tmp.lineTo(x, y + height)
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.rhombus) {

            val tmp = SymbolPath()
            // Vertices sit at the edge midpoints. floor applies to the half-size, not to the final
            // coordinate, so width 101 puts the top vertex at x + 50. The last lineTo returns to
            // the start in place of close().
            tmp.moveTo(x + floor(width / 2f), y)
            tmp.lineTo(x + width, y + floor(height / 2f))
            tmp.lineTo(x + floor(width / 2f), y + height)
            tmp.lineTo(x, y + floor(height / 2f))
            tmp.lineTo(x + floor(width / 2f), y)
            paths.add(tmp)

        } else if (type == Emblem.triangle) {

            val tmp = SymbolPath()

            // Base along the bottom edge, apex at top center.
            tmp.moveTo(x, y + height)

            tmp.lineTo(x + width / 2, y)
            tmp.lineTo(x + width, y + height)
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.cross) {

            val tmp = SymbolPath()
            // Arms are 2 × 15% of each dimension thick around the floored midlines. Example: a
            // 100×100 box gives a vertical bar from 35 to 65 and a horizontal bar from 35 to 65.
            // The outline is traced from the lower edge of the left arm.
            val arrowWidth = floor(width * 0.15f)
            val arrowHeight = floor(height * 0.15f)
            val middleWidth = floor(width / 2f)
            val middleHeight = floor(height / 2f)

            tmp.moveTo(x, y + middleHeight + arrowHeight)

            tmp.lineTo(x + middleWidth - arrowWidth, y + middleHeight + arrowHeight)
            tmp.lineTo(x + middleWidth - arrowWidth, y + height)
            tmp.lineTo(x + middleWidth + arrowWidth, y + height)
            tmp.lineTo(x + middleWidth + arrowWidth, y + middleHeight + arrowHeight)

            tmp.lineTo(x + width, y + middleHeight + arrowHeight)
            tmp.lineTo(x + width, y + middleHeight - arrowHeight)
            tmp.lineTo(x + middleWidth + arrowWidth, y + middleHeight - arrowHeight)
            tmp.lineTo(x + middleWidth + arrowWidth, y)
            tmp.lineTo(x + middleWidth - arrowWidth, y)
            tmp.lineTo(x + middleWidth - arrowWidth, y + middleHeight - arrowHeight)

            tmp.lineTo(x, y + middleHeight - arrowHeight)
            tmp.lineTo(x, y + middleHeight + arrowHeight)
            paths.add(tmp)

        } else if (type == Emblem.shield || type == Emblem.coatOfArms) {

            val tmp = SymbolPath()
            // Shield and coatOfArms share the same outline across the full box; they differ only
            // in how drawSymbol picks paints.
            ViewFinder.addShield(tmp, x, y, x + width, y + height)
            paths.add(tmp)

        } else if (type == Emblem.arrow) {

            val tmp = SymbolPath()
            // The shaft is 40% of the width, centered, in the lower half; the head spans the full
            // width in the upper half. Example: width 100 puts the shaft from x + 30 to x + 70.
            tmp.moveTo(x + ((width - 0.4f * width) / 2), y + height)

            tmp.lineTo(x + ((width - 0.4f * width) / 2), y + height * 0.5f)
            tmp.lineTo(x, y + height * 0.5f)
            tmp.lineTo(x + width / 2, y)
            tmp.lineTo(x + width, y + height * 0.5f)
            tmp.lineTo(x + 0.4f * width + ((width - 0.4f * width) / 2), y + height * 0.5f)

            tmp.lineTo(x + 0.4f * width + ((width - 0.4f * width) / 2), y + height)
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.pie) {

            val tmp = SymbolPath()
            // arcTo with forceMoveTo false joins the center to the arc start. Sweeping 310° from
            // 25° leaves a 50° wedge open around 0°, the right side.
            tmp.moveTo(x + width / 2, y + height / 2)

            tmp.arcTo(RectF(x, y, x + width, y + height), 25f, 310f, false)
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.linesSoNe) {
            // Three separate parallelogram strips rising from lower-left to upper-right, with
            // xStep 10% of width and yStep 5% of height. Each strip is its own path, so drawSymbol
            // fills and outlines them one by one.
            val xStep = width * 0.1f
            val yStep = height * 0.05f

            val tmp = SymbolPath()
            tmp.moveTo(x, y + height - 5 * yStep)
            tmp.lineTo(x + xStep, y + height - 4 * yStep)
            tmp.lineTo(x + width - 4 * xStep, y + yStep)
            tmp.lineTo(x + width - 5 * xStep, y)
            tmp.close()
            paths.add(tmp)

            val tmp2 = SymbolPath()
            tmp2.moveTo(x + 2 * xStep, y + height - 3 * yStep)
            tmp2.lineTo(x + 3 * xStep, y + height - 2 * yStep)
            tmp2.lineTo(x + width - 2 * xStep, y + 3 * yStep)
            tmp2.lineTo(x + width - 3 * xStep, y + 2 * yStep)
            tmp2.close()
            paths.add(tmp2)

            val tmp3 = SymbolPath()
            tmp3.moveTo(x + 4 * xStep, y + height - yStep)
            tmp3.lineTo(x + 5 * xStep, y + height)
            tmp3.lineTo(x + width, y + 5 * yStep)
            tmp3.lineTo(x + width - xStep, y + 4 * yStep)
            tmp3.close()
            paths.add(tmp3)

        } else if (type == Emblem.linesNoSe) {
            // The vertical mirror of linesSoNe: each y offset is measured from the other edge, so
            // the strips fall from upper-left to lower-right.
            val xStep = width * 0.1f
            val yStep = height * 0.05f

            val tmp = SymbolPath()
            tmp.moveTo(x, y + 5 * yStep)
            tmp.lineTo(x + xStep, y + 4 * yStep)
            tmp.lineTo(x + width - 4 * xStep, y + height - yStep)
            tmp.lineTo(x + width - 5 * xStep, y + height)
            tmp.close()
            paths.add(tmp)

            val tmp2 = SymbolPath()
            tmp2.moveTo(x + 2 * xStep, y + 3 * yStep)
            tmp2.lineTo(x + 3 * xStep, y + 2 * yStep)
            tmp2.lineTo(x + width - 2 * xStep, y + height - 3 * yStep)
            tmp2.lineTo(x + width - 3 * xStep, y + height - 2 * yStep)
            tmp2.close()
            paths.add(tmp2)

            val tmp3 = SymbolPath()
            tmp3.moveTo(x + 4 * xStep, y + yStep)
            tmp3.lineTo(x + 5 * xStep, y)
            tmp3.lineTo(x + width, y + height - 5 * yStep)
            tmp3.lineTo(x + width - xStep, y + height - 4 * yStep)
            tmp3.close()
            paths.add(tmp3)

        } else if (type == Emblem.latinCross || type == Emblem.smallLatinCross || type == Emblem.bigLatinCross) {

            val tmp = SymbolPath()

            // The upright runs from 35% to 65% of the width and the crossbar from 25% to 45% of
            // the height. The outline starts at the lower-left corner of the crossbar and ends
            // there again.
            tmp.moveTo(x, y + (height * 0.45f))

            tmp.lineTo(x + (width * 0.35f), y + (height * 0.45f))

            tmp.lineTo(x + (width * 0.35f), y + height)

            tmp.lineTo(x + (width * 0.65f), y + height)

            tmp.lineTo(x + (width * 0.65f), y + (height * 0.45f))

            tmp.lineTo(x + width, y + (height * 0.45f))

            tmp.lineTo(x + width, y + (height * 0.25f))

            tmp.lineTo(x + (width * 0.65f), y + (height * 0.25f))

            tmp.lineTo(x + (width * 0.65f), y)

            tmp.lineTo(x + (width * 0.35f), y)

            tmp.lineTo(x + (width * 0.35f), y + (height * 0.25f))

            tmp.lineTo(x, y + (height * 0.25f))

            tmp.lineTo(x, y + (height * 0.45f))
            paths.add(tmp)

        } else if (type == Emblem.starAndCrescent || type == Emblem.smallStarAndCrescent || type == Emblem.bigStarAndCrescent) {

            // Two paths: a crescent in the left 80% of the width, and a five-point star turned by
            // π centered on the crescent box's right edge. The star's vertical radii are
            // multiplied by the emblem's scale.
            val scale = type.scale
            paths.add(createCirclePath(x, y, width * (2 * 0.4f), height))

            val tmp = SymbolPath()
            ViewFinder.addRotatedStar(tmp, x + width * (2 * 0.4f), y + height / 2,
                width * 0.2f * 0.4f, scale * height * 0.2f * 0.4f, width * 0.2f,
                scale * height * 0.2f, 5, Math.PI.toFloat())
            paths.add(tmp)

        } else if (type == Emblem.sunAndCrescent) {

            // Same layout as starAndCrescent, but the star has 12 points.
            val scale = type.scale
            paths.add(createCirclePath(x, y, width * (2 * 0.4f), height))

            val tmp = SymbolPath()
            ViewFinder.addRotatedStar(tmp, x + width * (2 * 0.4f), y + height / 2,
                width * 0.2f * 0.4f, scale * height * 0.2f * 0.4f, width * 0.2f,
                scale * height * 0.2f, 12, Math.PI.toFloat())
            paths.add(tmp)

        } else if (type == Emblem.malteseCross) {

            val tmp = SymbolPath()
            // One contour that returns to the center before each arm. Each arm reaches the outer
            // edge at 30% and 70% along it, with a notch 15% in from that edge.
            val centerX = x + width / 2
            val centerY = y + height / 2
            tmp.moveTo(centerX, centerY)
            tmp.lineTo(x + width * 0.3f, y)
            tmp.lineTo(centerX, y + 0.15f * height)
            tmp.lineTo(x + width * (1.0f - 0.3f), y)
            tmp.lineTo(centerX, centerY)
            tmp.lineTo(x + width, y + height * (1.0f - 0.3f))
            tmp.lineTo(x + width * (1.0f - 0.15f), centerY)
            tmp.lineTo(x + width, y + height * 0.3f)
            tmp.lineTo(centerX, centerY)
            tmp.lineTo(x + width * 0.3f, y + height)
            tmp.lineTo(centerX, y + height * (1.0f - 0.15f))
            tmp.lineTo(x + width * (1.0f - 0.3f), y + height)
            tmp.lineTo(centerX, centerY)
            tmp.lineTo(x, y + height * 0.3f)
            tmp.lineTo(x + 0.15f * width, centerY)
            tmp.lineTo(x, y + height * (1.0f - 0.3f))
            tmp.close()
            paths.add(tmp)

        } else if (type == Emblem.other) { //Free circle type
            // The radius and both center offsets all come from width.
            val tmp = SymbolPath()
            tmp.addCircle(x + width / 2, y + width / 2, width / 2, Path.Direction.CW)
            paths.add(tmp)

        } else if (type.isFlippable) {
            // Paths come from IconPathLoader for trueBounds and pass through
            // VisibilityUtils.copyList before being added; the orientation transform below changes
            // the added paths in place.
            paths.addAll(VisibilityUtils.copyList(IconPathLoader.getSymbolPaths(type, trueBounds, resources)))

        }
        //Prepare the shadow, highlight and text paints of the free circle
        if (type == Emblem.other && width != 0f && height != 0f) {
            // Each gradient stop sets its own alpha, from 210 at the center down to 0 at radius
            // width/2. Null positions spread the six stops evenly, and MIRROR reflects the ramp
            // beyond the radius. The width and height check matters because RadialGradient rejects
            // a radius that is not positive.
            val shadowColor = Color.argb(0, 40, 40, 40) //Midnight
            shadowPaint.apply {
                color = shadowColor
                style = Paint.Style.FILL_AND_STROKE
                shader = RadialGradient(
                    x + width / 2,
                    y + height / 2,
                    width / 2,
                    intArrayOf(
                        ColorUtils.setAlphaComponent(shadowColor, 210),
                        ColorUtils.setAlphaComponent(shadowColor, 200),
                        ColorUtils.setAlphaComponent(shadowColor, 180),
                        ColorUtils.setAlphaComponent(shadowColor, 140),
                        ColorUtils.setAlphaComponent(shadowColor, 80),
                        0
                    ),
                    null,
                    Shader.TileMode.MIRROR
                )
            }
            // Same alpha ramp as the shadow, in a light gray.
            val highlightColor = Color.argb(0, 200, 200, 200) //Ghost white
            highlightPaint.apply {
                color = highlightColor
                style = Paint.Style.FILL_AND_STROKE
                shader = RadialGradient(
                    x + width / 2,
                    y + height / 2,
                    width / 2,
                    intArrayOf(
                        ColorUtils.setAlphaComponent(highlightColor, 210),
                        ColorUtils.setAlphaComponent(highlightColor, 200),
                        ColorUtils.setAlphaComponent(highlightColor, 180),
                        ColorUtils.setAlphaComponent(highlightColor, 140),
                        ColorUtils.setAlphaComponent(highlightColor, 80),
                        0
                    ),
                    null,
                    Shader.TileMode.MIRROR
                )
            }
            // Text size is 75% of the width; drawSymbol sets the alpha on each draw.
            textPaint.apply {
                style = Paint.Style.FILL
                color = Color.BLACK
                textSize = width * 0.75f
            }
        }
        // A flip scales by −1 and then translates by 2x + width, which mirrors about the box's
        // center line. Example: x = 10, width 100 maps 10 → 110 and 110 → 10. The flips apply
        // before the rotation below.
        if (rotation != Orientation.NONE) {
            val matrix = Matrix()
            if (rotation.flipHorizontal && flipV) {
                matrix.setScale(-1f, -1f)
                matrix.postTranslate(2 * x + width, 2 * y + height)
            } else if (rotation.flipHorizontal) {
                matrix.setScale(-1f, 1f)
                matrix.postTranslate(2 * x + width, 0f)
            } else if (flipV) {
                matrix.setScale(1f, -1f)
                matrix.postTranslate(0f, 2 * y + height)
            }
            // The shape is moved so the box center is at the origin, rotated, and scaled by
            // width/trueWidth and height/trueHeight before moving back. Example: 200×100 at 30°
            // gives 175×125, so x is scaled by about 1.14 and y by 0.8.
            if (useSecondary) {
                val angle = rotation.angleRadians
                val trueWidth = bounds.width() * cos(angle).pow(2) + bounds.height() * sin(angle).pow(2)
                val trueHeight = bounds.height() * cos(angle).pow(2) + bounds.width() * sin(angle).pow(2)
                matrix.postTranslate(-(x + bounds.width() / 2), -(y + bounds.height() / 2))
                matrix.postRotate(rotation.angleDegrees, 0f, 0f)
                matrix.postScale(width / trueWidth, height / trueHeight)
                matrix.postTranslate(x + width / 2, y + height / 2)

            } else
                matrix.postRotate(rotation.angleDegrees, x + width / 2, y + height / 2)

            // Changes each path in place; the returned list is what drawSymbol stores in
            // pathCache.
            for (symbol in paths) {
                symbol.transform(matrix)
            }
        }

        return paths
    }

    companion object {

        /**
         * cx and cy act as the top-left corner. The outer circle has radius r = min(width,
         * height)/2 and center (cx + r, cy + r); ViewFinder.addCrescent also receives a second
         * circle shifted 0.3r to the right with radius 0.8r. The result is then stretched along
         * the longer side.
         */
        fun createCirclePath(cx: Float, cy: Float, width: Float, height: Float): SymbolPath {
            //Make a path and matrix
            val smallerDimension = min(width, height)
            val pathM = SymbolPath()
            val matrix = Matrix()

            //Draw circle to path
            val radius = smallerDimension / 2
            ViewFinder.addCrescent(pathM,
                cx + radius, cy + radius, radius,
                cx + 1.3f * radius, cy + radius, 0.8f * radius)

            if (width != height) {
                //Transform circle to fix aspect ratio
                if (width > height) { //Wide rectangle
                    // Scaling by width/height and translating by cx·(1 − width/height) keeps the
                    // left edge fixed. Example: cx = 10, 200×100 gives scale 2 and translation
                    // −10, so 10 → 10.
                    matrix.setScale(width / height, 1f)
                    matrix.postTranslate(cx * (1 - width / height), 0f)
                } else { //Tall rectangle
                    matrix.setScale(1f, height / width)
                    matrix.postTranslate(0f, cy * (1 - height / width))
                }
                pathM.transform(matrix)
            }
            return pathM
        }

        //Draws a symbol in a rect x, y, x + width, y + height
        fun drawSymbol(drawing: SymbolDrawing, canvas: Canvas, symbolType: Emblem,
                       x: Float, y: Float, width: Float, height: Float,
                       rotation: Orientation,
                       color: PaletteColor, secondaryColor: PaletteColor,
                       borderColor: PaletteColor, borderThickness: LineThickness = LineThickness.MEDIUM,
                       colorMode: ColorMode,
                       outlinePosition: Float = 0f, secondary: Boolean = false,
                       outlineStyle: BorderStyle, shadow: Boolean = false,
                       stretch: Boolean = false, context: Context?)
        {

            //--- Body color ---

            val alpha = if (secondary) drawing.secondaryAlpha else drawing.primaryAlpha

            //Set up outline paint
            val coatOfArmsFix = symbolType == Emblem.coatOfArms

            // FORCE_ALL_1_DIP always uses the plain stroke paint. Otherwise, unless the border is
            // BLACK-or-other colour at MINIMUM thickness with DEFAULT_THIN_1_DIP, a set colour
            // gives a hairline (MINIMUM with DEFAULT_THIN_1_PIXEL) or a thick stroke, and NONE
            // gives null. coatOfArms always ends in a getStrokePaint branch. Example: BLACK,
            // MEDIUM, DEFAULT_THIN_1_DIP uses getThickStrokePaint.
            val outlineP =
                when {
                    outlineStyle == BorderStyle.FORCE_ALL_1_DIP -> {
                        drawing.palette.getStrokePaint(borderColor, alpha)
                    }
                    (borderColor == PaletteColor.NONE || borderThickness != LineThickness.MINIMUM || outlineStyle != BorderStyle.DEFAULT_THIN_1_DIP) && !coatOfArmsFix -> {
                        if (borderColor != PaletteColor.NONE && borderThickness == LineThickness.MINIMUM && outlineStyle == BorderStyle.DEFAULT_THIN_1_PIXEL) {
                            drawing.palette.getHairlinePaint(borderColor, alpha)
                        } else if (borderColor != PaletteColor.NONE) {
                            drawing.palette.getThickStrokePaint(borderColor, borderThickness, outlinePosition, alpha)
                        } else
                            null
                    }
                    else -> {
                        drawing.palette.getStrokePaint(borderColor, alpha)
                    }
                }

            //Set up body paint
            val fillP = when {
                // Emblem.other is painted with shadowPaint or highlightPaint instead of a fill
                // paint.
                symbolType == Emblem.other -> { //Question mark
                    null
                }
                symbolType == Emblem.coatOfArms && color == PaletteColor.NONE -> {
                    // Looks up the default paint for this alpha and falls back to the map's first
                    // entry.
                    drawing.palette.defaultPaints.value[alpha] ?: drawing.palette.defaultPaints.value.values.first()
                }
                symbolType.isFree -> { //Free symbol
                    drawing.palette.getFillPaint(color, alpha)
                }
                // For uploaded bitmaps the filter paint is used only in REPLACE mode. With another
                // mode and a real colour, the bitmap itself comes from getFilledSymbol, so null is
                // used.
                color != PaletteColor.NONE && color != PaletteColor.ORIGINAL && colorMode == ColorMode.REPLACE -> {
                    drawing.palette.getFilterPaint(color, alpha)
                }
                else -> {
                    null
                }
            }

            // The accent paint goes to paths whose fillMode is SECONDARY. The single-colour castle
            // gets black here.
            val detailP =
                if (symbolType.hasSecondaryColor)
                    secondaryColor.let { drawing.palette.getFillPaint(it, alpha) }
                else if (symbolType == Emblem.castleSingleColor) {
                    drawing.palette.getFillPaint(PaletteColor.BLACK, alpha)
                } else
                    null

            //--- Draw ---


            if (symbolType.isFree) { //Draw a free type
                //Make a rect to build symbol paths around
                val bounds = RectF(x, y, x + width, y + height)

                // Paths are built in absolute coordinates of bounds, so any change of target rect
                // empties the cache. RectF equality compares the four coordinates, so an equal
                // rect keeps the cached paths.
                synchronized(drawing.bounds) {
                    if (drawing.bounds != bounds){
                        drawing.pathCache.clear()
                        drawing.bounds = bounds
                    }
                }

                //Get paths from cache or build them and draw
                val paths = synchronized(drawing.pathCache) {
                    if (!drawing.pathCache.containsKey(Pair(symbolType, rotation)))
                        // Builds at most once per emblem and orientation while bounds is
                        // unchanged; stretch is passed as useSecondary.
                        drawing.pathCache.put(Pair(symbolType, rotation), drawing.buildPaths(symbolType, rotation, stretch))

                    drawing.pathCache[Pair(symbolType, rotation)]
                }
                //Draw paths!
                if (paths != null) {
                    // A free symbol other than Emblem.other whose fill paint is null draws nothing
                    // for that path, not even an outline.
                    paths.forEach { path ->

                        if (symbolType == Emblem.other || fillP == null) {
                            //Question mark
                            if (symbolType == Emblem.other) {
                                // shadow = true draws with highlightPaint and false draws with
                                // shadowPaint.
                                if (shadow) {
                                    drawing.highlightPaint.alpha = alpha.opacity
                                    canvas.drawPath(path, drawing.highlightPaint)
                                } else {
                                    drawing.shadowPaint.alpha = alpha.opacity
                                    canvas.drawPath(path, drawing.shadowPaint)
                                }
                                //draw a ?
                                drawing.textPaint.alpha = alpha.opacity
                                // The "?" is centered in the whole bounds, not in the path, and is
                                // drawn once for each path in the list.
                                EnumParser.drawCenteredTextInRect(canvas, "?", drawing.textPaint, drawing.bounds)
                            }
                        }
                        else {
                            //Normal symbol

                            if ((outlineStyle == BorderStyle.FORCE_ALL_1_DIP || borderColor != PaletteColor.NONE && borderThickness == LineThickness.MINIMUM)
                                && (symbolType != Emblem.other) || coatOfArmsFix) { //Fill outline color unless stroke is thick
                                // A thin border (forced, or a set colour at MINIMUM) and
                                // coatOfArms stroke before the fill, so the fill covers the inner
                                // half of the stroke. Paths marked NONE or EXCEPT_STROKE are
                                // skipped here.
                                if (path.strokeMode != StrokeMode.NONE && path.strokeMode != StrokeMode.EXCEPT_STROKE)
                                    if (outlineP != null)
                                        canvas.drawPath(path, outlineP)
                            }

                            // A SECONDARY path without an accent paint falls through to the
                            // branches below and is filled with fillP.
                            if (path.fillMode == FillMode.SECONDARY && detailP != null) {
                                //Paint accents the secondary color
                                canvas.drawPath(path, detailP)
                            } else
                                if (symbolType == Emblem.castleSingleColor && path == paths.last()) { //Single-color castle, assume last path is crenelations
                                    //Paint crenelations
                                    val crenelationsP = PaletteColor.BLACK.let { drawing.palette.getFillPaint(it, alpha) }
                                    // The last path of the single-colour castle is outlined and
                                    // then filled in black, ignoring the chosen colours.
                                    val outlineCP = PaletteColor.BLACK.let { drawing.palette.getStrokePaint(it, alpha) }
                                    //Paint outline FIRST
                                    canvas.drawPath(path, outlineCP)
                                    //Paint fill
                                    canvas.drawPath(path, crenelationsP)
                                } else if (path.fillMode != FillMode.NONE)
                                    canvas.drawPath(path, fillP)

                            // Any other border strokes after the fill so it stays on top; paths
                            // marked NONE or ONLY_STROKE are skipped. As a result ONLY_STROKE
                            // paths are outlined only by the earlier pass and EXCEPT_STROKE ones
                            // only by this one.
                            if (!((outlineStyle == BorderStyle.FORCE_ALL_1_DIP || borderColor != PaletteColor.NONE && borderThickness == LineThickness.MINIMUM)
                                        && (symbolType != Emblem.other))) { //Fill outline color if stroke is normal
                                if (path.strokeMode != StrokeMode.NONE && path.strokeMode != StrokeMode.ONLY_STROKE)
                                    if (outlineP != null)
                                        canvas.drawPath(path, outlineP)
                            }
                        }
                    }
                }
            } else { //Draw non-free symbol from an uploaded image
                // With ref null, normalEx stays null and nothing is drawn.
                val ref = symbolType.uploadedSymbol

                if (ref == null || !ref.isUnavailable) {

                    // The bitmap is requested at width × height truncated to Int; any exception
                    // while loading is logged and yields null.
                    val normalEx = if (ref != null && context != null) {
                        try {
                            if (color == PaletteColor.NONE || color == PaletteColor.ORIGINAL || colorMode == ColorMode.REPLACE) {
                                //Get the normal uploaded symbol
                                SymbolCache.getSymbolBitmap(ref, Size(width.toInt(), height.toInt()), context)
                            } else {
                                //Get a filled ("silhouette") uploaded symbol
                                SymbolCache.getFilledSymbol(ref, color.rgb, alpha, Size(width.toInt(), height.toInt()), context)
                            }
                        } catch (e: Exception) {
                            AppLog.warning("SymbolDrawing", "Error loading uploaded symbol id=${ref.id}. No symbol will be drawn.", e, ExceptionCreator(23))
                            null
                        }
                    } else null

                    if (normalEx != null) {
                        try {
                            // Transform order: flip inside the bitmap's own pixel box, move its
                            // center to the origin, scale and rotate about the origin, and finally
                            // move it to the box center.
                            val pathMatrix = Matrix()
                            if (rotation.flipHorizontal) {
                                if (rotation.flipVertical) {
                                    pathMatrix.preScale(-1f, -1f)
                                    pathMatrix.postTranslate(normalEx.width.toFloat(), normalEx.height.toFloat())
                                } else {
                                    pathMatrix.preScale(-1f, 1f)
                                    pathMatrix.postTranslate(normalEx.width.toFloat(), 0f)
                                }
                            } else if (rotation.flipVertical) {
                                pathMatrix.preScale(1f, -1f)
                                pathMatrix.postTranslate(0f, normalEx.height.toFloat())
                            }

                            pathMatrix.postTranslate(-normalEx.width / 2f, -normalEx.height / 2f)

                            // Quarter turns scale by width over bitmap height because the rotated
                            // bitmap's width is its height. Example: a 100×200 bitmap in a 200×100
                            // box at CW_90 ends at scale 1 × 1.
                            if (rotation == Orientation.NONE || rotation == Orientation.MIRROR) {
                                pathMatrix.postScale(width / normalEx.width, height / normalEx.height)
                            } else if (rotation == Orientation.CW_90 || rotation == Orientation.CCW_90) {
                                pathMatrix.postRotate(rotation.angleDegrees, 0f, 0f)
                                pathMatrix.postScale(width / normalEx.height, height / normalEx.width)
                            } else if (rotation == Orientation.CW_180) {
                                pathMatrix.postRotate(rotation.angleDegrees, 0f, 0f)
                                pathMatrix.postScale(width / normalEx.width, height / normalEx.height)
                            } else {
                                //Fold the angle into 0..180 and mirror angles above 90
                                val folded = (rotation.angleDegrees % 180f).let { if (it == 0f || it.sign == 180f.sign) it else it + 180f }
                                // Example: 135° folds to 135 and then mirrors to 45; −60° becomes
                                // 120 and then 60.
                                val angle = if (0f <= folded && folded <= 90f) folded else 180f - folded
                                //Convert to radians
                                val angleRadians = (angle / 360 * 2 * Math.PI.toFloat()).toDouble()
                                //Determine dimensions of circumscribing rectangle
                                val circumWidth = cos(angleRadians).toFloat().pow(2) * width + sin(angleRadians).toFloat().pow(2) * height
                                val circumHeight = cos(angleRadians).toFloat().pow(2) * height + sin(angleRadians).toFloat().pow(2) * width
                                // With stretch the bitmap is first stretched to the box, rotated,
                                // and then scaled by box over circumscribed size (a 200×100 box at
                                // 30° gives ×1.14 and ×0.8). Otherwise it is scaled to the size
                                // fitDimensions returns for the circumscribed rect and the
                                // bitmap's aspect ratio, then rotated, with no later squeeze.
                                if (stretch) {
                                    pathMatrix.postScale(width / normalEx.width, height / normalEx.height)
                                    pathMatrix.postRotate(rotation.angleDegrees, 0f, 0f)
                                    pathMatrix.postScale(width / circumWidth, height / circumHeight)
                                } else {
                                    //To fit as much of the image inside the box as possible we use the ratio of the image's intrinsic and circumscribing rectangles
                                    val trueDimensions = VisibilityUtils.fitDimensions(circumWidth, circumHeight, normalEx.width.toFloat() / normalEx.height)

                                    pathMatrix.postScale(trueDimensions.width / normalEx.width, trueDimensions.height / normalEx.height)
                                    pathMatrix.postRotate(rotation.angleDegrees, 0f, 0f)
                                }
                            }

                            // The bitmap center moves to the box center last, after every scale
                            // and rotation has been applied about the origin.
                            pathMatrix.postTranslate(x + width / 2, y + height / 2)

                            //Draw the symbol to the canvas
                            canvas.drawBitmap(normalEx, pathMatrix, fillP)

                            //Draw the symbol's outlines with the same transformation
                            if (ref != null && context != null) {
                                // Outlines are drawn only when a border colour and an outline
                                // paint exist and the API level is at least M. Each path is copied
                                // into a new Path before the bitmap's matrix is applied, so the
                                // list returned by getSymbolOutlines is not transformed in place.
                                if (borderColor != PaletteColor.NONE && outlineP != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val outlineEx = SymbolCache.getSymbolOutlines(ref, Size(width.toInt(), height.toInt()), context)
                                    if (outlineEx != null) {
                                        for (path in outlineEx) {
                                            val outline = Path(path)
                                            outline.transform(pathMatrix)
                                            canvas.drawPath(outline, outlineP)
                                        }
                                    }
                                }
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            // UnsatisfiedLinkError is an Error rather than an Exception, so it
                            // needs its own catch. Both failures are logged the same way, and
                            // drawing stops for this symbol.
                            AppLog.warning("SymbolDrawing", "Error drawing uploaded symbol id=${ref?.id}. No symbol will be drawn.", e, ExceptionCreator(24))
                        } catch (e: Exception) {
                            AppLog.warning("SymbolDrawing", "Error drawing uploaded symbol id=${ref?.id}. No symbol will be drawn.", e, ExceptionCreator(24))
                        }
                    }
                }
            }

        }
    }
}
