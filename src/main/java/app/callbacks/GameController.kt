/*
 * Runs one territory's flag-guessing game. onCreate validates the game, rebuilds candidateFlags
 * (replaying the stored steps when getRightFlags throws) and fills binding.ralmeNix through
 * refreshEditor. checkFlag judges each guess. A complete new guess first goes through
 * narrowCandidates, which records the attributes it shares with the remaining territory flags as
 * entries of game.activeCategories. It then goes through markWrongItems, which adds the
 * unconfirmed values to the game's wrong sets and to binding.ralmeNix. That order matters, because
 * marking skips every confirmed category. A guess matching a territory flag ends the game, and any
 * other guess is stored as a step.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.async.flow.LooperTaskRunner
import app.async.flow.TerritorySpannableString
import app.data.game.ClockMark
import app.data.game.CustomFlag
import app.data.game.EnumConverters
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.HintCosts
import app.data.game.PreviousFlag
import app.design.Anchor
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternStyle
import app.design.Symbol
import app.log.AppLog
import app.state.AppState
import app.ui.ViewFinder
import app.util.EnumParser
import app.util.collections.addToCollection
import app.world.Territory
import errors.FlagSaveException
import errors.GameException
import flags.model.FlagValueResolver
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import org.threeten.bp.Duration
import kotlin.math.min

/**
 * Builds on GameActivity and works through its game, binding, player and resources. candidateFlags
 * and game.activeCategories must stay in step, because narrowCandidates filters the list and
 * records the matched categories in the same pass.
 */
abstract class GameController : GameActivity() {

    /**
     * Holds the territory flags still consistent with every guess. onCreate fills it from
     * game.getRightFlags(), and narrowCandidates replaces it with filtered subsets of itself,
     * always as a new list rather than changing it in place.
     */
    var candidateFlags : List<FlagDesign> = ArrayList()

    /**
     * Set once in onCreate from game.territory, before the items and map checks. Reading it
     * earlier throws UninitializedPropertyAccessException, so checkFlag, refreshEditor and
     * similarTerritories rely on onCreate having reached that point.
     */
    lateinit var territory: Territory

