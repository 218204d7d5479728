/*
 * Shows the five map sets as buttons ordered by HintCosts.costOf, cheapest first, and lets the
 * player open one they own or unlock one by level. onCreate checks that a player is loaded, then
 * fills each MapSetButton with its name, description, images and cost. It also wires each button's
 * click and unlock listeners to onMapSetButtonClick and onMapSetButtonUnlock. An unlock passes
 * through a confirm dialog whose outcome is carried by selectedMapSet and dialogOpen, and
 * onMapSetUnlocked and refreshButtons bring the buttons up to date after an unlock and on each
 * resume.
 */
package com.dalsalor.drawtheflag.activity

import app.ui.adapter.MapSetListAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewPropertyAnimator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GameListBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.gamelist.MapSetButton
import app.callbacks.BaseActivity
import app.callbacks.DismissHandler
import app.callbacks.MethodReferenceAdapter
import app.data.game.HelpTopic
import app.data.game.HintCosts
import app.async.flow.SpacingItemDecoration
import app.log.AppLog
import errors.GameException
import app.world.MapSet
import app.state.AppState

class MapSetSelectionActivity : BaseActivity() {
    companion object {
        /**
         * Fallback name and description for any MapSet outside the five handled in the when
         * branches.
         */
        private const val EMPTY_TEXT = ""
        const val DEFAULT_VALUE = 0
    }

    /** Set while an unlock is saved; clicks and unlocks wait until it is done. */
    var isBlocked = false
    /** Set by the unlock dialog's positive button, so its dismiss handler unlocks. */
    var dialogOpen = false
    lateinit var mapSetButtons: ArrayList<MapSetButton>
    /**
     * Holds the same cost-sorted order as mapSetButtons, so mapSets[i] belongs to
     * mapSetButtons[i]; refreshButtons depends on this pairing.
     */
    var mapSets: MutableList<MapSet> = ArrayList()
    /**
     * The map set the current unlock dialog is about, kept in a field so the code run on dismiss
     * can read which one to unlock.
     */
    var selectedMapSet = MapSet.UNDEFINED
    var adapter: MapSetListAdapter? = null
    /** The unlock's animation while it runs; MethodReferenceAdapter 6 cancels it. */
    var unlockAnimation: ViewPropertyAnimator? = null
    lateinit var binding: GameListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            val layoutInflater = LayoutInflater.from(window.context)
            binding = GameListBinding.inflate(layoutInflater)
            setContentView(binding.rootLayout)

            // Setup custom views.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setSubtitle(resources.getString(R.string.loading_data))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()

            player = AppState.player
            // Without a player id the screen has nothing to show, so it finishes, which keeps back
            // from returning here, and hands over to LoadingActivity.
            if (!player.hasId()) {
                Log.i(TAG, "Player not loaded. Aborting activity creation and falling back to the loading activity.")
                finish()
                startActivity(Intent(this, LoadingActivity::class.java))
                return
            }
            AppLog.logMemoryInfo()
            AppLog.setActivityName(TAG)
            AppLog.clearGameInfo()

            // Initialize views.
            mapSetButtons = arrayListOf(
                    binding.mapSetButtonOne, binding.mapSetButtonTwo, binding.mapSetButtonThree,
                    binding.mapSetButtonFour, binding.mapSetButtonFive)
            scrollView = binding.scrollView

            // Set up the help panel.
            val helpPanel = binding.helpPanel
            helpPanel.setText1(resources.getString(R.string.map_set_selection_activity_help_text1))
            helpPanel.setText2(resources.getString(R.string.map_set_selection_activity_help_text2, 20))
            setHelpPanel(helpPanel, HelpTopic.MAP_SET_SELECTION_ACTIVITY)

            // Set the adapter and item decorator to the recycler view.
            val recyclerView: RecyclerView? = binding.recyclerView
            if (recyclerView != null) {
                // The adapter gets the same five map sets sorted by cost, lowest first, and two
                // MethodReferenceAdapter callbacks that route its events back into this activity.
                adapter = MapSetListAdapter(listOf(MapSet.UNITED_STATES, MapSet.SPAIN, MapSet.BRAZIL,
                        MapSet.GERMANY, MapSet.ITALY).sortedBy { HintCosts.costOf(it) }.toMutableList(),
                        MethodReferenceAdapter(this, 3), MethodReferenceAdapter(this, 4))
                // Lets the surrounding scroll view do the scrolling instead of the list scrolling
                // on its own.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = adapter
                val marginPx = resources.getDimensionPixelOffset(R.dimen.map_set_button_margin)
                recyclerView.addItemDecoration(SpacingItemDecoration(marginPx, 0))
            }

