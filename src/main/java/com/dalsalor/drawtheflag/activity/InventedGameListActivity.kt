/*
 * Lists the player's invented flag games grouped by folder and reacts to item clicks, new-item
 * clicks and item moves. onCreate inflates the layout by hand, checks each required view in turn
 * and builds DetailViewBinding from them. If a view is missing, it throws a NullPointerException
 * that names the first missing view. After confirming a loaded player, it gives a single unnamed
 * custom text or custom folder a default name and starts a LooperTaskRunner for it, then fills the
 * list through populateGroups and attaches the list, button, help panel and ad frame handlers.
 * Both result launchers are registered when the object is built, each with a
 * GameListResultCallback2 holding this activity.
 */
package com.dalsalor.drawtheflag.activity

import app.state.AppState
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList

import app.design.DivisionType
import app.design.MainDesign
import app.design.PaletteColor
import game.ui.model.CountMode
import game.ui.model.GameFlagData
import game.ui.model.GenericGroup
import layouts.DetailViewBinding
import app.data.game.CustomFlag
import app.data.game.GameType
import app.data.game.HelpTopic
import app.async.flow.LooperTaskRunner
import app.callbacks.ActivityCallback
import app.callbacks.AttributeApplier
import app.callbacks.BaseActivity
import app.callbacks.DispatchingClickListener
import app.callbacks.EntityMapper
import app.callbacks.GameListResultCallback2
import app.callbacks.ItemMoveHandler
import app.log.AppLog

/**
 * Uses the player field, setScrollView, setHelpPanel, attachAdView and checkDailyStreak from
 * BaseActivity, all called only after binding has been built.
 */
class InventedGameListActivity : BaseActivity() {
    /** Set while a new game is created in a folder; moves and clicks wait until it is open. */
    var isCreatingGame = false

    /** The id of the game just created, opened once it is saved and listed when it returns. */
    var newGameId: Long = 0

    /**
     * Built by hand in onCreate from views found one by one, and set only when every required view
     * exists.
     */
    lateinit var binding: DetailViewBinding

