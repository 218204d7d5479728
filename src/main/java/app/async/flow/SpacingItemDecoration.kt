package app.async.flow

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces RecyclerView items by `spacing`.
 * Mode 0: a bottom gap between adjacent items, none below the last.
 * Any other mode: a grid with gaps right of all but the last column and above all but the first row.
 */
class SpacingItemDecoration(val spacing: Int, val mode: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when(mode){
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                // With 5 items, positions 0 to 3 get the gap and position 4 gets none; a detached
                // view has position -1 and gets the gap.
                if (position < (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = spacing
                } else {
                    outRect.bottom = 0
                }
            }

            else -> {
                val position = parent.getChildAdapterPosition(view)
                val layoutManager = (parent.layoutManager as? GridLayoutManager)
                // A non-grid layout manager counts as one column, so every item after the first
                // gets only a top gap.
                val columnCount = layoutManager?.spanCount ?: 1

                // With 3 columns, position 4 is column 1 in the second row, so it gets both a
                // right and a top gap.
                val column = position % columnCount
                val spacing = spacing

                if (column < columnCount - 1) {
                    outRect.right = spacing
                }
                if (position >= columnCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
