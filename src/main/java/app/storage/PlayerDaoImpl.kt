/*
 * Reads every row of the players table into an array of Player objects and writes single Player
 * rows back through two adapters built in the constructor, all against one AppDatabase_Impl.
 * getPlayer looks up each column index once, then walks the cursor and converts each column: text
 * goes through parse helpers, lookup keys go through fromKey, and packed integers become
 * ImageQuality and BehaviorFlags values. Each method casts the Any?-typed fields back to their
 * concrete types, so the constructor must run first and the fields must keep those types. All
 * three methods call assertNotMainThread before touching the database, and both writes run inside
 * their own transaction.
 */
package app.storage

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.data.game.BehaviorFlags
import app.data.game.ImageQuality
import app.data.game.MapSetViewMode
import app.data.game.Player
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl
import darkmode.CodecTable

class PlayerDaoImpl {
    /**
     * Holds the database as Any?, so assigning any value other than an AppDatabase_Impl makes the
     * casts in every method throw ClassCastException.
     */
    @JvmField
    var __db: Any? = null

    /**
     * Read only by insertPlayer, which casts it to CustomTextInsertAdapter.
     */
    @JvmField
    var __insertAdapterOfplayer: Any? = null

    /**
     * Read only by updatePlayer, which casts it to EntityDeleteUpdateAdapter.
     */
    @JvmField
    var __updateAdapterOfplayer: Any? = null

    /**
     * Database-backed form: getPlayer, insertPlayer and updatePlayer cast __db back to
     * AppDatabase_Impl.
     */
    constructor (__db: AppDatabase_Impl) {
        this.__db = __db
        this.__insertAdapterOfplayer = CustomTextInsertAdapter(__db, 5)
        this.__updateAdapterOfplayer = EntityDeleteUpdateAdapter(__db, 10)
    }

