/*
 * Shows game groups as one flat RecyclerView list laid out in a grid whose column count follows
 * the view's width. Each group becomes a title row; an expanded group also gets one row per flag,
 * an optional new-game row and a closing row. getFlatPosition turns a group index and flag index
 * into a position in that flat list, and the incremental updates rely on adapter.items matching
 * that formula. The caller owns the GameGroup models: it changes a group's flags or expanded state
 * first, then calls the matching method here so the rows catch up. Clicks and drags are passed to
 * the three listener properties instead of being handled here.
 */
package com.dalsalor.drawtheflag.widget.gamelist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.GameListBinding
import com.dalsalor.drawtheflag.model.GameFlagData
import com.dalsalor.drawtheflag.model.GameGroup
import com.dalsalor.drawtheflag.model.GameGroupItem
import com.dalsalor.drawtheflag.recyclerview.CellLayoutParams
import com.dalsalor.drawtheflag.recyclerview.GameGroupListAdapter
import com.dalsalor.drawtheflag.recyclerview.GameGroupViewHolder
import com.dalsalor.drawtheflag.widget.FlagItemView
import com.dalsalor.drawtheflag.widget.GroupTitleView

class GameGroupList(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {

    /**
     * Backing list for gameGroups; its order gives the group indices used by getFlatPosition and
     * by the add, remove, toggle and refresh methods.
     */
    private val groupList = ArrayList<GameGroup>()

    /**
     * Progress views switched on by showFlagProgress, kept so that hideFlagProgress can switch
     * them off again.
     */
    private val progressViews = mutableListOf<FlagItemView>()

    /**
     * Created on first use by setGameMoveEnabled; the lambda reads gameMoveListener on each move,
     * so a listener set later is still used.
     */
    private val gameTouchHelper by lazy {
        ItemTouchHelper(DragCallback { g, f, nG, nF -> gameMoveListener?.invoke(g, f, nG, nF) })
    }

    // Item types: 1 group title, 2 flag, 3 new game, 4 closing item of an expanded group
    private val adapter = GameGroupListAdapter(
            items = mutableListOf(),
            spanCount = 1,
            cellLayoutParams = CellLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ((resources.getDimension(R.dimen.gameTable_cellHorizontalMargin)) / 2).toInt(),
                    ((resources.getDimension(R.dimen.gameTable_cellHorizontalMargin)) / 2).toInt(),
                    0,
                    ((resources.getDimension(R.dimen.gameTable_cellBottomMargin)) / 2).toInt(),
                    16
            )
    ) { item ->
        when (item.type) {
            // Flag rows report their flag and new-game rows report their group; title and closing
            // rows are ignored by this click handler.
            2 -> item.gameFlag?.let { gameFlag -> gameClickListener?.invoke(gameFlag) }
            3 -> item.group?.let { group -> newGameClickListener?.invoke(group) }
        }
    }

    /**
     * Starts with one column; onLayout replaces the count once the width is known.
     */
    private val layoutManager = GridLayoutManager(context, 1).apply {
        spanSizeLookup = GameGroupListAdapter.SpanSizeLookup(adapter)
    }

    /**
     * Adds or removes the new-game row of every expanded group without rebuilding the list;
     * assigning the current value again changes nothing.
     */
    var newGameVisible = false
        set(value) {
            // Hide
            if (!value && field) {
                val removedItems = mutableListOf<IndexedValue<GameGroupItem>>()
                var index = 0
                // Example: with new-game rows at 4 and 9, the first is found at index 4 and
                // recorded as 4. The list then shifts, so the second is found at index 8 and
                // recorded as 1 + 8 = 9.
                while (index < adapter.items.size) {
                    val item = adapter.items[index]
                    if (item.type == 3) {
                        // Position the item had before any removal
                        removedItems.add(IndexedValue(removedItems.size + index, item))
                        adapter.items.removeAt(index)
                    } else {
                        // Only advance when nothing was removed, because a removal shifts the next
                        // item into the current index.
                        index++
                    }
                }
                // Refresh RecyclerView from the end so earlier positions stay valid
                removedItems.asReversed().forEach { (position, _) ->
                    adapter.notifyItemRemoved(position)
                }
            }
            // Add
            else if (value && !field) {
                // Positions below already count the new game items of earlier groups
                field = value
                // Each new-game row goes just past its group's last flag. For example, a title at
                // 7 with 2 flags gives getFlatPosition(index, 2) = 10, after flags at 8 and 9.
                groupList.withIndex()
                        .filter { (_, group) -> group.expanded }
                        .forEach { (index, group) ->
                            val groupPosition = getFlatPosition(index, group.gameFlags.size)
                            // Skips a group that already has a new-game row in that slot, so no
                            // duplicate is inserted.
                            if (adapter.items.getOrNull(groupPosition)?.type != 3) {
                                adapter.items.add(groupPosition, GameGroupItem(type = 3, group = group))
                                adapter.notifyItemInserted(groupPosition)
                            }
                        }
            }
            field = value
        }

    var newGameClickListener: ((group: GameGroup) -> Unit)? = null

    var gameClickListener: ((gameFlagData: GameFlagData) -> Unit)? = null

    var gameMoveListener: ((initialGroupIndex: Int, initialFlagIndex: Int, finalGroupIndex: Int, finalFlagIndex: Int) -> Unit)? = null

    /**
     * adapter and layoutManager are declared above, so they already exist when this initializer
     * attaches them to the RecyclerView.
     */
    private val binding = GameListBinding.inflate(LayoutInflater.from(context), this, true).apply {
        rvwGameFlags.isNestedScrollingEnabled = false
        rvwGameFlags.layoutManager = layoutManager
        rvwGameFlags.adapter = adapter
        // Title views are refreshed after every RecyclerView layout. After every layout of this
        // view they are refreshed again, posted so that it runs after the current pass.
        rvwGameFlags.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            groupTitleItems.forEach { titleView -> titleView.update() }
        }
        this@GameGroupList.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            post {
                groupTitleItems.forEach { titleView -> titleView.update() }
            }
        }
    }

    /**
     * Only title rows that currently have a bound view holder are included, so off-screen titles
     * are skipped.
     */
    private val groupTitleItems: List<GroupTitleView>
        get() = adapter.items
                .withIndex()
                .filter { (_, item) -> item.type == 1 }
                .map { (index, _) -> binding.rvwGameFlags.findViewHolderForAdapterPosition(index) }
                .mapNotNull { holder -> (holder as? GameGroupViewHolder)?.groupTitleView }

    /**
     * Assigning rebuilds the group list and every row from scratch and redraws the whole list; the
     * getter hands back the internal list itself.
     */
    var gameGroups: List<GameGroup>
        get() = groupList
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            groupList.clear()
            adapter.items.clear()
            groupList.addAll(value)
            value.forEach { group ->
                adapter.items.add(GameGroupItem(
                        type = 1,
                        group = group
                ))
                if (group.expanded) {
                    group.gameFlags.forEach { gameFlag ->
                        adapter.items.add(GameGroupItem(
                                type = 2,
                                group = group,
                                gameFlag = gameFlag
                        ))
                    }
                    // Only expanded groups get a new-game row, which matches the two extra rows
                    // that getFlatPosition counts for them.
                    if (newGameVisible) {
                        adapter.items.add(GameGroupItem(
                                type = 3,
                                group = group
                        ))
                    }
                    adapter.items.add(GameGroupItem(
                            type = 4,
                            group = group
                    ))
                }
            }
            adapter.notifyDataSetChanged()
        }

    /**
     * Counts only the groups before groupIndex: each contributes its title, and an expanded group
     * also adds its flags, its closing row and, when shown, its new-game row. Without gameIndex
     * the result is the group's title row; with it, the row gameIndex + 1 below the title.
     * Example: group 0 expanded with 3 flags and new-game rows on gives 6, group 1 collapsed gives
     * 1, so getFlatPosition(2, 0) is 8.
     */
    fun getFlatPosition(groupIndex: Int, gameIndex: Int? = null) =
            gameGroups.take(groupIndex).sumOf { group ->
                1 + if (group.expanded) {
                    (if (newGameVisible) 2 else 1) + group.gameFlags.size
                } else 0
            } + (gameIndex?.plus(1) ?: 0)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Columns are how many cell widths fit into the width minus both screen margins, never
        // fewer than 1; for example, 1048 px left over with 300 px cells gives 3.
        val columns = ((width - (resources.getDimension(R.dimen.global_screenMargin) * 2).toInt())
                / resources.getDimension(R.dimen.gameTable_cellWidth)).toInt().coerceAtLeast(1)
        // Only when the count changes do the layout manager and adapter get the new span count and
        // the item decorations get recomputed.
        if (columns != layoutManager.spanCount) {
            layoutManager.spanCount = columns
            adapter.spanCount = columns
            binding.rvwGameFlags.invalidateItemDecorations()
        }
    }

    /**
     * Only rows currently bound to a view holder get a visible progress bar; matching flags
     * scrolled out of view are not marked.
     */
    fun showFlagProgress(gameFlagData: GameFlagData) {
        adapter.items
                .withIndex()
                .filter { (_, item) -> item.type == 2 && item.gameFlag == gameFlagData }
                .mapNotNull { (index, _) ->
                    val holder = binding.rvwGameFlags.findViewHolderForAdapterPosition(index) as? GameGroupViewHolder
                    holder?.progressView?.apply { setProgressBarVisible(true) }
                }
                .forEach { progressView -> progressViews.add(progressView) }
    }

    /**
     * Expects game to be in group.gameFlags already, because its index there picks the insertion
     * position. A collapsed or unknown group, or a missing game, leaves the rows unchanged.
     */
    fun addGameToGroup(group: GameGroup, game: GameFlagData) {
        val groupIndex = groupList.indexOf(group)
        if (group.expanded && groupIndex != -1) {
            val gameIndex = group.gameFlags.indexOf(game)
            if (gameIndex != -1) {
                val groupPosition = getFlatPosition(groupIndex, gameIndex)
                adapter.items.add(groupPosition, GameGroupItem(
                        type = 2,
                        group = group,
                        gameFlag = game
                ))
                adapter.notifyItemInserted(groupPosition)
            }
        }
    }

    /**
     * gameIndex is the position the flag had in the group. The position only counts earlier
     * groups, so it stays the same whether or not group.gameFlags has already dropped the flag.
     */
    fun removeGameFromGroup(group: GameGroup, gameIndex: Int) {
        val groupIndex = groupList.indexOf(group)
        if (group.expanded && groupIndex != -1) {
            val groupPosition = getFlatPosition(groupIndex, gameIndex)
            adapter.items.removeAt(groupPosition)
            adapter.notifyItemRemoved(groupPosition)
        }
    }

    /**
     * Expects gameGroup.expanded to hold the new state already. The title row is rebound first,
     * then the rows below it are added or removed to match.
     */
    fun toggleGroupItems(gameGroup: GameGroup) {
        val groupIndex = groupList.indexOf(gameGroup)
        if (groupIndex != -1) {
            val groupPosition = getFlatPosition(groupIndex)
            adapter.notifyItemChanged(groupPosition)
            val groupIndexNow = gameGroups.indexOf(gameGroup)

            val groupPositionNow = getFlatPosition(groupIndexNow)
            // The type of the row after the title shows the current state: 0 means the end of the
            // list and 1 means the next title, so the group's rows are absent; any other type
            // means they are shown.
            val currentItems = adapter.items.getOrNull(groupPositionNow + 1)?.type ?: 0
            // Expand
            if (gameGroup.expanded && (currentItems == 0 || currentItems == 1)) {
                // getFlatPosition ignores the current group's own rows, so each flag goes to title
                // + 1 + index, in order.
                gameGroup.gameFlags.forEachIndexed { index, gameFlag ->
                    val gameFlagPosition = getFlatPosition(groupIndexNow, index)
                    adapter.items.add(gameFlagPosition, GameGroupItem(
                            type = 2,
                            group = gameGroup,
                            gameFlag = gameFlag
                    ))
                    adapter.notifyItemInserted(gameFlagPosition)
                }
                if (newGameVisible) {
                    val gameFlagPosition = getFlatPosition(groupIndexNow, gameGroup.gameFlags.size)
                    adapter.items.add(gameFlagPosition, GameGroupItem(
                            type = 3,
                            group = gameGroup
                    ))
                    adapter.notifyItemInserted(gameFlagPosition)
                }
                // The closing row follows the flags and the optional new-game row.
                val groupInfoPosition = groupPositionNow + 1 + gameGroup.gameFlags.size + if (newGameVisible) 1 else 0
                adapter.items.add(groupInfoPosition, GameGroupItem(
                        type = 4,
                        group = gameGroup
                ))
                adapter.notifyItemInserted(groupInfoPosition)
            }
            // Collapse
            else if (!gameGroup.expanded && currentItems != 0 && currentItems != 1) {
                // Removes the flags, the closing row and, if shown, the new-game row, each time at
                // the slot right below the title; for example, 3 flags with new-game rows on gives
                // 5 removals.
                repeat(gameGroup.gameFlags.size + if (newGameVisible) 2 else 1) {
                    adapter.items.removeAt(groupPositionNow + 1)
                    adapter.notifyItemRemoved(groupPositionNow + 1)
                }
            }
        }
    }

    /**
     * Rebinds that one flag row, only if the group is expanded and still holds the flag.
     */
    fun refreshGameItem(group: GameGroup, gameFlag: GameFlagData) {
        val groupIndex = groupList.indexOf(group)
        if (group.expanded && groupIndex != -1) {
            val gameIndex = group.gameFlags.indexOf(gameFlag)
            if (gameIndex != -1) {
                adapter.notifyItemChanged(getFlatPosition(groupIndex, gameIndex))
            }
        }
    }

    fun hideFlagProgress() {
        progressViews.forEach { view -> view.setProgressBarVisible(false) }
        progressViews.clear()
    }

    fun setGameMoveEnabled(enabled: Boolean) {
        // Passing null detaches the helper, so rows can no longer be dragged.
        gameTouchHelper.attachToRecyclerView(if (enabled) binding.rvwGameFlags else null)
    }

    /**
     * Gives drag directions in all four ways and 0 for swipe, so rows can be dragged but never
     * swiped.
     */
    class DragCallback(
            private val moveListener: ((initialGroupIndex: Int, initialFlagIndex: Int, finalGroupIndex: Int, finalFlagIndex: Int) -> Unit)?
    ) : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT
                    or ItemTouchHelper.RIGHT
                    or ItemTouchHelper.UP
                    or ItemTouchHelper.DOWN,
            0
    ) {

        override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val viewType = (viewHolder as GameGroupViewHolder).itemViewType
            // Only view holders of type 2 get drag directions. All other rows cannot be dragged.
            return if (viewType == 2) {
                super.getDragDirs(recyclerView, viewHolder)
            } else 0
        }

        /**
         * Decides whether the dragged flag may be dropped on the target row and, if so, reports
         * source and target indices to moveListener; adapter.items is not reordered here. A flag
         * target always accepts, a new-game row only accepts a flag from another group, a title
         * only accepts when its group is expanded and empty, and any other row refuses.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val adapter = (recyclerView.adapter as GameGroupListAdapter)
            val initialPosition = viewHolder.bindingAdapterPosition
            val finalPosition = target.bindingAdapterPosition
            val initialItem = adapter.items.getOrNull(initialPosition) ?: return false
            val finalItem = adapter.items.getOrNull(finalPosition) ?: return false
            val initialGroup = initialItem.group ?: return false
            val finalGroup = finalItem.group ?: return false
            val finalGames = finalGroup.gameFlags
            val canMove = when (finalItem.type) {
                2 -> true
                3 -> initialGroup != finalGroup
                1 -> finalGroup.expanded && finalGames.isEmpty()
                else -> false
            }
            return if (canMove) {
                // Group indices come from the order of title rows in the adapter list.
                val groups = adapter.items.filter { item -> item.type == 1 }.mapNotNull { item -> item.group }
                val initialGroupIndex = groups.indexOf(initialGroup)
                val finalGroupIndex = groups.indexOf(finalGroup)
                val finalGameFlag = finalItem.gameFlag
                moveListener?.invoke(
                        initialGroupIndex,
                        initialGroup.gameFlags.indexOf(initialItem.gameFlag),
                        finalGroupIndex,
                        if (finalGameFlag != null) {
                            (finalGames.indexOf(finalGameFlag)).run {
                                // Moving down into another group places the flag after the target;
                                // for example, dragging from group 0 onto flag 2 of group 1 gives
                                // index 3.
                                if (initialPosition < finalPosition && initialGroupIndex != finalGroupIndex) plus(1) else this
                            }
                        } else {
                            // A title target inserts at the start of its empty group, and a
                            // new-game target appends after the group's last flag.
                            if (finalItem.type == 1) 0 else finalGames.size
                        }
                )
                true
            } else false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // NOT USED
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores the full opacity that onSelectedChanged lowered while dragging.
            viewHolder.itemView.alpha = 1.0f
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Dims the row to half opacity once a drag starts; clearView undoes this when the drag
            // ends.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }
    }

}
