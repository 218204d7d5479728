/*
 * Handles clicks for UploadedSymbolsActivity, with the action value fixed at construction choosing
 * one of four behaviours. Action 0 opens the symbol folder list through the activity's
 * contentLauncher. Action 1 slides a panel in or out with a 500 ms animation and saves the new
 * state in the player's settings. Action 2 builds and shows a folder chooser dialog for the
 * selected symbol, and any other action starts a confirmation flow for moving that symbol. All the
 * state it touches lives on the activity, such as animatorSet, isExpanded, symbolAdapter and
 * isMoving, so every listener built for one activity reads and writes the same values.
 */
package app.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.flow.LooperTaskRunner
import app.data.game.ChooserMode
import app.picker.AlertBuilder
import app.picker.Edge
import app.picker.PositionDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.SymbolFolderListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

class UploadedSymbolsClickListener(
    val activity: UploadedSymbolsActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val index = UploadedSymbolsActivity.DEFAULT_INDEX
                val intent = Intent(activity, SymbolFolderListActivity::class.java)
                // The chosen result comes back through the callback the activity registered for
                // contentLauncher, not through this listener.
                activity.contentLauncher.launch(intent)
            }

            1 -> {
                synchronized(activity.animatorSet) {
                    // An animation still in progress is ended rather than cancelled, so its views
                    // jump to their final translation and its end listeners fire before the new
                    // set takes over.
                    if (activity.animatorSet.isRunning) {
                        activity.animatorSet.end()
                    }
                    // A new set is built on every toggle, so a listener attached to an earlier
                    // set, such as the end listener used when collapsing, does not carry over.
                    activity.animatorSet = AnimatorSet()
                    // The flag is read before it is flipped at the end of the block, so true here
                    // means the panel is about to be shown.
                    if (activity.isExpanded) {
                        activity.binding.linearLayout.visibility = View.VISIBLE
                        val relativeContainer = activity.binding.relativeLayout
                        val layoutParams =
                            relativeContainer.layoutParams as ConstraintLayout.LayoutParams
                        val index = UploadedSymbolsActivity.DEFAULT_INDEX
                        // Anchoring the relative layout's top to the bottom of the linear layout
                        // places it under the now visible panel; the other branch leaves this
                        // constraint unchanged.
                        layoutParams.topToBottom = activity.binding.linearLayout.id
                        // Assigning the params back is what makes the view lay itself out again
                        // with the new constraint.
                        relativeContainer.layoutParams = layoutParams
                        val linearContainer = activity.binding.linearLayout
                        // The offset is the panel's height from the last layout pass, so both
                        // views start one panel height lower and rise to zero, for example
                        // translationY 300 → 0 for a 300 px panel.
                        val height = activity.binding.linearLayout.height.toFloat()
                        activity.animatorSet.playTogether(
                            ObjectAnimator.ofFloat(
                                linearContainer,
                                "translationY",
                                *floatArrayOf(height, 0.0f)
                            ),
                            ObjectAnimator.ofFloat(
                                activity.binding.relativeLayout,
                                "translationY",
                                *floatArrayOf(activity.binding.linearLayout.height.toFloat(), 0.0f)
                            )
                        )
                    } else {
                        val linearContainer2 = activity.binding.linearLayout
                        val height2 = activity.binding.linearLayout.height.toFloat()
                        // This mirrors the showing branch, with both views moving from zero down
                        // by the panel height, for example 0 → 300 for a 300 px panel.
                        activity.animatorSet.playTogether(
                            ObjectAnimator.ofFloat(
                                linearContainer2,
                                "translationY",
                                *floatArrayOf(0.0f, height2)
                            ),
                            ObjectAnimator.ofFloat(
                                activity.binding.relativeLayout,
                                "translationY",
                                *floatArrayOf(0.0f, activity.binding.linearLayout.height.toFloat())
                            )
                        )
                        // Only the hiding direction gets this listener, so it runs when the
                        // slide-out finishes, or early if end() above cuts the animation short on
                        // the next click.
                        activity.animatorSet.addListener(AnimationEndResetListener(activity))
                    }
                    // The arrow also follows the flag before the flip, with true showing
                    // arrow_up_float and false showing arrow_down_float.
                    activity.binding.imageView.setImageDrawable(
                        if (activity.isExpanded) {
                            ContextCompat.getDrawable(activity, android.R.drawable.arrow_up_float)
                        } else {
                            ContextCompat.getDrawable(activity, android.R.drawable.arrow_down_float)
                        }
                    )
                    // A duration set on the AnimatorSet applies to all of its child animators, so
                    // both translations take 500 ms.
                    activity.animatorSet.duration = 500L
                    activity.animatorSet.start()
                    // Flipping the flag after start makes the next click take the opposite branch.
                    activity.isExpanded = !activity.isExpanded
                }
                // The new flag is copied into the player's settings outside the lock, and then a
                // LooperTaskRunner built from MethodReferenceAdapter kind 26 and EntityMapper 28
                // is executed with a null argument.
                activity.player.settings.expanded = activity.isExpanded
                LooperTaskRunner(MethodReferenceAdapter(activity, 26), EntityMapper(28)).execute(null)
            }

            2 -> {
                val index = UploadedSymbolsActivity.DEFAULT_INDEX
                val builder = PositionDialog(activity)
                // The dialog is stored on the activity, and every later step reaches it through
                // symbolAdapter, so they all configure that same instance.
                activity.symbolAdapter = builder
                builder.setHeading(activity.resources.getString(R.string.etSymbol))
                activity.symbolAdapter?.setMessage(
                    activity.resources.getString(R.string.tvUploadedSymbolDescription)
                )
                // The note is the selected symbol's folder name, or an empty string when there is
                // no symbol, no folder or no name.
                activity.symbolAdapter?.setNote(activity.selectedSymbol?.folder?.name ?: "")
                activity.symbolAdapter?.setFooter(
                    activity.resources.getString(R.string.tvDialogNote)
                )
                activity.symbolAdapter?.let {
                    // Names are copied in the order of visibleCustomFolders, with a null name
                    // becoming an empty string, so spinner entries line up by index with the
                    // folders used in the position lookup below.
                    val iterable = activity.player.visibleCustomFolders
                    val names = ArrayList<String>(iterable.size)
                    val iterator = iterable.iterator()
                    while (iterator.hasNext()) {
                        names.add(iterator.next().name ?: "")
                    }
                    it.items = names
                    // If the dialog is already on screen, the spinner is refreshed so that it
                    // picks up the new item list.
                    if (it.isShowing) {
                        it.refreshSpinner()
                    }
                }
                // This finds the position of the selected symbol's folder, or -1 if none matches.
                // For example, with folders of ids [4, 9, 2] and the symbol in folder 9, the
                // position is 1.
                activity.symbolAdapter?.let {
                    val iterator2 = activity.player.visibleCustomFolders.iterator()
                    var idx = 0
                    while (true) {
                        if (!iterator2.hasNext()) {
                            idx = -1
                            break
                        }
                        // When the symbol or its folder is null, the comparison is against null,
                        // so only a folder whose id is null would match.
                        if (iterator2.next().id == activity.selectedSymbol?.folder?.id) {
                            break
                        }
                        idx++
                    }
                    it.position = idx
                }
                // The player's beginning setting chooses the alignment, with true giving
                // Edge.BEGINNING and false giving Edge.END.
                activity.symbolAdapter?.alignment =
                    if (activity.player.settings.beginning) Edge.BEGINNING else Edge.END
                activity.symbolAdapter?.setChooserMode(ChooserMode.SYMBOL)
                activity.symbolAdapter?.setOnDismissListener(DismissHandler(activity, 5))
                activity.symbolAdapter?.show()
            }

            else -> {
                // Every action other than 0, 1 or 2 lands here, and nothing happens when moving is
                // disabled or no symbol is selected.
                if (!activity.isMoveDisabled) {
                    val symbol = activity.selectedSymbol
                    if (symbol != null) {
                        val countGamesUsingSymbol = activity.countGamesUsingSymbol(symbol)
                        // A symbol used by no games gets a plain yes or cancel dialog, and one
                        // used by any games gets an AlertBuilder that states how many.
                        if (countGamesUsingSymbol == 0) {
                            val alertDialogBuilderCreate =
                                AlertDialog.Builder(
                                    activity.window.context,
                                    R.style.MyAlertDialogTheme
                                ).create()
                            alertDialogBuilderCreate.setTitle(R.string.tvMoveSymbol)
                            alertDialogBuilderCreate.setMessage(
                                activity.resources.getString(R.string.tvMoveSymbolConfirmation)
                            )
                            alertDialogBuilderCreate.setOnDismissListener(
                                SelectorDismissListener(activity, symbol, 3)
                            )
                            // -1 and -2 are the platform values DialogInterface.BUTTON_POSITIVE
                            // and BUTTON_NEGATIVE, so Yes and Cancel sit in the usual positive and
                            // negative slots.
                            alertDialogBuilderCreate.setButton(
                                -1,
                                activity.resources.getString(R.string.btnYes),
                                PositiveClickListener(activity, 6)
                            )
                            alertDialogBuilderCreate.setButton(
                                -2,
                                activity.resources.getString(R.string.btnCancel),
                                NegativeClickListener(6)
                            )
                            // isMoving is set to false just before the confirmation dialog
                            // appears.
                            activity.isMoving = false
                            alertDialogBuilderCreate.show()
                        } else {
                            val alertDialogBuilder = AlertBuilder(activity, 0)
                            alertDialogBuilder.title =
                                activity.resources.getString(R.string.tvMoveSymbol)
                            alertDialogBuilder.message =
                                activity.resources.getQuantityString(
                                    R.plurals.tvMoveSymbolUsage,
                                    countGamesUsingSymbol,
                                    countGamesUsingSymbol
                                )
                            // The checkbox that must be ticked before the positive button works.
                            alertDialogBuilder.hint =
                                activity.resources.getString(R.string.btnDetails)
                            alertDialogBuilder.positiveText =
                                activity.resources.getString(R.string.btnYes)
                            alertDialogBuilder.negativeText =
                                activity.resources.getString(R.string.btnCancel)
                            // The dismiss listener receives the builder itself and the symbol, so
                            // it can read the dialog's state once it closes.
                            alertDialogBuilder.setOnDismissListener(
                                DialogDismissListener(activity, alertDialogBuilder, symbol, 2)
                            )
                            alertDialogBuilder.show()
                        }
                    }
                }
            }
        }
    }
}
