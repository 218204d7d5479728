/*
 * Stores and loads Game rows in the games table through a Room database. Insert, update and delete
 * each assert they are off the main thread, wrap one adapter call in a transaction and commit only
 * if it returns. getGamesByPlayerId queries by player_id and maps each row into a Game. Plain
 * numeric columns are copied directly, and encoded text columns are decoded by FlagConvertersKt
 * parsers. A null game type or a null parsed start date aborts the whole read with
 * IllegalStateException. The constructor must run before any method, because each method casts the
 * untyped fields it sets.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.data.game.Game;
import app.data.game.GameType;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Like CustomSymbolDao, the four untyped slots hold the database and its adapters.
 */
public final class GameDao {
    /**
     * Cast to AppDatabase_Impl by every method. It must be set before any call, which the
     * constructor does.
     */
    public Object database;

    /**
     * Returns the id that the insert adapter reports for the new row. The insert is committed only
     * if that call returns.
     */
    public long insertGame(Game game) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        long result;
        try {
            result = ((CustomTextInsertAdapter) this.insertAdapter).insertAndReturnId(game);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        return result;
    }

    /**
     * Read only by insertGame, which casts it to CustomTextInsertAdapter.
     */
    public Object insertAdapter;

    /**
     * Read only by deleteGame, which casts it to EntityDeleteUpdateAdapter.
     */
    public Object deleteAdapter;

    /**
     * Read only by updateGame, which casts it to EntityDeleteUpdateAdapter.
     */
    public Object updateAdapter;

