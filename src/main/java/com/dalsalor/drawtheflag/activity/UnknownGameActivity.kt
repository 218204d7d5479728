package com.dalsalor.drawtheflag.activity

import ViewLookup.ViewFinder
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.callbacks.GameActivity
import clock.ClockMark
import clock.ClockSpan
import com.dalsalor.drawtheflag.R
import common.BackgroundTask
import common.ThemedText
import design.DesignError
import app.design.FlagDesign
import design.Stripe
import app.design.Symbol
import design.SymbolType
import errors.GameException
import diagnostics.Logger
import diagnostics.traceGame
import diagnostics.traceScreen
import diagnostics.traceStart
import geography.Gender
import geography.MapSet
import geography.Territory
import grammar.PluralCategory
import localization.Localizer
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.PreviousFlag
import state.AppState
import utils.VisibilityUtils

class UnknownGameActivity : GameActivity() {

    private var checkMenuItem: MenuItem? = null
    private lateinit var mapSet: MapSet
    private val correctFlags = ArrayList<Territory>()
    private val wrongFlags = ArrayList<Territory>()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onAdRefresh() {
        checkMenuItem?.isVisible = (
            !binding.ralmeNix.canCheckButtonBeSeen
            || ViewFinder.isCheckInActionBar(this)
        )
    }

