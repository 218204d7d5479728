/*
 * Marks the item whose data equals selected as active. A bind with payload 0 only refreshes that
 * state on a ProgressItemView; any other bind goes through bindItem, whose onBindItemView hook
 * applies the same comparison after the new data is set.
 */
package app.list

import android.content.Context
import app.design.Emblem
import app.grouplist.FlagCompactView
import app.grouplist.FlagDetailBase
import app.grouplist.GroupDetailView
import app.grouplist.ProgressItemView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ItemSpacing
import game.ui.model.GroupListAdapterViewData

class ActiveItemAdapter(
    items: ArrayList<GroupListAdapterViewData>,
    style: ItemSpacing,
    height: Int
) : BaseGroupListAdapter(items, style, height) {
    var selected: Emblem? = null

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as GroupViewHolder
        val itemView = holder.secondaryView
        // With payload 0 a selection change is redrawn without a full rebind; a missing entry
        // gives null, so that view shows as active only when nothing is selected.
        if (payloads.contains(0)) {
            if (itemView is ProgressItemView) {
                val entry = items.getOrNull(position)
                itemView.setActive(selected == entry?.itemData)
            }
            return
        }
        bindItem(holder, position)
    }

    override fun createSeparatorView(context: Context) = FlagCompactView(context)

    override fun createItemView(context: Context) = ProgressItemView(context)

    override fun createGroupView(context: Context) = GroupDetailView(context)

    override fun onBindItemView(itemView: FlagDetailBase) {
        if (itemView is ProgressItemView) {
            itemView.setActive(selected == itemView.data)
        }
    }
}
