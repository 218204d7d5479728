package app.storage;

import androidx.work.impl.WorkDatabase_Impl;

import app.compat.CompatUtils;
import app.connection.DatabaseConnection;
import app.database.AsyncExecutor;
import app.delegate.Migration;
import app.schema.ColumnSpec;
import app.schema.ForeignKeySpec;
import app.schema.IndexSpec;
import app.schema.TableInfo;
import app.sqlite.SqliteCallback;
import app.validation.SchemaCheckResult;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema delegate shared by the app database (variant 0) and the WorkManager database (variant 1).
 */
public final class DatabaseSchemaDelegate extends Migration {

    /**
     * 0 for the app database and 1 for WorkManager. It is final and set only by the constructors,
     * so it always agrees with the runtime type of database. Every method switches on it and
     * treats any value other than 0 as the WorkManager case.
     */
    public final int variant;
    /**
     * Declared as AsyncExecutor but cast to AppDatabase_Impl or WorkDatabase_Impl according to
     * variant in dropAllTables, onCreate and onOpen. Both fields are fixed together in the
     * constructors, so those casts cannot fail.
     */
    public final AsyncExecutor database;

    public DatabaseSchemaDelegate(AppDatabase_Impl impl) {
        // The number passed to the superclass differs per variant, 21 here and 12 for WorkManager,
        // and this class makes no other use of it.
        super(21);
        this.variant = 0;
        database = impl;
    }

    public DatabaseSchemaDelegate(WorkDatabase_Impl impl) {
        super(12);
        this.variant = 1;
        database = impl;
    }

