/*
 * Shows and saves the game list settings of one map set. onCreate reads the map set id from the
 * launch intent. It fills two description texts and the help panel from that map set and the flags
 * in AppState.world.maps, and sets the option switch from player.settings.countDependencies.
 * finishWithResult writes the switch back to those settings, starts a LooperTaskRunner and puts a
 * changed flag on the result intent before handing over to the base class. If no player is loaded,
 * the screen closes and opens LoadingActivity; a missing id raises a GameException that onCreate
 * shows as a toast before closing.
 */
package com.dalsalor.drawtheflag.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout

import app.binding.ActivityGameListSettingsBinding
import app.state.AppState
import app.ui.util.VisibilityUtils
import app.log.AppLog
import errors.GameException
import app.world.FlagInfo
import app.world.MapSet
import app.data.game.HelpTopic
import lang.grammar.PluralCategory
import app.async.flow.LooperTaskRunner
import app.util.EnumParser
import app.callbacks.BaseActivity
import app.callbacks.CallbackAdapter
import app.callbacks.EntityMapper
import app.callbacks.ExceptionFactoryRef
import app.callbacks.MapSetSettingsClickListener

import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

/** The screen that allows the user to configure the game lists of a map set. */
class GameListSettingsActivity : BaseActivity() {

    /**
     * Set in onCreate right after super.onCreate and before the player check, so it exists even on
     * the LoadingActivity path; finishWithResult reads binding.optionSwitch, and any read before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityGameListSettingsBinding

    var settingsChanged = false

    /**
     * Assigned only after a player is loaded and the launch intent carries a map set id other than
     * NO_MAP_SET_ID; on every other path it stays uninitialised and a read throws.
     */
    lateinit var mapSet: MapSet

