/*
 * Builds the main menu screen from the loaded player and app state, or redirects to the loading
 * screen when no player is loaded yet. onCreate inflates the binding and reads the player from
 * AppState. It then sets up the dark-mode spinner, the welcome message, the help panel and the
 * button listeners, and starts background name translation when needed. It also migrates help
 * topics from older stored versions before checking the daily streak. The options menu opens the
 * language picker either as a dialog or as a separate activity whose result returns through
 * languageLauncher.
 */
package com.dalsalor.drawtheflag.activity

import app.async.flow.LooperTaskRunner
import app.binding.ActivityMainMenuBinding
import app.callbacks.ActivityResultHandler
import app.callbacks.BaseActivity
import app.callbacks.EntityMapper
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.ItemSelectListener
import app.callbacks.MainMenuClickListener
import app.callbacks.SelectorDismissListener
import app.data.game.HelpTopic
import app.picker.LanguageDialog
import app.ui.ViewFinder
import app.state.AppState
import darkmode.CodecTable
import app.log.AppLog

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import com.dalsalor.drawtheflag.R

/*
The main menu, where the user can choose the dark mode and the language of the app and reach the other screens through its buttons.
 */
class MainMenuActivity : BaseActivity() {

    lateinit var binding: ActivityMainMenuBinding

