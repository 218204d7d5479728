/*
 * Handles touches for the custom position editor in two modes chosen by kind. Kind 0, set on the
 * custom area, moves the marker under the finger on down and move, writes the percentages into the
 * text fields, and then updates the selection and the flag. Kind 1, set on the marker, records
 * where inside the marker the touch landed and starts a platform drag on ACTION_DOWN. DragHandler
 * then receives the drag locations and moves the marker.
 */
package app.flag.position

import android.content.ClipData
import android.graphics.PointF
import android.os.Build
import android.view.MotionEvent
import android.view.View
import app.async.flow.ViewShadowBuilder
import com.dalsalor.drawtheflag.R

internal class TouchHandler(
    private val editor: PositionEditor,
    private val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Stops a parent from taking over the gesture while the finger moves inside the
                // area; a null view throws here.
                view!!.parent.requestDisallowInterceptTouchEvent(true)
                val target = editor
                return if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    // Centre the marker under the finger
                    val markerSize = target.getMarkerSize()
                    // For example, a 40 px wide marker touched at x 100 starts at x 80, which
                    // keeps its middle under the finger.
                    val point = PointF(event.x - markerSize.width / 2f, event.y - markerSize.height / 2f)
                    target.moveMarker(point)
                    val percent = target.toPercent(point)
                    // Raising updating makes applyTextInput skip these setText calls, since the
                    // marker has already been moved.
                    target.updating = true
                    target.xEdit.setText(percent.x.toInt().toString())
                    target.yEdit.setText(percent.y.toInt().toString())
                    target.updating = false
                    target.updateSelection()
                    target.syncFlag()
                    true
                } else false
            }
            else -> {
                val target = editor
                // Any action other than ACTION_DOWN returns false and leaves the event unconsumed.
                return if (target.markerView.let { _ ->
                    event.action != MotionEvent.ACTION_DOWN
                }) false else {
                    val marker = target.markerView
                    // These coordinates are relative to the marker, and DragHandler subtracts them
                    // from each drag location.
                    target.dragOffset = PointF(
                        event.x,
                        event.y,
                    )
                    // startDragAndDrop exists from API 24; older devices use the deprecated
                    // startDrag with the same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        marker.startDragAndDrop(
                            ClipData.newPlainText(
                                marker.context.getString(R.string.drag_position_label),
                                "custom_position",
                            ),
                            ViewShadowBuilder(marker),
                            marker,
                            0,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        marker.startDrag(
                            ClipData.newPlainText(
                                marker.context.getString(R.string.drag_position_label),
                                "custom_position",
                            ),
                            ViewShadowBuilder(marker),
                            marker,
                            0,
                        )
                    }
                    true
                }
            }
        }
    }
}
