package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callbacks.CallbackDispatcher
import app.grouplist.FlagDetailBase
import app.grouplist.FlagItemBase
import app.grouplist.GroupRowView
import app.ui.adapter.ItemSpacing
import game.ui.model.GroupListEntryType
import game.ui.model.ListEntry
import t0.E_2
import t0.e0_2
import t0.o_2

internal abstract class BaseGroupListAdapter(
    val items: List<ListEntry>,
    private val style: ItemSpacing,
    private val height: Int
) : E_2() {
    var groupSpan = 1
    var listener: CallbackDispatcher? = null

    final override fun a() = items.size

    final override fun c(position: Int): Int {
        // A position past the end maps to view type 3, which the creation else branch turns into
        // the progress row.
        return items.getOrNull(position)?.type?.ordinal ?: 3
    }

    final override fun h(holder: e0_2, position: Int) {
        bindItem(holder as GroupViewHolder, position)
    }

    final override fun j(root: ViewGroup, viewType: Int): e0_2 {
        // Only view types 1 and 2 get the ItemSpacing margins; type 0 rows keep the bare
        // parameters.
        val layoutParams = o_2(-1, -2)
        if (viewType == 1 || viewType == 2) {
            layoutParams.setMargins(
                style.left, style.top, style.right, style.bottom
            )
        }
        return when (viewType) {
            // Type 0 fills primaryView, the field bindItem reads for GROUP entries.
            0 -> {
                GroupViewHolder(
                    primaryView = createGroupView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }
                )
            }

            // Type 1 fills secondaryView, used for ITEM entries; creating it also makes the parent
            // focusable.
            1 -> {
                GroupViewHolder(
                    secondaryView = createItemView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }
                ).also {
                    root.isFocusable = true
                }
            }

            // Type 2 fills tertiaryView, used for SEPARATOR entries.
            2 -> {
                GroupViewHolder(
                    tertiaryView = createSeparatorView(root.context).apply {
                        setLayoutParams(layoutParams)
                    }
                ).also {
                    root.isFocusable = true
                }
            }

            else -> {
                // Any other view type inflates the progress layout, whose height is replaced by
                // the height given to the constructor.
                val inflated = LayoutInflater.from(root.context)
                    .inflate(R.layout.layout_progress, root, false)
                    ?: throw NullPointerException("rootView")
                val rootView = inflated as FrameLayout
                val layoutSnapshot = rootView.layoutParams as ViewGroup.MarginLayoutParams
                layoutSnapshot.height = this.height
                rootView.layoutParams = layoutSnapshot
                GroupViewHolder(containerView = rootView)
            }
        }
    }

    protected abstract fun createSeparatorView(context: Context): FlagItemBase

    protected abstract fun createItemView(context: Context): FlagDetailBase

    protected abstract fun createGroupView(context: Context): GroupRowView

    open fun onBindItemView(itemView: FlagDetailBase) {

    }

    /**
     * Each branch returns quietly when the holder lacks the view its entry type needs.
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
                // No divider above the group at position 0; every later group shows one.
                groupView.setDividerVisible(position > 0)
                groupView.group = group
                // Only enabled groups with a visible header react to clicks; other groups are made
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
                // Data is assigned with autoUpdateControl switched off and the earlier setting
                // restored afterwards; refresh() then updates the view explicitly.
                val autoUpdate = itemView.autoUpdateControl
                itemView.autoUpdateControl = false
                itemView.data = data
                itemView.autoUpdateControl = autoUpdate
                itemView.refresh()
                // Subclasses adjust the item here after the shared binding is done.
                onBindItemView(itemView)
                return
            }

            GroupListEntryType.SEPARATOR -> {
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
