/*
 * Runs the hint screen for one of the player's games. onCreate checks that a player is loaded,
 * reads the game id and reference flag from the intent extras, and fills the hint list. It also
 * wires the list, the back button and the coins balance. Each hint's state comes from two passes:
 * updateHintStates sets it from coin cost and use, then updateLockedHints changes unused hints to
 * NOT_NECCESARY when the game's active categories or its flag already settle them. useHint charges
 * player.level as the coin balance, applies the hint, reruns both passes and queues saves.
 * refreshRalmeNix records that a hint was used, and finishWithResult returns it.
 */
package com.dalsalor.drawtheflag.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.async.flow.LooperTaskRunner
import app.binding.HintsBinding
import app.callbacks.AttributeApplier
import app.callbacks.BaseActivity
import app.callbacks.DispatchingClickListener
import app.data.game.Game
import app.data.game.HelpTopic
import app.callbacks.ActivityCallback
import app.data.game.HintCosts
import app.data.game.HintState
import app.data.game.HintType
import app.design.Anchor
import app.design.DesignElement
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.PaletteColor
import app.design.PatternStyle
import app.log.AppLog
import errors.GameException
import app.state.AppState
import app.ui.ViewFinder
import com.dalsalor.drawtheflag.R
import flags.model.FlagValueResolver

class HintsActivity : BaseActivity() {
    lateinit var binding: HintsBinding

    /**
     * Stays null until onCreateOptionsMenu runs, so every use goes through a safe call.
     */
    var coinsMenuItem: MenuItem? = null

    /**
     * Both are set only on onCreate's success path; useHint and the two update passes read them
     * without checks, so they rely on onCreate having got that far.
     */
    private lateinit var game: Game
    private lateinit var referenceFlag: FlagDesign

    /**
     * Reset to false at the end of a successful onCreate, set to true by each useHint, and sent
     * back to the caller by finishWithResult.
     */
    private var refreshRalmeNix = false
    private var isReady = false

