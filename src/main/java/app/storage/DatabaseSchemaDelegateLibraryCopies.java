// Library code that stood in DatabaseSchemaDelegate.java: WorkManager's RoomOpenHelper delegate
// (WorkDatabase version 12: the schema check, creation, drop, create/open callbacks and pre-migrate
// step of its seven tables) that the build had merged into the app's schema delegate as variant 1.
// Nothing in the app calls it; this file is left out of the build (see README.md).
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Every method switches on variant, but each switch has only a default case, so the same code runs
 * whatever variant holds. The methods get the connection from their caller and use the stored
 * database only to reach its callbacks list, its connection field and internalInit. The table list
 * is repeated by hand in onValidateSchema, createAllTables and dropAllTables. A table added or
 * renamed in one place has to be changed in the other two.
 */
public final class DatabaseSchemaDelegateLibraryCopies extends Migration {
    /**
     * Set to 1 by the only constructor. Because the switches have only a default case, the value
     * never changes which branch runs.
     */
    public final int variant;
    /**
     * Declared as AsyncExecutor, but the only constructor assigns a WorkDatabase_Impl and the
     * field is final. That is why dropAllTables, onCreate and onOpen cast it back to
     * WorkDatabase_Impl without a type check.
     */
    public final AsyncExecutor database;

    public DatabaseSchemaDelegateLibraryCopies(WorkDatabase_Impl impl) {
        // The superclass receives 12. The expected TableInfo objects in onValidateSchema and the
        // DDL in createAllTables have to describe the same schema, because validation compares
        // against what createAllTables produced.
        super(12);
        this.variant = 1;
        // Stored as given with no null check. A null impl would fail only later, at the first
        // dereference after the cast in a lifecycle method.
        database = impl;
    }

