/*
 * Upgrades the app's Room database one schema version at a time, covering every step from version
 * 1 up to 21, by running raw SQL on the open SupportSQLiteDatabase. Each instance is built with a
 * variant number; the constructor turns it into a start version and start plus one, and migrate()
 * switches on the same number to run the matching step. Steps create tables, add columns with
 * defaults, copy or split data into new tables, and rewrite stored design codes. Many updates
 * touch only flags linked to games of one map set, found through previous_flags and each game's
 * current_flag_id. Later steps read columns that earlier steps create, so the steps only work when
 * run in version order.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.callbacks.EntityMapper;
import app.data.game.Player;
import app.design.Anchor;
import app.design.DesignElement;
import app.design.DivisionType;
import app.design.Emblem;
import app.design.FlagPattern;
import app.design.MainDesign;
import app.design.Orientation;
import app.design.PaletteColor;
import app.design.PatternStyle;
import app.design.SizeOption;
import app.design.SplitRatio;
import app.editor.EditorSectionSet;
import app.world.MapSet;
import flags.model.FlagValueResolver;

import android.os.Build;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * One Migration class that holds the app's twenty schema steps. The variant field picks which body
 * migrate() runs, and startVersion gives the start and end versions that Room sees for it.
 */
public final class FlagSchemaMigration extends Migration {
   /**
    * Picks both the SQL body that migrate() runs and, through startVersion, the version pair Room
    * sees. It is not range-checked: a value outside 0 to 19 gets versions 10 to 11 from the
    * default branch but matches no case in migrate(), so that instance changes nothing.
    */
   public final int variant;

