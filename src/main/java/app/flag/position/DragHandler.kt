/*
 * Moves the custom position marker while a drag passes over the area, copies the new percentages
 * into the text fields and pushes the selection to the flag.
 */
package app.flag.position

import android.graphics.PointF
import android.view.DragEvent
import android.view.View

internal class DragHandler(
    private val editor: PositionEditor,
) : View.OnDragListener {

    override fun onDrag(view: View?, event: DragEvent): Boolean {
        val target = editor
        if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
            // Subtracting the touch offset recorded at ACTION_DOWN keeps the grabbed spot of the
            // marker under the finger.
            val point = PointF(
                event.x - target.dragOffset.x,
                event.y - target.dragOffset.y,
            )
            target.moveMarker(point)
            val percent = target.toPercent(point)
            // applyTextInput returns early while updating is set, so these setText calls don't
            // feed back into the marker.
            target.updating = true
            target.xEdit.setText(percent.x.toInt().toString())
            target.yEdit.setText(percent.y.toInt().toString())
            target.updating = false
            target.updateSelection()
            target.syncFlag()
        }
        return true
    }
}
