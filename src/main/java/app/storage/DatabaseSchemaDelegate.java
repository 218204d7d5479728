/*
 * Supplies the hooks that Room's open helper calls to create, check, drop and open the app's
 * nine-table SQLite schema. Each table's shape is written twice and the two copies must agree:
 * once as a CREATE statement in createAllTables, and once as an expected TableInfo in
 * validateAppDatabase. onValidateSchema compares those expected shapes with what the live
 * connection reports. The stored database instance is the only shared state; dropAllTables,
 * onCreate and onOpen cast it back to AppDatabase_Impl to reach its callback list, and onOpen also
 * gives it the connection. For a new file the helper runs createAllTables before onCreate, and
 * onPreMigrate runs ahead of migration steps.
 */
package app.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema delegate of the app database (variant 0).
 */
public final class DatabaseSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * 0 for the app database. It is final and set only by the constructor, so it always agrees
     * with the runtime type of database.
     */
    public final int variant;
    /**
     * Declared as RoomDatabase but cast to AppDatabase_Impl in dropAllTables, onCreate and onOpen.
     */
    public final RoomDatabase database;

    /**
     * Stores the given database and checks nothing. A null argument is stored as is, and the first
     * later call to getCallbacks or setConnection through it throws NullPointerException.
     */
    public DatabaseSchemaDelegate(AppDatabase_Impl impl) {
        // The schema version; this class makes no other use of it.
        super(21);
        // The other hooks act only when this is 0. The switch in onValidateSchema has just a
        // default branch, so validation runs whatever value this holds.
        this.variant = 0;
        // Stored under the RoomDatabase type. The casts in the hooks below cannot fail on a
        // non-null value, because this constructor accepts only AppDatabase_Impl.
        database = impl;
    }

    /**
     * Builds the expected shape of each of the nine tables, reads the live shape with
     * TableInfo.read, and returns a failed result for the first table whose two shapes differ.
     * Tables are checked in the order createAllTables creates them, and nothing after the first
     * mismatch is read. A column changed here but not in the matching CREATE statement, or the
     * reverse, makes validation of a freshly created file fail.
     */
    private RoomOpenHelper.ValidationResult validateAppDatabase(SupportSQLiteDatabase db) {
        // Keyed by column name. The initial capacity of 26 equals the column count but is only a
        // sizing hint, so the map still grows correctly if a column is added without updating the
        // number.
        HashMap hashMap = new HashMap(26);
        // Each Column gives the name, declared type, NOT NULL flag, primary-key position, default
        // value and where the description came from. id alone has position 1; every other column
        // in these maps has 0, meaning it is outside the primary key.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("created_date", new TableInfo.Column("created_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("last_used_date", new TableInfo.Column("last_used_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("unknown_country_game_id", new TableInfo.Column("unknown_country_game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("hint_coins", new TableInfo.Column("hint_coins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("hidden_helps", new TableInfo.Column("hidden_helps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("days_used_free", new TableInfo.Column("days_used_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("days_used_paid", new TableInfo.Column("days_used_paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("rewarded_ads_viewed", new TableInfo.Column("rewarded_ads_viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("show_guessed_countries_only", new TableInfo.Column("show_guessed_countries_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("show_semi_independent_countries", new TableInfo.Column("show_semi_independent_countries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("dark_mode", new TableInfo.Column("dark_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("last_app_version", new TableInfo.Column("last_app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // language is the only nullable column in players (notNull false). This matches the bare
        // `language` TEXT in the players CREATE statement; all other columns there are NOT NULL.
        hashMap.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("custom_flags_image_quality", new TableInfo.Column("custom_flags_image_quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("unlocked_play_map_ids", new TableInfo.Column("unlocked_play_map_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("unlocked_map_sets", new TableInfo.Column("unlocked_map_sets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("show_expanded_flags", new TableInfo.Column("show_expanded_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("options", new TableInfo.Column("options", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("expanded_flag_editor_sections", new TableInfo.Column("expanded_flag_editor_sections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("move_destination_game_folder_id", new TableInfo.Column("move_destination_game_folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("move_destination_symbol_folder_id", new TableInfo.Column("move_destination_symbol_folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("map_set_view_mode", new TableInfo.Column("map_set_view_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("territories_with_ongoing_games_on_map", new TableInfo.Column("territories_with_ongoing_games_on_map", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("territories_with_finished_games_on_map", new TableInfo.Column("territories_with_finished_games_on_map", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("display_all_countries", new TableInfo.Column("display_all_countries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // players declares no foreign keys and no indices, so both sets are empty. An index or
        // foreign key present on the live table would therefore count as a difference.
        TableInfo tableInfo = new TableInfo(
                "players",
                hashMap,
                new HashSet(0),
                new HashSet(0)
        );
        // Reads the live columns, foreign keys and indices of players through the connection. A
        // table missing from the file reads back with no columns, which then fails the comparison
        // below.
        TableInfo tableInfo2 = TableInfo.read(db, "players");

        // TableInfo equality covers the table name, columns, foreign keys and indices. A column
        // whose type affinity, nullability or primary-key position differs from the expected one
        // fails here.
        if (!tableInfo.equals(tableInfo2)) {
            // The message names the table and its entity, then prints the Expected and Found
            // descriptions. For example, a language column created NOT NULL would show a different
            // NOT NULL flag for that one column between the two parts.
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "players(com.dalsalor.drawtheflag.data.game.Player).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2
            );
        }

        // All 21 custom_flags columns are NOT NULL, and the table has no foreign keys or indices
        // of its own. custom_symbols and custom_texts point into it through their custom_flag_id
        // columns.
        HashMap hashMap2 = new HashMap(21);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("is_symbol_enabled", new TableInfo.Column("is_symbol_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("main_design", new TableInfo.Column("main_design", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripes_type", new TableInfo.Column("stripes_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripe_count", new TableInfo.Column("stripe_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripes_proportion", new TableInfo.Column("stripes_proportion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripe_colors", new TableInfo.Column("stripe_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripes_border_color", new TableInfo.Column("stripes_border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("stripes_border_thickness", new TableInfo.Column("stripes_border_thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("front_shape", new TableInfo.Column("front_shape", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("front_shape_color", new TableInfo.Column("front_shape_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("front_shape_border_color", new TableInfo.Column("front_shape_border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("front_shape_border_thickness", new TableInfo.Column("front_shape_border_thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("back_shape", new TableInfo.Column("back_shape", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("back_shape_color", new TableInfo.Column("back_shape_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("back_shape_border_color", new TableInfo.Column("back_shape_border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("back_shape_border_thickness", new TableInfo.Column("back_shape_border_thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("symbol", new TableInfo.Column("symbol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("symbol_position", new TableInfo.Column("symbol_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("symbol_color", new TableInfo.Column("symbol_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("symbol_border_color", new TableInfo.Column("symbol_border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // The empty sets mean custom_flags is expected to carry no foreign keys and no indices.
        TableInfo tableInfo3 = new TableInfo(
                "custom_flags",
                hashMap2,
                new HashSet(0),
                new HashSet(0)
        );
        // custom_flags is read only after players has matched; an earlier mismatch returns before
        // this point.
        TableInfo tableInfo4 = TableInfo.read(db, "custom_flags");

        if (!tableInfo3.equals(tableInfo4)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "custom_flags(com.dalsalor.drawtheflag.data.game.CustomFlag).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4
            );
        }

        // games is the widest table at 33 columns. All wrong_* columns are TEXT NOT NULL, and
        // end_date and name are the only nullable ones.
        HashMap hashMap3 = new HashMap(33);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("continent_id", new TableInfo.Column("continent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // end_date is nullable, matching `end_date` TEXT without NOT NULL in the games CREATE
        // statement.
        hashMap3.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("tries", new TableInfo.Column("tries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("current_flag_id", new TableInfo.Column("current_flag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("activated_hints", new TableInfo.Column("activated_hints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("free_hints", new TableInfo.Column("free_hints", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("flag_items_guessed", new TableInfo.Column("flag_items_guessed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_main_designs", new TableInfo.Column("wrong_main_designs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_stripes_types", new TableInfo.Column("wrong_stripes_types", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_stripe_counts", new TableInfo.Column("wrong_stripe_counts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_stripes_proportions", new TableInfo.Column("wrong_stripes_proportions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_stripe_colors", new TableInfo.Column("wrong_stripe_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_stripes_border_colors", new TableInfo.Column("wrong_stripes_border_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_front_shapes", new TableInfo.Column("wrong_front_shapes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_front_shape_colors", new TableInfo.Column("wrong_front_shape_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_front_shape_border_colors", new TableInfo.Column("wrong_front_shape_border_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_back_shapes", new TableInfo.Column("wrong_back_shapes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_back_shape_colors", new TableInfo.Column("wrong_back_shape_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_back_shape_border_colors", new TableInfo.Column("wrong_back_shape_border_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_symbols", new TableInfo.Column("wrong_symbols", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_symbol_positions", new TableInfo.Column("wrong_symbol_positions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_symbol_colors", new TableInfo.Column("wrong_symbol_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("wrong_symbol_border_colors", new TableInfo.Column("wrong_symbol_border_colors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name is nullable here, as in the games CREATE statement. In uploaded_symbols, by
        // contrast, name is NOT NULL.
        hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("map_set_id", new TableInfo.Column("map_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("solve_time", new TableInfo.Column("solve_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // Sized for one entry: games declares exactly one foreign key and one index.
        HashSet hashSet = new HashSet(1);
        // player_id must reference an existing players.id. NO ACTION on update and delete means
        // SQLite neither cascades nor sets the column to null. With enforcement on, a change or
        // delete that leaves a game pointing at a missing player is rejected.
        hashSet.add(new TableInfo.ForeignKey(
                "players",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("player_id"),
                Arrays.asList("id")
        ));

        // Holds the expected index of games. It is compared by name, uniqueness, columns and sort
        // order, so it must stay identical to the CREATE INDEX statement for game_player_index.
        HashSet hashSet2 = new HashSet(1);
        // false marks the index non-unique, so many games can share one player_id. ASC is the
        // single column's sort order.
        hashSet2.add(new TableInfo.Index(
                "game_player_index",
                false,
                Arrays.asList("player_id"),
                Arrays.asList("ASC")
        ));

        // Uses the foreign key and index sets built above, so games is compared on all four parts.
        TableInfo tableInfo5 = new TableInfo(
                "games",
                hashMap3,
                hashSet,
                hashSet2
        );
        // Read only after players and custom_flags have both matched.
        TableInfo tableInfo6 = TableInfo.read(db, "games");

        if (!tableInfo5.equals(tableInfo6)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "games(com.dalsalor.drawtheflag.data.game.Game).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfo6
            );
        }

        // previous_flags has game_id and custom_flag_id columns but declares neither as a foreign
        // key and has no index. The sets are therefore empty here, and its CREATE statement has no
        // such clauses.
        HashMap hashMap4 = new HashMap(4);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("custom_flag_id", new TableInfo.Column("custom_flag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap4.put("try_number", new TableInfo.Column("try_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // With empty sets, any foreign key or index present on the live previous_flags table
        // counts as a mismatch.
        TableInfo tableInfo7 = new TableInfo(
                "previous_flags",
                hashMap4,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo8 = TableInfo.read(db, "previous_flags");

        if (!tableInfo7.equals(tableInfo8)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "previous_flags(com.dalsalor.drawtheflag.data.game.PreviousFlag).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfo8
            );
        }

        // custom_symbols has 11 columns, all INTEGER NOT NULL.
        HashMap hashMap5 = new HashMap(11);
        hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("custom_flag_id", new TableInfo.Column("custom_flag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol", new TableInfo.Column("symbol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_position", new TableInfo.Column("symbol_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_size", new TableInfo.Column("symbol_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_rotation", new TableInfo.Column("symbol_rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_color", new TableInfo.Column("symbol_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_secondary_color", new TableInfo.Column("symbol_secondary_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_border_color", new TableInfo.Column("symbol_border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("symbol_border_thickness", new TableInfo.Column("symbol_border_thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap5.put("color_mode", new TableInfo.Column("color_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // The foreign key has the same shape as the one on custom_texts: custom_flag_id references
        // custom_flags.id, with NO ACTION on update and delete.
        HashSet hashSet3 = new HashSet(1);
        hashSet3.add(new TableInfo.ForeignKey(
                "custom_flags",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("custom_flag_id"),
                Arrays.asList("id")
        ));

        // SQLite index names share one namespace per database, so this index and the custom_texts
        // one need different names. Each name must match its CREATE INDEX statement exactly.
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index(
                "custom_symbol_flag_index",
                false,
                Arrays.asList("custom_flag_id"),
                Arrays.asList("ASC")
        ));

        // custom_symbols is compared with its foreign key and index, like games.
        TableInfo tableInfo9 = new TableInfo(
                "custom_symbols",
                hashMap5,
                hashSet3,
                hashSet4
        );
        TableInfo tableInfo10 = TableInfo.read(db, "custom_symbols");

        if (!tableInfo9.equals(tableInfo10)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "custom_symbols(com.dalsalor.drawtheflag.data.game.CustomSymbol).\n Expected:\n" + tableInfo9 + "\n Found:\n" + tableInfo10
            );
        }

        // In custom_texts, contents and font_family_name are TEXT NOT NULL; every other column is
        // INTEGER NOT NULL.
        HashMap hashMap6 = new HashMap(10);
        hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("custom_flag_id", new TableInfo.Column("custom_flag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("font_family_name", new TableInfo.Column("font_family_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("font_weight", new TableInfo.Column("font_weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("border_color", new TableInfo.Column("border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap6.put("border_thickness", new TableInfo.Column("border_thickness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // Ties custom_texts rows to custom_flags through custom_flag_id, the same link
        // custom_symbols uses.
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new TableInfo.ForeignKey(
                "custom_flags",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("custom_flag_id"),
                Arrays.asList("id")
        ));

        // The index on custom_flag_id is named custom_text_flag_index, matching the CREATE INDEX
        // statement for custom_texts.
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index(
                "custom_text_flag_index",
                false,
                Arrays.asList("custom_flag_id"),
                Arrays.asList("ASC")
        ));

        // custom_texts is compared on columns, foreign key and index together.
        TableInfo tableInfo11 = new TableInfo(
                "custom_texts",
                hashMap6,
                hashSet5,
                hashSet6
        );
        TableInfo tableInfo12 = TableInfo.read(db, "custom_texts");

        if (!tableInfo11.equals(tableInfo12)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "custom_texts(com.dalsalor.drawtheflag.data.game.CustomText).\n Expected:\n" + tableInfo11 + "\n Found:\n" + tableInfo12
            );
        }

        // folders and symbol_folders have identical column sets: id, custom_order, player_id, a
        // nullable name, and deleted. Neither declares a foreign key on player_id.
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap7.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap7.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap7.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap7.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // Empty sets here match the folders CREATE statement, which has no FOREIGN KEY clause and
        // no index.
        TableInfo tableInfo13 = new TableInfo(
                "folders",
                hashMap7,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo14 = TableInfo.read(db, "folders");

        if (!tableInfo13.equals(tableInfo14)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "folders(com.dalsalor.drawtheflag.data.game.GameFolder).\n Expected:\n" + tableInfo13 + "\n Found:\n" + tableInfo14
            );
        }

        // Unlike in folders, name here is NOT NULL. modification_date and has_transparency are the
        // only nullable columns.
        HashMap hashMap8 = new HashMap(11);
        hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("original_filename", new TableInfo.Column("original_filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("creation_date", new TableInfo.Column("creation_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("modification_date", new TableInfo.Column("modification_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // has_transparency is an INTEGER that may be null, matching `has_transparency` INTEGER
        // without NOT NULL in the CREATE statement.
        hashMap8.put("has_transparency", new TableInfo.Column("has_transparency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap8.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // uploaded_symbols declares no foreign keys or indices, even though it has player_id and
        // folder_id columns.
        TableInfo tableInfo15 = new TableInfo(
                "uploaded_symbols",
                hashMap8,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo16 = TableInfo.read(db, "uploaded_symbols");

        if (!tableInfo15.equals(tableInfo16)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "uploaded_symbols(com.dalsalor.drawtheflag.data.game.UploadedSymbol).\n Expected:\n" + tableInfo15 + "\n Found:\n" + tableInfo16
            );
        }

        // The same five columns as folders, in a separate table.
        HashMap hashMap9 = new HashMap(5);
        hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap9.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap9.put("player_id", new TableInfo.Column("player_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap9.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap9.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

        // Empty foreign key and index sets, as with folders.
        TableInfo tableInfo17 = new TableInfo(
                "symbol_folders",
                hashMap9,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo18 = TableInfo.read(db, "symbol_folders");

        if (!tableInfo17.equals(tableInfo18)) {
            return new RoomOpenHelper.ValidationResult(
                    false,
                    "symbol_folders(com.dalsalor.drawtheflag.data.game.SymbolFolder).\n Expected:\n" + tableInfo17 + "\n Found:\n" + tableInfo18
            );
        }

        // Reached only when all nine tables matched. The success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Compares each table's expected shape with what the connection reports and returns on the
     * first difference.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // With only a default branch, this switch sends every variant value to the same
        // validation.
        switch (variant) {
            default:
                return validateAppDatabase(db);
        }
    }

    /**
     * Creates every table and index of the schema, then records the identity hash. Each statement
     * uses IF NOT EXISTS, so on a file that already holds some tables those are skipped and the
     * rest are created. An existing table with a different shape is left untouched; only
     * onValidateSchema detects it.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase sQLiteConnection) {
        switch(variant) {
                case 0:
                // AUTOINCREMENT on id makes SQLite track the largest id in sqlite_sequence, so ids
                // of deleted rows are not handed out again. Column order does not affect
                // validation, but each NOT NULL flag and type must match the players map in
                // validateAppDatabase.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `players` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_date` TEXT NOT NULL, `last_used_date` TEXT NOT NULL, `unknown_country_game_id` INTEGER NOT NULL, `hint_coins` INTEGER NOT NULL, `hidden_helps` TEXT NOT NULL, `days_used_free` INTEGER NOT NULL, `days_used_paid` INTEGER NOT NULL, `rewarded_ads_viewed` INTEGER NOT NULL, `show_guessed_countries_only` INTEGER NOT NULL, `show_semi_independent_countries` INTEGER NOT NULL, `dark_mode` TEXT NOT NULL, `last_app_version` TEXT NOT NULL, `language` TEXT, `custom_flags_image_quality` INTEGER NOT NULL, `unlocked_play_map_ids` TEXT NOT NULL, `unlocked_map_sets` TEXT NOT NULL, `show_expanded_flags` INTEGER NOT NULL, `options` INTEGER NOT NULL, `expanded_flag_editor_sections` TEXT NOT NULL, `move_destination_game_folder_id` INTEGER NOT NULL, `move_destination_symbol_folder_id` INTEGER NOT NULL, `map_set_view_mode` TEXT NOT NULL, `territories_with_ongoing_games_on_map` TEXT NOT NULL, `territories_with_finished_games_on_map` TEXT NOT NULL, `display_all_countries` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_flags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_symbol_enabled` INTEGER NOT NULL, `main_design` INTEGER NOT NULL, `stripes_type` INTEGER NOT NULL, `stripe_count` INTEGER NOT NULL, `stripes_proportion` INTEGER NOT NULL, `stripe_colors` TEXT NOT NULL, `stripes_border_color` INTEGER NOT NULL, `stripes_border_thickness` INTEGER NOT NULL, `front_shape` INTEGER NOT NULL, `front_shape_color` INTEGER NOT NULL, `front_shape_border_color` INTEGER NOT NULL, `front_shape_border_thickness` INTEGER NOT NULL, `back_shape` INTEGER NOT NULL, `back_shape_color` INTEGER NOT NULL, `back_shape_border_color` INTEGER NOT NULL, `back_shape_border_thickness` INTEGER NOT NULL, `symbol` INTEGER NOT NULL, `symbol_position` INTEGER NOT NULL, `symbol_color` INTEGER NOT NULL, `symbol_border_color` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `continent_id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT, `tries` INTEGER NOT NULL, `current_flag_id` INTEGER NOT NULL, `activated_hints` TEXT NOT NULL, `free_hints` TEXT NOT NULL, `flag_items_guessed` TEXT NOT NULL, `wrong_main_designs` TEXT NOT NULL, `wrong_stripes_types` TEXT NOT NULL, `wrong_stripe_counts` TEXT NOT NULL, `wrong_stripes_proportions` TEXT NOT NULL, `wrong_stripe_colors` TEXT NOT NULL, `wrong_stripes_border_colors` TEXT NOT NULL, `wrong_front_shapes` TEXT NOT NULL, `wrong_front_shape_colors` TEXT NOT NULL, `wrong_front_shape_border_colors` TEXT NOT NULL, `wrong_back_shapes` TEXT NOT NULL, `wrong_back_shape_colors` TEXT NOT NULL, `wrong_back_shape_border_colors` TEXT NOT NULL, `wrong_symbols` TEXT NOT NULL, `wrong_symbol_positions` TEXT NOT NULL, `wrong_symbol_colors` TEXT NOT NULL, `wrong_symbol_border_colors` TEXT NOT NULL, `name` TEXT, `map_set_id` INTEGER NOT NULL, `solve_time` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, FOREIGN KEY(`player_id`) REFERENCES `players`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Each CREATE INDEX follows its table's CREATE statement, because SQLite rejects
                // an index on a table that does not yet exist.
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `game_player_index` ON `games` (`player_id`)");
                // No FOREIGN KEY clause here, matching the empty sets for previous_flags in
                // validateAppDatabase.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `previous_flags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `custom_flag_id` INTEGER NOT NULL, `try_number` INTEGER NOT NULL)");
                // References custom_flags, which is created two statements earlier.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_symbols` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_flag_id` INTEGER NOT NULL, `symbol` INTEGER NOT NULL, `symbol_position` INTEGER NOT NULL, `symbol_size` INTEGER NOT NULL, `symbol_rotation` INTEGER NOT NULL, `symbol_color` INTEGER NOT NULL, `symbol_secondary_color` INTEGER NOT NULL, `symbol_border_color` INTEGER NOT NULL, `symbol_border_thickness` INTEGER NOT NULL, `color_mode` INTEGER NOT NULL, FOREIGN KEY(`custom_flag_id`) REFERENCES `custom_flags`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `custom_symbol_flag_index` ON `custom_symbols` (`custom_flag_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_texts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_flag_id` INTEGER NOT NULL, `contents` TEXT NOT NULL, `font_family_name` TEXT NOT NULL, `font_weight` INTEGER NOT NULL, `position` INTEGER NOT NULL, `size` INTEGER NOT NULL, `color` INTEGER NOT NULL, `border_color` INTEGER NOT NULL, `border_thickness` INTEGER NOT NULL, FOREIGN KEY(`custom_flag_id`) REFERENCES `custom_flags`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `custom_text_flag_index` ON `custom_texts` (`custom_flag_id`)");
                // name has no NOT NULL, matching notNull false for folders.name in
                // validateAppDatabase.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT, `deleted` INTEGER NOT NULL)");
                // modification_date and has_transparency lack NOT NULL; every other column carries
                // it.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `uploaded_symbols` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `original_filename` TEXT NOT NULL, `filename` TEXT NOT NULL, `creation_date` TEXT NOT NULL, `modification_date` TEXT, `has_transparency` INTEGER, `folder_id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `symbol_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT, `deleted` INTEGER NOT NULL)");
                // room_master_table stores the schema identity. It is not among the tables
                // dropAllTables drops, and validateAppDatabase does not check it.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps room_master_table to a single row: INSERT OR REPLACE
                // overwrites that row on each run instead of failing on the primary key. The hash
                // literal belongs to this variant's schema.
                sQLiteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a94ec279df622a4bcd4822972e77f64')");
                return;
        }
    }

    /**
     * Drops the nine schema tables and then walks the database's callback list. SQLite removes a
     * table's indices along with the table, so no DROP INDEX is needed. IF EXISTS lets this run on
     * a file where some tables were never created.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase sQLiteConnection) {
        // Both fields are final, so these local copies always hold the same values as the fields.
        int i = variant;
        RoomDatabase impl = this.database;
        switch (i) {
                case 0:
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `players`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `custom_flags`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `games`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `previous_flags`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `custom_symbols`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `custom_texts`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `folders`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `uploaded_symbols`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `symbol_folders`");
                AppDatabase_Impl appDatabase_Impl;
                List list;
                appDatabase_Impl = (AppDatabase_Impl) impl;
                // The null check covers a database whose callback list is null; in that case the
                // loop is skipped.
                list = appDatabase_Impl.getCallbacks();
                if (list != null) {
                    // The callbacks have no work to do on table drop.
                    for (RoomDatabase.Callback subscriber : (List<RoomDatabase.Callback>) list) {
                        // getClass() is the only call made on each entry. A null entry throws
                        // NullPointerException, and a non-null entry is left untouched.
                        subscriber.getClass();
                    }
                }
                return;
        }
    }

    /**
     * Called for a newly created file after its tables exist. It issues no SQL and only walks the
     * callback list.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase sQLiteConnection) {
        int i = variant;
        RoomDatabase impl = this.database;
        switch (i) {
                case 0:
                AppDatabase_Impl appDatabase_Impl;
                List list;
                appDatabase_Impl = (AppDatabase_Impl) impl;
                // The list comes from the same AppDatabase_Impl that dropAllTables and onOpen use.
                list = appDatabase_Impl.getCallbacks();
                if (list != null) {
                    for (RoomDatabase.Callback sQLiteTransactionListener : (List<RoomDatabase.Callback>) list) {
                        // As in dropAllTables, each entry only receives a getClass() call here.
                        sQLiteTransactionListener.getClass();
                    }
                }
                return;
        }
    }

    /**
     * Sets up each opened connection in a fixed order. The database first receives the connection,
     * then foreign key checks are switched on, then the database runs its own setup, and only then
     * do the callbacks see the connection.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase sQLiteConnection) {
        switch (variant) {
                case 0:
                AppDatabase_Impl appDatabase_Impl;
                AppDatabase_Impl appDatabase_Impl2;
                List list;
                appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.setConnection(sQLiteConnection);
                // SQLite starts each connection with foreign key checks off. Turning them on here
                // makes the FOREIGN KEY clauses on games, custom_symbols and custom_texts apply to
                // everything done on this connection afterwards, including internalInit and the
                // callbacks.
                sQLiteConnection.execSQL("PRAGMA foreign_keys = ON");
                appDatabase_Impl2 = (AppDatabase_Impl) this.database;
                appDatabase_Impl2.internalInit(sQLiteConnection);
                // Casts the same stored database a third time. All three casts in this method
                // refer to one object.
                list = ((AppDatabase_Impl) this.database).getCallbacks();
                if (list != null) {
                    for (RoomDatabase.Callback sQLiteListener : (List<RoomDatabase.Callback>) list) {
                        sQLiteListener.getClass();
                        // Runs once per registered callback with the same connection. The
                        // getClass() call above throws NullPointerException on a null entry.
                        sQLiteListener.onOpen(sQLiteConnection);
                    }
                }
                return;
        }
    }

    /**
     * Runs before migration steps, so they work on a file without Room's FTS content-sync
     * triggers.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase sQLiteConnection) {
        switch (variant) {
            case 0:
                // DBUtil drops every trigger Room created to keep FTS content tables in sync.
                // createAllTables creates no triggers, so on a file built by it this call finds
                // none to drop.
                DBUtil.dropFtsSyncTriggers(sQLiteConnection);
                return;
        }
    }
}
