package app.data.game

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.D_2
import app.common.Component
import app.data.content.Gender
import app.data.content.MapSet
import app.data.game.CustomFlag
import app.design.FlagDesign
import app.input.BatchInputConnection
import app.serialization.NamedValueParser
import app.util.text.GeneralUtils
import chrono.Chronology
import font.Alignment
import font.AlphaLevel
import temporal.TemporalAccessor
import temporal.TemporalQueries
import temporal.TemporalQuery
import time.ZoneId
import time.ZoneOffset
import java.util.Collections
import java.util.Locale

// The kind selects which of the shared behaviours an instance provides.
class EnumConverters(@JvmField var kind: Int) : NamedValueParser, Component, TemporalQuery<Any> {

    constructor() : this(11)

    constructor(host: D_2) : this(23)

    /**
     * Kind 3 parses hint names; every other kind parses only the four alignment names listed and
     * throws on any other.
     */
    override fun parse(name: String): Any {
        when (kind) {
            3 -> return HintType.valueOf(name)
            else -> {
                val alignment = when (name) {
                    "CENTER" -> Alignment.CENTER
                    "TOP_CENTER" -> Alignment.TOP_CENTER
                    "LEFT_CENTER" -> Alignment.LEFT_CENTER
                    "TOP_LEFT" -> Alignment.TOP_LEFT
                    else -> throw IllegalArgumentException("No alignment named \"$name\".")
                }
                return alignment
            }
        }
    }

    /**
     * Kind 14 returns the zone only when it is a region zone, never a fixed offset; other kinds
     * query with this object itself.
     */
    override fun queryFrom(temporal: TemporalAccessor): Any? {
        return when (kind) {
            14 -> {
                val zone = temporal.query(TemporalQueries.ZONE_ID) as ZoneId?
                if (zone == null || zone is ZoneOffset) null else zone
            }
            28 -> temporal.query(this) as ZoneId?
            else -> temporal.query(this) as Chronology?
        }
    }

    fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    fun getKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    fun getProviderInfo(info: ResolveInfo?): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Flag 64 is PackageManager.GET_SIGNATURES, needed for the signatures field to be filled.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun isEnabled(): Boolean {
        return false
    }

    fun hasGlyph(sequence: CharSequence?): Boolean {
        return false
    }

    fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        return connection
    }

    fun queryIntentContentProviders(manager: PackageManager?, intent: Intent?): List<*> {
        return Collections.EMPTY_LIST
    }

    override fun toString(): String {
        when (kind) {
            12 -> {
                val locale = Locale.getDefault()
                val zero = 0
                // Every field prints as zero, giving "Level=0 TL=(0,0) RB=(0,0) Scale=0.0" in the
                // default locale's digits.
                return String.format(locale, "TileDisplayInfo: Level=%d TL=(%d,%d) RB=(%d,%d) Scale=%s", zero,
                    zero, zero, zero, zero, 0.0f)
            }
            else -> return super.toString()
        }
    }

    fun setAllCaps(allCaps: Boolean) {}

    fun setEnabled(enabled: Boolean) {
        val currentKind = kind
    }

    private fun onAllCapsChanged(allCaps: Boolean) {}

    private fun onEnabledChanged(enabled: Boolean) {}

    fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    companion object {

        @JvmField
        var sharedInstance: EnumConverters? = null

        @JvmStatic
        fun createCustomFlag(baseFlag: FlagDesign, flagId: Long = 0L, symbolsEnabled: Boolean = true): CustomFlag {
            return CustomFlag(
                baseFlag.mainDesign,
                baseFlag.stripesType,
                baseFlag.stripeCount,
                baseFlag.stripesProportion,
                GeneralUtils.copyToList(baseFlag.stripeColors),
                baseFlag.stripesBorderColor,
                baseFlag.stripesBorderThickness,
                baseFlag.frontShape,
                baseFlag.frontShapeColor,
                baseFlag.frontShapeBorderColor,
                baseFlag.frontShapeBorderThickness,
                baseFlag.backShape,
                baseFlag.backShapeColor,
                baseFlag.backShapeBorderColor,
                baseFlag.backShapeBorderThickness,
                GeneralUtils.copyToArrayList(baseFlag.symbols),
                GeneralUtils.copyToArrayList(baseFlag.texts),
                flagId,
                symbolsEnabled)
        }

        @JvmStatic
        fun gameTypeFromId(id: Int): GameType {
            // The ids are stored numbers, so existing mappings must not change; unknown ids throw.
            return when (id) {
                0 -> GameType.UNDEFINED
                1 -> GameType.TERRITORY_GAME
                2 -> GameType.UNKNOWN_TERRITORY_GAME
                3 -> GameType.INVENTED_FLAG_GAME
                4 -> GameType.DELETED_INVENTED_FLAG_GAME
                5 -> GameType.RESETTED_TERRITORY_GAME
                6 -> GameType.TERRITORY_PLAY_GAME
                7 -> GameType.SKIPPED_TERRITORY_PLAY_GAME
                else -> throw IllegalArgumentException("No GameType constant with id $id.")
            }
        }

        @JvmStatic
        fun helpTextFromId(id: Int): HelpTopic {
            // The ids are not in enum order and have gaps; each id must keep its topic, and
            // unknown ids throw.
            return when (id) {
                4 -> HelpTopic.WELCOME_MESSAGE
                5 -> HelpTopic.MAIN_MENU_ACTIVITY
                27 -> HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG
                26 -> HelpTopic.MAP_SET_SELECTION_ACTIVITY
                0 -> HelpTopic.GAME_LIST_ACTIVITY
                42 -> HelpTopic.MAP_SET_VIEW_MODE_SELECTION
                15 -> HelpTopic.NEW_STATES_IN_VERSION_1_2
                16 -> HelpTopic.WHATS_NEW_IN_VERSION_1_3
                20 -> HelpTopic.WHATS_NEW_IN_VERSION_2_0
                21 -> HelpTopic.WHATS_NEW_IN_VERSION_2_1
                22 -> HelpTopic.WHATS_NEW_IN_VERSION_3_0
                23 -> HelpTopic.WHATS_NEW_IN_VERSION_4_0
                24 -> HelpTopic.WHATS_NEW_IN_VERSION_5_0
                25 -> HelpTopic.WHATS_NEW_IN_VERSION_6_0
                28 -> HelpTopic.WHATS_NEW_IN_VERSION_7_0
                30 -> HelpTopic.WHATS_NEW_IN_VERSION_8_0
                31 -> HelpTopic.WHATS_NEW_IN_VERSION_9_0
                32 -> HelpTopic.WHATS_NEW_IN_VERSION_10_0
                34 -> HelpTopic.WHATS_NEW_IN_VERSION_11_0
                36 -> HelpTopic.WHATS_NEW_IN_VERSION_12_0
                38 -> HelpTopic.WHATS_NEW_IN_VERSION_13_0
                39 -> HelpTopic.WHATS_NEW_IN_VERSION_14_0
                40 -> HelpTopic.WHATS_NEW_IN_VERSION_15_0
                41 -> HelpTopic.WHATS_NEW_IN_VERSION_16_0
                43 -> HelpTopic.WHATS_NEW_IN_VERSION_17_0
                9 -> HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG
                10 -> HelpTopic.CUSTOM_GAME_LIST_ACTIVITY
                1 -> HelpTopic.TERRITORY_GAME_ACTIVITY
                2 -> HelpTopic.UNKNOWN_GAME_ACTIVITY
                11 -> HelpTopic.CUSTOM_GAME_ACTIVITY
                6 -> HelpTopic.STRIPES_SELECTOR
                12 -> HelpTopic.STRIPES_SELECTOR_FOR_INVENTED_FLAGS
                7 -> HelpTopic.FRONT_SHAPE_SELECTOR
                13 -> HelpTopic.FRONT_SHAPE_SELECTOR_FOR_INVENTED_FLAGS
                8 -> HelpTopic.BACK_SHAPE_SELECTOR
                14 -> HelpTopic.BACK_SHAPE_SELECTOR_FOR_INVENTED_FLAGS
                18 -> HelpTopic.SYMBOL_SELECTOR
                19 -> HelpTopic.SYMBOL_SELECTOR_FOR_INVENTED_FLAGS
                33 -> HelpTopic.SYMBOL_DIALOG_SCROLL_INFO
                29 -> HelpTopic.TEXT_SELECTOR_FOR_INVENTED_FLAGS
                3 -> HelpTopic.HINTS_ACTIVITY
                17 -> HelpTopic.REWARDED_AD_DISCLAIMER
                35 -> HelpTopic.GAME_FOLDER_LIST_ACTIVITY
                37 -> HelpTopic.UPLOADED_SYMBOLS_ACTIVITY
                else -> throw IllegalArgumentException("No HelpText constant with id $id.")
            }
        }

        @JvmStatic
        fun hintTypeFromId(id: Int): HintType {
            // -1 stands for no hint; ids are kept fixed for stored values.
            return when (id) {
                -1 -> HintType.NONE
                0 -> HintType.REVEAL_FULL_FLAG
                1 -> HintType.SHOW_UNIQUE_FLAG_COLORS
                16 -> HintType.SOLVE_MAIN_DESIGN
                2 -> HintType.SOLVE_STRIPES_TYPE
                3 -> HintType.SOLVE_STRIPE_COUNT
                10 -> HintType.SOLVE_STRIPES_PROPORTION
                4 -> HintType.SOLVE_STRIPE_COLORS
                5 -> HintType.SHOW_UNIQUE_STRIPE_COLORS
                6 -> HintType.SOLVE_FRONT_SHAPE
                7 -> HintType.SOLVE_FRONT_SHAPE_COLORS
                8 -> HintType.SOLVE_BACK_SHAPE
                9 -> HintType.SOLVE_BACK_SHAPE_COLORS
                11 -> HintType.SOLVE_SYMBOLS
                12 -> HintType.SOLVE_SYMBOL_POSITIONS
                13 -> HintType.SOLVE_SYMBOL_COLORS
                14 -> HintType.SOLVE_SHAPE_TYPES
                15 -> HintType.SOLVE_SHAPE_COLORS
                else -> throw IllegalArgumentException("No HintType constant with id $id.")
            }
        }

        @JvmStatic
        fun genderFromId(id: Int): Gender {
            return when (id) {
                0 -> Gender.NONE
                1 -> Gender.MASCULINE
                2 -> Gender.MASCULINE_SINGULAR
                11 -> Gender.MASCULINE_SINGULAR_2
                3 -> Gender.MASCULINE_PLURAL
                12 -> Gender.MASCULINE_PLURAL_2
                4 -> Gender.FEMENINE
                5 -> Gender.FEMENINE_SINGULAR
                6 -> Gender.FEMENINE_PLURAL
                7 -> Gender.PLURAL
                13 -> Gender.PLURAL_2
                8 -> Gender.GENDER_CONTRACTED
                9 -> Gender.NONE_CONTRACTED
                10 -> Gender.NEUTRAL
                else -> throw IllegalArgumentException("No Gender constant with id $id.")
            }
        }

        @JvmStatic
        fun mapSetFromId(id: Int): MapSet {
            // Ids come from MapSet itself, so they stay matched to its constants.
            return when (id) {
                MapSet.UNDEFINED.id -> MapSet.UNDEFINED
                MapSet.WORLD.id -> MapSet.WORLD
                MapSet.HISTORICAL.id -> MapSet.HISTORICAL
                MapSet.UNITED_STATES.id -> MapSet.UNITED_STATES
                MapSet.SPAIN.id -> MapSet.SPAIN
                MapSet.BRAZIL.id -> MapSet.BRAZIL
                MapSet.GERMANY.id -> MapSet.GERMANY
                MapSet.ITALY.id -> MapSet.ITALY
                MapSet.OBSOLETE.id -> MapSet.OBSOLETE
                else -> throw IllegalArgumentException("No MapSet constant with id $id.")
            }
        }

        @JvmStatic
        fun mapSetViewModeFromKey(key: String): MapSetViewMode {
            return when (key) {
                "grid" -> MapSetViewMode.GRID
                "map" -> MapSetViewMode.MAP
                else -> throw IllegalArgumentException("No MapSetViewMode constant with key $key.")
            }
        }

        @JvmStatic
        fun resolveLevel(value1: Boolean, value2: Boolean): AlphaLevel {
            // Both flags true or both false give HALF; only value1 gives FULL, only value2 gives
            // LOW.
            return if (value1) {
                if (value2) AlphaLevel.HALF else AlphaLevel.FULL
            } else {
                if (value2) AlphaLevel.LOW else AlphaLevel.HALF
            }
        }

        @JvmStatic
        fun deleteEmojiSpans(ic: BatchInputConnection, text: Editable?, beforeLength: Int, afterLength: Int, useCodePoints: Boolean): Boolean {
            // Without a text buffer, or below API 19, the caller handles the deletion itself.
            if (Build.VERSION.SDK_INT >= 19 && text != null) {
                if (beforeLength < 0 || afterLength < 0) {
                    // Ignore this.  It's not clear what we would do.
                    return false
                } else {
                    var spanStart = Selection.getSelectionStart(text)
                    var spanEnd = Selection.getSelectionEnd(text)
                    // -1 means the text has no cursor.
                    if (spanStart == -1 || spanEnd == -1) {
                        // Ignore this.  We're not sure where the cursor actually is.
                        return false
                    } else if (spanStart != spanEnd) {
                        // Ignore this.  The user has a selection.
                        return false
                    } else {
                        if (useCodePoints) {
                            // Walk back over the requested number of code points; -1 on a broken surrogate pair.
                            var totalBeforeLength = -1
                            var lengthCount = Math.max(beforeLength, 0)
                            var index = spanStart
                            if (index >= 0 && text.length >= index && lengthCount >= 0) {
                                var highSurrogate = false
                                while (true) {
                                    if (lengthCount == 0) {
                                        totalBeforeLength = index
                                        break
                                    }
                                    --index
                                    if (index < 0) {
                                        // Reaching the start mid-pair leaves the result at -1;
                                        // otherwise the whole prefix is taken.
                                        if (!highSurrogate) {
                                            totalBeforeLength = 0
                                        }
                                        break
                                    }

                                    val ch = text[index]
                                    // A low surrogate was just passed, so this char must be its
                                    // high half; two chars then count as one code point.
                                    if (highSurrogate) {
                                        if (!Character.isHighSurrogate(ch)) {
                                            break
                                        }

                                        --lengthCount
                                        highSurrogate = false
                                    } else if (!Character.isSurrogate(ch)) {
                                        --lengthCount
                                    } else if (Character.isHighSurrogate(ch)) {
                                        // A high surrogate with no low surrogate after it is a
                                        // broken pair, so the walk stops with -1.
                                        break
                                    } else {
                                        highSurrogate = true
                                    }
                                }
                            }

                            // Walk forward over the requested number of code points; -1 on a broken surrogate pair.
                            var totalAfterLength = -1
                            lengthCount = Math.max(afterLength, 0)
                            index = spanEnd
                            if (index >= 0 && text.length >= index && lengthCount >= 0) {
                                var lowSurrogate = false
                                while (true) {
                                    if (lengthCount == 0) {
                                        totalAfterLength = index
                                        break
                                    }
                                    if (index >= text.length) {
                                        // Reaching the end after an unpaired high surrogate leaves
                                        // the result at -1.
                                        if (!lowSurrogate) {
                                            totalAfterLength = text.length
                                        }
                                        break
                                    }

                                    val ch = text[index]
                                    // After a high surrogate the next char must be its low half,
                                    // or the pair is broken and the result stays -1.
                                    if (lowSurrogate) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break
                                        }

                                        --lengthCount
                                        ++index
                                        lowSurrogate = false
                                    } else if (!Character.isSurrogate(ch)) {
                                        --lengthCount
                                        ++index
                                    } else if (Character.isLowSurrogate(ch)) {
                                        break
                                    } else {
                                        ++index
                                        lowSurrogate = true
                                    }
                                }
                            }

                            // Either walk hitting a broken pair makes the range unknown, so
                            // nothing is deleted.
                            if (totalBeforeLength == -1 || totalAfterLength == -1) {
                                // Ignore this.  It's not clear what we would do.
                                return false
                            }

                            spanStart = totalBeforeLength
                            spanEnd = totalAfterLength
                        } else {
                            // Without code points the lengths are UTF-16 units, clamped to the
                            // text; cursor 3 with beforeLength 5 starts at 0.
                            spanStart = Math.max(spanStart - beforeLength, 0)
                            spanEnd = Math.min(spanEnd + afterLength, text.length)
                        }

                        // Only emoji spans inside the requested range count; with none found,
                        // false lets the caller fall back to a plain delete.
                        val spans = text.getSpans(spanStart, spanEnd, EmojiSpan::class.java)
                        if (spans != null && spans.size > 0) {
                            for (span in spans) {
                                val spanStart2 = text.getSpanStart(span)
                                val spanEnd2 = text.getSpanEnd(span)
                                // The deletion range grows to cover every emoji span it touches,
                                // so an emoji is removed whole rather than leaving part of its
                                // surrogate pairs or sequence behind.
                                spanStart = Math.min(spanStart2, spanStart)
                                spanEnd = Math.max(spanEnd2, spanEnd)
                            }

                            // Spans can report bounds outside the text after edits, so the range
                            // is clamped to [0, length] before delete.
                            spanStart = Math.max(spanStart, 0)
                            spanEnd = Math.min(spanEnd, text.length)
                            // The delete runs inside a batch edit so the input method sees it as a
                            // single change.
                            ic.beginBatchEdit()
                            text.delete(spanStart, spanEnd)
                            ic.endBatchEdit()
                            return true
                        } else {
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        }
    }
}
