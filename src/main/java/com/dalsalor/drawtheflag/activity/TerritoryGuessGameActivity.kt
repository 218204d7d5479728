/*
 * Runs the territory-guessing game screen. On creation it sets up the board widget and help panel
 * according to whether the game is finished, then wires hint clicks, the ad view and the daily
 * streak check. References to the check, hint and finish menu items are captured in
 * onCreateOptionsMenu, and their visibility is recomputed there and in onAdRefresh: check and hint
 * show only while the game is unfinished and either the board's own buttons can't be seen or the
 * screen is wide. Choosing hint launches HintsActivity through hintLauncher, and choosing finish
 * opens a dialog whose buttons and dismissal are handled by listener objects built with this
 * activity.
 */
package com.dalsalor.drawtheflag.activity

import app.ui.ViewFinder
import app.callbacks.ActivityResultHandler
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.HelpDismissListener
import app.callbacks.NegativeClickListener
import app.callbacks.PositiveClickListener
import app.callbacks.GameController
import androidx.appcompat.app.AlertDialog
import app.data.game.GameType
import app.data.game.HelpTopic
import errors.GameException
import errors.NoRemainingFlagsException
import app.world.MapSet
import lang.grammar.PluralCategory
import app.util.EnumParser

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts

import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.RalmeNix
import com.dalsalor.drawtheflag.widget.HelpPanel

class TerritoryGuessGameActivity : GameController() {