    /**
     * Copies the switch state into player.settings first, then starts the task, then makes sure a
     * result intent exists and marks it, and only then calls super.finishWithResult, so the base
     * class sees the finished intent.
     */
    override fun finishWithResult() {
        // The switch is cast to SwitchCompat below API 21 and to the platform Switch otherwise,
        // the same split onCreate uses when setting it; a cast that does not match the widget's
        // real class throws ClassCastException.
        player.settings.countDependencies =
            if (Build.VERSION.SDK_INT < 21) {
                (binding.optionSwitch as SwitchCompat).isChecked
            } else {
                (binding.optionSwitch as Switch).isChecked
            }

        // Started only after countDependencies has been written above, and given null as its
        // argument.
        LooperTaskRunner(
            CallbackAdapter(this),
            EntityMapper(28)
        ).execute(null)

        // An intent already held in resultIntent is reused so its extras are kept; otherwise a new
        // empty one is made.
        val returnIntent: Intent =
            resultIntent
                    ?: Intent()
        // Storing it back means the extra added next ends up in resultIntent whether or not one
        // existed before.
        resultIntent = returnIntent

        // Put with the value true on every call, whatever state the switch is in.
        returnIntent.putExtra(
            "com.dalsalor.drawtheflag.intent.extra.GameListSettingsChanged", true
        )
        super.finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only GameException is caught here; any other exception thrown during setup leaves
        // onCreate.
        try {
            super.onCreate(savedInstanceState)
            binding = ActivityGameListSettingsBinding.inflate(LayoutInflater.from(window.context))
            setContentView(binding.root as CoordinatorLayout)
            setSupportActionBar(binding.toolbar as Toolbar)
            supportActionBar?.setSubtitle(resources.getString(R.string.activity_game_list_settings__subtitle))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar
                ?.show()
            player = AppState.player
            // Without a player id the screen finishes and starts LoadingActivity; all map set
            // setup sits in the else branch, so none of it runs.
            if (!player.hasId()) {
                Log.i(
                    LOG_TAG,
                    "Player not loaded. Aborting activity creation and "
                            + "falling back to the loading activity."
                )
                finish()
                startActivity(
                    Intent(
                        this,
                        LoadingActivity::class.java
                    )
                )
            } else {
                // Bundle.getInt returns 0 for a missing key, which equals NO_MAP_SET_ID, so no
                // extras, no extra of that name, or an explicit 0 all lead to the error branch
                // below.
                var tempMapSetId = NO_MAP_SET_ID
                val tempLaunchIntent = intent
                if (tempLaunchIntent != null) {
                    val tempLaunchExtras = tempLaunchIntent.extras
                    if (tempLaunchExtras != null) {
                        tempMapSetId = tempLaunchExtras.run {
                            getInt("com.dalsalor.drawtheflag.intent.extra.MapSetId")
                        }
                    }
                }

                // Example: launched without the MapSetId extra, tempMapSetId stays 0, the error is
                // logged, and the GameException thrown next is caught at the end of onCreate,
                // which shows a toast and finishes.
                if (tempMapSetId == NO_MAP_SET_ID) {
                    AppLog.error(
                        LOG_TAG,
                        "Tried to configure game "
                                + "lists of map set id="
                                + NO_MAP_SET_ID.toString()
                                + ".",
                        ExceptionFactoryRef(4)
                    )
                    throw GameException(
                        resources.getString(R.string.game_exception_main_single_static)
                    )
                }
                // From here on mapSet drives the visibility, text and help choices below.
                mapSet = MapSet.fromId(tempMapSetId)
                AppLog.logMemoryInfo()
                AppLog.setActivityName(LOG_TAG)
                AppLog.clearGameInfo()
                (binding.worldNoteText as TextView).visibility =
                    VisibilityUtils.visibleIf(mapSet == MapSet.WORLD)
                (binding.worldGrid as GridLayout).visibility =
                    VisibilityUtils.visibleIf(mapSet == MapSet.WORLD)
                // Some map sets, identified by their ordinal, have their own text.
                (binding.secondText as TextView).text =
                    when (mapSet.ordinal) {
                        // Ordinals 1 to 3 each take a fixed string resource and skip the flag
                        // count; every other ordinal goes to the else branch.
                        1 -> resources.getString(2131952047)
                        2 -> resources.getString(2131952044)
                        3 -> resources.getString(2131952046)
                        else -> {
                            // Collects every FlagInfo whose mapSet equals this one, in the order
                            // of AppState.world.maps.
                            val tempFlagInfoList: MutableList<FlagInfo> = ArrayList()

                            for (flagInfo in AppState.world.maps) {
                                if (flagInfo.mapSet == mapSet) {
                                    tempFlagInfoList.add(flagInfo)
                                }
                            }

                            // Exactly one matching flag puts its gender string and localized name,
                            // joined with no space, into the second text; zero matches or two or
                            // more give the complement text instead, so a set with three flags
                            // gets the complement.
                            if (tempFlagInfoList.size == 1) {
                                resources.getString(
                                    R.string
                                        .activity_game_list_settings__text_second,
                                    EnumParser.getEntityGenderString(
                                        tempFlagInfoList.first(),
                                        1,
                                        resources
                                    )
                                            + EnumParser
                                        .getLocalizedName(
                                            tempFlagInfoList.first(),
                                            1,
                                            resources
                                        )
                                )

                            } else {
                                resources.getString(
                                    R.string
                                        .activity_game_list_settings__text_second_complement
                                )
                            }
                        }
                    }
                (binding.firstText as TextView).text =
                    when (mapSet) {
                        // Every map set of this version builds its text from the map set name.
                        else -> {
                            // Same filter as for the second text, run again over
                            // AppState.world.maps.
                            val tempFlagInfoList: MutableList<FlagInfo> = ArrayList()

                            for (flagInfo in AppState.world.maps) {
                                if (flagInfo.mapSet == mapSet) {
                                    tempFlagInfoList.add(flagInfo)
                                }
                            }

                            // The title is fetched with PluralCategory.ALL and used in both
                            // branches below.
                            val tempMapSetName = EnumParser.getMapSetTitle(
                                mapSet,
                                PluralCategory.ALL,
                                resources
                            )

                            // With one matching flag the format argument is the title, a space,
                            // then the gender string and name with no space between them;
                            // otherwise it is the title alone.
                            if (tempFlagInfoList.size == 1) {
                                resources.getString(
                                    R.string
                                        .activity_game_list_settings__text_first,
                                    tempMapSetName + " " + EnumParser
                                        .getEntityGenderString(
                                            tempFlagInfoList.first(),
                                            1,
                                            resources
                                        )
                                            + EnumParser
                                        .getLocalizedName(
                                            tempFlagInfoList.first(),
                                            1,
                                            resources
                                        )
                                )
                            } else {
                                resources.getString(
                                    R.string
                                        .activity_game_list_settings__text_first,
                                    tempMapSetName
                                )
                            }
                        }
                    }
                // Sets the switch from the saved setting with the same API-level cast as
                // finishWithResult, so the value read back there starts from this one.
                if (Build.VERSION.SDK_INT < 21) {
                    (binding.optionSwitch as SwitchCompat).isChecked =
                        player.settings.countDependencies
                } else {
                    (binding.optionSwitch as Switch).isChecked =
                        player.settings.countDependencies
                }
                setScrollView(binding.scrollView as NestedScrollView)
                // Special map sets by ordinal; the map sets of this version have no continent, so
                // the others get no first text.
                val tempFirstHelpText =
                    when (mapSet.ordinal) {
                        // Only ordinals 1 and 2 get a first help text; all other map sets pass an
                        // empty string to setText1.
                        1 -> resources.getString(2131952028)
                        2 -> resources.getString(2131952025)
                        else -> ""
                    }
                (binding.helpPanel as HelpPanel).setText1(tempFirstHelpText)

                (binding.helpPanel as HelpPanel).setText2(
                    if (mapSet == MapSet.UNITED_STATES) {
                        // The second help text is set only for MapSet.UNITED_STATES and is empty
                        // for every other map set.
                        resources.getString(2131952029)
                    } else ""
                )
                setHelpPanel(binding.helpPanel as HelpPanel, HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG)
                (binding.firstSettingsArea as ConstraintLayout).setOnClickListener(
                    MapSetSettingsClickListener(this, 0)
                )
                (binding.secondSettingsArea as LinearLayout).setOnClickListener(
                    MapSetSettingsClickListener(this, 1)
                )
            }
        } catch (ge: GameException) {
            // Shows the GameException message followed by a space and a fixed string resource, as
            // a long toast.
            Toast.makeText(
                this,
                (ge.message
                        + " "
                        + resources.getString(
                    R.string.game_exception_main_static_singleton
                )), Toast.LENGTH_LONG
            ).show()
            // Closes the screen both for the missing id and for any GameException raised later in
            // setup.
            finish()
        }
    }

    /**
     * Inflates single_menu, as the invented game list screen does, and returns true so the menu is
     * shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.single_menu, menu)
        return true
    }

    /**
     * Up navigation goes through the back dispatcher, so the toolbar arrow and the back button
     * take the same path; returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        /** Map set id meaning that no map set was selected. */
        const val NO_MAP_SET_ID = 0
        /**
         * Used for Log.i and as the activity name passed to AppLog.setActivityName.
         */
        private const val LOG_TAG = "GameListSettingsActivi."
    }
}
