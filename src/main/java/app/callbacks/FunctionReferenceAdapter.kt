/*
 * Routes zero-argument callbacks from activities, dialogs, controllers and the flag editor to
 * inline handler code, with one object per bound callback. Each constructor fixes the receiver,
 * the reported function name and signature, and the kind number. invoke later switches on kind,
 * casts the receiver to the class that kind expects and runs the handler. Most handlers update
 * views or player state and return Unit. Kinds 5 and 6 do database work and return an error
 * message or null. Several handlers pass follow-up work to LooperTaskRunner, in one case by
 * building another FunctionReferenceAdapter.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import com.dalsalor.drawtheflag.activity.LanguageActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.activity.UnknownGameActivity
import com.dalsalor.drawtheflag.widget.RalmeNix
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import app.picker.AlertBuilder
import app.picker.CoinInfoDialogFragment
import app.picker.DetachingOuterLayoutListener
import app.picker.SettingsDialog
import app.picker.LanguageDialog
import app.picker.PositionChooserDialog
import app.picker.RewardedAdLoadListener
import app.picker.DetachingLayoutListener
import app.picker.RotationChooserDialog
import app.picker.SizeResult
import app.design.FlagPattern
import app.design.LineThickness
import app.design.PresetType
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.storage.GameDbTask
import app.storage.localizeWorld
import app.util.collections.addToCollection
import errors.AppException
import errors.DatabaseException
import errors.NoRemainingFlagsException
import app.state.AppState
import app.async.flow.LooperTaskRunner
import app.tasks.ActivityTask

/**
 * Bound function reference to one of the app's callback functions; [kind] selects
 * which referenced function [invoke] runs.
 */
class FunctionReferenceAdapter : kotlin.jvm.internal.FunctionReferenceImpl, () -> Any? {
    /**
     * Set once per constructor and never reassigned, kind is the only input invoke uses to pick a
     * branch. It must agree with the receiver type given to the constructor, or the cast in that
     * branch throws ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Every kind not matched in invoke falls into the RalmeNix branch, so any such kind gives
     * the same selector-change behaviour as 28.
     */
    constructor(kind: Int, editor: RalmeNix) : super(
        0, editor, RalmeNix::class.java, "onSelectorSelectionChange", "onSelectorSelectionChange()V", 0
    ) {
        this.kind = kind
    }

    /**
     * The single-receiver constructors here and below hard-code their kind: BaseActivity 0,
     * FolderListActivity 1, LanguageActivity 10, MainMenuActivity 11, TerritoryGuessGameActivity
     * 15, CoinInfoDialogFragment 18, SettingsDialog 19, LanguageDialog 20 and
     * PositionChooserDialog 21.
     */
    constructor(activity: BaseActivity) : super(
        0, activity, BaseActivity::class.java, "onHelpPanelClose", "onHelpPanelClose()V", 0
    ) {
        this.kind = 0
    }

    constructor(activity: FolderListActivity) : super(
        0, activity, FolderListActivity::class.java, "onFolFoldersNewFolderClick", "onFolFoldersNewFolderClick()V", 0
    ) {
        this.kind = 1
    }

    /**
     * Kind 3 names onFleRalmeNixIsFlagExpandedChange and any other kind names the help-sample
     * handler, so callers should pass 2 or 3 to keep the name in line with invoke.
     */
    constructor(activity: GameActivity, kind: Int) : super(
        0, activity, GameActivity::class.java,
        if (kind == 3) "onFleRalmeNixIsFlagExpandedChange" else "onHlpHelpSampleFlagsCollapsedOrExpanded",
        if (kind == 3) "onFleRalmeNixIsFlagExpandedChange()V" else "onHlpHelpSampleFlagsCollapsedOrExpanded()V", 0
    ) {
        this.kind = kind
    }