    /**
     * Crosses out the items of [flag] that aren't among the guessed categories of the game.
     * Errors are only logged, so some wrong items might not be crossed out.
     */
    fun markWrongItems(flag: FlagDesign) {
        // The whole pass sits in one try. An exception part way keeps the marks made before it and
        // skips the rest. Each mark goes to game and to binding.ralmeNix together, so both hold
        // the same marks up to the point of failure.
        try {
            // Every block follows one rule: a category not yet in activeCategories means the
            // guessed value was not confirmed, so that value is recorded as wrong. Example:
            // guessing main design X while MAIN_DESIGN is unconfirmed puts X into
            // game.wrongMainDesigns. A later repeat of X is then reported by checkFlag.
            if (!game.activeCategories.contains(DesignElement.MAIN_DESIGN)) {
                game.wrongMainDesigns.add(flag.mainDesign)
                binding.ralmeNix.wrongMainDesigns += (flag.mainDesign)
            }
            // Crossing out the main designs that don't allow the guessed stripes type.
            if (game.activeCategories.contains(DesignElement.STRIPES_TYPE)) {
                // Example: once the guessed stripes type T is confirmed, every MainDesign whose
                // allowedStripeTypes lacks T is crossed out, including designs that were never
                // guessed.
                for (m in MainDesign.values())
                    if (!m.allowedStripeTypes.contains(flag.stripesType)) {
                        game.wrongMainDesigns.add(m)
                        binding.ralmeNix.wrongMainDesigns += (m)
                    }
            }
            // The stripe rules only run when the guessed flag has stripes. Otherwise its
            // stripesType value is not judged at all.
            if (flag.hasStripes) {
                if (!game.activeCategories.contains(DesignElement.STRIPES_TYPE)) {
                    game.wrongStripeTypes.add(flag.stripesType)
                    binding.ralmeNix.wrongStripesTypes += (flag.stripesType)
                }
                // Crossing out the other stripes types as soon as the stripe count is guessed.
                if (flag.stripesType.isSimple)
                    if (game.activeCategories.contains(DesignElement.STRIPE_COUNT)
                            && !game.activeCategories.contains(DesignElement.STRIPES_TYPE))
                        // Only non-simple division types are compared, using their fixed
                        // stripeCount. With a confirmed count of 3, every non-simple type whose
                        // stripeCount is not 3 is crossed out. The guard above requires
                        // STRIPES_TYPE itself to still be unconfirmed.
                        for (d in DivisionType.values())
                            if (!d.isSimple)
                                if (d.stripeCount != flag.stripeCount) {
                                    game.wrongStripeTypes.add(d)
                                    binding.ralmeNix.wrongStripesTypes += (d)
                                }
            }
            // A stripe count is judged only for simple stripe types. This is the same condition
            // under which narrowCandidates confirms STRIPE_COUNT.
            if (flag.hasStripes && flag.stripesType.isSimple) {
                if (!game.activeCategories.contains(DesignElement.STRIPE_COUNT)) {
                    game.wrongStripeCounts.add(flag.stripeCount)
                    binding.ralmeNix.wrongStripeCounts += (flag.stripeCount)
                }
            }
            // The proportion is judged only for flags with symmetric stripes, matching the gate in
            // narrowCandidates.
            if (flag.hasSymmetricStripes)
                if (!game.activeCategories.contains(DesignElement.STRIPES_PROPORTION)) {
                    game.wrongProportions.add(flag.stripesProportion)
                    binding.ralmeNix.wrongStripesProportions += (flag.stripesProportion)
                }

            // With Stripe Colors
            for (i in 0 until min(flag.effectiveStripeCount, flag.stripeColors.size)) {
                // If exists among ok elements, skip
                if (game.activeCategories.any { it.colorIndex == i }) continue

                // Cross out wrong stripe color
                val stripeColor = Pair(i, flag.stripeColors[i])
                // Wrong stripe colors are stored per index, so the pair (2, C) rules out color C
                // only for the stripe at index 2. The loop stops at the smaller of
                // effectiveStripeCount and the list size. A flag with 3 effective stripes but 5
                // stored colors is checked at indices 0 to 2 only.
                game.wrongStripeColors.add(stripeColor)
                binding.ralmeNix.wrongStripeColors += (stripeColor)
            }
            // With Stripes border color
            if (flag.hasStripes)
                // The border color of the stripes is judged only for flags with stripes, as in
                // narrowCandidates.
                if (!game.activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR)) {
                    game.wrongStripesBorderColors.add(flag.stripesBorderColor)
                    binding.ralmeNix.wrongStripesBorderColors += (flag.stripesBorderColor)
                }
            // The front shape is judged even when it is NONE, so an unconfirmed NONE is crossed
            // out like any other shape.
            if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE)) {
                game.wrongFrontShapes.add(flag.frontShape)
                binding.ralmeNix.wrongFrontShapes += (flag.frontShape)
            }
            // The color and border rules below run only when the guessed flag has a front shape.
            if (flag.frontShape != FlagPattern.NONE) {
                // A guessed color (or a guessed visible border color) means there is a front shape.
                if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR)) {
                    // The border case counts only when the border color is not NONE. A confirmed
                    // NONE border crosses nothing out here.
                    if (game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)
                            && flag.frontShapeBorderColor != PaletteColor.NONE) {
                        game.wrongFrontShapes.add(FlagPattern.NONE)
                        binding.ralmeNix.wrongFrontShapes += (FlagPattern.NONE)
                    }
                } else {
                    game.wrongFrontShapes.add(FlagPattern.NONE)
                    binding.ralmeNix.wrongFrontShapes += (FlagPattern.NONE)
                }

                if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR)) {
                    game.wrongFrontShapeColors.add(flag.frontShapeColor)
                    binding.ralmeNix.wrongFrontShapeColors += (flag.frontShapeColor)
                }
                if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) {
                    game.wrongFrontShapeBorderColors.add(flag.frontShapeBorderColor)
                    binding.ralmeNix.wrongFrontShapeBorderColors += (flag.frontShapeBorderColor)
                }
            }
            // The back-shape rules mirror the front-shape rules above, using PatternStyle values
            // and the back-shape categories and sets.
            if (!game.activeCategories.contains(DesignElement.BACK_SHAPE)) {
                game.wrongBackShapes.add(flag.backShape)
                binding.ralmeNix.wrongBackShapes += (flag.backShape)
            }
            if (flag.backShape != PatternStyle.NONE) {
                // A guessed color (or a guessed visible border color) means there is a back shape.
                if (!game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR)) {
                    if (game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)
                            && flag.backShapeBorderColor != PaletteColor.NONE) {
                        game.wrongBackShapes.add(PatternStyle.NONE)
                        binding.ralmeNix.wrongBackShapes += (PatternStyle.NONE)
                    }
                } else {
                    game.wrongBackShapes.add(PatternStyle.NONE)
                    binding.ralmeNix.wrongBackShapes += (PatternStyle.NONE)
                }

                if (!game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR)) {
                    game.wrongBackShapeColors.add(flag.backShapeColor)
                    binding.ralmeNix.wrongBackShapeColors += (flag.backShapeColor)
                }
                if (!game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)) {
                    game.wrongBackShapeBorderColors.add(flag.backShapeBorderColor)
                    binding.ralmeNix.wrongBackShapeBorderColors += (flag.backShapeBorderColor)
                }
            }
            // The symbol rules run only while symbols are enabled on binding.ralmeNix. The slot
            // index from withIndex becomes the first half of every pair, so wrong values are kept
            // per slot rather than for the whole flag.
            if (binding.ralmeNix.areSymbolsEnabled) {
                for ((symbolId, s) in flag.symbols.withIndex()) {
                    if (!game.activeCategories
                                    .contains(FlagValueResolver.symbolFromId(symbolId))) {
                        game.wrongSymbols
                                .add(Pair(symbolId, s.type))
                        binding.ralmeNix.wrongSymbolTypes += (Pair(symbolId, s.type))
                    }
                    // For a present symbol there are two cases. If the slot's position category is
                    // confirmed, Emblem.none is crossed out for that slot. Otherwise the guessed
                    // position is recorded as wrong for the slot.
                    if (s.type != Emblem.none) {
                        if (game.activeCategories
                                        .contains(FlagValueResolver.symbolPositionFromId(symbolId))) {
                            game.wrongSymbols
                                    .add(Pair(symbolId, Emblem.none))
                            binding.ralmeNix.wrongSymbolTypes += (Pair(symbolId, Emblem.none))
                        } else {
                            game.wrongSymbolPositions
                                    .add(Pair(symbolId, s.position))
                            binding.ralmeNix.wrongSymbolPositions += (Pair(symbolId, s.position))
                        }
                    }
                    // Color rules apply only to colorable types. Colors of other types are never
                    // recorded as wrong, here or in checkFlag's repeat check.
                    if (s.type.colorable) {
                        // A guessed color (or a guessed visible border color) rules out the uncolored symbol types.
                        if (game.activeCategories.contains(
                                        FlagValueResolver.symbolColorFromId(symbolId))
                                || (game.activeCategories.contains(
                                        FlagValueResolver.symbolBorderColorFromId(symbolId))
                                        && s.borderColor != PaletteColor.NONE)) {
                            // Example: a confirmed color on slot 1 adds (1, none), (1, coatOfArms)
                            // and (1, other) to both the game and binding.ralmeNix.
                            game.wrongSymbols.add(Pair(symbolId, Emblem.none))
                            game.wrongSymbols.add(Pair(symbolId, Emblem.coatOfArms))
                            game.wrongSymbols.add(Pair(symbolId, Emblem.other))
                            binding.ralmeNix.wrongSymbolTypes += (Pair(symbolId, Emblem.none))
                            binding.ralmeNix.wrongSymbolTypes += (Pair(symbolId, Emblem.coatOfArms))
                            binding.ralmeNix.wrongSymbolTypes += (Pair(symbolId, Emblem.other))
                        }
                        if (!game.activeCategories.contains(
                                        FlagValueResolver.symbolColorFromId(symbolId))) {
                            game.wrongSymbolColors.add(Pair(symbolId, s.color))
                            binding.ralmeNix.wrongSymbolColors += (Pair(symbolId, s.color))
                        }
                        if (!game.activeCategories.contains(
                                        FlagValueResolver.symbolBorderColorFromId(symbolId))) {
                            game.wrongSymbolBorderColors
                                    .add(Pair(symbolId, s.borderColor))
                            binding.ralmeNix.wrongSymbolBorderColors += (Pair(symbolId, s.borderColor))
                        }
                    }
                }
            }
        } catch (sme: Exception) {
            // The exception is logged as a warning and swallowed, so the caller continues with
            // whatever marks were made.
            AppLog.warning("TerritoryGameActiv.", "Error checking wrong stripes, shapes," +
                    " symbols and colors. Not all wrong flag items might be crossed out.", sme) { _, _ -> }
        }
    }

    /**
     * Copies the attributes of [customFlag] to [toFlag] that are among [activeCategories]
     * but not yet among [guessedAttributes].
     */
    fun copyMissingAttributes(customFlag: CustomFlag, guessedAttributes: ArrayList<DesignElement>,
                              activeCategories: List<DesignElement>,
                              toFlag: FlagDesign) {
        // Each block copies one attribute only when it is in activeCategories but not in
        // guessedAttributes, meaning it was confirmed after that snapshot was taken. Attributes
        // confirmed earlier keep their current value in toFlag.
        if (!guessedAttributes.contains(DesignElement.MAIN_DESIGN)
                && activeCategories.contains(DesignElement.MAIN_DESIGN))
            toFlag.mainDesign = customFlag.mainDesign
        if (!guessedAttributes.contains(DesignElement.STRIPES_TYPE)
                && activeCategories.contains(DesignElement.STRIPES_TYPE))
            toFlag.stripesType = customFlag.stripesType
        if (!guessedAttributes.contains(DesignElement.STRIPE_COUNT)
                && activeCategories.contains(DesignElement.STRIPE_COUNT))
            toFlag.stripeCount = customFlag.stripeCount
        if (!guessedAttributes.contains(DesignElement.STRIPES_PROPORTION)
                && activeCategories.contains(DesignElement.STRIPES_PROPORTION))
            toFlag.stripesProportion = customFlag.stripesProportion
        // Stripe colors are handled for indices 0 to 13 through stripeColorFromId. The category
        // decides whether index i is copied, and customFlag.stripeColors must hold that index.
        for (i in 0..13) {
            if (!guessedAttributes.contains(FlagValueResolver.stripeColorFromId(i))
                    && activeCategories.contains(FlagValueResolver.stripeColorFromId(i))) {
                // Fill up first, because the flag's list may be shorter than the index.
                while (toFlag.stripeColors.size < i + 1) toFlag.stripeColors.add(PaletteColor.NONE)
                // Example: if toFlag holds 2 stripe colors and index 4 was just confirmed, NONE is
                // added at indices 2 and 3, then the source color is written at index 4.
                toFlag.stripeColors[i] = customFlag.stripeColors[i]
            }
        }
        if (!guessedAttributes.contains(DesignElement.STRIPES_BORDER_COLOR)
                && activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR))
            toFlag.stripesBorderColor = customFlag.stripesBorderColor

        if (!guessedAttributes.contains(DesignElement.FRONT_SHAPE)
                && activeCategories.contains(DesignElement.FRONT_SHAPE))
            toFlag.frontShape = customFlag.frontShape
        if (!guessedAttributes.contains(DesignElement.FRONT_SHAPE_COLOR)
                && activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR))
            toFlag.frontShapeColor = customFlag.frontShapeColor
        if (!guessedAttributes.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)
                && activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR))
            toFlag.frontShapeBorderColor = customFlag.frontShapeBorderColor
        if (!guessedAttributes.contains(DesignElement.BACK_SHAPE)
                && activeCategories.contains(DesignElement.BACK_SHAPE))
            toFlag.backShape = customFlag.backShape
        if (!guessedAttributes.contains(DesignElement.BACK_SHAPE_COLOR)
                && activeCategories.contains(DesignElement.BACK_SHAPE_COLOR))
            toFlag.backShapeColor = customFlag.backShapeColor
        if (!guessedAttributes.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)
                && activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR))
            toFlag.backShapeBorderColor = customFlag.backShapeBorderColor

        // Symbol slots 0 to 4 are handled in four passes: type, position, color and border color.
        // Each pass pads toFlag.symbols with default Symbol() entries so the slot exists before
        // one field is written. The other fields of a padded slot keep their defaults.
        for (s in 0..4) {
            if (!guessedAttributes.contains(FlagValueResolver.symbolFromId(s))
                    && activeCategories.contains(FlagValueResolver.symbolFromId(s))) {
                while (toFlag.symbols.size < s + 1) toFlag.symbols.add(Symbol())
                toFlag.symbols[s].type = customFlag.symbols[s].type
            }
        }
        for (s in 0..4) {
            if (!guessedAttributes.contains(FlagValueResolver.symbolPositionFromId(s))
                    && activeCategories.contains(FlagValueResolver.symbolPositionFromId(s))) {
                while (toFlag.symbols.size < s + 1) toFlag.symbols.add(Symbol())
                toFlag.symbols[s].position = customFlag.symbols[s].position
            }
        }
        for (s in 0..4) {
            if (!guessedAttributes.contains(FlagValueResolver.symbolColorFromId(s))
                    && activeCategories.contains(FlagValueResolver.symbolColorFromId(s))) {
                while (toFlag.symbols.size < s + 1) toFlag.symbols.add(Symbol())
                toFlag.symbols[s].color = customFlag.symbols[s].color
            }
        }
        for (s in 0..4) {
            if (!guessedAttributes.contains(FlagValueResolver.symbolBorderColorFromId(s))
                    && activeCategories.contains(FlagValueResolver.symbolBorderColorFromId(s))) {
                while (toFlag.symbols.size < s + 1) toFlag.symbols.add(Symbol())
                toFlag.symbols[s].borderColor = customFlag.symbols[s].borderColor
            }
        }
    }

    /**
     * Narrows [candidateFlags] to the flags sharing the attributes of [flag], and marks the shared
     * attributes as guessed.
     */
    fun narrowCandidates(flag: FlagDesign) {
        // Every block has the same shape. If the category is unconfirmed, it keeps the candidates
        // whose value equals the guess. A non-empty result confirms the category, ticks it on
        // binding.ralmeNix and replaces candidateFlags; an empty result changes nothing. Example:
        // for candidates with main designs A, A, B, a guess of A leaves two flags and confirms
        // MAIN_DESIGN, while a guess of C keeps all three and confirms nothing.
        if (!game.activeCategories.contains(DesignElement.MAIN_DESIGN)) {
            val candidates = ArrayList<FlagDesign>()
            for (f in candidateFlags) {
                if (f.mainDesign == flag.mainDesign) {
                    candidates.add(f)
                }
            }
            if (candidates.isNotEmpty()) {
                game.activeCategories.add(DesignElement.MAIN_DESIGN)
                binding.ralmeNix.setMainDesignOk(true)
                candidateFlags = candidates.toList()
            }
        }
        // The blocks run in a fixed order, and each one filters the list left by the one before. A
        // later category is therefore matched only among flags that already share the values this
        // guess confirmed earlier.
        if (flag.hasStripes && !game.activeCategories.contains(DesignElement.STRIPES_TYPE)) {
            val candidates = ArrayList<FlagDesign>()
            for (f in candidateFlags) {
                if (f.stripesType == flag.stripesType) {
                    candidates.add(f)
                }
            }
            if (candidates.isNotEmpty()) {
                game.activeCategories.add(DesignElement.STRIPES_TYPE)
                binding.ralmeNix.setStripesTypeOk(true)
                candidateFlags = candidates.toList()
            }
        }
        // The stripe count is compared only for simple stripe types, matching the guard in
        // markWrongItems.
        if (flag.hasStripes && flag.stripesType.isSimple) {
            if (!game.activeCategories.contains(DesignElement.STRIPE_COUNT)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.stripeCount == flag.stripeCount) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.STRIPE_COUNT)
                    binding.ralmeNix.setStripeCountOk(true)
                    candidateFlags = candidates.toList()
                }
            }
        }
        if (flag.hasSymmetricStripes) {
            if (!game.activeCategories.contains(DesignElement.STRIPES_PROPORTION)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.stripesProportion == flag.stripesProportion) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.STRIPES_PROPORTION)
                    binding.ralmeNix.setStripesProportionOk(true)
                    candidateFlags = candidates.toList()
                }
            }
        }
        if (flag.hasStripes) {
            if (!game.activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.stripesBorderColor == flag.stripesBorderColor) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.STRIPES_BORDER_COLOR)
                    binding.ralmeNix.setStripesBorderColorOk(true)
                    candidateFlags = candidates.toList()
                }
            }
        }
        // The front shape is compared even when it is NONE, so a guess without a front shape can
        // confirm FRONT_SHAPE.
        if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE)) {
            val candidates = ArrayList<FlagDesign>()
            for (f in candidateFlags) {
                if (f.frontShape == flag.frontShape) {
                    candidates.add(f)
                }
            }
            if (candidates.isNotEmpty()) {
                game.activeCategories.add(DesignElement.FRONT_SHAPE)
                binding.ralmeNix.setFrontShapeOk(true)
                candidateFlags = candidates.toList()
            }
        }
        // The color and border categories are tested only when the guess has a front shape. Both
        // tests run on the list already filtered by the shape.
        if (flag.frontShape != FlagPattern.NONE) {
            if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.frontShapeColor == flag.frontShapeColor) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.FRONT_SHAPE_COLOR)
                    binding.ralmeNix.setFrontShapeColorOk(true)
                    candidateFlags = candidates.toList()
                }
            }
            if (!game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.frontShapeBorderColor == flag.frontShapeBorderColor) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.FRONT_SHAPE_BORDER_COLOR)
                    binding.ralmeNix.setFrontShapeBorderColorOk(true)
                    candidateFlags = candidates.toList()
                }
            }
        }
        if (!game.activeCategories.contains(DesignElement.BACK_SHAPE)) {
            val candidates = ArrayList<FlagDesign>()
            for (f in candidateFlags) {
                if (f.backShape == flag.backShape) {
                    candidates.add(f)
                }
            }
            if (candidates.isNotEmpty()) {
                game.activeCategories.add(DesignElement.BACK_SHAPE)
                binding.ralmeNix.setBackShapeOk(true)
                candidateFlags = candidates.toList()
            }
        }
        // The back-shape color and border follow the same pattern as the front shape, on the list
        // left by the BACK_SHAPE filter.
        if (flag.backShape != PatternStyle.NONE) {
            if (!game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.backShapeColor == flag.backShapeColor) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.BACK_SHAPE_COLOR)
                    binding.ralmeNix.setBackShapeColorOk(true)
                    candidateFlags = candidates.toList()
                }
            }
            if (!game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)) {
                val candidates = ArrayList<FlagDesign>()
                for (f in candidateFlags) {
                    if (f.backShapeBorderColor == flag.backShapeBorderColor) {
                        candidates.add(f)
                    }
                }
                if (candidates.isNotEmpty()) {
                    game.activeCategories.add(DesignElement.BACK_SHAPE_BORDER_COLOR)
                    binding.ralmeNix.setBackShapeBorderColorOk(true)
                    candidateFlags = candidates.toList()
                }
            }
        }
        // Stripe colors are matched index by index. An index already covered by an active category
        // with that colorIndex is skipped. A candidate qualifies only if it has more than i
        // effective stripes and stored colors, so at i = 3 a candidate with three stripes is
        // dropped.
        for (i in 0 until min(flag.effectiveStripeCount, flag.stripeColors.size)) {
            if (game.activeCategories.any(
                            fun(matchedEl: DesignElement): Boolean {
                                return matchedEl.colorIndex == i
                            })) continue
            val candidates = ArrayList<FlagDesign>()
            for (f in candidateFlags) {
                if (f.effectiveStripeCount > i
                        && f.stripeColors.size > i
                        && f.stripeColors[i] == flag.stripeColors[i]) {
                    candidates.add(f)
                }
            }
            if (candidates.isNotEmpty()) {
                game.activeCategories.add(FlagValueResolver.stripeColorFromId(i))
                // plusAbsent keeps the ticked index list free of duplicates when the same index is
                // confirmed again.
                binding.ralmeNix.stripeColorsOk = binding.ralmeNix.stripeColorsOk.plusAbsent(i)
                candidateFlags = candidates.toList()
            }
        }
        if (binding.ralmeNix.areSymbolsEnabled) {
            val setteds = ArrayList<List<app.util.ItemMatch>>()
            for (c in candidateFlags) {
                // Tentative while the flag doesn't hold all symbol slots.
                val isTentatively = flag.symbols.size < 5
                // The wrong symbol sets are passed along with the categories, so marks from
                // earlier guesses take part in the matching. A null result drops that candidate
                // from setteds.
                val matches = EnumParser.findSymbolMatches(flag, c, game.activeCategories, game.wrongSymbols,
                        game.wrongSymbolPositions, game.wrongSymbolColors, game.wrongSymbolBorderColors,
                        isTentatively)
                if (matches != null)
                    setteds.add(matches)
            }
            // The candidate whose symbol matches give the highest score.
            val best = setteds.maxByOrNull { matches -> matches.sumOf { it.score } }
            // maxByOrNull returns null only when setteds is empty, and then no per-slot symbol
            // category changes. When scores tie, the first candidate in list order wins.
            if (best != null) {
                for (pt in best) {
                    // Each match carries the guessed symbol and its slot index, plus an optional
                    // reference and referenceIndex. Matches missing the symbol or the index are
                    // skipped.
                    val symbolSameType = pt.symbol
                    val symbolAny = pt.index
                    val predicates = pt.reference
                    if (symbolSameType == null || symbolAny == null) continue
                    // Without a reference, only fixed values are confirmed for the slot: type
                    // none, position CENTER, color NONE and border color NONE. Any other value
                    // leaves the slot's category unconfirmed.
                    if (predicates == null || pt.referenceIndex == null) {
                        // No matching symbol: an empty symbol slot is a match.
                        if (!game.activeCategories.contains(DesignElement.SYMBOL))
                            if (!game.activeCategories.contains(FlagValueResolver.symbolFromId(symbolAny))
                                    && symbolSameType.type == Emblem.none) {
                                game.activeCategories.add(FlagValueResolver.symbolFromId(symbolAny))
                                binding.ralmeNix.symbolTypesOk = binding.ralmeNix.symbolTypesOk.plusAbsent(symbolAny)
                            }
                        if (symbolSameType.type != Emblem.none)
                            if (!game.activeCategories.contains(DesignElement.SYMBOL_POSITION))
                                if (!game.activeCategories.contains(FlagValueResolver.symbolPositionFromId(symbolAny))
                                        && symbolSameType.position == Anchor.CENTER) {
                                    game.activeCategories.add(FlagValueResolver.symbolPositionFromId(symbolAny))
                                    binding.ralmeNix.symbolPositionsOk = binding.ralmeNix.symbolPositionsOk.plusAbsent(symbolAny)
                                }
                        if (symbolSameType.type.colorable) {
                            if (!game.activeCategories.contains(
                                            DesignElement.SYMBOL_COLOR))
                                if (!game.activeCategories.contains(
                                                FlagValueResolver.symbolColorFromId(symbolAny))
                                        && symbolSameType.color == PaletteColor.NONE) {
                                    game.activeCategories.add(FlagValueResolver.symbolColorFromId(symbolAny))
                                    binding.ralmeNix.symbolColorsOk = binding.ralmeNix.symbolColorsOk.plusAbsent(symbolAny)
                                }
                            if (!game.activeCategories.contains(
                                            DesignElement.SYMBOL_BORDER_COLOR))
                                if (!game.activeCategories.contains(
                                                FlagValueResolver.symbolBorderColorFromId(symbolAny))
                                        && pt.symbol!!.borderColor == PaletteColor.NONE) {
                                    game.activeCategories.add(FlagValueResolver.symbolBorderColorFromId(symbolAny))
                                    binding.ralmeNix.symbolBorderColorsOk = binding.ralmeNix.symbolBorderColorsOk.plusAbsent(symbolAny)
                                }
                        }
                    } else {
                        // With a reference, each field of the guessed symbol is confirmed for the
                        // slot when it equals the reference's field. A confirmed group category
                        // (SYMBOL, SYMBOL_POSITION, SYMBOL_COLOR, SYMBOL_BORDER_COLOR) skips the
                        // per-slot check. Position is judged only for present types, and the
                        // colors only for colorable types.
                        if (!game.activeCategories.contains(DesignElement.SYMBOL))
                            if (!game.activeCategories.contains(FlagValueResolver.symbolFromId(symbolAny))
                                    && symbolSameType.type == predicates.type) {
                                game.activeCategories.add(FlagValueResolver.symbolFromId(symbolAny))
                                binding.ralmeNix.symbolTypesOk = binding.ralmeNix.symbolTypesOk.plusAbsent(symbolAny)
                            }
                        if (symbolSameType.type != Emblem.none)
                            if (!game.activeCategories.contains(DesignElement.SYMBOL_POSITION))
                                if (!game.activeCategories.contains(FlagValueResolver.symbolPositionFromId(symbolAny))
                                        && symbolSameType.position == predicates.position) {
                                    game.activeCategories.add(FlagValueResolver.symbolPositionFromId(symbolAny))
                                    binding.ralmeNix.symbolPositionsOk = binding.ralmeNix.symbolPositionsOk.plusAbsent(symbolAny)
                                }
                        if (symbolSameType.type.colorable) {
                            if (!game.activeCategories.contains(
                                            DesignElement.SYMBOL_COLOR))
                                if (!game.activeCategories.contains(
                                                FlagValueResolver.symbolColorFromId(symbolAny))
                                        && symbolSameType.color == predicates.color) {
                                    game.activeCategories.add(FlagValueResolver.symbolColorFromId(symbolAny))
                                    binding.ralmeNix.symbolColorsOk = binding.ralmeNix.symbolColorsOk.plusAbsent(symbolAny)
                                }
                            if (!game.activeCategories.contains(
                                            DesignElement.SYMBOL_BORDER_COLOR))
                                if (!game.activeCategories.contains(
                                                FlagValueResolver.symbolBorderColorFromId(symbolAny))
                                        && symbolSameType.borderColor == predicates.borderColor) {
                                    game.activeCategories.add(FlagValueResolver.symbolBorderColorFromId(symbolAny))
                                    binding.ralmeNix.symbolBorderColorsOk = binding.ralmeNix.symbolBorderColorsOk.plusAbsent(symbolAny)
                                }
                        }
                    }
                }
            }
            // When every match has a symbol index, the symbol categories may be guessed as a whole.
            if (best != null && best.all { it.index != null }) {
                // The four counters count the slots, 0 to 4, whose type, position, color and
                // border color are settled. A counter that reaches 5 adds the matching group
                // category through addToCollection.
                var typesK = 0
                var positionsK = 0
                var colorsK = 0
                var borderColorsK = 0

                for (i in 0 until 5) {
                    if (game.activeCategories.contains(FlagValueResolver.symbolFromId(i)))
                        typesK++
                    if (!game.activeCategories.contains(FlagValueResolver.symbolPositionFromId(i))) {
                        // An unconfirmed position still counts when the slot's confirmed type is
                        // none. Example: slots 0 to 2 with confirmed positions and slots 3 and 4
                        // confirmed as type none give positionsK = 5.
                        if (game.activeCategories.contains(FlagValueResolver.symbolFromId(i))
                                && flag.symbols.size > i) {
                            val type = flag.symbols[i].type
                            if (type == Emblem.none)
                                positionsK++
                        }
                    } else
                        positionsK++
                    // Colors count as ok when the guessed type has no colors.
                    if (game.activeCategories.contains(FlagValueResolver.symbolColorFromId(i))
                            ||
                            game.activeCategories.contains(FlagValueResolver.symbolFromId(i))
                            && flag.symbols.size > i
                            && !flag.symbols[i].type.colorable)
                        colorsK++
                    if (game.activeCategories.contains(FlagValueResolver.symbolBorderColorFromId(i))
                            ||
                            game.activeCategories.contains(FlagValueResolver.symbolFromId(i))
                            && flag.symbols.size > i
                            && !flag.symbols[i].type.colorable)
                        borderColorsK++
                }
                // Only a full count of 5 adds a group category. Fewer settled slots leave the
                // group unconfirmed even when most slots are known.
                if (typesK == 5)
                    addToCollection(game.activeCategories, DesignElement.SYMBOL)
                if (positionsK == 5)
                    addToCollection(game.activeCategories, DesignElement.SYMBOL_POSITION)
                if (colorsK == 5)
                    addToCollection(game.activeCategories, DesignElement.SYMBOL_COLOR)
                if (borderColorsK == 5)
                    addToCollection(game.activeCategories, DesignElement.SYMBOL_BORDER_COLOR)
            }
            // The last filter goes through EnumParser.matchesFlagDesign with the updated
            // categories and wrong sets. Unlike the earlier steps, the list is replaced even when
            // no candidate passes.
            val rankedCandidates = ArrayList<FlagDesign>()
            for (c in candidateFlags) {
                if (EnumParser.matchesFlagDesign(flag, c, game.activeCategories,
                                game.wrongSymbols, game.wrongSymbolPositions,
                                game.wrongSymbolColors, game.wrongSymbolBorderColors,
                                flag.symbols.size < 5)) {
                    rankedCandidates.add(c)
                }
            }
            candidateFlags = rankedCandidates.toMutableList()
        }
    }

    /**
     * Judges the guess currently held by binding.ralmeNix and takes exactly one of three paths,
     * unless the game is already finished. A complete new guess is narrowed, marked, and then
     * either wins or is stored as a step. A complete repeated guess gets its known-wrong items
     * selected and a message. An incomplete guess gets its missing items selected and a message.
     */
    fun checkFlag() {
        // The game is already solved.
        if (game.isFinished) {
            return
        }
        AppLog.setGameInfo(game)
        // The editor builds a new flag on every change: the guess is the one it shows now.
        copyFlagToGame()
        updateGameTime()
        // The task runs on the game, and its second argument ignores the result.
        LooperTaskRunner(MethodReferenceAdapter(this, 9), { _: Any? -> }).execute(game)

        // A guess counts as new when no stored step with a custom flag that has symbols enabled
        // shares its design. Steps without a custom flag, or with symbols disabled, never count as
        // a repeat.
        val guessedFlags = game.steps.mapNotNull { it.customFlag }.filter { it.symbolsEnabled }
        val isNewGuess = guessedFlags.none { FlagDesign.equalsDesign(it, game.flag) }

        // Elements that still need a selection, per group.
        val missingStripeElements =
                if (game.flag?.stripeColors?.all { it == PaletteColor.NONE } == true) emptyList()
                else game.flag?.getStripeBorderIndices() ?: emptyList()
        // With no game.flag, all three groups fall back to empty lists. The stripe group is also
        // empty when every stripe color is NONE, and all() is true for an empty color list too.
        val missingShapeElements = game.flag?.getColorKeys() ?: emptyList()
        val missingSymbolElements = game.flag?.getSymbolColorKeys() ?: emptyList()

        // Only a new and complete guess costs a try. Repeats and incomplete guesses end in the
        // later branches without changing tries.
        if (isNewGuess && missingStripeElements.isEmpty() && missingShapeElements.isEmpty()
                && missingSymbolElements.isEmpty()) {
            game.tries++
            binding.ralmeNix.autoUpdateControl = false
            // The four states are read before narrowCandidates, so the code after it can tell
            // which selectors became fully ok with this guess and collapse only those.
            // autoUpdateControl stays off meanwhile, so the many single changes are not each
            // turned into an update.
            val areFullStripesOk = binding.ralmeNix.areFullStripesOk
            val isFrontShapeOk = binding.ralmeNix.views.frontShapeSelector.isFullyOk()
            val isBackShapeOk = binding.ralmeNix.views.backShapeSelector.isFullyOk()
            val areAllFullSymbolsOk = binding.ralmeNix.areAllFullSymbolsOk
            // narrowCandidates must run before markWrongItems. The marking skips categories in
            // activeCategories, so running it first would cross out values that this same guess
            // confirms.
            narrowCandidates(binding.ralmeNix.flag)
            // Collapse the selectors that have just become fully ok.
            if (binding.ralmeNix.areFullStripesOk && !areFullStripesOk)
                binding.ralmeNix.setStripesSelectorExpanded(false)
            if (binding.ralmeNix.views.frontShapeSelector.isFullyOk() && !isFrontShapeOk)
                binding.ralmeNix.setFrontShapeSelectorExpanded(false)
            if (binding.ralmeNix.views.backShapeSelector.isFullyOk() && !isBackShapeOk)
                binding.ralmeNix.setBackShapeSelectorExpanded(false)
            if (binding.ralmeNix.areAllFullSymbolsOk && !areAllFullSymbolsOk)
                binding.ralmeNix.setSymbolGroupSelectorExpanded(false)
            markWrongItems(binding.ralmeNix.flag)
            // One refreshUi call shows all the ticks and crosses, and only after it is
            // autoUpdateControl switched back on.
            binding.ralmeNix.refreshUi()
            binding.ralmeNix.autoUpdateControl = true

            // The win test compares game.flag with every flag of the territory. Any exact design
            // match ends the game.
            if (territory.items.any { FlagDesign.equalsDesign(it, game.flag) }) {
                Log.i("TerritoryGameActiv.",
                        "Finished game id=${game.id} of territory id=${game.territoryId} (${game.territory?.name}).")
                val activity = this as TerritoryGuessGameActivity
                activity.player.level += HintCosts.FLAG_REWARD
                if (activity.game.flag?.symbols?.any { it.type != Emblem.none } == true)
                    addToCollection(activity.player.customSymbols, HelpTopic.SYMBOL_DIALOG_SCROLL_INFO)
                activity.game.guess = ClockMark.now()
                // -1 means that the play time isn't tracked.
                if (activity.game.startedAt != -1L) {
                    // Example: with startTime 10 minutes ago and startedAt at 300000 ms, elapsed
                    // adds 600000 for 900000. Resetting startTime stops those 10 minutes from
                    // being counted again.
                    val elapsed = Duration.between(activity.startTime, ClockMark.now())
                    activity.game.startedAt += elapsed.toMillis()
                    activity.startTime = ClockMark.now()
                }
                // The end data is saved in the background (and rolled back if that fails); the
                // result or the error is shown afterwards.
                LooperTaskRunner(MethodReferenceAdapter(activity, 14), MethodReferenceAdapter(activity, 15))
                        .execute(activity.game)
                // This return keeps a winning guess from also being stored as a step.
                return
            }

            // A wrong guess becomes a PreviousFlag step carrying the already incremented try
            // count, so the first wrong try is stored with 1.
            val customFlag = EnumConverters.createCustomFlag(binding.ralmeNix.flag)
            val step = PreviousFlag(game.id, game, customFlag, game.tries)
            game.steps.add(step)
            binding.ralmeNix.arePreviousFlagsVisible = true
            // The new flag goes first, so previousFlags lists the newest first. onResume compares
            // its size with game.steps to decide whether to reload.
            binding.ralmeNix.previousFlags = listOf(customFlag.toBaseFlag()) + binding.ralmeNix.previousFlags
            // Hint for players that haven't played beyond the first try yet.
            if (player.games.none { it.tries > 1 }) {
                // The tip appears only while none of the player's games has more than one try, and
                // only when similarTerritories finds a match. Up to three names are put into the
                // message.
                val similarTerritories = similarTerritories()
                if (similarTerritories.isNotEmpty()) {
                    val names = EnumParser.getGendersMultipleString(similarTerritories, 1, resources)
                    val hint = resources.getString(2131952856, names)
                    ViewFinder.showMessage(this, hint)
                }
            }
            // Two background tasks follow, one given the new step and one given the game. Both
            // ignore their results.
            LooperTaskRunner(MethodReferenceAdapter(this, 8), { _: Any? -> }).execute(step)
            LooperTaskRunner(MethodReferenceAdapter(this, 7), { _: Any? -> }).execute(game)
            return
        }

        // message stays empty whenever no branch below sets it.
        var message = ""
        // This branch is reached only with a complete guess that is not new, because complete new
        // guesses returned above.
        if (missingStripeElements.isEmpty() && missingShapeElements.isEmpty() && missingSymbolElements.isEmpty()) {
            // The same flag was already tried: point out the items that are known to be wrong.
            val repeated = LinkedHashSet<DesignElement>()
            // The repeat check reads binding.ralmeNix.flag against each wrong set, with the same
            // guards as markWrongItems. It runs in the order stripes, front shape, back shape,
            // symbols; the LinkedHashSet keeps that order and drops duplicates.
            val flag = binding.ralmeNix.flag
            if (game.wrongMainDesigns.contains(flag.mainDesign))
                repeated.add(DesignElement.MAIN_DESIGN)
            if (flag.hasStripes && game.wrongStripeTypes.contains(flag.stripesType))
                repeated.add(DesignElement.STRIPES_TYPE)
            if (flag.stripesType.isSimple && game.wrongStripeCounts.contains(flag.stripeCount))
                repeated.add(DesignElement.STRIPE_COUNT)
            if (flag.hasSymmetricStripes && game.wrongProportions.contains(flag.stripesProportion))
                repeated.add(DesignElement.STRIPES_PROPORTION)
            for (i in 0 until flag.effectiveStripeCount) {
                if (flag.stripeColors.size > i && game.wrongStripeColors.contains(Pair(i, flag.stripeColors[i])))
                    repeated.add(FlagValueResolver.stripeColorFromId(i))
            }
            if (flag.hasStripes && game.wrongStripesBorderColors.contains(flag.stripesBorderColor))
                repeated.add(DesignElement.STRIPES_BORDER_COLOR)
            if (game.wrongFrontShapes.contains(flag.frontShape))
                repeated.add(DesignElement.FRONT_SHAPE)
            if (flag.frontShape != FlagPattern.NONE) {
                if (game.wrongFrontShapeColors.contains(flag.frontShapeColor))
                    repeated.add(DesignElement.FRONT_SHAPE_COLOR)
                if (game.wrongFrontShapeBorderColors.contains(flag.frontShapeBorderColor))
                    repeated.add(DesignElement.FRONT_SHAPE_BORDER_COLOR)
            }
            if (game.wrongBackShapes.contains(flag.backShape))
                repeated.add(DesignElement.BACK_SHAPE)
            if (flag.backShape != PatternStyle.NONE) {
                if (game.wrongBackShapeColors.contains(flag.backShapeColor))
                    repeated.add(DesignElement.BACK_SHAPE_COLOR)
                if (game.wrongBackShapeBorderColors.contains(flag.backShapeBorderColor))
                    repeated.add(DesignElement.BACK_SHAPE_BORDER_COLOR)
            }
            for ((i, symbol) in flag.symbols.withIndex()) {
                if (game.wrongSymbols.contains(Pair(i, symbol.type)))
                    repeated.add(FlagValueResolver.symbolFromId(i))
                if (symbol.type != Emblem.none && game.wrongSymbolPositions.contains(Pair(i, symbol.position)))
                    repeated.add(FlagValueResolver.symbolPositionFromId(i))
                if (symbol.type.colorable) {
                    if (game.wrongSymbolColors.contains(Pair(i, symbol.color)))
                        repeated.add(FlagValueResolver.symbolColorFromId(i))
                    if (game.wrongSymbolBorderColors.contains(Pair(i, symbol.borderColor)))
                        repeated.add(FlagValueResolver.symbolBorderColorFromId(i))
                }
            }
            // Each repeated element is selected on binding.ralmeNix, so every known-wrong item of
            // the guess is highlighted at once.
            for (element in repeated)
                binding.ralmeNix.selectFlagItem(element)

            // Group of each element, by its position in DesignElement.
            val groups = repeated.map {
                // The ranges sort the elements into groups by ordinal, so reordering DesignElement
                // changes this mapping. distinct() keeps the first occurrence, so the groups come
                // out in the order stripes, front shape, back shape, symbol, which the
                // contentEquals checks below rely on.
                when (it.ordinal) {
                    in 1..20 -> PartGroup.STRIPES
                    in 21..24 -> PartGroup.FRONT_SHAPE
                    in 25..28 -> PartGroup.BACK_SHAPE
                    in 29..56 -> PartGroup.SYMBOL
                    in 57..63 -> PartGroup.TEXT
                    else -> PartGroup.NONE
                }
            }.distinct().toTypedArray()
            val stripes = PartGroup.STRIPES
            val frontShape = PartGroup.FRONT_SHAPE
            val backShape = PartGroup.BACK_SHAPE
            val symbol = PartGroup.SYMBOL

            // The intro string depends on whether the last stored step has symbols enabled and the
            // same design as game.flag; a second string is used otherwise.
            val lastFlag = game.steps.lastOrNull()?.customFlag
            val guessFlag = game.flag
            val intro = if (lastFlag != null && lastFlag.symbolsEnabled && guessFlag != null
                    && FlagDesign.equalsDesign(guessFlag, lastFlag))
                resources.getString(2131952864)
            else
                resources.getString(2131952865)
            // Each check compares the whole ordered array, so only these fifteen combinations get
            // a message. An empty groups array, or one holding TEXT or NONE, leaves message empty,
            // and only the intro is shown.
            if (groups.contentEquals(arrayOf(stripes)))
                message = resources.getString(2131952877)
            else if (groups.contentEquals(arrayOf(frontShape)))
                message = resources.getString(2131952858)
            else if (groups.contentEquals(arrayOf(backShape)))
                message = resources.getString(2131952852)
            else if (groups.contentEquals(arrayOf(symbol)))
                message = resources.getString(2131952878)
            else if (groups.contentEquals(arrayOf(stripes, frontShape)))
                message = resources.getString(2131952873)
            else if (groups.contentEquals(arrayOf(stripes, backShape)))
                message = resources.getString(2131952871)
            else if (groups.contentEquals(arrayOf(stripes, symbol)))
                message = resources.getString(2131952874)
            else if (groups.contentEquals(arrayOf(frontShape, backShape)))
                message = resources.getString(2131952854)
            else if (groups.contentEquals(arrayOf(frontShape, symbol)))
                message = resources.getString(2131952857)
            else if (groups.contentEquals(arrayOf(backShape, symbol)))
                message = resources.getString(2131952851)
            else if (groups.contentEquals(arrayOf(stripes, frontShape, backShape)))
                message = resources.getString(2131952872)
            else if (groups.contentEquals(arrayOf(stripes, frontShape, symbol)))
                message = resources.getString(2131952876)
            else if (groups.contentEquals(arrayOf(stripes, backShape, symbol)))
                message = resources.getString(2131952875)
            else if (groups.contentEquals(arrayOf(frontShape, backShape, symbol)))
                message = resources.getString(2131952853)
            else if (groups.contentEquals(arrayOf(stripes, frontShape, backShape, symbol)))
                message = resources.getString(2131952855)
            ViewFinder.showMessage(this, "$intro $message")
            return
        }

        // The flag isn't complete: point out the missing selections.
        for (element in missingStripeElements)
            // From here on at least one group has missing items, because the complete case always
            // returned above. Every missing element of all three groups is selected.
            binding.ralmeNix.selectFlagItem(element)
        for (element in missingShapeElements)
            binding.ralmeNix.selectFlagItem(element)
        for (element in missingSymbolElements)
            binding.ralmeNix.selectFlagItem(element)
        // The message depends on which groups are non-empty, and all seven non-empty combinations
        // are covered. In each combination with stripes, a missing STRIPES_BORDER_COLOR picks a
        // separate string.
        if (missingStripeElements.isNotEmpty() && missingShapeElements.isEmpty() && missingSymbolElements.isEmpty()) {
            message = if (missingStripeElements.contains(DesignElement.STRIPES_BORDER_COLOR))
                resources.getString(2131951977)
            else
                resources.getString(2131951971)
        } else if (missingStripeElements.isEmpty() && missingShapeElements.isNotEmpty()
                && missingSymbolElements.isEmpty()) {
            message = resources.getString(2131951975)
        } else if (missingStripeElements.isEmpty() && missingShapeElements.isEmpty()
                && missingSymbolElements.isNotEmpty()) {
            message = resources.getString(2131951981)
        } else if (missingStripeElements.isNotEmpty() && missingShapeElements.isNotEmpty()
                && missingSymbolElements.isEmpty()) {
            message = if (missingStripeElements.contains(DesignElement.STRIPES_BORDER_COLOR))
                resources.getString(2131951978)
            else
                resources.getString(2131951972)
        } else if (missingStripeElements.isNotEmpty() && missingShapeElements.isEmpty()
                && missingSymbolElements.isNotEmpty()) {
            message = if (missingStripeElements.contains(DesignElement.STRIPES_BORDER_COLOR))
                resources.getString(2131951979)
            else
                resources.getString(2131951973)
        } else if (missingStripeElements.isEmpty() && missingShapeElements.isNotEmpty()
                && missingSymbolElements.isNotEmpty()) {
            message = resources.getString(2131951976)
        } else if (missingStripeElements.isNotEmpty() && missingShapeElements.isNotEmpty()
                && missingSymbolElements.isNotEmpty()) {
            message = if (missingStripeElements.contains(DesignElement.STRIPES_BORDER_COLOR))
                resources.getString(2131951980)
            else
                resources.getString(2131951974)
        }
        // The same hint string is appended after whichever message was chosen.
        val hint = resources.getString(2131951967)
        ViewFinder.showMessage(this, "$message $hint")
    }

    /**
     * Copies the game state into binding.ralmeNix: the flag, the symbol switch, the ok ticks, the
     * wrong crosses and the solved image, then refreshes once. onCreate calls it during setup, and
     * onResume calls it when the shown flag differs from game.flag.
     */
    fun refreshEditor() {
        // Avoid a validation and redraw for each single change.
        binding.ralmeNix.autoUpdateControl = false

        // A game without a flag shows a new FlagDesign(), and in that case symbols default to
        // enabled.
        binding.ralmeNix.flag = game.flag ?: FlagDesign()

        binding.ralmeNix.areSymbolsEnabled = game.flag?.symbolsEnabled ?: true

        // Tick marks for ok flag items -----------
        val editor = binding.ralmeNix
        // While the game runs, each tick mirrors membership of its category in activeCategories.
        if (!game.isFinished) {
            editor.setMainDesignOk(game.activeCategories.contains(DesignElement.MAIN_DESIGN))
            editor.setStripesTypeOk(game.activeCategories.contains(DesignElement.STRIPES_TYPE))
            editor.setStripeCountOk(game.activeCategories.contains(DesignElement.STRIPE_COUNT))
            editor.setStripesProportionOk(game.activeCategories.contains(DesignElement.STRIPES_PROPORTION))
            // The stripe color ticks are rebuilt from an empty list, using every category whose
            // colorIndex is not -1.
            editor.stripeColorsOk = ArrayList()
            for (sco in game.activeCategories
                    .filter { it.colorIndex != -1 }
                    .map { it.colorIndex })
                editor.stripeColorsOk = editor.stripeColorsOk.plusAbsent(sco)
            editor.setStripesBorderColorOk(game.activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR))
            editor.setFrontShapeOk(game.activeCategories.contains(DesignElement.FRONT_SHAPE))
            editor.setFrontShapeColorOk(game.activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR))
            editor.setFrontShapeBorderColorOk(game.activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR))
            editor.setBackShapeOk(game.activeCategories.contains(DesignElement.BACK_SHAPE))
            editor.setBackShapeColorOk(game.activeCategories.contains(DesignElement.BACK_SHAPE_COLOR))
            editor.setBackShapeBorderColorOk(game.activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR))
            // Each category with a symbolIndex other than -1 ticks that slot in the list matching
            // its kind: type, position, color or border color.
            for (symbolElement in game.activeCategories.filter { it.symbolIndex != -1 }) {
                val symbolIndex = symbolElement.symbolIndex
                if (symbolElement.isSymbol())
                    editor.symbolTypesOk = editor.symbolTypesOk.plusAbsent(symbolIndex)
                else if (symbolElement.isSymbolPosition())
                    editor.symbolPositionsOk = editor.symbolPositionsOk.plusAbsent(symbolIndex)
                else if (symbolElement.isSymbolColor())
                    editor.symbolColorsOk = editor.symbolColorsOk.plusAbsent(symbolIndex)
                else if (symbolElement.isSymbolBorderColor())
                    editor.symbolBorderColorsOk = editor.symbolBorderColorsOk.plusAbsent(symbolIndex)
            }

        } else { // Solved game: everything is ok.
            editor.setMainDesignOk(true)
            editor.setStripesTypeOk(true)
            editor.setStripeCountOk(true)
            editor.setStripesProportionOk(true)
            // A solved game ticks all 14 stripe indices, 0 to 13, the same range that
            // copyMissingAttributes walks.
            editor.stripeColorsOk = (0 until 14).toList()
            editor.setStripesBorderColorOk(true)
            editor.setFrontShapeOk(true)
            editor.setFrontShapeColorOk(true)
            editor.setFrontShapeBorderColorOk(true)
            editor.setBackShapeOk(true)
            editor.setBackShapeColorOk(true)
            editor.setBackShapeBorderColorOk(true)
            // With symbols enabled, all 5 slots of each symbol list are ticked. Otherwise the
            // symbol ticks follow activeCategories, as in the unfinished case.
            if (this.game.flag?.symbolsEnabled == true) {
                editor.symbolTypesOk = (0 until 5).toList()
                editor.symbolPositionsOk = (0 until 5).toList()
                editor.symbolColorsOk = (0 until 5).toList()
                editor.symbolBorderColorsOk = (0 until 5).toList()
            } else
                for (symbolElement in game.activeCategories.filter { it.symbolIndex != -1 }) {
                    val symbolIndex = symbolElement.symbolIndex
                    if (symbolElement.isSymbol())
                        editor.symbolTypesOk = editor.symbolTypesOk.plusAbsent(symbolIndex)
                    else if (symbolElement.isSymbolPosition())
                        editor.symbolPositionsOk = editor.symbolPositionsOk.plusAbsent(symbolIndex)
                    else if (symbolElement.isSymbolColor())
                        editor.symbolColorsOk = editor.symbolColorsOk.plusAbsent(symbolIndex)
                    else if (symbolElement.isSymbolBorderColor())
                        editor.symbolBorderColorsOk = editor.symbolBorderColorsOk.plusAbsent(symbolIndex)
                }
        }

        // Cross marks for wrong flag items -----------
        val wrongEditor = binding.ralmeNix
        // A running game shows its own wrong sets. A failure while assigning them is only logged.
        if (!game.isFinished) {
            try {
                wrongEditor.wrongMainDesigns = game.wrongMainDesigns
                wrongEditor.wrongStripesTypes = game.wrongStripeTypes
                wrongEditor.wrongStripeCounts = game.wrongStripeCounts
                wrongEditor.wrongStripesProportions = game.wrongProportions
                wrongEditor.wrongStripeColors = game.wrongStripeColors
                wrongEditor.wrongStripesBorderColors = game.wrongStripesBorderColors
                wrongEditor.wrongFrontShapes = game.wrongFrontShapes
                wrongEditor.wrongFrontShapeColors = game.wrongFrontShapeColors
                wrongEditor.wrongFrontShapeBorderColors = game.wrongFrontShapeBorderColors
                wrongEditor.wrongBackShapes = game.wrongBackShapes
                wrongEditor.wrongBackShapeColors = game.wrongBackShapeColors
                wrongEditor.wrongBackShapeBorderColors = game.wrongBackShapeBorderColors
                wrongEditor.wrongSymbolTypes = game.wrongSymbols
                wrongEditor.wrongSymbolPositions = game.wrongSymbolPositions
                wrongEditor.wrongSymbolColors = game.wrongSymbolColors
                wrongEditor.wrongSymbolBorderColors = game.wrongSymbolBorderColors
            } catch (e: Exception) {
                AppLog.warning("TerritoryGameActiv.",
                        "Error crossing out wrong stripes, shapes, symbols and colors. Not all wrong flag items might be crossed out.",
                        e) { _, _ -> }
            }
        } else {
            // A solved game shows empty sets, so no crosses appear. The exception is the symbol
            // crosses, which stay when symbols are disabled.
            wrongEditor.wrongMainDesigns = LinkedHashSet()
            wrongEditor.wrongStripesTypes = LinkedHashSet()
            wrongEditor.wrongStripeCounts = LinkedHashSet()
            wrongEditor.wrongStripesProportions = LinkedHashSet()
            wrongEditor.wrongStripeColors = LinkedHashSet()
            wrongEditor.wrongStripesBorderColors = LinkedHashSet()
            wrongEditor.wrongFrontShapes = LinkedHashSet()
            wrongEditor.wrongFrontShapeColors = LinkedHashSet()
            wrongEditor.wrongFrontShapeBorderColors = LinkedHashSet()
            wrongEditor.wrongBackShapes = LinkedHashSet()
            wrongEditor.wrongBackShapeColors = LinkedHashSet()
            wrongEditor.wrongBackShapeBorderColors = LinkedHashSet()
            // Cross out no symbol items
            if (this.game.flag?.symbolsEnabled == true) {
                wrongEditor.wrongSymbolTypes = LinkedHashSet()
                wrongEditor.wrongSymbolPositions = LinkedHashSet()
                wrongEditor.wrongSymbolColors = LinkedHashSet()
                wrongEditor.wrongSymbolBorderColors = LinkedHashSet()
            } else {
                wrongEditor.wrongSymbolTypes = game.wrongSymbols
                wrongEditor.wrongSymbolPositions = game.wrongSymbolPositions
                wrongEditor.wrongSymbolColors = game.wrongSymbolColors
                wrongEditor.wrongSymbolBorderColors = game.wrongSymbolBorderColors
            }
        }

        // Flag image of the solved game -----------
        if (game.isFinished) {
            // The solved image is keyed by territory.title. A running game sets null, so no image
            // is shown.
            binding.ralmeNix.optionalFlagImageUid = territory.title
        } else
            binding.ralmeNix.optionalFlagImageUid = null

        // refreshUi runs while autoUpdateControl is still false, and only afterwards are automatic
        // updates switched back on.
        binding.ralmeNix.refreshUi()

        binding.ralmeNix.autoUpdateControl = true
    }

    /**
     * Loads the game given in the intent, restoring its candidates and marks.
     */
    override fun onCreate(icicle: Bundle?) {
        AppLog.debug("TerritoryGameActiv.", "Activity creation started.")
        // super.onCreate runs first, so the base activity is set up before the game is loaded.
        super.onCreate(icicle)

        // If finish() was already requested during super.onCreate, nothing is loaded.
        if (isFinishing)
            return

        // Every check below throws GameException. The catch at the end shows its message and
        // finishes the activity, so a failed load never reaches the editor setup.
        try {
            // A missing intent, extras bundle or key yields 0L, which is treated the same as an
            // explicit id of 0.
            val gameId = intent?.extras?.getLong("com.dalsalor.drawtheflag.intent.extra.GameId")
                    ?: 0L
            if (gameId == 0L) {
                AppLog.error("TerritoryGameActiv.", "Tried to start territory game id=0.") { _, _ -> }
                throw GameException(resources.getString(2131951852))
            }
            if (player.games.none { it.id == gameId }) {
                val m = "Game id=$gameId doesn't belong to player's games."
                AppLog.error("TerritoryGameActiv.", m) { _, _ -> }
                throw GameException(resources.getString(2131951828, gameId))
            }
            // first{} cannot throw here, because the none{} check above has already proved that a
            // match exists.
            game = player.games.first { it.id == gameId }

            // Only the two territory game types are accepted, and any other type ends the load.
            if (game.type != GameType.TERRITORY_GAME
                    && game.type != GameType.TERRITORY_PLAY_GAME) {
                val m = "Type of territory game id=$gameId is invalid: ${game.type}."
                AppLog.error("TerritoryGameActiv.", m) { _, _ -> }
                throw GameException(resources.getString(2131951834, gameId))
            }

            val gameTerritory = game.territory
            if (gameTerritory == null) {
                val m = "Game id=$gameId has no territory associated."
                AppLog.error("TerritoryGameActiv.", m) { _, _ -> }
                throw GameException(resources.getString(2131951831, gameId))
            }
            // territory is assigned before the items and map checks, so it is set even when those
            // checks fail.
            territory = gameTerritory

            if (gameTerritory.items.isEmpty()) {
                val m = "Territory id=${gameTerritory.id} (${gameTerritory.name}) of game id=$gameId has no flags."
                AppLog.error("TerritoryGameActiv.", m) { _, _ -> }
                throw GameException(resources.getString(2131951894, gameTerritory.id))
            }

            val map = gameTerritory.map
            if (map == null) {
                val m = "Game id=$gameId has no map associated."
                AppLog.error("TerritoryGameActiv.", m) { _, _ -> }
                throw GameException(resources.getString(2131951829, gameId))
            }

            Log.i("TerritoryGameActiv.",
                    "Started game id=${game.id} of territory id=${gameTerritory.id} (${gameTerritory.name})")
            AppLog.logMemoryInfo()
            AppLog.setActivityName("TerritoryGameActiv.")
            AppLog.setGameInfo(game)

            // With a single symbol, a guessed symbol category applies to every symbol slot.
            if (game.flag?.symbols?.size == 1) {
                // Example: a one-symbol flag with SYMBOL confirmed gets the per-slot type category
                // for all 5 slots, so the per-slot checks treat every slot as confirmed.
                if (game.activeCategories.contains(DesignElement.SYMBOL))
                    for (i in 0 until 5)
                        game.activeCategories.add(FlagValueResolver.symbolFromId(i))
                if (game.activeCategories.contains(DesignElement.SYMBOL_POSITION))
                    for (i in 0 until 5)
                        game.activeCategories.add(FlagValueResolver.symbolPositionFromId(i))
                if (game.activeCategories.contains(DesignElement.SYMBOL_COLOR))
                    for (i in 0 until 5)
                        game.activeCategories.add(FlagValueResolver.symbolColorFromId(i))
                if (game.activeCategories.contains(DesignElement.SYMBOL_BORDER_COLOR))
                    for (i in 0 until 5)
                        game.activeCategories.add(FlagValueResolver.symbolBorderColorFromId(i))
            }
            // Pads the flag to 5 symbol slots with default Symbol() entries, the slot count that
            // narrowCandidates and refreshEditor use. This runs after the single-symbol check,
            // which needs the original size.
            game.flag?.symbols?.let { while (it.size < 5) it.add(Symbol()) }

            // Candidates are computed only for unfinished games; for finished ones candidateFlags
            // keeps its current value.
            if (!game.isFinished) {
                // getRightFlags can throw FlagSaveException, and recovery then makes two attempts
                // to rebuild the state from the stored steps. candidates receives the result of
                // the last getRightFlags call that succeeds, and any exception other than
                // FlagSaveException passes through.
                val candidates: List<FlagDesign> = try {
                    game.getRightFlags()
                } catch (f: FlagSaveException) {
                    Log.i("TerritoryGameActiv.", "${f.message}. Trying to recover (1st attempt).")

                    // Rebuild the guess and the marks by replaying the previous flags.
                    val alignedQuestionFlag = EnumConverters.createCustomFlag(
                            game.flag ?: FlagDesign(), game.flag?.flagId ?: 0L)
                    // Each step goes through createCustomFlag. A step without a custom flag
                    // becomes an empty FlagDesign with flag id 0 and symbols disabled.
                    val alignedHintedSteps = game.steps.map {
                        EnumConverters.createCustomFlag(it.customFlag ?: FlagDesign(),
                                it.customFlag?.flagId ?: 0L,
                                it.customFlag?.symbolsEnabled ?: false)
                    }
                    // guessedCategories is the snapshot for copyMissingAttributes. Before each
                    // step it receives the categories confirmed so far, so only what that step
                    // confirms is copied.
                    val guessedCategories = ArrayList<DesignElement>()
                    // Categories and wrong marks are cleared so the replay starts from the full
                    // set of right flags.
                    game.activeCategories.clear()
                    game.clearWrongMarks()
                    candidateFlags = game.getRightFlags()
                    // The steps are replayed in stored order: narrow, mark, then copy the newly
                    // confirmed attributes into the rebuilt guess and into every later step.
                    // Example with three steps: what step 0 confirms is copied to the guess and to
                    // steps 1 and 2.
                    for ((index, step) in alignedHintedSteps.withIndex()) {
                        guessedCategories.addAll(game.activeCategories)
                        narrowCandidates(step)
                        markWrongItems(step)
                        copyMissingAttributes(step, guessedCategories, game.activeCategories, alignedQuestionFlag)
                        for (i in index + 1 until alignedHintedSteps.size)
                            copyMissingAttributes(step, guessedCategories, game.activeCategories,
                                    alignedHintedSteps[i])
                    }
                    // game.flag is replaced by the rebuilt guess before the hints are applied
                    // again.
                    game.flag = alignedQuestionFlag

                    try {
                        // Each hint is applied again against the first right flag, and a final
                        // getRightFlags call checks the result.
                        for (h in game.hints)
                            game.applyHint(h, game.getRightFlags()[0])
                        game.getRightFlags()
                    } catch (f2: FlagSaveException) {
                        // The second attempt replays only narrowing and marking from the raw step
                        // flags, without rebuilding any flag.
                        Log.i("TerritoryGameActiv.", f2.message + ". Trying to recover (2nd attempt).")

                        game.activeCategories.clear()
                        game.clearWrongMarks()
                        candidateFlags = game.getRightFlags()
                        for (step in game.steps) {
                            step.customFlag?.let {
                                narrowCandidates(it)
                                markWrongItems(it)
                            }
                        }

                        try {
                            game.getRightFlags()
                        } catch (f3: FlagSaveException) {
                            val m = f3.message + ". Recovery attempts didn't work."
                            AppLog.error("TerritoryGameActiv.", m, f3) { _, _ -> }
                            // f3.element names the category that failed. A stripe color element,
                            // whose colorIndex is not -1, gets one formatted string with its
                            // index; any other element is mapped by ordinal, with a default string
                            // for the rest.
                            val element = f3.element
                            // Message by the element's position in DesignElement.
                            val errorMessage = if (element.colorIndex == -1)
                                when (element.ordinal) {
                                    1 -> resources.getString(2131951880)
                                    2 -> resources.getString(2131951885)
                                    3 -> resources.getString(2131951882)
                                    4 -> resources.getString(2131951884)
                                    19 -> resources.getString(2131951883)
                                    33 -> resources.getString(2131951887)
                                    35 -> resources.getString(2131951886)
                                    29 -> resources.getString(2131951888)
                                    30 -> resources.getString(2131951889)
                                    21 -> resources.getString(2131951879)
                                    22 -> resources.getString(2131951878)
                                    23 -> resources.getString(2131951877)
                                    25 -> resources.getString(2131951875)
                                    26 -> resources.getString(2131951874)
                                    27 -> resources.getString(2131951873)
                                    else -> resources.getString(2131951876)
                                }
                            else
                                resources.getString(2131951881, f3.element.colorIndex)
                            throw GameException(errorMessage)
                        }
                    }
                }
                // candidateFlags takes a mutable copy of candidates, replacing whatever the replay
                // left in it.
                candidateFlags = candidates.toMutableList()
            }

            // Previous flags are listed directly when the steps are already loaded. They are
            // loaded in the background when there are tries but no steps, and hidden when there
            // are no tries.
            if (game.tries > 0) {
                if (game.steps.isNotEmpty())
                    loadPreviousFlags()
                else {
                    binding.ralmeNix.arePreviousFlagsVisible = false
                    binding.ralmeNix.setPreviousFlagsProgressVisible(true)

                    // The steps are read from the database in the background, then listed (which
                    // hides the progress view again).
                    LooperTaskRunner(MethodReferenceAdapter(this, 10), MethodReferenceAdapter(this, 11))
                            .execute(this.game)
                }
            } else
                binding.ralmeNix.arePreviousFlagsVisible = false
            // Automatic updates stay off from here until refreshEditor switches them back on at
            // its end.
            binding.ralmeNix.autoUpdateControl = false

            // An unfinished game always runs with symbols enabled on its flag.
            if (!game.isFinished && game.flag?.symbolsEnabled != true) {
                game.flag?.symbolsEnabled = true
            }

            binding.ralmeNix.mapSet = map.mapSet
            binding.ralmeNix.flagExpanded = player.settings.flagExpanded
            // The label is trimmed, which also removes the space added in front of it.
            val soutName = (" " + EnumParser.getEntityLabelGendered(gameTerritory, 1, false, resources)).trim()
            val currentTerrSpanText = EnumParser.getPersonLabelWord(gameTerritory, 1, false, resources)
            val currentTerrSoutSpannedText = EnumParser.getLocalizedName(gameTerritory, 1, resources)
            // A narrow layout fills one title and one territory text and hides the first edit
            // text. A wide layout fills top and bottom copies and hides the second and third edit
            // texts. Every view is reached through ?., so a view missing from the layout is
            // skipped.
            if (!ViewFinder.isWide(this)) {
                binding.titleText?.visibility = View.VISIBLE
                binding.titleText?.text = resources.getString(2131951917, soutName)
                (binding.territoryText as TextView?)?.visibility = View.VISIBLE
                (binding.territoryText as TextView?)?.text = TerritorySpannableString(currentTerrSpanText,
                        currentTerrSoutSpannedText, gameTerritory.branch, theme)
                (binding.firstEditText as EditText?)?.visibility = View.GONE
            } else {
                binding.titleTextTop?.text = resources.getString(2131951917, soutName)
                (binding.titleTextBottom as TextView?)?.text = resources.getString(2131951917, soutName)
                (binding.territoryTextTop as TextView?)?.visibility = View.VISIBLE
                (binding.territoryTextBottom as TextView?)?.visibility = View.VISIBLE
                (binding.territoryTextTop as TextView?)?.text = TerritorySpannableString(currentTerrSpanText,
                        currentTerrSoutSpannedText, gameTerritory.branch, theme)
                (binding.territoryTextBottom as TextView?)?.text = TerritorySpannableString(currentTerrSpanText,
                        currentTerrSoutSpannedText, gameTerritory.branch, theme)
                (binding.secondEditText as EditText?)?.visibility = View.GONE
                (binding.thirdEditText as EditText?)?.visibility = View.GONE
            }

            // Ticks set by the first refreshEditor call are not animated; animation is switched on
            // only afterwards.
            binding.ralmeNix.setOkChangeAnimated(false)
            refreshEditor()
            binding.ralmeNix.setOkChangeAnimated(true)

            scrollView = binding.nestedScrollView
            // The listeners are attached only after the first refreshEditor call, so that initial
            // fill cannot trigger them.
            val flagChange = FunctionReferenceAdapter(this, 13)
            binding.ralmeNix.flagChangeListener = { flagChange() }
            val checkButtonClick = FunctionReferenceAdapter(this, 14)
            binding.ralmeNix.checkButtonClickListener = { checkButtonClick() }

        } catch (ex: GameException) {
            // The message is the exception text followed by a fixed string, and finish() then
            // closes the activity.
            ViewFinder.showMessage(this, ex.message +
                    " " + resources.getString(2131951895))
            finish()
        }
    }

    /**
     * Brings the editor and the previous flags up to date with the game.
     */
    final override fun onResume() {
        super.onResume()
        // The editor is refreshed only when its flag differs in design from game.flag, which skips
        // a full redraw when nothing changed.
        if (hasBinding && hasGame
                && !FlagDesign.equalsDesign(binding.ralmeNix.flag, game.flag))
            refreshEditor()
        // A reload happens only when no background load is showing its progress view, steps exist,
        // and the shown list's size differs from the step count. Example: 3 steps with 2 shown
        // flags trigger a reload.
        if (hasBinding && hasGame
                && binding.ralmeNix.views.previousFlagsProgress.visibility != View.VISIBLE
                && game.steps.isNotEmpty()
                && binding.ralmeNix.previousFlags.size !=
                game.steps.size)
            loadPreviousFlags()
    }

    /**
     * The other territories of the map whose flags share the main design and the stripes type of
     * this territory's first flag, for the tip after the first wrong try.
     */
    private fun similarTerritories(): List<Territory> {
        // Uses the territory's first flag, and onCreate has already made sure items is not empty.
        // A territory without a map yields an empty list through orEmpty().
        val flag = territory.items.first()
        // Example: pages A (this territory), B, C, D, E, F, where B, D, E and F share the main
        // design and stripes type. The result is B, D, E, because take(3) keeps only the first
        // three in page order.
        return territory.map?.pages.orEmpty().filter { other ->
            other != territory && other.items.any { it.mainDesign == flag.mainDesign && it.stripesType == flag.stripesType }
        }.take(3)
    }

    /** The list of ticked indices with [index] added unless it holds it already. */
    private fun List<Int>.plusAbsent(index: Int): List<Int> = if (contains(index)) this else this + index
}
