package com.dalsalor.drawtheflag.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.world.Territory
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import app.callbacks.BaseActivity
import app.callbacks.CallbackAdapter
import app.callbacks.DismissHandler
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.GameListFunctionRef
import app.callbacks.GameListResultCallback
import app.data.game.EnumConverters
import app.data.game.GameType
import app.data.game.HelpTopic
import app.log.AppLog
import app.picker.SettingsDialog
import app.util.EnumParser
import app.world.MapSet
import errors.GameException
import lang.grammar.PluralCategory
import app.state.AppState
import app.async.flow.LooperTaskRunner
import viewbinding.GameListBinding

class GameListActivity : BaseActivity()
{
    lateinit var mapSet: MapSet
    private var settingsChanged: Boolean = false
    lateinit var binding: GameListBinding

    private var lastUpdated: Long = 0
    private var lastChecked: Long = 0

    var settingsDialog: SettingsDialog? = null

    // Progress dialog shown while loading.
    // It also shows while the finished games are reset.
    var waitDialog: AlertDialog? = null

    /** Set while a game is prepared for a tap; further taps are dropped meanwhile. */
    var isCreating = false

    /** The id of the game to open once it is prepared (0 while none). */
    var gameId = 0L

    // Status icon in the app bar, hidden by [onAdRefresh].
    private var menuItem: MenuItem? = null

    /**
     * Launcher for the game list settings activity.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GameListResultCallback(this, 0))

    // Refreshes the list and the counts after returning from a game.
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GameListResultCallback(this, 1))

    /**
     * Hides the status icon in the app bar.
     */
    override fun onAdRefresh() {
        menuItem?.setVisible(false)
    }

