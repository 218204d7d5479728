/*
 * Shows invented-game entries in a GroupListView backed by an ItemAdapter that starts with an
 * empty list, sizing items from dimension resources; it matches TerritoryGameGroupList except for
 * the adapter's last argument, 0 here.
 */
package com.dalsalor.drawtheflag.widget.list

import app.ui.adapter.ItemSpacing
import app.list.BaseGroupListAdapter
import app.list.ItemAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsalor.drawtheflag.R
import app.grouplist.GroupListView
import game.ui.model.GroupListAdapterViewData

class InventedGameGroupList(context: Context, attr: AttributeSet?) : GroupListView(context, attr) {

    init {
        itemMinWidth = context.resources.getDimensionPixelSize(R.dimen.list_item_signature)
    }

    /**
     * Each side gets half the divider size, truncated by toInt, so neighbouring items together
     * leave about one divider of space; a 3.0px divider gives 1.5, which becomes a 1px margin.
     */
    override fun createGroupListAdapter(): BaseGroupListAdapter =
        ItemAdapter(
            ArrayList<GroupListAdapterViewData>(),
            ItemSpacing(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                marginStart = (resources.getDimension(R.dimen.divider_line_size) / 2).toInt(),
                marginEnd = (resources.getDimension(R.dimen.divider_line_size) / 2).toInt(),
                bottomMargin = (resources.getDimension(R.dimen.divider_typefaces) / 2).toInt()
            ),
            resources.getDimensionPixelSize(R.dimen.list_item_min_height),
            0
        )
}
