/*
 * Handles the dismissal of a dialog for several screens, with the integer kind choosing which one.
 * For each of kinds 0 to 5, target is cast to that screen's activity. For any other kind, target
 * is cast to a Dialog. Kinds 1, 2 and 4 close their activity with RESULT_OK and boolean or id
 * extras in an Intent. Kinds 0, 3 and 5 change the player in memory and then post the save through
 * LooperTaskRunner, so the save runs after onDismiss returns. Kinds 1 and 2 do nothing unless a
 * flag on the activity was set before the dialog closed.
 */
package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.async.flow.LooperTaskRunner
import app.data.game.HintCosts
import app.data.game.HintType
import app.data.game.UploadedSymbol
import app.world.MapSet
import app.picker.Edge
import app.picker.PositionDialog
import app.ui.ViewFinder
import android.app.Dialog
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList

/**
 * target must be of the class that kind expects, or the cast in that branch throws
 * ClassCastException. For example, kind 2 needs a HintsActivity.
 */
class DismissHandler(val target: Any, val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                val activity = target as GameListActivity
                val filterDialog = activity.settingsDialog
                // A settings dialog whose "change map" was confirmed resets the finished games;
                // otherwise the saved settings are applied to the list, its groups and counts.
                if (filterDialog != null && filterDialog.updating) {
                    activity.resetGuessedFlags()
                } else {
                    // The save is posted to the looper rather than run inline, so it may
                    // complete after refreshGroups and updateCountText have already run.
                    LooperTaskRunner(
                        { _: Any? -> activity.updatePlayerIgnoreErrorsAsync() }, { }
                    ).execute(null)
                    (activity.binding.gameList as MapSetGameList).refreshGroups()
                    activity.updateCountText()
                }
                // This is cleared in both branches, so a later dismiss with no settings dialog
                // falls into the save-and-refresh branch, not the reset branch.
                activity.settingsDialog = null
            }
            1 -> {
                val activity = target as GameListSettingsActivity
                // If nothing changed, the activity stays open and no result is set.
                if (activity.settingsChanged) {
                    val result = Intent()
                    result.putExtra("com.dalsalor.drawtheflag.intent.extra.ResetGuessedFlags", true)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            2 -> {
                val activity = target as HintsActivity
                // The hint is spent before the result is built, and both refresh extras are set to
                // true together.
                if (activity.revealConfirmed) {
                    activity.useHint(HintType.REVEAL_FULL_FLAG)
                    val result = Intent()
                    result.putExtra("com.dalsalor.drawtheflag.intent.extra.RefreshRalmeNix", true)
                    result.putExtra("com.dalsalor.drawtheflag.intent.extra.ForceCheckFlag", true)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
            3 -> {
                val activity = target as MapSetSelectionActivity
                // Work happens only while the dialog is open, for a real map set that the player
                // has not unlocked yet. refreshButtons below still runs in every case.
                if (activity.dialogOpen && activity.selectedMapSet != MapSet.UNDEFINED && !activity.player.customNodes.contains(activity.selectedMapSet)) {
                    // For example, with level 10 and a cost of 8 the unlock goes ahead and level
                    // drops to 2. With level 5 only the not-enough message is shown.
                    if (activity.player.level >= HintCosts.costOf(activity.selectedMapSet)) {
                        activity.isBlocked = true
                        val mapSetAdapter = activity.adapter
                        if (mapSetAdapter != null) {
                            mapSetAdapter.selectedMapSet = activity.selectedMapSet
                            mapSetAdapter.refreshAll()
                        }
                        if (activity.mapSetButtons.isNotEmpty()) {
                            // mapSetButtons is read in the same order as mapSets, so the selected
                            // set's index in mapSets picks its button.
                            activity.mapSetButtons
                                .get(activity.mapSets.indexOf(activity.selectedMapSet))
                                .setUnlockProgressVisible(true)
                        }
                        if (!activity.player.customNodes.contains(activity.selectedMapSet)) {
                            activity.player.customNodes.add(activity.selectedMapSet)
                        }
                        // Deducted after the node is added; the save is posted and its result
                        // unlocks the button or refunds the coins (MethodReferenceAdapter 5/6).
                        activity.player.level -= HintCosts.costOf(activity.selectedMapSet)
                        LooperTaskRunner(
                            MethodReferenceAdapter(activity, 5),
                            MethodReferenceAdapter(activity, 6)).execute(
                            null
                        )
                    } else {
                        // Nothing is changed on this path, so the player keeps the level and the
                        // set stays locked.
                        ViewFinder.showMessage(
                            activity,
                            activity.resources.getString(R.string.map_set_selection_not_enough_chaos_orbs)
                        )
                    }
                }
                activity.refreshButtons()
            }
            4 -> {
                val activity = target as UnknownGameActivity
                // The ids follow the order of flags. An empty flags list still finishes the
                // activity, with an empty array.
                val ids = LongArray(activity.flags.size)
                for ((i, territory) in activity.flags.withIndex()) {
                    ids[i] = territory.id
                }
                val result = Intent()
                result.putExtra("com.dalsalor.drawtheflag.intent.extra.MultipleTerritoriesGuessed", ids)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
            5 -> {
                val activity = target as UploadedSymbolsActivity
                val symbolAdapter = activity.symbolAdapter
                val selectedSymbol = activity.selectedSymbol
                // Nothing changes, and nothing is saved, unless both an adapter and a selected
                // symbol exist.
                if (symbolAdapter != null && selectedSymbol != null) {
                    val player = activity.player
                    // The adapter position picks a folder. If the position is out of range,
                    // getOrNull gives null and updatedAt keeps its old value.
                    val targetFolder = activity.player.visibleCustomFolders.getOrNull(
                        symbolAdapter.position
                    )
                    player.updatedAt =
                        targetFolder?.id ?: activity.player.updatedAt
                    // beginning is true only for Edge.BEGINNING. Any other alignment stores false.
                    activity.player.settings.beginning = symbolAdapter.alignment == Edge.BEGINNING
                    LooperTaskRunner(
                        { _: Any? -> activity.updatePlayerIgnoreErrorsAsync() },
                        { }).execute(
                        null
                    )
                    if (symbolAdapter.changed) {
                        val folder = activity.player.visibleCustomFolders.getOrNull(
                            symbolAdapter.position
                        )
                        // Moving the symbol needs a real folder at the adapter position. The
                        // player save above has already been posted either way.
                        if (folder != null) {
                            // source is the index of the symbol's current folder. sourceIndex is
                            // the symbol's rank within that folder once its symbols are sorted by
                            // order.
                            val source =
                                activity.player.visibleCustomFolders.indexOf(selectedSymbol.folder)
                            val sourcePosition = symbolAdapter.position
                            val sourceIndex = activity.player.visibleFolders.filter { it.folder == selectedSymbol.folder }
                                .sortedWith(
                                Comparator { first: UploadedSymbol, second: UploadedSymbol ->
                                    compareValues(first.order, second.order)
                                }
                            ).indexOf(selectedSymbol)
                            val groupList = activity.binding.symbolGroupList
                            // BEGINNING always gives 0. Otherwise, with 4 symbols in the folder:
                            // moving within the same folder gives 3, the last slot, because the
                            // symbol is already counted. A different folder gives 4, which appends
                            // it.
                            val target = if (symbolAdapter.alignment == Edge.BEGINNING) 0 else if (source == sourcePosition) activity.player.visibleFolders.filter { it.folder == folder }.size - 1 else activity.player.visibleFolders.filter { it.folder == folder }.size
                            groupList.moveItem(
                                source,
                                sourceIndex,
                                sourcePosition,
                                target
                            )
                            // The folder is reassigned only after moveItem, so the filters that
                            // computed source, sourceIndex and target still saw the old folder.
                            selectedSymbol.folder = folder
                            selectedSymbol.folderId = folder.id
                            if (symbolAdapter.alignment == Edge.BEGINNING) {
                                selectedSymbol.customOrder = 0
                                LooperTaskRunner(MethodReferenceAdapter(activity, 27), EntityMapper(28))
                                    .execute(selectedSymbol)
                                // The other symbols in the destination folder move down one place.
                                // For example, orders 0, 1, 2 become 1, 2, 3, so the selected
                                // symbol alone has 0.
                                activity.player.visibleFolders.filter { it.folderId == folder.id && it.id != selectedSymbol.id }
                                    .forEach {
                                        it.customOrder++
                                        // Each shifted symbol is saved with its new order.
                                        LooperTaskRunner(MethodReferenceAdapter(activity, 28), EntityMapper(28))
                                            .execute(it)
                                    }
                            } else {
                                // The symbol goes after the highest order among the others in the
                                // folder. With orders 2 and 5 it gets 6; in an empty folder, -1 +
                                // 1 gives 0.
                                selectedSymbol.customOrder = activity.player.visibleFolders
                                    .filter { it.folderId == folder.id && it.id != selectedSymbol.id }
                                    .map { it.order }
                                    .maxOrNull()
                                    .let { it ?: -1 } + 1
                                LooperTaskRunner(MethodReferenceAdapter(activity, 29), EntityMapper(28))
                                    .execute(selectedSymbol)
                            }
                        }
                    }
                }
            }
            else -> {
                // This branch catches every kind above 5 and any negative kind. dismiss is called
                // only while the dialog is still showing.
                val dialog = target as Dialog
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
}