    /**
     * For each table, this builds an expected TableInfo from column, foreign key and index specs,
     * reads the actual one with TableInfo.read and compares them with equals. A failure message
     * carries both descriptions. Success, with a null message, comes only when all seven tables
     * match. For example, if index_WorkSpec_period_start_time is missing, Dependency passes and
     * WorkSpec fails. WorkTag and the tables after it are then never read.
     */
    @Override
    public final SchemaCheckResult onValidateSchema(DatabaseConnection db) {
        switch (variant) {


            default:
                // Keys are the column names, repeated inside each ColumnSpec, so the key and the
                // name must be spelled the same. The initial capacity only sizes the map; a wrong
                // count costs a resize, not a wrong result.
                HashMap hashMap2 = new HashMap(2);
                // The true argument matches NOT NULL in the Dependency DDL; both Dependency
                // columns are TEXT NOT NULL.
                hashMap2.put("work_spec_id", new ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1));
                // Dependency has a composite key, PRIMARY KEY(`work_spec_id`, `prerequisite_id`),
                // so the first argument gives each column's place in that clause: 1, then 2.
                // Reordering the key in the DDL means swapping these numbers too. WorkTag and
                // WorkName follow the same pattern.
                hashMap2.put("prerequisite_id", new ColumnSpec(2, "prerequisite_id", "TEXT", null, true, 1));
                HashSet hashSet2 = new HashSet(2);
                // Each Dependency column has its own foreign key to WorkSpec.id with CASCADE on
                // both update and delete. Deleting a WorkSpec row therefore removes Dependency
                // rows that name it on either side.
                hashSet2.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                hashSet2.add(new ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                HashSet hashSet3 = new HashSet(2);
                // The WorkManager indexes use the two-argument IndexSpec form, unlike the
                // four-argument form in the app tables.
                hashSet3.add(new IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                hashSet3.add(new IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                // Table name, columns, foreign keys and indices all take part in the comparison,
                // so each must agree with the CREATE TABLE and CREATE INDEX statements.
                TableInfo tableInfo2 = new TableInfo("Dependency", hashMap2, hashSet2, hashSet3);
                // Reads the live schema of this table from the same connection. Each later table
                // is read only after the one before it has matched.
                TableInfo tableInfo3 = TableInfo.read(db, "Dependency");
                SchemaCheckResult result;
                // Variant 1 nests each following table in the else branch instead of returning
                // early. The effect is the same: tables are checked in the order Dependency,
                // WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference, and result
                // holds either the first failure or the final success.
                if (!tableInfo2.equals(tableInfo3)) {
                    // The message names the table and its model class, followed by the expected
                    // and found descriptions as produced by their toString.
                    result = new SchemaCheckResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo3);
                } else {
                    // WorkSpec has 25 columns. Only id has key position 1 and every other column
                    // uses 0, which matches the single-column PRIMARY KEY(`id`).
                    HashMap hashMap3 = new HashMap(25);
                    hashMap3.put("id", new ColumnSpec(1, "id", "TEXT", null, true, 1));
                    hashMap3.put("state", new ColumnSpec(0, "state", "INTEGER", null, true, 1));
                    hashMap3.put("worker_class_name", new ColumnSpec(0, "worker_class_name", "TEXT", null, true, 1));
                    // input_merger_class_name, required_network_type and content_uri_triggers are
                    // the only WorkSpec columns passed false. These are the three columns the DDL
                    // declares without NOT NULL.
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
                    // The names must equal those in the CREATE INDEX statements; an index that
                    // exists under another name makes the WorkSpec check fail.
                    hashSet5.add(new IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                    hashSet5.add(new IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                    TableInfo tableInfo4 = new TableInfo("WorkSpec", hashMap3, hashSet4, hashSet5);
                    TableInfo tableInfo5 = TableInfo.read(db, "WorkSpec");
                    if (!tableInfo4.equals(tableInfo5)) {
                        result = new SchemaCheckResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfo5);
                    } else {
                        // WorkTag's key runs tag first, at position 1, then work_spec_id at 2,
                        // following PRIMARY KEY(`tag`, `work_spec_id`).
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
                            // system_id is a plain non-key INTEGER, so its key position is 0.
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
                                // WorkName keys on name, then work_spec_id, and has one index on
                                // work_spec_id, the same shape as WorkTag.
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
                                    // progress is a non-key BLOB declared NOT NULL, so it is
                                    // passed position 0 and true.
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
                                        // Preference has neither foreign keys nor indices, so both
                                        // sets are empty. It is the only table here with no link
                                        // to WorkSpec.
                                        TableInfo tableInfo14 = new TableInfo("Preference", hashMap8, new HashSet(0), new HashSet(0));
                                        TableInfo tableInfo15 = TableInfo.read(db, "Preference");
                                        if (!tableInfo14.equals(tableInfo15)) {
                                            result = new SchemaCheckResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableInfo14 + "\n Found:\n" + tableInfo15);
                                        } else {
                                            // Reached only when all seven comparisons succeed; the
                                            // null message goes with the success flag.
                                            result = new SchemaCheckResult(true, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // result is assigned on every path through the nested branches, so this single
                // return serves every outcome.
                return result;
        }
    }

    /**
     * Runs the DDL statements one after another on the given connection. Each has IF NOT EXISTS,
     * so on a database that already holds a table, that statement leaves it unchanged. An existing
     * table with a different shape is kept as it is and is caught only by onValidateSchema.
     */
    @Override
    public final void createAllTables(DatabaseConnection sQLiteConnection) {
        switch (variant) {

                default:
                // Dependency references WorkSpec, which is created three statements later. SQLite
                // resolves foreign key targets when rows are written, not when a table is created,
                // so this order does not fail.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Index names here must equal the IndexSpec names in onValidateSchema, because
                // indices take part in the table comparison.
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The column order, types and NOT NULL flags mirror the 25 ColumnSpec entries. id
                // is the only key column.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // SystemIdInfo gets no CREATE INDEX, which matches its empty expected index set.
                // WorkProgress and Preference below likewise have none.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // Created after the seven model tables. It holds a single row with id 42 that
                // stores an identity hash string.
                sQLiteConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 overwrites that row on repeat calls instead
                // of adding a second one.
                sQLiteConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
        }
    }

    /**
     * Drops the seven model tables in the order they were created, each guarded by IF EXISTS so a
     * missing table is skipped. room_master_table is not dropped here. WorkSpec goes before
     * WorkTag, SystemIdInfo, WorkName and WorkProgress. With foreign keys on, SQLite's implicit
     * delete on DROP TABLE cascades into those tables' rows before they are dropped in turn. After
     * the drops, the callbacks list is walked.
     */
    @Override
    public final void dropAllTables(DatabaseConnection sQLiteConnection) {
        // Read into a local before the switch and cast only after the drops have run.
        AsyncExecutor impl = this.database;
        switch (variant) {

                default:
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `Dependency`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkName`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                sQLiteConnection.execSQL("DROP TABLE IF EXISTS `Preference`");
                // Cast without a check, relying on the constructor having stored a
                // WorkDatabase_Impl.
                WorkDatabase_Impl impl2 = (WorkDatabase_Impl) impl;
                // Tested for null through list2, but inside the loop each element is fetched again
                // through impl2.callbacks.
                List list2 = impl2.callbacks;
                if (list2 != null) {
                    // Indexed loop over the callback list; a null list is skipped, and a null
                    // element throws NullPointerException on getClass().
                    int size = list2.size();
                    // The size is taken once before the loop, so the loop expects the list not to
                    // change length while it runs.
                    for (int i5 = 0; i5 < size; i5 += 1) {
                        ((SqliteCallback) impl2.callbacks.get(i5)).getClass();
                    }
                }
        }
    }

    /**
     * Runs no SQL of its own. It only walks the database's callbacks list, as the tail of
     * dropAllTables does, and a null list is skipped.
     */
    @Override
    public final void onCreate(DatabaseConnection sQLiteConnection) {
        AsyncExecutor impl = this.database;
        switch (variant) {

                default:
                // Cast without a check, relying on the only constructor having stored a
                // WorkDatabase_Impl.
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
     * The order is fixed: store the connection on the database, enable foreign keys, call
     * internalInit, then walk the callbacks. Each step after the first works on the connection
     * already stored and configured.
     */
    @Override
    public final void onOpen(DatabaseConnection sQLiteConnection) {
        switch (variant) {

                default:
                WorkDatabase_Impl impl2;
                WorkDatabase_Impl impl4;
                List list2;
                impl2 = (WorkDatabase_Impl) this.database;
                // Assigned before anything else, so the database object refers to this connection
                // for the rest of the open sequence.
                impl2.connection = sQLiteConnection;
                sQLiteConnection.execSQL("PRAGMA foreign_keys = ON");
                impl4 = (WorkDatabase_Impl) this.database;
                impl4.internalInit(sQLiteConnection);
                // The list is read fresh from the database field rather than through impl2 or
                // impl4, which hold the same cast object.
                list2 = ((WorkDatabase_Impl) this.database).callbacks;
                if (list2 != null) {
                    // The size is taken once, so one SqliteCallback.onOpen call is made per entry
                    // present when the loop starts.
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

    /**
     * Delegates entirely to CompatUtils.dropFtsSyncTriggers on the same connection and runs no
     * other SQL.
     */
    @Override
    public final void onPreMigrate(DatabaseConnection sQLiteConnection) {
        switch (variant) {

            default:
                CompatUtils.dropFtsSyncTriggers(sQLiteConnection);
                return;
        }
    }
}