    /**
     * Kind 14 names the check-button handler and any other kind names the flag-change handler.
     * invoke runs GameController code only for 13 and 14, so callers pass one of those two.
     */
    constructor(activity: GameController, kind: Int) : super(
        0, activity, GameController::class.java,
        if (kind == 14) "onRalmeNixCheckButtonClick" else "onRalmeNixFlagChange",
        if (kind == 14) "onRalmeNixCheckButtonClick()V" else "onRalmeNixFlagChange()V", 0
    ) {
        this.kind = kind
    }

    constructor(dialog: CoinInfoDialogFragment) : super(
        0, dialog, CoinInfoDialogFragment::class.java, "onLinkClick", "onLinkClick()V", 0
    ) {
        this.kind = 18
    }

    internal constructor(dialog: SettingsDialog) : super(
        0, dialog, SettingsDialog::class.java, "onHlpHelpClose", "onHlpHelpClose()V", 0
    ) {
        this.kind = 19
    }

    constructor(dialog: LanguageDialog) : super(
        0, dialog, LanguageDialog::class.java, "onHlpHelpClose", "onHlpHelpClose()V", 0
    ) {
        this.kind = 20
    }

    constructor(dialog: PositionChooserDialog) : super(
        0, dialog, PositionChooserDialog::class.java, "onPositionChooserControllerPositionChange",
        "onPositionChooserControllerPositionChange()V", 0
    ) {
        this.kind = 21
    }

    /**
     * Kind 23 names the preview relayout and any other kind names the rotation change, which
     * invoke handles as kind 22.
     */
    constructor(dialog: RotationChooserDialog, kind: Int) : super(
        0, dialog, RotationChooserDialog::class.java,
        if (kind == 23) "onRotationChooserControllerRelayoutFlagPreview" else "onRotationChooserControllerRotationChange",
        if (kind == 23) "onRotationChooserControllerRelayoutFlagPreview()V" else "onRotationChooserControllerRotationChange()V", 0
    ) {
        this.kind = kind
    }

    /**
     * Kind 25 names the preview relayout and any other kind names the size change, which invoke
     * handles as kind 24.
     */
    constructor(dialog: SizeResult, kind: Int) : super(
        0, dialog, SizeResult::class.java,
        if (kind == 25) "onSizeChooserControllerRelayoutFlagPreview" else "onSizeChooserControllerSizeChange",
        if (kind == 25) "onSizeChooserControllerRelayoutFlagPreview()V" else "onSizeChooserControllerSizeChange()V", 0
    ) {
        this.kind = kind
    }

    /**
     * Kind 6 names the reset task, whose String signature matches the error message invoke returns
     * for it. Any other kind names the unknown-game click, which invoke handles as kind 4.
     */
    constructor(activity: GameListActivity, kind: Int) : super(
        0, activity, GameListActivity::class.java,
        if (kind == 6) "resetAllFinishedGamesAndDeleteSubimagesAsync" else "onMapSetGameListUnknownGameClick",
        if (kind == 6) "resetAllFinishedGamesAndDeleteSubimagesAsync()Ljava/lang/String;"
        else "onMapSetGameListUnknownGameClick()V", 0
    ) {
        this.kind = kind
    }

    /**
     * Kind 9 names the share click and any other kind names the download click, which invoke
     * handles as kind 8.
     */
    constructor(activity: InventedGameActivity, kind: Int) : super(
        0, activity, InventedGameActivity::class.java,
        if (kind == 9) "onRalmeNixShareButtonClick" else "onRalmeNixDownloadButtonClick",
        if (kind == 9) "onRalmeNixShareButtonClick()V" else "onRalmeNixDownloadButtonClick()V", 0
    ) {
        this.kind = kind
    }

    constructor(activity: LanguageActivity) : super(
        0, activity, LanguageActivity::class.java, "translateWorldNamesAsync", "translateWorldNamesAsync()V", 0
    ) {
        this.kind = 10
    }