    /**
     * Initialize the activity.
     *
     * @param savedInstanceState Saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            binding = GameListBinding.inflate(LayoutInflater.from(window.context))
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.subtitle = resources.getString(R.string.app_description)

            // Enable the up button and show the action bar.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()

            // Use the shared player data.
            player = AppState.player

            // Don't allow the player to continue if the player failed to load.
            if (!player.hasId()) {
                Log.i(TAG, "Player not loaded. Aborting activity creation and falling back to the loading activity.")
                finish()
                // finish() runs before startActivity so this screen leaves the back stack; the
                // return skips the rest of setup, so mapSet and the game list are never
                // initialised on this path.
                startActivity(Intent(this, LoadingActivity::class.java))
                return
            }

            // Find what type of flags to display.
            var id: Int = 0
            val extras = intent?.extras
            if (extras != null) {
                // A missing extra reads as 0, which equals NO_MAP_SET_ID, so an intent without a
                // map set id ends up in the error branch below.
                id = extras.getInt("com.dalsalor.drawtheflag.intent.extra.MapSetId")
            }

            // Ensure a valid map set has been chosen.
            if (id != NO_MAP_SET_ID) {
                mapSet = EnumConverters.mapSetFromId(id)
                AppLog.logMemoryInfo()
                AppLog.setActivityName("GameListActivity")
                AppLog.clearGameInfo()
                // The title is picked by the enum's ordinal, not by its id, so reordering MapSet
                // entries changes which title shows; ordinal 1 is the world set itself, and ordinal 0
                // and any ordinal above 7 fall back to the world title.
                binding.titleText.text = when (mapSet.ordinal) {
                    2 -> resources.getString(R.string.map_set_hr)
                    3 -> resources.getString(R.string.map_set_name_united_states)
                    4 -> resources.getString(R.string.map_set_name_spain)
                    5 -> resources.getString(R.string.map_set_name_brazil)
                    6 -> resources.getString(R.string.map_set_name_germany)
                    7 -> resources.getString(R.string.map_set_name_italy)
                    else -> resources.getString(R.string.map_set_world)
                }

                // Update the count text.
                updateCountText()

                // Show the game list for the map set.
                binding.gameList.visibility = View.VISIBLE
                binding.gameList.setMapSet(mapSet)
                // Called a second time after setMapSet, because the count in the non-world branch
                // is read from the list's displayed territories, which setMapSet fills.
                updateCountText()

                // Set up the UI.
                setScrollView(binding.scrollView)

                val territories = AppState.world.territoriesFor(mapSet)
                binding.helpPanel.setText1(
                    when (mapSet.ordinal) {
                        1 -> resources.getString(R.string.help_text_game_list_1_au_hr)
                        2 -> resources.getString(R.string.help_text_game_list_1_r)
                        else -> {
                            val plural = EnumParser.getMapSetTitle(mapSet, PluralCategory.A, resources)
                            // With exactly one territory the help text also names that flag and
                            // its code; first() is only reached when the list is not empty.
                            if (territories.size == 1) {
                                val flag = EnumParser.getEntityGenderString(territories.first(), 1, resources)
                                val flagName = EnumParser.getLocalizedName(territories.first(), 1, resources)
                                resources.getString(
                                    R.string.help_text_game_list_1_default,
                                    "$plural $flag$flagName"
                                )
                            } else {
                                resources.getString(R.string.help_text_game_list_1_default, plural)
                            }
                        }
                    }
                )
                binding.helpPanel.setText2(
                    if (mapSet == MapSet.HISTORICAL) {
                        resources.getString(R.string.help_text_game_list_2_au_hr)
                    } else {
                        resources.getString(
                            R.string.help_text_game_list_2_default,
                            EnumParser.getMapSetTitle(mapSet, PluralCategory.WHICH, resources)
                        )
                    }
                )
                binding.helpPanel.setText3(
                    when (mapSet.ordinal) {
                        // These ordinals match the ones above, so ordinal 1 gets both the au/hr
                        // first help text and the us third help text.
                        1 ->
                            resources.getString(R.string.help_text_game_list_3_us)
                        2 ->
                            resources.getString(R.string.help_text_game_list_3_canada)
                        else ->
                            resources.getString(R.string.help_text_game_list_3_default)
                    }
                )
                setHelpPanel(binding.helpPanel, HelpTopic.GAME_LIST_ACTIVITY)
                binding.gameList.territoryGameClickListener = ::onTerritoryClick
                binding.gameList.unknownGameClickListener = ::onUnknownClick
                binding.gameList.showGuessedTerritoriesOnlyChangeListener = ::onShowGuessedTerritoriesOnlyChanged

                // Attach the ad container.
                attachAdView(binding.adContainer)

                // Check the daily streak.
                checkDailyStreak()
            } else {
                val message = getString(R.string.error_invalid_map_set)
                AppLog.error("GameListActivity", "Tried to show games from map set id=0.") { _, _ -> }
                // Thrown inside the same try, so it is caught below; the toast shows the message,
                // and the activity finishes without building the rest of the screen.
                throw GameException(message)
            }
        } catch (e: GameException) {
            Toast.makeText(this, "${e.message} ${getString(R.string.toast_request_new_app)}", Toast.LENGTH_LONG).show()

            // Stop the activity on error.
            finish()
        }
    }

    /**
     * Inflates the options menu.
     *
     * @param menu The current options menu.
     * @return Always [true].
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Always set to true, since the menu is always shown.
        val retval: Boolean

        // Show the main window menu..
        menuInflater.inflate(R.menu.options_game_list, menu)

        // Keep the status icon so it can be hidden.
        menuItem = menu.findItem(R.id.menuStatusIcon)

        // Hide the status icon.
        onAdRefresh()

        retval = true

        return retval
    }

    /**
     * Menu handling. This will return [true] if the settings item was selected, otherwise the super class is
     * called and [false] is returned.
     *
     * @param item The current selected menu item.
     * @return [true] if the action is handled, otherwise [false].
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // List of possible actions selected.
        val retval = when (item.itemId) {
            // Show the symbol picker or preference activity.
            R.id.menuSettings -> {
                // On tablets the settings dialog opens in place of the settings activity; its
                // dismiss handler applies the settings.
                if (resources.getBoolean(R.bool.isTablet)) {
                    val picker = SettingsDialog(window.context)
                    settingsDialog = picker
                    picker.mode = mapSet
                    picker.setOnDismissListener(DismissHandler(this, 0))
                    settingsDialog?.show()
                } else {
                    val intent = Intent(this@GameListActivity, GameListSettingsActivity::class.java)
                    intent.apply {
                        putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", mapSet.id)
                    }

                    settingsLauncher.launch(intent)
                }

                true
            }
            else -> false
        }

        // Let the base class handle other items.
        if (!retval) {
            // The result of the base class call is ignored; this method still returns false for
            // any item it does not handle.
            super.onOptionsItemSelected(item)
        }

        return retval
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up button behaves like back, so it returns to whichever screen started this one
        // instead of a fixed parent.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Starts a game for the clicked territory.
     * Its territory game is created first when it has none (GameListFunctionRef 0); the game
     * screen gets its GameId.
     *
     * @param territory The clicked territory.
     * @param gameId The id of its territory game, 0 while it has none.
     */
    private fun onTerritoryClick(territory: Territory, gameId: Long) {
        GameListFunctionRef(this).invoke(territory, gameId)
    }

