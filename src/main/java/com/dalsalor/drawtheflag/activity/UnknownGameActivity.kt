/*
 * Runs a game in which the player draws any flag of one map set; a check compares the drawn design
 * against every territory of that set instead of a single target. onCreate reads the game id from
 * the intent, validates the game, sets `mapSet` and configures the flag editor, the titles and the
 * help panel. It then wires the editor's flag-change and check callbacks to checkAnswers, which
 * the options menu also calls. checkAnswers either highlights design errors or looks for matching
 * territories, and it refills `extraFlags` and `flags` on each such check. Territories with
 * unfinished games win the game and get territory games created or merged; otherwise a message is
 * shown and a new design is kept as a previous flag.
 */
package com.dalsalor.drawtheflag.activity

import app.ui.ViewFinder
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.async.flow.LooperTaskRunner
import app.async.flow.TerritorySpannableString
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.GameActivity
import app.callbacks.MethodReferenceAdapter
import app.data.game.ClockMark
import com.dalsalor.drawtheflag.R
import app.design.DesignElement
import app.design.FlagDesign
import app.design.PaletteColor
import app.design.Symbol
import app.design.Emblem
import errors.GameException
import app.log.AppLog
import app.world.Gender
import app.world.MapSet
import app.world.Territory
import lang.grammar.PluralCategory
import app.util.EnumParser
import app.util.collections.addToCollection
import app.data.game.EnumConverters
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.HintCosts
import app.data.game.PreviousFlag
import app.state.AppState
import org.threeten.bp.Duration

/**
 * Relies on state inherited from GameActivity: `game`, `player`, `binding`, `startTime`,
 * `scrollView` and `hasGame`.
 */
class UnknownGameActivity : GameActivity() {

    /**
     * Null until onCreateOptionsMenu runs; onAdRefresh uses `?.`, so a refresh before the menu
     * exists changes nothing.
     */
    private var checkMenuItem: MenuItem? = null
    /**
     * Assigned in onCreate only after every validation passes; checkAnswers reads it, so calling
     * that before a successful onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mapSet: MapSet

    /** The matched territories whose games were already won, and the ones this game wins. */
    val extraFlags = ArrayList<Territory>()
    /**
     * Each check that finds no design errors clears and refills both lists, so they always
     * describe the latest check only; a non-empty `flags` ends the game.
     */
    val flags = ArrayList<Territory>()

    companion object {
        // Bundle.getLong returns 0 for a missing key, so this value doubles as "no game id was
        // passed".
        const val INITIAL_VALUE = 0
    }

    /**
     * Shows the menu's check item when the editor's own check button can't be seen or when the
     * check belongs in the action bar; unlike onCreateOptionsMenu, it doesn't test `hasGame`.
     */
    override fun onAdRefresh() {
        checkMenuItem?.isVisible = (
            !binding.ralmeNix.canCheckButtonBeSeen
            || ViewFinder.isCheckInActionBar(this)
        )
    }

