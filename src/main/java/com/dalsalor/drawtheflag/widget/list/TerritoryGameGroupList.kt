/*
 * Shows territory-game entries in a GroupListView backed by an ItemAdapter that starts with an
 * empty list; it matches InventedGameGroupList except for the adapter's last argument, which is 1
 * here.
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

class TerritoryGameGroupList(context: Context, attr: AttributeSet?) : GroupListView(context, attr) {

    init {
        itemMinWidth = context.resources.getDimensionPixelSize(R.dimen.list_item_signature)
    }

    /**
     * Margins are half the divider dimensions, truncated by toInt, so adjacent items together
     * leave about one divider of space between them.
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
            1
        )
}
