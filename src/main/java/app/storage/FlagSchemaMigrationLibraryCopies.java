// Library code that stood in FlagSchemaMigration.java: WorkManager's database migrations (1->2,
// 3->4, 4->5, 6->7, 7->8, 8->9 and 11->12, as variants 20 to 26 with the overloaded constructors
// that fix their version pairs) that the build had merged into the app's migration class. Nothing
// in the app calls them; this file is left out of the build (see README.md).
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.os.Build;

/**
 * One Migration subclass: the constructor overload fixes the start and end versions, and variant
 * picks the SQL that migrate runs.
 */
public final class FlagSchemaMigrationLibraryCopies extends Migration {
   /**
    * Read only by the switch in migrate. Variants 20 to 25 have their own steps, and every other
    * value runs the default.
    */
   public final int variant;

   // The extra parameters only select the version pair of the migration.
   public FlagSchemaMigrationLibraryCopies(char marker, int variant) {
      // Version pair 3 to 4. variant is not checked against the pair, so any variant can run under
      // these versions.
      super(3, 4);
      this.variant = variant;
   }

   @Override
   public final void migrate(SupportSQLiteDatabase db) {
      // Each case runs its statements in order and returns. For example, variant 24 only creates
      // the period_start_time index.
      switch (this.variant) {
         case 20:
            // This step and the ones after it change the work scheduler's tables, not the game
            // tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // Copies the alarm ids into the new table before alarmInfo is dropped. Reversing the
            // order would lose them.
            db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
            // Dropped only after the copy above. IF EXISTS lets the statement succeed when the
            // table is already gone.
            db.execSQL("DROP TABLE IF EXISTS alarmInfo");
            // OR IGNORE skips pairs that already exist in worktag instead of failing the whole
            // step.
            db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
            return;
         case 21:
            // Runs only on API 23 and above. On older devices the step does nothing apart from
            // letting the version advance.
            if (Build.VERSION.SDK_INT >= 23) {
               // Periodic work (interval_duration not 0) that is not in one of the listed final
               // states and is still marked -1 gets schedule_requested_at 0.
               db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
            }
            return;
         case 22:
            // A default of -1 marks existing work as having no content-update delays set.
            db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
            // SQLite will not add a NOT NULL column without a default, which is why every ADD
            // COLUMN in this switch carries one.
            db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
            return;
         case 23:
            // When foreign keys are enforced, a progress row follows its WorkSpec row: it is
            // re-keyed on an id update and removed on delete.
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            return;
         case 24:
            // IF NOT EXISTS lets this step run again without error when the index is already
            // there.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
            return;
         case 25:
            // Rows that already exist get 0 for run_in_foreground.
            db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
            return;
         default:
            // The default is reached by every variant above 25 and by any negative one. A new step
            // needs its own case, or it will run this ALTER as well.
            db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
            return;
      }
   }

   /**
    * The marker parameter is never read. Only the parameter types matter, because they pick this
    * overload and so the version pair 1 to 2.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, byte marker) {
      super(1, 2);
      this.variant = variant;
   }

   /**
    * The marker is unused. This overload fixes the version pair at 4 to 5.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, int marker) {
      super(4, 5);
      this.variant = variant;
   }

   /**
    * The marker is unused. This overload fixes the version pair at 6 to 7.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, short marker) {
      super(6, 7);
      this.variant = variant;
   }

   /**
    * The marker is unused. This overload fixes the version pair at 11 to 12.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, boolean marker) {
      super(11, 12);
      this.variant = variant;
   }

   /**
    * Both markers are unused. The (int, boolean, byte) signature selects the version pair 8 to 9.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, boolean marker, byte otherMarker) {
      super(8, 9);
      this.variant = variant;
   }

   /**
    * Both markers are unused. The (int, boolean, boolean) signature selects the version pair 7 to
    * 8, which is different from the (boolean, byte) overload above.
    */
   public FlagSchemaMigrationLibraryCopies(int variant, boolean marker, boolean otherMarker) {
      super(7, 8);
      this.variant = variant;
   }
}
