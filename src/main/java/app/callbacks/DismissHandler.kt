package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.async.flow.LooperTaskRunner
import app.collection.CollectionUtils
import app.data.game.HintCosts
import app.data.game.HintType
import app.data.game.UploadedSymbol
import app.map.MapSet
import app.picker.Edge
import app.picker.SelectionDialog
import app.ui.util.VisibilityUtils
import app.util.ToastUtils
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList

/**
 * One dismiss listener shared by several screens; kind selects the branch and fixes the runtime
 * type of target, so a mismatched pair fails with a ClassCastException on dismiss.
 */
class DismissHandler(val target: Any, val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                val activity = target as GameListActivity
                val filterDialog = activity.filterDialog
                // A filter dialog still marked shown means its selection should be applied;
                // otherwise the list, its groups and the empty state are rebuilt from current
                // data.
                if (filterDialog != null && filterDialog.shown) {
                    activity.applyFilter()
                } else {
                    // The refresh is posted to the looper rather than run inline, so it may
                    // complete after refreshGroups and updateEmptyState have already run.
                    LooperTaskRunner(
                        { activity.refreshGames() }, { }
                    ).postOnLooper(null)
                    (activity.binding.mapSetGameList as MapSetGameList).refreshGroups()
                    activity.updateEmptyState()
                }
            }
            1 -> {
                val activity = target as GameListSettingsActivity
                // Nothing is returned and the screen stays open when no setting changed.
                if (activity.settingsChanged) {
                    val result = Intent()
                    result.putExtra("com.example.drawtheflag.intent.extra.ResetGuessedFlags", true)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            2 -> {
                val activity = target as HintsActivity
                // The full-flag reveal is spent only while a hint is pending; the result then asks
                // the caller to refresh the editor and recheck the flag.
                if (activity.isHintPending) {
                    activity.useHint(HintType.REVEAL_FULL_FLAG)
                    val result = Intent()
                    result.putExtra("com.example.drawtheflag.intent.extra.RefreshRalmeNix", true)
                    result.putExtra("com.example.drawtheflag.intent.extra.ForceCheckFlag", true)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            3 -> {
                val activity = target as MapSetSelectionActivity
                // Skips the undefined set and sets already in customNodes, so dismissing twice
                // never charges the player twice.
                if (activity.canSelect && activity.mapSet != MapSet.UNDEFINED && !activity.player.customNodes.contains(activity.mapSet)) {
                    // The cost is taken from level, so a level equal to the cost is enough and
                    // leaves level at zero.
                    if (activity.player.level >= HintCosts.costOf(activity.mapSet)) {
                        activity.hasUnlockedMapSet = true
                        val mapSetAdapter = activity.mapSetAdapter
                        if (mapSetAdapter != null) {
                            mapSetAdapter.selectedMapSet = activity.mapSet
                            mapSetAdapter.refreshAll()
                        }
                        // Assumes mapSetOrder lists the set; indexOf returning -1 would make get
                        // throw.
                        if (activity.mapSetButtons.isNotEmpty()) {
                            activity.mapSetButtons
                                .get(activity.mapSetOrder.indexOf(activity.mapSet))
                                .setUnlockProgressVisible(true)
                        }
                        VisibilityUtils.addIfAbsent(
                            activity.player.customNodes,
                            activity.mapSet
                        )
                        // Deducted after the node is added; the save is posted and the screen
                        // refreshes once it finishes.
                        activity.player.level -= HintCosts.costOf(activity.mapSet)
                        LooperTaskRunner(
                            { activity.updateProfileData() },
                            { activity.refresh() }).postOnLooper(
                            null
                        )
                    } else {
                        ToastUtils.showToast(
                            activity,
                            activity.resources.getString(R.string.map_set_selection_not_enough_chaos_orbs)
                        )
                    }
                }
            }
            4 -> {
                val activity = target as UnknownGameActivity
                // Every matched territory id goes back in one array, in list order; an empty list
                // still finishes with an empty array.
                val ids = LongArray(activity.allMatchedTerritories.size)
                for ((i, territory) in activity.allMatchedTerritories.withIndex()) {
                    ids[i] = territory.id()
                }
                val result = Intent()
                result.putExtra("com.example.drawtheflag.intent.extra.MultipleTerritoriesGuessed", ids)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
            5 -> {
                val activity = target as UploadedSymbolsActivity
                val symbolAdapter = activity.symbolAdapter
                val selectedSymbol = activity.selectedSymbol
                if (symbolAdapter != null && selectedSymbol != null) {
                    val player = activity.player
                    // A position outside visibleCustomFolders gives null, and updatedAt then keeps
                    // its current value.
                    val targetFolder = CollectionUtils.elementAt(
                        symbolAdapter.position,
                        activity.player.visibleCustomFolders
                    )
                    player.updatedAt =
                        targetFolder?.id ?: activity.player.updatedAt
                    activity.player.preferences.startAtBeginning = symbolAdapter.alignment == Edge.BEGINNING
                    LooperTaskRunner(
                        { activity.updateProfileData() },
                        { }).postOnLooper(
                        null
                    )
                    // The move below runs only when the adapter reports a change and its position
                    // maps to a folder.
                    if (symbolAdapter.changed) {
                        val folder = CollectionUtils.elementAt(
                            symbolAdapter.position,
                            activity.player.visibleCustomFolders
                        )
                        if (folder != null) {
                            val source =
                                activity.player.visibleCustomFolders.indexOf(selectedSymbol.folder)
                            val sourcePosition = symbolAdapter.position
                            // Index of the symbol inside its current folder, counted by ascending
                            // order.
                            val sourceIndex = CollectionUtils.sortedWith(
                                activity.player.visibleFolders.filter { it.folder == selectedSymbol.folder },
                                Comparator { first: UploadedSymbol, second: UploadedSymbol ->
                                    compareValues(first.order, second.order)
                                }
                            ).indexOf(selectedSymbol)
                            val groupList = activity.binding.symbolGroupList
                            // Inserting at the beginning targets 0. Otherwise the target is the
                            // folder's size, less one when source and destination positions are
                            // equal, because the symbol is still counted there.
                            val target = if (symbolAdapter.alignment == Edge.BEGINNING) 0 else if (source == sourcePosition) activity.player.visibleFolders.filter { it.folder == folder }.size - 1 else activity.player.visibleFolders.filter { it.folder == folder }.size
                            groupList.moveItem(
                                source,
                                sourceIndex,
                                sourcePosition,
                                target
                            )
                            selectedSymbol.folder = folder
                            selectedSymbol.folderId = folder.id
                            // At the front the symbol takes order 0 and every other symbol in the
                            // folder moves up by one.
                            if (symbolAdapter.alignment == Edge.BEGINNING) {
                                selectedSymbol.order = 0
                                LooperTaskRunner({ activity.addToFront(it) }, { })
                                    .postOnLooper(selectedSymbol)
                                activity.player.visibleFolders.filter { it.folderId == folder.id && it.id != selectedSymbol.id }
                                    .forEach {
                                        it.order++
                                        LooperTaskRunner({ symbol -> activity.shiftOrder(symbol) }, { })
                                            .postOnLooper(selectedSymbol)
                                    }
                            } else {
                                // At the back the order is one past the largest other order, so an
                                // empty folder gives 0 (-1 + 1).
                                selectedSymbol.order = activity.player.visibleFolders
                                    .filter { it.folderId == folder.id && it.id != selectedSymbol.id }
                                    .map { it.order }
                                    .maxOrNull()
                                    .let { it ?: -1 } + 1
                                LooperTaskRunner({ activity.addToBack(it) }, { })
                                    .postOnLooper(selectedSymbol)
                            }
                        }
                    }
                }
            }
            else -> {
                // Any other kind expects a SelectionDialog and closes it only while it is still
                // shown.
                val dialog = target as SelectionDialog
                if (dialog.shown) {
                    dialog.dismiss()
                }
            }
        }
    }
}
