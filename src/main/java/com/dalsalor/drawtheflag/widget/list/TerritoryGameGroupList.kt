package com.dalsalor.drawtheflag.widget.list

import app.ui.adapter.ItemSpacing
import adapter.BaseGroupListAdapter
import adapter.GameGroupListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsalor.drawtheflag.R
import app.grouplist.GroupListView

/**
 * Game group list for listType 1; layout matches InventedGameGroupList except for that value.
 */
class TerritoryGameGroupList(context: Context, attr: AttributeSet?) : GroupListView(context, attr) {

    init {
        itemMinWidth = context.resources.getDimensionPixelSize(R.dimen.list_item_signature)
    }

    /**
     * Margins are half a divider width each, so two neighbours add up to one divider.
     */
    override fun createGroupListAdapter(): BaseGroupListAdapter =
        GameGroupListAdapter(
            choices = mutableListOf(),
            itemSpacing = ItemSpacing(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                marginStart = (resources.getDimension(R.dimen.divider_line_size) / 2).toInt(),
                marginEnd = (resources.getDimension(R.dimen.divider_line_size) / 2).toInt(),
                marginBottom = (resources.getDimension(R.dimen.divider_typefaces) / 2).toInt()
            ),
            cellHeight = resources.getDimensionPixelSize(R.dimen.list_item_min_height),
            listType = 1
        )
}
