/*
 * Routes view clicks to one of four behaviours chosen by kind. Both constructor arguments are cast
 * to the types that kind expects, so a wrong pairing throws ClassCastException only when the click
 * happens. Kinds 0 and 1 make the clicked selectable the only active one and then push the change
 * to the flag.
 */
package app.flag.position

import android.view.View
import app.ui.adapter.BaseSwatchAdapter
import app.ui.adapter.MapSetListAdapter
import app.ui.adapter.PositiveClickListener
import app.widget.selector.FlagOutlineView
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView

internal class ClickHandler(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val editor = first as PositionEditor
                val selected = second as PositionSelectableView
                // Clearing every item first leaves exactly one anchor active, which
                // updateSelection then reads as the chosen preset.
                editor.items.forEach { it.active = false }
                selected.active = true
                editor.updateSelection()
                editor.syncFlag()
            }
            1 -> {
                val controller = first as RotationController
                val selected = second as RotationSelectableView
                controller.rotationViews.forEach { it.active = false }
                selected.active = true
                controller.syncCustomControls()
                controller.refreshFlag()
            }
            2 -> {
                val selectable = first as FlagOutlineView<*>
                val adapter = second as BaseSwatchAdapter
                // Outlines that are not clickable are ignored, and a null onSelect turns the click
                // into a no-op.
                if (selectable.isClickable) adapter.onSelect?.invoke(selectable.item)
            }
            else -> {
                val listAdapter = first as MapSetListAdapter
                val holder = second as PositiveClickListener

                // selectedMapSet is cast to a one-argument function and called with the holder's
                // key; when it is null nothing runs.
                @Suppress("UNCHECKED_CAST")
                (listAdapter.selectedMapSet as ((Any?) -> Any?)?)?.invoke(holder.key)
            }
        }
    }
}