    constructor(activity: MainMenuActivity) : super(
        0, activity, MainMenuActivity::class.java, "translateWorldNamesAsync", "translateWorldNamesAsync()V", 0
    ) {
        this.kind = 11
    }

    constructor(activity: TerritoryGuessGameActivity) : super(
        0, activity, TerritoryGuessGameActivity::class.java, "onRalmeNixHintButtonClick",
        "onRalmeNixHintButtonClick()V", 0
    ) {
        this.kind = 15
    }

    /**
     * Kind 17 names the flag change and any other kind names the check-button click, which invoke
     * handles as kind 16.
     */
    constructor(activity: UnknownGameActivity, kind: Int) : super(
        0, activity, UnknownGameActivity::class.java,
        if (kind == 17) "onRalmeNixFlagChange" else "onRalmeNixCheckButtonClick",
        if (kind == 17) "onRalmeNixFlagChange()V" else "onRalmeNixCheckButtonClick()V", 0
    ) {
        this.kind = kind
    }

    /**
     * Generic constructor keyed only by kind: 7 and 12 bind onCoinInfoDialogPlayerCoinsChanged, and
     * any other kind binds GameListActivity.createUnknownGameAsync. The target must be an instance
     * of the class chosen here, or invoke's cast fails.
     */
    constructor(target: Any, kind: Int) : super(
        0,
        target,
        when (kind) {
            7 -> HintsActivity::class.java
            12 -> MapSetSelectionActivity::class.java
            else -> GameListActivity::class.java
        },
        when (kind) {
            // Example: branch 4 builds FunctionReferenceAdapter(activity, 5) from a
            // GameListActivity. Because 5 is neither 7 nor 12, the reference names
            // createUnknownGameAsync, and branch 5 casts the receiver back to GameListActivity.
            7, 12 -> "onCoinInfoDialogPlayerCoinsChanged"
            else -> "createUnknownGameAsync"
        },
        when (kind) {
            7, 12 -> "onCoinInfoDialogPlayerCoinsChanged()V"
            else -> "createUnknownGameAsync()Ljava/lang/String;"
        },
        0
    ) {
        this.kind = kind
    }

