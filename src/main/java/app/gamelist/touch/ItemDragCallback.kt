/*
 * Drives drag-to-reorder for two kinds of RecyclerView list, chosen by mode. Mode 0 handles folder
 * rows and reports adapter positions. Any other mode handles a flat list of group headers and
 * items and reports group and item indexes. ItemTouchHelper calls getMovementFlags to allow a
 * drag, onSelectedChanged to dim the row, onMove each time it passes over another row and
 * clearView when the drag ends. Swiping is turned off and onSwiped is left empty.
 */
package app.gamelist.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ItemMoveHandler
import app.ui.editor.FunctionReferenceInvoker
import app.list.BaseGroupListAdapter
import app.ui.adapter.FolderListAdapter
import game.ui.model.GenericGroup
import game.ui.model.GroupListEntryType
import game.ui.model.GroupListAdapterViewData

/**
 * onMove casts moveAction to FunctionReferenceInvoker in mode 0 and to ItemMoveHandler otherwise,
 * so it must match the mode or onMove throws ClassCastException.
 */
class ItemDragCallback (
    val moveAction: Any,
    val mode: Int
) : ItemTouchHelper.Callback() {

    /**
     * Mode 0 casts every holder to FolderViewHolder, so that list may only hold such holders.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return when (mode) {
            // A non-zero result lets the row be moved, and 0 blocks it. Only rows bound to a
            // folder, or item entries, can be dragged.
            0 -> if ((viewHolder as FolderListAdapter.FolderViewHolder).folder != null) DRAG_FLAGS else 0

            else -> if (viewHolder.itemViewType == GroupListEntryType.ITEM.ordinal) DRAG_FLAGS else 0
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (mode) {
            0 ->
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    // Halves the dragged row's opacity; clearView sets it back to 1.
                    viewHolder.itemView.alpha = 0.5f
                }
            else ->
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    viewHolder.itemView.alpha = 0.5f
                }
        }

    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                // The base cleanup runs first, then the row is made fully opaque again.
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1f
            }

            else -> {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1f
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return when (mode) {
            0 -> {
                val dragged = viewHolder as FolderListAdapter.FolderViewHolder
                val targetAtPos = target as FolderListAdapter.FolderViewHolder
                // Rows without a folder can neither be moved nor be a drop target.
                if (dragged.folder != null && targetAtPos.folder != null) {
                    val fromPosition = dragged.adapterPosition
                    val toPosition = targetAtPos.adapterPosition

                    (moveAction as FunctionReferenceInvoker).invoke(fromPosition, toPosition)
                    // Returning true tells ItemTouchHelper that the move took place.
                    true
                }
                else
                    false
            }

            else -> {
                val adapter = recyclerView.adapter
                val baseGroupListAdapter = adapter as BaseGroupListAdapter
                val oldPos = viewHolder.adapterPosition
                val targetPos = target.adapterPosition
                val entries = baseGroupListAdapter.items
                // getOrNull turns a position outside the entries, such as -1 for a holder no
                // longer bound, into null, which leads to false.
                val from = entries.getOrNull(oldPos)
                val to = entries.getOrNull(targetPos)
                var result = false

                if (from != null && to != null) {
                    val groupFrom = from.group
                    val itemTo = to.itemData
                    val typeTo = to.type
                    val groupTo = to.group

                    if (groupFrom != null && groupTo != null) {
                        val toItems = groupTo.items

                        // A drop is accepted on any item row, on the header of an expanded group
                        // with no items, or on the NEW_ITEM row of another group. Every other pair
                        // returns false.
                        if (typeTo == GroupListEntryType.ITEM || (typeTo == GroupListEntryType.GROUP && (groupTo.isExpanded && toItems.size == 0)) || (typeTo == GroupListEntryType.NEW_ITEM && groupFrom != groupTo)) {
                            var toIndex = 0
                            var fromGroupIndex = 0
                            var toGroupIndex = 0
                            val groups = ArrayList<GroupListAdapterViewData>()
                            var item: GroupListAdapterViewData

                            // Group indexes count only GROUP rows that carry a group, not adapter
                            // positions. For entries G0, item, item, G1, group G1 has index 1.
                            for (i in entries) {
                                item = i
                                if (item.type === GroupListEntryType.GROUP)
                                    groups.add(item)
                            }
                            var group: GenericGroup?
                            val groupList = ArrayList<GenericGroup?>()

                            for (i in groups) {
                                group = i.group
                                if (group != null)
                                    groupList.add(group)
                            }
                            fromGroupIndex = groupList.indexOf(groupFrom)
                            // The dragged item's index within its own group, found by equality.
                            val fromIndex = groupFrom.items.indexOf(from.itemData)
                            toGroupIndex = groupList.indexOf(groupTo)
                            if (itemTo != null) {
                                // -1 when the target item is not in its group
                                toIndex = -1
                                for ((i2, entry) in toItems.withIndex()) {
                                    if (entry == itemTo) {
                                        toIndex = i2
                                        break
                                    }
                                }
                                // Dragging down into another group inserts after the target, so a
                                // target at index 2 gives 3. Within one group the target's own
                                // index is kept.
                                if (oldPos < targetPos && fromGroupIndex != toGroupIndex)
                                    ++toIndex
                            }
                            else if (typeTo === GroupListEntryType.GROUP)
                                toIndex = 0
                            else
                                toIndex = toItems.size

                            (moveAction as ItemMoveHandler).invoke(fromGroupIndex, fromIndex, toGroupIndex, toIndex)
                            // The handler gets the source group, the item's index in it, the
                            // target group and the insertion index. The adapter itself is not
                            // changed here.
                            result = true
                        }
                    }
                }
                result
            }
        }
    }

    private companion object {
        /** Rows are dragged in every direction and never swiped. */
        val DRAG_FLAGS = ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
        )
    }
}
