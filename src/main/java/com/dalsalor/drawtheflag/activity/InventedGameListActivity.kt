package com.dalsalor.drawtheflag.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.z_2

import com.google.android.material.appbar.AppBarLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList

import config.AppState
import app.design.DivisionType
import app.design.MainDesign
import app.design.PaletteColor
import grouplist.CountMode
import grouplist.GameGroup
import grouplist.GameGroupItem
import layouts.DetailViewBinding
import app.data.game.CustomFlag
import app.data.game.GameType
import app.data.game.HelpTopic
import app.async.flow.LooperTaskRunner
import app.callbacks.AttributeApplier
import ui.BaseActivity
import app.callbacks.DispatchingClickListener
import app.callbacks.EntityMapper
import app.callbacks.GameListFunctionRef
import ui.GameListResultCallback
import ui.GameOrderComparator
import app.callbacks.ItemMoveHandler
import util.ViewUtils

import kotlin.jvm.internal.Intrinsics

class InventedGameListActivity : BaseActivity() {
    var itemsChanged = false
    var lastTimestamp: Long = 0

    lateinit var binding: DetailViewBinding

    /**
     * Both launchers are registered while the property is initialised, before the activity starts,
     * which the result API requires. The second argument of GameListResultCallback tells create
     * results apart from edit results.
     */
    val gameCreateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(z_2(2), GameListResultCallback(this, 0))
    val gameEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(z_2(2), GameListResultCallback(this, 1))