    private fun checkAnswers() {

        // Nothing is checked once the game is finished.
        if (game.isFinished()) {
            return
        }

        traceGame(game)
        prepareCheck()
        // The game is saved before the result is known, so the check state persists even if the
        // activity closes early.
        BackgroundTask({ savedGame: Game -> player.asyncSaveGame(savedGame) }, { }).execute(game)

        // The flag counts as new when no checked previous flag has the same design.
        val visibleReferendums = game.previousFlags.mapNotNull { it.flag }.filter { it.isChecked }
        // A design already checked in an earlier attempt is not new. It doesn't add a try and
        // isn't saved again below.
        val isReferendumAllOK = visibleReferendums.none { FlagDesign.equalsDesign(it, game.flag) }

        // Stripe errors only count when the flag has stripes.
        val stripeErrors =
            if (game.flag?.stripes?.all { it == Stripe.NONE } == true) emptyList<DesignError>()
            else game.flag?.stripeErrors ?: emptyList()
        val layoutErrors = game.flag?.layoutErrors ?: emptyList()
        val symbolErrors = game.flag?.symbolErrors ?: emptyList()

        if (stripeErrors.isEmpty() && layoutErrors.isEmpty() && symbolErrors.isEmpty()) {

            // Tries grow only for new designs, so resubmitting an earlier drawing doesn't raise
            // the count.
            if (isReferendumAllOK) ++game.tries

            // Territories of the map set, without dependencies in the world map set unless the
            // player counts them.
            val territories =
                if (mapSet == MapSet.WORLD && !player.settings.countDependencies) {
                    AppState.submaps.filter { it.mapSet == mapSet }
                        .flatMap { it.territories }
                        .filter { !it.isDependency }
                }
                else {
                    AppState.submaps.filter { it.mapSet == mapSet }
                        .flatMap { it.territories }
                }

            val territoriesWithFlag = territories.filter { territory ->
                territory.flags.any { FlagDesign.equalsDesign(it, game.flag) }
            }

            // Dependencies of the world map set are only looked at separately when the player
            // doesn't count them.
            var dependencies: List<Territory> = emptyList()
            if (mapSet == MapSet.WORLD && !player.settings.countDependencies) {
                dependencies = AppState.submaps.filter { it.mapSet == mapSet }
                    .flatMap { it.territories }
                    .filter { it.isDependency }
            }
            val dependenciesWithFlag = dependencies.filter { dependency ->
                dependency.flags.any { FlagDesign.equalsDesign(it, game.flag) }
            }

            // Get the IDs of the territories of finished territory games.
            val correctTerrs = player.games.filter { game ->

                (
                    game.type == GameType.TERRITORY_GAME
                    && game.isFinished()
                )

            }.map { it.territoryId }

            // Get the IDs of the territories that have just been found.
            val foundTerrs = territoriesWithFlag.map { it.id }

            // Found territories that already have a finished territory game go to correctFlags and
            // score nothing; the rest go to wrongFlags and are scored and recorded. For example,
            // with found ids {3, 7} and finished games for {7}, correctFlags holds 7 and
            // wrongFlags holds 3.
            val ignoreTerrs = (foundTerrs intersect correctTerrs.toSet())

            // Found territories whose games are already finished.
            VisibilityUtils.replaceAllWith(correctFlags, territoriesWithFlag.filter { it.id in ignoreTerrs })

            // Found territories whose games aren't finished yet.
            VisibilityUtils.replaceAllWith(wrongFlags, territoriesWithFlag.filter { it.id !in ignoreTerrs })

            // Any found territory without a finished game ends this game. The territory games are
            // saved and the activity closes without showing a result message.
            if (wrongFlags.isNotEmpty()) {

                Log.i("UnknownGameActivity", "Finished draw-any-flag game id=${game.id} of map set id=${mapSet.id}.")

                // Only territories in wrongFlags add to the score, so a flag that matches an
                // already finished territory earns nothing again.
                player.score += wrongFlags.sumOf { player.territoryScore(it) }

                // The flag uses at least one symbol.
                if (game.flag?.symbols?.any { it.type != SymbolType.NONE } == true) {
                    VisibilityUtils.addIfAbsent(player.helpTopics, HelpTopic.SYMBOL_DIALOG_SCROLL_INFO)
                }

                // Stop timer if the game was timed.
                game.endTime = ClockMark.now()
                // An elapsed time of -1 marks an untimed game and is left unchanged. Otherwise the
                // time since timerStart is added, and timerStart is reset so the same span can't
                // be counted twice.
                if (game.elapsedTime != -1L) {
                    game.elapsedTime += ClockSpan.between(timerStart, ClockMark.now()).toMillis()
                    timerStart = ClockMark.now()
                }

                // Create or update the territory game of each found territory.
                val territoryGames = wrongFlags.map { territoryWithWrongFlag ->

                    val previousGame = player.games
                        .filter { it.type == GameType.TERRITORY_GAME }
                        .find { it.territoryId == territoryWithWrongFlag.id }

                    val territoryGame: Game
                    if (previousGame == null) {

                        // A new territory game takes over this game's times, tries, hints, flag
                        // and elapsed time, as if the territory had been played directly.
                        territoryGame = Game.createTerritoryGame(
                            player,
                            territoryWithWrongFlag.submap!!,
                            territoryWithWrongFlag
                        )
                        territoryGame.startTime = game.startTime
                        territoryGame.endTime = game.endTime
                        territoryGame.tries = game.tries
                        territoryGame.hints = game.hints
                        territoryGame.flag = game.flag
                        territoryGame.elapsedTime = game.elapsedTime
                        player.games.add(territoryGame)

                        // Copy the flag history to the new game.
                        for (previous in game.previousFlags) {
                            val flag = PreviousFlag()
                            flag.timestamp = previous.timestamp
                            flag.flag = previous.flag
                            flag.number = previous.number
                            territoryGame.previousFlags.add(flag)
                        }
                    }
                    else {

                        territoryGame = previousGame
                        // Merging keeps the earliest start and adds the tries of both games. For
                        // example, 4 earlier tries plus 2 here gives 6.
                        territoryGame.startTime = minOf(territoryGame.startTime, game.startTime)
                        territoryGame.endTime = game.endTime
                        territoryGame.tries = game.tries + territoryGame.tries
                        // Once either game is untimed, the merged game stays untimed (-1). Adding
                        // times is done only when both games are timed.
                        if (territoryGame.elapsedTime != -1L) {
                            if (game.elapsedTime != -1L) {
                                territoryGame.elapsedTime = game.elapsedTime + territoryGame.elapsedTime
                            }
                            else {
                                territoryGame.elapsedTime = -1L
                            }
                        }

                        // Copy the design of this game's flag to the flag of the territory game.
                        val thisGameFlagDesign = game.flag
                        val territoryGameFlagDesign = territoryGame.flag
                        if (
                            territoryGameFlagDesign != null
                            && thisGameFlagDesign != null
                        ) {
                            // The fields are copied into the existing design object rather than
                            // replacing it. Colors and symbols are copied so the two games don't
                            // share mutable lists.
                            territoryGameFlagDesign.layout = thisGameFlagDesign.layout
                            territoryGameFlagDesign.background = thisGameFlagDesign.background
                            territoryGameFlagDesign.orientation = thisGameFlagDesign.orientation
                            territoryGameFlagDesign.ratio = thisGameFlagDesign.ratio
                            territoryGameFlagDesign.colors = VisibilityUtils.toMutableCopy(thisGameFlagDesign.colors)
                            territoryGameFlagDesign.division = thisGameFlagDesign.division
                            territoryGameFlagDesign.crossType = thisGameFlagDesign.crossType
                            territoryGameFlagDesign.crossWidth = thisGameFlagDesign.crossWidth
                            territoryGameFlagDesign.crossColor = thisGameFlagDesign.crossColor
                            territoryGameFlagDesign.borderType = thisGameFlagDesign.borderType
                            territoryGameFlagDesign.borderWidth = thisGameFlagDesign.borderWidth
                            territoryGameFlagDesign.borderColor = thisGameFlagDesign.borderColor
                            territoryGameFlagDesign.symbols = VisibilityUtils.deepCopy(thisGameFlagDesign.symbols)
                            territoryGameFlagDesign.isChecked = true
                        }

                        // Values of this game's flag no longer count as wrong in the territory game.
                        if (thisGameFlagDesign != null) {
                            territoryGame.wrongLayouts.remove(thisGameFlagDesign.layout)
                            territoryGame.wrongBackgrounds.remove(thisGameFlagDesign.background)
                            territoryGame.wrongOrientations.remove(thisGameFlagDesign.orientation)
                            territoryGame.wrongRatios.remove(thisGameFlagDesign.ratio)
                            // Only the colors actually in use are cleared. The count is capped at
                            // the list size so the index never goes past the end.
                            val colorCount = minOf(thisGameFlagDesign.colorCount, thisGameFlagDesign.colors.size)
                            for (index in 0 until colorCount) {
                                // Wrong colors and symbol values are keyed by (index, value). A
                                // value is cleared only at the same position, and stays wrong at
                                // other positions.
                                territoryGame.wrongColors.remove(Pair(index, thisGameFlagDesign.colors[index]))
                            }
                            territoryGame.wrongDivisions.remove(thisGameFlagDesign.division)
                            territoryGame.wrongCrossTypes.remove(thisGameFlagDesign.crossType)
                            territoryGame.wrongCrossWidths.remove(thisGameFlagDesign.crossWidth)
                            territoryGame.wrongCrossColors.remove(thisGameFlagDesign.crossColor)
                            territoryGame.wrongBorderTypes.remove(thisGameFlagDesign.borderType)
                            territoryGame.wrongBorderWidths.remove(thisGameFlagDesign.borderWidth)
                            territoryGame.wrongBorderColors.remove(thisGameFlagDesign.borderColor)
                            thisGameFlagDesign.symbols.forEachIndexed { index, symbol ->
                                territoryGame.wrongSymbolTypes.remove(Pair(index, symbol.type))
                                territoryGame.wrongSymbolColors.remove(Pair(index, symbol.color))
                                territoryGame.wrongSymbolPositions.remove(Pair(index, symbol.position))
                                territoryGame.wrongSymbolSizes.remove(Pair(index, symbol.size))
                            }
                        }

                        // Append the flag history to the territory game.
                        val previousFlagsCount = territoryGame.previousFlags.size
                        for (previous in game.previousFlags) {
                            val flag = PreviousFlag()
                            flag.timestamp = previous.timestamp
                            flag.flag = previous.flag
                            flag.number = previous.number + previousFlagsCount
                            flag.gameId = territoryGame.id
                            territoryGame.previousFlags.add(flag)
                        }
                    }

                    territoryGame
                }

                // The activity finishes only after the territory games are saved.
                BackgroundTask({ games: List<Game> -> player.asyncSaveGames(games) }, { finish() })
                    .execute(territoryGames)

                return
            }

            // Create the result message.
            val successText = if (dependenciesWithFlag.isNotEmpty()) {
                val territoryNames = Localizer.territoryNames(dependenciesWithFlag, 1, resources)
                if (dependenciesWithFlag.size == 1)
                    resources.getString(2131953445, territoryNames)
                else
                    resources.getString(2131953444, territoryNames)
            }
            else if (correctFlags.isNotEmpty()) {
                val territoryNames = Localizer.territoryNames(correctFlags, 1, resources)
                val pluralCategory = PluralCategory.OTHER_SINGULAR

                if (correctFlags.size == 1) {
                    when (mapSet) {
                        MapSet.WORLD -> resources.getString(2131953449, territoryNames)
                        else -> resources.getString(
                            2131953448,
                            territoryNames,
                            Localizer.mapSetName(mapSet, pluralCategory, resources)
                        )
                    }
                }
                else {
                    when (mapSet) {
                        MapSet.WORLD -> resources.getString(2131953447, territoryNames)
                        else -> resources.getString(
                            2131953446,
                            territoryNames,
                            Localizer.mapSetName(mapSet, pluralCategory, resources)
                        )
                    }
                }
            }
            else if (isReferendumAllOK) {
                // The message depends on the position of the map set in its enum. Reordering
                // MapSet changes which text is shown.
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
                val terrFlag = game.flag

                if (terrFlag != null) {
                    val lastPreviousFlag = game.previousFlags.lastOrNull()?.flag

                    // A design equal to the latest saved attempt gets its own message.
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

            // The success style is used only for a new design that matches nothing.
            if (dependenciesWithFlag.isEmpty() && correctFlags.isEmpty() && isReferendumAllOK) {
                ViewFinder.showSuccessMessage(this, successText)
            }
            else {
                ViewFinder.showMessage(this, successText)
            }

            // Save the flag if it is new.
            if (isReferendumAllOK) {

                val customFlag = CustomFlag.fromDesign(binding.ralmeNix.flag)
                // The try count becomes the number of this saved attempt.
                val lastPreviousFlag = PreviousFlag(game.id, game, customFlag, game.tries)
                game.previousFlags.add(lastPreviousFlag)
                binding.ralmeNix.setArePreviousFlagsVisible(true)
                // Index 0 puts the newest attempt first in the editor's list.
                binding.ralmeNix.previousFlags.add(0, customFlag.toDesign())
                binding.ralmeNix.refreshPreviousFlags()

                BackgroundTask({ flag: PreviousFlag -> player.asyncSavePreviousFlag(flag) }, { })
                    .execute(lastPreviousFlag)

                BackgroundTask({ savedGame: Game -> player.asyncSaveGame(savedGame) }, { })
                    .execute(game)
            }
            return
        }

        // Highlight the design errors.
        for (error in stripeErrors) {
            binding.ralmeNix.highlightError(error)
        }
        for (error in layoutErrors) {
            binding.ralmeNix.highlightError(error)
        }
        for (error in symbolErrors) {
            binding.ralmeNix.highlightError(error)
        }

        // Each combination of error groups has its own text. Combinations with stripe errors have
        // a separate variant when the border color is among them. The else branch can't be reached
        // here because at least one list isn't empty.
        val errorText = when {
            stripeErrors.isNotEmpty() && layoutErrors.isEmpty() && symbolErrors.isEmpty() ->
                if (stripeErrors.contains(DesignError.STRIPES_BORDER_COLOR)) resources.getString(2131951977)
                else resources.getString(2131951971)
            stripeErrors.isEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isEmpty() ->
                resources.getString(2131951975)
            stripeErrors.isEmpty() && layoutErrors.isEmpty() && symbolErrors.isNotEmpty() ->
                resources.getString(2131951981)
            stripeErrors.isNotEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isEmpty() ->
                if (stripeErrors.contains(DesignError.STRIPES_BORDER_COLOR)) resources.getString(2131951978)
                else resources.getString(2131951972)
            stripeErrors.isNotEmpty() && layoutErrors.isEmpty() && symbolErrors.isNotEmpty() ->
                if (stripeErrors.contains(DesignError.STRIPES_BORDER_COLOR)) resources.getString(2131951979)
                else resources.getString(2131951973)
            stripeErrors.isEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isNotEmpty() ->
                resources.getString(2131951976)
            stripeErrors.isNotEmpty() && layoutErrors.isNotEmpty() && symbolErrors.isNotEmpty() ->
                if (stripeErrors.contains(DesignError.STRIPES_BORDER_COLOR)) resources.getString(2131951980)
                else resources.getString(2131951974)
            else -> ""
        }
        val hintText = resources.getString(2131951967)
        ViewFinder.showMessage(this, "$errorText $hintText")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base setup may already have closed the activity, and nothing more should be done in
        // that case.
        if (isFinishing) return

        try {
            val gameId: Long = intent?.extras?.getLong(
                "com.dalsalor.drawtheflag.intent.extra.GameId"
            ) ?: INITIAL_VALUE.toLong()

            // An id of 0 means the extra was missing or unset.
            if (gameId == INITIAL_VALUE.toLong()) {
                val message = "Tried to start draw-any-flag game id=$INITIAL_VALUE."
                Logger.error("UnknownGameActivity", message) { IllegalStateException(message) }
                throw GameException(resources.getString(2131951852))
            }

            if (player.games.none { it.id == gameId }) {
                val message = "Game id=$gameId doesn't belong to player's games."
                Logger.error("UnknownGameActivity", message) { IllegalStateException(message) }
                throw GameException(resources.getString(2131951828, gameId))
            }

            game = player.games.first { it.id == gameId }

            if (game.type != GameType.UNKNOWN_TERRITORY_GAME) {
                val message = "Type of draw-any-flag game id=$gameId is invalid: ${game.type}."
                Logger.error("UnknownGameActivity", message) { IllegalStateException(message) }
                throw GameException(resources.getString(2131951834, gameId))
            }

            val gameMapSet = game.mapSet
            if (gameMapSet == null) {
                val message = "Game id=$gameId has no map set associated."
                Logger.error("UnknownGameActivity", message) { IllegalStateException(message) }
                throw GameException(resources.getString(2131951830, gameId))
            }
            mapSet = gameMapSet

            Log.i("UnknownGameActivity", "Started draw-any-flag game id=${game.id} of map set id=${gameMapSet.id}.")
            traceStart()
            traceScreen("UnknownGameActivity")
            traceGame(game)

            // The symbol list is filled up to 5 entries, presumably so the editor can address
            // symbol slots by index.
            game.flag?.symbols?.let { VisibilityUtils.fillUpTo(it, Symbol(), 5) }

            // Earlier attempts exist only after at least one try. They are loaded in the
            // background when they aren't in memory yet.
            if (game.tries > 0) {

                // Previous flags already in memory are shown directly, otherwise they are loaded.
                if (game.previousFlags.isNotEmpty()) {
                    loadPreviousFlags()
                }
                else {
                    binding.ralmeNix.setArePreviousFlagsVisible(false)
                    binding.ralmeNix.setPreviousFlagsProgressVisible(true)
                    BackgroundTask(
                        { loadedGame: Game -> player.asyncGetPreviousGameFlags(loadedGame) },
                        { loadPreviousFlags() }
                    ).execute(game)
                }
            }
            else {
                binding.ralmeNix.setArePreviousFlagsVisible(false)
            }

            // Automatic control updates stay off while the editor is configured, and are switched
            // back on after updateControls.
            binding.ralmeNix.autoUpdateControl = false

            // Languages are chosen by enum position. A position outside 0–4 throws, and that
            // exception isn't caught by the GameException handler.
            when (gameMapSet.language.ordinal) {
                0 -> resources.getString(2131951911)
                1 -> resources.getString(2131951908)
                2 -> resources.getString(2131951910)
                3 -> resources.getString(2131951907)
                4 -> resources.getString(2131951909)
                else -> throw NoWhenBranchMatchedException()
            }.let { languageFullName ->

                binding.ralmeNix.setGameType(GameType.UNKNOWN_TERRITORY_GAME)
                binding.ralmeNix.setMapSet(gameMapSet)
                binding.ralmeNix.setCheckButtonVisible(true)
                binding.ralmeNix.setHintButtonVisible(false)
                binding.ralmeNix.setDownloadButtonVisible(false)
                binding.ralmeNix.setShareButtonVisible(false)
                binding.ralmeNix.setFlagExpanded(player.settings.flagExpanded)
                // The leading space keeps trim from leaving an odd result when the article is
                // empty. In that case mixedStyle ends up empty.
                val mixedStyle = (" " + Localizer.genderArticle(Gender.NONE, 1, false, resources)).trim()

                if (ViewFinder.isSingleTitleLayout(this)) {
                    binding.title?.visibility = View.VISIBLE
                    binding.title?.text = resources.getString(2131951917, mixedStyle)
                    binding.subtitle?.visibility = View.VISIBLE
                    binding.subtitle?.text = ThemedText("", languageFullName, "", theme)
                    binding.answerInput?.visibility = View.GONE
                }
                else {
                    binding.firstTitle?.text = resources.getString(2131951917, mixedStyle)
                    binding.secondTitle?.text = resources.getString(2131951917, mixedStyle)
                    binding.firstSubtitle?.visibility = View.VISIBLE
                    binding.secondSubtitle?.visibility = View.VISIBLE
                    binding.firstSubtitle?.text = ThemedText("", languageFullName, "", theme)
                    binding.secondSubtitle?.text = ThemedText("", languageFullName, "", theme)
                    binding.firstAnswerInput?.visibility = View.GONE
                    binding.secondAnswerInput?.visibility = View.GONE
                }
            }

            // The flag is marked checked so the current design itself counts against repeats.
            if (game.flag?.isChecked == false) {
                game.flag?.isChecked = true
            }
            binding.ralmeNix.setAllOkItems(false)
            binding.ralmeNix.onAllOptionsChanged()

            binding.ralmeNix.setOptionalFlagImageUid(null)
            binding.ralmeNix.flag = game.flag ?: FlagDesign()
            binding.ralmeNix.updateControls()
            binding.ralmeNix.autoUpdateControl = true

            scrollView = binding.scrollView
            binding.helpPanel.text1 = when (gameMapSet.ordinal) {
                1 -> resources.getString(2131953438)
                2 -> resources.getString(2131953437)
                else -> {
                    val submaps = AppState.submaps.filter { it.mapSet == gameMapSet }

                    val mapSetName = Localizer.mapSetName(gameMapSet, PluralCategory.ANY, resources)
                    if (submaps.size == 1) {
                        val areaName = Localizer.areaName(submaps.first(), 1, resources)
                        val areaSuffix = Localizer.areaSuffix(submaps.first(), 1, resources)
                        resources.getString(2131953436, "$mapSetName $areaName$areaSuffix")
                    }
                    else {
                        resources.getString(2131953436, mapSetName)
                    }
                }
            }

            binding.helpPanel.text2 = when (gameMapSet) {
                MapSet.WORLD -> resources.getString(2131953440)
                else -> {
                    val mapSetName = Localizer.mapSetName(
                        game.mapSet ?: MapSet.UNDEFINED,
                        PluralCategory.A_DATIVE,
                        resources
                    )

                    val territoryType = Localizer.mapSetName(
                        game.mapSet ?: MapSet.UNDEFINED,
                        PluralCategory.OTHER_PLURAL,
                        resources
                    )

                    resources.getString(2131953439, mapSetName, territoryType)
                }
            }

            binding.helpPanel.text3 = resources.getString(2131953441)
            setupHelp(binding.helpPanel, HelpTopic.UNKNOWN_GAME_ACTIVITY)

            // Every flag change triggers a check, in the same way as the check button.
            binding.ralmeNix.setFlagChangeListener(::checkAnswers)
            binding.ralmeNix.setCheckButtonClickListener(::checkAnswers)
            adView = binding.adContainer
            attachAdView()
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
        // The menu check item is shown when the in-editor button can't be seen, or whenever the
        // layout puts check in the action bar.
        item?.isVisible = (
            hasGame() && !binding.ralmeNix.canCheckButtonBeSeen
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
        // Unhandled items are passed to the superclass, but this method still returns false for
        // them.
        if (!handled) {
            super.onOptionsItemSelected(item)
        }

        return handled
    }
}
