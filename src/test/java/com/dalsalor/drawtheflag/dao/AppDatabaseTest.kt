/*
 * Opens the app database the way the app does and checks that rows come back through the load
 * calls the app uses, whether they were written by its save tasks, by direct DAO calls or into a
 * hand-built version 1 file. Every database call goes through bg, which runs it on one worker
 * thread and rethrows the original exception. Each test opens its own database with open, so the
 * @After hook can close it. Loading always starts from the player, because folders, symbols and
 * games are then attached to that player object. Previous flags are read separately by steps.
 */
package com.dalsalor.drawtheflag.dao

import android.database.sqlite.SQLiteDatabase
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HintType
import app.data.game.Player
import app.data.game.PreviousFlag
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.design.Anchor
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.MainDesign
import app.design.PaletteColor
import app.design.SizeOption
import app.design.Symbol
import app.design.TextElement
import app.design.LineThickness
import app.storage.BatchSaveTask
import app.storage.GameDbTask
import app.world.ItemAttributes
import app.world.Territory
import app.world.World
import com.dalsalor.drawtheflag.R
import errors.DatabaseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** The database as the app opens it (AppDatabase.creator, on a background thread like the app's tasks). */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val res = app.resources
    /**
     * A single thread, so all database work in a test runs on the same worker in the order it is
     * submitted; close shuts it down.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Set by open so close can close whichever database the test opened last; it stays null if a
     * test never opens one.
     */
    private var db: AppDatabase? = null

    /**
     * Blocks until the block has run on the worker and returns its value. An ExecutionException is
     * unwrapped to its cause, so a test sees the DatabaseException or assertion error the block
     * threw rather than the wrapper.
     */
    private fun <T> bg(block: () -> T): T =
        try { worker.submit(block).get() } catch (e: ExecutionException) { throw e.cause!! }

    /**
     * Each call opens a new instance and replaces the one close will close, which is why the first
     * test closes its first instance itself before reopening.
     */
    private fun open(): AppDatabase = AppDatabase.creator(app).also { db = it }

    /** Map 1 with territories 101 to 103 (their ids are set as the world loader's XML reader sets them). */
    private val world = World().apply {
        // The territories only let loadGames resolve a game's territoryId; the migration test
        // expects territory 101 to be found for its first game.
        maps.add(ItemAttributes().withId(1).apply { pages.addAll(listOf(101L, 102L, 103L).map { Territory().withId(it) }) })
    }

    /**
     * Writes the private id field by reflection. getDeclaredField looks only at the runtime class
     * itself, so the call throws NoSuchFieldException if id is declared in a superclass.
     */
    private fun <T : Any> T.withId(id: Long) = apply { javaClass.getDeclaredField("id").apply { isAccessible = true }.setLong(this, id) }

    /** What LoadingActivity loads: the player with its folders, uploaded symbols and games. */
    private fun load(d: AppDatabase): Player = bg {
        // The player is created or read first because the following calls fill it; games come last
        // and need the world to match their territory ids.
        d.loadOrCreatePlayer(res).also {
            d.loadGameFolders(it, res)
            d.loadSymbolFolders(it, res)
            d.loadUploadedSymbols(it, res)
            d.loadGames(it, world, res)
        }
    }

    /** The previous flags of a game with their custom flags, as BaseActivity.loadPreviousFlags reads them. */
    private fun steps(d: AppDatabase, game: Game) = bg {
        // For each previous flag of the game, the custom flag is looked up by customFlagId and,
        // when found, its symbols and texts are read by flagId. Null texts are dropped, and a
        // missing flag leaves customFlag null.
        d.flagRecordRepository().findByGameId(game.id).onEach { step ->
            step.customFlag = d.flagDataSource().findFlagById(step.customFlagId)?.apply {
                symbols = d.customSymbolDao().getSymbolsForFlag(flagId).toMutableList()
                texts = d.customTextDao().getTextsByFlagId(flagId).filterNotNull().toMutableList()
            }
        }.toCollection(ArrayList())
    }

    @After
    fun close() {
        // Runs after every test, also after a failure, so neither the open database nor the worker
        // thread outlives the test.
        db?.close()
        worker.shutdown()
    }

    /**
     * Three horizontal stripes in color, white, color, plus one star and one text, so that saving
     * and loading exercise the flag, symbol and text tables together.
     */
    private fun flag(color: PaletteColor) = CustomFlag().apply {
        stripesType = DivisionType.HORIZONTAL
        stripeCount = 3
        stripeColors = mutableListOf(color, PaletteColor.WHITE, color)
        symbols = mutableListOf(Symbol(Emblem.star, Anchor.CENTER, SizeOption.MEDIUM, color = PaletteColor.BLUE))
        texts = mutableListOf(TextElement("Hi", "Roboto", 700, Anchor.TOP, SizeOption.SMALL,
            PaletteColor.BLUE, PaletteColor.NONE, LineThickness.THIN))
    }

    @Test
    fun freshDatabaseCreatesThePlayerWithDefaultFoldersOnce() {
        // On an empty database this call creates the player and exactly one default text folder
        // and one default symbol folder, named from the string resources.
        val player = load(open())
        assertTrue(player.id > 0)
        assertEquals(listOf(res.getString(R.string.default_folder_name)), player.customTexts.map { it.name })
        assertEquals(listOf(res.getString(R.string.default_symbol_folder)), player.customFolders.map { it.name })
        assertEquals(player.customTexts[0].id, player.createdAt)
        // Closed before reopening so the second load reads what the first one stored; it must find
        // the same player and folders and create nothing new.
        db!!.close()

        val again = load(open())
        assertEquals(player.id, again.id)
        assertEquals(player.customTexts, again.customTexts)
        assertEquals(player.customFolders, again.customFolders)
    }

    @Test
    fun gameWithFlagSymbolsTextsAndPreviousFlagsLoadsBackEqual() {
        val d = open()
        val player = load(d)
        // Seed is set to the player's id, so the game row refers to an existing player; territory
        // 101 is one of the world's three territories.
        val game = Game(seed = player.id, type = GameType.TERRITORY_GAME, createdAt = 1, territoryId = 101,
            mapSetIndex = 1, startedAt = -1, tries = 1, flag = flag(PaletteColor.RED), name = null)
        game.hints.add(HintType.SOLVE_MAIN_DESIGN)
        game.activeCategories.add(DesignElement.MAIN_DESIGN)
        game.wrongMainDesigns.add(MainDesign.NEPAL)
        game.wrongStripeColors.add(Pair(1, PaletteColor.GREEN))
        game.wrongSymbols.add(Pair(0, Emblem.circle))
        game.steps.add(PreviousFlag(customFlag = flag(PaletteColor.GREEN), tryNumber = 1))
        // BatchSaveTask writes the game, its flag and its previous flag inside one transaction on
        // the worker.
        bg { d.runInTransaction(BatchSaveTask(listOf(game), d, res, 0)) }

        val loaded = load(d).games.single()
        // Steps are read with the steps helper and set on the loaded game, so the equality check
        // also covers the previous flag and its custom flag.
        loaded.steps = steps(d, loaded)
        assertEquals(game, loaded)
        assertEquals("Hi", loaded.flag!!.texts.single().contents)
    }

    @Test
    fun foldersAndUploadedSymbolsSaveAndLoad() {
        val d = open()
        val player = load(d)
        val folder = player.customFolders[0]
        val extra = SymbolFolder(player.id, player, "Coats", 1)
        // This symbol is placed in the default folder, while orphan points at folder 999, which no
        // row has.
        val symbol = UploadedSymbol(0, player.id, player, "Lion", "lion.png", "u1.png", folderId = folder.id)
        val orphan = UploadedSymbol(1, player.id, player, "Eagle", "eagle.png", "u2.png", folderId = 999)
        orphan.hasTransparency = true
        bg {
            // The DAO returns the new row id, which is written back so extra equals its loaded
            // copy.
            extra.id = d.symbolFolderDao().insert(extra)
            d.insertUploadedSymbol(symbol, res)
            d.insertUploadedSymbol(orphan, res)
            player.customTexts[0].name = "Renamed"
            // The default text folder is renamed through storageBridge, and the load below must
            // show the new name.
            d.storageBridge().update(player.customTexts[0])
        }

        val loaded = load(d)
        assertEquals("Renamed", loaded.customTexts.single().name)
        // Sorted by order, so the comparison does not depend on the order in which the folders are
        // returned.
        assertEquals(listOf(folder, extra), loaded.customFolders.sortedBy { it.order })
        val symbols = loaded.folders.sortedBy { it.order }
        // The expected orphan is changed in place to the first folder's id before comparing,
        // matching what loading does to it.
        assertEquals(listOf(symbol, orphan.apply { folderId = folder.id }), symbols)
        // A symbol whose folder is gone is moved to the first visible folder.
        assertEquals(folder, symbols[1].folder)
    }

    @Test
    fun version1DatabaseOpensMigratedTo21WithItsRows() {
        // The file is written where the app opens its database; mkdirs creates the databases
        // directory, which a fresh application directory may lack.
        val file = app.getDatabasePath("draw_the_flag_database.db").apply { parentFile!!.mkdirs() }
        // Built with plain SQLite rather than the app's open helper, so the file holds only the
        // version 1 tables and the rows below.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            for (sql in VERSION_1) execSQL(sql)
            // One player, one custom flag, two games of that player and one previous flag that
            // links game 1 to flag 1.
            execSQL("INSERT INTO players VALUES (1, '2020-01-02T03:04:05+01:00', '2020-01-03T03:04:05+01:00', 2, 40, '', 3, 0, 1, 'no', 0)")
            execSQL("INSERT INTO custom_flags VALUES (1, 1, 3, '7,0,7', -1, -1, -1, -1)")
            execSQL("INSERT INTO games VALUES (1, 1, 1, 101, '2020-01-02T03:04:05+01:00', NULL, 2, 1, '', '', '', '', '', '', '', '', '')")
            execSQL("INSERT INTO games VALUES (2, 1, 0, 0, '2020-01-02T03:04:05+01:00', NULL, 0, 0, '', '', '', '', '', '', '', '', '')")
            execSQL("INSERT INTO previous_flags VALUES (1, 1, 1, 1)")
            // Setting version writes the SQLite user_version, which the open helper compares with
            // 21 to decide that every migration from 1 has to run.
            version = 1
            close()
        }

        val d = open()
        val player = load(d)
        // Read on the worker like every other database call; 21 shows that the chain of migrations
        // ran to the end.
        assertEquals(21, bg { d.openHelper.readableDatabase.version })
        assertEquals(40, player.level)
        assertTrue(player.settings.showGuessedTerritoriesOnly)
        assertEquals("1.2-free", player.version)
        // The two inserted games differ in their third column and must load as two different game
        // types, in id order.
        assertEquals(listOf(GameType.TERRITORY_GAME, GameType.UNKNOWN_TERRITORY_GAME), player.games.sortedBy { it.id }.map { it.type })
        val game = player.games.first { it.id == 1L }
        assertEquals(101L, game.territory!!.id)
        // The stored stripe list must load as red, white, red, and the old flag, which had no
        // symbol columns, as a single none emblem.
        assertEquals(listOf(PaletteColor.RED, PaletteColor.WHITE, PaletteColor.RED), game.flag!!.stripeColors)
        assertEquals(listOf(Emblem.none), game.flag!!.symbols.map { it.type })
        // The previous flag row must still lead to custom flag 1 after the migrations.
        assertEquals(listOf(1L), steps(d, game).map { it.customFlag!!.flagId })
        assertEquals(listOf(player.createdAt), player.customTexts.map { it.id })
        assertEquals(listOf(player.updatedAt), player.customFolders.map { it.id })
    }

    @Test
    fun missingPlayerFailsTheGameInsertAndAnUnreadableFlagIsReplaced() {
        val d = open()
        val player = load(d)
        // Seed 999 names no player, so the insert fails; bg rethrows the cause, and runCatching
        // keeps it.
        val stranger = Game(seed = 999, type = GameType.TERRITORY_GAME, createdAt = 1, territoryId = 102)
        val failure = runCatching { bg { d.runInTransaction(GameDbTask(stranger, d, "GameListActivity", res, 0)) } }
        // The failure must reach the caller as a DatabaseException whose message is the
        // exceptionInsertGame string.
        assertEquals(res.getString(R.string.exceptionInsertGame), (failure.exceptionOrNull() as DatabaseException).message)

        val game = Game(seed = player.id, type = GameType.TERRITORY_GAME, createdAt = 1, territoryId = 102, moves = 77)
        val broken = Game(seed = player.id, type = GameType.TERRITORY_GAME, createdAt = 1, territoryId = 103, flag = flag(PaletteColor.RED))
        bg {
            // This game is inserted without a flag, and the second game is saved with its flag
            // through GameDbTask.
            d.gameDao().insertGame(game)
            d.runInTransaction(GameDbTask(broken, d, "GameListActivity", res, 0))
            // Sets main_design to 999 on every custom_flags row, so the one stored flag can no
            // longer be read as it was written.
            d.openHelper.writableDatabase.execSQL("UPDATE custom_flags SET main_design = 999")
        }
        // Sorting by territory puts the flagless game (102) first and the broken one (103) second.
        // The unreadable flag must load as three white stripes instead of failing the load.
        val games = load(d).games.sortedBy { it.territoryId }
        assertNull(games[0].flag)
        assertEquals(listOf(PaletteColor.WHITE, PaletteColor.WHITE, PaletteColor.WHITE), games[1].flag!!.stripeColors)
    }

    /**
     * VERSION_1 is the schema written into the old database file by the migration test. Its column
     * order matters, because the INSERT statements there give their values by position.
     */
    companion object {
        /** The tables of version 1, derived from what migrations 1->2 ... 20->21 add. */
        val VERSION_1 = listOf(
            "CREATE TABLE players (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, created_date TEXT NOT NULL, last_used_date TEXT NOT NULL, unknown_country_game_id INTEGER NOT NULL, hint_coins INTEGER NOT NULL, hidden_helps TEXT NOT NULL, days_used_free INTEGER NOT NULL, days_used_paid INTEGER NOT NULL, rewarded_ads_viewed INTEGER NOT NULL, dark_mode TEXT NOT NULL, display_all_countries INTEGER NOT NULL)",
            "CREATE TABLE custom_flags (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, stripes_type INTEGER NOT NULL, stripe_count INTEGER NOT NULL, stripe_colors TEXT NOT NULL, front_shape INTEGER NOT NULL, front_shape_color INTEGER NOT NULL, back_shape INTEGER NOT NULL, back_shape_color INTEGER NOT NULL)",
            "CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, player_id INTEGER NOT NULL, continent_id INTEGER NOT NULL, country_id INTEGER NOT NULL, start_date TEXT NOT NULL, end_date TEXT, tries INTEGER NOT NULL, current_flag_id INTEGER NOT NULL, activated_hints TEXT NOT NULL, flag_items_guessed TEXT NOT NULL, wrong_stripes_types TEXT NOT NULL, wrong_stripe_counts TEXT NOT NULL, wrong_stripe_colors TEXT NOT NULL, wrong_front_shapes TEXT NOT NULL, wrong_front_shape_colors TEXT NOT NULL, wrong_back_shapes TEXT NOT NULL, wrong_back_shape_colors TEXT NOT NULL, FOREIGN KEY(player_id) REFERENCES players(id) ON UPDATE NO ACTION ON DELETE NO ACTION)",
            "CREATE INDEX game_player_index ON games (player_id)",
            "CREATE TABLE previous_flags (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, game_id INTEGER NOT NULL, custom_flag_id INTEGER NOT NULL, try_number INTEGER NOT NULL)",
        )
    }
}
