/*
 * Turns stored numbers and strings back into enum constants, and builds a CustomFlag from a plain
 * FlagDesign. An instance acts as a ValueParser whose result depends on kind: it either returns
 * HintType constants by name or one of four alignments. Each companion lookup is a when over every
 * accepted value, and anything else throws IllegalArgumentException. None of these methods keeps
 * state, so they can be called in any order.
 */
package app.data.game

import app.design.FlagDesign
import app.util.ValueParser
import app.world.Gender
import app.world.MapSet
import font.Alignment
import font.AlphaLevel

// The kind selects which of the shared behaviours an instance provides.
class EnumConverters(@JvmField var kind: Int) : ValueParser {
    /**
     * Unknown names always throw IllegalArgumentException. For kind 3 this comes from
     * Enum.valueOf, and for every other kind it comes from the else branch below.
     */
    override fun parse(name: String): Any {
        when (kind) {
            3 -> return HintType.valueOf(name)
            else -> {
                // Matching is exact and case-sensitive, so "center" or " CENTER" throws. Only
                // these four alignments can be produced, whatever other constants Alignment may
                // have.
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

    companion object {
        @JvmStatic
        fun createCustomFlag(baseFlag: FlagDesign, flagId: Long = 0L, symbolsEnabled: Boolean = true): CustomFlag {
            return CustomFlag(
                baseFlag.mainDesign,
                baseFlag.stripesType,
                baseFlag.stripeCount,
                baseFlag.stripesProportion,
                ArrayList(baseFlag.stripeColors),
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
                ArrayList(baseFlag.symbols),
                ArrayList(baseFlag.texts),
                flagId,
                symbolsEnabled)
        }

        @JvmStatic
        fun gameTypeFromId(id: Int): GameType {
            // Ids 0 through 7 map one-to-one onto constants. Anything else, including negative
            // numbers, throws.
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
            // The branches are grouped by topic, not by number, but every id from 0 to 43 appears
            // exactly once. A new topic therefore needs an unused id such as 44. A repeated label
            // would never be reached, because when takes the first branch that matches.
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
            // Covers -1, which means no hint, and every id from 0 to 16. For example, 10 gives
            // SOLVE_STRIPES_PROPORTION even though it sits among the stripe hints rather than in
            // numeric order.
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
            // Covers every id from 0 to 13. The later variants 11, 12 and 13 are placed next to
            // their related genders rather than in numeric order.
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
            // Each branch compares against the constant's own id property, checked from top to
            // bottom. If two constants shared an id, the earlier one would win. A constant not
            // listed here throws even when its id matches.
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
            // Keys are matched exactly and in lower case, so "Grid" throws.
            return when (key) {
                "grid" -> MapSetViewMode.GRID
                "map" -> MapSetViewMode.MAP
                else -> throw IllegalArgumentException("No MapSetViewMode constant with key $key.")
            }
        }

        @JvmStatic
        fun resolveLevel(value1: Boolean, value2: Boolean): AlphaLevel {
            // With value1 and value2: true and false gives FULL, both true or both false give
            // HALF, and false and true gives LOW. In other words, value1 raises the level by one
            // step and value2 lowers it by one.
            return if (value1) {
                if (value2) AlphaLevel.HALF else AlphaLevel.FULL
            } else {
                if (value2) AlphaLevel.LOW else AlphaLevel.HALF
            }
        }

    }
}
