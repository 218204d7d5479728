/*
 * Reads and writes GameFolder rows through a Room database held in untyped fields, or, with the
 * second constructor, holds the three views of a flag text item. The database form runs insert,
 * update and delete each in its own transaction through the adapter stored for that job, and
 * findByPlayerId returns every folder row for a player as an array. Each data method checks it is
 * off the main thread before touching the database and casts first to the database, so it only
 * works on an instance built by the database constructor.
 */
package app.storage;

import app.data.game.GameFolder;
import app.widget.selector.FlagTextItemView;

import android.database.Cursor;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

/**
 * The game folders DAO: first holds the database, second the insert adapter, third the update
 * adapter and fourth the delete adapter.
 */
public final class StorageBridge {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public final long insert(GameFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            // The new row id from the insert adapter is returned only after the transaction has
            // been marked successful.
            long r = ((CustomTextInsertAdapter) this.second).insertAndReturnId(folder);
            appDatabase_Impl.setTransactionSuccessful();
            return r;
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    public final GameFolder[] findByPlayerId(long playerId) {
        // There is no ORDER BY, so rows come back in whatever order SQLite yields; a caller
        // wanting the folders' custom order must sort on the custom_order value itself.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folders WHERE player_id = ?", 1);
        query.bindLong(1, playerId);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        Cursor cursor = appDatabase_Impl.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_order");
            int playerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // getColumnIndexOrThrow fails fast if the result lacks any of these columns, before
            // any folder is built.
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            GameFolder[] gameFolderArr = new GameFolder[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                GameFolder gameFolder = new GameFolder();
                gameFolder.setId(cursor.getLong(idIndex));
                gameFolder.setOrder(cursor.getInt(customOrderIndex));
                gameFolder.playerId = cursor.getLong(playerIdIndex);
                // A null name column stays null on the folder instead of being read as a string.
                gameFolder.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // deleted is stored as an integer: 0 becomes false and any other value, such as 1,
                // becomes true; rows flagged deleted are still returned.
                gameFolder.deleted = cursor.getInt(deletedIndex) != 0;
                gameFolderArr[i] = gameFolder;
                i++;
            }
            return gameFolderArr;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void update(GameFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.third).handle(folder);
            // If the update adapter throws, this mark is skipped and endTransaction rolls the
            // change back.
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    public final void delete(GameFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.fourth).handle(folder);
            // As with update, a throwing delete adapter skips this mark, so the delete is rolled
            // back.
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    public StorageBridge(AppDatabase_Impl appDatabase_Impl) {
        this.first = appDatabase_Impl;
        this.second = new CustomTextInsertAdapter(appDatabase_Impl, 4);
        // The adapter built with 8 deletes and the one built with 9 updates.
        this.fourth = new EntityDeleteUpdateAdapter(appDatabase_Impl, 8);
        this.third = new EntityDeleteUpdateAdapter(appDatabase_Impl, 9);
    }

    /** The view-binding form that FlagTextItemView builds: its error image, progress bar and label. */
    public StorageBridge(FlagTextItemView flagTextItemView, AppCompatImageView appCompatImageView, ProgressBar progressBar, TextView textView) {
        this.first = appCompatImageView;
        this.second = progressBar;
        this.third = textView;
        // This form holds only three views, so fourth stays null.
        this.fourth = null;
    }
}
