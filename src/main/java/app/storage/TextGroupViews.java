/*
 * Reads and writes the symbol_folders table of the Room database. Each write runs one adapter call
 * inside a transaction that is marked successful only after that call returns, so an exception
 * leaves endTransaction to roll the change back. getByPlayerId runs a pooled RoomSQLiteQuery and
 * copies each row into a new SymbolFolder. Every method asserts that it is off the main thread, so
 * callers must use a background thread.
 */
package app.storage;

import app.data.game.SymbolFolder;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

/**
 * The symbol folders DAO, shaped like StorageBridge: first holds the database, second the insert
 * adapter, third the delete adapter and fourth the update adapter.
 */
public final class TextGroupViews {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The adapters are built once here and shared by all later calls.
     */
    public TextGroupViews(AppDatabase_Impl appDatabase_Impl) {
        this.first = appDatabase_Impl;
        this.second = new CustomTextInsertAdapter(appDatabase_Impl, 7);
        this.third = new EntityDeleteUpdateAdapter(appDatabase_Impl, 13);
        this.fourth = new EntityDeleteUpdateAdapter(appDatabase_Impl, 14);
    }

    public final long insert(SymbolFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            // The id is returned from inside try, and finally still ends the transaction before
            // the caller receives it.
            long r = ((CustomTextInsertAdapter) this.second).insertAndReturnId(folder);
            appDatabase_Impl.setTransactionSuccessful();
            return r;
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    /**
     * The array is sized from getCount before iterating, so two matching rows give an array of
     * length 2 and no rows give an empty array, never null.
     */
    public final SymbolFolder[] getByPlayerId(long playerId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM symbol_folders WHERE player_id = ?", 1);
        query.bindLong(1, playerId);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        Cursor cursor = appDatabase_Impl.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_order");
            int playerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            SymbolFolder[] symbolFolderArr = new SymbolFolder[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                SymbolFolder symbolFolder = new SymbolFolder();
                symbolFolder.setId(cursor.getLong(idIndex));
                symbolFolder.setOrder(cursor.getInt(customOrderIndex));
                symbolFolder.playerId = cursor.getLong(playerIdIndex);
                // A NULL name column becomes a null name, not an empty string.
                symbolFolder.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // deleted is stored as an integer, and any non-zero value reads as true.
                symbolFolder.deleted = cursor.getInt(deletedIndex) != 0;
                symbolFolderArr[i] = symbolFolder;
                i++;
            }
            return symbolFolderArr;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, and both
            // happen even when getColumnIndexOrThrow throws for a missing column.
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses the adapter in fourth while delete uses the one in third, so swapping those fields
     * would turn updates into deletes.
     */
    public final void update(SymbolFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.fourth).handle(folder);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    public final void delete(SymbolFolder folder) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        appDatabase_Impl.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.third).handle(folder);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }
}
