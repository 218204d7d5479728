/*
 * Resolves display strings from Android resources, builds gender-aware lists of entity names, and
 * searches for the best pairing between the symbols of a drawn flag and those of a reference flag,
 * next to a few API-level helpers for views, drawables, HTML and canvas text. The label methods
 * pick a string table by the entity's gender ordinal and by whether listSize is 2. Several of them
 * read the locale's language code to choose between prefix forms or Russian and Ukrainian
 * inflection. The matching works in stages: collectMatches enumerates pairings that respect what
 * is known and what is marked wrong, collectRemainingMatches pairs whatever is left, and
 * findSymbolMatches or matchesFlagDesign reduce those lists to one best pairing or a yes/no
 * answer. No helper keeps state; matching state moves only through the current and results lists
 * passed down the recursion.
 */
package app.util

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.core.graphics.drawable.TintAwareDrawable
import androidx.core.os.ConfigurationCompat
import app.design.Anchor
import app.design.DesignElement
import app.design.Emblem
import app.design.FlagDesign
import app.design.PaletteColor
import app.design.Symbol
import app.world.FlagInfo
import app.world.Gender
import app.world.MapSet
import app.world.Territory
import errors.BranchException
import flags.model.FlagValueResolver
import lang.grammar.PluralCategory

/**
 * The app's helpers: resources looked up by name, the gendered labels of territories and map sets,
 * the matching of a flag's symbols against a reference flag, and small view and text helpers.
 */
abstract class EnumParser {