    /**
     * Wires all four slots from one database. The integer argument passed to each adapter is the
     * only thing that tells the delete adapter apart from the update adapter.
     */
    public GameDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        insertAdapter = new app.storage.CustomTextInsertAdapter(appDatabase_Impl, 3);
        deleteAdapter = new app.storage.EntityDeleteUpdateAdapter(appDatabase_Impl, 6);
        updateAdapter = new app.storage.EntityDeleteUpdateAdapter(appDatabase_Impl, 7);
    }


    /**
     * Returns every game whose player_id equals j, one array slot per row in cursor order. If no
     * row matches, the result is an empty array.
     */
    public Game[] getGamesByPlayerId(long j) {
        // The pooled statement with one bind slot must be released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM games WHERE player_id = ?", 1);
        _statement.bindLong(1, j);
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        Cursor _cursor = _db.query(_statement);
        Game[] gameArr;
        try {
            // All 32 column positions are resolved by name before reading. A missing column throws
            // before any Game is built.
            int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int customOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
            int playerIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "player_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int continentIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "continent_id");
            int countryIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            int triesIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tries");
            int currentFlagIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_flag_id");
            int activatedHintsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "activated_hints");
            int freeHintsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "free_hints");
            int flagItemsGuessedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_items_guessed");
            int wrongMainDesignsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_main_designs");
            int wrongStripesTypesIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_stripes_types");
            int wrongStripeCountsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_stripe_counts");
            int wrongStripesProportionsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_stripes_proportions");
            int wrongStripeColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_stripe_colors");
            int wrongStripesBorderColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_stripes_border_colors");
            int wrongFrontShapesIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_front_shapes");
            int wrongFrontShapeColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_front_shape_colors");
            int wrongFrontShapeBorderColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_front_shape_border_colors");
            int wrongBackShapesIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_back_shapes");
            int wrongBackShapeColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_back_shape_colors");
            int wrongBackShapeBorderColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_back_shape_border_colors");
            int wrongSymbolsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_symbols");
            int wrongSymbolPositionsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_symbol_positions");
            int wrongSymbolColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_symbol_colors");
            int wrongSymbolBorderColorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_symbol_border_colors");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int mapSetIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "map_set_id");
            int solveTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "solve_time");
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            // Sized from the row count. For example, 2 matching rows give a length-2 array that n
            // fills at indexes 0 and 1.
            gameArr = new Game[_cursor.getCount()];
            int n = 0;
            while (_cursor.moveToNext()) {
                Game game = new Game();
                game.setId(_cursor.getLong(idIndex));
                // The setters are fed by column as written: custom_order goes to setOrder and
                // player_id goes to setSeed.
                game.setOrder(_cursor.getInt(customOrderIndex));
                game.setSeed(_cursor.getLong(playerIdIndex));
                GameType gameType = null;
                // A NULL type column becomes a null Integer, so GameType.fromId is skipped and the
                // null check below throws.
                Integer typeId = _cursor.isNull(typeIndex) ? null : Integer.valueOf(_cursor.getInt(typeIndex));
                DateTimeFormatter formatter = FlagConvertersKt.json;
                if (typeId != null) {
                    gameType = GameType.fromId(typeId);
                }
                if (gameType != null) {
                    game.setType(gameType);
                    // continent_id goes to setCreatedAt, and country_id goes to setTerritoryId.
                    game.setCreatedAt(_cursor.getLong(continentIdIndex));
                    game.setTerritoryId(_cursor.getLong(countryIdIndex));
                    String startDateText = _cursor.isNull(startDateIndex) ? null : _cursor.getString(startDateIndex);
                    // start_date is stored as text and parsed by parseFontFile. A null result,
                    // whether from a NULL column or from the parser, throws instead of producing a
                    // Game.
                    OffsetDateTime startDate = FlagConvertersKt.parseFontFile(startDateText);
                    if (startDate != null) {
                        game.setSolution(startDate);
                        String endDateText = _cursor.isNull(endDateIndex) ? null : _cursor.getString(endDateIndex);
                        // end_date goes through the same parser, but the result is stored with no
                        // null check, so only the start date is required.
                        game.setGuess(FlagConvertersKt.parseFontFile(endDateText));
                        game.setTries(_cursor.getInt(triesIndex));
                        // current_flag_id goes to setMoves.
                        game.setMoves(_cursor.getLong(currentFlagIdIndex));
                        // Each list column is read as text, with NULL passed as null, and decoded
                        // by its matching FlagConvertersKt parser. The result is set directly,
                        // with no null check, for every column down to wrong_symbol_border_colors.
                        game.setHints(FlagConvertersKt.parseTextStyleOptionList(_cursor.isNull(activatedHintsIndex) ? null : _cursor.getString(activatedHintsIndex)));
                        game.setSolvedHints(FlagConvertersKt.parseTextStyleOptionList(_cursor.isNull(freeHintsIndex) ? null : _cursor.getString(freeHintsIndex)));
                        game.setActiveCategories(FlagConvertersKt.parseTextWeightOptionList(_cursor.isNull(flagItemsGuessedIndex) ? null : _cursor.getString(flagItemsGuessedIndex)));
                        game.setWrongMainDesigns(FlagConvertersKt.parseMainDesigns(_cursor.isNull(wrongMainDesignsIndex) ? null : _cursor.getString(wrongMainDesignsIndex)));
                        game.setWrongStripeTypes(FlagConvertersKt.parseStripesStyles(_cursor.isNull(wrongStripesTypesIndex) ? null : _cursor.getString(wrongStripesTypesIndex)));
                        // Stripe counts are decoded as plain ints, while the paired columns below
                        // use the pair parsers.
                        game.setWrongStripeCounts(FlagConvertersKt.parseInts(_cursor.isNull(wrongStripeCountsIndex) ? null : _cursor.getString(wrongStripeCountsIndex)));
                        game.setWrongProportions(FlagConvertersKt.parseSplitRatioSet(_cursor.isNull(wrongStripesProportionsIndex) ? null : _cursor.getString(wrongStripesProportionsIndex)));
                        game.setWrongStripeColors(FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongStripeColorsIndex) ? null : _cursor.getString(wrongStripeColorsIndex)));
                        game.setWrongStripesBorderColors(FlagConvertersKt.parseColors(_cursor.isNull(wrongStripesBorderColorsIndex) ? null : _cursor.getString(wrongStripesBorderColorsIndex)));
                        game.setWrongFrontShapes(FlagConvertersKt.parseSymbolTypes(_cursor.isNull(wrongFrontShapesIndex) ? null : _cursor.getString(wrongFrontShapesIndex)));
                        game.setWrongFrontShapeColors(FlagConvertersKt.parseColors(_cursor.isNull(wrongFrontShapeColorsIndex) ? null : _cursor.getString(wrongFrontShapeColorsIndex)));
                        game.setWrongFrontShapeBorderColors(FlagConvertersKt.parseColors(_cursor.isNull(wrongFrontShapeBorderColorsIndex) ? null : _cursor.getString(wrongFrontShapeBorderColorsIndex)));
                        game.setWrongBackShapes(FlagConvertersKt.parsePatternTypes(_cursor.isNull(wrongBackShapesIndex) ? null : _cursor.getString(wrongBackShapesIndex)));
                        game.setWrongBackShapeColors(FlagConvertersKt.parseColors(_cursor.isNull(wrongBackShapeColorsIndex) ? null : _cursor.getString(wrongBackShapeColorsIndex)));
                        game.setWrongBackShapeBorderColors(FlagConvertersKt.parseColors(_cursor.isNull(wrongBackShapeBorderColorsIndex) ? null : _cursor.getString(wrongBackShapeBorderColorsIndex)));
                        game.setWrongSymbols(FlagConvertersKt.parseIntWeightPairs(_cursor.isNull(wrongSymbolsIndex) ? null : _cursor.getString(wrongSymbolsIndex)));
                        game.setWrongSymbolPositions(FlagConvertersKt.parseIntPositionPairs(_cursor.isNull(wrongSymbolPositionsIndex) ? null : _cursor.getString(wrongSymbolPositionsIndex)));
                        game.setWrongSymbolColors(FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongSymbolColorsIndex) ? null : _cursor.getString(wrongSymbolColorsIndex)));
                        game.setWrongSymbolBorderColors(FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongSymbolBorderColorsIndex) ? null : _cursor.getString(wrongSymbolBorderColorsIndex)));
                        // name is the only plain column read as nullable text. The numeric columns
                        // after it are read with getInt or getLong without an isNull test.
                        game.setName(_cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex));
                        game.setMapSetIndex(_cursor.getInt(mapSetIdIndex));
                        // solve_time goes to setStartedAt, and folder_id goes to setLastPlayedAt.
                        game.setStartedAt(_cursor.getLong(solveTimeIndex));
                        game.setLastPlayedAt(_cursor.getLong(folderIdIndex));
                        // Reached only after both required values resolved, so every filled slot
                        // holds a complete Game.
                        gameArr[n] = game;
                        n++;
                    } else {
                        throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.OffsetDateTime', but it was NULL.");
                    }
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.game.GameType', but it was NULL.");
                }
            }
        } finally {
            // Closes the cursor and returns the statement to the pool, even when a row throws.
            _cursor.close();
            _statement.release();
        }
        return gameArr;
    }
    /**
     * Passes the game to the update adapter inside a transaction, and commits only if the adapter
     * returns without throwing.
     */
    public void updateGame(Game game) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.updateAdapter).handle(game);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as updateGame, but through the delete adapter. A throwing delete is
     * rolled back by endTransaction.
     */
    public void deleteGame(Game game) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.deleteAdapter).handle(game);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

}
