/*
 * Declares the app's Room database, which exposes one accessor per DAO and adds helpers that load
 * a Player graph, update rows and insert uploaded symbols. loadOrCreatePlayer gives the Player
 * with its id, and the loaders then fill that player's lists. loadGames resolves folders against
 * player.customTexts, which loadGameFolders fills, and applies uploaded symbols from
 * player.folders, which loadUploadedSymbols fills. loadUploadedSymbols in turn resolves against
 * player.customFolders, which loadSymbolFolders fills, so those loaders must run before the ones
 * that read their lists. Most failures are logged through AppLog and rethrown as DatabaseException
 * with a localized message, while some broken relations are repaired in memory instead.
 */
package com.dalsalor.drawtheflag.dao

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.room.RoomDatabase
import app.callbacks.EntityMapper
import com.dalsalor.drawtheflag.R
import errors.UploadedSymbolError
import app.storage.ErrorFactoryAdapter
import app.storage.CustomSymbolDao
import app.storage.CustomTextDao
import app.storage.FlagDataSource
import app.storage.FlagRecordRepository
import app.storage.FlagSaveTask
import app.storage.FlagSchemaMigration
import app.storage.GameDao
import app.storage.ExceptionFactoryReference
import app.storage.PlayerDaoImpl
import app.storage.StorageBridge
import app.storage.SymbolStore
import app.storage.TextGroupViews
import app.design.MainDesign
import app.design.PaletteColor
import app.design.DivisionType
import app.design.Symbol
import app.design.TextElement
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.data.game.Player
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.log.AppLog
import errors.DatabaseException
import errors.NullFlagException
import app.world.MapSet
import app.world.World

