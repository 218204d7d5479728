/*
 * Converts the game and design types to the ints and strings the database stores, and back again.
 * A collection becomes its ids joined with commas, a pair becomes a first/id item joined the same
 * way, and a date uses the shared ISO formatter. Each parse function splits on commas, turns every
 * item into an Int or Long and resolves it with FlagValueResolver or a type's fromId. A null or
 * blank string parses to an empty collection, while the single-value converters map null to null.
 * Lists keep order and duplicates, and sets keep first-seen order and drop repeats.
 */
package app.storage

import app.data.game.ClockMark
import app.data.game.HelpTopic
import app.data.game.HintType
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.PaletteColor
import app.design.Anchor
import app.design.LineThickness
import app.design.MainDesign
import app.design.PatternStyle
import app.design.SplitRatio
import app.world.MapSet
import flags.model.FlagValueResolver
import org.threeten.bp.format.DateTimeFormatter

/** Dates are stored as ISO offset date-time text, e.g. "2024-03-01T10:15:30+01:00". */
@JvmField
val json: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

/**
 * Null gives null, but an empty collection gives the empty string, which the parse functions read
 * back as an empty collection. Ids are joined in iteration order, so colors with ids 3 and 7 give
 * "3,7".
 */
fun Collection<PaletteColor>?.joinColorList(): String? = this?.joinToString(",") { it.id.toString() }

/** Pairs are stored as `first/colorId`, separated by commas. */
fun joinIntColorPairs(intItemColorPairSet: Set<Pair<Int, PaletteColor>>): String =
    intItemColorPairSet.joinToString(",") { "${it.first}/${it.second.id}" }

/**
 * Null stays null. [4, 4, 9] gives "4,4,9", and parseIntList reads both 4s back.
 */
fun List<Int>?.joinIntList(): String? = this?.map { it.toInt() }?.joinToString(",")

fun Set<Int>?.joinInts(): String? = this?.map { it.toInt() }?.joinToString(",")

/**
 * Stores a color by its id; toColor goes the other way through the resolver.
 */
fun PaletteColor?.colorToInt(): Int? = this?.id

/**
 * Each pair becomes first/code, so (2, an anchor with code 5) gives "2/5"; parseIntPositionPairs
 * reads this layout back.
 */
fun Set<Pair<Int, Anchor>>?.joinIntPositionPairs(): String? =
    this?.joinToString(",") { "${it.first}/${it.second.code}" }

fun Anchor?.positionToInt(): Int? = this?.code

fun LineThickness?.thicknessToInt(): Int? = this?.code

fun Set<Long>?.joinLongs(): String? = this?.map { it.toLong() }?.joinToString(",")

/**
 * Stored as text in the [json] format; parseFontFile reads it back.
 */
fun ClockMark?.fontToString(): String? = this?.format(json)

/**
 * takeIf turns blank text into null, so "" and " " reach the empty-set fallback. split would
 * otherwise yield one empty item and make toInt throw NumberFormatException. A non-numeric item
 * still throws.
 */
fun String?.parsePatternTypes(): MutableSet<PatternStyle> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.backShapeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

/**
 * Parses like the set functions but collects into an ArrayList, so "1,1" gives two entries.
 */
fun String?.parseHelpTopicList(): ArrayList<HelpTopic> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { HelpTopic.fromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

fun String?.parseSymbolTypes(): MutableSet<FlagPattern> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.frontShapeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

/**
 * Resolves items with flagItemFromId. parseTextWeightOptionList uses the same resolver but keeps
 * duplicates in a list.
 */
fun String?.parseDesignElementSet(): MutableSet<DesignElement> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.flagItemFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseTextStyleOptionList(): ArrayList<HintType> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { HintType.fromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

fun String?.parseTextWeightOptionList(): ArrayList<DesignElement> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { FlagValueResolver.flagItemFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

/** Reads pairs stored as `first/colorId`, separated by commas. */
fun String?.parseIntColorPairs(): MutableSet<Pair<Int, PaletteColor>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            // For "3/7" this yields 3 paired with the color resolved from 7. An item without a
            // slash leaves parts with one element, so parts[1] throws IndexOutOfBoundsException.
            val parts = it.split("/")
            Pair(parts[0].toInt(), FlagValueResolver.colorFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

/** Reads pairs stored as `first/positionId`, separated by commas. */
fun String?.parseIntPositionPairs(): MutableSet<Pair<Int, Anchor>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            // Uses the same first/id layout as the color pairs, resolving the second part with
            // positionFromId.
            val parts = it.split("/")
            Pair(parts[0].toInt(), FlagValueResolver.positionFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

fun String?.parseIntList(): ArrayList<Int> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toInt() }?.toCollection(ArrayList()) ?: arrayListOf()

/**
 * "5,5,2" gives the set [5, 2] in first-seen order.
 */
fun String?.parseInts(): MutableSet<Int> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toInt() }?.toMutableSet() ?: linkedSetOf()

/** Reads pairs stored as `first/symbolTypeId`, separated by commas. */
fun String?.parseIntWeightPairs(): MutableSet<Pair<Int, Emblem>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            val parts = it.split("/")
            Pair(parts[0].toInt(), FlagValueResolver.symbolTypeFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

/**
 * Null skips the resolver and returns null, which lets callers such as the text DAO detect NULL
 * columns.
 */
fun Int?.toColor(): PaletteColor? = this?.let { FlagValueResolver.colorFromId(it) }

fun String?.parseColorList(): ArrayList<PaletteColor> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.colorFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

/**
 * This is the set form of parseColorList, so repeated color ids collapse to one entry.
 */
fun String?.parseColors(): MutableSet<PaletteColor> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.colorFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

/**
 * Like toColor, null returns null without calling thicknessFromId.
 */
fun Int?.toThickness(): LineThickness? = this?.let { FlagValueResolver.thicknessFromId(it) }

/**
 * Items are parsed with toLong, so ids beyond the Int range survive a round trip through
 * joinLongs.
 */
fun String?.parseLongs(): MutableSet<Long> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toLong() }?.toMutableSet() ?: linkedSetOf()

fun String?.parseMainDesigns(): MutableSet<MainDesign> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.mainDesignFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseMapSetList(): ArrayList<MapSet> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { MapSet.fromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

/**
 * Null gives null, and text not in the [json] format makes parse throw.
 */
fun String?.parseFontFile(): ClockMark? = this?.let { ClockMark.parse(it, json) }

/**
 * Resolves each id with stripesProportionFromId, and blank text gives an empty set.
 */
fun String?.parseSplitRatioSet(): MutableSet<SplitRatio> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.stripesProportionFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

/**
 * Resolves each id with stripesTypeFromId, following the same blank and duplicate rules as the
 * other sets.
 */
fun String?.parseStripesStyles(): MutableSet<DivisionType> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FlagValueResolver.stripesTypeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()