    var selectedLanguage: String? = null

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity starts, as AndroidX requires for result launchers.
     */
    val languageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 1)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainMenuBinding.inflate(LayoutInflater.from(window.context))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.subtitle = resources.getString(R.string.settings_activity_title)
        player = AppState.player
        // Without a player id the activity finishes and starts LoadingActivity, and the early
        // return skips all setup below, even though the layout is already set.
        if (!player.hasId()) {
            Log.i(
                "MainMenuActivity",
                "Player not loaded. Aborting activity creation " +
                        "and falling back to the loading activity."
            )
            finish()
            startActivity(Intent(this, LoadingActivity::class.java))
            return
        }
        AppLog.logMemoryInfo()
        AppLog.setActivityName("MainMenuActivity")
        AppLog.clearGameInfo()

        val arrayAdapter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ArrayAdapter.createFromResource(
                    this,
                    R.array.dark_mode_menu_question_answers_q,
                    R.layout.mangled_edit_text
                )
            } else {
                ArrayAdapter.createFromResource(
                    this,
                    R.array.dark_mode_menu_question_answers,
                    R.layout.mangled_edit_text
                )
            }
        // Replaces AUTO with DISABLED below Android Q, so the AUTO branch below, which selects
        // position 2, can only be reached on Q and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && player.darkMode == CodecTable.AUTO) {
            player.darkMode = CodecTable.DISABLED
        }

        arrayAdapter.setDropDownViewResource(R.layout.mangled_list_item)
        binding.darkModeButton.adapter = arrayAdapter

        // Spinner positions map as 0 for DISABLED, 1 for ENABLED and 2 for AUTO, and must match
        // the order of entries in the chosen string array.
        when (player.darkMode) {
            CodecTable.ENABLED -> binding.darkModeButton.setSelection(1)

            CodecTable.DISABLED -> binding.darkModeButton.setSelection(0)

            CodecTable.AUTO -> binding.darkModeButton.setSelection(2)
        }
        // The two states are exclusive: when WELCOME_MESSAGE is in customSymbols, the message is
        // hidden and the hider and its button are shown, and otherwise the reverse.
        if (player.customSymbols.contains(HelpTopic.WELCOME_MESSAGE)) {
            binding.welcomeMessage.visibility = View.GONE
            binding.welcomeMessageHider.visibility = View.VISIBLE
            binding.welcomeMessageHiderButton.visibility = View.VISIBLE
        } else {
            binding.welcomeMessage.visibility = View.VISIBLE
            binding.welcomeMessageHider.visibility = View.GONE
            binding.welcomeMessageHiderButton.visibility = View.GONE
        }

        setScrollView(binding.scrollView)
        binding.helpPanel.setText1(resources.getString(R.string.main_menu_help_panel_title1))
        binding.helpPanel.setText2(resources.getString(R.string.main_menu_help_panel_title2))
        setHelpPanel(
            binding.helpPanel,
            HelpTopic.MAIN_MENU_ACTIVITY
        )
        // The "what's new" card is shown while its help topic is not in the player's set
        if (HelpTopic.values().subtract(player.customSymbols.toSet()).toList()
                .contains(HelpTopic.WHATS_NEW_IN_VERSION_17_0)
        ) {
            binding.whatsNewButton.root.visibility = View.VISIBLE
            binding.whatsNewButton.description.text =
                resources.getString(R.string.main_menu_whats_new_button_description, "17.0")
            binding.whatsNewButton.unfoldButton.setOnClickListener(
                MainMenuClickListener(
                    this,
                    0
                )
            )
        }
        binding.playGameButton.setOnClickListener(
            MainMenuClickListener(
                this,
                1
            )
        )
        binding.goProButton.setOnClickListener(MainMenuClickListener(this, 2))
        binding.howToMakeUsDoMoreButton.setOnClickListener(
            MainMenuClickListener(
                this,
                3
            )
        )
        binding.darkModeButton.onItemSelectedListener = ItemSelectListener(this, 0)
        binding.howToHelpUsButton.setOnClickListener(MainMenuClickListener(this, 4))
        attachAdView(binding.adViewLayout)
        // The world names are translated in the background when the world is in another language than the app.
        if (AppState.world.locale != AppState.locale) {
            LooperTaskRunner(
                FunctionReferenceAdapter(this, 11),
                EntityMapper(28)
            ).runOnLooper()
        }

        // Help topics are updated for players coming from older versions
        if (player.version != "17.1-free") {
            // substringBefore returns the whole string when "-free" is absent, so both "12.5-free"
            // and "12.5" give "12.5". For 12.5, only the check below 13 holds, so only
            // UPLOADED_SYMBOLS_ACTIVITY is removed.
            val oldVersionString = player.version.substringBefore("-free")

            val oldVersionNumber = oldVersionString.toFloatOrNull()
            // If the stored version does not parse as a number, no topic is removed, but the
            // version is still overwritten below, so this migration is never retried.
            if (oldVersionNumber != null) {
                if (oldVersionNumber < 6.0f) {
                    player.customSymbols.remove(HelpTopic.MAP_SET_SELECTION_ACTIVITY)
                }

                if (oldVersionNumber < 7.0f) {
                    player.customSymbols.remove(HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
                }

                if (oldVersionNumber < 8.0f) {
                    player.customSymbols.remove(HelpTopic.TEXT_SELECTOR_FOR_INVENTED_FLAGS)
                }

                if (oldVersionNumber < 12.0f) {
                    player.customSymbols.remove(HelpTopic.GAME_FOLDER_LIST_ACTIVITY)
                }

                if (oldVersionNumber < 13) {
                    player.customSymbols.remove(HelpTopic.UPLOADED_SYMBOLS_ACTIVITY)
                }
            }
            // Writing the current version makes the block above run at most once per upgrade,
            // because the outer check no longer matches on later launches.
            player.version = "17.1-free"
        }

        checkDailyStreak()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_menu_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        var consumed = true
        when (item.itemId) {
            R.id.selectLanguageButton -> {
                // ViewFinder.shouldUseDialog decides between an in-place LanguageDialog and a full
                // LanguageActivity. Both start from the player's sessionToken as the selected
                // language.
                if (ViewFinder.shouldUseDialog(this)) {
                    val languageDialog = LanguageDialog(window.context)
                    languageDialog.selectedLanguage = player.sessionToken
                    languageDialog.setOnDismissListener(
                        SelectorDismissListener(
                            this,
                            languageDialog,
                            2
                        )
                    )
                    languageDialog.show()
                } else {
                    // Stored in the field before launch so the value is available when the result
                    // comes back through languageLauncher.
                    selectedLanguage = AppState.player.sessionToken
                    val intent = Intent(this, LanguageActivity::class.java)
                    languageLauncher.launch(intent)
                }
            }

            else -> consumed = false
        }
        // Items not handled here go to the superclass, but this method returns false for them
        // whatever the superclass returns.
        if (!consumed) {
            super.onOptionsItemSelected(item)
        }
        return consumed
    }


    companion object {

        const val DEFAULT_FLAG: Int = 0

    }

}
