/*
 * Keeps the state of one flag-guessing game and works out which of a territory's flags can still
 * be the answer. `applyHint` copies values from a reference flag into the player's flag. It also
 * adds design categories to `activeCategories` and adds values to the wrong-mark sets.
 * `getRightFlags` reads those same three pieces of state to filter the territory's flags, and
 * throws `FlagSaveException` when they leave no consistent candidate. `writeToParcel` writes the
 * scalar fields, the flag, the lists and the wrong-mark sets in one fixed order, with enums as
 * integer codes; `territoryMap`, `territory`, `mapSet` and `settings` are not written. `equals`
 * and `hashCode` read the collections in iteration order, and the companion factories build new
 * games of three types.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.world.ItemAttributes
import app.world.MapSet
import app.world.Territory
import app.design.Anchor
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SplitRatio
import app.design.Symbol
import errors.FlagSaveException
import app.parcel.ParcelCreator
import app.util.collections.addToCollection
import app.util.collections.copyToList
import app.util.collections.retainOnly
import app.util.EnumParser
import flags.model.FlagValueResolver
import org.threeten.bp.format.DateTimeFormatter
import app.model.Identifiable
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * A game session: the territory whose flag is worked on, the player's flag, the hints
 * used so far and the values marked as wrong per design category.
 *
 * Written to a [Parcel] field by field, see [writeToParcel].
 */
