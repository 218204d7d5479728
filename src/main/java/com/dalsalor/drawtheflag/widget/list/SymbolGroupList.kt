/*
 * Shows emblems in a GroupListView backed by an ActiveItemAdapter and keeps one selected emblem.
 * Setting selectedItem finds the rows of the old and new emblems among ITEM entries, passes the
 * new selection to the adapter, and notifies only those rows, so just the previous and current
 * selection are rebound.
 */
package com.dalsalor.drawtheflag.widget.list

import app.design.Emblem
import game.ui.model.GroupListEntryType
import app.ui.adapter.ItemSpacing
import app.list.ActiveItemAdapter
import app.list.BaseGroupListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsalor.drawtheflag.R
import app.grouplist.GroupListView
import game.ui.model.GroupListAdapterViewData

class SymbolGroupList(context: Context, attr: AttributeSet?) : GroupListView(context, attr) {

    var selectedItem: Emblem? = null
        set(value) {
            // Must run before field is overwritten; afterwards field already holds the new value
            // and the old row could not be found.
            val oldValueIndex = groupListAdapter.items.indexOfFirst {
                it.type == GroupListEntryType.ITEM &&
                        it.itemData == field
            }
            field = value
            val newValueIndex = groupListAdapter.items.indexOfFirst {
                it.type == GroupListEntryType.ITEM &&
                        it.itemData == value
            }
            val symbolAdapter = groupListAdapter as? ActiveItemAdapter
            // An emblem not among the current items clears the adapter's selection, while
            // selectedItem itself still holds it; later refreshes do not recompute this.
            symbolAdapter?.selected =
                if (newValueIndex == -1) null else value

            symbolAdapter?.apply {
                // A row index of -1 means not found and is skipped; when old and new are the same
                // row, it is notified twice with payload 0.
                if (oldValueIndex != -1) notifyItemChanged(oldValueIndex, 0)
                if (newValueIndex != -1) notifyItemChanged(newValueIndex, 0)
            }
        }

    init {
        itemMinWidth = context.resources.getDimensionPixelSize(R.dimen.symbol_icon_list_item_min_width)
    }

    /**
     * Every margin is half the item padding, so two adjacent items together are separated by
     * roughly one full padding.
     */
    override fun createGroupListAdapter(): BaseGroupListAdapter =
        ActiveItemAdapter(
            ArrayList<GroupListAdapterViewData>(),
            ItemSpacing(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                marginStart = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt(),
                marginEnd = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt(),
                bottomMargin = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt()
            ),
            resources.getDimensionPixelSize(R.dimen.symbol_icon_list_item_selector_text_size)
        )
}
