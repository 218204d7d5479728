package app.storage

import android.database.Cursor
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl
import com.dalsalor.drawtheflag.widget.HelpPanel
import game.ImageQuality
import game.MapSetViewModeLookup
import game.Player
import game.PlayerOptions
import util.DarkModeLookup
import java.lang.reflect.Method

/**
 * Holds three untyped slots whose meaning depends on the constructor used. The methods below cast
 * them back, so each method works only on an instance built by the matching constructor.
 */
class PlayerDaoImpl : I.e_2 {
    @JvmField
    var __db: Any? = null

    @JvmField
    var __insertAdapterOfplayer: Any? = null

    @JvmField
    var __updateAdapterOfplayer: Any? = null

    /**
     * Leaves all three slots null so a caller can fill them in as plain fields.
     */
    constructor(flag: Boolean)

    /**
     * Database-backed form: getPlayer and insertPlayer cast __db back to AppDatabase_Impl.
     */
    constructor (__db: AppDatabase_Impl) {
        this.__db = __db
        this.__insertAdapterOfplayer = CustomTextInsertAdapter(__db, 5)
        // The update adapter here is what insertPlayer writes through.
        this.__updateAdapterOfplayer = EntityDeleteUpdateAdapter(__db, 10)
    }

    constructor(view: ScrollView, helpPanel: HelpPanel, imageView: AppCompatImageView, recyclerView: RecyclerView) {
        this.__db = helpPanel
        this.__insertAdapterOfplayer = imageView
        this.__updateAdapterOfplayer = recyclerView
    }

    /**
     * Animation form: onCancel casts the slots back to View, ViewGroup and f_2 in this order.
     */
    constructor(view: View, group: ViewGroup, animationInfo: androidx.fragment.app.f_2) {
        this.__db = view
        this.__insertAdapterOfplayer = group
        this.__updateAdapterOfplayer = animationInfo
    }