/**
 * AppDatabase_Impl supplies each abstract accessor as a lazily built, cached DAO, so repeated
 * calls within one helper reuse the same object.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Data access object for player data.
     */
    abstract fun playerDao(): PlayerDaoImpl

    /**
     * Data access object for game data.
     */
    abstract fun gameDao(): GameDao

    /**
     * Data access object for custom flag data.
     */
    abstract fun flagDataSource(): FlagDataSource

    /**
     * Accessor for FlagRecordRepository, which none of the helpers in this class call directly.
     */
    abstract fun flagRecordRepository(): FlagRecordRepository

    /**
     * Data access object for custom placed symbols data.
     */
    abstract fun customSymbolDao(): CustomSymbolDao

    /**
     * Data access object for custom placed texts data.
     */
    abstract fun customTextDao(): CustomTextDao

    /**
     * Data access object for game folders data.
     */
    abstract fun storageBridge(): StorageBridge

    /**
     * Data access object for uploaded symbols data.
     */
    abstract fun symbolStore(): SymbolStore

    /**
     * Data access object for symbol folders data.
     */
    abstract fun symbolFolderDao(): TextGroupViews

    /**
     * Loads player info from database, creating a new player if there is none.
     *
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @return The [Player] info.
     * @throws DatabaseException If there is any error.
     */
    fun loadOrCreatePlayer(
        resources: Resources
    ): Player {

        // Any exception from the query, not only SQL errors, is logged and replaced by a
        // DatabaseException whose message is the db_player_loading string, so callers deal with a
        // single exception type.
        val players = try {

            playerDao().getPlayer()
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error loading player info.",
                e,
                ErrorFactoryAdapter(1)
            )

            throw DatabaseException(resources.getString(R.string.db_player_loading))
        }

        // An empty result means there is no stored player yet. A default Player is inserted, and
        // its id is taken from the insert's return value before it is returned, so the later
        // loaders can key rows by player.id.
        if (players.isEmpty()) {

            val newPlayer = Player()

            try {

                newPlayer.id = playerDao().insertPlayer(newPlayer)
                return newPlayer
            }
            catch (e: Exception) {

                AppLog.error(
                    TAG_LOADING,
                    "Error inserting new player.",
                    e,
                    ErrorFactoryAdapter(0)
                )

                throw DatabaseException(resources.getString(R.string.db_player_insertion))
            }
        }

        // When rows exist, only the first one is returned and any further rows are ignored.
        return players[0]!!
    }

    /**
     * Loads player's game folders from database.
     *
     * @param player The [Player] whose info will be loaded.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    fun loadGameFolders(
        player: Player,
        resources: Resources
    ) {

        // The query result feeds straight into apply/run. The folders replace player.customTexts
        // as a new ArrayList, and a non-empty list returns from the whole function, so the default
        // folder below is created only when the player has none.
        try {

            storageBridge().findByPlayerId(player.id)
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error loading game folders.",
                e,
                ExceptionFactoryReference(20)
            )

            throw DatabaseException(resources.getString(R.string.db_game_folders_loading))
        }
            .apply {

                player.customTexts = toCollection(ArrayList())
            }.run {

                if (!isEmpty()) {

                    return
                }
            }

        // The player has no game folders, so a new one is created.

        val newGameFolder = GameFolder(
            playerId = player.id,
            player = player,
            name = resources.getString(R.string.default_folder_name),
            order = (player.visibleCustomTexts.lastOrNull()?.order ?: -1) + 1
        )

        // The default folder's order is one past the order of the last visible folder: with a last
        // order of 2 it becomes 3, and with no visible folder it is -1 + 1 = 0. Its id is the row
        // id returned by the insert.
        try {
            newGameFolder.id = storageBridge().insert(newGameFolder)
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error inserting initial game folder.",
                e,
                ExceptionFactoryReference(21)
            )

            throw DatabaseException(resources.getString(R.string.db_folder_insertion))
        }

        // The folder joins player.customTexts only after the insert succeeded, so the list never
        // holds a folder without a stored id. player.createdAt then takes that id.
        player.customTexts.add(newGameFolder)
        player.createdAt = newGameFolder.id
    }

    /**
     * Loads player's games from database.
     *
     * @param player The [Player] whose info will be loaded.
     * @param world The [World] to which related games are related.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    fun loadGames(
        player: Player,
        world: World,
        resources: Resources
    ) {

        // Games replace player.games, and each game's stored ids are then resolved in order: map
        // set, territory map, territory and folder. A value of 0 means there is no relation, and
        // that step is skipped.
        try {

            gameDao().getGamesByPlayerId(player.id)
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error loading games.",
                e,
                ExceptionFactoryReference(23)
            )

            throw DatabaseException(resources.getString(R.string.db_games_loading))
        }
            .apply {

                player.games = toCollection(ArrayList())
            }
            .forEach { game ->

                // Loads relationship data between game and other data classes.

                if (game.mapSetIndex != 0) {

                    try {

                        // MapSet.fromId reports an unknown index with IllegalArgumentException.
                        // That is logged and rethrown as DatabaseException, which stops the load
                        // of all remaining games. Other exception types are not caught here.
                        game.mapSet = MapSet.fromId(game.mapSetIndex)
                    } catch (e: IllegalArgumentException) {

                        AppLog.error(
                            TAG_LOADING,
                            "Game id=${game.id} is related to map set " +
                                "id=${game.mapSetIndex}, but this map set doesn't exist.",
                            e,
                            ExceptionFactoryReference(24)
                        )

                        throw DatabaseException(
                            resources.getString(
                                R.string.db_relationship_error_map_set,
                                game.mapSetIndex,
                                game.id
                            )
                        )
                    }
                }

                // game.createdAt is used as the id of a map looked up in world. A missing map is
                // fatal for the whole load, unlike a missing folder further down.
                if (game.createdAt != 0L) {

                    game.territoryMap = world.findMap(game.createdAt)

                    if (game.territoryMap == null) {

                        AppLog.warning(
                            TAG_LOADING,
                            "Game id=${game.id} is related to map " +
                                "id=${game.createdAt},but this map doesn't exist.",
                            ExceptionFactoryReference(25)
                        )

                        throw DatabaseException(
                            resources.getString(
                                R.string.db_relationship_error_territory_map,
                                game.createdAt,
                                game.id
                            )
                        )
                    }

                }

                if (game.territoryId != 0L) {

                    // The territory is looked up only inside the map resolved just above. If no
                    // map was set because createdAt is 0, the ?. call yields null, and a non-zero
                    // territoryId then ends in DatabaseException.
                    game.territory = game.territoryMap?.findPage(game.territoryId)

                    if (game.territory == null) {

                        AppLog.warning(
                            TAG_LOADING,
                            "Game id=${game.id} is related to territory " +
                                "id=${game.territoryId}, but this territory doesn't exist.",
                            ExceptionFactoryReference(26)
                        )

                        throw DatabaseException(
                            resources.getString(
                                R.string.db_relationship_error_territory,
                                game.territoryId,
                                game.id
                            )
                        )
                    }
                }

                if (game.lastPlayedAt != 0L) {

                    // game.lastPlayedAt is matched against player.customTexts, so this lookup only
                    // finds something after loadGameFolders has filled that list.
                    game.settings = player.customTexts.find { folder ->

                        folder.id == game.lastPlayedAt
                    }

                    if (game.settings == null) {

                        AppLog.warning(
                            TAG_LOADING,
                            "Game id=${game.id} is related to game folder " +
                                "id=${game.lastPlayedAt}, but this game folder doesn't exist. " +
                                "Game will be moved to the first game folder.",
                            ExceptionFactoryReference(27)
                        )

                        // When the folder is not found, the game moves to the first visible folder
                        // and lastPlayedAt is rewritten to that folder's id. With no visible
                        // folder, settings stays null and lastPlayedAt keeps its old value. This
                        // change is made in memory only.
                        game.settings = player.visibleCustomTexts.firstOrNull()

                        // In case default folder doesn't exist anymore.

                        game.settings?.let { settings ->

                            game.lastPlayedAt = settings.id
                        }
                    }
                }
            }

        // Flags load in a second pass over the already-resolved games, and only for games whose
        // moves value is non-zero, since that value is used as the flag id.
        player.games
            .filter { game ->

                game.moves != 0L
            }
            .forEach { game ->

                try {

                    // A null result leaves game.flag null, so both flag?.apply blocks below skip
                    // symbols and texts. normalize runs on the loaded flag before its symbols and
                    // texts are attached.
                    val flag = flagDataSource().findFlagById(game.moves)
                    game.flag = flag
                    flag?.normalize()
                } catch (e: Exception) {

                    AppLog.error(
                        TAG_LOADING,
                        "Error loading current flag of game id=${game.id}. " +
                            "Current flag of this game will be resetted.",
                        e,
                        ExceptionFactoryReference(28)
                    )

                    // A failed flag query is not fatal. The game gets a new, unsaved blank flag
                    // (10:7 rectangle, three white horizontal stripes), and the symbol and text
                    // steps still run on it.
                    game.flag = CustomFlag().apply {
                        mainDesign = MainDesign.RECTANGULAR_10_7
                        stripesType = DivisionType.HORIZONTAL
                        stripeCount = 3
                        stripeColors = mutableListOf(
                            PaletteColor.WHITE,
                            PaletteColor.WHITE,
                            PaletteColor.WHITE
                        )
                    }
                }

                game.flag?.apply {

                    try {

                        // Symbols are read by flagId. On error the list is cleared, so the flag
                        // continues with no symbols instead of aborting the load.
                        symbols = customSymbolDao().getSymbolsForFlag(flagId).toCollection(ArrayList<Symbol>())
                    } catch (e: Exception) {

                        AppLog.error(
                            TAG_LOADING,
                            "Error loading symbols of current flag id=${flagId}. " +
                                "Symbols of this flag will be resetted.",
                            e,
                            ExceptionFactoryReference(29)
                        )

                        symbols.clear()
                    }

                    // Uploaded symbols are applied only when player.folders is non-empty, so flags
                    // pick them up only if loadUploadedSymbols ran before this method.
                    if (!player.folders.isEmpty()) {

                        applyUploadedSymbols(player.folders)
                    }
                }

                game.flag?.apply {

                    try {

                        // Null entries returned by the DAO are dropped before the list is built,
                        // and a failure clears the texts instead of propagating.
                        texts = customTextDao().getTextsByFlagId(flagId).filterNotNull().toCollection(ArrayList<TextElement>())
                    } catch (e: Exception) {

                        AppLog.error(
                            TAG_LOADING,
                            "Error loading texts of current flag id=${flagId}. " +
                                "Texts of this flag will be resetted.",
                            e,
                            ExceptionFactoryReference(22)
                        )

                        texts.clear()
                    }
                }
            }
    }

    /**
     * Updates an existent game in the database.
     *
     * @param game The [Game] to update.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    @Throws(DatabaseException::class)
    fun updateGame(
        game: Game,
        resources: Resources
    ) {

        // The row update and the per-type debug log share one try block, so any exception in it
        // becomes a DatabaseException whose db_update_game message includes game.id.
        try {

            gameDao().updateGame(game)

            // The when only chooses the log text per GameType. A game of an unlisted type is still
            // updated but reported through AppLog.warning.
            when (game.type) {

                GameType.TERRITORY_GAME -> {

                    Log.d(
                        TAG_GAME,
                        "Updated game id=${game.id} of territory id=${game.territoryId} " +
                            "(${game.territory?.name}) in 'Guess' mode."
                    )
                }

                GameType.TERRITORY_PLAY_GAME -> {

                    Log.d(
                        TAG_GAME,
                        "Updated game id=${game.id} of territory id=${game.territoryId} " +
                            "(${game.territory?.name}) in 'Play' mode."
                    )
                }

                GameType.UNKNOWN_TERRITORY_GAME -> {

                    Log.d(
                        TAG_GAME,
                        "Updated draw-any-flag game id=${game.id} of map " +
                            "set id=${game.mapSetIndex}."
                    )
                }

                GameType.INVENTED_FLAG_GAME -> {

                    Log.d(
                        TAG_GAME,
                        "Updated invented game id=${game.id} (${game.name})."
                    )
                }

                GameType.DELETED_INVENTED_FLAG_GAME -> {

                    Log.d(
                        TAG_GAME,
                        "Updated deleted invented game id=${game.id} (${game.name})."
                    )
                }

                else -> {

                    AppLog.warning(
                        TAG_GAME,
                        "Updated game id=${game.id} with an unknown type: ${game.type}.",
                        ErrorFactoryAdapter(12)
                    )
                }
            }
        } catch (e: Exception) {

            AppLog.error(
                TAG_GAME,
                "Error updating game id=${game.id}.",
                e,
                ErrorFactoryAdapter(13)
            )

            throw DatabaseException(
                resources.getString(R.string.db_update_game, game.id)
            )
        }

        // The flag is saved only after the game row updated without error, because a failure above
        // throws before reaching this point.
        game.flag?.apply {

            try {

                // FlagSaveTask runs inside runInTransaction, so its writes commit together or are
                // rolled back together. A NullFlagException is swallowed and leaves the game
                // update in place, while any other exception reaches the caller unwrapped.
                runInTransaction(
                    FlagSaveTask(
                        true,
                        this,
                        game.id,
                        this@AppDatabase,
                        TAG_GAME,
                        false,
                        resources
                    )
                )
            } catch (e: NullFlagException) { }
        }
    }

    /**
     * Updates an existent player in the database.
     *
     * @param player The [Player] to update.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    @Throws(DatabaseException::class)
    fun updatePlayer(
        player: Player,
        resources: Resources
    ) {

        try {

            // Only the database row is written, and nothing in memory is changed. Failures are
            // logged under TAG_BASE and rethrown with the db_update_player message.
            playerDao().updatePlayer(player)
        } catch (e: Exception) {

            AppLog.error(
                TAG_BASE,
                "Error updating player.",
                e,
                ErrorFactoryAdapter(17)
            )

            throw DatabaseException(resources.getString(R.string.db_update_player))
        }
    }

    /**
     * Loads player's symbol folders from database.
     *
     * @param player The [Player] whose info will be loaded.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    fun loadSymbolFolders(
        player: Player,
        resources: Resources
    ) {

        // Follows the same flow as loadGameFolders but for player.customFolders. Existing symbol
        // folders replace the list and return early, and only an empty result leads to inserting a
        // default symbol folder.
        try {

            symbolFolderDao().getByPlayerId(player.id)
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error loading symbol folders.",
                e,
                ErrorFactoryAdapter(8)
            )

            throw DatabaseException(resources.getString(R.string.db_symbol_folders_loading))
        }
            .apply {

                player.customFolders = toCollection(ArrayList())
            }.run {

                if (!isEmpty()) {

                    return
                }
            }

        // The player has no symbol folders, so a new one is created.

        val newSymbolFolder = SymbolFolder(
            playerId = player.id,
            player = player,
            name = resources.getString(R.string.default_symbol_folder),
            order = (player.visibleCustomFolders.lastOrNull()?.order ?: -1) + 1
        )

        // The order works as for game folders: one past the last visible symbol folder's order, or
        // 0 when there is none. The insert's return value becomes the folder id.
        try {
            newSymbolFolder.id = symbolFolderDao().insert(newSymbolFolder)
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error inserting initial symbol folder.",
                e,
                ErrorFactoryAdapter(9)
            )

            throw DatabaseException(resources.getString(R.string.db_folder_insertion))
        }

        // The folder is added to player.customFolders only after the insert returned an id, and
        // player.updatedAt then takes that id.
        player.customFolders.add(newSymbolFolder)
        player.updatedAt = newSymbolFolder.id
    }

    /**
     * Loads player's uploaded symbols from database.
     *
     * @param player The [Player] whose info will be loaded.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    fun loadUploadedSymbols(
        player: Player,
        resources: Resources
    ) {

        // Null rows are filtered out before the symbols replace player.folders. Folder resolution
        // below reads player.customFolders, so loadSymbolFolders must have run first.
        try {

            symbolStore().getSymbolsByPlayer(player.id).filterNotNull()
        } catch (e: Exception) {

            AppLog.error(
                TAG_LOADING,
                "Error loading uploaded symbols.",
                e,
                ErrorFactoryAdapter(10)
            )

            throw DatabaseException(resources.getString(R.string.db_uploaded_symbols_loading))
        }
            .apply {

                player.folders = toCollection(ArrayList())
            }
            .forEach { uploadedSymbol ->

                // Loads relationship data between symbol and other data classes.

                if (uploadedSymbol.folderId != 0L) {

                    // A folderId of 0 skips the lookup entirely, and such a symbol keeps a null
                    // folder without any warning.
                    uploadedSymbol.folder = player.customFolders.find { folder ->

                        folder.id == uploadedSymbol.folderId
                    }

                    if (uploadedSymbol.folder == null) {

                        AppLog.warning(
                            TAG_LOADING,
                            "Uploaded symbol id=${uploadedSymbol.id} is related to symbol folder " +
                                "id=${uploadedSymbol.folderId}, but this folder doesn't exist. " +
                                "Symbol will be moved to the first symbol folder.",
                            ErrorFactoryAdapter(11)
                        )

                        // A symbol whose folder is gone is reassigned in memory to the first
                        // visible symbol folder, and its folderId is updated. With no visible
                        // folder, folder stays null and folderId keeps the old value.
                        uploadedSymbol.folder = player.visibleCustomFolders.firstOrNull()

                        // In case default folder doesn't exist anymore.

                        uploadedSymbol.folder?.let { folder ->

                            uploadedSymbol.folderId = folder.id
                        }
                    }
                }
            }
    }

    /**
     * Inserts a new uploaded symbol in database.
     *
     * @param uploadedSymbol The [UploadedSymbol] to insert.
     * @param resources This [Application]'s [Resources] for getting string resources.
     * @throws DatabaseException If there is any error.
     */
    fun insertUploadedSymbol(
        uploadedSymbol: UploadedSymbol,
        resources: Resources
    ) {

        try {

            // The returned row id is written back onto the caller's own object before logging, so
            // the caller sees the new id on the instance it passed in.
            uploadedSymbol.id = symbolStore().insertSymbol(uploadedSymbol)

            Log.d(
                TAG_SYMBOL,
                "Created new uploaded symbol id=${uploadedSymbol.id}  for image "
                    + "\"${uploadedSymbol.filename}\"."
            )
        } catch (e: Exception) {

            // Here the error factory is a function reference,
            // UploadedSymbolError.Companion::create, and not a numbered adapter as in the other
            // methods.
            AppLog.error(
                TAG_SYMBOL,
                "Error inserting new uploaded symbol.",
                e,
                UploadedSymbolError.Companion::create
            )

            throw DatabaseException(resources.getString(R.string.db_uploaded_symbol_insertion))
        }
    }

    companion object {

        /**
         * Log tags, with each helper logging under one of them.
         */
        private const val TAG_LOADING = "LoadingActivity"
        private const val TAG_GAME = "GameActivity"
        private const val TAG_BASE = "BaseActivity"
        private const val TAG_SYMBOL = "UploadedSymbolsActivity"

        /** The open database, once ViewCallbackRunner(kind 0) has built it through [creator]. */
        @Volatile
        var instance: AppDatabase? = null

        /** Builds the database file with every migration (EntityMapper kind 7). */
        fun creator(context: Context): AppDatabase = EntityMapper(7).invoke(context) as AppDatabase

        /**
         * Migration objects, each a FlagSchemaMigration built from the integer in its name.
         * LEGACY_MIGRATION is built from 1, the same integer as MIGRATION_1.
         */
        val LEGACY_MIGRATION = FlagSchemaMigration(1)
        val MIGRATION_10 = FlagSchemaMigration(10)
        val MIGRATION_12 = FlagSchemaMigration(12)
        val MIGRATION_13 = FlagSchemaMigration(13)
        val MIGRATION_14 = FlagSchemaMigration(14)
        val MIGRATION_15 = FlagSchemaMigration(15)
        val MIGRATION_16 = FlagSchemaMigration(16)
        val MIGRATION_17 = FlagSchemaMigration(17)
        val MIGRATION_18 = FlagSchemaMigration(18)
        val MIGRATION_19 = FlagSchemaMigration(19)

        val MIGRATION_0 = FlagSchemaMigration(0)
        val MIGRATION_1 = FlagSchemaMigration(1)
        val MIGRATION_2 = FlagSchemaMigration(2)
        val MIGRATION_3 = FlagSchemaMigration(3)
        val MIGRATION_4 = FlagSchemaMigration(4)
        val MIGRATION_5 = FlagSchemaMigration(5)
        val MIGRATION_6 = FlagSchemaMigration(6)
        val MIGRATION_7 = FlagSchemaMigration(7)
        val MIGRATION_8 = FlagSchemaMigration(8)
        val MIGRATION_9 = FlagSchemaMigration(9)
        val MIGRATION_11 = FlagSchemaMigration(11)
    }
}