    companion object {

        /**
         * Resolves a string resource from its name at runtime, searching under a hard-coded
         * package name. getIdentifier returns 0 when no resource of that name and type exists, and
         * getString(0) then throws Resources.NotFoundException, so the key must be defined.
         */
        @JvmStatic
        fun getStringByName(resources: Resources, stringKey: String): String {
            val resId = resources.getIdentifier(stringKey, "string", "com.dalsalor.drawtheflag")
            return resources.getString(resId)
        }

        /**
         * Same name-based lookup as getStringByName, for integer resources; an unknown key also
         * ends in Resources.NotFoundException.
         */
        @JvmStatic
        fun getIntegerByName(resources: Resources, integerKey: String): Int {
            val resId = resources.getIdentifier(integerKey, "integer", "com.dalsalor.drawtheflag")
            return resources.getInteger(resId)
        }

        /**
         * Joins the entities into one list, each name optionally preceded by a prefix string
         * chosen by gender and followed by its branch. Separators depend on position: items before
         * the second-to-last get ", ", the second-to-last gets the resource string 2131951758
         * padded with spaces, and the last gets nothing. So [A, B, C] becomes "A, B <s> C", and a
         * single entity gets no separator. A gender ordinal outside 0..13 in the two full tables
         * throws BranchException(5).
         */
        @JvmStatic
        fun getGendersMultipleString(entities: List<FlagInfo>, listSize: Int, resources: Resources): String {
            val stringBuilder = StringBuilder()
            entities.forEachIndexed { index, entity ->
                if (index != 0 && !isFrench(resources)) {
                    // Only a Portuguese locale gets a prefix for non-first entities here; for
                    // every other locale this branch appends nothing before the name.
                    if (!isNotPortuguese(resources)) {
                        // The decision is taken from the first entity's gender and listSize, so
                        // every non-first entity uses the same table.
                        val useGermanForm = shouldUseGermanForm(resources, listSize, entities.first().gender)
                        if (useGermanForm) {
                            // This short table covers only ordinals 1, 6, 9 and 13; any other
                            // ordinal appends an empty string instead of throwing.
                            stringBuilder.append(when (entity.gender.ordinal) {
                                1 -> resources.getString(2131953341)
                                6 -> resources.getString(2131953336)
                                9 -> resources.getString(2131953362)
                                13 -> resources.getString(2131953347)
                                else -> ""
                            })
                        } else {
                            // Ordinals 0 and 12 have no entry here and append an empty string; 9
                            // and 10 share one string.
                            stringBuilder.append(when (entity.gender.ordinal) {
                                1 -> resources.getString(2131953340)
                                2 -> resources.getString(2131953344)
                                3 -> resources.getString(2131953345)
                                4 -> resources.getString(2131953342)
                                5 -> resources.getString(2131953343)
                                6 -> resources.getString(2131953335)
                                7 -> resources.getString(2131953338)
                                8 -> resources.getString(2131953337)
                                9, 10 -> resources.getString(2131953361)
                                11 -> resources.getString(2131953339)
                                13 -> resources.getString(2131953346)
                                else -> ""
                            })
                        }
                    }
                } else if (listSize == 2) {
                    stringBuilder.append(when (entity.gender.ordinal) {
                        0 -> resources.getString(2131953373)
                        1 -> resources.getString(2131953367)
                        2 -> resources.getString(2131953370)
                        3 -> resources.getString(2131953371)
                        4 -> resources.getString(2131953368)
                        5 -> resources.getString(2131953369)
                        6 -> resources.getString(2131953363)
                        7 -> resources.getString(2131953365)
                        8 -> resources.getString(2131953364)
                        9, 10 -> resources.getString(2131953375)
                        11 -> resources.getString(2131953366)
                        12 -> resources.getString(2131953374)
                        13 -> resources.getString(2131953372)
                        else -> throw BranchException(5)
                    })
                } else {
                    // Same ordinal layout as the two-item table, with 9 and 10 sharing a string,
                    // but used for every listSize other than 2, including 0 and 1.
                    stringBuilder.append(when (entity.gender.ordinal) {
                        0 -> resources.getString(2131953358)
                        1 -> resources.getString(2131953352)
                        2 -> resources.getString(2131953355)
                        3 -> resources.getString(2131953356)
                        4 -> resources.getString(2131953353)
                        5 -> resources.getString(2131953354)
                        6 -> resources.getString(2131953348)
                        7 -> resources.getString(2131953350)
                        8 -> resources.getString(2131953349)
                        9, 10 -> resources.getString(2131953360)
                        11 -> resources.getString(2131953351)
                        12 -> resources.getString(2131953359)
                        13 -> resources.getString(2131953357)
                        else -> throw BranchException(5)
                    })
                }
                // The name goes through getLocalizedName, which may inflect it for Russian or
                // Ukrainian using the same listSize.
                stringBuilder.append(getLocalizedName(entity, listSize, resources))
                // Only Territory entities carry a branch; a blank one is skipped so that no stray
                // space is added.
                if (entity is Territory && !entity.branch.isBlank()) {
                    stringBuilder.append(" ${entity.branch}")
                }
                // With n entities, indices 0..n-3 get a comma, index n-2 gets the padded separator
                // string and index n-1 gets nothing.
                if (index < entities.size - 2) {
                    stringBuilder.append(", ")
                } else if (index == entities.size - 2) {
                    stringBuilder.append(" ${resources.getString(2131951758)} ")
                }
            }
            return stringBuilder.toString()
        }

        /**
         * Thin wrapper that passes only the entity's gender to getEntitySingularLabel; the
         * entity's name and branch have no effect on the result.
         */
        @JvmStatic
        fun getEntityLabelGendered(entity: FlagInfo, listSize: Int, isLandscape: Boolean, resources: Resources): String {
            return getEntitySingularLabel(entity.gender, listSize, isLandscape, resources)
        }

        // Returns the part of the label before its first space
        @JvmStatic
        fun getEntitySingularLabel(gender: Gender, listSize: Int, isLandscape: Boolean, resources: Resources): String {
            // Picks the same gender label that getEntityGenderString would return, then keeps only
            // a leading part of it; getPersonLabelWord splits the same label from the other side.
            // Traced: "ab cd" gives "ab", "abcd" (no space) gives "", and " cd" gives " cd" in
            // portrait but "" in landscape.
            val string = if (listSize == 2) {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953373)
                    1 -> resources.getString(2131953367)
                    2 -> resources.getString(2131953370)
                    3 -> resources.getString(2131953371)
                    4 -> resources.getString(2131953368)
                    5 -> resources.getString(2131953369)
                    6 -> resources.getString(2131953363)
                    7 -> resources.getString(2131953365)
                    8 -> resources.getString(2131953364)
                    9, 10 -> resources.getString(2131953375)
                    11 -> resources.getString(2131953366)
                    12 -> resources.getString(2131953374)
                    13 -> resources.getString(2131953372)
                    else -> throw BranchException(5)
                }
            } else {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953358)
                    1 -> resources.getString(2131953352)
                    2 -> resources.getString(2131953355)
                    3 -> resources.getString(2131953356)
                    4 -> resources.getString(2131953353)
                    5 -> resources.getString(2131953354)
                    6 -> resources.getString(2131953348)
                    7 -> resources.getString(2131953350)
                    8 -> resources.getString(2131953349)
                    9, 10 -> resources.getString(2131953360)
                    11 -> resources.getString(2131953351)
                    12 -> resources.getString(2131953359)
                    13 -> resources.getString(2131953357)
                    else -> throw BranchException(5)
                }
            }
            // A label that starts with a space is kept whole in portrait; in landscape,
            // substringBefore stops at that first character and returns an empty string, leaving
            // the word to getPersonLabelWord.
            if (string.isNotEmpty() && string.first() == ' ') {
                return if (isLandscape) string.substringBefore(' ') else string
            }
            // indexOf from 0 is a plain test for a space; a label without one contributes nothing
            // here, and getPersonLabelWord returns it whole instead.
            if (string.indexOf(' ', 0) >= 0) {
                return string.substringBefore(' ')
            }
            return ""
        }

        // Returns the part of the label after its first space
        @JvmStatic
        fun getPersonLabelWord(entity: Territory, listSize: Int, isLandscape: Boolean, resources: Resources): String {
            // Returns the complement of getEntitySingularLabel for the same gender, listSize and
            // orientation, so the two results together cover the label. "ab cd" splits into "ab"
            // and "cd", and "abcd" into "" and "abcd". " cd" splits into " cd" and "" in portrait,
            // or "" and "cd" in landscape. Only the entity's gender is read, even though the
            // parameter is typed as Territory.
            val gender = entity.gender
            val string = if (listSize == 2) {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953373)
                    1 -> resources.getString(2131953367)
                    2 -> resources.getString(2131953370)
                    3 -> resources.getString(2131953371)
                    4 -> resources.getString(2131953368)
                    5 -> resources.getString(2131953369)
                    6 -> resources.getString(2131953363)
                    7 -> resources.getString(2131953365)
                    8 -> resources.getString(2131953364)
                    9, 10 -> resources.getString(2131953375)
                    11 -> resources.getString(2131953366)
                    12 -> resources.getString(2131953374)
                    13 -> resources.getString(2131953372)
                    else -> throw BranchException(5)
                }
            } else {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953358)
                    1 -> resources.getString(2131953352)
                    2 -> resources.getString(2131953355)
                    3 -> resources.getString(2131953356)
                    4 -> resources.getString(2131953353)
                    5 -> resources.getString(2131953354)
                    6 -> resources.getString(2131953348)
                    7 -> resources.getString(2131953350)
                    8 -> resources.getString(2131953349)
                    9, 10 -> resources.getString(2131953360)
                    11 -> resources.getString(2131953351)
                    12 -> resources.getString(2131953359)
                    13 -> resources.getString(2131953357)
                    else -> throw BranchException(5)
                }
            }
            // For a label with a leading space, portrait returns nothing because
            // getEntitySingularLabel already kept the whole label; landscape returns everything
            // after that space.
            if (string.isNotEmpty() && string.first() == ' ') {
                if (isLandscape) {
                    return string.substringAfter(' ')
                }
                return ""
            }
            // Otherwise returns the text after the first space, or the whole label when it has no
            // space.
            return if (string.indexOf(' ', 0) >= 0) string.substringAfter(' ') else string
        }

        /**
         * Returns the full gender label without splitting it, using the two-item table only when
         * listSize is exactly 2. Ordinals outside 0..13 throw BranchException(5), and 9 and 10
         * share one string in both tables.
         */
        @JvmStatic
        fun getEntityGenderString(entity: FlagInfo, listSize: Int, resources: Resources): String {
            val gender = entity.gender

            return if (listSize == 2) {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953373)
                    1 -> resources.getString(2131953367)
                    2 -> resources.getString(2131953370)
                    3 -> resources.getString(2131953371)
                    4 -> resources.getString(2131953368)
                    5 -> resources.getString(2131953369)
                    6 -> resources.getString(2131953363)
                    7 -> resources.getString(2131953365)
                    8 -> resources.getString(2131953364)
                    9, 10 -> resources.getString(2131953375)
                    11 -> resources.getString(2131953366)
                    12 -> resources.getString(2131953374)
                    13 -> resources.getString(2131953372)
                    else -> throw BranchException(5)
                }
            } else {
                when (gender.ordinal) {
                    0 -> resources.getString(2131953358)
                    1 -> resources.getString(2131953352)
                    2 -> resources.getString(2131953355)
                    3 -> resources.getString(2131953356)
                    4 -> resources.getString(2131953353)
                    5 -> resources.getString(2131953354)
                    6 -> resources.getString(2131953348)
                    7 -> resources.getString(2131953350)
                    8 -> resources.getString(2131953349)
                    9, 10 -> resources.getString(2131953360)
                    11 -> resources.getString(2131953351)
                    12 -> resources.getString(2131953359)
                    13 -> resources.getString(2131953357)
                    else -> throw BranchException(5)
                }
            }
        }

        /**
         * Only the language codes "ru" and "uk" change the name, each through a LocaleTools
         * inflection chosen by whether listSize is 2. The code is lowercased before comparison,
         * and every other language returns entity.name unchanged.
         */
        @JvmStatic
        fun getLocalizedName(entity: FlagInfo, listSize: Int, resources: Resources): String {
            val locale = LocaleTools.getLocale(resources.configuration)
            if (locale.language.lowercase() == "ru") {
                if (listSize == 2) {
                    return LocaleTools.inflectRussianPair(entity.name, entity.gender)
                }
                return LocaleTools.inflectRussianSingle(entity.name, entity.gender)
            }
            if (locale.language.lowercase() == "uk") {
                if (listSize == 2) {
                    return LocaleTools.inflectUkrainianPair(entity.name, entity.gender)
                }
                return LocaleTools.inflectUkrainianSingle(entity.name, entity.gender)
            }
            return entity.name
        }

        /**
         * Two-level lookup: the PluralCategory ordinal (0..8) selects a group of five strings, and
         * the map set type's ordinal (0..4) selects one within it. An ordinal outside either range
         * throws BranchException(5), so a new value in either enum needs a matching entry here.
         */
        @JvmStatic
        fun getMapSetTitle(mapSet: MapSet, mode: PluralCategory, resources: Resources): String {
            val type = mapSet.type
            return when (mode.ordinal) {
                0 -> when (type.ordinal) {
                    0 -> resources.getString(2131953323)
                    1 -> resources.getString(2131953312)
                    2 -> resources.getString(2131953321)
                    3 -> resources.getString(2131953310)
                    4 -> resources.getString(2131953319)
                    else -> throw BranchException(5)
                }
                1 -> when (type.ordinal) {
                    0 -> resources.getString(2131953324)
                    1 -> resources.getString(2131953313)
                    2 -> resources.getString(2131953322)
                    3 -> resources.getString(2131953311)
                    4 -> resources.getString(2131953320)
                    else -> throw BranchException(5)
                }
                2 -> when (type.ordinal) {
                    0 -> resources.getString(2131953395)
                    1 -> resources.getString(2131953392)
                    2 -> resources.getString(2131953394)
                    3 -> resources.getString(2131953391)
                    4 -> resources.getString(2131953393)
                    else -> throw BranchException(5)
                }
                3 -> when (type.ordinal) {
                    0 -> resources.getString(2131953334)
                    1 -> resources.getString(2131953331)
                    2 -> resources.getString(2131953333)
                    3 -> resources.getString(2131953330)
                    4 -> resources.getString(2131953332)
                    else -> throw BranchException(5)
                }
                4 -> when (type.ordinal) {
                    0 -> resources.getString(2131953390)
                    1 -> resources.getString(2131953387)
                    2 -> resources.getString(2131953389)
                    3 -> resources.getString(2131953386)
                    4 -> resources.getString(2131953388)
                    else -> throw BranchException(5)
                }
                5 -> when (type.ordinal) {
                    0 -> resources.getString(2131953385)
                    1 -> resources.getString(2131953382)
                    2 -> resources.getString(2131953384)
                    3 -> resources.getString(2131953381)
                    4 -> resources.getString(2131953383)
                    else -> throw BranchException(5)
                }
                6 -> when (type.ordinal) {
                    0 -> resources.getString(2131953380)
                    1 -> resources.getString(2131953377)
                    2 -> resources.getString(2131953379)
                    3 -> resources.getString(2131953376)
                    4 -> resources.getString(2131953378)
                    else -> throw BranchException(5)
                }
                7 -> when (type.ordinal) {
                    0 -> resources.getString(2131953329)
                    1 -> resources.getString(2131953326)
                    2 -> resources.getString(2131953328)
                    3 -> resources.getString(2131953325)
                    4 -> resources.getString(2131953327)
                    else -> throw BranchException(5)
                }
                8 -> when (type.ordinal) {
                    0 -> resources.getString(2131953318)
                    1 -> resources.getString(2131953315)
                    2 -> resources.getString(2131953317)
                    3 -> resources.getString(2131953314)
                    4 -> resources.getString(2131953316)
                    else -> throw BranchException(5)
                }
                else -> throw BranchException(5)
            }
        }

        /**
         * True only when the locale language is German, listSize is exactly 1 and the first
         * entity's gender is not Gender.NONE; any other list size rules it out.
         */
        @JvmStatic
        fun shouldUseGermanForm(resources: Resources, listSize: Int, firstGender: Gender): Boolean {
            val config: Configuration = resources.configuration
            val lang = LocaleTools.getLocale(config).language
            val isGerman = lang.lowercase() == "de"

            return isGerman && listSize == 1 && firstGender != Gender.NONE
        }

        /**
         * Compares the lowercased language code with "pt"; the result has a negative sense, so
         * callers test !isNotPortuguese to detect Portuguese.
         */
        @JvmStatic
        fun isNotPortuguese(resources: Resources): Boolean {
            val config: Configuration = resources.configuration
            val lang = LocaleTools.getLocale(config).language
            return lang.lowercase() != "pt"
        }

        /**
         * Compares only the lowercased language code, ignoring region and script, so any French
         * locale returns true.
         */
        @JvmStatic
        fun isFrench(resources: Resources): Boolean {
            val config: Configuration = resources.configuration
            val lang = LocaleTools.getLocale(config).language
            return lang.lowercase() == "fr"
        }

        /**
         * Scores how closely one symbol matches another, with 10 as the best possible pair. A
         * matching type adds 4. When both symbols are empty or both are non-empty, the same
         * position adds 2, the same color 3 and the same border color 1. When exactly one side is
         * Emblem.none, -2 replaces those attribute checks. A missing counterpart scores 0 for an
         * empty item and -2 otherwise. Example: two non-empty symbols of one type with the same
         * position and border but different colors score 4 + 2 + 0 + 1 = 7.
         */
        @JvmStatic
        fun matchScore(item: Symbol, other: Symbol?): Int {
            if (other == null) {
                if (item.type == Emblem.none) {
                    return 0
                }
                return -2
            }
            val symbolScore = if (item.type == other.type) 4 else 0
            val empty = Emblem.none
            // The condition holds exactly when item and other are both Emblem.none or both not, so
            // attributes are compared only between symbols with the same kind of presence.
            return symbolScore + if ((item.type != empty || other.type == empty) && (item.type == empty || other.type != empty)) {
                (if (item.position == other.position) 2 else 0) + (if (item.color == other.color) 3 else 0) +
                    (if (item.borderColor == other.borderColor) 1 else 0)
            } else {
                -2
            }
        }

        /**
         * Finds the highest-scoring full pairing of flag symbols to reference symbols, or returns
         * null when no pairing survives. Pairings start from collectMatches, which applies the
         * known and known-wrong sets, and each is then extended by collectRemainingMatches over
         * the symbols it left out. Reference symbols still unpaired become entries with a null
         * flag index and a score of -4; when allowMissing is false, any pairing with such an entry
         * is dropped. The work grows combinatorially with the number of symbols.
         */
        @JvmStatic
        fun findSymbolMatches(
            flag: FlagDesign,
            referenceFlag: FlagDesign,
            knownFlagItems: List<DesignElement>,
            knownWrongSymbols: Set<Pair<Int, Any?>>,
            knownWrongPositions: Set<Pair<Int, Any?>>,
            knownWrongColors: Set<Pair<Int, Any?>>,
            knownWrongBorderColors: Set<Pair<Int, Any?>>,
            allowMissing: Boolean
        ): List<ItemMatch>? {
            // stopAtFirst is false here, so every consistent partial pairing is collected, not
            // just the first one.
            val results = ArrayList<List<ItemMatch>>()
            collectMatches(
                flag.symbols.withIndex().toList(), referenceFlag.symbols.withIndex().toList(), knownFlagItems,
                knownWrongSymbols, knownWrongPositions, knownWrongColors, knownWrongBorderColors, ArrayList(),
                results, false
            )
            val completed = ArrayList<List<ItemMatch>>()
            for (matches in results) {
                // Flag symbols that collectMatches skipped, because nothing about them was known,
                // appear in neither index list and are paired in this step.
                val flagIndices = matches.map { it.index }
                val referenceIndices = matches.map { it.referenceIndex }
                val found = ArrayList<List<ItemMatch>>()
                val remaining = flag.symbols.withIndex().filter { !flagIndices.contains(it.index) }
                val remainingReference = referenceFlag.symbols.withIndex().filter { !referenceIndices.contains(it.index) }
                // matches.toMutableList() gives each seed its own working list, because
                // collectRemainingMatches appends and removes entries while it backtracks.
                collectRemainingMatches(remaining, remainingReference, matches.toMutableList(), found)
                completed.addAll(found)
            }
            val candidates = ArrayList<List<ItemMatch>>()
            for (matches in completed) {
                val referenceIndices = matches.map { it.referenceIndex }
                val missing = referenceFlag.symbols.withIndex().filter { !referenceIndices.contains(it.index) }
                // Each missing reference symbol costs 4 points, more than the -2 that matchScore
                // charges for an unmatched non-empty flag symbol.
                val unmatched = missing.map { ItemMatch(null, it.index, null, it.value, -4) }
                if (allowMissing || unmatched.isEmpty()) {
                    candidates.add(matches + unmatched)
                }
            }
            // Scores are summed per pairing. maxByOrNull keeps the first of several equally scored
            // pairings and returns null when candidates is empty, for example when allowMissing is
            // false and every pairing leaves a reference symbol out.
            return candidates.maxByOrNull { matches -> matches.sumOf { it.score } }
        }

        /**
         * Depth-first search that assigns each flag symbol, in order, to one unused reference
         * symbol or to nothing, and adds a copy of current to results at each finished leaf.
         * Constraints come from knownFlagItems, either as a global DesignElement value or as its
         * per-index counterpart from FlagValueResolver, and from the knownWrong sets of (flag
         * index, value) pairs. current is shared across the recursion and restored with removeLast
         * after each branch, except when stopAtFirst ends the search early.
         */
        @JvmStatic
        fun collectMatches(
            flagItems: Collection<IndexedValue<Symbol>>,
            referenceItems: Collection<IndexedValue<Symbol>>,
            knownFlagItems: Collection<DesignElement>,
            knownWrongSymbols: Set<Pair<Int, Any?>>,
            knownWrongPositions: Set<Pair<Int, Any?>>,
            knownWrongColors: Set<Pair<Int, Any?>>,
            knownWrongBorderColors: Set<Pair<Int, Any?>>,
            current: MutableList<ItemMatch>,
            results: MutableList<List<ItemMatch>>,
            stopAtFirst: Boolean
        ) {
            // Recursive case while flag symbols remain; the base case at the bottom decides
            // whether the finished pairing is recorded.
            if (!flagItems.isEmpty()) {
                val index = flagItems.first().index
                val item = flagItems.first().value
                // Every one of these eight contains checks and four scans must come out empty for
                // the skip; any global element, or a single entry about this index, brings the
                // symbol into the search.
                if (!knownFlagItems.contains(DesignElement.SYMBOL) && !knownFlagItems.contains(DesignElement.SYMBOL_POSITION) &&
                    !knownFlagItems.contains(DesignElement.SYMBOL_COLOR) &&
                    !knownFlagItems.contains(DesignElement.SYMBOL_BORDER_COLOR) &&
                    !knownFlagItems.contains(FlagValueResolver.symbolFromId(index)) &&
                    !knownFlagItems.contains(FlagValueResolver.symbolPositionFromId(index)) &&
                    !knownFlagItems.contains(FlagValueResolver.symbolColorFromId(index)) &&
                    !knownFlagItems.contains(FlagValueResolver.symbolBorderColorFromId(index)) &&
                    knownWrongSymbols.none { it.first == index } &&
                    knownWrongPositions.none { it.first == index } &&
                    knownWrongColors.none { it.first == index } &&
                    knownWrongBorderColors.none { it.first == index }
                ) {
                    // Nothing is known about this item, so it is left out
                    collectMatches(
                        flagItems.drop(1), referenceItems, knownFlagItems, knownWrongSymbols, knownWrongPositions,
                        knownWrongColors, knownWrongBorderColors, current, results, stopAtFirst
                    )
                    // Returning here keeps the candidate loop from also trying to pair this
                    // symbol.
                    return
                }
                // Collects the reference symbols that agree with everything known about this flag
                // symbol; each test below rejects a candidate with continue.
                val candidates = ArrayList<IndexedValue<Symbol>>()
                for (candidate in referenceItems) {
                    val other = candidate.value
                    // When the symbol type is known, only reference symbols of exactly the same
                    // type remain.
                    if (knownFlagItems.contains(DesignElement.SYMBOL) || knownFlagItems.contains(FlagValueResolver.symbolFromId(index))) {
                        if (item.type != other.type) {
                            continue
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_POSITION) ||
                        knownFlagItems.contains(FlagValueResolver.symbolPositionFromId(index))
                    ) {
                        // A known position must match, except when both symbols are Emblem.none,
                        // in which case position is not compared.
                        if (item.position != other.position) {
                            if (item.type != Emblem.none || other.type != Emblem.none) {
                                continue
                            }
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_COLOR) || knownFlagItems.contains(FlagValueResolver.symbolColorFromId(index))) {
                        // When color is known, a color difference matters only if either type is
                        // colorable. It rejects the candidate unless the flag symbol is colorable,
                        // the reference is not, and this index's current color is already marked
                        // wrong.
                        if (item.color != other.color && (item.type.colorable || other.type.colorable)) {
                            if (!item.type.colorable || other.type.colorable) {
                                continue
                            }
                            if (!knownWrongColors.contains(Pair(index, item.color))) {
                                continue
                            }
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_BORDER_COLOR) ||
                        knownFlagItems.contains(FlagValueResolver.symbolBorderColorFromId(index))
                    ) {
                        // Border color follows the same rule as color: a differing border is
                        // accepted only for a colorable flag symbol paired with a non-colorable
                        // reference whose current border color is already marked wrong.
                        if (item.borderColor != other.borderColor && (item.type.colorable || other.type.colorable) &&
                            (!item.type.colorable || other.type.colorable ||
                                !knownWrongBorderColors.contains(Pair(index, item.borderColor)))
                        ) {
                            continue
                        }
                    }
                    // A candidate is also dropped when its type, position, color or border color
                    // appears in the matching wrong set for this flag index.
                    if (!knownWrongSymbols.contains(Pair(index, other.type)) &&
                        !knownWrongPositions.contains(Pair(index, other.position)) &&
                        !knownWrongColors.contains(Pair(index, other.color)) &&
                        !knownWrongBorderColors.contains(Pair(index, other.borderColor))
                    ) {
                        candidates.add(candidate)
                    }
                }
                // Each candidate is tried in turn; referenceItems - candidate removes it, so no
                // reference symbol is paired twice within one pairing.
                for (candidate in candidates) {
                    val other = candidate.value
                    val otherIndex = candidate.index
                    val score = matchScore(item, other)
                    current.add(ItemMatch(index, otherIndex, item, other, score))
                    collectMatches(
                        flagItems.drop(1), referenceItems - candidate, knownFlagItems, knownWrongSymbols,
                        knownWrongPositions, knownWrongColors, knownWrongBorderColors, current, results, stopAtFirst
                    )
                    // With stopAtFirst, the first recorded result ends the whole search; current
                    // is left as it was at that leaf, while results already holds its own copy.
                    if (results.isNotEmpty() && stopAtFirst) {
                        return
                    }
                    current.removeLast()
                }
                // After the candidates, the symbol may also stay unpaired, unless (index,
                // Emblem.none) is marked wrong or a known attribute rules that out.
                val empty = Emblem.none
                if (!knownWrongSymbols.contains(Pair(index, empty))) {
                    if (knownFlagItems.contains(DesignElement.SYMBOL) || knownFlagItems.contains(FlagValueResolver.symbolFromId(index))) {
                        // A symbol whose known type is non-empty cannot be left unpaired.
                        if (item.type != empty) {
                            return
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_POSITION) ||
                        knownFlagItems.contains(FlagValueResolver.symbolPositionFromId(index))
                    ) {
                        val defaultPosition = Anchor.NONE
                        // When position is known, staying unpaired requires the position to be
                        // Anchor.NONE with NONE not marked wrong for this index, or the type to be
                        // empty.
                        if ((item.position != defaultPosition || knownWrongPositions.contains(Pair(index, defaultPosition))) &&
                            (item.type != empty || knownWrongSymbols.contains(Pair(index, empty)))
                        ) {
                            return
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_COLOR) || knownFlagItems.contains(FlagValueResolver.symbolColorFromId(index))) {
                        val defaultColor = PaletteColor.NONE
                        // When color is known, the symbol can stay unpaired if its color is
                        // PaletteColor.NONE and NONE is not marked wrong, or if its type is
                        // neither colorable nor marked wrong.
                        if ((item.color != defaultColor || knownWrongColors.contains(Pair(index, defaultColor))) &&
                            (item.type.colorable || knownWrongSymbols.contains(Pair(index, item.type)))
                        ) {
                            return
                        }
                    }
                    if (knownFlagItems.contains(DesignElement.SYMBOL_BORDER_COLOR) ||
                        knownFlagItems.contains(FlagValueResolver.symbolBorderColorFromId(index))
                    ) {
                        val defaultColor = PaletteColor.NONE
                        // Same rule as for color, applied to the border color.
                        if ((item.borderColor != defaultColor ||
                                knownWrongBorderColors.contains(Pair(index, defaultColor))) &&
                            (item.type.colorable || knownWrongSymbols.contains(Pair(index, item.type)))
                        ) {
                            return
                        }
                    }
                    // Staying unpaired costs 0 for an empty symbol and -2 otherwise, as matchScore
                    // computes.
                    val score = matchScore(item, null)
                    current.add(ItemMatch(index, null, item, null, score))
                    collectMatches(
                        flagItems.drop(1), referenceItems, knownFlagItems, knownWrongSymbols, knownWrongPositions,
                        knownWrongColors, knownWrongBorderColors, current, results, stopAtFirst
                    )
                    if (results.isNotEmpty() && stopAtFirst) {
                        return
                    }
                    current.removeLast()
                }
                return
            }
            // Base case: a finished pairing is recorded when every reference symbol has been used,
            // or when none of the four global symbol elements is known, in which case leftover
            // reference symbols are allowed. Only the global DesignElement values are checked
            // here, not the per-index ones; by operator precedence the test reads A || (B && C &&
            // D && E).
            if (referenceItems.isEmpty() || !knownFlagItems.contains(DesignElement.SYMBOL) &&
                !knownFlagItems.contains(DesignElement.SYMBOL_POSITION) && !knownFlagItems.contains(DesignElement.SYMBOL_COLOR) &&
                !knownFlagItems.contains(DesignElement.SYMBOL_BORDER_COLOR)
            ) {
                results.add(current.toList())
            }
        }

        /**
         * Reports whether the drawn flag's symbols can be paired with the reference's under the
         * known and known-wrong constraints. With stopAtFirst, the answer is simply whether
         * collectMatches found anything. Without it, a pairing also needs enough skipped flag
         * symbols to account for the unused reference symbols.
         */
        @JvmStatic
        fun matchesFlagDesign(
            flag: FlagDesign,
            referenceFlag: FlagDesign,
            knownFlagItems: List<DesignElement>,
            knownWrongSymbols: Set<Pair<Int, Any?>>,
            knownWrongPositions: Set<Pair<Int, Any?>>,
            knownWrongColors: Set<Pair<Int, Any?>>,
            knownWrongBorderColors: Set<Pair<Int, Any?>>,
            stopAtFirst: Boolean
        ): Boolean {
            val results = ArrayList<List<ItemMatch>>()
            collectMatches(
                flag.symbols.withIndex().toList(), referenceFlag.symbols.withIndex().toList(), knownFlagItems,
                knownWrongSymbols, knownWrongPositions, knownWrongColors, knownWrongBorderColors, ArrayList(),
                results, stopAtFirst
            )
            if (!stopAtFirst) {
                val flagSize = flag.symbols.size
                val referenceSize = referenceFlag.symbols.size
                if (results.isEmpty()) {
                    return false
                }
                for (matches in results) {
                    // matches.size counts only flag symbols that entered the search, so flagSize -
                    // matches.size is the number skipped as unknown, and referenceSize - matched
                    // is the number of reference symbols left unused. Example: with 3 flag and 3
                    // reference symbols, two paired entries give 1 >= 1, which is true; one paired
                    // and one unpaired entry give 1 >= 2, which is false.
                    val matched = matches.count { it.referenceIndex != null }
                    if (flagSize - matches.size >= referenceSize - matched) {
                        return true
                    }
                }
                return false
            } else if (results.isEmpty()) {
                return false
            }
            return true
        }

        /**
         * Exhaustive pairing used after collectMatches, with no known-item constraints: each flag
         * symbol is tried against every remaining reference symbol and then left unpaired.
         * Reference symbols still unused when the flag symbols run out are left for
         * findSymbolMatches to score as missing.
         */
        @JvmStatic
        fun collectRemainingMatches(
            flagItems: Collection<IndexedValue<Symbol>>,
            referenceItems: List<IndexedValue<Symbol>>,
            current: MutableList<ItemMatch>,
            results: MutableList<List<ItemMatch>>
        ) {
            if (flagItems.isEmpty()) {
                results.add(current.toList())
                return
            }
            // With no reference symbols left, every remaining flag symbol is recorded as unpaired
            // in one step instead of recursing item by item.
            if (referenceItems.isEmpty()) {
                val unmatched = flagItems.map { ItemMatch(it.index, null, it.value, null, matchScore(it.value, null)) }
                results.add(current + unmatched)
                return
            }
            val index = flagItems.first().index
            val item = flagItems.first().value
            for (candidate in referenceItems) {
                val other = candidate.value
                val otherIndex = candidate.index
                val score = matchScore(item, other)
                current.add(ItemMatch(index, otherIndex, item, other, score))
                // current is shared, and removeLast restores it before the next candidate, so each
                // stored result must be the copy taken at its leaf.
                collectRemainingMatches(flagItems.drop(1), referenceItems - candidate, current, results)
                current.removeLast()
            }
            val score = matchScore(item, null)
            current.add(ItemMatch(index, null, item, null, score))
            collectRemainingMatches(flagItems.drop(1), referenceItems, current, results)
            current.removeLast()
        }

        /**
         * Html.fromHtml(String, Int) exists from API 24; older devices fall back to the
         * one-argument form, which is deprecated from API 24 onward.
         */
        @JvmStatic
        fun fromHtml(source: String): Spanned {
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            }
            return Html.fromHtml(source)
        }

        /**
         * Returns parser.parse(value), or defaultValue when value is null or parse throws
         * IllegalArgumentException; any other exception from parse propagates to the caller.
         */
        @JvmStatic
        fun parseOrDefault(parser: ValueParser, value: String?, defaultValue: Any?): Any? {
            if (value != null) {
                try {
                    return parser.parse(value)
                } catch (e: IllegalArgumentException) {
                    return defaultValue
                }
            }
            return defaultValue
        }

        /**
         * marginEnd exists from API 17 and follows the layout direction; on older versions the
         * right margin is set instead, which matches only left-to-right layouts.
         */
        @JvmStatic
        fun setMarginEnd(params: ViewGroup.MarginLayoutParams, rightMargin: Int) {
            if (Build.VERSION.SDK_INT >= 17) {
                params.marginEnd = rightMargin
                return
            }
            params.rightMargin = rightMargin
        }

        /**
         * marginStart exists from API 17 and follows the layout direction; on older versions the
         * left margin is set instead, which matches only left-to-right layouts.
         */
        @JvmStatic
        fun setMarginStart(params: ViewGroup.MarginLayoutParams, leftMargin: Int) {
            if (Build.VERSION.SDK_INT >= 17) {
                params.marginStart = leftMargin
                return
            }
            params.leftMargin = leftMargin
        }

        /**
         * From API 21 every Drawable accepts setTint; below that, only TintAwareDrawable instances
         * are tinted, and any other drawable is left unchanged without an error.
         */
        @JvmStatic
        fun setTint(drawable: Drawable, color: Int) {
            if (Build.VERSION.SDK_INT >= 21) {
                drawable.setTint(color)
                return
            }
            if (drawable is TintAwareDrawable) {
                (drawable as TintAwareDrawable).setTint(color)
            }
        }

        /**
         * True only when the dialog's current configuration orientation equals 2; it reads the
         * live configuration on every call.
         */
        @JvmStatic
        fun Dialog.isLandscape(): Boolean {
            return context.resources.configuration.orientation == 2
        }

        /**
         * Reads a boolean resource by id from the dialog's context, so the answer follows
         * whichever resource qualifier matches the current configuration.
         */
        @JvmStatic
        fun Dialog.isTablet(): Boolean {
            return context.resources.getBoolean(2131034118)
        }

        /**
         * Creates a new Handler on each call and queues action to run later on the looper's
         * thread; the value action returns is discarded, and nothing runs if the looper has
         * already quit.
         */
        @JvmStatic
        fun postOnLooper(looper: Looper, action: () -> Any?) {
            Handler(looper).post { action() }
        }

        /**
         * Centers the text within the whole canvas by passing a rectangle of the canvas's width
         * and height to drawCenteredTextInRect.
         */
        @JvmStatic
        fun drawCenteredText(canvas: Canvas, text: String, paint: Paint) {
            drawCenteredTextInRect(
                canvas, text, paint,
                RectF(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
            )
        }

        /**
         * Draws each line separated by '\n' horizontally centered, stacked so that the block is
         * vertically centered in rect. Paint.ascent() is negative, so lineHeight is normally
         * negative as well. Lines are drawn from the last to the first, each one lineHeight above
         * the previous baseline.
         */
        @JvmStatic
        fun drawCenteredTextInRect(canvas: Canvas, text: String, paint: Paint, rect: RectF) {
            var i = 0
            val lines = text.split('\n')
            val descent = paint.descent()
            val lineHeight = paint.ascent() + descent
            // Example: with ascent -30, descent 8 and two lines, lineHeight is -22 and totalHeight
            // is -44. In a rect 100 high, top is 72, so the last line's baseline is 72 and the
            // first line's is 50. The glyphs then span 20 to 80, centered on 50.
            val totalHeight = lines.size * lineHeight
            val top = (rect.height() - totalHeight) / 2.0f
            for (line in lines.asReversed()) {
                val measureText = paint.measureText(line)
                // Each line is centered on its own measured width, so lines of different lengths
                // stay centered individually.
                val left = (rect.width() - measureText) / 2.0f
                // i counts from the bottom line upward, and rect.left and rect.top shift the
                // layout into the rectangle.
                canvas.drawText(line, rect.left + left, i * lineHeight + (rect.top + top), paint)
                i++
            }
        }

        /**
         * y is the text baseline, as Canvas.drawText expects, so only the horizontal position is
         * computed here; text wider than the canvas gets a negative x and overflows both edges
         * equally.
         */
        @JvmStatic
        fun drawHorizontallyCentered(canvas: Canvas, text: String, y: Float, paint: Paint) {
            val measureText = paint.measureText(text)
            canvas.drawText(text, (canvas.width - measureText) / 2.0f, y, paint)
        }
    }
}
