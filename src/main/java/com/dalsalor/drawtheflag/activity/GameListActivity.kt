package com.dalsalor.drawtheflag.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.dalsalor.drawtheflag.R
import dialog.SymbolType
import app.data.game.EnumConverters
import app.data.game.HelpTopic
import errors.GameException
import format.formatFlagCode
import format.formatFlagName
import format.formatMapSetName
import grammar.PluralCategory
import kotlin.jvm.internal.i_2
import model.MapSet
import model.Territory
import state.AppState
import app.async.flow.LooperTaskRunner
import ui.BaseActivity
import util.checkPermissionWriteExternalStorage
import util.toast
import viewbinding.GameListBinding

class GameListActivity : BaseActivity()
{
    private lateinit var mapSet: MapSet
    private var settingsChanged: Boolean = false
    private lateinit var binding: GameListBinding

    private var lastUpdated: Long = 0
    private var lastChecked: Long = 0

    private var symbolPicker: SymbolType? = null

    // Progress dialog shown while loading.
    private var loadingDialog: AlertDialog? = null

    // Status icon in the app bar, hidden by [onAdRefresh].
    private var menuItem: MenuItem? = null

    /**
     * Launcher for the game list settings activity.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            settingsChanged = true
        }

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Refresh the counts after returning from a game.
            updateCountText()
        }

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
            if (!player.isLoaded) {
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
                i_2.s()
                i_2.m("GameListActivity")
                i_2.f()
                // The title is picked by the enum's ordinal, not by its id, so reordering MapSet
                // entries changes which title shows; ordinal 0 and any ordinal above 7 fall back
                // to the world title.
                binding.titleText.text = when (mapSet.ordinal) {
                    1 -> resources.getString(R.string.map_set_au)
                    2 -> resources.getString(R.string.map_set_br)
                    3 -> resources.getString(R.string.map_set_ca)
                    4 -> resources.getString(R.string.map_set_continental_us)
                    5 -> resources.getString(R.string.map_set_eu)
                    6 -> resources.getString(R.string.map_set_gsc)
                    7 -> resources.getString(R.string.map_set_hr)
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
                            val plural = formatMapSetName(mapSet, PluralCategory.A, resources)
                            // With exactly one territory the help text also names that flag and
                            // its code; first() is only reached when the list is not empty.
                            if (territories.size == 1) {
                                val flag = formatFlagName(territories.first(), 1, resources)
                                val flagName = formatFlagCode(territories.first(), 1, resources)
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
                            formatMapSetName(mapSet, PluralCategory.WHICH, resources)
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
                binding.gameList.setTerritoryGameClickListener(::onTerritoryClick)
                binding.gameList.setUnknownGameClickListener(::onUnknownClick)
                binding.gameList.setShowGuessedTerritoriesOnlyChangeListener(::onShowGuessedTerritoriesOnlyChanged)

                // Attach the ad container.
                attachAdView(binding.adContainer)

                // Check the daily streak.
                checkDailyStreak()
            } else {
                val message = getString(R.string.error_invalid_map_set)
                i_2.j("GameListActivity", "Tried to show games from map set id=0.") { }
                // Thrown inside the same try, so it is caught below; the toast shows the message,
                // and the activity finishes without building the rest of the screen.
                throw GameException(message)
            }
        } catch (e: GameException) {
            toast(this, "${e.message} ${getString(R.string.toast_request_new_app)}")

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
                // When the check passes, the symbol picker dialog opens in place of the settings
                // activity; the dismiss listener clears the field so a closed dialog is not kept.
                if (checkPermissionWriteExternalStorage(this)) {
                    val picker = SymbolType(window.context)
                    symbolPicker = picker
                    picker.mapSet = mapSet
                    picker.setOnDismissListener { symbolPicker = null }
                    symbolPicker?.show()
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
     *
     * @param territory The clicked territory.
     */
    private fun onTerritoryClick(territory: Territory) {
        val intent = Intent(this, GuessActivity::class.java)
        intent.apply {
            putExtra("com.dalsalor.drawtheflag.intent.extra.Territory", territory.id)
            putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", mapSet.id)
        }
        // Launched through resultLauncher so the counts are refreshed whenever the guess screen
        // returns, whatever its result.
        resultLauncher.launch(intent)
    }

    private fun onUnknownClick() {
        val intent = Intent(this, GuessActivity::class.java)
        intent.apply {
            // No territory extra is put here, unlike onTerritoryClick; the guess screen receives
            // only the map set.
            putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", mapSet.id)
        }
        resultLauncher.launch(intent)
    }

    /**
     * Updates the count text when the guessed-only filter changes.
     */
    private fun onShowGuessedTerritoriesOnlyChanged(showGuessedTerritoriesOnly: Boolean) {
        updateCountText()
    }

    /**
     * Shows a loading dialog and runs the load task on a looper.
     */
    fun showLoading() {
        // Needs mapSet, so it must only be called after onCreate has set a valid map set.
        val text: String = resources.getString(R.string.progress_loading_flags)
        loadingDialog = showLoadingDialog(text)

        // Execute the update on a different thread.
        LooperTaskRunner({ AppState.world.territoriesFor(mapSet) }, { _ ->
            loadingDialog?.dismiss()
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
            val maxGuessCount = AppState.world.territoriesFor(mapSet).map { territory ->
                territory.territories().filter { AppState.player.settings.showGuessedTerritories || !it.isGuessed }.size
            }.sum()
            // Example: 12 guessed territories out of 3 groups with 40, 25 and 10 counted entries
            // gives "(12/75)". The numerator is the player's whole guessed set, not filtered by
            // map set.
            binding.countText.text = "(${AppState.player.guessedTerritories.size}/${maxGuessCount})"

            binding.gameList.setNoGuessedFlagsInfoVisible(false)
        } else {
            // Count the displayed territories.
            val maxGuessCount = binding.gameList.displayedTerritories.map { it.value.size }.sum()
            // In this branch the numerator is dropped, since every listed territory is already a
            // guessed one.
            if (player.settings.showGuessedOnly) {
                binding.countText.text = "($maxGuessCount)"

                // Display the no guesses info if there are no guesses.
                binding.gameList.setNoGuessedFlagsInfoVisible(binding.gameList.displayedTerritories.size == 1 && maxGuessCount == 0)
            } else {
                val finishedGuessCount: Int = binding.gameList.displayedFinishedGameCount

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
