/*
 * Wraps either a Room database with its insert and delete/update adapters, or the child views of a
 * screen layout, in four untyped fields whose meaning depends on which constructor ran. With the
 * database form, insert writes one PreviousFlag inside a transaction and returns its row id, and
 * findByGameId reads every row for a game back as an array. Both data methods cast first to the
 * database, so they throw a ClassCastException on an instance built from views.
 */
package app.storage;

import app.data.game.PreviousFlag;

import android.database.Cursor;
import android.widget.FrameLayout;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

/**
 * The previous flags DAO (first: the database, second: the insert adapter, third and fourth: the
 * delete and update adapters), or the About screen's binding (frame, tabs, toolbar, pager).
 */
public final class FlagRecordRepository {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public final long insert(PreviousFlag previousFlag) {
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        // The transaction is marked successful only if insertAndReturnId returns without throwing;
        // endTransaction in the finally block then commits, or rolls back when an exception
        // skipped that mark.
        appDatabase_Impl.beginTransaction();
        try {
            long r = ((CustomTextInsertAdapter) this.second).insertAndReturnId(previousFlag);
            appDatabase_Impl.setTransactionSuccessful();
            return r;
        } finally {
            appDatabase_Impl.endTransaction();
        }
    }

    public final PreviousFlag[] findByGameId(long gameId) {
        // The 1 is the number of bind arguments; ordering by try_number ascending means that for a
        // game with tries 1, 2 and 3, index 0 of the result holds try 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM previous_flags WHERE game_id = ? ORDER BY try_number ASC", 1);
        query.bindLong(1, gameId);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.first;
        appDatabase_Impl.assertNotMainThread();
        Cursor cursor = appDatabase_Impl.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int gameIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "game_id");
            int customFlagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_flag_id");
            int tryNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "try_number");
            // The array is sized from the row count up front, so a game with no rows yields an
            // empty array rather than null.
            PreviousFlag[] previousFlagArr = new PreviousFlag[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                PreviousFlag previousFlag = new PreviousFlag();
                previousFlag.id = cursor.getLong(idIndex);
                previousFlag.gameId = cursor.getLong(gameIdIndex);
                previousFlag.customFlagId = cursor.getLong(customFlagIdIndex);
                previousFlag.tryNumber = cursor.getInt(tryNumberIndex);
                previousFlagArr[i] = previousFlag;
                i++;
            }
            return previousFlagArr;
        } finally {
            // The cursor is closed before the query goes back to Room's shared pool, and both
            // happen even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }

    public FlagRecordRepository(AppDatabase_Impl appDatabase_Impl) {
        this.first = appDatabase_Impl;
        this.second = new CustomTextInsertAdapter(appDatabase_Impl, 6);
        this.third = new EntityDeleteUpdateAdapter(appDatabase_Impl, 11);
        this.fourth = new EntityDeleteUpdateAdapter(appDatabase_Impl, 12);
    }

    public FlagRecordRepository(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
        // The coordinator layout argument is not stored; only the four child views are kept.
        this.first = frameLayout;
        this.second = tabLayout;
        this.third = toolbar;
        this.fourth = viewPager2;
    }


}
