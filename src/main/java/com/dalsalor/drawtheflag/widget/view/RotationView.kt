/*
 * Draws a symbol for an Orientation. NONE draws nothing, the two mirror values draw mirrored
 * triangles beside an axis line, and any other value draws a curved arrow sweeping clockwise from
 * the top by its angle. When flip flags are set, that arrow is shrunk and small mirror symbols are
 * added. updatePaths rebuilds the paths list from the current width and height, so the orientation
 * setter and onLayout both call it before a redraw. onDraw fills and strokes each path in order,
 * draws innerText centred through EnumParser, then lets the image view draw its own content.
 */
package com.dalsalor.drawtheflag.widget.view

import app.design.Orientation
import app.util.EnumParser
import app.data.game.EnumConverters
import font.AlphaLevel
import app.locale.ContextStyling
import com.dalsalor.drawtheflag.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class RotationView constructor(context: Context, attrs: AttributeSet?) :
        AppCompatImageView(context, attrs, 0) {

    /** The look chosen by the cell that holds this view. */
    var style = 0

    /**
     * Each assignment rebuilds paths; before the first layout they are built at size 0 and
     * replaced in onLayout.
     */
    var orientation: Orientation = Orientation.NONE
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }
    /**
     * Only triggers a redraw; blank text is skipped in onDraw.
     */
    var innerText: String = ""
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Cleared and refilled by updatePaths; drawn in list order, so later paths paint over earlier
     * ones.
     */
    val paths = ArrayList<Path>()

    private val rotationStrokePaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE } }
    private val rotationFillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }
    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = resources.displayMetrics.density * 12f
        }
    }

    /**
     * An absent attribute makes getString return null, which keeps the empty default.
     */
    init {
        // reads the view's XML attributes
        ContextStyling.withStyledAttributes(context, attrs, R.styleable.RotationView) { innerText = it.getString(0) ?: innerText }
    }

    /**
     * Returns fresh Path objects on every call, so callers may transform them. The set is a
     * vertical axis at half width from 10% to 90% of height, plus two right triangles mirrored
     * across it, each with its upright edge 12.5% of width from the axis.
     */
    fun verticalArrowPaths() = listOf(
            Path().apply {
                moveTo(0.5f * width, 0.1f * height)
                lineTo(0.5f * width, 0.9f * height)
            },
            Path().apply {
                moveTo(0.075f * width, 0.8f * height)
                lineTo(0.375f * width, 0.8f * height)
                lineTo(0.375f * width, 0.2f * height)
                close()
            },
            Path().apply {
                moveTo(0.925f * width, 0.8f * height)
                lineTo(0.625f * width, 0.8f * height)
                lineTo(0.625f * width, 0.2f * height)
                close()
            }
    )

    /**
     * The same layout along a horizontal axis at half height, with triangles mirrored above and
     * below, their flat edges 12.5% of height from the axis.
     */
    fun horizontalArrowPaths() = listOf(
            Path().apply {
                moveTo(0.1f * width, 0.5f * height)
                lineTo(0.9f * width, 0.5f * height)
            },
            Path().apply {
                moveTo(0.2f * width, 0.075f * height)
                lineTo(0.2f * width, 0.375f * height)
                lineTo(0.8f * width, 0.375f * height)
                close()
            },
            Path().apply {
                moveTo(0.2f * width, 0.925f * height)
                lineTo(0.2f * width, 0.625f * height)
                lineTo(0.8f * width, 0.625f * height)
                close()
            }
    )

    /**
     * Clearing first means NONE leaves the list empty. MIRROR yields the vertical-axis set and
     * VERTICAL_MIRROR the horizontal-axis set, at full size and without an arrow.
     */
    fun updatePaths() {
        paths.clear()

        if (orientation != Orientation.NONE) {
            if (orientation == Orientation.MIRROR) {
                paths.addAll(verticalArrowPaths())
                return
            } else if (orientation == Orientation.VERTICAL_MIRROR) {
                paths.addAll(horizontalArrowPaths())
                return
            }

            // Angles above 180 are drawn as 360 minus the angle and reflected below: 270 becomes a
            // 90-degree arrow, then mirrored into a counter-clockwise sweep to the left.
            val mirrored = orientation.angleDegrees > 180f
            val angle = if (mirrored) 360f - orientation.angleDegrees else orientation.angleDegrees
            val cx = 0.5f * width
            val cy = 0.5f * height
            val rx = 0.25f * width
            val ry = 0.25f * height

            // Using 180 - angle lets sin give the x offset and cos the y offset, measured
            // clockwise from the top in screen coordinates. Angle 0 gives (0, -1), straight up;
            // angle 90 gives (1, 0), so in a 100 x 100 view the arrow point is (75, 50).
            val angleRad = (180f - angle) / 360f * 2 * PI.toFloat()
            val radialSin = sin(angleRad)
            val radialCos = cos(angleRad)
            val arrowX = cx + radialSin * rx
            val arrowY = cy + radialCos * ry
            // Normalized, (xdiff, ydiff) is the radial direction; (-ydiff, xdiff) is the clockwise
            // tangent used for the arrowhead tip.
            val xdiff = arrowX - cx
            val ydiff = arrowY - cy
            val diffDistance = sqrt(xdiff.pow(2) + ydiff.pow(2))

            // One outline starts with a stub from x = 25% at the top, then the outer arc (radius
            // 37.5%) sweeps clockwise from 12 o'clock by angle. Next comes an arrowhead whose base
            // spans radius 47.5% to 2.5% and whose tip sits 22.5% along the tangent; for 90 in 100
            // x 100, base (97.5, 50) to (52.5, 50), tip (75, 72.5). The inner arc (radius 13.75%)
            // then returns to the top. Width and height scale separately, so non-square views get
            // elliptical arcs.
            paths.add(Path().apply {
                moveTo(0.25f * width, 0.125f * height)
                lineTo(0.5f * width, 0.125f * height)
                arcTo(RectF(0.125f * width, 0.125f * height, 0.875f * width, 0.875f * height),
                        270f, angle, true)

                lineTo(cx + width * 0.475f * radialSin, cy + height * 0.475f * radialCos)
                lineTo(arrowX + -ydiff / diffDistance * width * 0.225f, arrowY + xdiff / diffDistance * height * 0.225f)
                lineTo(cx + width * 0.05f / 2 * radialSin, cy + height * 0.05f / 2 * radialCos)

                lineTo(cx + width * 0.1375f * radialSin, cy + height * 0.1375f * radialCos)
                arcTo(RectF(0.3625f * width, 0.3625f * height, 0.6375f * width, 0.6375f * height),
                        270f + angle, -angle, false)
                lineTo(cx, 0.3625f * height)

                lineTo(0.25f * width, 0.3625f * height)
                lineTo(0.25f * width, 0.125f * height)
            })
            // Scaling x by -1 and shifting by width reflects about the vertical centre line: x =
            // 75 in a 100-wide view maps to 25.
            if (mirrored) {
                paths.last().apply {
                    Matrix().apply {
                        setScale(-1f, 1f)
                        postTranslate(width.toFloat(), 0f)
                    }.also { transform(it) }
                }
            }

            // Scales about the top-left origin, and each added symbol path gets a fresh
            // scale-then-translate matrix; with no flip flag the arrow stays full size and alone.
            Matrix().apply {
                val hortiz = orientation.flipHorizontal
                val verti = orientation.flipVertical
                // Both flags: arrow at 75%, a vertical-axis symbol at 30% in the box from 70% to
                // 100% of each side, and a horizontal-axis symbol at 30% with its box starting at
                // 70% of width and 42.5% of height.
                if (hortiz && verti) {
                    setScale(0.75f, 0.75f)
                    paths.last().transform(this)

                    val arrowScale = 0.3f
                    val xTranslate = 0.7f
                    val verticalArrows = verticalArrowPaths()
                    for (path in verticalArrows) {
                        reset()
                        setScale(arrowScale, arrowScale)
                        postTranslate(xTranslate * width, 0.7f * height)
                        path.transform(this)
                    }
                    paths.addAll(verticalArrows)
                    val horizontalArrows = horizontalArrowPaths()
                    for (path in horizontalArrows) {
                        reset()
                        setScale(arrowScale, arrowScale)
                        postTranslate(xTranslate * width, 0.425f * height)
                        path.transform(this)
                    }
                    paths.addAll(horizontalArrows)
                } else if (hortiz || verti) {
                    setScale(0.8f, 0.8f)
                    paths.last().transform(this)

                    val arrowsList = if (orientation.flipHorizontal) verticalArrowPaths()
                    else horizontalArrowPaths()
                    val arrowScale = 0.375f
                    val xTranslate = 0.625f
                    for (path in arrowsList) {
                        reset()
                        setScale(arrowScale, arrowScale)
                        postTranslate(xTranslate * width, xTranslate * height)
                        path.transform(this)
                    }
                    paths.addAll(arrowsList)
                }
            }

        }
    }

    /**
     * Passing false for the second argument makes alpha depend on isEnabled alone. The axis lines
     * enclose no area, so only their stroke shows.
     */
    override fun onDraw(canvas: Canvas) {
        rotationFillPaint.alpha = EnumConverters.resolveLevel(isEnabled, false).opacity
        rotationStrokePaint.alpha = EnumConverters.resolveLevel(isEnabled, false).opacity
        for (path in paths) {
            canvas.drawPath(path, rotationFillPaint)
            canvas.drawPath(path, rotationStrokePaint)
        }

        // isBlank skips empty and whitespace-only text; drawing it after the paths keeps it on
        // top.
        if (!innerText.isBlank()) {
            textPaint.alpha = EnumConverters.resolveLevel(isEnabled, false).opacity
            EnumParser.drawCenteredText(canvas, innerText, textPaint)
        }

        super.onDraw(canvas)
    }

    /**
     * Rebuilds the paths from the laid-out size before the superclass runs.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        updatePaths()
        super.onLayout(changed, l, t, r, b)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