data class Game(
    override var id: Long = 0L,
    override var order: Int = 0,
    var seed: Long = 0L,
    var type: GameType = GameType.UNDEFINED,
    var createdAt: Long = 0L,
    var territoryMap: ItemAttributes? = null,
    var territoryId: Long = 0L,
    var territory: Territory? = null,
    var solution: ClockMark = ClockMark.now(),
    var guess: ClockMark? = null,
    /** Number of tries made so far. */
    var tries: Int = 0,
    var moves: Long = 0L,
    /** The player's flag. */
    var flag: CustomFlag? = null,
    /** Hints activated so far, in order of activation. */
    var hints: MutableList<HintType> = ArrayList(),
    var solvedHints: MutableList<HintType> = ArrayList(),
    var steps: ArrayList<PreviousFlag> = ArrayList(),
    /** Design categories of the player's flag that are known to be right. */
    var activeCategories: MutableList<DesignElement> = ArrayList(),
    /** Values marked as wrong per design category. */
    var wrongMainDesigns: MutableSet<MainDesign> = LinkedHashSet(),
    var wrongStripeTypes: MutableSet<DivisionType> = LinkedHashSet(),
    var wrongStripeCounts: MutableSet<Int> = LinkedHashSet(),
    var wrongProportions: MutableSet<SplitRatio> = LinkedHashSet(),
    var wrongStripeColors: MutableSet<Pair<Int, PaletteColor>> = LinkedHashSet(),
    var wrongStripesBorderColors: MutableSet<PaletteColor> = LinkedHashSet(),
    var wrongFrontShapes: MutableSet<FlagPattern> = LinkedHashSet(),
    var wrongFrontShapeColors: MutableSet<PaletteColor> = LinkedHashSet(),
    var wrongFrontShapeBorderColors: MutableSet<PaletteColor> = LinkedHashSet(),
    var wrongBackShapes: MutableSet<PatternStyle> = LinkedHashSet(),
    var wrongBackShapeColors: MutableSet<PaletteColor> = LinkedHashSet(),
    var wrongBackShapeBorderColors: MutableSet<PaletteColor> = LinkedHashSet(),
    var wrongSymbols: MutableSet<Pair<Int, Emblem>> = LinkedHashSet(),
    var wrongSymbolPositions: MutableSet<Pair<Int, Anchor>> = LinkedHashSet(),
    var wrongSymbolColors: MutableSet<Pair<Int, PaletteColor>> = LinkedHashSet(),
    var wrongSymbolBorderColors: MutableSet<Pair<Int, PaletteColor>> = LinkedHashSet(),
    var name: String? = null,
    var mapSetIndex: Int = 0,
    var mapSet: MapSet? = null,
    var startedAt: Long = 0L,
    var lastPlayedAt: Long = 0L,
    var settings: GameFolder? = null
) : Identifiable, Orderable, Parcelable {

    /** Whether [guess] is set. */
    val isFinished: Boolean
        get() = guess != null

    /**
     * Applies a hint to the player's flag and to the wrong marks, then records it in [hints].
     *
     * @param hintType The hint type to activate.
     * @param referenceFlag The target flag used to determine correct values for the hint.
     */
    fun applyHint(hintType: HintType, referenceFlag: FlagDesign) {
        // Every branch below reads and writes this design, copying values from `referenceFlag`
        // into it. `referenceFlag` itself is only read.
        val designToSolve: FlagDesign = flag ?: CustomFlag()

        // Each hint type changes only the parts of the design it covers. Types with no branch fall
        // into the empty `else` and are only recorded in `hints` at the end.
        when (hintType) {
            // Copies every plain design field and then the symbols by matched pairs. It then
            // activates every category that applies to the result, so `getRightFlags` afterwards
            // filters by all of them.
            HintType.REVEAL_FULL_FLAG -> {
                // `findSymbolMatches` pairs the player's symbols with the reference symbols, using
                // the active categories and the four symbol wrong-mark sets. Each pair read below
                // holds `symbol`, `reference` and, in the other symbol branches, `index`. A null
                // result means no pairing exists.
                val flagValuePairs = EnumParser.findSymbolMatches(designToSolve, referenceFlag,
                    activeCategories, this.wrongSymbols, this.wrongSymbolPositions, this.wrongSymbolColors,
                    this.wrongSymbolBorderColors, false)

                // The check comes before any field is assigned. A failed match therefore throws
                // with the design still unchanged, and the hint is not recorded.
                if (flagValuePairs == null) {
                    throw FlagSaveException(DesignElement.SYMBOL, "There're no possible symbol "
                        + "mappings for current and reference flag of game id=$id when activating hint $hintType")
                }

                designToSolve.mainDesign = referenceFlag.mainDesign
                designToSolve.stripesType = referenceFlag.stripesType
                designToSolve.stripeCount = referenceFlag.stripeCount
                designToSolve.stripesProportion = referenceFlag.stripesProportion
                designToSolve.stripeColors = copyToList(referenceFlag.stripeColors)
                designToSolve.stripesBorderColor = referenceFlag.stripesBorderColor
                designToSolve.frontShape = referenceFlag.frontShape
                designToSolve.frontShapeColor = referenceFlag.frontShapeColor
                designToSolve.frontShapeBorderColor = referenceFlag.frontShapeBorderColor
                designToSolve.backShape = referenceFlag.backShape
                designToSolve.backShapeColor = referenceFlag.backShapeColor
                designToSolve.backShapeBorderColor = referenceFlag.backShapeBorderColor

                // Replace all symbols of current flag with all symbols of reference flag
                for (flagValuePair in flagValuePairs) {
                    // A pair that holds a player symbol overwrites that symbol in place. Where the
                    // pair has no reference, the symbol is reset to `Emblem.none`, `Anchor.NONE`
                    // and `PaletteColor.NONE`. Surplus player symbols are therefore blanked, not
                    // removed from the list.
                    if (flagValuePair.symbol != null) {
                        val symbolToReplace = flagValuePair.symbol!!
                        val referenceSymbol = flagValuePair.reference
                        symbolToReplace.type = (referenceSymbol?.type ?: Emblem.none)
                        symbolToReplace.position = (referenceSymbol?.position ?: Anchor.NONE)
                        symbolToReplace.color = (referenceSymbol?.color ?: PaletteColor.NONE)
                        symbolToReplace.borderColor = (referenceSymbol?.borderColor ?: PaletteColor.NONE)
                    }
                    else if (flagValuePair.reference != null) {
                        // A reference symbol with no player counterpart is appended at the end of
                        // the player's symbol list as `copy()` of the reference symbol.
                        designToSolve.symbols.add(flagValuePair.reference!!.copy())
                    }
                }

                // From here on, categories go into `activeCategories` through `addToCollection`.
                // `getRightFlags` later keeps only territory flags whose value in each such
                // category equals the player's.
                addToCollection(activeCategories, DesignElement.MAIN_DESIGN)
                addToCollection(activeCategories, DesignElement.STRIPES_TYPE)

                // The stripe count becomes active only for simple stripe types. For other types
                // `getRightFlags` never filters by count.
                if (referenceFlag.stripesType.isSimple) {
                    addToCollection(activeCategories, DesignElement.STRIPE_COUNT)
                }

                addToCollection(activeCategories, DesignElement.STRIPES_PROPORTION)

                // One stripe-colour category is activated per index below the updated design's
                // `effectiveStripeCount`. With 3 effective stripes, for example, the loop adds
                // `stripeColorFromId(0)`, `(1)` and `(2)`.
                var i = 0
                val effectiveStripeCount = designToSolve.effectiveStripeCount

                while (i < effectiveStripeCount) {
                    addToCollection(activeCategories, FlagValueResolver.stripeColorFromId(i))
                    i++
                }

                addToCollection(activeCategories, DesignElement.STRIPES_BORDER_COLOR)
                addToCollection(activeCategories, DesignElement.FRONT_SHAPE)

                // The front-shape colour categories are activated only when the copied front shape
                // is not NONE. The same rule follows for the back shape.
                if (designToSolve.frontShape != FlagPattern.NONE) {
                    addToCollection(activeCategories, DesignElement.FRONT_SHAPE_COLOR)
                    addToCollection(activeCategories, DesignElement.FRONT_SHAPE_BORDER_COLOR)
                }

                addToCollection(activeCategories, DesignElement.BACK_SHAPE)

                if (designToSolve.backShape != PatternStyle.NONE) {
                    addToCollection(activeCategories, DesignElement.BACK_SHAPE_COLOR)
                    addToCollection(activeCategories, DesignElement.BACK_SHAPE_BORDER_COLOR)
                }

                addToCollection(activeCategories, DesignElement.SYMBOL)
                addToCollection(activeCategories, DesignElement.SYMBOL_POSITION)
                addToCollection(activeCategories, DesignElement.SYMBOL_COLOR)

                i = 0

                // Per-index symbol categories: each symbol at index i always gets
                // `symbolFromId(i)`. It gets a position category only when its type isn't
                // `Emblem.none`, and colour and border-colour categories only when its type is
                // colorable. A none symbol at index 2, for example, gets only `symbolFromId(2)`.
                for (symbol in designToSolve.symbols) {
                    addToCollection(activeCategories, FlagValueResolver.symbolFromId(i))

                    if (symbol.type != Emblem.none) {
                        addToCollection(activeCategories, FlagValueResolver.symbolPositionFromId(i))
                    }

                    if (symbol.type.colorable) {
                        addToCollection(activeCategories, FlagValueResolver.symbolColorFromId(i))
                        addToCollection(activeCategories, FlagValueResolver.symbolBorderColorFromId(i))
                    }

                    i++
                }
            }
            // Collects every colour the reference flag uses anywhere, then marks every other
            // palette colour as wrong in every colour category. The design and `activeCategories`
            // are left unchanged.
            HintType.SHOW_UNIQUE_FLAG_COLORS -> {
                // Starts from the stripe colours. Border colours equal to NONE are skipped, but a
                // shape's fill colour is added whenever that shape is not NONE.
                val wronglyUsableColors = referenceFlag.stripeColors.toMutableSet()

                if (referenceFlag.stripesBorderColor != PaletteColor.NONE) {
                    wronglyUsableColors.add(referenceFlag.stripesBorderColor)
                }

                if (referenceFlag.frontShape != FlagPattern.NONE) {
                    wronglyUsableColors.add(referenceFlag.frontShapeColor)

                    if (referenceFlag.frontShapeBorderColor != PaletteColor.NONE) {
                        wronglyUsableColors.add(referenceFlag.frontShapeBorderColor)
                    }
                }

                if (referenceFlag.backShape != PatternStyle.NONE) {
                    wronglyUsableColors.add(referenceFlag.backShapeColor)

                    if (referenceFlag.backShapeBorderColor != PaletteColor.NONE) {
                        wronglyUsableColors.add(referenceFlag.backShapeBorderColor)
                    }
                }

                // Symbols whose type is not colorable add no colours. For colorable ones the fill
                // colour is always added, and the border colour only when it isn't NONE.
                for (symbol in referenceFlag.symbols) {
                    if (!symbol.type.colorable)
                        continue

                    wronglyUsableColors.add(symbol.color)

                    if (symbol.borderColor != PaletteColor.NONE) {
                        wronglyUsableColors.add(symbol.borderColor)
                    }
                }

                // The palette comes from the game's map set, or from `MapSet.UNDEFINED` when
                // `mapSet` is null.
                val options = PaletteColor.getListForMapSet(mapSet ?: MapSet.UNDEFINED)
                // `unusedColors` is the palette minus the used colours minus NONE, so NONE is
                // never marked wrong. With palette {NONE, X, Y, Z} and used colours {X}, for
                // example, Y and Z are marked.
                val unusedColors = options.subtract(wronglyUsableColors.toSet()) - PaletteColor.NONE

                for (paletteColor in unusedColors) {
                    // Each unused colour is marked for every stripe index 0 to 13 and every symbol
                    // index 0 to 4. This happens whatever the player's current stripe or symbol
                    // count is.
                    for (i in 0 until 14) {
                        wrongStripeColors.add(Pair(i, paletteColor))
                    }

                    wrongStripesBorderColors.add(paletteColor)

                    wrongFrontShapeColors.add(paletteColor)
                    wrongFrontShapeBorderColors.add(paletteColor)

                    wrongBackShapeColors.add(paletteColor)
                    wrongBackShapeBorderColors.add(paletteColor)

                    for (j in 0 until 5) {
                        wrongSymbolColors.add(Pair(j, paletteColor))
                        wrongSymbolBorderColors.add(Pair(j, paletteColor))
                    }
                }
            }
            // Reveals only the main design and activates its category. Stripe fields are touched
            // only when they conflict with the new main design.
            HintType.SOLVE_MAIN_DESIGN -> {
                designToSolve.mainDesign = referenceFlag.mainDesign

                // If the new main design's `allowedStripeTypes` lacks the player's current stripes
                // type, the type falls back to `DivisionType.NONE`. The count is then set to that
                // type's own `stripeCount`, and `makeStripeCountReset` runs.
                if (!designToSolve.mainDesign.allowedStripeTypes.contains(designToSolve.stripesType)) {
                    designToSolve.stripesType = DivisionType.NONE
                    designToSolve.stripeCount = designToSolve.stripesType.stripeCount
                    designToSolve.makeStripeCountReset()
                }

                addToCollection(activeCategories, DesignElement.MAIN_DESIGN)
            }
            // Reveals the stripes type, then adjusts the count to fit it. Main designs that can't
            // carry this type are marked wrong.
            HintType.SOLVE_STRIPES_TYPE -> {
                designToSolve.stripesType = referenceFlag.stripesType

                // For simple types the player's count is kept but clamped into 2 to 14, so 1
                // becomes 2 and 20 becomes 14. For other types the count is the reference type's
                // fixed `stripeCount`, followed by `makeStripeCountReset`.
                if (designToSolve.stripesType.isSimple) {
                    if (designToSolve.stripeCount < 2) {
                        designToSolve.stripeCount = 2
                    }
                    else if (designToSolve.stripeCount > 14) {
                        designToSolve.stripeCount = 14
                    }
                }
                else {
                    designToSolve.stripeCount = referenceFlag.stripesType.stripeCount
                    designToSolve.makeStripeCountReset()
                }

                addToCollection(activeCategories, DesignElement.STRIPES_TYPE)

                // Every main design whose `allowedStripeTypes` does not contain the revealed type
                // is added to `wrongMainDesigns`.
                for (possibleTypeC in MainDesign.values()) {
                    if (!possibleTypeC.allowedStripeTypes.contains(designToSolve.stripesType)) {
                        this.wrongMainDesigns.add(possibleTypeC)
                    }
                }
            }
            // The count is revealed only when the reference type is simple. In that case every
            // non-simple stripe type is marked wrong, and so is every main design that allows no
            // simple type.
            HintType.SOLVE_STRIPE_COUNT -> {
                if (referenceFlag.stripesType.isSimple) {
                    designToSolve.stripeCount = referenceFlag.stripeCount
                    addToCollection(activeCategories, DesignElement.STRIPE_COUNT)

                    for (type in DivisionType.values()) {
                        if (type.isSimple) {
                            continue
                        }

                        wrongStripeTypes.add(type)
                    }

                    for (mainDesign in MainDesign.values()) {
                        if (!mainDesign.allowedStripeTypes.any { it.isSimple }) {
                            wrongMainDesigns.add(mainDesign)
                        }
                    }
                }
                else {
                    // Otherwise the count doesn't apply to the reference flag. Every count from 2
                    // to 14 and every simple type are marked wrong, but nothing is set on the
                    // design and no category is activated.
                    for (wrongStripeCount in 2..14) {
                        this.wrongStripeCounts.add(wrongStripeCount)
                    }

                    for (type in DivisionType.values()) {
                        if (!type.isSimple) {
                            continue
                        }

                        wrongStripeTypes.add(type)
                    }
                }
            }
            // The proportion is always copied. What follows depends on whether it is `UNDEFINED`
            // and whether the reference type is simple. In the two mixed cases nothing beyond the
            // copy happens, and the proportion category stays inactive.
            HintType.SOLVE_STRIPES_PROPORTION -> {
                designToSolve.stripesProportion = referenceFlag.stripesProportion

                // Undefined proportion with a non-simple reference type: every `SplitRatio` and
                // every simple stripe type are marked wrong, and no category is activated.
                if (designToSolve.stripesProportion == SplitRatio.UNDEFINED && !referenceFlag.stripesType.isSimple) {
                    for (splitRatio in SplitRatio.values()) {
                        this.wrongProportions.add(splitRatio)
                    }

                    for (type in DivisionType.values()) {
                        if (!type.isSimple) {
                            continue
                        }

                        wrongStripeTypes.add(type)
                    }
                }
                else if (designToSolve.stripesProportion != SplitRatio.UNDEFINED && referenceFlag.stripesType.isSimple) {
                    // Defined proportion with a simple reference type: non-simple types and main
                    // designs that allow no simple type are marked wrong. The proportion category
                    // then becomes active.
                    for (type in DivisionType.values()) {
                        if (type.isSimple) {
                            continue
                        }

                        wrongStripeTypes.add(type)
                    }

                    for (mainDesign in MainDesign.values()) {
                        if (!mainDesign.allowedStripeTypes.any { it.isSimple }) {
                            wrongMainDesigns.add(mainDesign)
                        }
                    }

                    // For any defined proportion other than EQUAL, the reference stripe count is
                    // revealed and activated as well. EQUAL leaves the player's count untouched.
                    if (designToSolve.stripesProportion != SplitRatio.EQUAL) {
                        designToSolve.stripeCount = referenceFlag.stripeCount
                        addToCollection(activeCategories, DesignElement.STRIPE_COUNT)
                    }

                    addToCollection(activeCategories, DesignElement.STRIPES_PROPORTION)
                }
            }
            // Copies all stripe colours and the stripes border colour, then calls
            // `makeStripeCountReset`. It activates one category per index below the reference
            // flag's `effectiveStripeCount`, plus the border-colour category.
            HintType.SOLVE_STRIPE_COLORS -> {
                designToSolve.stripeColors = copyToList(referenceFlag.stripeColors)
                designToSolve.stripesBorderColor = referenceFlag.stripesBorderColor

                designToSolve.makeStripeCountReset()

                for (i in 0 until referenceFlag.effectiveStripeCount) {
                    val stripeColorElement = FlagValueResolver.stripeColorFromId(i)

                    // Indices for which `stripeColorFromId` returns `DesignElement.NONE` get no
                    // category. This keeps NONE out of `activeCategories`.
                    if (stripeColorElement != DesignElement.NONE) {
                        addToCollection(activeCategories, stripeColorElement)
                    }
                }

                addToCollection(activeCategories, DesignElement.STRIPES_BORDER_COLOR)
            }
            // A narrower form of the full-colour hint that only looks at stripes. Palette colours
            // that appear neither among the stripe colours nor as the stripes border (when that
            // border isn't NONE) are marked wrong. The marks go on stripe indices 0 to 13 and on
            // the stripes border.
            HintType.SHOW_UNIQUE_STRIPE_COLORS -> {
                val stripeColors = referenceFlag.stripeColors
                val colorsInUse = (if (referenceFlag.stripesBorderColor != PaletteColor.NONE)
                    stripeColors + referenceFlag.stripesBorderColor else stripeColors).distinct()
                // NONE is removed from the palette before the subtraction, so it is never marked.
                // With palette {X, Y, Z, W}, stripes X and Y and border Z, for example, only W is
                // marked: 14 stripe pairs plus one border entry.
                val paletteColors = PaletteColor.getListForMapSet(mapSet ?: MapSet.UNDEFINED) - PaletteColor.NONE
                val remainingColors = paletteColors.subtract(colorsInUse.toSet())

                for (completeRightColor in remainingColors) {
                    for (i in 0 until 14) {
                        wrongStripeColors.add(Pair(i, completeRightColor))
                    }

                    wrongStripesBorderColors.add(completeRightColor)
                }
            }
            // Only the shape type is revealed. The front-shape colours keep whatever the player
            // had set.
            HintType.SOLVE_FRONT_SHAPE -> {
                designToSolve.frontShape = referenceFlag.frontShape
                addToCollection(activeCategories, DesignElement.FRONT_SHAPE)
            }
            // Copies both front-shape colours. Which categories become active depends on whether
            // the reference flag has a front shape at all.
            HintType.SOLVE_FRONT_SHAPE_COLORS -> {
                designToSolve.frontShapeColor = referenceFlag.frontShapeColor
                designToSolve.frontShapeBorderColor = referenceFlag.frontShapeBorderColor

                // A reference without a front shape also sets the player's shape to NONE. In that
                // case the FRONT_SHAPE category is activated instead of the two colour categories.
                if (referenceFlag.frontShape == FlagPattern.NONE) {
                    designToSolve.frontShape = referenceFlag.frontShape
                }

                // A reference that does have a front shape activates both colour categories and
                // marks NONE as a wrong front shape. The shape type itself is left as the player
                // set it.
                if (referenceFlag.frontShape != FlagPattern.NONE) {
                    addToCollection(activeCategories, DesignElement.FRONT_SHAPE_COLOR)
                    addToCollection(activeCategories, DesignElement.FRONT_SHAPE_BORDER_COLOR)

                    wrongFrontShapes.add(FlagPattern.NONE)
                }
                else {
                    addToCollection(activeCategories, DesignElement.FRONT_SHAPE)
                }
            }
            // Only the back-shape type is revealed. Its colours keep whatever the player had set.
            HintType.SOLVE_BACK_SHAPE -> {
                designToSolve.backShape = referenceFlag.backShape
                addToCollection(activeCategories, DesignElement.BACK_SHAPE)
            }
            // Works like the front-shape colour hint: both back-shape colours are copied. A
            // reference without a back shape sets the shape to NONE and activates BACK_SHAPE.
            // Otherwise both colour categories are activated and NONE is marked as a wrong back
            // shape.
            HintType.SOLVE_BACK_SHAPE_COLORS -> {
                designToSolve.backShapeColor = referenceFlag.backShapeColor
                designToSolve.backShapeBorderColor = referenceFlag.backShapeBorderColor

                if (referenceFlag.backShape == PatternStyle.NONE) {
                    designToSolve.backShape = referenceFlag.backShape
                }

                if (referenceFlag.backShape != PatternStyle.NONE) {
                    addToCollection(activeCategories, DesignElement.BACK_SHAPE_COLOR)
                    addToCollection(activeCategories, DesignElement.BACK_SHAPE_BORDER_COLOR)

                    wrongBackShapes.add(PatternStyle.NONE)
                }
                else {
                    addToCollection(activeCategories, DesignElement.BACK_SHAPE)
                }
            }
            // Reveals only symbol types. Positions and colours are left to `resetInvalidParts` on
            // each symbol.
            HintType.SOLVE_SYMBOLS -> {
                val flagValuePairs = EnumParser.findSymbolMatches(designToSolve, referenceFlag,
                    activeCategories, this.wrongSymbols, this.wrongSymbolPositions, this.wrongSymbolColors,
                    this.wrongSymbolBorderColors, false)

                if (flagValuePairs == null) {
                    throw FlagSaveException(DesignElement.SYMBOL, "There're no possible symbol "
                        + "mappings for current and reference flag of game id=$id when activating hint $hintType")
                }

                addToCollection(activeCategories, DesignElement.SYMBOL)

                // A pair with both a player symbol and an index takes the reference type, or
                // `Emblem.none` when there is no reference, and activates `symbolFromId(index)`.
                // An unmatched reference symbol becomes a new `Symbol` at index `symbols.size`.
                // With 2 player symbols, for example, it is added at index 2 and activates
                // `symbolFromId(2)`.
                for (flagValuePair in flagValuePairs) {
                    val symbolToReplace = flagValuePair.symbol
                    val referenceSymbol = flagValuePair.reference
                    val symbolIndex = flagValuePair.index

                    if (symbolToReplace != null && symbolIndex != null) {
                        symbolToReplace.type = (referenceSymbol?.type ?: Emblem.none)
                        symbolToReplace.resetInvalidParts()

                        addToCollection(activeCategories, FlagValueResolver.symbolFromId(symbolIndex))
                    }
                    else if (referenceSymbol != null) {
                        val newSymbol = Symbol(type = referenceSymbol.type)
                        val indexOfSymbol = designToSolve.symbols.size

                        newSymbol.resetInvalidParts()

                        designToSolve.symbols.add(newSymbol)
                        addToCollection(activeCategories, FlagValueResolver.symbolFromId(indexOfSymbol))
                    }
                }
            }
            // Reveals symbol positions through the same pairing. SYMBOL_POSITION is always
            // activated.
            HintType.SOLVE_SYMBOL_POSITIONS -> {
                val flagValuePairs = EnumParser.findSymbolMatches(designToSolve, referenceFlag,
                    activeCategories, this.wrongSymbols, this.wrongSymbolPositions, this.wrongSymbolColors,
                    this.wrongSymbolBorderColors, false)

                if (flagValuePairs == null) {
                    throw FlagSaveException(DesignElement.SYMBOL, "There're no possible symbol "
                        + "mappings for current and reference flag of game id=$id when activating hint $hintType")
                }

                addToCollection(activeCategories, DesignElement.SYMBOL_POSITION)

                // With no reference symbols, SYMBOL is activated too, because every matched player
                // symbol gets the none type below.
                if (referenceFlag.symbols.isEmpty()) {
                    addToCollection(activeCategories, DesignElement.SYMBOL)
                }

                for (flagValuePair in flagValuePairs) {
                    val symbolToReplace = flagValuePair.symbol
                    val existingSymbol = flagValuePair.symbol
                    val referenceSymbol = flagValuePair.reference
                    val symbolIndex = flagValuePair.index

                    // Matched symbols take the reference position, or `Anchor.NONE` when
                    // unmatched, and then run `resetInvalidParts`.
                    if (symbolToReplace != null && symbolIndex != null) {
                        symbolToReplace.position = (referenceSymbol?.position ?: Anchor.NONE)
                        existingSymbol!!.resetInvalidParts()

                        // With a reference, the per-index position category is activated.
                        // `Emblem.none` is marked wrong at that index, because the reference has a
                        // real symbol there. Without one, the type becomes none and the per-index
                        // symbol category is activated instead.
                        if (referenceSymbol != null) {
                            addToCollection(activeCategories, FlagValueResolver.symbolPositionFromId(symbolIndex))

                            wrongSymbols.add(Pair(symbolIndex, Emblem.none))
                        } else {
                            // Set symbol type to none for current symbol
                            existingSymbol.type = Emblem.none
                            addToCollection(activeCategories, FlagValueResolver.symbolFromId(symbolIndex))
                        }
                    }
                    else if (referenceSymbol != null) {
                        // An unmatched reference symbol is appended as a new `Symbol` with only
                        // its position set, at index `symbols.size`. Its per-index position
                        // category is activated.
                        val newSymbol = Symbol(position = referenceSymbol.position)
                        val indexOfSymbol = designToSolve.symbols.size

                        newSymbol.resetInvalidParts()

                        designToSolve.symbols.add(newSymbol)
                        addToCollection(activeCategories, FlagValueResolver.symbolPositionFromId(indexOfSymbol))
                    }
                }
            }
            // Reveals symbol colours. Both colour categories are always activated, and SYMBOL is
            // activated too when the reference has no symbols. Each pair then gets colours and
            // type wrong-marks that depend on whether the reference type is colorable.
            HintType.SOLVE_SYMBOL_COLORS -> {
                val flagValuePairs = EnumParser.findSymbolMatches(designToSolve, referenceFlag,
                    activeCategories, this.wrongSymbols, this.wrongSymbolPositions, this.wrongSymbolColors,
                    this.wrongSymbolBorderColors, false)

                if (flagValuePairs == null) {
                    throw FlagSaveException(DesignElement.SYMBOL, "There're no possible symbol "
                        + "mappings for current and reference flag of game id=$id when activating hint $hintType")
                }

                addToCollection(activeCategories, DesignElement.SYMBOL_COLOR)
                addToCollection(activeCategories, DesignElement.SYMBOL_BORDER_COLOR)

                if (referenceFlag.symbols.isEmpty()) {
                    addToCollection(activeCategories, DesignElement.SYMBOL)
                }

                for (flagValuePair in flagValuePairs) {
                    val symbolToReplace = flagValuePair.symbol
                    val existingSymbol = flagValuePair.symbol
                    val referenceSymbol = flagValuePair.reference
                    val symbolIndex = flagValuePair.index

                    if (symbolToReplace != null && symbolIndex != null) {
                        // Reference type not colorable: colours are copied, and their categories
                        // activated, only when the player's symbol is also non-colorable. In every
                        // case each palette colour except NONE is marked wrong for both colour
                        // sets at this index. Every colorable type, plus none, is marked as a
                        // wrong symbol type there.
                        if (referenceSymbol != null) {
                            if (!referenceSymbol.type.colorable) {
                                if (!existingSymbol!!.type.colorable) {
                                    existingSymbol.color = referenceSymbol.color
                                    existingSymbol.borderColor = referenceSymbol.borderColor

                                    addToCollection(activeCategories, FlagValueResolver.symbolColorFromId(symbolIndex))
                                    addToCollection(activeCategories, FlagValueResolver.symbolBorderColorFromId(symbolIndex))
                                }

                                for (symbolColor in PaletteColor.getListForMapSet(mapSet ?: MapSet.UNDEFINED) - PaletteColor.NONE) {
                                    wrongSymbolColors.add(Pair(symbolIndex, symbolColor))
                                    wrongSymbolBorderColors.add(Pair(symbolIndex, symbolColor))
                                }

                                for (symbolType in Emblem.getListForMapSet(mapSet ?: MapSet.UNDEFINED)
                                        .filter { it.colorable } + Emblem.none) {
                                    wrongSymbols.add(Pair(symbolIndex, symbolType))
                                }
                            }
                            else {
                                // Reference type colorable: colours are copied and both per-index
                                // colour categories are activated. Every non-colorable type, plus
                                // none, is marked as a wrong type at this index.
                                existingSymbol!!.color = referenceSymbol.color
                                existingSymbol.borderColor = referenceSymbol.borderColor

                                addToCollection(activeCategories, FlagValueResolver.symbolColorFromId(symbolIndex))
                                addToCollection(activeCategories, FlagValueResolver.symbolBorderColorFromId(symbolIndex))

                                for (symbolType in Emblem.getListForMapSet(mapSet ?: MapSet.UNDEFINED)
                                        .filter { !it.colorable } + Emblem.none) {
                                    wrongSymbols.add(Pair(symbolIndex, symbolType))
                                }
                            }
                        } else {
                            // Set symbol type to none for current symbol
                            symbolToReplace.type = Emblem.none
                            // No reference for this symbol: its type and both colours are cleared,
                            // and its per-index symbol category is activated.
                            existingSymbol!!.color = PaletteColor.NONE
                            existingSymbol.borderColor = PaletteColor.NONE

                            addToCollection(activeCategories, FlagValueResolver.symbolFromId(symbolIndex))
                        }

                        // `resetInvalidParts` runs after every matched case, once type and colours
                        // are final.
                        existingSymbol!!.resetInvalidParts()
                    }
                    else if (referenceSymbol != null) {
                        // An unmatched reference symbol becomes a new `Symbol` with only the
                        // reference colours, at index `symbols.size`. It gets the same wrong marks
                        // as a matched symbol. Its colour categories are activated even when the
                        // reference type is not colorable.
                        val color = referenceSymbol.color
                        val borderColor = referenceSymbol.borderColor
                        val newSymbol = Symbol(color = color, borderColor = borderColor)
                        val indexOfSymbol = designToSolve.symbols.size

                        if (!referenceSymbol.type.colorable) {
                            addToCollection(activeCategories, FlagValueResolver.symbolColorFromId(indexOfSymbol))
                            addToCollection(activeCategories, FlagValueResolver.symbolBorderColorFromId(indexOfSymbol))

                            for (symbolColor in PaletteColor.getListForMapSet(mapSet ?: MapSet.UNDEFINED) - PaletteColor.NONE) {
                                wrongSymbolColors.add(Pair(indexOfSymbol, symbolColor))
                                wrongSymbolBorderColors.add(Pair(indexOfSymbol, symbolColor))
                            }

                            for (symbolType in Emblem.getListForMapSet(mapSet ?: MapSet.UNDEFINED)
                                    .filter { it.colorable } + Emblem.none) {
                                wrongSymbols.add(Pair(indexOfSymbol, symbolType))
                            }
                        }
                        else {
                            addToCollection(activeCategories, FlagValueResolver.symbolColorFromId(indexOfSymbol))
                            addToCollection(activeCategories, FlagValueResolver.symbolBorderColorFromId(indexOfSymbol))

                            for (symbolType in Emblem.getListForMapSet(mapSet ?: MapSet.UNDEFINED)
                                    .filter { !it.colorable } + Emblem.none) {
                                wrongSymbols.add(Pair(indexOfSymbol, symbolType))
                            }
                        }

                        newSymbol.resetInvalidParts()

                        designToSolve.symbols.add(newSymbol)
                    }
                }
            }
            // Combined hints call `applyHint` again for each part. Each inner call records its own
            // type through `addToCollection` before this combined type is recorded below.
            HintType.SOLVE_SHAPE_TYPES -> {
                applyHint(HintType.SOLVE_FRONT_SHAPE, referenceFlag)
                applyHint(HintType.SOLVE_BACK_SHAPE, referenceFlag)
            }
            HintType.SOLVE_SHAPE_COLORS -> {
                applyHint(HintType.SOLVE_FRONT_SHAPE_COLORS, referenceFlag)
                applyHint(HintType.SOLVE_BACK_SHAPE_COLORS, referenceFlag)
            }
            else -> {
            }
        }

        // The hint is recorded only after its branch completes. A `FlagSaveException` thrown above
        // skips this, so a failed hint does not reach `hints`.
        addToCollection(hints, hintType)
    }

    // Orders by the `order` field alone. Ids and every other field are ignored.
    override fun compareTo(other: Orderable): Int {
        return order.compareTo(other.order)
    }

    // Returns 0: the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Clears all wrong-mark sets, resetting per-category feedback across all design categories.
     */
    fun clearWrongMarks() {
        // Only the sixteen wrong-mark sets are cleared. The design, `hints`, `solvedHints` and
        // `activeCategories` stay as they are.
        wrongMainDesigns.clear()
        wrongStripeTypes.clear()
        wrongStripeCounts.clear()
        wrongProportions.clear()
        wrongStripeColors.clear()
        wrongStripesBorderColors.clear()
        wrongFrontShapes.clear()
        wrongFrontShapeColors.clear()
        wrongFrontShapeBorderColors.clear()
        wrongBackShapes.clear()
        wrongBackShapeColors.clear()
        wrongBackShapeBorderColors.clear()
        wrongSymbols.clear()
        wrongSymbolPositions.clear()
        wrongSymbolColors.clear()
        wrongSymbolBorderColors.clear()
    }

    // Lists and sets are compared as arrays, so element order counts. Two `LinkedHashSet`s holding
    // the same values inserted in different orders compare unequal. `territoryMap`, `territory`,
    // `mapSet` and `settings` are not compared.
    override fun equals(other: Any?) : Boolean {
        if (other == null || other !is Game) {
            return false
        }

        return this.id == other.id
                && this.seed == other.seed
                && this.type == other.type
                && this.createdAt == other.createdAt
                && this.territoryId == other.territoryId
                && this.solution == other.solution
                && this.guess == other.guess
                && this.tries == other.tries
                && this.moves == other.moves
                && this.flag == other.flag
                && this.hints.toTypedArray().contentEquals(other.hints.toTypedArray())
                && this.solvedHints.toTypedArray().contentEquals(other.solvedHints.toTypedArray())
                && this.steps.toTypedArray().contentEquals(other.steps.toTypedArray())
                && this.activeCategories.toTypedArray().contentEquals(other.activeCategories.toTypedArray())
                && this.wrongMainDesigns.toTypedArray().contentEquals(other.wrongMainDesigns.toTypedArray())
                && this.wrongStripeTypes.toTypedArray().contentEquals(other.wrongStripeTypes.toTypedArray())
                && this.wrongStripeCounts.toTypedArray().contentEquals(other.wrongStripeCounts.toTypedArray())
                && this.wrongProportions.toTypedArray().contentEquals(other.wrongProportions.toTypedArray())
                && this.wrongStripeColors.toTypedArray().contentEquals(other.wrongStripeColors.toTypedArray())
                && this.wrongStripesBorderColors.toTypedArray().contentEquals(other.wrongStripesBorderColors.toTypedArray())
                && this.wrongFrontShapes.toTypedArray().contentEquals(other.wrongFrontShapes.toTypedArray())
                && this.wrongFrontShapeColors.toTypedArray().contentEquals(other.wrongFrontShapeColors.toTypedArray())
                && this.wrongFrontShapeBorderColors.toTypedArray().contentEquals(
                    other.wrongFrontShapeBorderColors.toTypedArray())
                && this.wrongBackShapes.toTypedArray().contentEquals(other.wrongBackShapes.toTypedArray())
                && this.wrongBackShapeColors.toTypedArray().contentEquals(other.wrongBackShapeColors.toTypedArray())
                && this.wrongBackShapeBorderColors.toTypedArray().contentEquals(
                    other.wrongBackShapeBorderColors.toTypedArray())
                && this.wrongSymbols.toTypedArray().contentEquals(other.wrongSymbols.toTypedArray())
                && this.wrongSymbolPositions.toTypedArray().contentEquals(other.wrongSymbolPositions.toTypedArray())
                && this.wrongSymbolColors.toTypedArray().contentEquals(other.wrongSymbolColors.toTypedArray())
                && this.wrongSymbolBorderColors.toTypedArray().contentEquals(other.wrongSymbolBorderColors.toTypedArray())
                && this.name == other.name
                && this.order == other.order
                && this.mapSetIndex == other.mapSetIndex
                && this.startedAt == other.startedAt
                && this.lastPlayedAt == other.lastPlayedAt
    }

    // The result is a plain Int sum that wraps on overflow. Long fields enter truncated by
    // `toInt()`. Each collection entry is its code or hash times its 1-based position. For
    // example, `hints` with codes 3 and 5 adds 3×1 + 5×2 = 13, while the reverse order adds 5 + 6
    // = 11.
    override fun hashCode() : Int {
        // Collection entries are weighted by their position
        return id.toInt() + seed.toInt() + type.code + createdAt.toInt() + territoryId.toInt() +
                solution.hashCode() + (guess?.hashCode() ?: 0) + moves.toInt() + (flag?.hashCode() ?: 0) +
                hints.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                solvedHints.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                steps.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                activeCategories.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongMainDesigns.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongStripeTypes.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongStripeCounts.mapIndexed { index, value -> value * (index + 1) }.sum() +
                wrongProportions.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongStripeColors.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                wrongStripesBorderColors.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongFrontShapes.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongFrontShapeColors.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongFrontShapeBorderColors.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongBackShapes.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongBackShapeColors.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongBackShapeBorderColors.mapIndexed { index, value -> value.code * (index + 1) }.sum() +
                wrongSymbols.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                wrongSymbolPositions.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                wrongSymbolColors.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                wrongSymbolBorderColors.mapIndexed { index, value -> value.hashCode() * (index + 1) }.sum() +
                tries + (name?.hashCode() ?: 0) + order + mapSetIndex + startedAt.toInt() + lastPlayedAt.toInt()
    }

    /**
     * Returns the flags of the territory that still match the player's flag in all active
     * design categories.
     *
     * @return Filtered list of matching FlagDesigns.
     * @throws FlagSaveException if no flag matches a category, or all remaining values of a category are marked as wrong.
     */
    fun getRightFlags(): List<FlagDesign> {
        // A null `territory` throws `IllegalArgumentException`, not `FlagSaveException`. The local
        // shadow makes the value non-null for the code below.
        val territory = territory
                ?: throw IllegalArgumentException("territory is null")

        // `possibleFlags` starts from all of `territory.items`. It is narrowed with `retainOnly`
        // after each active-category check.
        val possibleFlags = copyToList(territory.items)

        // Narrow the possible flags down by each active category of the player's flag
        val designToSolve = flag

        // With a null player flag, neither the filtering nor the wrong-mark checks run, and every
        // territory flag is returned.
        if (designToSolve != null) {
            // Each active category keeps only flags whose value equals the player's. The order is
            // main design, stripes type, count, proportion, stripe colours, stripes border, front
            // shape and colours, back shape and colours, then symbols. An empty match throws
            // instead of narrowing the list to nothing.
            if (activeCategories.contains(DesignElement.MAIN_DESIGN)) {
                val possibleRightMainDesigns =
                        possibleFlags.filter { it.mainDesign == designToSolve.mainDesign }

                if (possibleRightMainDesigns.isEmpty()) {
                    throw FlagSaveException(DesignElement.MAIN_DESIGN,
                        "Right main design of game id=$id, ${designToSolve.mainDesign}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightMainDesigns)
            }

            if (activeCategories.contains(DesignElement.STRIPES_TYPE)) {
                val possibleRightStripeTypes =
                        possibleFlags.filter { it.stripesType == designToSolve.stripesType }

                if (possibleRightStripeTypes.isEmpty()) {
                    throw FlagSaveException(DesignElement.STRIPES_TYPE,
                        "Right stripes type of game id=$id, ${designToSolve.stripesType}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightStripeTypes)
            }

            if (activeCategories.contains(DesignElement.STRIPE_COUNT)) {
                val possibleRightStripeCounts =
                        possibleFlags.filter { it.stripeCount == designToSolve.stripeCount }

                if (possibleRightStripeCounts.isEmpty()) {
                    throw FlagSaveException(DesignElement.STRIPE_COUNT,
                        "Right stripe count of game id=$id, ${designToSolve.stripeCount}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightStripeCounts)
            }

            if (activeCategories.contains(DesignElement.STRIPES_PROPORTION)) {
                val possibleRightProportions =
                        possibleFlags.filter { it.stripesProportion == designToSolve.stripesProportion }

                if (possibleRightProportions.isEmpty()) {
                    throw FlagSaveException(DesignElement.STRIPES_PROPORTION,
                        "Right stripes proportion of game id=$id, ${designToSolve.stripesProportion}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightProportions)
            }

            // Stripe-colour categories are the active elements whose `colorIndex` isn't -1. At
            // index i a flag passes if it has at most i effective stripes, or if its colour at i
            // equals the player's. At index 3, for example, a 3-stripe flag always passes.
            for (activeStripeIndex in activeCategories.filter { it.colorIndex != -1 }.map { it.colorIndex }) {
                val possibleRightStripeColors = possibleFlags.filter {
                    it.effectiveStripeCount <= activeStripeIndex ||
                            (it.stripeColors.size > activeStripeIndex &&
                                it.stripeColors[activeStripeIndex] == designToSolve.stripeColors[activeStripeIndex])
                }

                if (possibleRightStripeColors.isEmpty()) {
                    throw FlagSaveException(FlagValueResolver.stripeColorFromId(activeStripeIndex),
                        "Right color of stripe #$activeStripeIndex of game id=$id, " +
                            "${designToSolve.stripeColors[activeStripeIndex]}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightStripeColors)
            }

            if (activeCategories.contains(DesignElement.STRIPES_BORDER_COLOR)) {
                val possibleRightStripesBorderColors =
                        possibleFlags.filter { it.stripesBorderColor == designToSolve.stripesBorderColor }

                if (possibleRightStripesBorderColors.isEmpty()) {
                    throw FlagSaveException(DesignElement.STRIPES_BORDER_COLOR,
                        "Right stripes border color of game id=$id, ${designToSolve.stripesBorderColor}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightStripesBorderColors)
            }

            if (activeCategories.contains(DesignElement.FRONT_SHAPE)) {
                val possibleRightFrontShapes =
                        possibleFlags.filter { it.frontShape == designToSolve.frontShape }

                if (possibleRightFrontShapes.isEmpty()) {
                    throw FlagSaveException(DesignElement.FRONT_SHAPE,
                        "Right front shape of game id=$id, ${designToSolve.frontShape}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightFrontShapes)
            }

            if (activeCategories.contains(DesignElement.FRONT_SHAPE_COLOR)) {
                val possibleRightFrontShapeColors =
                        possibleFlags.filter { it.frontShapeColor == designToSolve.frontShapeColor }

                if (possibleRightFrontShapeColors.isEmpty()) {
                    throw FlagSaveException(DesignElement.FRONT_SHAPE_COLOR,
                        "Right front shape color of game id=$id, ${designToSolve.frontShapeColor}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightFrontShapeColors)
            }

            if (activeCategories.contains(DesignElement.FRONT_SHAPE_BORDER_COLOR)) {
                val possibleRightFrontShapeBorderColors =
                        possibleFlags.filter { it.frontShapeBorderColor == designToSolve.frontShapeBorderColor }

                if (possibleRightFrontShapeBorderColors.isEmpty()) {
                    throw FlagSaveException(DesignElement.FRONT_SHAPE_BORDER_COLOR,
                        "Right front shape border color of game id=$id, ${designToSolve.frontShapeBorderColor}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightFrontShapeBorderColors)
            }

            if (activeCategories.contains(DesignElement.BACK_SHAPE)) {
                val possibleRightBackShapes =
                        possibleFlags.filter { it.backShape == designToSolve.backShape }

                if (possibleRightBackShapes.isEmpty()) {
                    throw FlagSaveException(DesignElement.BACK_SHAPE,
                        "Right back shape of game id=$id, ${designToSolve.backShape}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightBackShapes)
            }

            if (activeCategories.contains(DesignElement.BACK_SHAPE_COLOR)) {
                val possibleRightBackShapeColors =
                        possibleFlags.filter { it.backShapeColor == designToSolve.backShapeColor }

                if (possibleRightBackShapeColors.isEmpty()) {
                    throw FlagSaveException(DesignElement.BACK_SHAPE_COLOR,
                        "Right back shape color of game id=$id, ${designToSolve.backShapeColor}, " +
                            "doesn't match any of the possible right flags")
                }

                retainOnly(possibleFlags, possibleRightBackShapeColors)
            }

            if (activeCategories.contains(DesignElement.BACK_SHAPE_BORDER_COLOR)) {
                val possibleRightBackShapeBorderColors =
                        possibleFlags.filter { it.backShapeBorderColor == designToSolve.backShapeBorderColor }

                if (possibleRightBackShapeBorderColors.isEmpty()) {
                    throw FlagSaveException(DesignElement.BACK_SHAPE_BORDER_COLOR,
                        "Right back shape border color of game id=$id, ${designToSolve.backShapeBorderColor}, " +
                            "doesn't match any of the possible right flags.")
                }

                retainOnly(possibleFlags, possibleRightBackShapeBorderColors)
            }

            // All symbol checks happen in one `matchesFlagDesign` pass per flag, using the active
            // categories and the four symbol wrong-mark sets. The last argument is true when the
            // player has fewer than 5 symbols.
            val possibleRightSymbols = possibleFlags.filter {
                EnumParser.matchesFlagDesign(designToSolve, it, activeCategories,
                    this.wrongSymbols, this.wrongSymbolPositions, this.wrongSymbolColors,
                    this.wrongSymbolBorderColors, designToSolve.symbols.size < 5)
            }

            if (possibleRightSymbols.isEmpty()) {
                throw FlagSaveException(DesignElement.SYMBOL,
                    "Right symbols of game id=$id, ${designToSolve.symbols.joinToString(",")}, " +
                        "don't match any of the possible right flags")
            }

            retainOnly(possibleFlags, possibleRightSymbols)

            // Each category must keep at least one value of a possible flag that isn't marked as wrong
            val wrongMainDesigns = this.wrongMainDesigns

            // `containsAll` over the remaining flags' values throws only when every such value is
            // marked. With remaining main designs {X, Y}, wrong set {X, Y, Z} throws but {X} alone
            // passes.
            if (wrongMainDesigns.containsAll(possibleFlags.map { it.mainDesign })) {
                throw FlagSaveException(DesignElement.MAIN_DESIGN, "All main designs of possible right flags of game id=$id are marked as wrong")
            }

            val wrongStripeTypes = this.wrongStripeTypes

            if (wrongStripeTypes.containsAll(possibleFlags.map { it.stripesType })) {
                throw FlagSaveException(DesignElement.STRIPES_TYPE, "All stripes types of possible right flags of game id=$id are marked as wrong")
            }

            val wrongStripeCounts = this.wrongStripeCounts

            // The stripe-count check runs only when every remaining flag has a simple stripes
            // type. Otherwise counts don't apply to all candidates, and their marks are not
            // checked.
            if ((possibleFlags.isEmpty() || possibleFlags.all { it.stripesType.isSimple })
                    && wrongStripeCounts.containsAll(possibleFlags.map { it.stripeCount })) {
                throw FlagSaveException(DesignElement.STRIPE_COUNT, "All stripe counts of possible right flags of game id=$id are marked as wrong")
            }

            val wrongProportions = this.wrongProportions

            // Proportions are checked only when every remaining flag has `hasSymmetricStripes`.
            if ((possibleFlags.isEmpty() || possibleFlags.all { it.hasSymmetricStripes })
                    && wrongProportions.containsAll(possibleFlags.map { it.stripesProportion })) {
                throw FlagSaveException(DesignElement.STRIPES_PROPORTION, "All stripes proportions of possible right flags of game id=$id are marked as wrong")
            }

            // For each stripe index from 0 to 13, the check is skipped when any remaining flag has
            // no stripe there. Otherwise it throws when the marks at that index cover every
            // remaining colour. At index 1, with colours A and B, {(1,A)} passes but {(1,A),(1,B)}
            // throws.
            for (activeStripeIndex in 0 until 14) {
                if (possibleFlags.any { it.effectiveStripeCount <= activeStripeIndex }) {
                    continue
                }

                val wrongStripeColors = this.wrongStripeColors.filter { it.first == activeStripeIndex }.map { it.second }
                val possibleRightColors = possibleFlags.mapNotNull { it.stripeColors.getOrNull(activeStripeIndex) }

                if (wrongStripeColors.containsAll(possibleRightColors)) {
                    throw FlagSaveException(FlagValueResolver.stripeColorFromId(activeStripeIndex), "All stripe #$activeStripeIndex colors of possible right flags of game id=$id are marked as wrong")
                }
            }

            val wrongStripesBorderColors = this.wrongStripesBorderColors

            // The stripes border is checked only when every remaining flag `hasStripes`.
            if ((possibleFlags.isEmpty() || possibleFlags.all { it.hasStripes })
                    && wrongStripesBorderColors.containsAll(possibleFlags.map { it.stripesBorderColor })) {
                throw FlagSaveException(DesignElement.STRIPES_BORDER_COLOR, "All stripes border colors of possible right flags of game id=$id are marked as wrong")
            }

            val wrongFrontShapes = this.wrongFrontShapes

            if (wrongFrontShapes.containsAll(possibleFlags.map { it.frontShape })) {
                throw FlagSaveException(DesignElement.FRONT_SHAPE, "All front shapes of possible right flags of game id=$id are marked as wrong")
            }

            val wrongFrontShapeColors = this.wrongFrontShapeColors

            // Front-shape colours, and the border colour below, are checked only when no remaining
            // flag has NONE as its front shape. The back-shape colours follow the same rule with
            // `PatternStyle.NONE`.
            if ((possibleFlags.isEmpty() || possibleFlags.none { it.frontShape == FlagPattern.NONE })
                    && wrongFrontShapeColors.containsAll(possibleFlags.map { it.frontShapeColor })) {
                throw FlagSaveException(DesignElement.FRONT_SHAPE_COLOR, "All front shape colors of possible right flags of game id=$id are marked as wrong")
            }

            val wrongFrontShapeBorderColors = this.wrongFrontShapeBorderColors

            if ((possibleFlags.isEmpty() || possibleFlags.none { it.frontShape == FlagPattern.NONE })
                    && wrongFrontShapeBorderColors.containsAll(possibleFlags.map { it.frontShapeBorderColor })) {
                throw FlagSaveException(DesignElement.FRONT_SHAPE_BORDER_COLOR, "All front shape border colors of possible right flags of game id=$id are marked as wrong")
            }

            val wrongBackShapes = this.wrongBackShapes

            if (wrongBackShapes.containsAll(possibleFlags.map { it.backShape })) {
                throw FlagSaveException(DesignElement.BACK_SHAPE, "All back shapes of possible right flags of game id=$id are marked as wrong")
            }

            val wrongBackShapeColors = this.wrongBackShapeColors

            if ((possibleFlags.isEmpty() || possibleFlags.none { it.backShape == PatternStyle.NONE })
                    && wrongBackShapeColors.containsAll(possibleFlags.map { it.backShapeColor })) {
                throw FlagSaveException(DesignElement.BACK_SHAPE_COLOR, "All back shape colors of possible right flags of game id=$id are marked as wrong")
            }

            val wrongBackShapeBorderColors = this.wrongBackShapeBorderColors

            if ((possibleFlags.isEmpty() || possibleFlags.none { it.backShape == PatternStyle.NONE })
                    && wrongBackShapeBorderColors.containsAll(possibleFlags.map { it.backShapeBorderColor })) {
                throw FlagSaveException(DesignElement.BACK_SHAPE_BORDER_COLOR, "All back shape border colors of possible right flags of game id=$id are marked as wrong")
            }
        }

        // The list returned has passed every active-category filter, and every applicable category
        // still has at least one unmarked value.
        return possibleFlags
    }

    // The field order and write types here form the parcel layout. The creator that reads it must
    // consume exactly the same sequence of longs, ints, strings and arrays.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(seed)
        // `type` is written as its integer code, so reading depends on those codes staying stable.
        dest.writeInt(type.code)
        dest.writeLong(createdAt)
        dest.writeLong(territoryId)

        // Both clock marks are formatted with `stringCodec`. A null `guess` is written as a null
        // string.
        dest.writeString(solution.format(stringCodec))
        dest.writeString(guess?.format(stringCodec))

        dest.writeInt(tries)
        dest.writeLong(moves)

        // The player's flag is written with `writeParcelable` and flags 0; a null flag is allowed
        // here.
        dest.writeParcelable(flag, 0)

        // Enum values are written as their codes
        val hintsTypes: MutableList<Int> = ArrayList(hints.size)

        for (type in hints) {
            hintsTypes.add(type.code)
        }
        dest.writeIntArray(hintsTypes.toIntArray())

        val solvedHintsTypes: MutableList<Int> = ArrayList(solvedHints.size)

        for (type in solvedHints) {
            solvedHintsTypes.add(type.code)
        }
        dest.writeIntArray(solvedHintsTypes.toIntArray())

        // `steps` is written with `writeTypedList`, so the elements write themselves through their
        // own `writeToParcel`.
        dest.writeTypedList(steps)

        val activeCategories: MutableList<Int> = ArrayList(this.activeCategories.size)

        for (type in this.activeCategories) {
            activeCategories.add(type.code)
        }
        dest.writeIntArray(activeCategories.toIntArray())

        val wrongMainDesigns: MutableList<Int> = ArrayList(this.wrongMainDesigns.size)

        for (type in this.wrongMainDesigns) {
            wrongMainDesigns.add(type.code)
        }
        dest.writeIntArray(wrongMainDesigns.toIntArray())

        val wrongStripeTypes: MutableList<Int> = ArrayList(this.wrongStripeTypes.size)

        for (type in this.wrongStripeTypes) {
            wrongStripeTypes.add(type.code)
        }
        dest.writeIntArray(wrongStripeTypes.toIntArray())
        // The wrong counts are already Ints and are written directly as an int array, with no code
        // mapping.
        dest.writeIntArray(this.wrongStripeCounts.toIntArray())

        val wrongProportions: MutableList<Int> = ArrayList(this.wrongProportions.size)

        for (type in this.wrongProportions) {
            wrongProportions.add(type.code)
        }
        dest.writeIntArray(wrongProportions.toIntArray())

        // Pairs are written as a count followed by index and code of each entry
        dest.writeInt(this.wrongStripeColors.size)

        for ((first, second) in this.wrongStripeColors) {
            dest.writeInt(first)
            dest.writeInt(second.code)
        }

        val stripesBorderColors: MutableList<Int> = ArrayList(this.wrongStripesBorderColors.size)

        for (color in this.wrongStripesBorderColors) {
            stripesBorderColors.add(color.code)
        }
        dest.writeIntArray(stripesBorderColors.toIntArray())

        val wrongFrontShapes: MutableList<Int> = ArrayList(this.wrongFrontShapes.size)

        for (type in this.wrongFrontShapes) {
            wrongFrontShapes.add(type.code)
        }
        dest.writeIntArray(wrongFrontShapes.toIntArray())

        val frontShapeColors: MutableList<Int> = ArrayList(this.wrongFrontShapeColors.size)

        for (color in this.wrongFrontShapeColors) {
            frontShapeColors.add(color.code)
        }
        dest.writeIntArray(frontShapeColors.toIntArray())

        val frontShapeBorderColors: MutableList<Int> = ArrayList(this.wrongFrontShapeBorderColors.size)

        for (color in this.wrongFrontShapeBorderColors) {
            frontShapeBorderColors.add(color.code)
        }
        dest.writeIntArray(frontShapeBorderColors.toIntArray())

        val wrongBackShapes: MutableList<Int> = ArrayList(this.wrongBackShapes.size)

        for (type in this.wrongBackShapes) {
            wrongBackShapes.add(type.code)
        }
        dest.writeIntArray(wrongBackShapes.toIntArray())

        val backShapeColors: MutableList<Int> = ArrayList(this.wrongBackShapeColors.size)

        for (color in this.wrongBackShapeColors) {
            backShapeColors.add(color.code)
        }
        dest.writeIntArray(backShapeColors.toIntArray())

        val backShapeBorderColors: MutableList<Int> = ArrayList(this.wrongBackShapeBorderColors.size)

        for (color in this.wrongBackShapeBorderColors) {
            backShapeBorderColors.add(color.code)
        }
        dest.writeIntArray(backShapeBorderColors.toIntArray())

        // The four symbol pair sets use the same layout as the stripe colours: a count, then index
        // and code for each entry.
        dest.writeInt(this.wrongSymbols.size)

        for ((first, second) in this.wrongSymbols) {
            dest.writeInt(first)
            dest.writeInt(second.code)
        }

        dest.writeInt(this.wrongSymbolPositions.size)

        for ((first, second) in this.wrongSymbolPositions) {
            dest.writeInt(first)
            dest.writeInt(second.code)
        }

        dest.writeInt(this.wrongSymbolColors.size)

        for ((first, second) in this.wrongSymbolColors) {
            dest.writeInt(first)
            dest.writeInt(second.code)
        }

        dest.writeInt(this.wrongSymbolBorderColors.size)

        for ((first, second) in this.wrongSymbolBorderColors) {
            dest.writeInt(first)
            dest.writeInt(second.code)
        }

        // Last come `name` (possibly null), `order`, `mapSetIndex` and the two timestamps.
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeInt(mapSetIndex)
        dest.writeLong(startedAt)
        dest.writeLong(lastPlayedAt)
    }

    /**
     * Returns a human-readable summary of this game for debugging and logging.
     *
     * @return Description string including game ID and, depending on the type, territory, map set, name or tries.
     */
    override fun toString(): String {
        // The text differs by game type. Types without a branch show only the id.
        return when(type) {
            // When `territory` isn't loaded, the stored `territoryId` is shown in its place. The
            // map-set branch falls back to `mapSetIndex` in the same way.
            GameType.TERRITORY_GAME -> "Game Id=$id, Territory=${territory?.toString() ?: territoryId}, Guess Mode, Tries=$tries"
            GameType.UNKNOWN_TERRITORY_GAME -> "Game Id=$id, MapSet=${mapSet?.toString() ?: mapSetIndex}, Tries=$tries"
            GameType.INVENTED_FLAG_GAME -> "Game Id=$id, Name=$name"
            GameType.DELETED_INVENTED_FLAG_GAME -> "Game Id=$id, Name=$name (DELETED)"
            GameType.RESETTED_TERRITORY_GAME -> "Game Id=$id, Territory=${territory?.toString() ?: territoryId}, Tries=$tries (RESETTED)"
            GameType.TERRITORY_PLAY_GAME -> "Game Id=$id, Territory=${territory?.toString() ?: territoryId}, Play Mode, Tries=$tries"
            else -> "Game Id=$id"
        }
    }

    // `createTerritoryGame` stores the map's id in `createdAt` and sets `startedAt` to -1.
    // `createInventedGame` sets `order` to one more than the highest order among the player's
    // games whose `lastPlayedAt` equals the folder id, or 0 when none exist. Orders 0 and 2, for
    // example, give 3.
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Game> = ParcelCreator(11)

        /** Formats [solution] and [guess] as strings for the parcel. */
        @JvmField
        val stringCodec: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        /** A new, unsaved game of the player for the territory of the map; its time isn't tracked. */
        @JvmStatic
        fun createTerritoryGame(player: Player, map: ItemAttributes, territory: Territory): Game =
            Game(seed = player.id, type = GameType.TERRITORY_GAME, createdAt = map.id, territoryMap = map,
                territoryId = territory.id, territory = territory, flag = CustomFlag(),
                mapSetIndex = map.mapSet.id, mapSet = map.mapSet, startedAt = -1L)

        /** A new, unsaved draw-any-flag game of the player for the map set. */
        @JvmStatic
        fun createUnknownGame(player: Player, mapSet: MapSet): Game =
            Game(seed = player.id, type = GameType.UNKNOWN_TERRITORY_GAME, flag = CustomFlag(),
                mapSetIndex = mapSet.id, mapSet = mapSet)

        /** A new invented game of the player, last in the folder, with an empty flag. */
        @JvmStatic
        fun createInventedGame(player: Player, folder: GameFolder): Game = Game(
            order = (player.games.filter { it.lastPlayedAt == folder.id }.maxOfOrNull { it.order } ?: -1) + 1,
            seed = player.id, type = GameType.INVENTED_FLAG_GAME, flag = CustomFlag(),
            lastPlayedAt = folder.id, settings = folder
        )
    }
}
