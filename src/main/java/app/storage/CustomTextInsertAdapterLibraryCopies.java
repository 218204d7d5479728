// Library code that stood in CustomTextInsertAdapter.java: the insert statements and bindings of
// WorkManager's database (Dependency, Preference, SystemIdInfo, WorkName, WorkProgress, WorkSpec,
// WorkTag; table indexes 9 to 15) that the build had merged into the app's insert adapter. Nothing
// in the app calls them; this file is left out of the build (see README.md).
package app.storage;

import app.callbacks.EntityMapper;
import app.collections.CollectionUtils;
import app.data.game.BehaviorFlags;
import app.data.game.CustomFlag;
import app.data.game.CustomSymbol;
import app.data.game.CustomText;
import app.data.game.Folder;
import app.data.game.Game;
import app.data.game.GameFolder;
import app.data.game.GameType;
import app.data.game.ImageQuality;
import app.data.game.MapSetViewMode;
import app.data.game.Player;
import app.data.game.PreviousFlag;
import app.data.game.SymbolFolder;
import app.data.game.UploadedSymbol;
import app.db.Database;
import app.db.InsertAdapter;
import app.design.ColorMode;
import app.design.DivisionType;
import app.design.Emblem;
import app.design.FlagPattern;
import app.design.MainDesign;
import app.design.Orientation;
import app.design.PatternStyle;
import app.design.SizeOption;
import app.design.SplitRatio;
import app.enums.EnumOrdinals;
import app.serialization.ConverterPair;
import app.settings.DarkModeSetting;
import app.sqlite.SqlStatement;
import app.workdb.DependencyEntity;
import app.workdb.PreferenceEntity;
import app.workdb.SystemIdInfoEntity;
import app.workdb.WorkNameEntity;
import app.workdb.WorkProgressEntity;
import app.workdb.WorkSpecEntity;
import app.workdb.WorkTagEntity;
import app.workstate.StateConverters;

import android.os.Build;

import androidx.datastore.preferences.protobuf.Z_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One adapter serves seven tables chosen by tableIndex. createQuery gives the SQL, and bind fills
 * its placeholders. Both methods switch on the same index, so each binding lines up with its own
 * column list. An index outside 9 to 14 uses the WorkTag query and binding, so the entity given to
 * bind must match the index or its cast throws ClassCastException.
 */
public final class CustomTextInsertAdapterLibraryCopies extends InsertAdapter {
   public final int tableIndex;

   public CustomTextInsertAdapterLibraryCopies(Database database, int tableIndex) {
      super(database, 1);
      this.tableIndex = tableIndex;
   }

   /**
    * Dependency, WorkName, WorkSpec and WorkTag use INSERT OR IGNORE, so a row that conflicts with
    * an existing key is skipped and the stored row is kept. Preference, SystemIdInfo and
    * WorkProgress use INSERT OR REPLACE, so SQLite deletes the conflicting row and stores the new
    * one in its place.
    */
   public final String createQuery() {
      switch (this.tableIndex) {
         case 9:
            return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
         case 10:
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
         case 11:
            return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
         case 12:
            return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
         case 13:
            return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
         // The 25 placeholders match the 25 listed columns, and bind case 14 fills indices 1 to 25
         // in the same order.
         case 14:
            // No nullif here: the string id is bound as is, and a NULL id goes in as NULL.
            return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`period_start_time`,`minimum_retention_duration`,`schedule_requested_at`,`run_in_foreground`,`out_of_quota_policy`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         default:
            // Reached for index 15 and for any index outside 0 to 14.
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
      }
   }

   /**
    * Placeholder indices start at 1, as SQLite statement binding expects. Each nullable text or
    * blob value is checked first, because a SQL NULL needs its own bindNull call rather than the
    * typed bind.
    */
   public final void bind(SqlStatement statement, Object entity) {
      switch (this.tableIndex) {
         case 9: {
            DependencyEntity dependency = (DependencyEntity)entity;
            // The value variable is reused for the second column once the first one is bound.
            String value = dependency.workSpecId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = dependency.prerequisiteId;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            return;
         }
         case 10: {
            PreferenceEntity preference = (PreferenceEntity)entity;
            // The key is bound without a null branch.
            statement.bindString(1, preference.key);
            statement.bindLong(2, preference.longValue);
            return;
         }
         case 11: {
            SystemIdInfoEntity systemIdInfo = (SystemIdInfoEntity)entity;
            String workSpecId = systemIdInfo.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, workSpecId);
            }

            // The system id goes in with bindLong, with no null branch.
            statement.bindLong(2, systemIdInfo.systemId);
            return;
         }
         case 12: {
            WorkNameEntity workName = (WorkNameEntity)entity;
            String name = workName.name;
            if (name == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, name);
            }