    /**
     * Both launchers are registered while the property is initialised, before the activity starts,
     * which the result API requires. The second argument of GameListResultCallback2 tells the
     * invented game's results apart from the folder manager's.
     */
    val gameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GameListResultCallback2(this, 0))
    val gameEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GameListResultCallback2(this, 1))

    /**
     * Builds one GenericGroup per entry of player.visibleCustomTexts, with that entry as groupData
     * and its name, or an empty string, as title. A game joins a group when its lastPlayedAt
     * equals the entry's id and its type is INVENTED_FLAG_GAME, sorted by order. A group starts
     * expanded only when there is exactly one entry, so with two entries both start collapsed.
     */
    fun populateGroups() {
        (binding.groupList as InventedGameGroupList).setGroups(
            player.visibleCustomTexts.map { inventedGameFolder ->
                GenericGroup(
                    groupData = inventedGameFolder,
                    name = inventedGameFolder.name.orEmpty(),
                    titleNumberType = CountMode.NONE,
                    isHeaderVisible = true,
                    isExpanded = player.visibleCustomTexts.size == 1,
                    items = player.games.filter { game ->
                        game.lastPlayedAt == inventedGameFolder.id &&
                                game.type == GameType.INVENTED_FLAG_GAME
                    }
                        .sortedBy { it.order }
                        .map { game
                            ->
                            GameFlagData(
                                gameId = game.id,
                                name = game.name.orEmpty(),
                                flag = game.flag
                                    ?: CustomFlag().apply {
                                        // A game with no flag gets a placeholder built here:
                                        // MainDesign.RECTANGULAR_10_7 with three horizontal
                                        // stripes, all white.
                                        mainDesign = MainDesign.RECTANGULAR_10_7
                                        stripesType = DivisionType.HORIZONTAL
                                        stripeCount = 3
                                        // The color list has one entry per stripe, matching the
                                        // stripeCount of 3 set just above.
                                        stripeColors = mutableListOf(
                                            PaletteColor.WHITE,
                                            PaletteColor.WHITE,
                                            PaletteColor.WHITE
                                        )
                                    },
                                isInvented = true
                            )
                        }
                        .toMutableList<Any?>()
                )
            }
        )
    }

    /**
     * Every required view must be found before any setup runs; a missing one ends onCreate with a
     * NullPointerException rather than a partly built screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, so the root can be passed to setContentView
        // later.
        val view = LayoutInflater.from(window.context).inflate(2131558493, null, false)
        // Id of the view being looked up, reported if it is missing from the layout.
        var missingViewId = 2131361806
        // Each level first stores the id it is about to look up in missingViewId and goes deeper
        // only when that view is found, so when the chain stops, missingViewId holds the first id
        // that returned null. Example: if the toolbar lookup fails, missingViewId is 2131362952
        // when the exception is built.
        if (view.findViewById<View>(2131361806) as AppBarLayout? != null) {
            missingViewId = 2131361947
            val button = view.findViewById<View>(2131361947) as Button?
            if (button != null) {
                missingViewId = 2131362197
                val frame = view.findViewById<View>(2131362197) as FrameLayout?
                if (frame != null) {
                    missingViewId = 2131362229
                    val list = view.findViewById<View>(2131362229) as InventedGameGroupList?
                    if (list != null) {
                        missingViewId = 2131362288
                        val panel = view.findViewById<View>(2131362288) as HelpPanel?
                        if (panel != null) {
                            missingViewId = 2131362689
                            val scrollView = view.findViewById<View>(2131362689) as NestedScrollView?
                            if (scrollView != null) {
                                missingViewId = 2131362952
                                val toolbar = view.findViewById<View>(2131362952) as Toolbar?
                                if (toolbar != null) {
                                    missingViewId = 2131363142
                                    // This last view is only checked for presence; it is not
                                    // passed to DetailViewBinding.
                                    if (view.findViewById<View>(2131363142) as TextView? != null) {
                                        // The inflated root must be a CoordinatorLayout, or this
                                        // cast throws ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = DetailViewBinding(
                                            root, button, frame, list, panel,
                                            scrollView, toolbar
                                        )
                                        // The root is shown and the toolbar set as the action bar
                                        // before the player check, so the screen has its bar even
                                        // when it closes at once.
                                        setContentView(root)
                                        setSupportActionBar(binding.toolbar as Toolbar)
                                        supportActionBar?.setSubtitle(resources.getString(R.string.activity_game_list_settings__subtitle))
                                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                        supportActionBar
                                            ?.show()
                                        player = AppState.player
                                        // Without a loaded player the screen finishes, starts
                                        // LoadingActivity and returns, skipping all setup as well
                                        // as the missing-view throw.
                                        if (!player.hasId()) {
                                            Log.i(LOG_TAG,
                                                "Player not loaded. Aborting activity creation and " +
                                                        "falling back to the loading activity."
                                            )
                                            finish()
                                            startActivity(Intent(this, LoadingActivity::class.java))
                                            return
                                        }
                                        // The logging context is reset only once a loaded player
                                        // is confirmed.
                                        AppLog.logMemoryInfo()
                                        AppLog.setActivityName(LOG_TAG)
                                        AppLog.clearGameInfo()
                                        // Applies only when there is exactly one custom text and
                                        // its name is an empty string; a null name makes
                                        // ?.isEmpty() yield null, which is not true, so that name
                                        // is left as is. The new name is set on the object first,
                                        // and that same object is then passed to the task.
                                        if (player.customTexts.size == 1 && player.customTexts.first().name?.isEmpty() == true) {
                                            (player.customTexts.first()).name =
                                                resources.getString(2131951986)
                                            LooperTaskRunner(
                                                ActivityCallback(this, 15),
                                                EntityMapper(28)
                                            ).execute(player.customTexts.first())
                                        }
                                        // Same rule and order for the custom folders, with its own
                                        // string resource and callback argument.
                                        if (player.customFolders.size == 1 && player.customFolders.first().name?.isEmpty() == true) {
                                            (player.customFolders.first()).name =
                                                resources.getString(2131952691)
                                            LooperTaskRunner(
                                                ActivityCallback(this, 16),
                                                EntityMapper(28)
                                            ).execute(player.customFolders.first())
                                        }

                                        (binding.groupList as InventedGameGroupList).areNewItemsVisible = true
                                        (binding.groupList as InventedGameGroupList).setItemMoveEnabled(true)
                                        // The groups are set before the click, new-item and move
                                        // listeners below are assigned.
                                        populateGroups()
                                        setScrollView(binding.scrollView as NestedScrollView)
                                        (binding.helpPanel as HelpPanel).setText1(resources.getString(R.string.activity_my_flags__first_help_text))
                                        (binding.helpPanel as HelpPanel).setText2(resources.getString(R.string.activity_my_flags__second_help_text))
                                        (binding.helpPanel as HelpPanel).setText3(resources.getString(R.string.activity_my_flags__third_help_text))
                                        // Called after all three help panel texts have been set.
                                        setHelpPanel(binding.helpPanel as HelpPanel, HelpTopic.CUSTOM_GAME_LIST_ACTIVITY)
                                        (binding.groupList as InventedGameGroupList).itemClickListener = { ActivityCallback(this, 17).invoke(it) }
                                        (binding.groupList as InventedGameGroupList).newItemClickListener = { AttributeApplier(this, 1).invoke(it) }
                                        (binding.groupList as InventedGameGroupList).itemMoveListener = ItemMoveHandler(this)
                                        (binding.button as Button).setOnClickListener(DispatchingClickListener(this, 1))
                                        attachAdView(binding.frame as FrameLayout)
                                        checkDailyStreak()
                                        // Returning here keeps a fully set up screen from reaching
                                        // the throw below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its resource name for the message, and throws
        // Resources.NotFoundException if these resources do not know the id.
        val resourceName = view.resources.getResourceName(missingViewId)
        // Reached only when a lookup in the chain above returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Inflates single_menu, as the map set settings screen does; returning true lets the menu
     * show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.single_menu, menu)
        return true
    }

    /**
     * Up goes through the back dispatcher so it matches the back button, and returns true to mark
     * it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        const val NO_ID = 0
        /**
         * Tag for Log.i and the name given to AppLog.setActivityName.
         */
        private const val LOG_TAG = "InventedGameListActivi."
    }
}