    fun getPlayer(): Array<Player?> {
        // There is no WHERE clause, so every player comes back, ordered by id ascending; the
        // statement has no bind arguments, which matches the 0 passed to acquire.
        val _sql: String = "SELECT * FROM players ORDER BY id ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _db = this.__db as AppDatabase_Impl
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries, and no cursor is opened in that case.
        _db.assertNotMainThread()
        val _cursor: Cursor = _db.query(_statement)
        try {
            // Every index is resolved before the first row, and getColumnIndexOrThrow throws if a
            // named column is absent, so a missing column fails before any Player is built.
            // Variable and field names differ from column names, for example firstName comes from
            // created_date, so match each column by its string.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "created_date")
            val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_used_date")
            val _cursorIndexOfGameTime: Int =
                getColumnIndexOrThrow(_cursor, "unknown_country_game_id")
            val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "hint_coins")
            val _cursorIndexOfCustomSymbols: Int = getColumnIndexOrThrow(_cursor, "hidden_helps")
            val _cursorIndexOfWins: Int = getColumnIndexOrThrow(_cursor, "days_used_free")
            val _cursorIndexOfLosses: Int = getColumnIndexOrThrow(_cursor, "days_used_paid")
            val _cursorIndexOfDraws: Int =
                getColumnIndexOrThrow(_cursor, "rewarded_ads_viewed")
            val _cursorIndexOfHasAvatar: Int =
                getColumnIndexOrThrow(_cursor, "show_guessed_countries_only")
            val _cursorIndexOfIsBanned: Int =
                getColumnIndexOrThrow(_cursor, "show_semi_independent_countries")
            val _cursorIndexOfDarkMode: Int = getColumnIndexOrThrow(_cursor, "dark_mode")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "last_app_version")
            val _cursorIndexOfSessionToken: Int = getColumnIndexOrThrow(_cursor, "language")
            val _cursorIndexOfRankInfo: Int =
                getColumnIndexOrThrow(_cursor, "custom_flags_image_quality")
            val _cursorIndexOfRankIds: Int =
                getColumnIndexOrThrow(_cursor, "unlocked_play_map_ids")
            val _cursorIndexOfCustomNodes: Int = getColumnIndexOrThrow(_cursor, "unlocked_map_sets")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_cursor, "show_expanded_flags")
            val _cursorIndexOfSettings: Int = getColumnIndexOrThrow(_cursor, "options")
            val _cursorIndexOfAchievements: Int =
                getColumnIndexOrThrow(_cursor, "expanded_flag_editor_sections")
            val _cursorIndexOfCreatedAt: Int =
                getColumnIndexOrThrow(_cursor, "move_destination_game_folder_id")
            val _cursorIndexOfUpdatedAt: Int =
                getColumnIndexOrThrow(_cursor, "move_destination_symbol_folder_id")
            val _cursorIndexOfMapSetViewMode: Int =
                getColumnIndexOrThrow(_cursor, "map_set_view_mode")
            val _cursorIndexOfFavoriteIds: Int = getColumnIndexOrThrow(
                _cursor,
                "territories_with_ongoing_games_on_map"
            )
            val _cursorIndexOfHiddenIds: Int = getColumnIndexOrThrow(
                _cursor,
                "territories_with_finished_games_on_map"
            )
            val _cursorIndexOfIsNew: Int = getColumnIndexOrThrow(_cursor, "display_all_countries")
            // The array is sized from the cursor's row count, so an empty table yields an empty
            // array; each row fills the next slot through _index.
            val _result: Array<Player?> = arrayOfNulls(_cursor.getCount())
            var _index = 0
            while (_cursor.moveToNext()) {
                val _item = Player()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                // A SQL NULL is passed on as a null string. If parseFontFile returns null, the
                // whole read fails with IllegalStateException and no partial array is returned.
                _item.firstName = (
                    if (_cursor.isNull(_cursorIndexOfFirstName)) null else _cursor.getString(
                        _cursorIndexOfFirstName
                    )
                ).parseFontFile() ?: throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.")
                // Follows the same rule as firstName, reading from last_used_date.
                _item.lastName = (
                    if (_cursor.isNull(_cursorIndexOfLastName)) null else _cursor.getString(
                        _cursorIndexOfLastName
                    )
                ).parseFontFile() ?: throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.")
                // Columns read with getLong or getInt have no null check and are taken as stored.
                _item.gameTime = _cursor.getLong(_cursorIndexOfGameTime)
                _item.level = _cursor.getInt(_cursorIndexOfLevel)
                // The result of parseHelpTopicList is assigned without a null check, unlike the
                // two date columns above.
                _item.customSymbols = (
                    if (_cursor.isNull(_cursorIndexOfCustomSymbols)) null else _cursor.getString(
                        _cursorIndexOfCustomSymbols
                    )
                ).parseHelpTopicList()
                _item.wins = _cursor.getInt(_cursorIndexOfWins)
                _item.losses = _cursor.getInt(_cursorIndexOfLosses)
                _item.draws = _cursor.getInt(_cursorIndexOfDraws)
                // SQLite has no boolean type, so any nonzero integer reads as true: 1 and 2 both
                // give true, and only 0 gives false.
                _item.hasAvatar = _cursor.getInt(_cursorIndexOfHasAvatar) != 0
                _item.isBanned = _cursor.getInt(_cursorIndexOfIsBanned) != 0
                val _tmpDarkMode: String? =
                    if (_cursor.isNull(_cursorIndexOfDarkMode)) null else _cursor.getString(
                        _cursorIndexOfDarkMode
                    )
                // A NULL dark_mode column throws IllegalStateException here, and so does a null
                // from CodecTable.fromKey.
                _item.darkMode =
                    (if (_tmpDarkMode != null) CodecTable.fromKey(_tmpDarkMode) else null)
                        ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.app.DarkMode', but it was NULL.")
                _item.version = _cursor.getString(_cursorIndexOfVersion)
                // A NULL in the language column is stored as a null sessionToken, with no parsing
                // and no exception.
                val _tmpSessionToken: String?
                if (_cursor.isNull(_cursorIndexOfSessionToken)) {
                    _tmpSessionToken = null
                } else {
                    _tmpSessionToken = _cursor.getString(_cursorIndexOfSessionToken)
                }
                _item.sessionToken = _tmpSessionToken
                // custom_flags_image_quality packs two values into one integer, which is unpacked
                // below.
                val _tmpRankInfo: Int? =
                    if (_cursor.isNull(_cursorIndexOfRankInfo)) null else _cursor.getInt(
                        _cursorIndexOfRankInfo
                    )
                val _imageQuality: ImageQuality?
                if (_tmpRankInfo != null) {
                    // The remainder is the quality value; an extra 65536 sets the flag.
                    val _quality = _tmpRankInfo % 65536
                    // Trace: 65636 gives _quality 100 and _flagPart 65536, so the result is
                    // ImageQuality(100, true). 80 gives ImageQuality(80, false). 131077 gives
                    // _quality 5 and _flagPart 131072, which throws IllegalArgumentException.
                    val _flagPart = _tmpRankInfo - _quality
                    if (_flagPart == 0) {
                        _imageQuality = ImageQuality(_quality, false)
                    } else {
                        if (_flagPart != 65536) {
                            throw IllegalArgumentException("Invalid image quality with id $_tmpRankInfo.")
                        }
                        _imageQuality = ImageQuality(_quality, true)
                    }
                } else {
                    _imageQuality = null
                }
                // A NULL column leaves _imageQuality null and throws here, so rankInfo is never
                // null after a successful read.
                _item.rankInfo = _imageQuality
                    ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.ImageQuality', but it was NULL.")
                // rankIds and customNodes take their parser's result as is, null included.
                _item.rankIds = (
                    if (_cursor.isNull(_cursorIndexOfRankIds)) null else _cursor.getString(
                        _cursorIndexOfRankIds
                    )
                ).parseIntList()
                _item.customNodes = (
                    if (_cursor.isNull(_cursorIndexOfCustomNodes)) null else _cursor.getString(
                        _cursorIndexOfCustomNodes
                    )
                ).parseMapSetList()
                _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0
                val _tmpSettings: Int? =
                    if (_cursor.isNull(_cursorIndexOfSettings)) null else _cursor.getInt(
                        _cursorIndexOfSettings
                    )
                val _options: BehaviorFlags?
                if (_tmpSettings != null) {
                    // Each bit of the stored value switches on one option.
                    _options = BehaviorFlags()
                    // Example: a stored 5 has bits 1 and 4 set, so showGuessedTerritoriesOnly and
                    // flagExpanded become true. A stored 0 leaves every flag as BehaviorFlags()
                    // creates it, and bits above 0x20 are ignored.
                    if ((_tmpSettings and 1) != 0) {
                        _options.showGuessedTerritoriesOnly = true
                    }
                    if ((_tmpSettings and 2) != 0) {
                        _options.countDependencies = true
                    }
                    if ((_tmpSettings and 4) != 0) {
                        _options.flagExpanded = true
                    }
                    if ((_tmpSettings and 8) != 0) {
                        _options.expanded = true
                    }
                    if ((_tmpSettings and 0x10) != 0) {
                        _options.beginning = true
                    }
                    if ((_tmpSettings and 0x20) != 0) {
                        _options.bit5 = true
                    }
                } else {
                    _options = null
                }
                // A NULL options column throws, but a stored 0 still yields a BehaviorFlags
                // object, so settings is never null after a successful read.
                _item.settings = _options
                    ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.PlayerOptions', but it was NULL.")
                // achievements take parseDesignElementSet's result with no null check.
                _item.achievements = (
                    if (_cursor.isNull(_cursorIndexOfAchievements)) null else _cursor.getString(
                        _cursorIndexOfAchievements
                    )
                ).parseDesignElementSet()
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpMapSetViewMode: String? =
                    if (_cursor.isNull(_cursorIndexOfMapSetViewMode)) null else _cursor.getString(
                        _cursorIndexOfMapSetViewMode
                    )
                // Follows the same rule as darkMode: a NULL column or a null from
                // MapSetViewMode.fromKey throws IllegalStateException.
                _item.mapSetViewMode =
                    (if (_tmpMapSetViewMode != null) MapSetViewMode.fromKey(_tmpMapSetViewMode) else null)
                        ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.MapSetViewMode', but it was NULL.")
                // favoriteIds reads territories_with_ongoing_games_on_map and hiddenIds reads
                // territories_with_finished_games_on_map; both take parseLongs' result without a
                // null check.
                _item.favoriteIds = (
                    if (_cursor.isNull(_cursorIndexOfFavoriteIds)) null else _cursor.getString(
                        _cursorIndexOfFavoriteIds
                    )
                ).parseLongs()
                _item.hiddenIds = (
                    if (_cursor.isNull(_cursorIndexOfHiddenIds)) null else _cursor.getString(
                        _cursorIndexOfHiddenIds
                    )
                ).parseLongs()
                _item.isNew = _cursor.getInt(_cursorIndexOfIsNew) != 0
                _result[_index] = _item
                _index++
            }
            // This is reached only when every row converts; any throw above skips the return.
            return _result
        } finally {
            // This runs on success and on every exception, so the cursor is closed and the
            // statement is returned to Room's pool even when a row fails to convert.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Writes through the insert adapter inside one transaction and returns the new row id.
     */
    fun insertPlayer(player: Player?): Long {
        val _db = this.__db as AppDatabase_Impl
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            // If the adapter throws, setTransactionSuccessful is skipped, endTransaction rolls the
            // insert back, and the exception propagates to the caller.
            val id = (__insertAdapterOfplayer as CustomTextInsertAdapter).insertAndReturnId(player)
            _db.setTransactionSuccessful()
            return id
        } finally {
            // Runs on every path, and commits only when setTransactionSuccessful ran first.
            _db.endTransaction()
        }
    }

    /**
     * Hands the player to the update adapter within one transaction. An exception from handle
     * skips setTransactionSuccessful, so the change is rolled back and the exception reaches the
     * caller.
     */
    fun updatePlayer(player: Player?) {
        val _db = this.__db as AppDatabase_Impl
        _db.assertNotMainThread()
        _db.beginTransaction()
        try {
            (__updateAdapterOfplayer as EntityDeleteUpdateAdapter).handle(player)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }
}