    /**
     * The hints screen's result goes to an ActivityResultHandler built with this activity and code
     * 2; the launcher is registered during construction, which registerForActivityResult requires
     * before the activity starts.
     */
    val hintLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))
    private var winDialogShown: Boolean = false
    private var alertDialog: AlertDialog? = null
    /**
     * Becomes true when the hints screen is launched; while it is true, choosing hint again
     * launches nothing.
     */
    var hintRequested: Boolean = false

    /** Set by the finish dialog's "new game" button; its dismissal then starts the new game. */
    var newGameConfirmed: Boolean = false

    /** The loading dialog shown while the next game is created, and its id once created. */
    var progressDialog: AlertDialog? = null
    var newGameId: Long = 0L
    private var checkMenuItem: MenuItem? = null
    private var hintMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null

    /**
     * Acts only when a game exists and is unfinished. For example, on a narrow screen where the
     * board's check button is visible, the check item is hidden, while a wide screen shows it
     * either way.
     */
    override fun onAdRefresh() {
        if (hasGame && !game.isFinished) {
            checkMenuItem?.let {
                it.isVisible = !(binding.ralmeNix as RalmeNix).canCheckButtonBeSeen || ViewFinder.isWide(this)
            }
            hintMenuItem?.let {
                it.isVisible = !(binding.ralmeNix as RalmeNix).canHintButtonBeSeen || ViewFinder.isWide(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the superclass has already started finishing the activity, none of the board, help or
        // ad setup below runs.
        if (isFinishing) {
            return
        }
        // Any GameException raised during setup is shown with the error-details text appended, and
        // then the activity closes.
        try {
            (binding.ralmeNix as RalmeNix).gameType = GameType.TERRITORY_GAME
            (binding.ralmeNix as RalmeNix).setCheckButtonVisible(!game.isFinished)
            (binding.ralmeNix as RalmeNix).setHintButtonVisible(!game.isFinished)
            (binding.ralmeNix as RalmeNix).setDownloadButtonVisible(false)
            (binding.ralmeNix as RalmeNix).setShareButtonVisible(false)
            (binding.ralmeNix as RalmeNix).flagExpanded = player.settings.flagExpanded
            // These fields are assigned only in onCreateOptionsMenu, so if the menu hasn't been
            // inflated yet they are null and these blocks change nothing.
            checkMenuItem?.let {
                it.isVisible = !game.isFinished && ViewFinder.isWide(this)
            }
            hintMenuItem?.let {
                it.isVisible = !game.isFinished && ViewFinder.isWide(this)
            }
            finishMenuItem?.let {
                it.isVisible = game.isFinished
            }
            // A null mapSet falls back to MapSet.UNDEFINED so the title lookups below still get a
            // value.
            val gameMapSet = game.mapSet ?: MapSet.UNDEFINED
            // A finished game gets two help texts. An unfinished game gets three, and its first
            // text is a fixed United States string for that map set and a map-set title for any
            // other.
            if (game.isFinished) {
                (binding.helpPanel as HelpPanel).setText1(resources.getString(R.string.resolver_helpText1_finished,
                    EnumParser.getMapSetTitle(gameMapSet, PluralCategory.THIS,resources)))
                (binding.helpPanel as HelpPanel).setText2(resources.getString(R.string.common_helpText2))
            } else {
                (binding.helpPanel as HelpPanel).setText1(when (game.mapSet) {
                    MapSet.UNITED_STATES -> resources.getString(R.string.resolver_helpText1_usa)
                    else -> resources.getString(R.string.resolver_helpText1, EnumParser.getMapSetTitle(gameMapSet, PluralCategory.THIS,resources))
                })
                (binding.helpPanel as HelpPanel).setText2(resources.getString(R.string.resolver_helpText2, EnumParser.getMapSetTitle(gameMapSet, PluralCategory.OTHER_PLURAL,resources)))
                (binding.helpPanel as HelpPanel).setText3(resources.getString(R.string.common_helpText2))
            }
            setHelpPanel(binding.helpPanel as HelpPanel, HelpTopic.TERRITORY_GAME_ACTIVITY)
            // The board's hint button calls this adapter as a function, which routes the click
            // back through this activity.
            val hintButtonClick = FunctionReferenceAdapter(this)
            (binding.ralmeNix as RalmeNix).hintButtonClickListener = { hintButtonClick() }
            attachAdView(binding.adContainer as FrameLayout)
            checkDailyStreak()
        } catch (e: GameException) {
            ViewFinder.showMessage(this,e.message + " " + resources.getString(R.string.common_errorDialog_errorDetails))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.resolver, menu)
        checkMenuItem = menu.findItem(R.id.checkAction)
        hintMenuItem = menu.findItem(R.id.hintAction)
        finishMenuItem = menu.findItem(R.id.finishAction)
        // The hasGame and hasBinding checks keep the game and board widget from being read when
        // either isn't available yet; a wide screen makes binding visibility irrelevant.
        checkMenuItem?.let {
            it.isVisible = hasGame && !game.isFinished &&
                ((hasBinding && !(binding.ralmeNix as RalmeNix).canCheckButtonBeSeen) || ViewFinder.isWide(this))
        }
        hintMenuItem?.let {
            it.isVisible = hasGame && !game.isFinished &&
                ((hasBinding && !(binding.ralmeNix as RalmeNix).canCheckButtonBeSeen) || ViewFinder.isWide(this))
        }
        finishMenuItem?.let {
            it.isVisible = hasGame && game.isFinished
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Becomes true for check and hint. For finish, and for any other item, it stays false, so
        // super.onOptionsItemSelected also runs and false is returned.
        var keepExecuting = false
        if (item.itemId == R.id.checkAction) {
            checkFlag()
            keepExecuting = true
        }
        if (item.itemId == R.id.hintAction) {
            if (!hintRequested) {
                // The first candidate flag is sent as the reference flag, so an empty candidate
                // list throws here instead of launching the hints screen.
                if(candidateFlags.isEmpty()) {
                    throw NoRemainingFlagsException("No right flags remaining for territory ${game.territory?.name}.")
                }
                // The flag is set before launching, so a second tap while the hints screen opens
                // doesn't launch it twice.
                hintRequested = true
                val mapActivityIntent = Intent(this, HintsActivity::class.java).apply {
                    putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", game.id)
                    putExtra("com.dalsalor.drawtheflag.intent.extra.ReferenceFlag", candidateFlags.first())
                }
                hintLauncher.launch(mapActivityIntent)
            }
            keepExecuting = true
        }
        if (item.itemId == R.id.finishAction) {
            val dialog = AlertDialog.Builder(window.context, 2132017155).create()
            dialog.setTitle(R.string.resolver_finishDialog_title)
            dialog.setMessage(resources.getString(R.string.resolver_finishDialog_message))
            dialog.setOnDismissListener(HelpDismissListener(this, 0))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,resources.getString(R.string.resolver_finishDialog_newGame), PositiveClickListener(this, 5))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.resolver_finishDialog_wait), NegativeClickListener(5))
            // winDialogShown is reset to false each time the finish dialog opens.
            winDialogShown = false
            dialog.show()
        }
        if (!keepExecuting) {
            super.onOptionsItemSelected(item)
        }
        return keepExecuting
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
