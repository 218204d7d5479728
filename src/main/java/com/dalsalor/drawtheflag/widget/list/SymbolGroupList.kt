package com.dalsalor.drawtheflag.widget.list

import app.design.Emblem
import entry.GroupListEntryType
import app.ui.adapter.ItemSpacing
import adapter.BaseGroupListAdapter
import adapter.SymbolGroupListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsalor.drawtheflag.R
import app.grouplist.GroupListView

/**
 * Group list of emblems that highlights one selected entry.
 */
class SymbolGroupList(context: Context, attr: AttributeSet?) : GroupListView(context, attr) {

    var selectedItem: Emblem? = null
        set(value) {
            // The old index must be found before the field changes, so the old cell can be
            // redrawn.
            val oldValueIndex = groupListAdapter.entries.indexOfFirst {
                it.type == GroupListEntryType.ITEM &&
                        it.value == field
            }
            field = value
            val newValueIndex = groupListAdapter.entries.indexOfFirst {
                it.type == GroupListEntryType.ITEM &&
                        it.value == value
            }
            val symbolAdapter = groupListAdapter as? SymbolGroupListAdapter
            // A value not present among ITEM entries is handed to the adapter as null, though this
            // field still keeps it.
            symbolAdapter?.selectedItem =
                if (newValueIndex == -1) null else value

            symbolAdapter?.apply {
                // Only the old and new cells are redrawn; -1 means not present, so nothing is
                // redrawn for it.
                if (oldValueIndex != -1) refreshItemAt(oldValueIndex, 0)
                if (newValueIndex != -1) refreshItemAt(newValueIndex, 0)
            }
        }

    init {
        itemMinWidth = context.resources.getDimensionPixelSize(R.dimen.symbol_icon_list_item_min_width)
    }

    /**
     * Each margin is half the item padding, so adjacent cells share one full padding between them.
     */
    override fun createGroupListAdapter(): BaseGroupListAdapter =
        SymbolGroupListAdapter(
            choices = mutableListOf(),
            itemSpacing = ItemSpacing(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                marginStart = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt(),
                marginEnd = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt(),
                marginBottom = (resources.getDimension(R.dimen.symbol_icon_list_item_padding) / 2).toInt()
            ),
            defaultItemTextSize = resources.getDimensionPixelSize(R.dimen.symbol_icon_list_item_selector_text_size)
        )
}