    /** Set by the full-reveal dialog's confirm button; its dismissal then uses the hint. */
    var revealConfirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            binding = HintsBinding.inflate(LayoutInflater.from(window.context))

            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)

            supportActionBar?.subtitle = resources.getString(R.string.menu_help)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()

            // The player must have an id before any game lookup, because the game is searched for
            // in player.games.
            player = AppState.player

            if (!player.hasId()) {
                Log.i(
                    "HintsActivity",
                    "Player not loaded. Aborting activity creation and falling back to the loading activity."
                )

                // The return skips the rest of onCreate, including the finish at the end of the
                // catch path, so the activity is finished only once.
                finish()
                startActivity(Intent(this, LoadingActivity::class.java))
                return
            }

            // Bundle.getLong yields 0 for a missing key, and missing extras also give 0 through
            // the elvis, so 0 stands for no game id at all.
            val gameId: Long = intent?.extras?.getLong("com.dalsalor.drawtheflag.intent.extra.GameId") ?: 0

            if (gameId == 0L) {
                val errorMessage = "Tried to ask for hints for game id=$gameId."
                AppLog.error("HintsActivity", errorMessage) { _, _ -> }
                val gameExMessage = resources.getString(2131951852)
                throw GameException(gameExMessage)
            }

            // Checking membership first means the first call below always finds a match and cannot
            // throw NoSuchElementException.
            if (!player.games.any { it.id == gameId }) {
                val errorMessage = "Game id=$gameId doesn't belong to player's games."
                AppLog.error("HintsActivity", errorMessage) { _, _ -> }
                val gameExMessage = resources.getString(R.string.msg_error_game_hints, gameId)
                throw GameException(gameExMessage)
            }

            game = player.games.first {
                it.id == gameId
            }

            // Logging context is set only once the game is known, so later log lines carry this
            // activity and game.
            AppLog.logMemoryInfo()
            AppLog.setActivityName("HintsActivity")
            AppLog.setGameInfo(game)

            // Turned off while the first batch of setHintState calls runs; refreshUi is then
            // called once explicitly, and the flag is turned back on afterwards.
            binding.hintList.autoUpdateControl = false

            // From API 34 the typed getParcelable is used; older versions use the deprecated
            // untyped call with a safe cast. A missing extra or a value of another type both end
            // in the error branch and a GameException.
            referenceFlag = intent?.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= 34) {
                    extras.getParcelable(
                        "com.dalsalor.drawtheflag.intent.extra.ReferenceFlag",
                        FlagDesign::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("com.dalsalor.drawtheflag.intent.extra.ReferenceFlag") as? FlagDesign
                }
            } ?: run {
                AppLog.error(
                    "HintsActivity",
                    "Reference flag is null or invalid."
                ) { _, _ -> }
                throw GameException(resources.getString(R.string.msg_error_game_hint_activation))
            }

            // The same reference flag is later passed to game.applyHint in useHint.
            binding.hintList.referenceFlag = referenceFlag
            // The coin text shows player.level; useHint updates it together with the menu title so
            // the two stay in step.
            binding.coinsText.text = AppState.player.level.toString()
            // The list receives game.solvedHints, the same set that useHint and updateHintStates
            // treat as costing nothing.
            binding.hintList.freeHints = game.solvedHints
            // The list gets each hint's cost from this lambda, whose result is cast to Int.
            binding.hintList.costFunction = { ActivityCallback(this, 4)(it) as Int }

            // Order matters: updateHintStates sets every hint first, then updateLockedHints
            // overrides some of them. Reversing the calls would lose the NOT_NECCESARY states.
            updateHintStates()
            updateLockedHints()
            binding.hintList.refreshUi()

            binding.hintList.autoUpdateControl = true

            setScrollView(binding.scrollView)

            binding.helpPanel.setText1(resources.getString(R.string.msg_help_coins1))
            // The second help text has HintCosts.FLAG_REWARD formatted into it.
            binding.helpPanel.setText2(resources.getString(R.string.msg_help_coins2, HintCosts.FLAG_REWARD))

            setHelpPanel(binding.helpPanel, HelpTopic.HINTS_ACTIVITY)
            // The full reveal asks first; every other hint is used at once.
            val hintPicked = AttributeApplier(this, 0)
            // The listener forwards the picked hint and always reports it as handled by returning
            // true.
            binding.hintList.activateHintListener = {
                hintPicked(it)
                true
            }

            // Sends the button through the back dispatcher, the same path that up navigation takes
            // in onSupportNavigateUp.
            binding.button.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // The coins balance opens the more-coins dialog.
            binding.coinsLayout.setOnClickListener(DispatchingClickListener(this, 0))

            attachAdView(binding.frameLayout)
            checkDailyStreak()

            // On success the flag is cleared and the method returns before the finish call. Only a
            // GameException reaches that finish.
            refreshRalmeNix = false
            return
        } catch (e: GameException) {
            ViewFinder.showMessage(this, e.message + " " + resources.getString(R.string.msg_error_sorry))
        }

        finish()
    }

    /**
     * Reuses an existing resultIntent, or creates one and stores it, so extras already put on it
     * are kept. The refresh flag is added before the base class finishes.
     */
    override fun finishWithResult() {
        val intent = resultIntent ?: Intent()
        resultIntent = intent
        intent.putExtra("com.dalsalor.drawtheflag.intent.extra.RefreshRalmeNix", refreshRalmeNix)

        super.finishWithResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_coins, menu)

        coinsMenuItem = menu.findItem(R.id.action_coins)
        // The item starts hidden; onAdRefresh later decides whether it shows. Its title reads as
        // "×" followed by the balance, for example ×7.
        coinsMenuItem?.isVisible = false
        coinsMenuItem?.title = "×" + player.level

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false

        if (item.itemId == R.id.action_coins) {
            // A zero balance gets its own string. Otherwise the plural resource uses player.level
            // as both the quantity and the format argument; for example 3 selects the plural form
            // for 3 and prints 3.
            val toastText = if (player.level == 0) {
                resources.getString(R.string.msg_hint_coins_zero)
            } else {
                resources.getQuantityString(
                    R.plurals.format_hint_coins,
                    player.level,
                    player.level
                )
            }

            AlertDialog.Builder(this).setMessage(toastText).setPositiveButton(R.string.ok, null).show()
            handled = true
        }

        // Other items are passed to the base class, but the method returns handled, which stays
        // false for them.
        if (!handled) {
            super.onOptionsItemSelected(item)
        }

        return handled
    }

    override fun onAdRefresh() {
        coinsMenuItem?.let {
            // The menu item shows only when both in-layout coin views are hidden. For example,
            // coinsLayout GONE and coinsText INVISIBLE give areCoinsVisible false, so the item
            // becomes visible.
            val areCoinsVisible = binding.coinsLayout.visibility == View.VISIBLE || binding.coinsText.visibility == View.VISIBLE
            it.isVisible = !areCoinsVisible
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    fun useHint(hintType: HintType) {
        // player.level acts as the coin balance here: it is compared with the hint's cost and
        // reduced by it.
        val playerLevel: Int = player.level

        // Coin cost of each hint type, by declaration order
        val hintCost = when (hintType.ordinal) {
            // The same table appears in updateHintStates, so the charged cost and the shown state
            // only agree while both match. For example, ordinal 7 costs 5, ordinal 14 costs 1, and
            // an ordinal past 17 throws.
            0 -> 0
            1 -> 12
            2 -> 4
            3, 14 -> 1
            4, 5, 6, 8, 9, 10, 11, 12, 13, 15, 16, 17 -> 2
            7 -> 5
            else -> throw NoWhenBranchMatchedException()
        }

        // A hint in solvedHints is let through whatever its cost. For example, with a balance of
        // 4, an unsolved hint of ordinal 7 (cost 5) shows the not-enough-coins message and changes
        // nothing.
        if (playerLevel < hintCost && !game.solvedHints.contains(hintType)) {
            val toastText = resources.getString(R.string.msg_hint_coins_not_enough)
            ViewFinder.showMessage(this, toastText)
            return
        }

        // The hint is applied before the charge; the solvedHints check below decides whether any
        // coins are taken.
        game.applyHint(hintType, referenceFlag)

        // A hint in solvedHints costs nothing. Otherwise the balance drops by the cost, for
        // example from 10 to 8 for a cost-2 hint.
        if (!game.solvedHints.contains(hintType)) {
            player.level -= hintCost
        }

        // The text view and the menu title are both refreshed, because each shows the balance on
        // its own.
        binding.coinsText.text = player.level.toString()
        coinsMenuItem?.title = "×" + player.level

        // Rerun in the same order as in onCreate, so the new balance and the newly used hint are
        // reflected before the lock rules apply.
        updateHintStates()
        updateLockedHints()

        // Saving the player's coins, this game and its changed flag are posted as tasks rather
        // than run inline here.
        LooperTaskRunner({ _: Game? -> updatePlayerIgnoreErrorsAsync() }, { _: Any? -> }).execute(null)
        // The game is handed to the game-save and flag-save tasks as their argument, while the
        // player task gets null and ignores it.
        LooperTaskRunner({ savedGame: Game? -> updateGameIgnoreErrorsAsync(savedGame) }, { _: Any? -> }).execute(game)
        LooperTaskRunner({ solvedGame: Game? -> updateCurrentFlagIgnoreErrorsAsync(solvedGame) }, { _: Any? -> }).execute(game)

        // Tells the caller, through finishWithResult, that a hint was used on this screen.
        refreshRalmeNix = true
    }

    /**
     * Gives every HintType a state: USED when the hint is in game.hints, and otherwise AVAILABLE
     * or NOT_ENOUGH_COINS from its cost against player.level.
     */
    fun updateHintStates() {
        val hints = HintType.entries

        for (hint in hints) {
            val status: HintState = if (game.hints.contains(hint)) {
                HintState.USED
            } else {
                // Coin cost of each hint type, by declaration order
                val hintCost = when (hint.ordinal) {
                    0 -> 0
                    1 -> 12
                    2 -> 4
                    3, 14 -> 1
                    4, 5, 6, 8, 9, 10, 11, 12, 13, 15, 16, 17 -> 2
                    7 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }

                // A solved hint stays AVAILABLE even when unaffordable. For example, with a
                // balance of 1, ordinal 2 (cost 4) is NOT_ENOUGH_COINS unless it is in
                // solvedHints, and ordinal 3 (cost 1) is AVAILABLE.
                if (hintCost > player.level) {
                    if (game.solvedHints.contains(hint)) {
                        HintState.AVAILABLE
                    } else {
                        HintState.NOT_ENOUGH_COINS
                    }
                } else {
                    HintState.AVAILABLE
                }
            }

            // This pass writes a state for every hint, so any NOT_NECCESARY left from an earlier
            // updateLockedHints run is replaced before that pass runs again.
            binding.hintList.setHintState(hint, status)
        }
    }

    /**
     * Overrides states set by updateHintStates. Each rule marks a hint NOT_NECCESARY only when it
     * is not in game.hints, so used hints keep USED. The rules run in sequence and several can
     * mark the same hint.
     */
    fun updateLockedHints() {
        val hintMainDesign = HintType.SOLVE_MAIN_DESIGN
        val hintStripesType = HintType.SOLVE_STRIPES_TYPE
        val hintStripesCount = HintType.SOLVE_STRIPE_COUNT
        val hintStripesProportion = HintType.SOLVE_STRIPES_PROPORTION

        val hintStripeColors = HintType.SOLVE_STRIPE_COLORS
        val hintUniqueStripeColors = HintType.SHOW_UNIQUE_STRIPE_COLORS

        val hintFrontShapeType = HintType.SOLVE_FRONT_SHAPE
        val hintFrontShapeColors = HintType.SOLVE_FRONT_SHAPE_COLORS
        val hintBackShapeType = HintType.SOLVE_BACK_SHAPE
        val hintBackShapeColors = HintType.SOLVE_BACK_SHAPE_COLORS
        val hintShapeTypes = HintType.SOLVE_SHAPE_TYPES
        val hintShapeColors = HintType.SOLVE_SHAPE_COLORS

        val hintSymbolTypes = HintType.SOLVE_SYMBOLS
        val hintSymbolPositions = HintType.SOLVE_SYMBOL_POSITIONS
        val hintSymbolColors = HintType.SOLVE_SYMBOL_COLORS

        // Once the full reveal is used, every other unused hint is marked, and none of the finer
        // rules below run.
        if (game.hints.contains(HintType.REVEAL_FULL_FLAG)) {
            val allHints = HintType.entries

            for (h in allHints) {
                if (!game.hints.contains(h)) {
                    binding.hintList.setHintState(h, HintState.NOT_NECCESARY)
                }
            }
        } else {
            // With the main design active, the stripe hints are marked too when the flag has no
            // stripe types. If game.flag is null, null == false is false and they are left alone.
            if (game.activeCategories.contains(DesignElement.MAIN_DESIGN)) {
                if (!game.hints.contains(hintMainDesign)) {
                    binding.hintList.setHintState(hintMainDesign, HintState.NOT_NECCESARY)
                }

                if (game.flag?.mainDesign?.hasStripesTypes == false) {
                    if (!game.hints.contains(hintStripesType)) {
                        binding.hintList.setHintState(hintStripesType, HintState.NOT_NECCESARY)
                    }

                    if (!game.hints.contains(hintStripesCount)) {
                        binding.hintList.setHintState(hintStripesCount, HintState.NOT_NECCESARY)
                    }

                    if (!game.hints.contains(hintStripesProportion)) {
                        binding.hintList.setHintState(
                            hintStripesProportion,
                            HintState.NOT_NECCESARY
                        )
                    }
                }
            }

            // Stripe count and proportion follow only for a non-simple stripe type; a null flag or
            // null stripesType skips them.
            if (game.activeCategories.contains(DesignElement.STRIPES_TYPE)) {
                if (!game.hints.contains(hintStripesType)) {
                    binding.hintList.setHintState(hintStripesType, HintState.NOT_NECCESARY)
                }

                if (game.flag?.stripesType?.isSimple == false) {
                    if (!game.hints.contains(hintStripesCount)) {
                        binding.hintList.setHintState(hintStripesCount, HintState.NOT_NECCESARY)
                    }

                    if (!game.hints.contains(hintStripesProportion)) {
                        binding.hintList.setHintState(
                            hintStripesProportion,
                            HintState.NOT_NECCESARY
                        )
                    }
                }
            }

            // Proportion is marked unless the count is 2, 3 or 5. For example, a count of 4 marks
            // it. A null flag gives a null count, which is not in the list, so it marks it as
            // well.
            if (game.activeCategories.contains(DesignElement.STRIPE_COUNT)) {
                if (!game.hints.contains(hintStripesCount)) {
                    binding.hintList.setHintState(hintStripesCount, HintState.NOT_NECCESARY)
                }

                if (!listOf(2, 3, 5).contains(game.flag?.stripeCount)) {
                    if (!game.hints.contains(hintStripesProportion)) {
                        binding.hintList.setHintState(
                            hintStripesProportion,
                            HintState.NOT_NECCESARY
                        )
                    }
                }
            }

            // Proportion is also marked directly when its own category is active.
            if (game.activeCategories.contains(DesignElement.STRIPES_PROPORTION)) {
                if (!game.hints.contains(hintStripesProportion)) {
                    binding.hintList.setHintState(hintStripesProportion, HintState.NOT_NECCESARY)
                }
            }

            // && binds tighter than ||, so this reads: STRIPE_COUNT active, or STRIPES_TYPE active
            // with a non-simple stripe type.
            if (game.activeCategories.contains(DesignElement.STRIPE_COUNT)
                || game.activeCategories.contains(DesignElement.STRIPES_TYPE) &&
                game.flag?.stripesType?.isSimple == false
            ) {

                // With no flag, or no effective count, 14 stripe colours are checked.
                val maxStripeCount = game.flag?.effectiveStripeCount ?: 14

                var hasEveryColor = true

                // The loop stops at the first stripe index whose colour category is not active. A
                // count of 0 runs no iteration and leaves hasEveryColor true.
                for (i in 0..<maxStripeCount) {
                    if (!game.activeCategories.contains(
                            FlagValueResolver.stripeColorFromId(i)
                        )
                    ) {
                        hasEveryColor = false
                        break
                    }
                }

                // Both stripe-colour hints are marked only when every stripe colour and the border
                // colour are active.
                if (hasEveryColor) {
                    if (game.activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR)) {
                        if (!game.hints.contains(hintStripeColors)) {
                            binding.hintList.setHintState(hintStripeColors, HintState.NOT_NECCESARY)
                        }

                        if (!game.hints.contains(hintUniqueStripeColors)) {
                            binding.hintList.setHintState(
                                hintUniqueStripeColors,
                                HintState.NOT_NECCESARY
                            )
                        }
                    }
                }
            }

            // Once the stripe-colour hint is used, the unique-colours hint adds nothing and is
            // marked.
            if (game.hints.contains(hintStripeColors)) {
                if (!game.hints.contains(hintUniqueStripeColors)) {
                    binding.hintList.setHintState(hintUniqueStripeColors, HintState.NOT_NECCESARY)
                }
            }

            // An active front shape settles its type hint. An active front shape that is NONE also
            // settles its colours.
            if (game.activeCategories.contains(DesignElement.FRONT_SHAPE)) {
                if (!game.hints.contains(hintFrontShapeType)) {
                    binding.hintList.setHintState(hintFrontShapeType, HintState.NOT_NECCESARY)
                }

                if (game.flag?.frontShape == FlagPattern.NONE) {
                    if (!game.hints.contains(hintFrontShapeColors)) {
                        binding.hintList.setHintState(hintFrontShapeColors, HintState.NOT_NECCESARY)
                    }
                }
            }

            // Both front colour categories settle the colour hint. An empty front colour then also
            // settles the type.
            if (game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR)) {
                if (game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) {
                    if (!game.hints.contains(hintFrontShapeColors)) {
                        binding.hintList.setHintState(hintFrontShapeColors, HintState.NOT_NECCESARY)
                    }

                    if (game.flag?.frontShapeColor == PaletteColor.NONE) {
                        if (!game.hints.contains(hintFrontShapeType)) {
                            binding.hintList.setHintState(hintFrontShapeType, HintState.NOT_NECCESARY)
                        }
                    }
                }
            }

            // Mirrors the front-shape rule for the back shape.
            if (game.activeCategories.contains(DesignElement.BACK_SHAPE)) {
                if (!game.hints.contains(hintBackShapeType)) {
                    binding.hintList.setHintState(hintBackShapeType, HintState.NOT_NECCESARY)
                }

                if (game.flag?.backShape == PatternStyle.NONE) {
                    if (!game.hints.contains(hintBackShapeColors)) {
                        binding.hintList.setHintState(hintBackShapeColors, HintState.NOT_NECCESARY)
                    }
                }
            }

            // Mirrors the front colour rule for the back.
            if (game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR)) {
                if (game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)) {
                    if (!game.hints.contains(hintBackShapeColors)) {
                        binding.hintList.setHintState(hintBackShapeColors, HintState.NOT_NECCESARY)
                    }

                    if (game.flag?.backShapeColor == PaletteColor.NONE) {
                        if (!game.hints.contains(hintBackShapeType)) {
                            binding.hintList.setHintState(hintBackShapeType, HintState.NOT_NECCESARY)
                        }
                    }
                }
            }

            // With both shapes active the combined type hint is marked. The combined colour hint
            // follows when each side is NONE or has both of its colour categories active.
            if (game.activeCategories.contains(DesignElement.FRONT_SHAPE) &&
                game.activeCategories.contains(DesignElement.BACK_SHAPE)
            ) {

                if (!game.hints.contains(hintShapeTypes)) {
                    binding.hintList.setHintState(hintShapeTypes, HintState.NOT_NECCESARY)
                }

                if ((game.flag?.frontShape == FlagPattern.NONE ||
                            game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR) &&
                            game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) &&
                    (game.flag?.backShape == PatternStyle.NONE ||
                            game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR) &&
                            game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR))
                ) {

                    if (!game.hints.contains(hintShapeColors)) {
                        binding.hintList.setHintState(hintShapeColors, HintState.NOT_NECCESARY)
                    }
                }
            }

            // Reads as: the front is resolved through both its colour categories or through an
            // active empty shape, and the back is likewise resolved through its colours or
            // through an active empty shape.
            if (((game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR) &&
                        game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) ||
                (game.flag?.frontShape == FlagPattern.NONE &&
                game.activeCategories.contains(DesignElement.FRONT_SHAPE))) &&
                ((game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR) &&
                        game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)) ||
                        game.flag?.backShape == PatternStyle.NONE &&
                        game.activeCategories.contains(DesignElement.BACK_SHAPE))
            ) {

                // Duplicates the colour marking of the block above under the wider condition in
                // the comment above, which may already have marked it.
                if (!game.hints.contains(hintShapeColors)) {
                    binding.hintList.setHintState(hintShapeColors, HintState.NOT_NECCESARY)
                }

                // The combined type hint is marked when each side's shape is active or its colour
                // is NONE.
                if ((game.flag?.frontShapeColor == PaletteColor.NONE ||
                            game.activeCategories.contains(DesignElement.FRONT_SHAPE)) &&
                    (game.flag?.backShapeColor == PaletteColor.NONE ||
                            game.activeCategories.contains(DesignElement.BACK_SHAPE))
                ) {

                    if (!game.hints.contains(hintShapeTypes)) {
                        binding.hintList.setHintState(hintShapeTypes, HintState.NOT_NECCESARY)
                    }
                }
            }

            // Symbol positions are marked when there are no symbols or all are Emblem.none, and
            // colours when none is colorable. A null flag or symbol list makes both == true checks
            // false.
            if (game.activeCategories.contains(DesignElement.SYMBOL)) {
                if (!game.hints.contains(hintSymbolTypes)) {
                    binding.hintList.setHintState(hintSymbolTypes, HintState.NOT_NECCESARY)
                }

                if (game.flag?.symbols?.isEmpty() == true ||
                    game.flag?.symbols?.all { it.type == Emblem.none } == true
                ) {
                    if (!game.hints.contains(hintSymbolPositions)) {
                        binding.hintList.setHintState(hintSymbolPositions, HintState.NOT_NECCESARY)
                    }
                }

                if (game.flag?.symbols?.isEmpty() == true ||
                    game.flag?.symbols?.all { !it.type.colorable } == true
                ) {
                    if (!game.hints.contains(hintSymbolColors)) {
                        binding.hintList.setHintState(hintSymbolColors, HintState.NOT_NECCESARY)
                    }
                }
            }

            // With positions active, the symbol type hint is marked when there are no symbols or
            // every position is Anchor.NONE.
            if (game.activeCategories.contains(DesignElement.SYMBOL_POSITION)) {
                if (!game.hints.contains(hintSymbolPositions)) {
                    binding.hintList.setHintState(hintSymbolPositions, HintState.NOT_NECCESARY)
                }

                if (game.flag?.symbols?.isEmpty() == true ||
                    game.flag?.symbols?.all { it.position == Anchor.NONE } == true
                ) {
                    if (!game.hints.contains(hintSymbolTypes)) {
                        binding.hintList.setHintState(hintSymbolTypes, HintState.NOT_NECCESARY)
                    }
                }
            }

            // The colour hint is marked only when both SYMBOL_COLOR and SYMBOL_BORDER_COLOR are
            // active.
            if (game.activeCategories.contains(DesignElement.SYMBOL_COLOR)) {
                if (game.activeCategories.contains(DesignElement.SYMBOL_BORDER_COLOR)) {
                    if (!game.hints.contains(hintSymbolColors)) {
                        binding.hintList.setHintState(hintSymbolColors, HintState.NOT_NECCESARY)
                        return
                    }
                }
            }
        }
    }
}
