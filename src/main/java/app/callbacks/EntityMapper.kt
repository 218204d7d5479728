/*
 * Implements a single function object whose integer kind, fixed at construction, selects one of
 * twenty-nine conversions of an untyped argument, plus a fallback for every other kind. Each
 * branch casts data to the type it expects, so an argument of the wrong type throws at the cast
 * instead of returning a default. Results include booleans read from a Game or TextElement,
 * extracted fields, a FontData, Unit, a built Room database, and string keys made from codes, ids,
 * pairs or toString.
 */
package app.callbacks

import android.graphics.Typeface
import android.content.Context
import androidx.room.Room
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.HintType
import app.design.Anchor
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.MainDesign
import app.world.MapSet
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SplitRatio
import app.design.Symbol
import app.design.TextElement
import font.FontData
import com.dalsalor.drawtheflag.dao.AppDatabase

/**
 * kind is read on every call and never changes, so one instance always performs the same
 * conversion.
 */
class EntityMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Dispatches on kind alone, with no check on data beforehand. Any kind outside 0 to 28,
     * negatives included, falls to the last branch, which casts data to DesignElement and returns
     * its toString.
     */
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            // Yields true only when the game's type is INVENTED_FLAG_GAME. A null data throws at
            // the non-null cast rather than returning false.
            0 -> (data as Game).type == GameType.INVENTED_FLAG_GAME
            1 -> (data as Game).flag
            2 -> (data as CustomFlag).texts
            // isNotBlank treats contents made only of whitespace as empty, so "  " gives false.
            3 -> (data as TextElement).contents.isNotBlank()
            // Builds a new FontData from the element's font family name and font size. The two
            // casts refer to the same object.
            4 -> FontData((data as TextElement).fontFamilyName, (data as TextElement).fontSize)
            // Kinds 5 and 6 produce no value. The cast only requires data to be a Typeface or an
            // Int, throwing if it is not, and Unit is returned.
            5 -> {
                data as Typeface
                Unit
            }
            6 -> {
                data as Int
                Unit
            }
            7 -> {
                // Each call builds a new database handle for the given Context under the fixed
                // file name. Room applies the registered migrations to bring an existing file's
                // older schema up to the current version.
                Room.databaseBuilder(
                    data as Context,
                    AppDatabase::class.java,
                    "draw_the_flag_database.db"
                )
                    // регистрируем все миграции схемы базы данных
                    .addMigrations(
                        AppDatabase.MIGRATION_0,
                        AppDatabase.MIGRATION_1,
                        AppDatabase.MIGRATION_2,
                        AppDatabase.MIGRATION_3,
                        AppDatabase.MIGRATION_4,
                        AppDatabase.MIGRATION_5,
                        AppDatabase.MIGRATION_6,
                        AppDatabase.MIGRATION_7,
                        AppDatabase.MIGRATION_8,
                        AppDatabase.MIGRATION_9,
                        AppDatabase.MIGRATION_10,
                        AppDatabase.MIGRATION_11,
                        AppDatabase.MIGRATION_12,
                        AppDatabase.MIGRATION_13,
                        AppDatabase.MIGRATION_14,
                        AppDatabase.MIGRATION_15,
                        AppDatabase.MIGRATION_16,
                        AppDatabase.MIGRATION_17,
                        AppDatabase.MIGRATION_18,
                        AppDatabase.MIGRATION_19
                    )
                    .build()
            }
            // Kinds 8 to 23, except 13, 18 and 21, return a single object's code or id as a
            // string. Kinds 8, 9 and 11 give identical output, as do kinds 14 and 20.
            8 -> {
                (data as DesignElement).code.toString()
            }
            9 -> {
                (data as DesignElement).code.toString()
            }
            10 -> {
                (data as FlagPattern).code.toString()
            }
            11 -> {
                (data as DesignElement).code.toString()
            }
            12 -> {
                (data as SplitRatio).id.toString()
            }
            13 -> {
                (data as Pair<*, *>).let {
                    "${it.first}/${(it.second as Emblem).code}"
                }
            }
            14 -> {
                (data as PaletteColor).id.toString()
            }
            15 -> {
                (data as HelpTopic).code.toString()
            }
            16 -> {
                (data as MapSet).id.toString()
            }
            17 -> {
                (data as HintType).code.toString()
            }
            // Same slash-joined key as kind 13, but the second value must be an Anchor.
            18 -> {
                (data as Pair<*, *>).let {
                    "${it.first}/${(it.second as Anchor).code}"
                }
            }
            19 -> {
                (data as MainDesign).id.toString()
            }
            20 -> {
                (data as PaletteColor).id.toString()
            }
            // Same key shape using a PaletteColor id. For example, first "bg" and id 5 give
            // "bg/5".
            21 -> {
                (data as Pair<*, *>).let {
                    "${it.first}/${(it.second as PaletteColor).id}"
                }
            }
            22 -> {
                (data as DivisionType).code.toString()
            }
            23 -> {
                (data as PatternStyle).code.toString()
            }
            24 -> {
                (data as Symbol).let {
                    // Kinds 24 to 27 map an element in its default state to the placeholder "-"
                    // and any other element to its toString. Kinds 24 and 26 behave identically
                    // for Symbol, as do 25 and 27 for TextElement.
                    if (!it.isDefault())
                        it.toString()
                    else
                        "-"
                }
            }
            25 -> {
                (data as TextElement).let {
                    if (!it.isDefault())
                        it.toString()
                    else
                        "-"
                }
            }
            26 -> {
                (data as Symbol).let {
                    if (!it.isDefault())
                        it.toString()
                    else
                        "-"
                }
            }
            27 -> {
                (data as TextElement).let {
                    if (!it.isDefault())
                        it.toString()
                    else
                        "-"
                }
            }
            // Kind 28 performs no cast, so it accepts any data, including null, and returns Unit.
            28 -> {
                Unit
            }
            else -> (data as DesignElement).toString()
        }
    }
}