    /**
     * Called from the options menu and from the editor's flag-change listener set in onCreate, so
     * every edit triggers a check. It has three outcomes: highlighting errors, winning (creating
     * or merging territory games) or showing a non-winning message.
     */
    fun checkAnswers() {

        // Nothing is checked once the game is finished.
        if (game.isFinished) {
            return
        }

        AppLog.setGameInfo(game)
        // The editor builds a new flag on every change: the guess is the one it shows now.
        copyFlagToGame()
        updateGameTime()
        // The second callback is a no-op, so nothing here reacts to this task's outcome; the check
        // goes on at once.
        LooperTaskRunner(MethodReferenceAdapter(this, 20), { _: Any? -> }).execute(game)

        // The flag counts as new when no checked previous flag has the same design.
        val visibleReferendums = game.steps.mapNotNull { it.customFlag }.filter { it.symbolsEnabled }
        // Only steps with a stored flag and `symbolsEnabled` are compared. With no such steps,
        // `none` is true, so the first check of any design counts as new.
        val isReferendumAllOK = visibleReferendums.none { FlagDesign.equalsDesign(it, game.flag) }

        // Stripe errors only count when the flag has stripes.
        val stripeErrors =
            if (game.flag?.stripeColors?.all { it == PaletteColor.NONE } == true) emptyList<DesignElement>()
            else game.flag?.getStripeBorderIndices() ?: emptyList()
        // With a null flag all three lists are empty, so a null flag reaches the matching branch
        // below.
        val layoutErrors = game.flag?.getColorKeys() ?: emptyList()
        val symbolErrors = game.flag?.getSymbolColorKeys() ?: emptyList()

        // Only a design with no errors of any kind is matched against territories; otherwise
        // control jumps to the highlighting after this block.
        if (stripeErrors.isEmpty() && layoutErrors.isEmpty() && symbolErrors.isEmpty()) {

            // Re-checking a design that was already stored doesn't cost a try.
            if (isReferendumAllOK) ++game.tries

            // Territories of the map set, without dependencies in the world map set unless the
            // player counts them.
            val territories =
                if (mapSet == MapSet.WORLD && !player.settings.countDependencies) {
                    AppState.world.territoriesFor(mapSet)
                        .filter { it.parent == null }
                }
                else {
                    AppState.world.territoriesFor(mapSet)
                }

            // A territory matches when any one of its items has the same design as the drawn flag.
            val territoriesWithFlag = territories.filter { territory ->
                territory.items.any { FlagDesign.equalsDesign(it, game.flag) }
            }

            // Dependencies of the world map set are only looked at separately when the player
            // doesn't count them.
            var dependencies: List<Territory> = emptyList()
            if (mapSet == MapSet.WORLD && !player.settings.countDependencies) {
                dependencies = AppState.world.territoriesFor(mapSet)
                    .filter { it.parent != null }
            }
            val dependenciesWithFlag = dependencies.filter { dependency ->
                dependency.items.any { FlagDesign.equalsDesign(it, game.flag) }
            }

            // Get the IDs of the territories of finished territory games.
            val correctTerrs = player.games.filter { game ->

                (
                    game.type == GameType.TERRITORY_GAME
                    && game.isFinished
                )

            }.map { it.territoryId }

            // Get the IDs of the territories that have just been found.
            val foundTerrs = territoriesWithFlag.map { it.id }

            // Example: found ids [A, B] and finished ids [B, C] give {B}, so below `extraFlags` =
            // [B] and `flags` = [A].
            val ignoreTerrs = (foundTerrs intersect correctTerrs.toSet())

            // Found territories whose games are already finished.
            extraFlags.clear()
            extraFlags.addAll(territoriesWithFlag.filter { it.id in ignoreTerrs })

            // Found territories whose games aren't finished yet.
            flags.clear()
            flags.addAll(territoriesWithFlag.filter { it.id !in ignoreTerrs })

            // Any found territory without a finished game ends this game. The territory games are
            // saved and the win dialog shown; the activity closes when it is dismissed.
            if (flags.isNotEmpty()) {

                Log.i("UnknownGameActivity", "Finished draw-any-flag game id=${game.id} of map set id=${mapSet.id}.")

                // The selector ignores its element, so this adds FLAG_REWARD once per won
                // territory; two territories add twice the reward.
                player.level += flags.sumOf { HintCosts.FLAG_REWARD }

                // The flag uses at least one symbol.
                if (game.flag?.symbols?.any { it.type != Emblem.none } == true) {
                    addToCollection(player.customSymbols, HelpTopic.SYMBOL_DIALOG_SCROLL_INFO)
                }

                // Stop timer if the game was timed.
                game.guess = ClockMark.now()
                // -1 marks an untimed game. Otherwise the time since `startTime` is added, and
                // `startTime` is reset so the same span isn't added twice.
                if (game.startedAt != -1L) {
                    game.startedAt += Duration.between(startTime, ClockMark.now()).toMillis()
                    startTime = ClockMark.now()
                }

                // Create or update the territory game of each found territory.
                val territoryGames = flags.map { territoryWithWrongFlag ->

                    val previousGame = player.games
                        .filter { it.type == GameType.TERRITORY_GAME }
                        .find { it.territoryId == territoryWithWrongFlag.id }

                    val territoryGame: Game
                    if (previousGame == null) {

                        // The territory's `map` must be non-null here; `!!` throws a
                        // NullPointerException otherwise.
                        territoryGame = Game.createTerritoryGame(
                            player,
                            territoryWithWrongFlag.map!!,
                            territoryWithWrongFlag
                        )
                        territoryGame.solution = game.solution
                        territoryGame.guess = game.guess
                        territoryGame.tries = game.tries
                        territoryGame.hints = game.hints
                        // A copy without an id, so that the save inserts it as the new game's flag.
                        territoryGame.flag = game.flag?.let { EnumConverters.createCustomFlag(it, symbolsEnabled = it.symbolsEnabled) }
                        // An untimed game (-1) gives an untimed territory game.
                        territoryGame.startedAt = game.startedAt
                        player.games.add(territoryGame)

                        // Copy the flag history to the new game.
                        for (previous in game.steps) {
                            val flag = PreviousFlag()
                            flag.customFlagId = previous.customFlagId
                            flag.customFlag = previous.customFlag
                            flag.tryNumber = previous.tryNumber
                            territoryGame.steps.add(flag)
                        }
                    }
                    else {

                        territoryGame = previousGame
                        // The smaller solution value is kept.
                        territoryGame.solution = minOf(territoryGame.solution, game.solution)
                        territoryGame.guess = game.guess
                        // Tries accumulate: 3 earlier tries plus 5 here gives 8.
                        territoryGame.tries = game.tries + territoryGame.tries
                        // If both games are timed, the times add up. If this game is untimed, the
                        // territory game becomes untimed. An untimed territory game stays untimed.
                        if (territoryGame.startedAt != -1L) {
                            if (game.startedAt != -1L) {
                                territoryGame.startedAt = game.startedAt + territoryGame.startedAt
                            }
                            else {
                                territoryGame.startedAt = -1L
                            }
                        }

                        // Copy the design of this game's flag to the flag of the territory game.
                        val thisGameFlagDesign = game.flag
                        val territoryGameFlagDesign = territoryGame.flag
                        if (
                            territoryGameFlagDesign != null
                            && thisGameFlagDesign != null
                        ) {
                            territoryGameFlagDesign.mainDesign = thisGameFlagDesign.mainDesign
                            territoryGameFlagDesign.stripesType = thisGameFlagDesign.stripesType
                            territoryGameFlagDesign.stripeCount = thisGameFlagDesign.stripeCount
                            territoryGameFlagDesign.stripesProportion = thisGameFlagDesign.stripesProportion
                            // A new list, so later edits to one flag's stripe colours don't reach
                            // the other.
                            territoryGameFlagDesign.stripeColors = ArrayList(thisGameFlagDesign.stripeColors)
                            territoryGameFlagDesign.stripesBorderColor = thisGameFlagDesign.stripesBorderColor
                            territoryGameFlagDesign.frontShape = thisGameFlagDesign.frontShape
                            territoryGameFlagDesign.frontShapeColor = thisGameFlagDesign.frontShapeColor
                            territoryGameFlagDesign.frontShapeBorderColor = thisGameFlagDesign.frontShapeBorderColor
                            territoryGameFlagDesign.backShape = thisGameFlagDesign.backShape
                            territoryGameFlagDesign.backShapeColor = thisGameFlagDesign.backShapeColor
                            territoryGameFlagDesign.backShapeBorderColor = thisGameFlagDesign.backShapeBorderColor
                            // Each symbol is copied, so the two flags don't share Symbol objects.
                            territoryGameFlagDesign.symbols = thisGameFlagDesign.symbols.map { it.copy() as Symbol }.toMutableList()
                            territoryGameFlagDesign.symbolsEnabled = true
                        }

                        // Values of this game's flag no longer count as wrong in the territory game.
                        if (thisGameFlagDesign != null) {
                            territoryGame.wrongMainDesigns.remove(thisGameFlagDesign.mainDesign)
                            territoryGame.wrongStripeTypes.remove(thisGameFlagDesign.stripesType)
                            territoryGame.wrongStripeCounts.remove(thisGameFlagDesign.stripeCount)
                            territoryGame.wrongProportions.remove(thisGameFlagDesign.stripesProportion)
                            // Limits the loop to colours that exist and are in use: an effective
                            // count of 3 with 5 stored colours checks indices 0 to 2.
                            val colorCount = minOf(thisGameFlagDesign.effectiveStripeCount, thisGameFlagDesign.stripeColors.size)
                            for (index in 0 until colorCount) {
                                // Wrong stripe colours are keyed by stripe index, so only the
                                // colour at that same index is cleared.
                                territoryGame.wrongStripeColors.remove(Pair(index, thisGameFlagDesign.stripeColors[index]))
                            }
                            territoryGame.wrongStripesBorderColors.remove(thisGameFlagDesign.stripesBorderColor)
                            territoryGame.wrongFrontShapes.remove(thisGameFlagDesign.frontShape)
                            territoryGame.wrongFrontShapeColors.remove(thisGameFlagDesign.frontShapeColor)
                            territoryGame.wrongFrontShapeBorderColors.remove(thisGameFlagDesign.frontShapeBorderColor)
                            territoryGame.wrongBackShapes.remove(thisGameFlagDesign.backShape)
                            territoryGame.wrongBackShapeColors.remove(thisGameFlagDesign.backShapeColor)
                            territoryGame.wrongBackShapeBorderColors.remove(thisGameFlagDesign.backShapeBorderColor)
                            // Symbol entries are keyed by slot index, so each symbol clears only
                            // the wrong values recorded for its own slot.
                            thisGameFlagDesign.symbols.forEachIndexed { index, symbol ->
                                territoryGame.wrongSymbols.remove(Pair(index, symbol.type))
                                territoryGame.wrongSymbolColors.remove(Pair(index, symbol.color))
                                territoryGame.wrongSymbolPositions.remove(Pair(index, symbol.position))
                                territoryGame.wrongSymbolBorderColors.remove(Pair(index, symbol.borderColor))
                            }
                        }

                        // Append the flag history to the territory game.
                        val previousFlagsCount = territoryGame.steps.size
                        for (previous in game.steps) {
                            val flag = PreviousFlag()
                            flag.customFlagId = previous.customFlagId
                            flag.customFlag = previous.customFlag
                            flag.tryNumber = previous.tryNumber + previousFlagsCount
                            // Unlike the new-game branch, the appended steps are tied to the
                            // existing game's id.
                            flag.gameId = territoryGame.id
                            territoryGame.steps.add(flag)
                        }
                    }

                    territoryGame
                }

                // The territory games are saved in the background (and the changes rolled back if
                // that fails); the win dialog then shows, and the activity finishes when it closes.
                LooperTaskRunner(MethodReferenceAdapter(this, 17), MethodReferenceAdapter(this, 18))
                    .execute(territoryGames)

                // A won game shows no message here and stores no step for this check.
                return
            }

            // Create the result message.
            val successText = if (dependenciesWithFlag.isNotEmpty()) {
                val territoryNames = EnumParser.getGendersMultipleString(dependenciesWithFlag, 1, resources)
                // One matched dependency picks the singular text; two or more pick the plural one.
                if (dependenciesWithFlag.size == 1)
                    resources.getString(2131953445, territoryNames)
                else
                    resources.getString(2131953444, territoryNames)
            }
            else if (extraFlags.isNotEmpty()) {
                val territoryNames = EnumParser.getGendersMultipleString(extraFlags, 1, resources)
                val pluralCategory = PluralCategory.OTHER_SINGULAR

                if (extraFlags.size == 1) {
                    // For the world map set the text takes only the names; other sets also pass
                    // the map set title.
                    when (mapSet) {
                        MapSet.WORLD -> resources.getString(2131953449, territoryNames)
                        else -> resources.getString(
                            2131953448,
                            territoryNames,
                            EnumParser.getMapSetTitle(mapSet, pluralCategory, resources)
                        )
                    }
                }
                else {
                    when (mapSet) {
                        MapSet.WORLD -> resources.getString(2131953447, territoryNames)
                        else -> resources.getString(
                            2131953446,
                            territoryNames,
                            EnumParser.getMapSetTitle(mapSet, pluralCategory, resources)
                        )
                    }
                }
            }
            else if (isReferendumAllOK) {
                // Chosen by enum position, so reordering MapSet changes the message. Ordinal 0 and
                // anything above 7 use the last string.
                when (mapSet.ordinal) {
                    1 -> resources.getString(2131953435)
                    2 -> resources.getString(2131953430)
                    3 -> resources.getString(2131953434)
                    4 -> resources.getString(2131953432)
                    5 -> resources.getString(2131953428)
                    6 -> resources.getString(2131953429)
                    7 -> resources.getString(2131953431)
                    else -> resources.getString(2131953433)
                }
            }
            else {
                // Here the design matches a stored step; this separates a repeat of the most
                // recent step from a repeat of an older one.
                val terrFlag = game.flag

                if (terrFlag != null) {
                        val lastPreviousFlag = game.steps.lastOrNull()?.customFlag

                    if (FlagDesign.equalsDesign(terrFlag, lastPreviousFlag)) {
                        resources.getString(2131953442)
                    } else {
                        resources.getString(2131953443)
                    }
                }
                else {
                    resources.getString(2131953443)
                }
            }

            if (dependenciesWithFlag.isEmpty() && extraFlags.isEmpty() && isReferendumAllOK) {
                ViewFinder.showMessage(this, successText)
            }
            else {
                ViewFinder.showMessage(this, successText)
            }

            // Save the flag if it is new.
            if (isReferendumAllOK) {

                // Built from the editor's current flag. Because `tries` was raised above, the step
                // gets the new count: 2 tries become 3, and the step records 3.
                val customFlag = EnumConverters.createCustomFlag(binding.ralmeNix.flag)
                val lastPreviousFlag = PreviousFlag(game.id, game, customFlag, game.tries)
                game.steps.add(lastPreviousFlag)
                binding.ralmeNix.arePreviousFlagsVisible = true
                // Prepended, so the newest previous flag comes first in the editor.
                binding.ralmeNix.previousFlags = listOf(customFlag.toBaseFlag()) + binding.ralmeNix.previousFlags

                // The new step is handed to its task before the game is handed to its own task.
                LooperTaskRunner(MethodReferenceAdapter(this, 19), { _: Any? -> })
                    .execute(lastPreviousFlag)

                LooperTaskRunner(MethodReferenceAdapter(this, 20), { _: Any? -> })
                    .execute(game)
            }
            return
        }

        // Highlight the design errors.
        for (error in stripeErrors) {
            // Every element in all three error lists is selected in the editor.
            binding.ralmeNix.selectFlagItem(error)
        }
        for (error in layoutErrors) {
            binding.ralmeNix.selectFlagItem(error)
        }
        for (error in symbolErrors) {
            binding.ralmeNix.selectFlagItem(error)
        }

        // The text depends on which of the three error kinds are present. Where stripe errors
        // exist, a stripe border colour error picks a separate variant of the text.
        val errorText = when {
            stripeErrors.isNotEmpty() && layoutErrors.isEmpty() && symbolErrors.isEmpty() ->
                if (stripeErrors.contains(DesignElement.STRIPES_BORDER_COLOR)) resources.getString(2131951977)
                else resources.getString(2131951971)
            stripeErrors.isEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isEmpty() ->
                resources.getString(2131951975)
            stripeErrors.isEmpty() && layoutErrors.isEmpty() && symbolErrors.isNotEmpty() ->
                resources.getString(2131951981)
            stripeErrors.isNotEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isEmpty() ->
                if (stripeErrors.contains(DesignElement.STRIPES_BORDER_COLOR)) resources.getString(2131951978)
                else resources.getString(2131951972)
            stripeErrors.isNotEmpty() && layoutErrors.isEmpty() && symbolErrors.isNotEmpty() ->
                if (stripeErrors.contains(DesignElement.STRIPES_BORDER_COLOR)) resources.getString(2131951979)
                else resources.getString(2131951973)
            stripeErrors.isEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isNotEmpty() ->
                resources.getString(2131951976)
            stripeErrors.isNotEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isNotEmpty() ->
                if (stripeErrors.contains(DesignElement.STRIPES_BORDER_COLOR)) resources.getString(2131951980)
                else resources.getString(2131951974)
            else -> ""
        }
        val hintText = resources.getString(2131951967)
        // The hint always follows the error text, separated by a space.
        ViewFinder.showMessage(this, "$errorText $hintText")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops when the superclass's onCreate has already started finishing the activity.
        if (isFinishing) return

        try {
            // Missing extras or a missing key both end up as INITIAL_VALUE.
            val gameId: Long = intent?.extras?.getLong(
                "com.dalsalor.drawtheflag.intent.extra.GameId"
            ) ?: INITIAL_VALUE.toLong()

            if (gameId == INITIAL_VALUE.toLong()) {
                val message = "Tried to start draw-any-flag game id=$INITIAL_VALUE."
                AppLog.error("UnknownGameActivity", message) { _, _ -> IllegalStateException(message) }
                throw GameException(resources.getString(2131951852))
            }

            // The game must be one of the current player's games; this also makes the `first` call
            // below unable to throw.
            if (player.games.none { it.id == gameId }) {
                val message = "Game id=$gameId doesn't belong to player's games."
                AppLog.error("UnknownGameActivity", message) { _, _ -> IllegalStateException(message) }
                throw GameException(resources.getString(2131951828, gameId))
            }

            game = player.games.first { it.id == gameId }

            if (game.type != GameType.UNKNOWN_TERRITORY_GAME) {
                val message = "Type of draw-any-flag game id=$gameId is invalid: ${game.type}."
                AppLog.error("UnknownGameActivity", message) { _, _ -> IllegalStateException(message) }
                throw GameException(resources.getString(2131951834, gameId))
            }

            val gameMapSet = game.mapSet
            if (gameMapSet == null) {
                val message = "Game id=$gameId has no map set associated."
                AppLog.error("UnknownGameActivity", message) { _, _ -> IllegalStateException(message) }
                throw GameException(resources.getString(2131951830, gameId))
            }
            // From here on `mapSet` is usable by checkAnswers.
            mapSet = gameMapSet

            Log.i("UnknownGameActivity", "Started draw-any-flag game id=${game.id} of map set id=${gameMapSet.id}.")
            AppLog.logMemoryInfo()
            AppLog.setActivityName("UnknownGameActivity")
            AppLog.setGameInfo(game)

            // Pads the symbol list to 5 entries with default Symbol objects: a flag with 2 symbols
            // gets 3 more. Nothing happens when the flag is null.
            game.flag?.symbols?.let { while (it.size < 5) it.add(Symbol()) }

            // Previous flags exist only after at least one try. When none are in memory yet, the
            // list is hidden, a progress indicator is shown and they are loaded by a task.
            if (game.tries > 0) {

                // Previous flags already in memory are shown directly, otherwise they are loaded.
                if (game.steps.isNotEmpty()) {
                    loadPreviousFlags()
                }
                else {
                    binding.ralmeNix.arePreviousFlagsVisible = false
                    binding.ralmeNix.setPreviousFlagsProgressVisible(true)
                    LooperTaskRunner(
                        MethodReferenceAdapter(this, 21),
                        MethodReferenceAdapter(this, 22)
                    ).execute(game)
                }
            }
            else {
                binding.ralmeNix.arePreviousFlagsVisible = false
            }

            // Kept off while the flag and layout are set up and turned back on only after the flag
            // is assigned below.
            binding.ralmeNix.autoUpdateControl = false

            // The kinds of territory are chosen by enum position. A position outside 0–4 throws,
            // and that exception isn't caught by the GameException handler.
            when (gameMapSet.type.ordinal) {
                0 -> resources.getString(2131951911)
                1 -> resources.getString(2131951908)
                2 -> resources.getString(2131951910)
                3 -> resources.getString(2131951907)
                4 -> resources.getString(2131951909)
                else -> throw NoWhenBranchMatchedException()
            }.let { languageFullName ->

                binding.ralmeNix.gameType = GameType.UNKNOWN_TERRITORY_GAME
                binding.ralmeNix.mapSet = gameMapSet
                binding.ralmeNix.setCheckButtonVisible(true)
                binding.ralmeNix.setHintButtonVisible(false)
                binding.ralmeNix.setDownloadButtonVisible(false)
                binding.ralmeNix.setShareButtonVisible(false)
                binding.ralmeNix.flagExpanded = player.settings.flagExpanded
                // The added space is removed again by `trim`, so the result is the label without
                // surrounding whitespace.
                val mixedStyle = (" " + EnumParser.getEntitySingularLabel(Gender.NONE, 1, false, resources)).trim()

                // Narrow and wide layouts fill different title views; `?.` skips views that are
                // null in the current binding.
                if (!ViewFinder.isWide(this)) {
                    binding.titleText?.visibility = View.VISIBLE
                    binding.titleText?.text = resources.getString(2131951917, mixedStyle)
                    binding.territoryText?.visibility = View.VISIBLE
                    binding.territoryText?.text = TerritorySpannableString("", languageFullName, "", theme)
                    binding.firstEditText?.visibility = View.GONE
                }
                else {
                    binding.titleTextTop?.text = resources.getString(2131951917, mixedStyle)
                    binding.titleTextBottom?.text = resources.getString(2131951917, mixedStyle)
                    binding.territoryTextTop?.visibility = View.VISIBLE
                    binding.territoryTextBottom?.visibility = View.VISIBLE
                    binding.territoryTextTop?.text = TerritorySpannableString("", languageFullName, "", theme)
                    binding.territoryTextBottom?.text = TerritorySpannableString("", languageFullName, "", theme)
                    binding.secondEditText?.visibility = View.GONE
                    binding.thirdEditText?.visibility = View.GONE
                }
            }

            // Symbols are always enabled in this game type, as the win path also does for
            // territory flags.
            if (game.flag?.symbolsEnabled == false) {
                game.flag?.symbolsEnabled = true
            }
            binding.ralmeNix.setAllOkItems(false)
            binding.ralmeNix.refreshUi()

            binding.ralmeNix.optionalFlagImageUid = null
            // A game without a flag starts the editor with a new blank FlagDesign.
            binding.ralmeNix.flag = game.flag ?: FlagDesign()
            binding.ralmeNix.refreshUi()
            binding.ralmeNix.autoUpdateControl = true

            scrollView = binding.nestedScrollView
            // Map sets at positions 1 and 2 get fixed texts. Others name the map set, and when it
            // has exactly one map, they add that map's gendered name and localized name.
            binding.helpPanel.setText1(when (gameMapSet.ordinal) {
                1 -> resources.getString(2131953438)
                2 -> resources.getString(2131953437)
                else -> {
                    val submaps = AppState.world.getSortedMapsBySet(gameMapSet)

                    val mapSetName = EnumParser.getMapSetTitle(gameMapSet, PluralCategory.ANY, resources)
                    if (submaps.size == 1) {
                        val areaName = EnumParser.getEntityGenderString(submaps.first(), 1, resources)
                        val areaSuffix = EnumParser.getLocalizedName(submaps.first(), 1, resources)
                        resources.getString(2131953436, "$mapSetName $areaName$areaSuffix")
                    }
                    else {
                        resources.getString(2131953436, mapSetName)
                    }
                }
            })

            // The world map set gets a fixed text; other sets fill in their title in two
            // grammatical forms.
            binding.helpPanel.setText2(when (gameMapSet) {
                MapSet.WORLD -> resources.getString(2131953440)
                else -> {
                    val mapSetName = EnumParser.getMapSetTitle(
                        game.mapSet ?: MapSet.UNDEFINED,
                        PluralCategory.A_DATIVE,
                        resources
                    )

                    val territoryType = EnumParser.getMapSetTitle(
                        game.mapSet ?: MapSet.UNDEFINED,
                        PluralCategory.OTHER_PLURAL,
                        resources
                    )

                    resources.getString(2131953439, mapSetName, territoryType)
                }
            })

            binding.helpPanel.setText3(resources.getString(2131953441))
            setHelpPanel(binding.helpPanel, HelpTopic.UNKNOWN_GAME_ACTIVITY)

            val flagChange = FunctionReferenceAdapter(this, 17)
            // Each flag change first runs the adapted function, then a full check.
            binding.ralmeNix.flagChangeListener = {
                flagChange()
                checkAnswers()
            }
            val checkButtonClick = FunctionReferenceAdapter(this, 16)
            binding.ralmeNix.checkButtonClickListener = { checkButtonClick() }
            attachAdView(binding.adContainer)
        }
        catch (e: GameException) {
            ViewFinder.showMessage(this, "${e.message} ${resources.getString(2131951895)}")
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_unknown_game, menu)

        val item = menu.findItem(R.id.menu_action_unknown_game_check)
        checkMenuItem = item
        // `&&` binds tighter than `||`, so the item shows when (a game exists and the editor's
        // button is hidden) or when the check belongs in the action bar.
        item?.isVisible = (
            hasGame && !binding.ralmeNix.canCheckButtonBeSeen
            || ViewFinder.isCheckInActionBar(this)
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.menu_action_unknown_game_check -> {
                checkAnswers()
                true
            }
            else -> false
        }
        // Unhandled items go to the superclass, but its result is dropped and false is returned.
        if (!handled) {
            super.onOptionsItemSelected(item)
        }

        return handled
    }
}
