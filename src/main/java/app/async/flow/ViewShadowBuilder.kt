/*
 * Builds a drag shadow with the dragged view's size and the touch point at its center. The shadow
 * draws nothing, so it stays invisible.
 */
package app.async.flow

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class ViewShadowBuilder(view: View) : View.DragShadowBuilder(view) {
    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.x = view.width
        outShadowSize.y = view.height
        // Integer division: a 101-pixel-wide view gets a touch x of 50.
        outShadowTouchPoint.x = outShadowSize.x / 2
        outShadowTouchPoint.y = outShadowSize.y / 2
    }

    override fun onDrawShadow(canvas: Canvas) {
        // Draws nothing, so the drag shadow stays invisible.
    }
}
