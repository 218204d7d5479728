/*
 * Shows groups as one flat RecyclerView grid: each group has a header row and, when expanded, one
 * row per item, an optional new-item row and a separator row. The groups list is the model and
 * groupListAdapter.items is its flattened mirror. Each mutator edits the model and the mirror
 * together, then sends a precise adapter notice. getFlatPosition turns a group index plus item
 * index into an adapter position, and the in-place edits rely on the mirror already having the
 * layout it counts. setGroups rebuilds the mirror from scratch, and onLayout derives the column
 * count from the view width.
 */
package app.grouplist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.callbacks.CallbackDispatcher
import app.callbacks.ItemMoveHandler
import app.gamelist.touch.ItemDragCallback
import app.list.BaseGroupListAdapter
import app.list.GroupViewHolder
import app.list.SpanSizer
import databinding.GroupListBinding
import app.model.Identifiable
import game.ui.model.GenericGroup
import game.ui.model.GroupListAdapterViewData
import game.ui.model.GroupListEntryType.GROUP
import game.ui.model.GroupListEntryType.ITEM
import game.ui.model.GroupListEntryType.NEW_ITEM
import game.ui.model.GroupListEntryType.SEPARATOR

abstract class GroupListView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    var itemClickListener: ((Any?) -> Unit)? = null
    var newItemClickListener: ((Any?) -> Unit)? = null
    var itemMoveListener: ((Int, Int, Int, Int) -> Unit)? = null

    /**
     * Minimum column width that onLayout divides the usable width by to get the span count.
     */
    var itemMinWidth = 100

    var areNewItemsVisible = false
        set(value) {
            // Only a real change of state edits rows; assigning the current value again just
            // stores it.
            if (field && !value) {
                val entries = groupListAdapter.items
                // Each removed entry keeps the index it had before any removal
                val removed = mutableListOf<IndexedValue<GroupListAdapterViewData>>()
                var i = 0
                while (i < entries.size) {
                    if (entries[i].type == NEW_ITEM) {
                        // Worked example: with new-item rows at 2 and 6, the first is stored as 2
                        // and removed, which shifts the second to 5; adding removed.size (1)
                        // restores 6.
                        removed.add(IndexedValue(removed.size + i, entries[i]))
                        entries.removeAt(i)
                        continue
                    }
                    i++
                }

                // Removal notices are sent in descending original order after every row is removed,
                // so each notice's index is not shifted by the notices sent before it.
                for (entry in removed.asReversed()) {
                    groupListAdapter.notifyItemRemoved(entry.index)
                }
            } else if (!field && value) {
                // Only expanded groups get a new-item row. The index passed to getFlatPosition
                // is the group's position among all groups.
                val filteredGroups = groups.withIndex().filter { it.value.isExpanded }
                for ((i, group) in filteredGroups.asReversed()) {
                    // Evaluated while areNewItemsVisible is still false. Groups are visited last
                    // to first, so earlier groups have no new-item rows yet and are rightly
                    // measured without them. The insert index is taken before the row is added.
                    val newItemIndex = getFlatPosition(i, group.items.size)
                    // Skips a group that already has a new-item row at that spot, so it never gets
                    // a second one.
                    if (groupListAdapter.items.getOrNull(newItemIndex)?.type != NEW_ITEM) {
                        val entry = GroupListAdapterViewData(NEW_ITEM, group, null)
                        groupListAdapter.items.add(newItemIndex, entry)
                        groupListAdapter.notifyItemInserted(newItemIndex)
                    }
                }
            }

            // Stored only after both loops, and from here on getFlatPosition, setGroups and
            // refreshGroup count one extra row per expanded group.
            field = value
        }

    val groups = mutableListOf<GenericGroup>()
    /**
     * Progress views collected elsewhere so hideProgressBars can switch them all off at once.
     */
    val groupProgressViews = mutableListOf<FlagDetailBase>()
    val itemProgressViews = mutableListOf<FlagItemBase>()

    /**
     * Built on first use, which is the first setItemMoveEnabled call.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(ItemDragCallback(ItemMoveHandler(this), 1))
    }

    val binding = GroupListBinding.inflate(LayoutInflater.from(context), this, true)
    val groupListAdapter = createGroupListAdapter().apply {
        listener = CallbackDispatcher(this@GroupListView, 26)
    }
    val layoutManager = GridLayoutManager(context, 1)

    /**
     * RecyclerView only returns view holders for bound rows, so headers scrolled out of view give
     * null and are dropped by mapNotNull.
     */
    private val groupTitleItems: List<GroupRowView>
        get() {
            return groupListAdapter.items.withIndex()
                .filter { it.value.type == GROUP }
                .map { it to binding.recyclerView.findViewHolderForAdapterPosition(it.index) }
                .mapNotNull { (_, vh) -> (vh as? GroupViewHolder)?.primaryView }
        }

    init {
        layoutManager.setSpanSizeLookup(SpanSizer(groupListAdapter))
        binding.recyclerView.run {
            // Grid rows scroll with the enclosing container rather than as a nested scroller.
            isNestedScrollingEnabled = false
            layoutManager = this@GroupListView.layoutManager
            adapter = groupListAdapter
        }
    }

    abstract fun createGroupListAdapter(): BaseGroupListAdapter

    /**
     * The whole flat list is replaced, so no finer-grained notice could describe the change.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(value: List<GenericGroup>) {
        groups.clear()
        groupListAdapter.items.clear()
        value.forEach {
            groups += it
            groupListAdapter.items += GroupListAdapterViewData(GROUP, it, null)

            // Collapsed groups contribute only their header row; their item rows are built later
            // by refreshGroup when the group expands.
            if (it.isExpanded) {
                for (item in it.items) {
                    groupListAdapter.items += GroupListAdapterViewData(ITEM, it, item)
                }
                if (areNewItemsVisible) {
                    groupListAdapter.items += GroupListAdapterViewData(NEW_ITEM, it, null)
                }
                groupListAdapter.items += GroupListAdapterViewData(SEPARATOR, it, null)
            }
        }
        groupListAdapter.notifyDataSetChanged()
    }

    fun addItem(key: Identifiable?, item: Any?) {
        val group = groups.withIndex().find { it.value.groupData == key }
        if (group != null) {
            val g = group.value
            g.items.add(item)
            if (g.isExpanded) {
                // Index size - 1 is the item just appended, so the row goes after the previous
                // last item and before any new-item and separator rows.
                val pos = getFlatPosition(group.index, g.items.size - 1)
                groupListAdapter.items.add(pos, GroupListAdapterViewData(ITEM, g, item))
                groupListAdapter.notifyItemInserted(pos)
            }
        }
    }

    fun addItemAt(key: Identifiable?, position: Int, item: Any?) {
        val group = groups.withIndex().find { it.value.groupData == key }
        if (group != null) {
            val g = group.value
            // List.add throws if position is outside 0..items.size, before any adapter row is
            // touched.
            g.items.add(position, item)
            if (g.isExpanded) {
                val pos = getFlatPosition(group.index, position)
                groupListAdapter.items.add(pos, GroupListAdapterViewData(ITEM, g, item))
                groupListAdapter.notifyItemInserted(pos)
            }
        }
    }

    /**
     * Matches by equality and removes only the first matching item; an unknown group or item
     * leaves everything unchanged.
     */
    fun removeItem(groupKey: Any?, key: Any?) {
        val group = groups.withIndex().find { it.value.groupData == groupKey }
        if (group != null) {
            val g = group.value

            val itemIndex = g.items.indexOfFirst { it == key }
            if (itemIndex == -1) return
            g.items.removeAt(itemIndex)
            if (g.isExpanded) {
                val pos = getFlatPosition(group.index, itemIndex)
                // A collapsed group has no item rows, so only the model list changes.
                groupListAdapter.items.removeAt(pos)
                groupListAdapter.notifyItemRemoved(pos)
            }
        }
    }

    /**
     * Only asks the adapter to rebind the item's row; no data moves, and a collapsed group gets no
     * notice at all.
     */
    fun refreshItemView(key: Identifiable?, item: Any?) {
        val group = groups.withIndex().find { it.value.groupData == key }
        if (group != null) {
            val g = group.value
            val itemIndex = g.items.indexOfFirst { it == item }
            if (itemIndex == -1) return
            if (g.isExpanded) {
                val pos = getFlatPosition(group.index, itemIndex)
                groupListAdapter.notifyItemChanged(pos)
            }
        }
    }

    fun removeItemIf(key: Identifiable?, condition: (Any?) -> Boolean) {
        val group = groups.withIndex().find { it.value.groupData == key }
        if (group != null) {
            val g = group.value

            // Only the first item that satisfies the condition is removed.
            val itemIndex = g.items.indexOfFirst condition@{ condition.invoke(it) }
            if (itemIndex == -1) return
            g.items.removeAt(itemIndex)
            if (g.isExpanded) {
                val pos = getFlatPosition(group.index, itemIndex)
                groupListAdapter.items.removeAt(pos)
                groupListAdapter.notifyItemRemoved(pos)
            }
        }
    }

    // Adapter position of a group header (item == null) or of an item inside the group
    fun getFlatPosition(group: Int, item: Int?): Int {
        var acc = 0
        sequence { yieldAll(groups.take(group)) }.forEach {
            // Each earlier group adds its header, plus its items and a separator when expanded,
            // plus a new-item row when those are shown. Example: an expanded earlier group with 3
            // items and new-item rows visible adds 1 + 3 + 2 = 6.
            acc += 1 + if (it.isExpanded) it.items.size + if (areNewItemsVisible) 2 else 1 else 0
        }

        // Item k sits k + 1 past the header, so with the example above the header is at 6 and item
        // 2 at 9; passing items.size gives the new-item or separator slot.
        return acc + (item?.let { it + 1 } ?: 0)
    }

    // Refreshes the group header and inserts or removes its rows to match the group's expanded state
    fun refreshGroup(key: Any?) {
        val group = groups.withIndex().find { it.value.groupData == key }

        if (group != null) {
            val flatGroup = getFlatPosition(group.index, null)
            groupListAdapter.notifyItemChanged(flatGroup)

            val g = group.value
            val flatIndex = groups.indexOf(g)
            val realGroup = getFlatPosition(flatIndex, null)

            val list = groupListAdapter.items
            // The row after the header tells whether child rows exist: none or another header
            // means they are missing.
            val next = list.getOrNull(realGroup + 1)?.type
            val items = g.items
            if (g.isExpanded && (next == null || next == GROUP)) {
                // Each getFlatPosition call counts only earlier groups, so inserting this group's
                // rows one at a time keeps later positions correct.
                items.forEachIndexed { i, item ->
                    val pos = getFlatPosition(flatIndex, i)
                    list.add(pos, GroupListAdapterViewData(ITEM, g, item))
                    groupListAdapter.notifyItemInserted(pos)
                }
                if (areNewItemsVisible) {
                    val pos = getFlatPosition(flatIndex, items.size)
                    list.add(pos, GroupListAdapterViewData(NEW_ITEM, g, null))
                    groupListAdapter.notifyItemInserted(pos)
                }
                list.add(realGroup + items.size + 1 + if (areNewItemsVisible) 1 else 0, GroupListAdapterViewData(SEPARATOR, g, null))
                groupListAdapter.notifyItemInserted(realGroup + items.size + 1 + if (areNewItemsVisible) 1 else 0)
            } else if (!g.isExpanded && next != null && next != GROUP) {
                // Removes as many rows as an expanded group of the current item count would have,
                // always at the slot just past the header.
                repeat(items.size + if (areNewItemsVisible) 2 else 1) {
                    list.removeAt(realGroup + 1)
                    groupListAdapter.notifyItemRemoved(realGroup + 1)
                }
            }
        }
    }

    fun moveItem(fromGroup: Int, fromItem: Int, toGroup: Int, toItem: Int) {
        // -1 marks a missing or collapsed group, which has no item rows to address.
        val fromGroupIdx = if (groups.getOrNull(fromGroup)?.isExpanded == true) getFlatPosition(fromGroup, fromItem) else -1
        val toGroupIdx = if (groups.getOrNull(toGroup)?.isExpanded == true) getFlatPosition(toGroup, toItem) else -1

        if (fromGroup == toGroup) {
            val group = groups.getOrNull(fromGroup)
            val item = group?.items?.getOrNull(fromItem)

            // Looks at the adapter row at the source position; when it is the new-item row, the
            // copy placed below the target is a new-item row too.
            val afterNewItem = group?.isExpanded ==
                true && groupListAdapter.items[fromGroupIdx].type == NEW_ITEM
            if (group != null && item != null) {
                val l = group.items
                if (fromItem > toItem) {
                    // Inserting first shifts the source up one, hence removal at fromItem + 1.
                    l.add(toItem, item)
                    l.removeAt(fromItem + 1)
                    if (group.isExpanded) {
                        groupListAdapter.items.add(toGroupIdx, GroupListAdapterViewData(ITEM, group, item))
                        groupListAdapter.items.removeAt(fromGroupIdx + 1)
                    }
                } else if (fromItem < toItem) {
                    // Moving down, the copy goes after the target, capped at the list end, and
                    // then the original at fromItem is removed without any shift.
                    l.add((toItem + 1).coerceAtMost(l.size), item)
                    l.removeAt(fromItem)
                    if (group.isExpanded) {
                        if (!afterNewItem) {
                            groupListAdapter.items.add(toGroupIdx + 1, GroupListAdapterViewData(ITEM, group, item))
                        } else {
                            groupListAdapter.items.add(toGroupIdx + 1, GroupListAdapterViewData(NEW_ITEM, group, null))
                        }
                        groupListAdapter.items.removeAt(fromGroupIdx)
                    }
                }
            }

            // One move notice covers both the insert and the removal of the adapter row.
            groupListAdapter.notifyItemMoved(fromGroupIdx, toGroupIdx)
        } else {
            val fromGroupG = groups.getOrNull(fromGroup)
            val toGroupG = groups.getOrNull(toGroup)
            val item = fromGroupG?.items?.getOrNull(fromItem)

            if (fromGroupG != null && toGroupG != null && item != null) {
                val l = toGroupG.items
                fromGroupG.items.removeAt(fromItem)
                // When the source row is below the target, inserting at the target pushes the
                // source down one, hence removal at fromGroupIdx + 1.
                if (fromGroupIdx != -1 && toGroupIdx != -1 && fromGroupIdx > toGroupIdx) {
                    l.add(toItem, item)
                    groupListAdapter.items.add(toGroupIdx, GroupListAdapterViewData(ITEM, toGroupG, item))
                    groupListAdapter.items.removeAt(fromGroupIdx + 1)
                    groupListAdapter.notifyItemMoved(fromGroupIdx, toGroupIdx)
                } else {
                    l.add(toItem, item)
                    if (toGroupG.isExpanded) {
                        groupListAdapter.items.add(toGroupIdx, GroupListAdapterViewData(ITEM, toGroupG, item))
                    }

                    if (fromGroupG.isExpanded) {
                        groupListAdapter.items.removeAt(fromGroupIdx)
                    }

                    if (toGroupG.isExpanded && fromGroupG.isExpanded) {
                        // In this branch the source row is above the target, so removing it pulls
                        // the inserted row back to toGroupIdx - 1.
                        groupListAdapter.notifyItemMoved(fromGroupIdx, toGroupIdx - 1)
                    } else if (fromGroupG.isExpanded) {
                        // Only the source has rows on screen, so the move shows as a plain
                        // removal, and below as a plain insertion when only the target does.
                        groupListAdapter.notifyItemRemoved(fromGroupIdx)
                    } else if (toGroupG.isExpanded) {
                        groupListAdapter.notifyItemInserted(toGroupIdx)
                    }
                }
            }
        }
    }

    fun setItemMoveEnabled(enabled: Boolean) {
        if (enabled) {
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        } else {
            // Detaching with null turns dragging off without discarding the helper, so it can be
            // reattached later.
            itemTouchHelper.attachToRecyclerView(null)
        }
    }

    fun hideProgressBars() {
        groupProgressViews.forEach {
            it.setProgressBarVisible(false)
        }
        // The lists are emptied so a later call does not touch these views again.
        groupProgressViews.clear()
        itemProgressViews.forEach {
            it.setProgressBarVisible(false)
        }
        itemProgressViews.clear()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Usable width is the view width less twice a dimension resource read by id.
        val i = (width - resources.getDimension(2131165429).times(2).toInt())
        // Example: a 1000 px view, a doubled dimension of 40 px and itemMinWidth 100 give 960 /
        // 100 = 9 columns; anything narrower than itemMinWidth still gets 1.
        var columns = i / itemMinWidth
        if (columns < 1) columns = 1
        // Only an actual change updates the layout manager and the adapter's groupSpan, which
        // avoids relayout work on every layout pass.
        if (columns != layoutManager.spanCount) {
            layoutManager.spanCount = columns
            groupListAdapter.groupSpan = columns
            binding.recyclerView.run {
                if (itemDecorationCount != 0) {
                    // Decorations are laid out per column, so they are recomputed after the span
                    // count changes.
                    invalidateItemDecorations()
                }
            }
        }
    }
}
