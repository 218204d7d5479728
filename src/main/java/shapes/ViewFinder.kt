/*
 * Each function appends one closed outline to the caller's path without resetting it: stars point
 * by point, crescents as the boolean difference of two circles, and shields from lines and two
 * quadratic curves.
 */
package shapes

import android.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

/** Adds the outlines of the emblems' basic shapes to a path. */
object ViewFinder {

    /**
     * A star of [points] points centred on (cx, cy), its first point straight up; the tips lie on
     * the outer ellipse and the notches between them on the inner one.
     */
    fun addStar(path: Path, cx: Float, cy: Float, innerRx: Float, innerRy: Float,
                outerRx: Float, outerRy: Float, points: Int) =
        addRotatedStar(path, cx, cy, innerRx, innerRy, outerRx, outerRy, points, 0f)

    /** The star of [addStar] turned by [rotation] radians clockwise. */
    fun addRotatedStar(path: Path, cx: Float, cy: Float, innerRx: Float, innerRy: Float,
                       outerRx: Float, outerRy: Float, points: Int, rotation: Float) {
        // Tips and notches alternate every π/points radians from −π/2, which points up because
        // screen y grows downward: for 5 points the step is 36°, i = 0 is the top tip, i = 1 a
        // notch at −54°, and 10 points are drawn.
        val step = Math.PI / points
        for (i in 0 until 2 * points) {
            val angle = -Math.PI / 2 + rotation + i * step
            val rx = if (i % 2 == 0) outerRx else innerRx
            val ry = if (i % 2 == 0) outerRy else innerRy
            val x = cx + rx * cos(angle).toFloat()
            val y = cy + ry * sin(angle).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }

    /** The circle of radius [r] around (cx, cy) less the circle of radius [r2] around (cx2, cy2). */
    fun addCrescent(path: Path, cx: Float, cy: Float, r: Float, cx2: Float, cy2: Float, r2: Float) {
        val outer = Path().apply { addCircle(cx, cy, r, Path.Direction.CW) }
        val inner = Path().apply { addCircle(cx2, cy2, r2, Path.Direction.CW) }
        val crescent = Path()
        // op stores outer minus inner in crescent, so if the circles don't overlap the whole outer
        // circle remains.
        crescent.op(outer, inner, Path.Op.DIFFERENCE)
        path.addPath(crescent)
    }

    /** A heater shield in the box: straight top and sides, curving down to a point at the bottom centre. */
    fun addShield(path: Path, left: Float, top: Float, right: Float, bottom: Float) {
        val midX = (left + right) / 2
        // Example: with top 0 and bottom 100, the sides run straight down to y 50, then each curve
        // bends toward a control point at y 85 on its own side and meets the other at (midX, 100).
        val sideEnd = top + (bottom - top) * 0.5f
        path.moveTo(left, top)
        path.lineTo(right, top)
        path.lineTo(right, sideEnd)
        path.quadTo(right, bottom - (bottom - top) * 0.15f, midX, bottom)
        path.quadTo(left, bottom - (bottom - top) * 0.15f, left, sideEnd)
        path.close()
    }
}