    /**
     * Validates the nine app tables in a fixed order: players, custom_flags, games,
     * previous_flags, custom_symbols, custom_texts, folders, uploaded_symbols, symbol_folders.
     * Each expected definition mirrors the matching CREATE statement in createAllTables.
     */
    private SchemaCheckResult validateAppDatabase(DatabaseConnection db) {
        // Initial capacity equals the column count, 26. It is only a sizing hint: with HashMap's
        // default 0.75 load factor, 26 rounds up to 32 buckets with a resize threshold of 24, so
        // the 25th put grows the map once. A wrong number never drops entries.
        HashMap hashMap = new HashMap(26);
        // The first ColumnSpec argument is 1 for the single-column primary key and 0 for every
        // other column. The boolean is true exactly where createAllTables writes NOT NULL; in
        // players only language is false, matching `language TEXT`. Any change to a column here
        // must be mirrored in the CREATE TABLE string, or the comparison below stops matching what
        // that DDL produces.
        hashMap.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap.put("created_date", new ColumnSpec(0, "created_date", "TEXT", null, true, 1));
        hashMap.put("last_used_date", new ColumnSpec(0, "last_used_date", "TEXT", null, true, 1));
        hashMap.put("unknown_country_game_id", new ColumnSpec(0, "unknown_country_game_id", "INTEGER", null, true, 1));
        hashMap.put("hint_coins", new ColumnSpec(0, "hint_coins", "INTEGER", null, true, 1));
        hashMap.put("hidden_helps", new ColumnSpec(0, "hidden_helps", "TEXT", null, true, 1));
        hashMap.put("days_used_free", new ColumnSpec(0, "days_used_free", "INTEGER", null, true, 1));
        hashMap.put("days_used_paid", new ColumnSpec(0, "days_used_paid", "INTEGER", null, true, 1));
        hashMap.put("rewarded_ads_viewed", new ColumnSpec(0, "rewarded_ads_viewed", "INTEGER", null, true, 1));
        hashMap.put("show_guessed_countries_only", new ColumnSpec(0, "show_guessed_countries_only", "INTEGER", null, true, 1));
        hashMap.put("show_semi_independent_countries", new ColumnSpec(0, "show_semi_independent_countries", "INTEGER", null, true, 1));
        hashMap.put("dark_mode", new ColumnSpec(0, "dark_mode", "TEXT", null, true, 1));
        hashMap.put("last_app_version", new ColumnSpec(0, "last_app_version", "TEXT", null, true, 1));
        hashMap.put("language", new ColumnSpec(0, "language", "TEXT", null, false, 1));
        hashMap.put("custom_flags_image_quality", new ColumnSpec(0, "custom_flags_image_quality", "INTEGER", null, true, 1));
        hashMap.put("unlocked_play_map_ids", new ColumnSpec(0, "unlocked_play_map_ids", "TEXT", null, true, 1));
        hashMap.put("unlocked_map_sets", new ColumnSpec(0, "unlocked_map_sets", "TEXT", null, true, 1));
        hashMap.put("show_expanded_flags", new ColumnSpec(0, "show_expanded_flags", "INTEGER", null, true, 1));
        hashMap.put("options", new ColumnSpec(0, "options", "INTEGER", null, true, 1));
        hashMap.put("expanded_flag_editor_sections", new ColumnSpec(0, "expanded_flag_editor_sections", "TEXT", null, true, 1));
        hashMap.put("move_destination_game_folder_id", new ColumnSpec(0, "move_destination_game_folder_id", "INTEGER", null, true, 1));
        hashMap.put("move_destination_symbol_folder_id", new ColumnSpec(0, "move_destination_symbol_folder_id", "INTEGER", null, true, 1));
        hashMap.put("map_set_view_mode", new ColumnSpec(0, "map_set_view_mode", "TEXT", null, true, 1));
        hashMap.put("territories_with_ongoing_games_on_map", new ColumnSpec(0, "territories_with_ongoing_games_on_map", "TEXT", null, true, 1));
        hashMap.put("territories_with_finished_games_on_map", new ColumnSpec(0, "territories_with_finished_games_on_map", "TEXT", null, true, 1));
        hashMap.put("display_all_countries", new ColumnSpec(0, "display_all_countries", "INTEGER", null, true, 1));

        TableInfo tableInfo = new TableInfo(
                "players",
                hashMap,
                new HashSet(0),
                new HashSet(0)
        );
        // Reads what the connected database actually holds under this table name. The expected
        // side is rebuilt on every call; nothing is cached between validations.
        TableInfo tableInfo2 = TableInfo.read(db, "players");

        // Tables are checked one at a time, and the first mismatch returns at once, so later
        // tables are never read. The message carries both the expected and the found description;
        // that is all the detail a caller gets about the difference.
        if (!tableInfo.equals(tableInfo2)) {
            return new SchemaCheckResult(
                    false,
                    "players(com.dalsalor.drawtheflag.data.game.Player).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2
            );
        }

        HashMap hashMap2 = new HashMap(21);
        hashMap2.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap2.put("is_symbol_enabled", new ColumnSpec(0, "is_symbol_enabled", "INTEGER", null, true, 1));
        hashMap2.put("main_design", new ColumnSpec(0, "main_design", "INTEGER", null, true, 1));
        hashMap2.put("stripes_type", new ColumnSpec(0, "stripes_type", "INTEGER", null, true, 1));
        hashMap2.put("stripe_count", new ColumnSpec(0, "stripe_count", "INTEGER", null, true, 1));
        hashMap2.put("stripes_proportion", new ColumnSpec(0, "stripes_proportion", "INTEGER", null, true, 1));
        hashMap2.put("stripe_colors", new ColumnSpec(0, "stripe_colors", "TEXT", null, true, 1));
        hashMap2.put("stripes_border_color", new ColumnSpec(0, "stripes_border_color", "INTEGER", null, true, 1));
        hashMap2.put("stripes_border_thickness", new ColumnSpec(0, "stripes_border_thickness", "INTEGER", null, true, 1));
        hashMap2.put("front_shape", new ColumnSpec(0, "front_shape", "INTEGER", null, true, 1));
        hashMap2.put("front_shape_color", new ColumnSpec(0, "front_shape_color", "INTEGER", null, true, 1));
        hashMap2.put("front_shape_border_color", new ColumnSpec(0, "front_shape_border_color", "INTEGER", null, true, 1));
        hashMap2.put("front_shape_border_thickness", new ColumnSpec(0, "front_shape_border_thickness", "INTEGER", null, true, 1));
        hashMap2.put("back_shape", new ColumnSpec(0, "back_shape", "INTEGER", null, true, 1));
        hashMap2.put("back_shape_color", new ColumnSpec(0, "back_shape_color", "INTEGER", null, true, 1));
        hashMap2.put("back_shape_border_color", new ColumnSpec(0, "back_shape_border_color", "INTEGER", null, true, 1));
        hashMap2.put("back_shape_border_thickness", new ColumnSpec(0, "back_shape_border_thickness", "INTEGER", null, true, 1));
        hashMap2.put("symbol", new ColumnSpec(0, "symbol", "INTEGER", null, true, 1));
        hashMap2.put("symbol_position", new ColumnSpec(0, "symbol_position", "INTEGER", null, true, 1));
        hashMap2.put("symbol_color", new ColumnSpec(0, "symbol_color", "INTEGER", null, true, 1));
        hashMap2.put("symbol_border_color", new ColumnSpec(0, "symbol_border_color", "INTEGER", null, true, 1));

        TableInfo tableInfo3 = new TableInfo(
                "custom_flags",
                hashMap2,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo4 = TableInfo.read(db, "custom_flags");

        if (!tableInfo3.equals(tableInfo4)) {
            return new SchemaCheckResult(
                    false,
                    "custom_flags(com.dalsalor.drawtheflag.data.game.CustomFlag).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4
            );
        }

        // games is the only app table with a foreign key to players; custom_symbols and
        // custom_texts point at custom_flags instead. Capacity 33 matches the column count and
        // does not trigger a resize, since it rounds up to 64 buckets with a threshold of 48.
        HashMap hashMap3 = new HashMap(33);
        hashMap3.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap3.put("custom_order", new ColumnSpec(0, "custom_order", "INTEGER", null, true, 1));
        hashMap3.put("player_id", new ColumnSpec(0, "player_id", "INTEGER", null, true, 1));
        hashMap3.put("type", new ColumnSpec(0, "type", "INTEGER", null, true, 1));
        hashMap3.put("continent_id", new ColumnSpec(0, "continent_id", "INTEGER", null, true, 1));
        hashMap3.put("country_id", new ColumnSpec(0, "country_id", "INTEGER", null, true, 1));
        hashMap3.put("start_date", new ColumnSpec(0, "start_date", "TEXT", null, true, 1));
        hashMap3.put("end_date", new ColumnSpec(0, "end_date", "TEXT", null, false, 1));
        hashMap3.put("tries", new ColumnSpec(0, "tries", "INTEGER", null, true, 1));
        hashMap3.put("current_flag_id", new ColumnSpec(0, "current_flag_id", "INTEGER", null, true, 1));
        hashMap3.put("activated_hints", new ColumnSpec(0, "activated_hints", "TEXT", null, true, 1));
        hashMap3.put("free_hints", new ColumnSpec(0, "free_hints", "TEXT", null, true, 1));
        hashMap3.put("flag_items_guessed", new ColumnSpec(0, "flag_items_guessed", "TEXT", null, true, 1));
        hashMap3.put("wrong_main_designs", new ColumnSpec(0, "wrong_main_designs", "TEXT", null, true, 1));
        hashMap3.put("wrong_stripes_types", new ColumnSpec(0, "wrong_stripes_types", "TEXT", null, true, 1));
        hashMap3.put("wrong_stripe_counts", new ColumnSpec(0, "wrong_stripe_counts", "TEXT", null, true, 1));
        hashMap3.put("wrong_stripes_proportions", new ColumnSpec(0, "wrong_stripes_proportions", "TEXT", null, true, 1));
        hashMap3.put("wrong_stripe_colors", new ColumnSpec(0, "wrong_stripe_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_stripes_border_colors", new ColumnSpec(0, "wrong_stripes_border_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_front_shapes", new ColumnSpec(0, "wrong_front_shapes", "TEXT", null, true, 1));
        hashMap3.put("wrong_front_shape_colors", new ColumnSpec(0, "wrong_front_shape_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_front_shape_border_colors", new ColumnSpec(0, "wrong_front_shape_border_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_back_shapes", new ColumnSpec(0, "wrong_back_shapes", "TEXT", null, true, 1));
        hashMap3.put("wrong_back_shape_colors", new ColumnSpec(0, "wrong_back_shape_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_back_shape_border_colors", new ColumnSpec(0, "wrong_back_shape_border_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_symbols", new ColumnSpec(0, "wrong_symbols", "TEXT", null, true, 1));
        hashMap3.put("wrong_symbol_positions", new ColumnSpec(0, "wrong_symbol_positions", "TEXT", null, true, 1));
        hashMap3.put("wrong_symbol_colors", new ColumnSpec(0, "wrong_symbol_colors", "TEXT", null, true, 1));
        hashMap3.put("wrong_symbol_border_colors", new ColumnSpec(0, "wrong_symbol_border_colors", "TEXT", null, true, 1));
        hashMap3.put("name", new ColumnSpec(0, "name", "TEXT", null, false, 1));
        hashMap3.put("map_set_id", new ColumnSpec(0, "map_set_id", "INTEGER", null, true, 1));
        hashMap3.put("solve_time", new ColumnSpec(0, "solve_time", "INTEGER", null, true, 1));
        hashMap3.put("folder_id", new ColumnSpec(0, "folder_id", "INTEGER", null, true, 1));

        // games.player_id must refer to players.id with NO ACTION on both update and delete,
        // exactly as the games DDL states. The first column list holds the referencing column and
        // the second the referenced one, matched by position.
        HashSet hashSet = new HashSet(1);
        hashSet.add(new ForeignKeySpec(
                "players",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("player_id"),
                Arrays.asList("id")
        ));

        HashSet hashSet2 = new HashSet(1);
        // Four-argument form: name, a boolean that is false here because the DDL has no UNIQUE,
        // the indexed columns, and their ASC order. The name and column must stay identical to the
        // CREATE INDEX in createAllTables.
        hashSet2.add(new IndexSpec(
                "game_player_index",
                false,
                Arrays.asList("player_id"),
                Arrays.asList("ASC")
        ));

        TableInfo tableInfo5 = new TableInfo(
                "games",
                hashMap3,
                hashSet,
                hashSet2
        );
        TableInfo tableInfo6 = TableInfo.read(db, "games");

        if (!tableInfo5.equals(tableInfo6)) {
            return new SchemaCheckResult(
                    false,
                    "games(com.dalsalor.drawtheflag.data.game.Game).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfo6
            );
        }

        HashMap hashMap4 = new HashMap(4);
        hashMap4.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap4.put("game_id", new ColumnSpec(0, "game_id", "INTEGER", null, true, 1));
        hashMap4.put("custom_flag_id", new ColumnSpec(0, "custom_flag_id", "INTEGER", null, true, 1));
        hashMap4.put("try_number", new ColumnSpec(0, "try_number", "INTEGER", null, true, 1));

        // previous_flags declares no foreign keys and no indexes in its DDL, although it holds
        // game_id and custom_flag_id, so both expected sets stay empty. Adding a constraint in
        // only one of the two places makes this check fail.
        TableInfo tableInfo7 = new TableInfo(
                "previous_flags",
                hashMap4,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo8 = TableInfo.read(db, "previous_flags");

        if (!tableInfo7.equals(tableInfo8)) {
            return new SchemaCheckResult(
                    false,
                    "previous_flags(com.dalsalor.drawtheflag.data.game.PreviousFlag).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfo8
            );
        }

        HashMap hashMap5 = new HashMap(11);
        hashMap5.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap5.put("custom_flag_id", new ColumnSpec(0, "custom_flag_id", "INTEGER", null, true, 1));
        hashMap5.put("symbol", new ColumnSpec(0, "symbol", "INTEGER", null, true, 1));
        hashMap5.put("symbol_position", new ColumnSpec(0, "symbol_position", "INTEGER", null, true, 1));
        hashMap5.put("symbol_size", new ColumnSpec(0, "symbol_size", "INTEGER", null, true, 1));
        hashMap5.put("symbol_rotation", new ColumnSpec(0, "symbol_rotation", "INTEGER", null, true, 1));
        hashMap5.put("symbol_color", new ColumnSpec(0, "symbol_color", "INTEGER", null, true, 1));
        hashMap5.put("symbol_secondary_color", new ColumnSpec(0, "symbol_secondary_color", "INTEGER", null, true, 1));
        hashMap5.put("symbol_border_color", new ColumnSpec(0, "symbol_border_color", "INTEGER", null, true, 1));
        hashMap5.put("symbol_border_thickness", new ColumnSpec(0, "symbol_border_thickness", "INTEGER", null, true, 1));
        hashMap5.put("color_mode", new ColumnSpec(0, "color_mode", "INTEGER", null, true, 1));

        HashSet hashSet3 = new HashSet(1);
        hashSet3.add(new ForeignKeySpec(
                "custom_flags",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("custom_flag_id"),
                Arrays.asList("id")
        ));

        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new IndexSpec(
                "custom_symbol_flag_index",
                false,
                Arrays.asList("custom_flag_id"),
                Arrays.asList("ASC")
        ));

        TableInfo tableInfo9 = new TableInfo(
                "custom_symbols",
                hashMap5,
                hashSet3,
                hashSet4
        );
        TableInfo tableInfo10 = TableInfo.read(db, "custom_symbols");

        if (!tableInfo9.equals(tableInfo10)) {
            return new SchemaCheckResult(
                    false,
                    "custom_symbols(com.dalsalor.drawtheflag.data.game.CustomSymbol).\n Expected:\n" + tableInfo9 + "\n Found:\n" + tableInfo10
            );
        }

        HashMap hashMap6 = new HashMap(10);
        hashMap6.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap6.put("custom_flag_id", new ColumnSpec(0, "custom_flag_id", "INTEGER", null, true, 1));
        hashMap6.put("contents", new ColumnSpec(0, "contents", "TEXT", null, true, 1));
        hashMap6.put("font_family_name", new ColumnSpec(0, "font_family_name", "TEXT", null, true, 1));
        hashMap6.put("font_weight", new ColumnSpec(0, "font_weight", "INTEGER", null, true, 1));
        hashMap6.put("position", new ColumnSpec(0, "position", "INTEGER", null, true, 1));
        hashMap6.put("size", new ColumnSpec(0, "size", "INTEGER", null, true, 1));
        hashMap6.put("color", new ColumnSpec(0, "color", "INTEGER", null, true, 1));
        hashMap6.put("border_color", new ColumnSpec(0, "border_color", "INTEGER", null, true, 1));
        hashMap6.put("border_thickness", new ColumnSpec(0, "border_thickness", "INTEGER", null, true, 1));

        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new ForeignKeySpec(
                "custom_flags",
                "NO ACTION",
                "NO ACTION",
                Arrays.asList("custom_flag_id"),
                Arrays.asList("id")
        ));

        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new IndexSpec(
                "custom_text_flag_index",
                false,
                Arrays.asList("custom_flag_id"),
                Arrays.asList("ASC")
        ));

        TableInfo tableInfo11 = new TableInfo(
                "custom_texts",
                hashMap6,
                hashSet5,
                hashSet6
        );
        TableInfo tableInfo12 = TableInfo.read(db, "custom_texts");

        if (!tableInfo11.equals(tableInfo12)) {
            return new SchemaCheckResult(
                    false,
                    "custom_texts(com.dalsalor.drawtheflag.data.game.CustomText).\n Expected:\n" + tableInfo11 + "\n Found:\n" + tableInfo12
            );
        }

        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap7.put("custom_order", new ColumnSpec(0, "custom_order", "INTEGER", null, true, 1));
        hashMap7.put("player_id", new ColumnSpec(0, "player_id", "INTEGER", null, true, 1));
        hashMap7.put("name", new ColumnSpec(0, "name", "TEXT", null, false, 1));
        hashMap7.put("deleted", new ColumnSpec(0, "deleted", "INTEGER", null, true, 1));

        TableInfo tableInfo13 = new TableInfo(
                "folders",
                hashMap7,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo14 = TableInfo.read(db, "folders");

        if (!tableInfo13.equals(tableInfo14)) {
            return new SchemaCheckResult(
                    false,
                    "folders(com.dalsalor.drawtheflag.data.game.GameFolder).\n Expected:\n" + tableInfo13 + "\n Found:\n" + tableInfo14
            );
        }

        HashMap hashMap8 = new HashMap(11);
        hashMap8.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap8.put("custom_order", new ColumnSpec(0, "custom_order", "INTEGER", null, true, 1));
        hashMap8.put("player_id", new ColumnSpec(0, "player_id", "INTEGER", null, true, 1));
        hashMap8.put("name", new ColumnSpec(0, "name", "TEXT", null, true, 1));
        hashMap8.put("original_filename", new ColumnSpec(0, "original_filename", "TEXT", null, true, 1));
        hashMap8.put("filename", new ColumnSpec(0, "filename", "TEXT", null, true, 1));
        hashMap8.put("creation_date", new ColumnSpec(0, "creation_date", "TEXT", null, true, 1));
        hashMap8.put("modification_date", new ColumnSpec(0, "modification_date", "TEXT", null, false, 1));
        hashMap8.put("has_transparency", new ColumnSpec(0, "has_transparency", "INTEGER", null, false, 1));
        hashMap8.put("folder_id", new ColumnSpec(0, "folder_id", "INTEGER", null, true, 1));
        hashMap8.put("deleted", new ColumnSpec(0, "deleted", "INTEGER", null, true, 1));

        // Unlike folders and symbol_folders, uploaded_symbols has name as NOT NULL. Its nullable
        // columns are modification_date and has_transparency.
        TableInfo tableInfo15 = new TableInfo(
                "uploaded_symbols",
                hashMap8,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo16 = TableInfo.read(db, "uploaded_symbols");

        if (!tableInfo15.equals(tableInfo16)) {
            return new SchemaCheckResult(
                    false,
                    "uploaded_symbols(com.dalsalor.drawtheflag.data.game.UploadedSymbol).\n Expected:\n" + tableInfo15 + "\n Found:\n" + tableInfo16
            );
        }

        HashMap hashMap9 = new HashMap(5);
        hashMap9.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
        hashMap9.put("custom_order", new ColumnSpec(0, "custom_order", "INTEGER", null, true, 1));
        hashMap9.put("player_id", new ColumnSpec(0, "player_id", "INTEGER", null, true, 1));
        hashMap9.put("name", new ColumnSpec(0, "name", "TEXT", null, false, 1));
        hashMap9.put("deleted", new ColumnSpec(0, "deleted", "INTEGER", null, true, 1));

        TableInfo tableInfo17 = new TableInfo(
                "symbol_folders",
                hashMap9,
                new HashSet(0),
                new HashSet(0)
        );
        TableInfo tableInfo18 = TableInfo.read(db, "symbol_folders");

        if (!tableInfo17.equals(tableInfo18)) {
            return new SchemaCheckResult(
                    false,
                    "symbol_folders(com.dalsalor.drawtheflag.data.game.SymbolFolder).\n Expected:\n" + tableInfo17 + "\n Found:\n" + tableInfo18
            );
        }

        // Reached only when all nine app tables match; a null message goes with success.
        return new SchemaCheckResult(true, null);
    }

    /**
     * Compares each table's expected shape with what the connection reports and returns on the
     * first difference. Variant 0 goes to validateAppDatabase; every other value checks the seven
     * WorkManager tables.
     */
    @Override
    public final SchemaCheckResult onValidateSchema(DatabaseConnection db) {
        switch (variant) {
            case 0:
                return validateAppDatabase(db);
            default:
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("work_spec_id", new ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1));
                // Dependency has a composite key, PRIMARY KEY(`work_spec_id`, `prerequisite_id`),
                // so the first argument gives each column's place in that clause: 1, then 2.
                // Reordering the key in the DDL means swapping these numbers too. WorkTag and
                // WorkName follow the same pattern.
                hashMap2.put("prerequisite_id", new ColumnSpec(2, "prerequisite_id", "TEXT", null, true, 1));
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                hashSet2.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                HashSet hashSet3 = new HashSet(2);
                // The WorkManager indexes use the two-argument IndexSpec form, unlike the
                // four-argument form in the app tables.
                hashSet3.add(new IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                hashSet3.add(new IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                TableInfo tableInfo2 = new TableInfo("Dependency", hashMap2, hashSet2, hashSet3);
                TableInfo tableInfo3 = TableInfo.read(db, "Dependency");
                SchemaCheckResult result;
                // Variant 1 nests each following table in the else branch instead of returning
                // early. The effect is the same: tables are checked in the order Dependency,
                // WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference, and result
                // holds either the first failure or the final success.
                if (!tableInfo2.equals(tableInfo3)) {
                    result = new SchemaCheckResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo3);
                } else {
                    HashMap hashMap3 = new HashMap(25);
                    hashMap3.put("id", new ColumnSpec(1, "id", "TEXT", null, true, 1));
                    hashMap3.put("state", new ColumnSpec(0, "state", "INTEGER", null, true, 1));
                    hashMap3.put("worker_class_name", new ColumnSpec(0, "worker_class_name", "TEXT", null, true, 1));
                    hashMap3.put("input_merger_class_name", new ColumnSpec(0, "input_merger_class_name", "TEXT", null, false, 1));
                    hashMap3.put("input", new ColumnSpec(0, "input", "BLOB", null, true, 1));
                    hashMap3.put("output", new ColumnSpec(0, "output", "BLOB", null, true, 1));
                    hashMap3.put("initial_delay", new ColumnSpec(0, "initial_delay", "INTEGER", null, true, 1));
                    hashMap3.put("interval_duration", new ColumnSpec(0, "interval_duration", "INTEGER", null, true, 1));
                    hashMap3.put("flex_duration", new ColumnSpec(0, "flex_duration", "INTEGER", null, true, 1));
                    hashMap3.put("run_attempt_count", new ColumnSpec(0, "run_attempt_count", "INTEGER", null, true, 1));
                    hashMap3.put("backoff_policy", new ColumnSpec(0, "backoff_policy", "INTEGER", null, true, 1));
                    hashMap3.put("backoff_delay_duration", new ColumnSpec(0, "backoff_delay_duration", "INTEGER", null, true, 1));
                    hashMap3.put("period_start_time", new ColumnSpec(0, "period_start_time", "INTEGER", null, true, 1));
                    hashMap3.put("minimum_retention_duration", new ColumnSpec(0, "minimum_retention_duration", "INTEGER", null, true, 1));
                    hashMap3.put("schedule_requested_at", new ColumnSpec(0, "schedule_requested_at", "INTEGER", null, true, 1));
                    hashMap3.put("run_in_foreground", new ColumnSpec(0, "run_in_foreground", "INTEGER", null, true, 1));
                    hashMap3.put("out_of_quota_policy", new ColumnSpec(0, "out_of_quota_policy", "INTEGER", null, true, 1));
                    hashMap3.put("required_network_type", new ColumnSpec(0, "required_network_type", "INTEGER", null, false, 1));
                    hashMap3.put("requires_charging", new ColumnSpec(0, "requires_charging", "INTEGER", null, true, 1));
                    hashMap3.put("requires_device_idle", new ColumnSpec(0, "requires_device_idle", "INTEGER", null, true, 1));
                    hashMap3.put("requires_battery_not_low", new ColumnSpec(0, "requires_battery_not_low", "INTEGER", null, true, 1));
                    hashMap3.put("requires_storage_not_low", new ColumnSpec(0, "requires_storage_not_low", "INTEGER", null, true, 1));
                    hashMap3.put("trigger_content_update_delay", new ColumnSpec(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
                    hashMap3.put("trigger_max_content_delay", new ColumnSpec(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
                    hashMap3.put("content_uri_triggers", new ColumnSpec(0, "content_uri_triggers", "BLOB", null, false, 1));
                    // WorkSpec is the table every other WorkManager table refers to, and it has no
                    // foreign keys of its own.
                    HashSet hashSet4 = new HashSet(0);
                    HashSet hashSet5 = new HashSet(2);
                    hashSet5.add(new IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                    hashSet5.add(new IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                    TableInfo tableInfo4 = new TableInfo("WorkSpec", hashMap3, hashSet4, hashSet5);
                    TableInfo tableInfo5 = TableInfo.read(db, "WorkSpec");
                    if (!tableInfo4.equals(tableInfo5)) {
                        result = new SchemaCheckResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfo5);
                    } else {
                        HashMap hashMap4 = new HashMap(2);
                        hashMap4.put("tag", new ColumnSpec(1, "tag", "TEXT", null, true, 1));
                        hashMap4.put("work_spec_id", new ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1));
                        HashSet hashSet6 = new HashSet(1);
                        hashSet6.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                        HashSet hashSet7 = new HashSet(1);
                        hashSet7.add(new IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                        TableInfo tableInfo6 = new TableInfo("WorkTag", hashMap4, hashSet6, hashSet7);
                        TableInfo tableInfo7 = TableInfo.read(db, "WorkTag");
                        if (!tableInfo6.equals(tableInfo7)) {
                            result = new SchemaCheckResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfo7);
                        } else {
                            HashMap hashMap5 = new HashMap(2);
                            hashMap5.put("work_spec_id", new ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1));
                            hashMap5.put("system_id", new ColumnSpec(0, "system_id", "INTEGER", null, true, 1));
                            HashSet hashSet8 = new HashSet(1);
                            hashSet8.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                            // SystemIdInfo has work_spec_id as its whole primary key and declares
                            // no extra index, so the expected index set is empty; WorkProgress has
                            // the same shape.
                            TableInfo tableInfo8 = new TableInfo("SystemIdInfo", hashMap5, hashSet8, new HashSet(0));
                            TableInfo tableInfo9 = TableInfo.read(db, "SystemIdInfo");
                            if (!tableInfo8.equals(tableInfo9)) {
                                result = new SchemaCheckResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + tableInfo8 + "\n Found:\n" + tableInfo9);
                            } else {
                                HashMap hashMap6 = new HashMap(2);
                                hashMap6.put("name", new ColumnSpec(1, "name", "TEXT", null, true, 1));
                                hashMap6.put("work_spec_id", new ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1));
                                HashSet hashSet9 = new HashSet(1);
                                hashSet9.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                HashSet hashSet10 = new HashSet(1);
                                hashSet10.add(new IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                                TableInfo tableInfo10 = new TableInfo("WorkName", hashMap6, hashSet9, hashSet10);
                                TableInfo tableInfo11 = TableInfo.read(db, "WorkName");
                                if (!tableInfo10.equals(tableInfo11)) {
                                    result = new SchemaCheckResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + tableInfo10 + "\n Found:\n" + tableInfo11);
                                } else {
                                    HashMap hashMap7 = new HashMap(2);
                                    hashMap7.put("work_spec_id", new ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1));
                                    hashMap7.put("progress", new ColumnSpec(0, "progress", "BLOB", null, true, 1));
                                    HashSet hashSet11 = new HashSet(1);
                                    hashSet11.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                    TableInfo tableInfo12 = new TableInfo("WorkProgress", hashMap7, hashSet11, new HashSet(0));
                                    TableInfo tableInfo13 = TableInfo.read(db, "WorkProgress");
                                    if (!tableInfo12.equals(tableInfo13)) {
                                        result = new SchemaCheckResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + tableInfo12 + "\n Found:\n" + tableInfo13);
                                    } else {
                                        HashMap hashMap8 = new HashMap(2);
                                        hashMap8.put("key", new ColumnSpec(1, "key", "TEXT", null, true, 1));
                                        // long_value is the only nullable column in Preference,
                                        // matching `long_value` INTEGER without NOT NULL.
                                        hashMap8.put("long_value", new ColumnSpec(0, "long_value", "INTEGER", null, false, 1));
                                        TableInfo tableInfo14 = new TableInfo("Preference", hashMap8, new HashSet(0), new HashSet(0));
                                        TableInfo tableInfo15 = TableInfo.read(db, "Preference");
                                        if (!tableInfo14.equals(tableInfo15)) {
                                            result = new SchemaCheckResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableInfo14 + "\n Found:\n" + tableInfo15);
                                        } else {
                                            result = new SchemaCheckResult(true, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return result;
        }
    }

    /**
     * Creates every table and index of the selected variant, then writes the identity row. Each
     * statement runs separately on the given connection; nothing here opens a transaction.
     */
    @Override
    public final void createAllTables(DatabaseConnection sQLiteConnection) {
        switch(variant) {
                case 0:
                // IF NOT EXISTS turns every statement here into a no-op for tables already
                // present. Running this on a database that has some of them creates only the
                // missing ones; an existing table with a different shape is left as it is.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `players` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_date` TEXT NOT NULL, `last_used_date` TEXT NOT NULL, `unknown_country_game_id` INTEGER NOT NULL, `hint_coins` INTEGER NOT NULL, `hidden_helps` TEXT NOT NULL, `days_used_free` INTEGER NOT NULL, `days_used_paid` INTEGER NOT NULL, `rewarded_ads_viewed` INTEGER NOT NULL, `show_guessed_countries_only` INTEGER NOT NULL, `show_semi_independent_countries` INTEGER NOT NULL, `dark_mode` TEXT NOT NULL, `last_app_version` TEXT NOT NULL, `language` TEXT, `custom_flags_image_quality` INTEGER NOT NULL, `unlocked_play_map_ids` TEXT NOT NULL, `unlocked_map_sets` TEXT NOT NULL, `show_expanded_flags` INTEGER NOT NULL, `options` INTEGER NOT NULL, `expanded_flag_editor_sections` TEXT NOT NULL, `move_destination_game_folder_id` INTEGER NOT NULL, `move_destination_symbol_folder_id` INTEGER NOT NULL, `map_set_view_mode` TEXT NOT NULL, `territories_with_ongoing_games_on_map` TEXT NOT NULL, `territories_with_finished_games_on_map` TEXT NOT NULL, `display_all_countries` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_flags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_symbol_enabled` INTEGER NOT NULL, `main_design` INTEGER NOT NULL, `stripes_type` INTEGER NOT NULL, `stripe_count` INTEGER NOT NULL, `stripes_proportion` INTEGER NOT NULL, `stripe_colors` TEXT NOT NULL, `stripes_border_color` INTEGER NOT NULL, `stripes_border_thickness` INTEGER NOT NULL, `front_shape` INTEGER NOT NULL, `front_shape_color` INTEGER NOT NULL, `front_shape_border_color` INTEGER NOT NULL, `front_shape_border_thickness` INTEGER NOT NULL, `back_shape` INTEGER NOT NULL, `back_shape_color` INTEGER NOT NULL, `back_shape_border_color` INTEGER NOT NULL, `back_shape_border_thickness` INTEGER NOT NULL, `symbol` INTEGER NOT NULL, `symbol_position` INTEGER NOT NULL, `symbol_color` INTEGER NOT NULL, `symbol_border_color` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `continent_id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT, `tries` INTEGER NOT NULL, `current_flag_id` INTEGER NOT NULL, `activated_hints` TEXT NOT NULL, `free_hints` TEXT NOT NULL, `flag_items_guessed` TEXT NOT NULL, `wrong_main_designs` TEXT NOT NULL, `wrong_stripes_types` TEXT NOT NULL, `wrong_stripe_counts` TEXT NOT NULL, `wrong_stripes_proportions` TEXT NOT NULL, `wrong_stripe_colors` TEXT NOT NULL, `wrong_stripes_border_colors` TEXT NOT NULL, `wrong_front_shapes` TEXT NOT NULL, `wrong_front_shape_colors` TEXT NOT NULL, `wrong_front_shape_border_colors` TEXT NOT NULL, `wrong_back_shapes` TEXT NOT NULL, `wrong_back_shape_colors` TEXT NOT NULL, `wrong_back_shape_border_colors` TEXT NOT NULL, `wrong_symbols` TEXT NOT NULL, `wrong_symbol_positions` TEXT NOT NULL, `wrong_symbol_colors` TEXT NOT NULL, `wrong_symbol_border_colors` TEXT NOT NULL, `name` TEXT, `map_set_id` INTEGER NOT NULL, `solve_time` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, FOREIGN KEY(`player_id`) REFERENCES `players`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // An index can only be created on a table that already exists, so each CREATE
                // INDEX comes after its own CREATE TABLE.
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `game_player_index` ON `games` (`player_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `previous_flags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `custom_flag_id` INTEGER NOT NULL, `try_number` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_symbols` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_flag_id` INTEGER NOT NULL, `symbol` INTEGER NOT NULL, `symbol_position` INTEGER NOT NULL, `symbol_size` INTEGER NOT NULL, `symbol_rotation` INTEGER NOT NULL, `symbol_color` INTEGER NOT NULL, `symbol_secondary_color` INTEGER NOT NULL, `symbol_border_color` INTEGER NOT NULL, `symbol_border_thickness` INTEGER NOT NULL, `color_mode` INTEGER NOT NULL, FOREIGN KEY(`custom_flag_id`) REFERENCES `custom_flags`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `custom_symbol_flag_index` ON `custom_symbols` (`custom_flag_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `custom_texts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_flag_id` INTEGER NOT NULL, `contents` TEXT NOT NULL, `font_family_name` TEXT NOT NULL, `font_weight` INTEGER NOT NULL, `position` INTEGER NOT NULL, `size` INTEGER NOT NULL, `color` INTEGER NOT NULL, `border_color` INTEGER NOT NULL, `border_thickness` INTEGER NOT NULL, FOREIGN KEY(`custom_flag_id`) REFERENCES `custom_flags`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `custom_text_flag_index` ON `custom_texts` (`custom_flag_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT, `deleted` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `uploaded_symbols` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `original_filename` TEXT NOT NULL, `filename` TEXT NOT NULL, `creation_date` TEXT NOT NULL, `modification_date` TEXT, `has_transparency` INTEGER, `folder_id` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `symbol_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_order` INTEGER NOT NULL, `player_id` INTEGER NOT NULL, `name` TEXT, `deleted` INTEGER NOT NULL)");
                // Created with IF NOT EXISTS like the other tables, so a rerun keeps the existing
                // table and only replaces its row.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps room_master_table to a single row: INSERT OR REPLACE
                // overwrites that row on each run instead of failing on the primary key. The hash
                // literal belongs to this variant's schema and differs from the one variant 1
                // writes.
                sQLiteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a94ec279df622a4bcd4822972e77f64')");
                return;
                default:
                // Dependency references WorkSpec, which is created three statements later. SQLite
                // resolves foreign key targets when rows are written, not when a table is created,
                // so this order does not fail.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sQLiteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
        }
    }

    /**
     * Drops each table of the selected variant; SQLite removes a table's indexes together with it,
     * so no DROP INDEX statements are needed. IF EXISTS keeps a missing table from throwing.
     * room_master_table is not dropped.
     */
    @Override
    public final void dropAllTables(DatabaseConnection sQLiteConnection) {
        int i = variant;
        AsyncExecutor impl = this.database;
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
                list = appDatabase_Impl.callbacks;
                if (list != null) {
                    // The callbacks have no work to do on table drop.
                    for (SqliteCallback subscriber : (List<SqliteCallback>) list) {
                        // getClass() throws NullPointerException on a null element, so callbacks
                        // must hold no null entries; a null list is skipped.
                        subscriber.getClass();
                    }
                }
                return;
                default:
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `Dependency`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkName`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `Preference`");
                WorkDatabase_Impl impl2 = (WorkDatabase_Impl) impl;
                List list2 = impl2.callbacks;
                if (list2 != null) {
                    // Indexed loop over the callback list; a null list is skipped, and a null
                    // element throws NullPointerException on getClass().
                    int size = list2.size();
                    for (int i5 = 0; i5 < size; i5 += 1) {
                        ((SqliteCallback) impl2.callbacks.get(i5)).getClass();
                    }
                }
        }
    }

    /**
     * Issues no SQL; it only walks the callback list of the selected database.
     */
    @Override
    public final void onCreate(DatabaseConnection sQLiteConnection) {
        int i = variant;
        AsyncExecutor impl = this.database;
        switch (i) {
                case 0:
                AppDatabase_Impl appDatabase_Impl;
                List list;
                appDatabase_Impl = (AppDatabase_Impl) impl;
                list = appDatabase_Impl.callbacks;
                if (list != null) {
                    for (SqliteCallback sQLiteTransactionListener : (List<SqliteCallback>) list) {
                        // The only thing done to each callback here is getClass(), which throws on
                        // a null entry; unlike onOpen, no static onOpen call follows.
                        sQLiteTransactionListener.getClass();
                    }
                }
                return;
                default:
                WorkDatabase_Impl impl2 = (WorkDatabase_Impl) impl;
                List list2 = impl2.callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int i7 = 0; i7 < size; i7 += 1) {
                        ((SqliteCallback) impl2.callbacks.get(i7)).getClass();
                    }
                }
        }
    }

    /**
     * Runs on every open in a fixed order for both variants: store the connection, turn on foreign
     * keys, run internalInit, then walk the callbacks.
     */
    @Override
    public final void onOpen(DatabaseConnection sQLiteConnection) {
        switch (variant) {
                case 0:
                AppDatabase_Impl appDatabase_Impl;
                AppDatabase_Impl appDatabase_Impl2;
                List list;
                appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.connection = sQLiteConnection;
                sQLiteConnection.execSQL("PRAGMA foreign_keys = ON");
                appDatabase_Impl2 = (AppDatabase_Impl) this.database;
                appDatabase_Impl2.internalInit(sQLiteConnection);
                list = ((AppDatabase_Impl) this.database).callbacks;
                if (list != null) {
                    for (SqliteCallback sQLiteListener : (List<SqliteCallback>) list) {
                        sQLiteListener.getClass();
                        // SqliteCallback.onOpen is static and does not receive the element, so it
                        // runs once per registered entry with the same connection. Three callbacks
                        // mean three calls; an empty list means none. The getClass() call above
                        // throws NullPointerException on a null entry before this is reached.
                        SqliteCallback.onOpen(sQLiteConnection);
                    }
                }
                return;
                default:
                WorkDatabase_Impl impl2;
                WorkDatabase_Impl impl4;
                List list2;
                impl2 = (WorkDatabase_Impl) this.database;
                impl2.connection = sQLiteConnection;
                sQLiteConnection.execSQL("PRAGMA foreign_keys = ON");
                impl4 = (WorkDatabase_Impl) this.database;
                impl4.internalInit(sQLiteConnection);
                list2 = ((WorkDatabase_Impl) this.database).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int i6 = 0; i6 < size; i6 += 1) {
                        ((SqliteCallback) ((WorkDatabase_Impl) this.database).callbacks.get(i6)).getClass();
                        // Same as variant 0: a static call repeated once per list entry with the
                        // same connection, not a dispatch to each callback.
                        SqliteCallback.onOpen(sQLiteConnection);
                    }
                }
        }
    }

    @Override
    public final void onPreMigrate(DatabaseConnection sQLiteConnection) {
        switch (variant) {
            case 0:
                // Both variants make the same call on the connection before migrating; the
                // branches differ only in which database they serve.
                CompatUtils.dropFtsSyncTriggers(sQLiteConnection);
                return;
            default:
                CompatUtils.dropFtsSyncTriggers(sQLiteConnection);
                return;
        }
    }
}