    /**
     * Rebuilds every folder group from the player's current data, so it has to be called again
     * after games or folders change.
     */
    fun populateGroups() {
        (binding.list as InventedGameGroupList).groups =
            player.inventedGameFolders().map { inventedGameFolder ->
                GameGroup(
                    group = inventedGameFolder,
                    name = inventedGameFolder.name.orEmpty(),
                    countMode = CountMode.NONE,
                    isEditable = true,
                    isOnlyGroup = player.inventedGameFolders().size == 1,
                    itemList = player.games.filter { game ->
                        game.folderId == inventedGameFolder.id &&
                                game.type == GameType.INVENTED_FLAG_GAME
                    }
                        .sortedWith(GameOrderComparator(2))
                        .map { game
                            ->
                            GameGroupItem(
                                id = game.id,
                                label = game.name.orEmpty(),
                                flag = game.flag
                                    ?: CustomFlag(0).apply {
                                        // A game without a flag is shown with a placeholder: a
                                        // 10:7 rectangle with three white horizontal stripes.
                                        // Three colours are given so there is one per stripe.
                                        design = MainDesign.RECTANGULAR_10_7
                                        divisionType = DivisionType.HORIZONTAL
                                        divisionCount = 3
                                        colors = mutableListOf(
                                            PaletteColor.WHITE,
                                            PaletteColor.WHITE,
                                            PaletteColor.WHITE
                                        )
                                    }
                            )
                        }
                        .toMutableList()
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and each required view is checked by hand
        // before the binding is built.
        val view = LayoutInflater.from(window.context).inflate(2131558493, null, false)
        // Id of the view being looked up, reported if it is missing from the layout.
        var missingViewId = 2131361806
        // The app bar and the last text view are only checked for being present and are not passed
        // to the binding.
        if (ViewUtils.findChildView(view, 2131361806) as AppBarLayout? != null) {
            missingViewId = 2131361947
            val button = ViewUtils.findChildView(view, 2131361947) as Button?
            if (button != null) {
                missingViewId = 2131362197
                val frame = ViewUtils.findChildView(view, 2131362197) as FrameLayout?
                if (frame != null) {
                    missingViewId = 2131362229
                    val list = ViewUtils.findChildView(view, 2131362229) as InventedGameGroupList?
                    if (list != null) {
                        missingViewId = 2131362288
                        val panel = ViewUtils.findChildView(view, 2131362288) as HelpPanel?
                        if (panel != null) {
                            missingViewId = 2131362689
                            val scrollView = ViewUtils.findChildView(view, 2131362689) as NestedScrollView?
                            if (scrollView != null) {
                                missingViewId = 2131362952
                                val toolbar = ViewUtils.findChildView(view, 2131362952) as Toolbar?
                                if (toolbar != null) {
                                    missingViewId = 2131363142
                                    if (ViewUtils.findChildView(view, 2131363142) as TextView? != null) {
                                        val root = view as CoordinatorLayout
                                        binding = DetailViewBinding(
                                            root, button, frame, list, panel,
                                            scrollView, toolbar, 4
                                        )
                                        setContentView(root)
                                        setSupportActionBar(binding.toolbar as Toolbar)
                                        supportActionBar?.G(resources.getString(R.string.activity_game_list_settings__subtitle))
                                        supportActionBar?.D(true)
                                        supportActionBar
                                            ?.E()
                                        applyAppState(AppState.defaultMode)
                                        // Checked after the content view is set, so the activity
                                        // finishes cleanly with a layout in place when the player
                                        // is not loaded.
                                        if (!player.isLoaded()) {
                                            Log.i(LOG_TAG,
                                                "Player not loaded. Aborting activity creation and " +
                                                        "falling back to the loading activity."
                                            )
                                            finish()
                                            startActivity(Intent(this, LoadingActivity::class.java))
                                            return
                                        }
                                        Intrinsics.s()
                                        Intrinsics.m(LOG_TAG)
                                        Intrinsics.f()
                                        // A single game folder with an empty name gets a default
                                        // name, and the change is saved through the looper. A null
                                        // name does not count as empty here.
                                        if (player.gameFolders.size == 1 && player.gameFolders.first().name?.isEmpty() == true) {
                                            (player.gameFolders.first()).name =
                                                resources.getString(2131951986)
                                            LooperTaskRunner(
                                                GameListFunctionRef(this, 15),
                                                EntityMapper(28)
                                            ).postOnLooper(player.gameFolders.first())
                                        }
                                        // The same default naming is applied to a single unnamed
                                        // symbol folder, using its own string and save callback.
                                        if (player.symbolFolders.size == 1 && player.symbolFolders.first().name?.isEmpty() == true) {
                                            (player.symbolFolders.first()).name =
                                                resources.getString(2131952691)
                                            LooperTaskRunner(
                                                GameListFunctionRef(this, 16),
                                                EntityMapper(28)
                                            ).postOnLooper(player.symbolFolders.first())
                                        }

                                        (binding.list as InventedGameGroupList).areNewItemsVisible = true
                                        (binding.list as InventedGameGroupList).isItemMoveEnabled = true
                                        // Runs after the default folder names are set so the
                                        // groups show the new names.
                                        populateGroups()
                                        setScrollView(binding.scrollView as NestedScrollView)
                                        (binding.helpPanel as HelpPanel).setText1(resources.getString(R.string.activity_my_flags__first_help_text))
                                        (binding.helpPanel as HelpPanel).setText2(resources.getString(R.string.activity_my_flags__second_help_text))
                                        (binding.helpPanel as HelpPanel).setText3(resources.getString(R.string.activity_my_flags__third_help_text))
                                        setHelpPanel(binding.helpPanel as HelpPanel, HelpTopic.CUSTOM_GAME_LIST_ACTIVITY)
                                        (binding.list as InventedGameGroupList).itemClickListener = GameListFunctionRef(this, 17)
                                        (binding.list as InventedGameGroupList).newItemClickListener = AttributeApplier(this, 1)
                                        (binding.list as InventedGameGroupList).itemMoveListener = ItemMoveHandler(this)
                                        (binding.button as Button).setOnClickListener(DispatchingClickListener(this, 1))
                                        setFooterContainer(binding.frame as FrameLayout)
                                        // Returning here skips the missing-view exception, which
                                        // is reached only when one of the checks above failed.
                                        completeSetup()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing view into its resource name so the error message can
        // be read.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.single_menu, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        const val NO_ID = 0
        private const val LOG_TAG = "InventedGameListActivi."
    }
}
