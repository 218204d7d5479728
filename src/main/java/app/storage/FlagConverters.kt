package app.storage

import app.design.FlagDesign
import app.entity.TextStyleOption
import app.entity.TextWeightOption
import app.font.ClockMark
import app.callbacks.ConsentCallbacks
import com.dalsalor.drawtheflag.data.flag.BackShapeOption
import com.dalsalor.drawtheflag.data.flag.FrontShapeOption
import com.dalsalor.drawtheflag.data.flag.GroupAlignment
import com.dalsalor.drawtheflag.data.flag.ItemColor
import com.dalsalor.drawtheflag.data.flag.ItemPosition
import com.dalsalor.drawtheflag.data.flag.ItemThickness
import app.design.MainDesign
import app.design.PatternStyle
import com.dalsalor.drawtheflag.data.flag.StripesStyle
import com.dalsalor.drawtheflag.data.flag.SymbolType
import kotlinx.serialization.json.Json

@JvmField
val json: Json = Json.Default

/**
 * Null stays null, and an empty list gives an empty string. Example: colors with ids 3 and 7
 * become "3,7".
 */
fun List<ItemColor>?.joinColorList(): String? = this?.joinToString(",") { it.id.toString() }

/** Pairs are stored as `first/colorId`, separated by commas. */
fun joinIntColorPairs(intItemColorPairSet: Set<Pair<Int, ItemColor>>): String =
    intItemColorPairSet.joinToString(",") { "${it.first}/${it.second.id}" }

/**
 * The map to Int only copies the values; the output is the numbers joined by commas.
 */
fun List<Int>?.joinIntList(): String? = this?.map { it.toInt() }?.joinToString(",")

fun Set<Int>?.joinInts(): String? = this?.map { it.toInt() }?.joinToString(",")

fun ItemColor?.colorToInt(): Int? = this?.id

fun Set<Pair<Int, ItemPosition>>?.joinIntPositionPairs(): String? =
    this?.joinToString(",") { "${it.first}/${it.second.id}" }

fun ItemPosition?.positionToInt(): Int? = this?.id

fun ItemThickness?.thicknessToInt(): Int? = this?.id

fun Set<Long>?.joinLongs(): String? = this?.map { it.toLong() }?.joinToString(",")

/**
 * Stored as JSON text; parseFontFile reads it back.
 */
fun ClockMark?.fontToString(): String? = this?.toJson(json)

/**
 * Null, empty or blank input gives an empty set. Any part that is not an integer makes toInt throw
 * NumberFormatException.
 */
fun String?.parsePatternTypes(): MutableSet<BackShapeOption> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { BackShapeOption.backShapeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseFrontShapeList(): ArrayList<FrontShapeOption> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FrontShapeOption.frontShapeFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

fun String?.parseSymbolTypes(): MutableSet<FrontShapeOption> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { FrontShapeOption.frontShapeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseGroupAlignments(): MutableSet<GroupAlignment> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { GroupAlignment.alignmentFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseTextStyleOptionList(): ArrayList<TextStyleOption> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { TextStyleOption.styleFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

fun String?.parseTextWeightOptionList(): ArrayList<TextWeightOption> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { TextWeightOption.weightFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

/** Reads pairs stored as `first/colorId`, separated by commas. */
fun String?.parseIntColorPairs(): MutableSet<Pair<Int, ItemColor>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            // An entry without a slash makes parts[1] throw IndexOutOfBoundsException. Example:
            // "2/5" gives (2, colorFromId(5)).
            val parts = it.split("/")
            Pair(parts[0].toInt(), ItemColor.colorFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

/** Reads pairs stored as `first/positionId`, separated by commas. */
fun String?.parseIntPositionPairs(): MutableSet<Pair<Int, ItemPosition>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            val parts = it.split("/")
            Pair(parts[0].toInt(), ItemPosition.positionFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

/**
 * Example: "1,1,4" gives [1, 1, 4], while parseInts gives {1, 4}.
 */
fun String?.parseIntList(): ArrayList<Int> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toInt() }?.toCollection(ArrayList()) ?: arrayListOf()

fun String?.parseInts(): MutableSet<Int> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toInt() }?.toMutableSet() ?: linkedSetOf()

/** Reads pairs stored as `first/symbolTypeId`, separated by commas. */
fun String?.parseIntWeightPairs(): MutableSet<Pair<Int, SymbolType>> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map {
            val parts = it.split("/")
            Pair(parts[0].toInt(), SymbolType.symbolTypeFromId(parts[1].toInt()))
        }
        ?.toMutableSet() ?: linkedSetOf()

/**
 * Null in gives null out, so a null column can be told apart from a missing color.
 */
fun Int?.toColor(): ItemColor? = this?.let { ItemColor.colorFromId(it) }

fun String?.parseColorList(): ArrayList<ItemColor> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { ItemColor.colorFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

fun String?.parseColors(): MutableSet<ItemColor> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { ItemColor.colorFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun Int?.toThickness(): ItemThickness? = this?.let { ItemThickness.thicknessFromId(it) }

/**
 * Values are parsed as Long, so ids larger than Int are kept.
 */
fun String?.parseLongs(): MutableSet<Long> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { it.toLong() }?.toMutableSet() ?: linkedSetOf()

fun String?.parseMainDesigns(): MutableSet<MainDesign> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { MainDesign.mainDesignFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseFlagDesignList(): ArrayList<FlagDesign> =
    this?.takeIf { it.isNotBlank() }?.split(",")?.map { FlagDesign.designFromId(it.toInt()) }
        ?.toCollection(ArrayList())
        ?: arrayListOf()

/**
 * Null gives null, and text that is not valid JSON makes decodeFromString throw.
 */
fun String?.parseFontFile(): ClockMark? = this?.let { json.decodeFromString(ConsentCallbacks(2), it) }

fun String?.parsePatternStyleIds(): MutableSet<PatternStyle> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { PatternStyle.patternStyleFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()

fun String?.parseStripesStyles(): MutableSet<StripesStyle> =
    this?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.map { StripesStyle.stripesTypeFromId(it.toInt()) }
        ?.toMutableSet()
        ?: linkedSetOf()