    // Looks up hidden AutoCompleteTextView methods; missing ones stay null.
    constructor() {
        // Throws UnsupportedClassVersionError on API 29 and above, before any reflective lookup
        // runs.
        assertApiBelow29()
        try {
            // Each lookup has its own try block, so one missing method does not stop the others
            // from being found.
            val declaredMethod: Method =
                AutoCompleteTextView::class.java.getDeclaredMethod("doBeforeTextChanged")
            this.__db = declaredMethod
            declaredMethod.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
        try {
            val declaredMethod: Method =
                AutoCompleteTextView::class.java.getDeclaredMethod("doAfterTextChanged")
            this.__insertAdapterOfplayer = declaredMethod
            declaredMethod.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
        try {
            // getMethod finds only public methods, unlike the getDeclaredMethod lookups above.
            val method: Method =
                AutoCompleteTextView::class.java.getMethod("ensureImeVisible", Boolean::class.javaPrimitiveType)
            this.__updateAdapterOfplayer = method
            method.isAccessible = true
        } catch (e: NoSuchMethodException) {
        }
    }

    /**
     * Returns every player row in ascending id order. An empty table gives an empty array.
     */
    fun getPlayer(): Array<Player?> {
        // The query always selects every column, so each column index below is looked up by name.
        val _sql: String = "SELECT * FROM players ORDER BY id ASC"
        val _statement: u0.n_2 = u0.n_2.h(0, _sql)
        val _db = this.__db as AppDatabase_Impl
        // Called before the query. The same step comes before every database access in these
        // files.
        _db.b()
        val _cursor: Cursor = _db.l(_statement)
        try {
            // The field names on the left do not match the columns. The column string is what gets
            // read.
            val _cursorIndexOfId: Int = e2.a_2.p(_cursor, "id")
            val _cursorIndexOfFirstName: Int = e2.a_2.p(_cursor, "created_date")
            val _cursorIndexOfLastName: Int = e2.a_2.p(_cursor, "last_used_date")
            val _cursorIndexOfGameTime: Int =
                e2.a_2.p(_cursor, "unknown_country_game_id")
            val _cursorIndexOfLevel: Int = e2.a_2.p(_cursor, "hint_coins")
            val _cursorIndexOfCustomSymbols: Int = e2.a_2.p(_cursor, "hidden_helps")
            val _cursorIndexOfWins: Int = e2.a_2.p(_cursor, "days_used_free")
            val _cursorIndexOfLosses: Int = e2.a_2.p(_cursor, "days_used_paid")
            val _cursorIndexOfDraws: Int =
                e2.a_2.p(_cursor, "rewarded_ads_viewed")
            val _cursorIndexOfHasAvatar: Int =
                e2.a_2.p(_cursor, "show_guessed_countries_only")
            val _cursorIndexOfIsBanned: Int =
                e2.a_2.p(_cursor, "show_semi_independent_countries")
            val _cursorIndexOfDarkMode: Int = e2.a_2.p(_cursor, "dark_mode")
            val _cursorIndexOfVersion: Int = e2.a_2.p(_cursor, "last_app_version")
            val _cursorIndexOfSessionToken: Int = e2.a_2.p(_cursor, "language")
            val _cursorIndexOfRankInfo: Int =
                e2.a_2.p(_cursor, "custom_flags_image_quality")
            val _cursorIndexOfRankIds: Int =
                e2.a_2.p(_cursor, "unlocked_play_map_ids")
            val _cursorIndexOfCustomNodes: Int = e2.a_2.p(_cursor, "unlocked_map_sets")
            val _cursorIndexOfIsSynced: Int = e2.a_2.p(_cursor, "show_expanded_flags")
            val _cursorIndexOfSettings: Int = e2.a_2.p(_cursor, "options")
            val _cursorIndexOfAchievements: Int =
                e2.a_2.p(_cursor, "expanded_flag_editor_sections")
            val _cursorIndexOfCreatedAt: Int =
                e2.a_2.p(_cursor, "move_destination_game_folder_id")
            val _cursorIndexOfUpdatedAt: Int =
                e2.a_2.p(_cursor, "move_destination_symbol_folder_id")
            val _cursorIndexOfMapSetViewMode: Int =
                e2.a_2.p(_cursor, "map_set_view_mode")
            val _cursorIndexOfFavoriteIds: Int = e2.a_2.p(
                _cursor,
                "territories_with_ongoing_games_on_map"
            )
            val _cursorIndexOfHiddenIds: Int = e2.a_2.p(
                _cursor,
                "territories_with_finished_games_on_map"
            )
            val _cursorIndexOfIsNew: Int = e2.a_2.p(_cursor, "display_all_countries")
            // The array is sized from the row count, so no slot stays null once the loop ends.
            val _result: Array<Player?> = arrayOfNulls(_cursor.getCount())
            var _index = 0
            while (_cursor.moveToNext()) {
                val _item = Player()
                _item.id = _cursor.getLong(_cursorIndexOfId)
                // A null date column, or one the converter maps to null, throws instead of leaving
                // the field null.
                _item.createdDate = FlagConvertersKt.fontOfDate(
                    if (_cursor.isNull(_cursorIndexOfFirstName)) null else _cursor.getString(
                        _cursorIndexOfFirstName
                    )
                ) ?: throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.")
                _item.lastUsedDate = FlagConvertersKt.fontOfDate(
                    if (_cursor.isNull(_cursorIndexOfLastName)) null else _cursor.getString(
                        _cursorIndexOfLastName
                    )
                ) ?: throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.")
                _item.unknownCountryGameId = _cursor.getLong(_cursorIndexOfGameTime)
                _item.hintCoins = _cursor.getInt(_cursorIndexOfLevel)
                _item.hiddenHelps = FlagConvertersKt.intListOfString(
                    if (_cursor.isNull(_cursorIndexOfCustomSymbols)) null else _cursor.getString(
                        _cursorIndexOfCustomSymbols
                    )
                )
                _item.daysUsedFree = _cursor.getInt(_cursorIndexOfWins)
                _item.daysUsedPaid = _cursor.getInt(_cursorIndexOfLosses)
                _item.rewardedAdsViewed = _cursor.getInt(_cursorIndexOfDraws)
                // Boolean columns are stored as integers, and any nonzero value reads as true.
                _item.showGuessedCountriesOnly = _cursor.getInt(_cursorIndexOfHasAvatar) != 0
                _item.showSemiIndependentCountries = _cursor.getInt(_cursorIndexOfIsBanned) != 0
                val _tmpDarkMode: String? =
                    if (_cursor.isNull(_cursorIndexOfDarkMode)) null else _cursor.getString(
                        _cursorIndexOfDarkMode
                    )
                // Both a null column and a value that fromValue does not recognise end in the same
                // exception.
                _item.darkMode =
                    (if (_tmpDarkMode != null) DarkModeLookup.fromValue(_tmpDarkMode) else null)
                        ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.app.DarkMode', but it was NULL.")
                _item.lastAppVersion = _cursor.getString(_cursorIndexOfVersion)
                val _tmpSessionToken: String?
                if (_cursor.isNull(_cursorIndexOfSessionToken)) {
                    _tmpSessionToken = null
                } else {
                    _tmpSessionToken = _cursor.getString(_cursorIndexOfSessionToken)
                }
                _item.language = _tmpSessionToken
                // Example: 65536 + 80 = 65616 reads as quality 80 with the flag set, and a stored
                // 80 reads as quality 80 without it.
                val _tmpRankInfo: Int? =
                    if (_cursor.isNull(_cursorIndexOfRankInfo)) null else _cursor.getInt(
                        _cursorIndexOfRankInfo
                    )
                val _imageQuality: ImageQuality?
                if (_tmpRankInfo != null) {
                    // The remainder is the quality value; an extra 65536 sets the flag.
                    val _quality = _tmpRankInfo % 65536
                    val _flagPart = _tmpRankInfo - _quality
                    if (_flagPart == 0) {
                        _imageQuality = ImageQuality(_quality, false)
                    } else {
                        // Any multiple of 65536 other than 0 or 1 is rejected, so 131152 throws
                        // instead of being read as quality 80.
                        if (_flagPart != 65536) {
                            throw IllegalArgumentException("Invalid image quality with id $_tmpRankInfo.")
                        }
                        _imageQuality = ImageQuality(_quality, true)
                    }
                } else {
                    _imageQuality = null
                }
                _item.customFlagsImageQuality = _imageQuality
                    ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.ImageQuality', but it was NULL.")
                _item.unlockedPlayMapIds = FlagConvertersKt.intArrayOfString(
                    if (_cursor.isNull(_cursorIndexOfRankIds)) null else _cursor.getString(
                        _cursorIndexOfRankIds
                    )
                )
                _item.unlockedMapSets = FlagConvertersKt.weightSetOfJson(
                    if (_cursor.isNull(_cursorIndexOfCustomNodes)) null else _cursor.getString(
                        _cursorIndexOfCustomNodes
                    )
                )
                _item.showExpandedFlags = _cursor.getInt(_cursorIndexOfIsSynced) != 0
                // Example: a stored 5 (binary 101) sets bit0 and bit2 only. Bits above 0x20 are
                // ignored.
                val _tmpSettings: Int? =
                    if (_cursor.isNull(_cursorIndexOfSettings)) null else _cursor.getInt(
                        _cursorIndexOfSettings
                    )
                val _options: PlayerOptions?
                if (_tmpSettings != null) {
                    // Each bit of the stored value switches on one option.
                    _options = PlayerOptions()
                    if ((_tmpSettings and 1) != 0) {
                        _options.bit0 = true
                    }
                    if ((_tmpSettings and 2) != 0) {
                        _options.bit1 = true
                    }
                    if ((_tmpSettings and 4) != 0) {
                        _options.bit2 = true
                    }
                    if ((_tmpSettings and 8) != 0) {
                        _options.bit3 = true
                    }
                    if ((_tmpSettings and 0x10) != 0) {
                        _options.bit4 = true
                    }
                    if ((_tmpSettings and 0x20) != 0) {
                        _options.bit5 = true
                    }
                } else {
                    _options = null
                }
                // A null options column throws. A stored 0 gives a PlayerOptions with no bits set.
                _item.options = _options
                    ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.PlayerOptions', but it was NULL.")
                _item.expandedRalmeNixSections = FlagConvertersKt.styleIdSetOfJson(
                    if (_cursor.isNull(_cursorIndexOfAchievements)) null else _cursor.getString(
                        _cursorIndexOfAchievements
                    )
                )
                // getLong returns 0 for a null column, so a missing folder id reads as 0.
                _item.moveDestinationGameFolderId = _cursor.getLong(_cursorIndexOfCreatedAt)
                _item.moveDestinationSymbolFolderId = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpMapSetViewMode: String? =
                    if (_cursor.isNull(_cursorIndexOfMapSetViewMode)) null else _cursor.getString(
                        _cursorIndexOfMapSetViewMode
                    )
                _item.mapSetViewMode =
                    (if (_tmpMapSetViewMode != null) MapSetViewModeLookup.fromValue(_tmpMapSetViewMode) else null)
                        ?: throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.MapSetViewMode', but it was NULL.")
                _item.territoriesWithOngoingGamesOnMap = FlagConvertersKt.longSetOfJson(
                    if (_cursor.isNull(_cursorIndexOfFavoriteIds)) null else _cursor.getString(
                        _cursorIndexOfFavoriteIds
                    )
                )
                _item.territoriesWithFinishedGamesOnMap = FlagConvertersKt.longSetOfJson(
                    if (_cursor.isNull(_cursorIndexOfHiddenIds)) null else _cursor.getString(
                        _cursorIndexOfHiddenIds
                    )
                )
                _item.displayAllCountries = _cursor.getInt(_cursorIndexOfIsNew) != 0
                _result[_index] = _item
                _index++
            }
            return _result
        } finally {
            _cursor.close()
            _statement.j()
        }
    }

    /**
     * Writes through the update adapter, not the insert adapter, inside one transaction.
     */
    fun insertPlayer(player: Player?) {
        val _db = this.__db as AppDatabase_Impl
        _db.b()
        // Opens the transaction. n() then marks it successful, and j() ends it even if the write
        // throws.
        _db.c()
        try {
            (__updateAdapterOfplayer as EntityDeleteUpdateAdapter<Any?>).p(player)
            _db.n()
        } finally {
            _db.j()
        }
    }

    /**
     * The slots must come from the View/ViewGroup/f_2 constructor, or the casts fail.
     */
    override fun onCancel() {
        val view = this.__db as View
        // Stops the animation before ending the view transition and notifying f_2.
        view.clearAnimation()
        (__insertAdapterOfplayer as ViewGroup).endViewTransition(view)
        (__updateAdapterOfplayer as androidx.fragment.app.f_2).d()
    }

    companion object {
        @JvmStatic
        fun assertApiBelow29() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }
}
