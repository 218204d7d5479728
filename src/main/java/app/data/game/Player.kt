/*
 * Holds a player's profile and everything attached to it: games, progress counters, custom content
 * lists, preferences and id sets for favorite and hidden items. Helper properties return the
 * custom texts, custom folders and folders that are not deleted, sorting the first two by order.
 * equals and hashCode walk nearly every field and treat lists and the id sets as ordered
 * sequences. writeToParcel flattens referenced objects to their codes, ids or keys in a fixed
 * field sequence that any reader must follow.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.model.Identifiable
import app.design.DesignElement
import app.parcel.ParcelCreator
import app.world.MapSet
import app.world.Territory
import darkmode.CodecTable
import org.threeten.bp.format.DateTimeFormatter

class Player(
    firstName: ClockMark = ClockMark.now(),
    lastName: ClockMark = ClockMark.now(),
    games: ArrayList<Game> = ArrayList(),
    level: Int = 0,
    customSymbols: MutableList<HelpTopic> = ArrayList(),
    darkMode: CodecTable = CodecTable.DISABLED,
    version: String = "17.1-free",
    rankInfo: ImageQuality = ImageQuality(),
    rankIds: MutableList<Int> = ArrayList(),
    customTexts: ArrayList<GameFolder> = ArrayList(),
    customNodes: MutableList<MapSet> = ArrayList(),
    folders: ArrayList<UploadedSymbol> = ArrayList(),
    customFolders: ArrayList<SymbolFolder> = ArrayList(),
    settings: BehaviorFlags = BehaviorFlags(),
    achievements: MutableSet<DesignElement> = LinkedHashSet(),
    mapSetViewMode: MapSetViewMode = MapSetViewMode.GRID,
    favoriteIds: MutableSet<Long> = LinkedHashSet(),
    hiddenIds: MutableSet<Long> = LinkedHashSet(),
) : Identifiable, Parcelable {

    /**
     * Not a constructor parameter; it starts at 0, which hasId treats as having no id.
     */
    override var id = 0L
    var firstName = firstName
    var lastName = lastName
    var games = games
    var level = level
    /**
     * gameTime, hasAvatar, isBanned, isSynced and isNew are left out of equals, hashCode and the
     * parcel.
     */
    var gameTime: Long = 0L
    var customSymbols = customSymbols
    var wins: Int = 0
    var losses: Int = 0
    var draws: Int = 0

    var hasAvatar: Boolean = false

    var isBanned: Boolean = false

    var darkMode = darkMode

    var version = version

    var sessionToken: String? = null

    var rankInfo = rankInfo

    var rankIds = rankIds
    var customNodes = customNodes
    var customTexts = customTexts
    var folders = folders
    var customFolders = customFolders
    var isSynced = false
    var settings = settings
    var achievements = achievements
    var createdAt: Long = 0L
    var updatedAt: Long = 0L
    var mapSetViewMode = mapSetViewMode
    var favoriteIds = favoriteIds
    var hiddenIds = hiddenIds
    var isNew = true

    // Returns 0 when a reset game exists for the territory, otherwise 4
    fun checkTerritoryReset(territory: Territory?): Int {
        val gameList = getGameList()

        // The loop is skipped for an empty list, and a null territory matches nothing, so both
        // cases fall through to 4; the first matching game ends the search.
        if (!(gameList != null && gameList.isEmpty())) {
            for (game in gameList) {
                if (territory != null && (game.territoryId == territory.id) && (game.type == GameType.RESETTED_TERRITORY_GAME)) {
                    return 0
                }
            }
        }

        return 4
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getGameList(): List<Game> {
        // Returns the live games list, not a copy, so changes made through either reference are
        // shared.
        return games
    }

    val visibleCustomTexts: List<GameFolder>
        get() = customTexts.filter { !it.deleted }.sortedWith(compareBy<GameFolder> { it.order })

    val visibleCustomFolders: List<SymbolFolder>
        get() = customFolders.filter { !it.deleted }.sortedWith(compareBy<SymbolFolder> { it.order })

    override fun equals(other: Any?): Boolean {
        if (other != null && other is Player) {
            // Lists and the favorite and hidden id sets are compared as arrays, so element order
            // matters; achievements uses set equality, where order does not.
            if ((id == other.id) && (firstName == other.firstName) && (lastName == other.lastName) && games.toTypedArray()
                    .contentEquals(other.games.toTypedArray()) && (level == other.level) && customSymbols.toTypedArray()
                    .contentEquals(other.customSymbols.toTypedArray()) && (wins == other.wins) && (losses == other.losses) && (draws == other.draws) && (darkMode == other.darkMode) && (version == other.version) && (sessionToken == other.sessionToken) && (rankInfo == other.rankInfo) && rankIds.toTypedArray()
                    .contentEquals(other.rankIds.toTypedArray()) && customNodes.toTypedArray()
                    .contentEquals(other.customNodes.toTypedArray()) && customTexts.toTypedArray()
                    .contentEquals(other.customTexts.toTypedArray()) && folders.toTypedArray()
                    .contentEquals(other.folders.toTypedArray()) && customFolders.toTypedArray()
                    .contentEquals(other.customFolders.toTypedArray()) && (settings == other.settings) && (achievements == other.achievements) && (createdAt == other.createdAt) && (updatedAt == other.updatedAt) && (mapSetViewMode == other.mapSetViewMode) && favoriteIds.toTypedArray()
                    .contentEquals(other.favoriteIds.toTypedArray()) && hiddenIds.toTypedArray()
                    .contentEquals(other.hiddenIds.toTypedArray())
            ) {
                return true
            }
        }
        return false
    }

    // Collections contribute position-weighted sums (element value times 1-based index)
    override fun hashCode(): Int {
        // For example, games hashing to 10 then 20 contribute 10*1+20*2=50, while the reverse
        // order gives 20*1+10*2=40.
        val array = ArrayList<Int>(games.size)

        var index = 0; for (game in games) {
            ++index
            array.add(game.hashCode() * index)
        }
        val listHash = array.sum()

        val list = ArrayList<Int>(customSymbols.size)
        index = 0; for (item in customSymbols) {
            // Referenced items add a code or id rather than their own hashCode, here and for
            // customNodes, customTexts, folders, customFolders and achievements.
            ++index; list.add(item.code * index)
        }
        val customSymbolsHash = list.sum()

        // rankIds is added without weights, so its order does not affect the hash.
        val rankHash = rankIds.sum()

        val list3 = ArrayList<Int>(customNodes.size)
        index = 0; for (item3 in customNodes) {
            ++index; list3.add(item3.id * index)
        }
        val customNodesHash = list3.sum()

        val list4 = ArrayList<Int>(customTexts.size)
        index = 0; for (item4 in customTexts) {
            // Long ids are cut to their low 32 bits before weighting.
            ++index; list4.add(item4.id.toInt() * index)
        }
        val customTextsHash = list4.sum()

        val list5 = ArrayList<Int>(folders.size)
        index = 0; for (item5 in folders) {
            ++index; list5.add(item5.id.toInt() * index)
        }
        val foldersHash = list5.sum()

        val list6 = ArrayList<Int>(customFolders.size)
        index = 0; for (item6 in customFolders) {
            ++index; list6.add(item6.id.toInt() * index)
        }
        val customFoldersHash = list6.sum()

        val list7 = ArrayList<Int>(achievements.size)
        index = 0; for (item7 in achievements) {
            ++index; list7.add(item7.code * index)
        }
        val achievementsHash = list7.sum()

        val list8 = ArrayList<Int>(favoriteIds.size)
        index = 0; for (item8 in favoriteIds) {
            ++index; list8.add(item8.toInt() * index)
        }
        val favoriteIdsHash = list8.sum()

        val list9 = ArrayList<Int>(hiddenIds.size)
        index = 0; for (item9 in hiddenIds) {
            ++index; list9.add(item9.toInt() * index)
        }
        // All terms are Int and overflow wraps silently; rankInfo and settings add only their ids,
        // and createdAt and updatedAt only their low 32 bits.
        return id.toInt() + firstName.hashCode() + lastName.hashCode() + listHash + level + customSymbolsHash + wins + losses + draws + darkMode.hashCode() + version.hashCode() + ((sessionToken?.hashCode()) ?: 0) + rankInfo.id.toInt() + rankHash + customNodesHash + customTextsHash + foldersHash + customFoldersHash + settings.id.toInt() + achievementsHash + createdAt.toInt() + updatedAt.toInt() + mapSetViewMode.hashCode() + favoriteIdsHash + list9.sum()
    }

    val visibleFolders: ArrayList<UploadedSymbol>
        get() {
            // Unlike the two properties above, this builds a new list in stored order without
            // sorting.
            val list = ArrayList<UploadedSymbol>()
            for (item in folders) {
                if (!item.deleted) list.add(item)
            }
            return list
        }

    fun hasId(): Boolean {
        return id != 0L
    }

    override fun toString(): String {
        return "Player Id=$id, GameCount=${games.size}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field sequence here is the wire format, and a reader must read each value in the
        // same order and type.
        dest.writeLong(id)

        // firstName and lastName are ClockMark values written as text through converter, the ISO
        // offset date-time formatter.
        dest.writeString(firstName.format(converter))

        dest.writeString(lastName.format(converter))
        // writeTypedList writes the list size and then each element through its own writeToParcel.
        dest.writeTypedList(games)
        dest.writeInt(level)

        // customSymbols is flattened to its item codes, so a reader must map each code back to a
        // HelpTopic.
        val array = ArrayList<Int>(customSymbols.size)
        for (item in customSymbols) {
            array.add(item.code)
        }
        dest.writeIntArray(array.toIntArray())
        dest.writeInt(wins)
        dest.writeInt(losses)
        dest.writeInt(draws)
        // darkMode is written as its key string, not as the CodecTable object.
        dest.writeString(darkMode.key)
        dest.writeString(version)
        // sessionToken may be null; writeString records the null so readString can return it.
        dest.writeString(sessionToken)
        dest.writeInt(rankInfo.id)
        dest.writeIntArray(rankIds.toIntArray())

        val array2 = ArrayList<Int>(customNodes.size)
        for (item2 in customNodes) {
            array2.add(item2.id)
        }
        dest.writeIntArray(array2.toIntArray())

        dest.writeTypedList(customTexts)
        dest.writeTypedList(folders)
        dest.writeTypedList(customFolders)
        // settings is written as its id only, like rankInfo above.
        dest.writeInt(settings.id)

        val array3 = ArrayList<Int>(achievements.size)
        for (item3 in achievements) {
            array3.add(item3.code)
        }
        dest.writeIntArray(array3.toIntArray())
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(mapSetViewMode.value)
        // The id sets are written in iteration order, which for the default LinkedHashSet is
        // insertion order.
        dest.writeLongArray(favoriteIds.toLongArray())
        dest.writeLongArray(hiddenIds.toLongArray())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Player?> = ParcelCreator(13)

        /**
         * Shared formatter for the ClockMark strings written to the parcel.
         */
        val converter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }
}