   /**
    * Runs the single step for this instance's variant; the constructor and startVersion decide
    * which version pair each variant stands for. Every statement goes through execSQL, and the
    * forms with an argument array bind the values to the ? placeholders strictly in order, so each
    * array must list its values in the order the placeholders appear in the SQL text, including
    * repeats for subqueries.
    */
   @Override
   public final void migrate(SupportSQLiteDatabase db) {
      int variant = this.variant;
      // Both map sets are fetched once up front because several cases need them: HISTORICAL is
      // where some games are moved, and UNDEFINED is the filter for most of the flag-rewriting
      // updates.
      MapSet historical = MapSet.HISTORICAL;
      MapSet undefined = MapSet.UNDEFINED;
      // Each case is one self-contained step and returns straight away, so steps never fall
      // through into one another.
      switch (variant) {
         // Step 10 to 11, since startVersion sends variant 0 to its default of 10. Adds a
         // custom_texts table whose rows each point at one custom flag, plus an index and a new
         // player setting.
         case 0:
            // The foreign key uses NO ACTION on both update and delete, so changing or removing a
            // flag row does not cascade to its texts. IF NOT EXISTS lets the statement succeed on
            // a database that already has the table.
            db.execSQL("\n                        CREATE TABLE IF NOT EXISTS custom_texts (\n                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                            custom_flag_id INTEGER NOT NULL,\n                            contents TEXT NOT NULL,\n                            font_family_name TEXT NOT NULL,\n                            font_weight INTEGER NOT NULL,\n                            position INTEGER NOT NULL,\n                            size INTEGER NOT NULL,\n                            color INTEGER NOT NULL,\n                            FOREIGN KEY(custom_flag_id) REFERENCES custom_flags(id) ON UPDATE NO ACTION ON DELETE NO ACTION \n                        )");
            // Indexes custom_flag_id so the texts of one flag can be found without scanning the
            // whole table.
            db.execSQL("CREATE INDEX IF NOT EXISTS custom_text_flag_index\n                                   ON custom_texts (custom_flag_id)");
            // SQLite needs a default to add a NOT NULL column, and every existing player row takes
            // it; the fixed value is turned into text and appended to the statement instead of
            // being bound.
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN custom_flags_image_quality INTEGER NOT NULL DEFAULT "
                  + String.valueOf(Integer.valueOf(66036)));
            return;
         // Step 11 to 12: adds a player column and a symbol rotation column, then moves one symbol
         // code onto another code plus a rotation.
         case 1:
            {
               // Existing players get an empty string, not NULL, because the column is declared
               // NOT NULL.
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN unlocked_play_map_ids TEXT NOT NULL DEFAULT ''");
               FlagValueResolver orientations = Orientation.cache;
               // Every existing symbol row starts at rotation 0, and only the rows picked by the
               // update below get a different value.
               db.execSQL("ALTER TABLE custom_symbols\n                                 ADD COLUMN symbol_rotation INTEGER NOT NULL DEFAULT "
                     + String.valueOf(Integer.valueOf(0)));
               // Swaps the increscent code for crescent with rotation 4, only on symbols of flags
               // linked to games in the UNDEFINED map set. The nested query gathers those flag ids
               // two ways: flags saved in previous_flags for such games, UNION the current_flag_id
               // of each such game. Arguments go new code, rotation, old code, then the map set id
               // twice, once for each half of the UNION.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_rotation = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{Emblem.crescent.code, 4, Emblem.increscent.code, undefined.getId(), undefined.getId()});
               return;
            }
         // Step 12 to 13. It reads games.type, which the 1 to 2 step added, and leaves games of
         // types 3 and 4 untouched throughout.
         case 2:
            {
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN unlocked_map_sets TEXT NOT NULL DEFAULT ''");
               // Every existing game gets solve_time 0, which the next update then changes for
               // most game types.
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN solve_time INTEGER NOT NULL DEFAULT 0");
               // This pair is the set of types excluded by each update in this step; it is bound
               // twice in the longer updates because each half of their UNION has its own NOT IN
               // placeholders.
               Integer firstType = 3;
               Integer secondType = 4;
               // Games of any other type get solve_time -1, while types 3 and 4 keep the 0 default
               // just added, so the two groups can be told apart by this column.
               db.execSQL("UPDATE games\n                                  SET solve_time = -1\n                                WHERE type NOT IN (?, ?)",
                     new Integer[]{firstType, secondType});
               FlagValueResolver backShapes = PatternStyle.lookupCache;
               // Back shape 13 becomes 20, only on flags linked to games whose type is not 3 or 4.
               // Arguments go new value, old value, then the type pair twice for the two halves of
               // the UNION.
               db.execSQL("UPDATE custom_flags\n                                  SET back_shape = ?\n                                WHERE back_shape = ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE type NOT IN (?, ?)\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE type NOT IN (?, ?)\n                                      )",
                     new Integer[]{20, 13, firstType, secondType, firstType, secondType});
               // Same flag filter as the back shape update: the circle code is replaced by
               // smallCircle on the matching symbol rows.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE type NOT IN (?, ?)\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE type NOT IN (?, ?)\n                                      )",
                     new Integer[]{Emblem.smallCircle.code, Emblem.circle.code, firstType, secondType, firstType, secondType});
               FlagValueResolver frontShapes = FlagPattern.cache;
               // One value, -1, is written into the shape and both of its color columns, so these
               // three columns are reset together.
               Integer noValue = -1;
               FlagValueResolver colors = PaletteColor.cache;
               // Unlike the two updates above, this one also requires end_date IS NULL, so only
               // flags of games with no end date lose front shapes 58 and 61; flags of games that
               // have an end date keep them.
               db.execSQL("UPDATE custom_flags\n                                  SET front_shape = ?,\n                                      front_shape_color = ?,\n                                      front_shape_border_color = ?\n                                WHERE front_shape IN (?, ?)\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE type NOT IN (?, ?)\n                                                        AND end_date IS NULL\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE type NOT IN (?, ?)\n                                             AND end_date IS NULL\n                                      )",
                     new Integer[]{noValue, noValue, noValue, 58, 61, firstType, secondType, firstType, secondType});
               return;
            }
         // Step 13 to 14: gives every player one game folder, files their type 3 and 4 games into
         // it, and adds a player setting that the 16 to 17 step later reads.
         case 3:
            db.execSQL("CREATE TABLE IF NOT EXISTS folders (\n                                   id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                                   player_id INTEGER NOT NULL,\n                                   name TEXT DEFAULT NULL,\n                                   custom_order INTEGER NOT NULL,\n                                   deleted INTEGER NOT NULL\n                               )");
            // Inserts one folder per existing player row, with an empty name, order 0 and deleted
            // 0; the folder ids come from AUTOINCREMENT.
            db.execSQL("INSERT INTO folders (\n                                   player_id, name, custom_order, deleted\n                               )\n                               SELECT id, '', 0, 0\n                                 FROM players");
            db.execSQL("ALTER TABLE games\n                                 ADD COLUMN folder_id INTEGER NOT NULL DEFAULT 0");
            // The correlated subquery picks the folder whose player_id matches the game's player,
            // which is the folder inserted just above for that player. Games of other types keep
            // folder_id 0.
            db.execSQL("UPDATE games\n                                  SET folder_id = (\n                                           SELECT id\n                                             FROM folders\n                                            WHERE folders.player_id = games.player_id\n                                      )\n                                WHERE type IN (?, ?)",
                  new Integer[]{3, 4});
            // show_expanded_flags starts at 0 for all players and becomes bit 4 of the options
            // field in the 16 to 17 step.
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN show_expanded_flags INTEGER NOT NULL DEFAULT 0");
            return;
         // Step 14 to 15: creates the table for uploaded symbols with no rows copied in;
         // has_transparency is added by the 15 to 16 step and folder_id by the 18 to 19 step.
         case 4:
            db.execSQL("CREATE TABLE IF NOT EXISTS uploaded_symbols (\n                                   id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                                   player_id INTEGER NOT NULL,\n                                   name TEXT NOT NULL,\n                                   original_filename TEXT NOT NULL,\n                                   filename TEXT NOT NULL,\n                                   creation_date TEXT NOT NULL,\n                                   modification_date TEXT,\n                                   custom_order INTEGER NOT NULL,\n                                   deleted INTEGER NOT NULL\n                               )");
            return;
         // Step 15 to 16: introduces a main design per flag, turns three stripe types into main
         // designs, and adjusts game records and symbol codes.
         case 5:
            {
               // Every existing flag starts with the RECTANGULAR_10_7 design id, which the stripe
               // updates below replace for some rows.
               db.execSQL("ALTER TABLE custom_flags\n                                 ADD COLUMN main_design INTEGER NOT NULL DEFAULT "
                     + MainDesign.RECTANGULAR_10_7.getId());
               db.execSQL("ALTER TABLE custom_symbols\n                                 ADD COLUMN color_mode INTEGER NOT NULL DEFAULT 0");
               // This column is nullable with a NULL default, so existing uploads carry no value
               // rather than 0 or 1.
               db.execSQL("ALTER TABLE uploaded_symbols\n                                 ADD COLUMN has_transparency INTEGER DEFAULT NULL");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_main_designs TEXT NOT NULL DEFAULT ''");
               Integer tiltedSwallowtail = MainDesign.TILTED_SWALLOWTAIL.getId();
               FlagValueResolver divisions = DivisionType.cache;
               // Stripe type 11 becomes the TILTED_SWALLOWTAIL design with stripes_type 1; the
               // next two updates give type 10 the NEPAL design and type 17 the VENETO design,
               // both with stripes_type 0. Since 1 and 0 match neither 10 nor 17, no row is caught
               // by a later update after being rewritten.
               db.execSQL("UPDATE custom_flags\n                                  SET main_design = ?,\n                                      stripes_type = ?\n                                WHERE stripes_type = ?",
                     new Integer[]{tiltedSwallowtail, 1, 11});
               Integer nepal = MainDesign.NEPAL.getId();
               Integer zero = 0;
               db.execSQL("UPDATE custom_flags\n                                  SET main_design = ?,\n                                      stripes_type = ?\n                                WHERE stripes_type = ?",
                     new Integer[]{nepal, zero, 10});
               db.execSQL("UPDATE custom_flags\n                                  SET main_design = ?,\n                                      stripes_type = ?\n                                WHERE stripes_type = ?",
                     new Integer[]{MainDesign.VENETO.getId(), zero, 17});
               FlagValueResolver elements = DesignElement.lookupCache;
               Integer addedItem = 48;
               // For three countries, appends item 48 to flag_items_guessed when item 0 is already
               // in that comma list, and clears wrong_stripes_types either way. The four tests
               // match 0 as the whole list or as the first, last or a middle entry, so an entry
               // like 10 is not taken for 0: '0,5' becomes '0,5,48', while '10,5' stays as it is.
               db.execSQL("UPDATE games    SET flag_items_guessed =            CASE WHEN flag_items_guessed = '"
                     + zero + "'                   OR flag_items_guessed LIKE '" + zero
                     + ",%'                   OR flag_items_guessed LIKE '%," + zero
                     + "'                   OR flag_items_guessed LIKE '%," + zero
                     + ",%' THEN                      flag_items_guessed || '," + addedItem
                     + "'                 ELSE                      flag_items_guessed            END,        wrong_stripes_types = ''  WHERE country_id IS NOT NULL    AND country_id IN (?, ?, ?)",
                     new Long[]{433L, 2135L, 6120L});
               Integer newSymbol = Emblem.starsInLineNoSe2.code;
               Integer oldSymbol = Emblem.starsInLineNoSe.code;
               Integer firstType = 3;
               Integer secondType = 4;
               // starsInLineNoSe becomes its second code only on flags of games with no end date
               // whose type is not 3 or 4, with the type pair bound twice as before.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE type NOT IN (?, ?)\n                                                        AND end_date IS NULL\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE type NOT IN (?, ?)\n                                             AND end_date IS NULL\n                                      )",
                     new Integer[]{newSymbol, oldSymbol, firstType, secondType, firstType, secondType});
               // Moves one country's games to the HISTORICAL map set with continent 12; the array
               // is an Object array because it mixes the int map set id with long values.
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?,\n                                      continent_id = ?\n                                WHERE country_id = ?",
                     new Object[]{historical.getId(), 12L, 221L});
               return;
            }
         // Step 16 to 17: folds three yes-or-no player columns into a single options bit field;
         // the old columns are left in place.
         case 6:
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN options INTEGER NOT NULL DEFAULT 0");
            // Each nonzero column adds its own bit: 1 for show_guessed_countries_only, 2 for
            // show_semi_independent_countries, 4 for show_expanded_flags. A player with the first
            // and third set and the second at 0 gets 1 + 0 + 4 = 5. The first two columns come
            // from the 1 to 2 step and the third from the 13 to 14 step.
            db.execSQL("UPDATE players\n                                  SET options = (\n                                          CASE show_guessed_countries_only\n                                              WHEN 0 THEN 0\n                                              ELSE ?\n                                          END\n                                        + CASE show_semi_independent_countries\n                                              WHEN 0 THEN 0\n                                              ELSE ?\n                                          END \n                                        + CASE show_expanded_flags\n                                              WHEN 0 THEN 0\n                                              ELSE ?\n                                          END)",
                  new Integer[]{1, 2, 4});
            return;
         // Step 17 to 18: adds border thickness columns everywhere borders exist, then rewrites
         // the border color 99 that the 7 to 8 step wrote on UNDEFINED map set flags.
         case 7:
            {
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN expanded_flag_editor_sections TEXT NOT NULL DEFAULT ''");
               // Stripes, front shape and back shape borders all default to thickness 6; the same
               // value is used further down to find front shapes still at that default.
               Integer borderThickness = 6;
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN stripes_border_thickness INTEGER NOT NULL DEFAULT "
                     + borderThickness);
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN front_shape_border_thickness INTEGER NOT NULL DEFAULT "
                     + borderThickness);
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN back_shape_border_thickness INTEGER NOT NULL DEFAULT "
                     + borderThickness);
               // Symbol borders default to 4, and the same 4 is later written onto two front
               // shapes.
               Integer symbolBorderThickness = 4;
               db.execSQL("ALTER TABLE custom_symbols ADD COLUMN symbol_border_thickness INTEGER NOT NULL DEFAULT "
                     + symbolBorderThickness);
               FlagValueResolver colors = PaletteColor.cache;
               // Text borders start with color -1 and thickness 3 for every existing text row.
               db.execSQL("ALTER TABLE custom_texts ADD COLUMN border_color INTEGER NOT NULL DEFAULT "
                     + String.valueOf(Integer.valueOf(-1)));
               db.execSQL("ALTER TABLE custom_texts ADD COLUMN border_thickness INTEGER NOT NULL DEFAULT "
                     + String.valueOf(Integer.valueOf(3)));
               Parcelable.Creator<Player> playerCreator = Player.CREATOR;
               // Overwrites every player's expanded sections with all sections from
               // EditorSectionSet.getAll(), joined with commas, no prefix or postfix and no limit
               // (-1), so the truncation text is never used. Each section is turned into text by
               // EntityMapper(8).
               db.execSQL("UPDATE players\n                                  SET expanded_flag_editor_sections = ?",
                     new String[]{CollectionsKt.joinToString((Iterable) EditorSectionSet.getAll().sections, ",", "", "", -1, "...", (kotlin.jvm.functions.Function1) new EntityMapper(8))});
               // On UNDEFINED map set flags, border color 99 becomes 12 with thickness 1 for
               // stripes, front shapes, back shapes and symbols; the four updates differ only in
               // their columns.
               Integer borderColor = 12;
               Integer newThickness = 1;
               Integer oldBorderColor = 99;
               // undefinedBoxed and undefinedId hold the same id; the first update binds both, the
               // later ones bind undefinedId twice, with the same effect.
               Integer undefinedBoxed = undefined.getId();
               int undefinedId = undefined.getId();
               // Arguments go new color, new thickness, old color, then the map set id once for
               // each half of the UNION.
               db.execSQL("UPDATE custom_flags\n                                  SET stripes_border_color = ?,\n                                      stripes_border_thickness = ?\n                                WHERE stripes_border_color = ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, newThickness, oldBorderColor, undefinedBoxed, undefinedId});
               db.execSQL("UPDATE custom_flags\n                                  SET front_shape_border_color = ?,\n                                      front_shape_border_thickness = ?\n                                WHERE front_shape_border_color = ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, newThickness, oldBorderColor, undefinedId, undefinedId});
               FlagValueResolver frontShapes = FlagPattern.cache;
               // Front shapes 60 and 59 still at thickness 6 get 4. It runs after the front border
               // update above, so rows already set to thickness 1 no longer match 6 and keep 1.
               db.execSQL("UPDATE custom_flags\n                                  SET front_shape_border_thickness = ?\n                                WHERE front_shape IN (?, ?)\n                                  AND front_shape_border_thickness = ?",
                     new Integer[]{symbolBorderThickness, 60, 59, borderThickness});
               db.execSQL("UPDATE custom_flags\n                                  SET back_shape_border_color = ?,\n                                      back_shape_border_thickness = ?\n                                WHERE back_shape_border_color = ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, newThickness, oldBorderColor, undefinedId, undefinedId});
               // Symbols follow the same rule in custom_symbols, joined through custom_flag_id
               // instead of the flag id.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol_border_color = ?,\n                                      symbol_border_thickness = ?\n                                WHERE symbol_border_color = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, newThickness, oldBorderColor, undefinedId, undefinedId});
               return;
            }
         // Step 18 to 19: repeats the 13 to 14 folder setup for uploaded symbols and records a
         // move destination folder for each player.
         case 8:
            db.execSQL("CREATE TABLE IF NOT EXISTS symbol_folders (\n                                   id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                                   player_id INTEGER NOT NULL,\n                                   name TEXT DEFAULT NULL,\n                                   custom_order INTEGER NOT NULL,\n                                   deleted INTEGER NOT NULL\n                               )");
            // One symbol folder per existing player, with an empty name, order 0 and deleted 0.
            db.execSQL("INSERT INTO symbol_folders (\n                                   player_id, name, custom_order, deleted\n                               )\n                               SELECT id, '', 0, 0\n                                 FROM players");
            db.execSQL("ALTER TABLE uploaded_symbols\n                                 ADD COLUMN folder_id INTEGER NOT NULL DEFAULT 0");
            // Every uploaded symbol goes into its player's new folder; unlike the game folders, no
            // type filter applies.
            db.execSQL("UPDATE uploaded_symbols\n                                  SET folder_id = (\n                                           SELECT id\n                                             FROM symbol_folders\n                                            WHERE symbol_folders.player_id = uploaded_symbols.player_id\n                                      )");
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN move_destination_game_folder_id INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN move_destination_symbol_folder_id INTEGER NOT NULL DEFAULT 0");
            // Points each player at their game folder from the 13 to 14 step. The EXISTS guard
            // leaves players with no folder at the 0 default instead of writing the subquery's
            // NULL into a NOT NULL column.
            db.execSQL("UPDATE players\n                                  SET move_destination_game_folder_id = (\n                                           SELECT id\n                                             FROM folders\n                                            WHERE player_id = players.id\n                                      )\n                                WHERE EXISTS (\n                                            SELECT 1\n                                              FROM folders\n                                             WHERE player_id = players.id\n                                      )");
            // No guard is needed here because the insert above gave each player row a symbol
            // folder in this same step.
            db.execSQL("UPDATE players\n                                  SET move_destination_symbol_folder_id = (\n                                           SELECT id\n                                             FROM symbol_folders\n                                            WHERE player_id = players.id\n                                      )");
            return;
         // Step 19 to 20: moves one more country's games to the HISTORICAL map set with continent
         // 14.
         case 9:
            db.execSQL("UPDATE games\n                                  SET map_set_id = ?,\n                                      continent_id = ?\n                                WHERE country_id = ?",
                  new Object[]{historical.getId(), 14L, 438L});
            return;
         // Step 1 to 2, the earliest step, since startVersion sends variant 10 to version 1. Adds
         // the two display flags and the game type, name and order columns.
         case 10:
            {
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN show_guessed_countries_only INTEGER NOT NULL DEFAULT 0");
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN show_semi_independent_countries INTEGER NOT NULL DEFAULT 0");
               // The new column is the inverse of display_all_countries: 1 becomes 0 and 0 becomes
               // 1; rows with any other value keep the 0 default.
               db.execSQL("UPDATE players\n                                  SET show_guessed_countries_only = 0\n                                WHERE display_all_countries = 1");
               db.execSQL("UPDATE players\n                                  SET show_guessed_countries_only = 1\n                                WHERE display_all_countries = 0");
               // Writes 0 explicitly, the same value the column default already gave.
               db.execSQL("UPDATE players\n                                  SET show_semi_independent_countries = 0");
               // Appends help ids 10, 11, 12, 13, 14 and 9 to the comma list, adding a leading
               // comma only when the list already has content: '' becomes '10,11,12,13,14,9', and
               // '3' becomes '3,10,11,12,13,14,9'.
               db.execSQL("UPDATE players SET hidden_helps = hidden_helps || CASE WHEN hidden_helps IS NULL OR hidden_helps = '' THEN '' ELSE ',' END|| '"
                     + 10 + "'|| ','|| '" + 11 + "'|| ','|| '" + 12 + "'|| ','|| '" + 13
                     + "'|| ','|| '" + 14 + "'|| ','|| '" + 9 + "'");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN name TEXT DEFAULT NULL");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN custom_order INTEGER NOT NULL DEFAULT 0");
               // Every game first becomes type 1; the next update then sets type 2 on the game
               // each player lists as unknown_country_game_id. Swapping the two would leave every
               // game at type 1.
               db.execSQL("UPDATE games\n                                  SET type = ?", new Integer[]{1});
               db.execSQL("UPDATE games\n                                  SET type = ?\n                                WHERE id = (SELECT unknown_country_game_id\n                                              FROM players\n                                             WHERE players.id = games.player_id)",
                     new Integer[]{2});
               return;
            }
         // Step 20 to 21, the newest step, since startVersion sends variant 11 to 20. Adds three
         // player columns and retires two countries' games.
         case 11:
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN map_set_view_mode TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN territories_with_ongoing_games_on_map TEXT NOT NULL DEFAULT ''");
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN territories_with_finished_games_on_map TEXT NOT NULL DEFAULT ''");
            // Every player gets the 'grid' view mode, replacing the empty default just added.
            db.execSQL("UPDATE players\n                                  SET map_set_view_mode = ?",
                  new String[]{"grid"});
            // Games for two countries move to the OBSOLETE map set with continent -1; the Object
            // array mixes the int id with long values.
            db.execSQL("UPDATE games\n                                  SET map_set_id = ?,\n                                      continent_id = ?\n                                WHERE country_id IN (?, ?)",
                  new Object[]{MapSet.OBSOLETE.getId(), -1L, 2123L, 2144L});
            return;
         // Step 2 to 3: adds version tracking to players and stripe proportion data to games and
         // flags.
         case 12:
            {
               db.execSQL("ALTER TABLE players\n                                 ADD COLUMN last_app_version TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_stripes_proportions TEXT NOT NULL DEFAULT ''");
               SplitRatio.Companion ratios = SplitRatio.Companion;
               // Every existing flag starts with stripes_proportion 0.
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN stripes_proportion INTEGER NOT NULL DEFAULT "
                     + String.valueOf(Integer.valueOf(0)));
               // Every player gets the same fixed version string, overwriting the empty default.
               db.execSQL("UPDATE players\n                                  SET last_app_version = '1.2-free'");
               return;
            }
         // Step 3 to 4: gives each custom flag one symbol in its own columns, which the 5 to 6
         // step later copies into custom_symbols.
         case 13:
            {
               // Existing flags start with the none symbol code, so no flag gains a visible symbol
               // from this step.
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN symbol INTEGER NOT NULL DEFAULT " + Emblem.none.code);
               FlagValueResolver anchors = Anchor.cache;
               Integer noValue = -1;
               // -1 is the default for both symbol position and symbol color.
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN symbol_position INTEGER NOT NULL DEFAULT " + noValue);
               FlagValueResolver colors = PaletteColor.cache;
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN symbol_color INTEGER NOT NULL DEFAULT " + noValue);
               // is_symbol_enabled starts at 0 for every existing flag.
               db.execSQL("ALTER TABLE custom_flags\n                                 ADD COLUMN is_symbol_enabled INTEGER NOT NULL DEFAULT 0");
               // The three wrong-answer lists start empty; the 5 to 6 step later rewrites their
               // entries.
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_symbols TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_symbol_positions TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_symbol_colors TEXT NOT NULL DEFAULT ''");
               return;
            }
         // Step 4 to 5: adds border colors for front shape, back shape and symbol, all starting at
         // -1, plus four text columns on games.
         case 14:
            {
               FlagValueResolver colors = PaletteColor.cache;
               Integer noColor = -1;
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN front_shape_border_color INTEGER NOT NULL DEFAULT "
                     + noColor);
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN back_shape_border_color INTEGER NOT NULL DEFAULT "
                     + noColor);
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN symbol_border_color INTEGER NOT NULL DEFAULT " + noColor);
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN free_hints TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_front_shape_border_colors TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_back_shape_border_colors TEXT NOT NULL DEFAULT ''");
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_symbol_border_colors TEXT NOT NULL DEFAULT ''");
               return;
            }
         // Step 5 to 6: assigns each game a map set, rewrites the format of several wrong-answer
         // lists, and moves the per-flag symbol into the new custom_symbols table.
         case 15:
            {
               // map_set_id is filled in three passes: WORLD where country_id is nonzero, WORLD
               // where it is 0 but a player lists the game as unknown_country_game_id, and
               // UNDEFINED for the other games with country_id 0.
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN map_set_id INTEGER NOT NULL DEFAULT 0");
               MapSet world = MapSet.WORLD;
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?\n                                WHERE country_id != 0",
                     new Integer[]{world.getId()});
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?\n                                WHERE country_id = 0\n                                  AND id IN (SELECT unknown_country_game_id\n                                               FROM players)",
                     new Integer[]{world.getId()});
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?\n                                WHERE country_id = 0\n                                  AND id NOT IN (SELECT unknown_country_game_id\n                                                   FROM players)",
                     new Integer[]{undefined.getId()});
               // Each '-' in wrong_stripe_colors becomes '/': '1-2,3' turns into '1/2,3'. NULL and
               // empty lists are skipped.
               db.execSQL("UPDATE games\n                                  SET wrong_stripe_colors = `REPLACE`(wrong_stripe_colors, ?, ?)\n                                WHERE wrong_stripe_colors IS NOT NULL\n                                  AND wrong_stripe_colors != ''",
                     new String[]{"-", "/"});
               // Puts '0/' in front and turns every ',' into ',0/', so each entry gains a leading
               // 0/: '3,7' becomes '0/3,0/7'. The empty check keeps '' from turning into '0/'. The
               // next three updates apply the same rewrite to the other symbol lists.
               db.execSQL("UPDATE games\n                                  SET wrong_symbols = ? || `REPLACE`(wrong_symbols, ?, ?)\n                                WHERE wrong_symbols IS NOT NULL\n                                  AND wrong_symbols != ''",
                     new String[]{"0/", ",", ",0/"});
               db.execSQL("UPDATE games\n                                  SET wrong_symbol_positions = ? || `REPLACE`(wrong_symbol_positions, ?, ?)\n                                WHERE wrong_symbol_positions IS NOT NULL\n                                  AND wrong_symbol_positions != ''",
                     new String[]{"0/", ",", ",0/"});
               db.execSQL("UPDATE games\n                                  SET wrong_symbol_colors = ? || `REPLACE`(wrong_symbol_colors, ?, ?)\n                                WHERE wrong_symbol_colors IS NOT NULL\n                                  AND wrong_symbol_colors != ''",
                     new String[]{"0/", ",", ",0/"});
               db.execSQL("UPDATE games\n                                  SET wrong_symbol_border_colors = ? || `REPLACE`(wrong_symbol_border_colors, ?, ?)\n                                WHERE wrong_symbol_border_colors IS NOT NULL\n                                  AND wrong_symbol_border_colors != ''",
                     new String[]{"0/", ",", ",0/"});
               // Creates custom_symbols with the symbol columns that the 3 to 4 and 4 to 5 steps
               // put on custom_flags, keyed to the flag by custom_flag_id; later steps add
               // rotation, secondary color and size to it.
               db.execSQL("CREATE TABLE IF NOT EXISTS custom_symbols (\n                                   id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                                   custom_flag_id INTEGER NOT NULL,\n                                   symbol INTEGER NOT NULL,\n                                   symbol_position INTEGER NOT NULL,\n                                   symbol_color INTEGER NOT NULL,\n                                   symbol_border_color INTEGER NOT NULL,\n                                   FOREIGN KEY(custom_flag_id) REFERENCES custom_flags(id) ON UPDATE NO ACTION ON DELETE NO ACTION\n                               )");
               db.execSQL("CREATE INDEX IF NOT EXISTS custom_symbol_flag_index\n                                   ON custom_symbols (custom_flag_id)");
               // Copies one symbol row for every custom flag, including flags whose symbol is
               // none; the source columns stay on custom_flags.
               db.execSQL("INSERT INTO custom_symbols (\n                                   custom_flag_id, symbol, symbol_position, symbol_color,\n                                   symbol_border_color\n                               )\n                               SELECT id, symbol, symbol_position, symbol_color, symbol_border_color\n                                 FROM custom_flags");
               return;
            }
         // Step 6 to 7: sets every non-NULL symbol border color other than -1 to -1, so afterwards
         // each non-NULL value in that column is -1.
         case 16:
            {
               FlagValueResolver colors = PaletteColor.cache;
               Integer noColor = -1;
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol_border_color = ?\n                                WHERE symbol_border_color IS NOT NULL\n                                  AND symbol_border_color != ?",
                     new Integer[]{noColor, noColor});
               return;
            }
         // Step 7 to 8: adds stripe border and secondary symbol colors, then writes border color
         // 99 onto the parts of UNDEFINED map set flags.
         case 17:
            {
               db.execSQL("ALTER TABLE games\n                                 ADD COLUMN wrong_stripes_border_colors TEXT NOT NULL DEFAULT ''");
               FlagValueResolver colors = PaletteColor.cache;
               Integer noColor = -1;
               db.execSQL("ALTER TABLE custom_flags ADD COLUMN stripes_border_color INTEGER NOT NULL DEFAULT " + noColor);
               // Every existing symbol row starts with secondary color -1.
               db.execSQL("ALTER TABLE custom_symbols ADD COLUMN symbol_secondary_color INTEGER NOT NULL DEFAULT "
                     + noColor);
               Integer castleBicolor = Emblem.castleBicolor.code;
               Integer secondaryColor = 12;
               Integer castleSingleColor = Emblem.castleSingleColor.code;
               Integer undefinedBoxed = undefined.getId();
               int undefinedId = undefined.getId();
               // On flags of UNDEFINED map set games, castleSingleColor becomes castleBicolor with
               // secondary color 12; arguments go new code, color, old code, then the map set id
               // twice.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_secondary_color = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{castleBicolor, secondaryColor, castleSingleColor, undefinedBoxed, undefinedId});
               // 99 becomes the border color of each part present on UNDEFINED map set flags:
               // stripes whose type is not 0 or 10, front and back shapes other than -1, and
               // symbols other than none. The 17 to 18 step later rewrites these 99 values to
               // color 12 with thickness 1.
               Integer borderColor = 99;
               FlagValueResolver divisions = DivisionType.cache;
               db.execSQL("UPDATE custom_flags\n                                  SET stripes_border_color = ?\n                                WHERE stripes_type NOT IN (?, ?)\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, 0, 10, undefinedId, undefinedId});
               FlagValueResolver frontShapes = FlagPattern.cache;
               // A front shape of -1 is skipped, so only flags that have a front shape get the
               // border color.
               db.execSQL("UPDATE custom_flags\n                                  SET front_shape_border_color = ?\n                                WHERE front_shape != ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, noColor, undefinedId, undefinedId});
               FlagValueResolver backShapes = PatternStyle.lookupCache;
               db.execSQL("UPDATE custom_flags\n                                  SET back_shape_border_color = ?\n                                WHERE back_shape != ?\n                                  AND id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, noColor, undefinedId, undefinedId});
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol_border_color = ?\n                                WHERE symbol != ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{borderColor, Emblem.none.code, undefinedId, undefinedId});
               return;
            }
         // Step 8 to 9: moves symbol size out of separate symbol codes into the new symbol_size
         // column, then moves two countries' games.
         case 18:
            {
               // Every existing symbol starts at the NONE size; the updates below then set a size
               // for symbols on UNDEFINED map set flags.
               db.execSQL("ALTER TABLE custom_symbols\n                                 ADD COLUMN symbol_size INTEGER NOT NULL DEFAULT "
                     + SizeOption.NONE.getId());
               FlagValueResolver emblems = Emblem.sizeFactory;
               Emblem star = Emblem.star;
               Integer starCode = star.code;
               SizeOption small = SizeOption.SMALL;
               Integer smallId = small.getId();
               Integer smallStarCode = Emblem.smallStar.code;
               Integer undefinedBoxed = undefined.getId();
               int undefinedId = undefined.getId();
               // Sized variants merge onto a base code: smallStar becomes star with SMALL, bigStar
               // becomes star with LARGE, and the two star-and-crescent variants follow the same
               // pattern. All four updates are limited to UNDEFINED map set flags.
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_size = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{starCode, smallId, smallStarCode, undefinedBoxed, undefinedId});
               Integer starCodeAgain = star.code;
               SizeOption large = SizeOption.LARGE;
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_size = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{starCodeAgain, large.getId(), Emblem.bigStar.code, undefinedId, undefinedId});
               Emblem starAndCrescent = Emblem.starAndCrescent;
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_size = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{starAndCrescent.code, small.getId(), Emblem.smallStarAndCrescent.code, undefinedId, undefinedId});
               db.execSQL("UPDATE custom_symbols\n                                  SET symbol = ?,\n                                      symbol_size = ?\n                                WHERE symbol = ?\n                                  AND custom_flag_id IN (\n                                          SELECT custom_flag_id\n                                            FROM previous_flags\n                                           WHERE game_id IN (\n                                                     SELECT id\n                                                       FROM games\n                                                      WHERE map_set_id = ?\n                                                 )\n                                          UNION\n                                          SELECT current_flag_id\n                                            FROM games\n                                           WHERE map_set_id = ?\n                                      )",
                     new Integer[]{starAndCrescent.code, large.getId(), Emblem.bigStarAndCrescent.code, undefinedId, undefinedId});
               // Every other symbol gets its default size.
               for (Emblem emblem : (List<Emblem>) CollectionsKt.minus(CollectionsKt.minus(CollectionsKt.minus((Iterable) emblems.getListForMapSet(undefined), Emblem.none),
                     star), starAndCrescent)) {
                  // The loop runs after the four rewrites, and star and starAndCrescent are left
                  // out of its list, so the SMALL and LARGE sizes just written are not replaced by
                  // a default. Each emblem in the list costs one UPDATE.
                  db.execSQL("UPDATE custom_symbols\n                                      SET symbol_size = ?\n                                    WHERE symbol = ?\n                                      AND custom_flag_id IN (\n                                              SELECT custom_flag_id\n                                                FROM previous_flags\n                                               WHERE game_id IN (\n                                                         SELECT id\n                                                           FROM games\n                                                          WHERE map_set_id = ?\n                                                     )\n                                              UNION\n                                              SELECT current_flag_id\n                                                FROM games\n                                               WHERE map_set_id = ?\n                                          )",
                        new Integer[]{emblem.defaultSize.getId(), emblem.code, undefined.getId(), undefined.getId()});
               }
               // Moves two countries' games to the HISTORICAL map set, with continents 14 and 13.
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?,\n                                      continent_id = ?\n                                WHERE country_id = ?",
                     new Object[]{historical.getId(), 14L, 401L});
               db.execSQL("UPDATE games\n                                  SET map_set_id = ?,\n                                      continent_id = ?\n                                WHERE country_id = ?",
                     new Object[]{historical.getId(), 13L, 331L});
               return;
            }
         // Step 9 to 10: adds a nullable language column with an empty default.
         case 19:
            db.execSQL("ALTER TABLE players\n                                 ADD COLUMN language TEXT DEFAULT ''");
            return;
      }
   }

   /**
    * Derives the pair from the variant alone and always spans exactly one version. For example,
    * variant 5 gives 15 to 16, and variant 12 gives 2 to 3. The variants follow the names
    * MIGRATION_10_11, MIGRATION_11_12 ... MIGRATION_19_20, MIGRATION_1_2, MIGRATION_20_21,
    * MIGRATION_2_3 ... MIGRATION_9_10 in that order.
    */
   public FlagSchemaMigration(int variant) {
      // startVersion is called twice, once per argument; it has no side effects, so both calls
      // return the same number and the end version is always one past the start.
      super(startVersion(variant), startVersion(variant) + 1);
      // Stored after super() so migrate() switches on the same number that chose the versions.
      this.variant = variant;
   }

   // Start version of the single-step migration selected by the variant.
   private static int startVersion(int variant) {
      // Variant 0, not listed, falls to the default and starts at 10.
      switch (variant) {
         // Variants 1 to 9 continue upward from 11 to 19.
         case 1:
            return 11;
         case 2:
            return 12;
         case 3:
            return 13;
         case 4:
            return 14;
         case 5:
            return 15;
         case 6:
            return 16;
         case 7:
            return 17;
         case 8:
            return 18;
         case 9:
            return 19;
         // Variant 10 and variants 12 to 19 cover the earliest start versions, 1 to 9, while
         // variant 11 starts at the newest, 20.
         case 10:
            return 1;
         case 11:
            return 20;
         case 12:
            return 2;
         case 13:
            return 3;
         case 14:
            return 4;
         case 15:
            return 5;
         case 16:
            return 6;
         case 17:
            return 7;
         case 18:
            return 8;
         case 19:
            return 9;
         // Any value not listed above, negative ones included, also lands here.
         default:
            return 10;
      }
   }
}