            // Set up the map set list.
            val currentConfiguration = resources.configuration
            // The primary locale, used below to decide on reduced cost padding.
            val currentLocale = currentConfiguration.locales[0]
            if (mapSetButtons.isNotEmpty()) {
                // Sorted with the same key as the adapter's list, so buttons and list rows appear
                // in the same order.
                mapSets = listOf(MapSet.UNITED_STATES, MapSet.SPAIN, MapSet.BRAZIL,
                        MapSet.GERMANY, MapSet.ITALY).sortedBy { HintCosts.costOf(it) }.toMutableList()
                binding.titleText.text = player.level.toString()
                var i = 0
                for (mapSet in mapSets) {
                    // i++ pairs each map set with the next button, so mapSets must not be longer
                    // than mapSetButtons; five sets and five buttons fill every button exactly
                    // once.
                    val mapSetButton = mapSetButtons[i++]
                    val mapSetName = when (mapSet) {
                        MapSet.GERMANY -> mapSetButton.resources.getString(R.string.map_set_name_germany)
                        MapSet.UNITED_STATES -> mapSetButton.resources.getString(R.string.map_set_name_united_states)
                        MapSet.SPAIN -> mapSetButton.resources.getString(R.string.map_set_name_spain)
                        MapSet.BRAZIL -> mapSetButton.resources.getString(R.string.map_set_name_brazil)
                        MapSet.ITALY -> mapSetButton.resources.getString(R.string.map_set_name_italy)
                        else -> EMPTY_TEXT
                    }
                    mapSetButton.title = mapSetName
                    val description = when (mapSet) {
                        MapSet.GERMANY -> mapSetButton.resources.getString(R.string.map_set_description_germany)
                        MapSet.UNITED_STATES -> mapSetButton.resources.getString(R.string.map_set_description_united_states)
                        MapSet.SPAIN -> mapSetButton.resources.getString(R.string.map_set_description_spain)
                        MapSet.BRAZIL -> mapSetButton.resources.getString(R.string.map_set_description_brazil)
                        MapSet.ITALY -> mapSetButton.resources.getString(R.string.map_set_description_italy)
                        else -> EMPTY_TEXT
                    }
                    mapSetButton.description = description
                    // Both image ids fall back to 0 when the map set matches none of the five
                    // branches.
                    mapSetButton.alternativeImageResId = (when (mapSet) {
                        MapSet.GERMANY -> R.drawable.mapset_germany_bw
                        MapSet.UNITED_STATES -> R.drawable.mapset_usa_bw
                        MapSet.SPAIN -> R.drawable.mapset_spain_bw
                        MapSet.BRAZIL -> R.drawable.mapset_brazil_bw
                        MapSet.ITALY -> R.drawable.mapset_italy_bw
                        else -> 0
                    })
                    mapSetButton.imageResId = (when (mapSet) {
                        MapSet.GERMANY -> R.drawable.mapset_germany
                        MapSet.UNITED_STATES -> R.drawable.mapset_usa
                        MapSet.SPAIN -> R.drawable.mapset_spain
                        MapSet.BRAZIL -> R.drawable.mapset_brazil
                        MapSet.ITALY -> R.drawable.mapset_italy
                        else -> 0
                    })
                    mapSetButton.cost = HintCosts.costOf(mapSet)
                    // A map set counts as owned when player.customNodes contains it.
                    mapSetButton.setLocked(!player.customNodes.contains(mapSet))
                    // Unlocking is offered only once the level reaches the cost: with a cost of
                    // 20, level 19 gives false and level 20 gives true.
                    mapSetButton.setUnlockEnabled(AppState.player.level >= HintCosts.costOf(mapSet))
                    mapSetButton.setUnlockProgressVisible(false)
                    // Russian ("ru") and Ukrainian ("uk") locales get reduced cost padding; the
                    // same result is computed for every button.
                    val reducePadding = (currentLocale.language.lowercase() == "ru"
                            || currentLocale.language.lowercase() == "uk")
                    mapSetButton.reducedCostPadding = reducePadding

                    // On item click listeners.
                    mapSetButton.clickListener = { onMapSetButtonClick(mapSet) }
                    mapSetButton.unlockListener = { onMapSetButtonUnlock(mapSet) }
                }
                // Also refreshes the adapter's rows, not only the five buttons.
                refreshButtons()
            }