            String workSpecId = workName.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, workSpecId);
            }

            return;
         }
         case 13: {
            WorkProgressEntity workProgress = (WorkProgressEntity)entity;
            String workSpecId = workProgress.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, workSpecId);
            }

            // When g.b returns null, column 2 gets NULL; otherwise the returned bytes are bound as
            // a blob.
            byte[] progressBytes = androidx.work.g.b(workProgress.progress);
            if (progressBytes == null) {
               statement.bindNull(2);
            } else {
               statement.bindBlob(2, progressBytes);
            }

            return;
         }
         case 14: {
            WorkSpecEntity workSpec = (WorkSpecEntity)entity;
            String value = workSpec.id;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            // The state column stores the integer that StateConverters.stateToInt returns, not the
            // state object itself.
            statement.bindLong(2, StateConverters.stateToInt(workSpec.state));
            value = workSpec.workerClassName;
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = workSpec.inputMergerClassName;
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            // input and output follow the same path: columns 5 and 6 each get NULL when g.b
            // returns null and a blob otherwise.
            byte[] dataBytes = androidx.work.g.b(workSpec.input);
            if (dataBytes == null) {
               statement.bindNull(5);
            } else {
               statement.bindBlob(5, dataBytes);
            }

            dataBytes = androidx.work.g.b(workSpec.output);
            if (dataBytes == null) {
               statement.bindNull(6);
            } else {
               statement.bindBlob(6, dataBytes);
            }

            // Columns 7 to 10 are copied as they are with bindLong, with no conversion or null
            // handling.
            statement.bindLong(7, workSpec.initialDelay);
            statement.bindLong(8, workSpec.intervalDuration);
            statement.bindLong(9, workSpec.flexDuration);
            statement.bindLong(10, workSpec.runAttemptCount);
            // Only ordinals 0 and 1 map to a stored value, 0 or 1 respectively. Any other ordinal
            // throws before column 11 is bound. The message names EXPONENTIAL for raw value 1,
            // LINEAR for 2 and "null" otherwise.
            int backoffPolicy = workSpec.backoffPolicy;
            int ordinal = EnumOrdinals.ordinalOf(backoffPolicy);
            int backoffValue;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  // A throw here leaves columns 1 to 10 bound and column 11 onwards as they were
                  // before this call.
                  throw new IllegalArgumentException("Could not convert " + (backoffPolicy != 1 ? (backoffPolicy == 2 ? "LINEAR" : "null") : "EXPONENTIAL") + " to int");
               }

               backoffValue = 1;
            } else {
               backoffValue = 0;
            }

            statement.bindLong(11, backoffValue);
            statement.bindLong(12, workSpec.backoffDelayDuration);
            statement.bindLong(13, workSpec.periodStartTime);
            statement.bindLong(14, workSpec.minimumRetentionDuration);
            statement.bindLong(15, workSpec.scheduleRequestedAt);
            int foregroundValue;
            // The boolean is stored as 1 for true and 0 for false, because the column takes an
            // integer.
            if (workSpec.runInForeground) {
               foregroundValue = 1;
            } else {
               foregroundValue = 0;
            }

            statement.bindLong(16, (long)foregroundValue);
            // The same two-value mapping as the backoff policy. The message names
            // RUN_AS_NON_EXPEDITED_WORK_REQUEST for raw value 1, DROP_WORK_REQUEST for 2 and
            // "null" otherwise.
            int outOfQuotaPolicy = workSpec.outOfQuotaPolicy;
            ordinal = EnumOrdinals.ordinalOf(outOfQuotaPolicy);
            int outOfQuotaValue;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new IllegalArgumentException("Could not convert " + (outOfQuotaPolicy != 1 ? (outOfQuotaPolicy == 2 ? "DROP_WORK_REQUEST" : "null") : "RUN_AS_NON_EXPEDITED_WORK_REQUEST") + " to int");
               }

               outOfQuotaValue = 1;
            } else {
               outOfQuotaValue = 0;
            }

            statement.bindLong(17, outOfQuotaValue);
            // With no constraints object, columns 18 to 25 are all bound NULL in the else branch.
            // Both branches must cover the same eight columns.
            androidx.work.c_2 constraints = workSpec.constraints;
            if (constraints != null) {
               int networkType = constraints.a;
               // Ordinals 0 to 4 map straight to stored values 0 to 4; for example, ordinal 3
               // stores 3. Anything past that throws unless the raw type is 6.
               ordinal = EnumOrdinals.ordinalOf(networkType);
               int networkValue;
               // Example: ordinal 2 stores 2. An ordinal of 5 or more stores 5 only when the raw
               // networkType is 6 on SDK 30 or later, and otherwise throws.
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal != 2) {
                        if (ordinal != 3) {
                           if (ordinal != 4) {
                              // Network type 6 is only accepted on API 30 and above.
                              if (Build.VERSION.SDK_INT >= 30 && networkType == 6) {
                                 networkValue = 5;
                              } else {
                                 // The message uses the text that Z_2.x gives for the raw
                                 // networkType. The throw leaves columns 1 to 17 bound and column
                                 // 18 onwards unset.
                                 throw new IllegalArgumentException("Could not convert " + Z_2.x(networkType) + " to int");
                              }
                           } else {
                              networkValue = 4;
                           }
                        } else {
                           networkValue = 3;
                        }
                     } else {
                        networkValue = 2;
                     }
                  } else {
                     networkValue = 1;
                  }
               } else {
                  networkValue = 0;
               }

               statement.bindLong(18, networkValue);
               // b, c, d and e fill requires_charging, requires_device_idle,
               // requires_battery_not_low and requires_storage_not_low, in that order, as 1 or 0.
               statement.bindLong(19, (long) (constraints.b ? 1 : 0));
               statement.bindLong(20, (long) (constraints.c ? 1 : 0));
               statement.bindLong(21, (long) (constraints.d ? 1 : 0));
               statement.bindLong(22, (long) (constraints.e ? 1 : 0));
               // f and g fill trigger_content_update_delay and trigger_max_content_delay.
               statement.bindLong(23, constraints.f);
               statement.bindLong(24, constraints.g);
               androidx.work.e_2 contentUriTriggers = constraints.h;
               HashSet<androidx.work.d> triggers = contentUriTriggers.a;
               byte[] triggerBytes;
               // An empty trigger set stores NULL, not an empty blob.
               if (triggers.size() == 0) {
                  triggerBytes = null;
               } else {
                  // Serialized as the trigger count followed by each trigger's URI and flag.
                  ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                  // The stream is declared outside the try so the finally block can close it. It
                  // stays null if the ObjectOutputStream constructor throws, and the null check in
                  // finally then skips the close.
                  ObjectOutputStream objectStream = null;
                  try {
                     objectStream = new ObjectOutputStream(byteStream);
                     // The count comes first, so the blob records how many pairs follow.
                     objectStream.writeInt(triggers.size());
                     // Entries follow the HashSet's iteration order, which is unspecified. Equal
                     // sets can therefore produce blobs with entries in different orders.
                     for (androidx.work.d trigger : triggers) {
                        // writeUTF throws UTFDataFormatException for a string longer than 65535
                        // encoded bytes. That exception is caught below.
                        objectStream.writeUTF(trigger.a.toString());
                        objectStream.writeBoolean(trigger.b);
                     }
                  } catch (IOException e) {
                     // The exception is only printed. The blob then holds whatever was written
                     // before the failure, and it is still bound.
                     e.printStackTrace();
                  } finally {
                     // Closing the object stream flushes its buffered data into byteStream. The
                     // bytes are read only after this finally block, so they include everything
                     // written.
                     if (objectStream != null) {
                        // A failing close is printed and ignored, so byteStream is still closed
                        // and toByteArray still runs.
                        try {
                           objectStream.close();
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                     }

                     try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray still
                        // returns the full contents afterwards.
                        byteStream.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

                  // For one trigger, the bytes are the stream header, the int 1, that trigger's
                  // UTF string and its boolean.
                  triggerBytes = byteStream.toByteArray();
               }

               // This is null only for an empty trigger set, because the other branch always
               // produces an array from toByteArray.
               if (triggerBytes == null) {
                  statement.bindNull(25);
               } else {
                  statement.bindBlob(25, triggerBytes);
               }
            } else {
               statement.bindNull(18);
               statement.bindNull(19);
               statement.bindNull(20);
               statement.bindNull(21);
               statement.bindNull(22);
               statement.bindNull(23);
               statement.bindNull(24);
               statement.bindNull(25);
            }

            return;
         }
         default: {
            // Any tableIndex not matched above, 15 or any other value, casts the entity to
            // WorkTagEntity, which matches the default query in createQuery.
            WorkTagEntity workTag = (WorkTagEntity)entity;
            String value = workTag.tag;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = workTag.workSpecId;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            return;
         }
      }
   }
}