    /** Opens the map set's unknown game, created first when it has none. */
    private fun onUnknownClick() {
        FunctionReferenceAdapter(this, 4).invoke()
    }

    /**
     * Saves the guessed-only setting and refreshes the list and the counts (CallbackAdapter 20).
     */
    private fun onShowGuessedTerritoriesOnlyChanged(showGuessedTerritoriesOnly: Boolean) {
        CallbackAdapter(this, 20).invoke(showGuessedTerritoriesOnly)
    }

    /**
     * After "change map" in the settings, the finished games of the map set are reset while a
     * wait dialog shows; the screen then restarts (CallbackAdapter 28).
     */
    fun resetGuessedFlags() {
        waitDialog = showLoadingDialog(resources.getString(R.string.progress_loading_flags))
        LooperTaskRunner(FunctionReferenceAdapter(this, 6), CallbackAdapter(this, 28)).runOnLooper()
    }

    /**
     * Shows a loading dialog and runs the load task on a looper.
     */
    fun showLoading() {
        // Needs mapSet, so it must only be called after onCreate has set a valid map set.
        val text: String = resources.getString(R.string.progress_loading_flags)
        waitDialog = showLoadingDialog(text)

        // Execute the update on a different thread.
        LooperTaskRunner({ AppState.world.territoriesFor(mapSet) }, { _: Any? ->
            waitDialog?.dismiss()
            // Runs in the completion callback, after the territories have loaded, so the count
            // reflects the loaded data.
            updateCountText()
        }).runOnLooper()
    }

    /**
     * Updates the count text above the game list and whether the "no guessed flags" info is shown.
     */
    fun updateCountText() {
        // This branch applies only to the world set while the list is hidden; in onCreate the list
        // is made visible before the later count updates, so there the else branch is used.
        if ((mapSet == MapSet.WORLD) && (binding.gameList.visibility != View.VISIBLE)) {
            // Count the territories of all groups, skipping guessed ones unless they are shown.
            val maxGuessCount = AppState.world.getSortedMapsBySet(mapSet).map { map ->
                map.pages.filter { !AppState.player.settings.showGuessedTerritoriesOnly || !MapSetGameList.isGuessed(it) }.size
            }.sum()
            // Example: 12 guessed territories out of 3 groups with 40, 25 and 10 counted entries
            // gives "(12/75)". The numerator is the player's whole guessed set, not filtered by
            // map set.
            binding.countText.text = "(${AppState.player.games.count { it.type == GameType.TERRITORY_GAME && it.isFinished }}/${maxGuessCount})"

            binding.gameList.setNoGuessedFlagsInfoVisible(false)
        } else {
            // Count the displayed territories.
            val maxGuessCount = binding.gameList.getDisplayedTerritories().map { it.value.size }.sum()
            // In this branch the numerator is dropped, since every listed territory is already a
            // guessed one.
            if (player.settings.showGuessedTerritoriesOnly) {
                binding.countText.text = "($maxGuessCount)"

                // Display the no guesses info if there are no guesses.
                binding.gameList.setNoGuessedFlagsInfoVisible(binding.gameList.getDisplayedTerritories().size == 1 && maxGuessCount == 0)
            } else {
                val finishedGuessCount: Int = binding.gameList.getDisplayedFinishedGameCount()

                // Example: 5 finished games among 3 groups of 4 shown territories gives "(5/12)".
                binding.countText.text = "($finishedGuessCount/$maxGuessCount)"

                binding.gameList.setNoGuessedFlagsInfoVisible(false)
            }
        }
    }

    companion object {
        private const val TAG = "GameListActivity"
        /**
         * Zero is also what getInt returns for a missing extra, so it doubles as the "no extra"
         * value.
         */
        private const val NO_MAP_SET_ID: Int = 0
    }
}
