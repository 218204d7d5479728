/*
 * Reads one player's uploaded symbols from the uploaded_symbols table and writes single symbols
 * back through adapters built in the constructor. The database and adapters are held in Any?-typed
 * fields and cast back inside each method, so the constructor has to run before any call. Reads
 * convert each row column by column, and each write runs in its own transaction, which is rolled
 * back if the adapter throws.
 */
package app.storage

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl
import app.data.game.UploadedSymbol

class SymbolStore {
    /**
     * Holds the database, which every method casts to AppDatabase_Impl, so only that type may be
     * stored here.
     */
    @JvmField
    var source: Any? = null

    /**
     * Holds the insert adapter, which insertSymbol casts to CustomTextInsertAdapter.
     */
    @JvmField
    var handler: Any? = null

    @JvmField
    var store: Any? = null

    /**
     * The adapter built with 15 is never stored. Only the one built with 16 is kept in store, for
     * updateSymbol.
     */
    constructor(a2: AppDatabase_Impl) {
        this.source = a2
        this.handler = CustomTextInsertAdapter(a2, 8)
        EntityDeleteUpdateAdapter(a2, 15)
        this.store = EntityDeleteUpdateAdapter(a2, 16)
    }

    /**
     * Binds playerId to the single ? at index 1, since SQL arguments count from 1. With no ORDER
     * BY, rows come in whatever order SQLite returns them, and a player with no symbols yields an
     * empty array.
     */
    fun getSymbolsByPlayer(playerId: Long): Array<UploadedSymbol?> {
        val _sql: String = "SELECT * FROM uploaded_symbols WHERE player_id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _argIndex: Int = 1
        _statement.bindLong(_argIndex, playerId)
        val _db = this.source as AppDatabase_Impl
        _db.assertNotMainThread()
        val _cursor: Cursor = _db.query(_statement)
        try {
            // Column indexes are resolved once before the loop, so a missing column throws before
            // any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "custom_order")
            val _cursorIndexOfPlayerId: Int = getColumnIndexOrThrow(_cursor, "player_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfOriginalFileName: Int =
                getColumnIndexOrThrow(_cursor, "original_filename")
            val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "filename")
            val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
            val _cursorIndexOfModificationDate: Int =
                getColumnIndexOrThrow(_cursor, "modification_date")
            val _cursorIndexOfHasTransparency: Int =
                getColumnIndexOrThrow(_cursor, "has_transparency")
            val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folder_id")
            val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _result: Array<UploadedSymbol?> = arrayOfNulls(_cursor.getCount())
            var _index: Int = 0
            while (_cursor.moveToNext()) {
                val _item = UploadedSymbol()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                _item.customOrder = _cursor.getInt(_cursorIndexOfOrder)
                _item.playerId = _cursor.getLong(_cursorIndexOfPlayerId)
                _item.name = _cursor.getString(_cursorIndexOfName)
                _item.originalFilename = _cursor.getString(_cursorIndexOfOriginalFileName)
                _item.filename = _cursor.getString(_cursorIndexOfFileName)
                // creationDate must parse to a non-null value or the read fails with
                // IllegalStateException, while modificationDate below takes parseFontFile's result
                // as is, null included.
                _item.creationDate = (
                    if (_cursor.isNull(_cursorIndexOfCreationDate)) null else _cursor.getString(
                        _cursorIndexOfCreationDate
                    )
                ).parseFontFile() ?: throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.")
                _item.modificationDate = (
                    if (_cursor.isNull(_cursorIndexOfModificationDate)) null else _cursor.getString(
                        _cursorIndexOfModificationDate
                    )
                ).parseFontFile()
                // has_transparency keeps three states: NULL gives null, 0 gives false, and any
                // other integer, such as 1 or 2, gives true.
                val _tmpHasTransparency: Boolean?
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfHasTransparency)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfHasTransparency)
                }
                _tmpHasTransparency = if (_tmp_1 == null) null else _tmp_1 != 0
                _item.hasTransparency = _tmpHasTransparency
                _item.folderId = _cursor.getLong(_cursorIndexOfFolderId)
                // deleted has no null branch, and any nonzero value reads as true.
                _item.deleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0
                _result[_index] = _item
                _index = _index + 1
            }
            return _result
        } finally {
            // The cursor is closed and the statement released whether the loop finishes or a row
            // throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Writes through the insert adapter held in handler, inside one transaction committed by
     * setTransactionSuccessful, and returns the new row id.
     */
    fun insertSymbol(symbol: UploadedSymbol?): Long {
        val _db = this.source as AppDatabase_Impl
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            // If insertAndReturnId throws, the transaction ends without being marked successful
            // and is rolled back.
            val id = (handler as CustomTextInsertAdapter).insertAndReturnId(symbol)
            _db.setTransactionSuccessful()
            return id
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * Writes through the update adapter held in store, inside one transaction.
     */
    fun updateSymbol(symbol: UploadedSymbol?) {
        val _db = this.source as AppDatabase_Impl
        _db.assertNotMainThread()
        _db.beginTransaction()
        // As with insert, an exception from handle skips setTransactionSuccessful, so
        // endTransaction rolls the update back.
        try {
            (store as EntityDeleteUpdateAdapter).handle(symbol)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }
}
