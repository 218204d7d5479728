/*
 * Routes four unrelated framework callbacks through one class: activity results, rewarded-ad
 * rewards, picker scroll changes and about-screen tab titles. Each callback casts the shared
 * target to the screen it expects and then changes that screen's state. The what code only matters
 * for activity results, where it picks between the language-settings screen and the game screen.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import app.design.PresetType
import app.picker.CoinInfoDialogFragment
import app.picker.SymbolPickerDialog
import app.state.AppState
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity

/**
 * A target of the wrong type for the callback that fires makes the cast throw ClassCastException.
 */
class ActivityResultHandler(val target: Any, val what: Int) :
    ActivityResultCallback<ActivityResult>, OnUserEarnedRewardListener, NestedScrollView.OnScrollChangeListener,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onActivityResult(option: ActivityResult) {
        when (what) {
            HANDLE_LANG_SETTINGS_RESULT -> {
                val activity = target as MainMenuActivity
                // The activity is recreated only when AppState.player.sessionToken no longer
                // equals selectedLanguage.
                if (AppState.player.sessionToken != activity.selectedLanguage) {
                    activity.recreate()
                }
            }

            else -> {
                // Any what other than HANDLE_LANG_SETTINGS_RESULT is treated as a result for the
                // game screen.
                val activity = target as TerritoryGuessGameActivity
                activity.hintRequested = false
                val result = option.data
                // A null result intent makes the safe call yield null, so neither extra triggers
                // anything. When both extras are set, the editor is refreshed before the flag is
                // checked.
                if (result?.getBooleanExtra(
                        "com.dalsalor.drawtheflag.intent.extra.RefreshRalmeNix",
                        false
                    ) == true
                ) {
                    activity.refreshEditor()
                }
                val forceCheckFlag = option.data
                if (forceCheckFlag?.getBooleanExtra(
                        "com.dalsalor.drawtheflag.intent.extra.ForceCheckFlag",
                        false
                    ) == true
                ) {
                    activity.checkFlag()
                }
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val coinInfoDialog = target as CoinInfoDialogFragment
        // Only a flag is set here, and the dialog is not otherwise called.
        coinInfoDialog.rewardPending = true
    }

    // Remembers the scroll position of the category or folder currently selected in the picker
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val dialog = target as SymbolPickerDialog
        // Scroll positions are recorded only after the dialog is initialized, and only while its
        // mapSet is UNDEFINED.
        if (dialog.mapSet == MapSet.UNDEFINED && dialog.initialized) {
            val stringArray = dialog.context.resources.getStringArray(2130903048)
            val selected = stringArray[dialog.binding.typeSpinner.selectedItemPosition]
            val isPredefined = selected == "predefined"
            // Only "custom" selects CUSTOM. "predefined" and any other entry fall back to
            // PREDEFINED.
            val presetType =
                if (isPredefined || selected != "custom") PresetType.PREDEFINED else PresetType.CUSTOM
            if (presetType == PresetType.PREDEFINED) {
                val category =
                    dialog.categories.getOrNull(dialog.binding.categorySpinner.selectedItemPosition)
                if (category != null) {
                    // Each category keeps only its latest scrollY, so a later scroll overwrites
                    // the earlier value.
                    dialog.categoryScrollPositions[category] = dialog.binding.scrollView.scrollY
                }
            } else {
                val folder =
                    dialog.folders.getOrNull(dialog.binding.folderSpinner.selectedItemPosition)
                if (folder != null) {
                    dialog.folderScrollPositions[folder] = dialog.binding.scrollView.scrollY
                }
            }
        }
    }

    /** The titles of the about screen's tabs: the about text, the privacy policy and, when shown, the consent. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions 0 to 2 get fixed titles, and position 3 or any higher one gets the consent
        // title.
        tab.setText(when (position) {
            0 -> R.string.about
            1 -> R.string.about_tab_help
            2 -> R.string.about_tab_privacy
            else -> R.string.about_tab_consent
        })
    }

    companion object {
        private const val HANDLE_LANG_SETTINGS_RESULT: Int = 1
    }
}
