/*
 * Abstract RecyclerView adapter in which each entry's type ordinal is its view type. Type 0 builds
 * a group view, 1 an item view, 2 a separator view, and anything else a fixed-height progress row.
 * onCreateViewHolder puts each view in its own GroupViewHolder slot. bindItem reads the entry at a
 * position, fills only the slot for that entry's type, and attaches an ActionClickListener tagged
 * 0, 1 or 2. Subclasses supply the three views and may react to item binds through onBindItemView.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.grouplist.FlagDetailBase
import app.grouplist.FlagItemBase
import app.grouplist.GroupRowView
import app.ui.adapter.ItemSpacing
import com.dalsalor.drawtheflag.R
import game.ui.model.GroupListAdapterViewData
import game.ui.model.GroupListEntryType

abstract class BaseGroupListAdapter(
    val items: ArrayList<GroupListAdapterViewData>,
    private val style: ItemSpacing,
    private val height: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * SpanSizer uses this as the column count for group and new-item entries; the default of 1
     * gives every entry one column.
     */
    var groupSpan = 1
    var listener: CallbackDispatcher? = null

    final override fun getItemCount() = items.size

    final override fun getItemViewType(position: Int): Int {
        // A position with no entry maps to 3, so onCreateViewHolder builds a progress row for it.
        return items.getOrNull(position)?.type?.ordinal ?: 3
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as GroupViewHolder, position)
    }

    final override fun onCreateViewHolder(root: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val layoutParams = RecyclerView.LayoutParams(-1, -2)
        // Only item and separator views get the ItemSpacing margins; group rows and the progress
        // row get none.
        if (viewType == 1 || viewType == 2) {
            layoutParams.setMargins(
                style.marginStart, style.topMargin, style.marginEnd, style.bottomMargin
            )
        }
        return when (viewType) {
            0 -> {
                GroupViewHolder(
                    createGroupView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }, null, null, null, 0
                )
            }

            1 -> {
                GroupViewHolder(
                    null, createItemView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }, null, null, 0
                ).also {
                    root.isFocusable = true
                }
            }

            // Type 2 fills tertiaryView, used for NEW_ITEM entries.
            2 -> {
                GroupViewHolder(
                    null, null, createSeparatorView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }, null, 0
                ).also {
                    root.isFocusable = true
                }
            }

            else -> {
                // root is passed only so the inflated view gets layout params; the view is not
                // attached. Its height is then replaced with the constructor height. The layout
                // must be a FrameLayout with margin params, or the casts throw.
                val inflated = LayoutInflater.from(root.context)
                    .inflate(R.layout.layout_progress, root, false)
                    ?: throw NullPointerException("rootView")
                val rootView = inflated as FrameLayout
                val layoutSnapshot = rootView.layoutParams as ViewGroup.MarginLayoutParams
                layoutSnapshot.height = this.height
                rootView.layoutParams = layoutSnapshot
                GroupViewHolder(null, null, null, rootView, 0)
            }
        }
    }

    protected abstract fun createSeparatorView(context: Context): FlagItemBase

    protected abstract fun createItemView(context: Context): FlagDetailBase

    protected abstract fun createGroupView(context: Context): GroupRowView

    /**
     * The default does nothing; ActiveItemAdapter overrides it to set the active state.
     */
    open fun onBindItemView(itemView: FlagDetailBase) {

    }

    /**
     * Returns early, leaving the view as it was, when the position has no entry or the holder
     * lacks the view that the entry's type needs.
     */
    fun bindItem(holder: GroupViewHolder, position: Int) {
        val itemView = holder.secondaryView
        val groupView = holder.primaryView

        val entry = items.getOrNull(position) ?: return
        val group = entry.group
        val data = entry.itemData
        when (entry.type) {
            GroupListEntryType.GROUP -> {
                if (groupView == null || group == null) {
                    return
                }
                // Every group row shows its divider except the row at position 0.
                groupView.setDividerVisible(position > 0)
                groupView.setGroup(group)
                // A group with a hidden header or that is disabled gets no listener and is made
                // neither clickable nor focusable.
                if (group.isHeaderVisible && group.isEnabled) {
                    groupView.setOnClickListener(ActionClickListener(this, entry, 0))
                } else {
                    groupView.isClickable = false
                    groupView.isFocusable = false
                }
            }

            GroupListEntryType.ITEM -> {
                if (itemView == null) {
                    return
                }
                itemView.setOnClickListener(ActionClickListener(this, entry, 1))
                // autoUpdateControl is switched off only while data is assigned and is then
                // restored to its earlier value. update() runs once explicitly afterwards.
                val autoUpdate = itemView.autoUpdateControl
                itemView.autoUpdateControl = false
                itemView.data = data
                itemView.autoUpdateControl = autoUpdate
                itemView.update()
                // Runs last, so the subclass sees the view with its new data already applied.
                onBindItemView(itemView)
                return
            }

            GroupListEntryType.NEW_ITEM -> {
                val holderView = holder.tertiaryView
                if (holderView == null) {
                    return
                }
                holderView.setOnClickListener(
                    ActionClickListener(this, entry, 2)
                )
            }

            else -> Unit
        }
    }
}