    /**
     * The receiver is the object bound in the constructor. Every branch except 5 and 6 evaluates
     * to Unit; those two return null on success or the caught exception's message. Kinds 26 and 27
     * have no branch of their own and reach else.
     */
    override fun invoke(): Any? = when (kind) {
        // BaseActivity.onHelpPanelClose()
        0 -> {
            val activity = receiver as BaseActivity
            // The panel is hidden even when helpEntry is null, and the layout listener at the end
            // of this branch is also added either way.
            activity.helpPanel?.visibility = View.GONE
            val helpEntry = activity.helpEntry
            if (helpEntry != null) {
                // Only when there is a help entry is it recorded in the player's customSymbols and
                // a task started through LooperTaskRunner with a null argument.
                addToCollection(activity.player.customSymbols, helpEntry)
                LooperTaskRunner(CallbackAdapter(activity, 2), EntityMapper(28)).execute(null)
            }
            // A missing content view is skipped by the safe call; otherwise
            // BaseLayoutListener(activity, 3) is attached to it.
            activity.findViewById<View>(android.R.id.content)?.addOnLayoutChangeListener(BaseLayoutListener(activity, 3))
            Unit
        }
        // FolderListActivity.onFolFoldersNewFolderClick()
        1 -> {
            val activity = receiver as FolderListActivity
            // While a move is in progress the click is ignored and no dialog is shown.
            if (!activity.moveInProgress) {
                val projectDialogHelper = AlertBuilder(activity, 1)
                projectDialogHelper.title = activity.resources.getString(activity.newFolderRes)
                projectDialogHelper.message = activity.resources.getString(R.string.warning_cancel)
                projectDialogHelper.negativeText = activity.resources.getString(R.string.abort)
                projectDialogHelper.positiveText = activity.resources.getString(R.string.ok)
                // The dismiss listener receives the builder as well as the activity, and it is
                // attached before show() is called.
                projectDialogHelper.setOnDismissListener(
                    SelectorDismissListener(activity, projectDialogHelper, 0)
                )
                projectDialogHelper.show()
            }
            Unit
        }
        // GameActivity.onHlpHelpSampleFlagsCollapsedOrExpanded()
        2 -> {
            val activity = receiver as GameActivity
            val scrollView = activity.binding.nestedScrollView
            // Once laid out again, the scroll view brings the help panel back into view.
            scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    // Removing itself first makes the listener fire only once. Reading
                    // helpPanel.top inside the callback uses the position after the new layout,
                    // not the position before the collapse or expansion.
                    v.removeOnLayoutChangeListener(this)
                    scrollView.smoothScrollTo(0, activity.binding.helpPanel.top)
                }
            })
            Unit
        }
        // GameActivity.onFleRalmeNixIsFlagExpandedChange()
        3 -> {
            val activity = receiver as GameActivity
            // Once laid out again, the editor is brought back into view.
            activity.binding.ralmeNix.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    v.removeOnLayoutChangeListener(this)
                    activity.binding.nestedScrollView.smoothScrollTo(0, activity.binding.ralmeNix.top)
                }
            })
            // The setting is copied right away, while the scroll waits for the editor's next
            // layout.
            activity.player.settings.flagExpanded = activity.binding.ralmeNix.flagExpanded
            Unit
        }
        // GameListActivity.onMapSetGameListUnknownGameClick()
        4 -> {
            val activity = receiver as GameListActivity
            // isCreating blocks repeated clicks while a creation task is pending; it is set to
            // true before that task starts.
            if (!activity.isCreating) {
                var game: Game? = null
                // Finds the first unknown-territory game of the current map set by matching
                // mapSetIndex against mapSet.id, and stops at the first match.
                for (current in activity.player.games) {
                    if (current.type === GameType.UNKNOWN_TERRITORY_GAME && current.mapSetIndex == activity.mapSet.id) {
                        game = current
                        break
                    }
                }
                if (game == null) {
                    activity.isCreating = true
                    (activity.binding.gameList as MapSetGameList).setUnknownGameProgressBarVisible(true)
                    // With no game yet, branch 5 creates one on the looper, and
                    // CallbackAdapter(activity, 23) is the second argument that takes part in
                    // handling its result.
                    LooperTaskRunner(
                        FunctionReferenceAdapter(activity as Any, 5), CallbackAdapter(activity, 23)
                    ).runOnLooper()
                } else {
                    // An existing game is opened by id through resultLauncher, so a second unknown
                    // game is not created for the same map set.
                    val unknownGameActivityIntent = Intent(
                        activity, UnknownGameActivity::class.java
                    )
                    unknownGameActivityIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", game.id)
                    activity.resultLauncher.launch(unknownGameActivityIntent)
                }
            }
            Unit
        }
        // GameListActivity.createUnknownGameAsync(): error message or null
        5 -> {
            val activity = receiver as GameListActivity
            var message: String? = null
            try {
                // The game is added to player.games and its id stored only after runInTransaction
                // returns. A failure therefore leaves the in-memory list and gameId unchanged.
                val game = Game.createUnknownGame(activity.player, activity.mapSet)
                val database = activity.database
                val resources = activity.resources
                database.runInTransaction(GameDbTask(game, database, "GameListActivity", resources, 0))
                activity.player.games.add(game)
                activity.gameId = game.id
            } catch (e: AppException) {
                // Only AppException and DatabaseException become the returned message; any other
                // exception propagates out of invoke.
                message = e.message
            } catch (e: DatabaseException) {
                message = e.message
            }
            message
        }
        // GameListActivity.resetAllFinishedGamesAndDeleteSubimagesAsync(): error message or null
        6 -> {
            val activity = receiver as GameListActivity
            var message: String? = null
            try {
                // Only DatabaseException is caught here; other failures from
                // ActivityTask(activity, 2) propagate to the caller.
                activity.database.runInTransaction(ActivityTask(activity, 2))
            } catch (e: DatabaseException) {
                message = e.message
            }
            message
        }
        // HintsActivity.onCoinInfoDialogPlayerCoinsChanged()
        7 -> {
            val activity = receiver as HintsActivity
            activity.binding.coinsText.text = activity.player.level.toString()
            // Both the text and the menu item show player.level, and the menu title adds a
            // multiplication sign in front, so level 12 reads ×12. A null menu item is skipped.
            activity.coinsMenuItem?.title = "\u00d7${activity.player.level}"
            activity.updateHintStates()
            activity.updateLockedHints()
            // The lambda ignores its argument and calls updatePlayerIgnoreErrorsAsync; execute
            // passes it null.
            LooperTaskRunner({ _: Any? -> activity.updatePlayerIgnoreErrorsAsync() }, EntityMapper(28)).execute(null)
            Unit
        }
        // InventedGameActivity.onRalmeNixDownloadButtonClick()
        8 -> {
            val activity = receiver as InventedGameActivity
            // prepareFlagExport runs before the export task starts, and that task receives
            // activity.game as its argument. updateExportState comes after isSharing is set, so it
            // reads the new value.
            activity.prepareFlagExport()
            LooperTaskRunner(ActivityCallback(activity, 7), EntityMapper(28)).execute(activity.game)
            activity.isSharing = true
            activity.updateExportState()
            Unit
        }
        // InventedGameActivity.onRalmeNixShareButtonClick()
        9 -> {
            val activity = receiver as InventedGameActivity
            // Same order as kind 8, but with ActivityCallback kind 8 and isSharing set to false.
            activity.prepareFlagExport()
            LooperTaskRunner(ActivityCallback(activity, 8), EntityMapper(28)).execute(activity.game)
            activity.isSharing = false
            activity.updateExportState()
            Unit
        }
        // LanguageActivity.translateWorldNamesAsync()
        10 -> {
            val activity = receiver as LanguageActivity
            // Localizes the shared AppState.world with this activity's resources. Kinds 10 and 11
            // differ only in receiver type.
            localizeWorld(AppState.world, activity.resources, "BaseActivity")
            Unit
        }
        // MainMenuActivity.translateWorldNamesAsync()
        11 -> {
            val activity = receiver as MainMenuActivity
            localizeWorld(AppState.world, activity.resources, "BaseActivity")
            Unit
        }
        // MapSetSelectionActivity.onCoinInfoDialogPlayerCoinsChanged()
        12 -> {
            val activity = receiver as MapSetSelectionActivity
            // Mirrors kind 7: the title shows player.level and the buttons are refreshed. Then
            // MethodReferenceAdapter(activity, 2) runs through LooperTaskRunner with a null
            // argument.
            activity.binding.titleText.setText(activity.player.level.toString())
            activity.refreshButtons()
            val loadActionCallback = MethodReferenceAdapter(activity as Any, 2)
            val load = EntityMapper(28)
            LooperTaskRunner(loadActionCallback, load).execute(null)
            Unit
        }
        // TerritoryGameBaseActivity.onRalmeNixFlagChange()
        13 -> {
            val activity = receiver as GameController
            val flag = activity.binding.ralmeNix.flag
            // The two cross shapes need a MEDIUM border and every other shape needs VERY_THICK.
            // The setter runs only when the value would change: a CROSS_ON_SQUARE with VERY_THICK
            // becomes MEDIUM, while a non-cross shape that is already VERY_THICK is left alone.
            if ((flag.frontShape === FlagPattern.CROSS_ON_SQUARE
                        || flag.frontShape === FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE)
                && flag.frontShapeBorderThickness !== LineThickness.MEDIUM
            ) {
                flag.frontShapeBorderThickness = LineThickness.MEDIUM
            } else if (flag.frontShape !== FlagPattern.CROSS_ON_SQUARE
                && flag.frontShape !== FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE
                && flag.frontShapeBorderThickness !== LineThickness.VERY_THICK
            ) {
                flag.frontShapeBorderThickness = LineThickness.VERY_THICK
            }
            Unit
        }
        // TerritoryGameBaseActivity.onRalmeNixCheckButtonClick()
        14 -> {
            val activity = receiver as GameController
            activity.checkFlag()
            Unit
        }
        // TerritoryGuessGameActivity.onRalmeNixHintButtonClick()
        15 -> {
            val activity = receiver as TerritoryGuessGameActivity
            // A second request is ignored while hintRequested is true.
            if (!activity.hintRequested) {
                if (activity.candidateFlags.isEmpty()) {
                    // Thrown before hintRequested is set, so the flag stays false. A null
                    // territory prints as null in the message.
                    throw NoRemainingFlagsException(
                        "No right flags remaining for territory " + activity.game.territory?.name + "."
                    )
                }
                activity.hintRequested = true
                val hintsActivityIntent = Intent(
                    activity, HintsActivity::class.java
                )
                hintsActivityIntent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", activity.game.id)
                // The first candidate flag goes to HintsActivity as the reference; the cast throws
                // if that flag is not Parcelable.
                hintsActivityIntent.putExtra(
                    "com.dalsalor.drawtheflag.intent.extra.ReferenceFlag",
                    activity.candidateFlags.first() as Parcelable
                )
                activity.hintLauncher.launch(hintsActivityIntent)
            }
            Unit
        }
        // UnknownGameActivity.onRalmeNixCheckButtonClick()
        16 -> {
            val activity = receiver as UnknownGameActivity
            activity.checkAnswers()
            Unit
        }
        // UnknownGameActivity.onRalmeNixFlagChange()
        17 -> {
            val activity = receiver as UnknownGameActivity
            val flag = activity.binding.ralmeNix.flag
            // Same border rule as kind 13, applied to the UnknownGameActivity editor.
            if ((flag.frontShape === FlagPattern.CROSS_ON_SQUARE
                        || flag.frontShape === FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE)
                && flag.frontShapeBorderThickness !== LineThickness.MEDIUM
            ) {
                flag.frontShapeBorderThickness = LineThickness.MEDIUM
            } else if (flag.frontShape !== FlagPattern.CROSS_ON_SQUARE
                && flag.frontShape !== FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE
                && flag.frontShapeBorderThickness !== LineThickness.VERY_THICK
            ) {
                flag.frontShapeBorderThickness = LineThickness.VERY_THICK
            }
            Unit
        }
        // CoinInfoDialogFragment.onLinkClick()
        18 -> {
            val coinInfoDialogFragment = receiver as CoinInfoDialogFragment
            // Taps are ignored while an ad is loading or one is already held.
            if (!coinInfoDialogFragment.adLoading && coinInfoDialogFragment.rewardedAd == null) {
                val adState = AppState.ads
                if (adState.enabled) {
                    coinInfoDialogFragment.binding.progressBar.visibility = View.VISIBLE
                    val adBuilder = AdRequest.Builder()
                    val consentChecker = adState.consent
                    // Non-personalized ads without consent information or with consent status 2 or 0
                    if (consentChecker == null || consentChecker.consentStatus == 2
                        || adState.consent?.consentStatus == 0
                    ) {
                        adBuilder.addNetworkExtrasBundle(
                            AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
                    }
                    // adLoading is set before load is called, so taps that arrive during the load
                    // hit the guard above. RewardedAdLoadListener receives the outcome.
                    coinInfoDialogFragment.adLoading = true
                    RewardedAd.load(
                        coinInfoDialogFragment.requireContext(), coinInfoDialogFragment.resources.getString(R.string.rewarded_ad_id),
                        adBuilder.build(), RewardedAdLoadListener(coinInfoDialogFragment)
                    )
                } else if (AppState.testing) {
                    // With ads disabled and testing on, the reward path runs at once:
                    // rewardPending is set and onAdClosed is called without loading any ad. With
                    // neither, the click does nothing.
                    coinInfoDialogFragment.binding.progressBar.visibility = View.VISIBLE
                    coinInfoDialogFragment.rewardPending = true
                    coinInfoDialogFragment.onAdClosed()
                }
            }
            Unit
        }
        // GameListSettingsDialog.onHlpHelpClose()
        19 -> {
            val settingsDialog = receiver as SettingsDialog
            val binding = settingsDialog.binding
            // Hides the help view and passes this dialog's help topic to addToCollection with the
            // customSymbols of AppState.player.
            binding.iconView.visibility = View.GONE
            addToCollection(AppState.player.customSymbols, HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG)
            Unit
        }
        // LanguageDialog.onHlpHelpClose()
        20 -> {
            val languageDialog = receiver as LanguageDialog
            val binding = languageDialog.binding
            // Same as kind 19, with the language help topic and the hlpHelp view.
            binding.hlpHelp.visibility = View.GONE
            addToCollection(AppState.player.customSymbols, HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
            Unit
        }
        // PositionChooserDialog.onPositionChooserControllerPositionChange()
        21 -> {
            val positionChooserDialog = receiver as PositionChooserDialog
            val positionEditor = positionChooserDialog.positionChooserController
            // Only a PREDEFINED position is stored and closes the dialog; any other type leaves
            // the dialog open.
            if (positionEditor.position.type == PresetType.PREDEFINED) {
                positionChooserDialog.position = positionEditor.position
                positionChooserDialog.dismiss()
            }
            Unit
        }
        // RotationResult.onRotationChooserControllerRotationChange()
        22 -> {
            val rotationResult = receiver as RotationChooserDialog
            val rotationEditor = rotationResult.rotationChooserController
            // Only a PREDEFINED rotation is passed to setRotation and closes the dialog; other
            // types leave it open.
            if (rotationEditor.currentRotation.type == PresetType.PREDEFINED) {
                rotationResult.setRotation(rotationEditor.currentRotation)
                rotationResult.dismiss()
            }
            Unit
        }
        // RotationResult.onRotationChooserControllerRelayoutFlagPreview()
        23 -> {
            val rotationResult = receiver as RotationChooserDialog
            // Each call adds a new DetachingLayoutListener to the root view.
            rotationResult.binding.root.addOnLayoutChangeListener(
                DetachingLayoutListener(rotationResult, 0)
            )
            Unit
        }
        // SizeResult.onSizeChooserControllerSizeChange()
        24 -> {
            val sizeResult = receiver as SizeResult
            val sizeEditor = sizeResult.sizeChooserController
            // Only a PREDEFINED size is stored and closes the dialog; other types leave it open.
            if (sizeEditor.currentSize.getType() == PresetType.PREDEFINED) {
                sizeResult.size = sizeEditor.currentSize
                sizeResult.dismiss()
            }
            Unit
        }
        // SizeResult.onSizeChooserControllerRelayoutFlagPreview()
        25 -> {
            val sizeResult = receiver as SizeResult
            // Each call adds a new DetachingOuterLayoutListener to the root view.
            sizeResult.binding.root.addOnLayoutChangeListener(
                DetachingOuterLayoutListener(sizeResult, 0)
            )
            Unit
        }
        // RalmeNix.onSelectorSelectionChange()
        28 -> {
            // Kind 28 and every unmatched kind run the same refresh of the editor's flag from its
            // selectors.
            val editor = receiver as RalmeNix
            editor.readFlagFromSelectors()
            Unit
        }
        // RalmeNix.onSelectorSelectionChange()
        else -> {
            val editor = receiver as RalmeNix
            editor.readFlagFromSelectors()
            Unit
        }
    }
}
