package app.async.flow

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import t0.K_2
import t0.a0_2

/**
 * Spaces RecyclerView items by `spacing`.
 * Mode 0: a bottom gap between adjacent items, none below the last.
 * Any other mode: a grid with gaps right of all but the last column and above all but the first row.
 */
class SpacingItemDecoration(val spacing: Int, val mode: Int) : K_2() {
    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: a0_2) {
        when(mode){
            0 -> {
                val position = RecyclerView.M(view)?.b() ?: -1
                // With 5 items, positions 0 to 3 get the gap and position 4 gets none; a detached
                // view has position -1 and gets the gap.
                if (position < (parent.adapter?.a() ?: 0) - 1) {
                    outRect.bottom = spacing
                } else {
                    outRect.bottom = 0
                }
            }

            else -> {
                val position = RecyclerView.M(view)?.b() ?: -1
                val layoutManager = (parent.layoutManager as? GridLayoutManager)
                // A non-grid layout manager counts as one column, so every item after the first
                // gets only a top gap.
                val columnCount = layoutManager?.R ?: 1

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