            // On click listeners.
            binding.bottomFrame.setOnClickListener { finish() }
            binding.rightPanel.setOnClickListener { finish() }
            binding.actionButton.setOnClickListener { finish() }

            attachAdView(binding.leftPanel)

            val handler = Handler(Looper.getMainLooper())
            // The title is written again 100 ms later on the main looper, showing the level as it
            // is at that moment.
            handler.postDelayed({ binding.titleText.text = player.level.toString() }, 100L)
            checkDailyStreak()
        } catch (e: GameException) {
            reportError(e)
            finish()
        }
    }

    fun onMapSetButtonClick(mapSet: MapSet) {
        // Locked map sets ignore clicks; owned ones open GameListActivity with the set's id under
        // the MapSetId extra.
        if (!isBlocked && player.customNodes.contains(mapSet)) {
            // Open the gamemode list when the player has already unlocked it.
            val intent = Intent(this, GameListActivity::class.java)
            intent.putExtra("com.dalsalor.drawtheflag.intent.extra.MapSetId", mapSet.id)
            startActivity(intent)
        }
    }

    fun onMapSetButtonUnlock(mapSet: MapSet) {
        if (isBlocked) {
            return
        }

        // Dialog creation.
        selectedMapSet = mapSet
        val builder = AlertDialog.Builder(window.context, R.style.MyAlertDialogTheme)
        val dialog = builder.create()
        val mapSetName = when (selectedMapSet) {
            MapSet.GERMANY -> getString(R.string.map_set_name_germany)
            MapSet.UNITED_STATES -> getString(R.string.map_set_name_united_states)
            MapSet.SPAIN -> getString(R.string.map_set_name_spain)
            MapSet.BRAZIL -> getString(R.string.map_set_name_brazil)
            MapSet.ITALY -> getString(R.string.map_set_name_italy)
            else -> EMPTY_TEXT
        }
        dialog.setTitle(R.string.popup_title)
        // The message is formatted with the map set's name and its cost, for example a set costing
        // 20 shows 20 as the price.
        dialog.setMessage(resources.getString(R.string.popup_unlock,
                mapSetName,
                HintCosts.costOf(selectedMapSet)))
        // Any way of closing the dialog comes to DismissHandler 3, which unlocks when confirmed.
        dialog.setOnDismissListener(DismissHandler(this, 3))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.popup_positive)) { _, _ -> dialogOpen = true }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                resources.getString(R.string.popup_negative)) { dialogInterface, _ -> dialogInterface.dismiss() }

        // Dialog opening.
        dialogOpen = false
        dialog.show()
    }

    fun refreshButtons() {
        if (adapter != null) {
            adapter!!.refreshAll()
        }
        var i = 0
        val n: Int = mapSetButtons.size
        // Recomputes each button's unlock state from the current level. For example, with costs 5,
        // 10 and 20, level 12 enables the first two and disables the third.
        while (i < n) {
            val mapSetButton = mapSetButtons[i]
            val cost = HintCosts.costOf(mapSets[i])
            mapSetButton.setUnlockEnabled(player.level >= cost)
            ++i
        }
    }

    /**
     * Saves the player after an unlock (MethodReferenceAdapter 5); the error message, or null.
     */
    fun updatePlayerAsync(): String? = savePlayer()

    /** An unlock was saved: the screen takes clicks again and the buttons show the new state. */
    fun onMapSetUnlocked() {
        // Clears the adapter's selection before the refresh, so the rows redraw with no selected
        // map set.
        adapter?.selectedMapSet = null
        refreshButtons()
    }

    private fun reportError(e: GameException) {
        // Create the error dialog.
        Toast.makeText(this, "${e.message} ${resources.getString(R.string.REPORT_ERROR_MESSAGE)}", Toast.LENGTH_LONG).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_game_aid, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check keeps onResume away from binding if onCreate failed before
        // assigning it.
        if (::binding.isInitialized && player != null) {
            binding.titleText.text = player.level.toString()
            refreshButtons()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}

/**
 * Used in log messages and passed to AppLog as the activity name.
 */
private const val TAG = "MapSetSelectionActivity"
