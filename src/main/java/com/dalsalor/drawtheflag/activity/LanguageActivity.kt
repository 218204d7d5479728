/*
 * Shows a list of languages to a player who already has an id, and sends a player without one to
 * LoadingActivity instead. onCreate builds everything in one pass. It inflates the layout and sets
 * up the toolbar, then checks the player. Next it fills a MapSetListAdapter with pairs of resource
 * strings and wires up the list, scroll view and help panel. It may also start a background task
 * when the world locale differs from the app locale. A GameException from any step is shown to the
 * user and ends the activity.
 */
package com.dalsalor.drawtheflag.activity

import app.ui.ViewFinder

import app.callbacks.BaseActivity
import app.callbacks.ActivityCallback
import app.callbacks.EntityMapper
import app.callbacks.FunctionReferenceAdapter

import app.data.game.HelpTopic

import app.binding.LanguageBinding

import errors.GameException

import app.state.AppState

import app.ui.adapter.ItemSpacing
import app.ui.adapter.MapSetListAdapter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.async.flow.LooperTaskRunner

import com.dalsalor.drawtheflag.R

import app.log.AppLog

/**
 * The activity for allowing the user to select the language.
 */
class LanguageActivity : BaseActivity() {

    /**
     * The adapter used to provide entries to the language list.
     */
    private lateinit var languageAdapter: MapSetListAdapter

    /**
     * Assigned first thing in onCreate; because it is lateinit, reading it before that throws.
     */
    private lateinit var binding: LanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The try also covers super.onCreate, so a GameException from any setup step shows a
        // message and finishes the activity instead of crashing it.
        try {
            super.onCreate(savedInstanceState)

            binding = LanguageBinding.inflate(
                LayoutInflater.from(window.context)
            )
            setContentView(binding.rootLayout)

            setSupportActionBar(binding.toolbar)
            // The subtitle is set to the loading text here and onCreate never changes it
            // afterwards.
            supportActionBar?.subtitle = resources.getString(R.string.loading)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()

            // The player comes from the shared AppState, and the adapter below reads its
            // sessionToken, so a player without an id stops setup at this point.
            player = AppState.player
            if (!player.hasId()) {
                Log.i("LanguageActivity", "Player not loaded. Aborting activity creation and falling back to the loading activity.")
                // finish runs before startActivity, so going back from LoadingActivity does not
                // return here. The return skips all setup below, and the toolbar already
                // configured is discarded with the activity.
                finish()
                startActivity(Intent(this, LoadingActivity::class.java))
                return
            }
            AppLog.logMemoryInfo()
            AppLog.setActivityName("LanguageActivity")
            AppLog.clearGameInfo()

            // Each pair holds a language resource string first and its info text second; the nine
            // pairs are passed to the adapter in this order.
            val langNames = arrayListOf(
                Pair(
                    "",
                    resources.getString(R.string.placeholder_language_english)
                ),
                Pair(
                    resources.getString(R.string.indianLanguage),
                    resources.getString(R.string.info_language_indian)
                ),
                Pair(
                    resources.getString(R.string.japaneseLanguage),
                    resources.getString(R.string.info_language_japanese)
                ),
                Pair(
                    resources.getString(R.string.europeanLanguage),
                    resources.getString(R.string.info_language_european)
                ),
                Pair(
                    resources.getString(R.string.chineseLanguage),
                    resources.getString(R.string.info_language_chinese)
                ),
                Pair(
                    resources.getString(R.string.hebrewLanguage),
                    resources.getString(R.string.info_language_hebrew)
                ),
                Pair(
                    resources.getString(R.string.arabicLanguage),
                    resources.getString(R.string.info_language_arabic)
                ),
                Pair(
                    resources.getString(R.string.afrikaansLanguage),
                    resources.getString(R.string.info_language_Afrikaans)
                ),
                Pair(
                    resources.getString(R.string.turkishLanguage),
                    resources.getString(R.string.info_language_turkish)
                )
            )

            // Every row fills the parent's width, wraps its content's height and gets a bottom
            // margin of one unit_padding, converted to pixels.
            val itemSpacing = ItemSpacing(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                bottomMargin = resources.getDimensionPixelOffset(R.dimen.unit_padding)
            )

            languageAdapter = MapSetListAdapter(
                langNames, itemSpacing, ActivityCallback(this, 21)
            ).apply {
                // The adapter's selected option is set from the player's sessionToken before the
                // list is attached.
                selectedOption = player.sessionToken
            }
            binding.languageList.apply {
                // Nested scrolling is off, so the list moves with the surrounding scroll view
                // rather than scrolling by itself.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@LanguageActivity)
                adapter = languageAdapter
            }
            binding.scrollView.let {
                setScrollView(it)
            }
            binding.helpPanel.apply {
                // The panel's text is set before the panel is registered with its help topic
                // below.
                setText1(this@LanguageActivity.resources.getString(R.string.info_language_picker))
            }
            binding.helpPanel.let {
                setHelpPanel(it, HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
            }
            // The world names are translated in the background when the world is in another language than the app.
            if (AppState.world.locale != AppState.locale) LooperTaskRunner(
                FunctionReferenceAdapter(this, 10),
                EntityMapper(28)
            ).runOnLooper()
        } catch (e: GameException) {
            // The exception's message and the generic error text are joined by a single space.
            ViewFinder.showMessage(this, e.message + " " + resources.getString(R.string.error_generic))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates menu_close into the toolbar; returning true lets the menu be shown.
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through the back dispatcher, so it acts like the back button,
        // including any registered back callbacks. Returning true marks the navigation as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
