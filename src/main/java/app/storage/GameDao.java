package app.storage;

import M.f0_2;

import android.database.Cursor;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase_Impl;

import app.data.game.Game;
import app.data.game.GameType;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.ArrayList;

/**
 * Like CustomSymbolDao, the four untyped slots change meaning with the constructor used: database
 * objects, a list plus empty string, or a view pager with two action handlers.
 */
public final class GameDao {
    public Object database;
    /**
     * Valid only on an instance built from a ViewPager2, where database and insertAdapter hold the
     * forward and backward handlers.
     */
    public void updateAccessibilityActions() {
        J0.j_2 _pm = (J0.j_2) this.insertAdapter;
        J0.j_2 _accessNext = (J0.j_2) this.database;
        ViewPager2 _vp2 = (ViewPager2) this.updateAdapter;
        int _accessPrev = android.R.id.accessibilityActionPageLeft;
        // All four page actions are cleared first so an action left over from an earlier page or
        // orientation never survives.
        f0_2.u(_vp2, android.R.id.accessibilityActionPageLeft);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageRight);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageUp);
        f0_2.u(_vp2, android.R.id.accessibilityActionPageDown);
        if (_vp2.getAdapter() != null) {
            int itemCount = _vp2.getAdapter().a();
            // Nothing is added for an empty adapter or when the second condition is false, so the
            // pager then exposes no page actions.
            if (itemCount != 0 && _vp2.D) {
                // Orientation 0 is horizontal here; the vertical branch below uses up and down
                // instead of left and right.
                if (_vp2.getOrientation() == 0) {
                    // In right-to-left layouts the left and right page actions swap.
                    int rtl = f0_2.i(_vp2.s.n) == 1 ? 1 : 0;
                    int _nextId = rtl != 0 ? android.R.id.accessibilityActionPageLeft
                            : android.R.id.accessibilityActionPageRight;
                    if (rtl != 0) {
                        _accessPrev = android.R.id.accessibilityActionPageRight;
                    }
                    // The forward action is offered only when a later page exists; on a 5-page
                    // pager at position 4 it is omitted.
                    if (_vp2.p < itemCount - 1) {
                        f0_2.w(_vp2, new N.i_2(_nextId), _accessNext);
                    }
                    // The backward action is offered only past the first page, so a single-page
                    // pager gets neither action.
                    if (_vp2.p > 0) {
                        f0_2.w(_vp2, new N.i_2(_accessPrev), _pm);
                        return;
                    }
                } else {
                    if (_vp2.p < itemCount - 1) {
                        f0_2.w(_vp2, new N.i_2(android.R.id.accessibilityActionPageDown), _accessNext);
                    }
                    if (_vp2.p > 0) {
                        f0_2.w(_vp2, new N.i_2(android.R.id.accessibilityActionPageUp), _pm);
                    }
                }
            }
        }
    }

    public long insertGame(Game game) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.b();
        _db.c();
        long result;
        try {
            result = ((CustomTextInsertAdapter) this.insertAdapter).r(game);
            _db.n();
        } finally {
            _db.j();
        }
        return result;
    }

    public Object insertAdapter;

    public Object deleteAdapter;

    public Object updateAdapter;

    /**
     * Only mode 3 sets the slots; any other value leaves all four fields null.
     */
    public GameDao(int i) {
        switch (i) {
            case 3:
                this.database = null;
                this.insertAdapter = new ArrayList<>();
                this.deleteAdapter = null;
                this.updateAdapter = "";
        }
    }

    /**
     * Wires adapters over a work database with codes 13, 1 and 2.
     */
    public GameDao(WorkDatabase_Impl workDatabase_Impl) {
        this.database = workDatabase_Impl;
        this.insertAdapter = new app.storage.CustomTextInsertAdapter(workDatabase_Impl, 13);
        this.deleteAdapter = new S0.d(workDatabase_Impl, 1);
        this.updateAdapter = new S0.d(workDatabase_Impl, 2);
    }

    /**
     * Adapter codes 3, 6 and 7 select the game entity mappings on the same database.
     */
    public GameDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        insertAdapter = new app.storage.CustomTextInsertAdapter(appDatabase_Impl, 3);
        deleteAdapter = new app.storage.EntityDeleteUpdateAdapter(appDatabase_Impl, 6);
        updateAdapter = new app.storage.EntityDeleteUpdateAdapter(appDatabase_Impl, 7);
    }

    /**
     * Delegating with 1 leaves every slot null before the pager and both handlers are stored.
     */
    public GameDao(ViewPager2 viewPager2) {
        this(1);
        this.updateAdapter = viewPager2;
        this.database = new J0.j_2(this, 0);
        this.insertAdapter = new J0.j_2(this, 1);
    }


    public Game[] getGamesByPlayerId(long j) {
        u0.n_2 _statement = u0.n_2.h(1, "SELECT * FROM games WHERE player_id = ?");
        _statement.e(1, j);
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.b();
        Cursor _cursor = _db.l(_statement);
        Game[] gameArr;
        try {
            int idIndex = e2.a_2.p(_cursor, "id");
            int customOrderIndex = e2.a_2.p(_cursor, "custom_order");
            int playerIdIndex = e2.a_2.p(_cursor, "player_id");
            int typeIndex = e2.a_2.p(_cursor, "type");
            int continentIdIndex = e2.a_2.p(_cursor, "continent_id");
            int countryIdIndex = e2.a_2.p(_cursor, "country_id");
            int startDateIndex = e2.a_2.p(_cursor, "start_date");
            int endDateIndex = e2.a_2.p(_cursor, "end_date");
            int triesIndex = e2.a_2.p(_cursor, "tries");
            int currentFlagIdIndex = e2.a_2.p(_cursor, "current_flag_id");
            int activatedHintsIndex = e2.a_2.p(_cursor, "activated_hints");
            int freeHintsIndex = e2.a_2.p(_cursor, "free_hints");
            int flagItemsGuessedIndex = e2.a_2.p(_cursor, "flag_items_guessed");
            int wrongMainDesignsIndex = e2.a_2.p(_cursor, "wrong_main_designs");
            int wrongStripesTypesIndex = e2.a_2.p(_cursor, "wrong_stripes_types");
            int wrongStripeCountsIndex = e2.a_2.p(_cursor, "wrong_stripe_counts");
            int wrongStripesProportionsIndex = e2.a_2.p(_cursor, "wrong_stripes_proportions");
            int wrongStripeColorsIndex = e2.a_2.p(_cursor, "wrong_stripe_colors");
            int wrongStripesBorderColorsIndex = e2.a_2.p(_cursor, "wrong_stripes_border_colors");
            int wrongFrontShapesIndex = e2.a_2.p(_cursor, "wrong_front_shapes");
            int wrongFrontShapeColorsIndex = e2.a_2.p(_cursor, "wrong_front_shape_colors");
            int wrongFrontShapeBorderColorsIndex = e2.a_2.p(_cursor, "wrong_front_shape_border_colors");
            int wrongBackShapesIndex = e2.a_2.p(_cursor, "wrong_back_shapes");
            int wrongBackShapeColorsIndex = e2.a_2.p(_cursor, "wrong_back_shape_colors");
            int wrongBackShapeBorderColorsIndex = e2.a_2.p(_cursor, "wrong_back_shape_border_colors");
            int wrongSymbolsIndex = e2.a_2.p(_cursor, "wrong_symbols");
            int wrongSymbolPositionsIndex = e2.a_2.p(_cursor, "wrong_symbol_positions");
            int wrongSymbolColorsIndex = e2.a_2.p(_cursor, "wrong_symbol_colors");
            int wrongSymbolBorderColorsIndex = e2.a_2.p(_cursor, "wrong_symbol_border_colors");
            int nameIndex = e2.a_2.p(_cursor, "name");
            int mapSetIdIndex = e2.a_2.p(_cursor, "map_set_id");
            int solveTimeIndex = e2.a_2.p(_cursor, "solve_time");
            int folderIdIndex = e2.a_2.p(_cursor, "folder_id");
            gameArr = new Game[_cursor.getCount()];
            int n = 0;
            while (_cursor.moveToNext()) {
                // Placeholder values are overwritten by the reads below.
                Game game = new Game(0, 0L, null, null, 0L, null, 0L, null, null, 0, null, 0L, null, -1, 255);
                game.id = _cursor.getLong(idIndex);
                game.customOrder = _cursor.getInt(customOrderIndex);
                game.playerId = _cursor.getLong(playerIdIndex);
                GameType gameType = null;
                Integer typeId = _cursor.isNull(typeIndex) ? null : Integer.valueOf(_cursor.getInt(typeIndex));
                Z3.b_2 formatter = FlagConvertersKt.formatter;
                if (typeId != null) {
                    gameType = GameType.lookup.gameTypeFromId(typeId);
                }
                if (gameType != null) {
                    game.type = gameType;
                    game.continentId = _cursor.getLong(continentIdIndex);
                    game.countryId = _cursor.getLong(countryIdIndex);
                    String startDateText = _cursor.isNull(startDateIndex) ? null : _cursor.getString(startDateIndex);
                    // Start date is mandatory and a missing one aborts the read; end date below
                    // may stay null for an unfinished game.
                    X3.i_2 startDate = FlagConvertersKt.parseOffsetDateTime(startDateText);
                    if (startDate != null) {
                        game.startDate = startDate;
                        String endDateText = _cursor.isNull(endDateIndex) ? null : _cursor.getString(endDateIndex);
                        game.endDate = FlagConvertersKt.parseOffsetDateTime(endDateText);
                        game.tries = _cursor.getInt(triesIndex);
                        game.currentFlagId = _cursor.getLong(currentFlagIdIndex);
                        // The list and set columns are stored as text and each goes through its
                        // own parser, so the parser must match how the column was written.
                        game.activatedHints = FlagConvertersKt.parseStyleIdList(_cursor.isNull(activatedHintsIndex) ? null : _cursor.getString(activatedHintsIndex));
                        game.freeHints = FlagConvertersKt.parseStyleIdList(_cursor.isNull(freeHintsIndex) ? null : _cursor.getString(freeHintsIndex));
                        game.flagItemsGuessed = FlagConvertersKt.parseSizeList(_cursor.isNull(flagItemsGuessedIndex) ? null : _cursor.getString(flagItemsGuessedIndex));
                        game.wrongMainDesigns = FlagConvertersKt.parseAlignmentSet(_cursor.isNull(wrongMainDesignsIndex) ? null : _cursor.getString(wrongMainDesignsIndex));
                        game.wrongStripesTypes = FlagConvertersKt.parseStyleSet(_cursor.isNull(wrongStripesTypesIndex) ? null : _cursor.getString(wrongStripesTypesIndex));
                        game.wrongStripeCounts = FlagConvertersKt.parseIntSet(_cursor.isNull(wrongStripeCountsIndex) ? null : _cursor.getString(wrongStripeCountsIndex));
                        game.wrongStripesProportions = FlagConvertersKt.parseGravitySet(_cursor.isNull(wrongStripesProportionsIndex) ? null : _cursor.getString(wrongStripesProportionsIndex));
                        game.wrongStripeColors = FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongStripeColorsIndex) ? null : _cursor.getString(wrongStripeColorsIndex));
                        game.wrongStripesBorderColors = FlagConvertersKt.parseColorSet(_cursor.isNull(wrongStripesBorderColorsIndex) ? null : _cursor.getString(wrongStripesBorderColorsIndex));
                        game.wrongFrontShapes = FlagConvertersKt.parseStyleIdSet(_cursor.isNull(wrongFrontShapesIndex) ? null : _cursor.getString(wrongFrontShapesIndex));
                        game.wrongFrontShapeColors = FlagConvertersKt.parseColorSet(_cursor.isNull(wrongFrontShapeColorsIndex) ? null : _cursor.getString(wrongFrontShapeColorsIndex));
                        game.wrongFrontShapeBorderColors = FlagConvertersKt.parseColorSet(_cursor.isNull(wrongFrontShapeBorderColorsIndex) ? null : _cursor.getString(wrongFrontShapeBorderColorsIndex));
                        game.wrongBackShapes = FlagConvertersKt.parseWeightSet(_cursor.isNull(wrongBackShapesIndex) ? null : _cursor.getString(wrongBackShapesIndex));
                        game.wrongBackShapeColors = FlagConvertersKt.parseColorSet(_cursor.isNull(wrongBackShapeColorsIndex) ? null : _cursor.getString(wrongBackShapeColorsIndex));
                        game.wrongBackShapeBorderColors = FlagConvertersKt.parseColorSet(_cursor.isNull(wrongBackShapeBorderColorsIndex) ? null : _cursor.getString(wrongBackShapeBorderColorsIndex));
                        game.wrongSymbols = FlagConvertersKt.parseIntWeightPairs(_cursor.isNull(wrongSymbolsIndex) ? null : _cursor.getString(wrongSymbolsIndex));
                        game.wrongSymbolPositions = FlagConvertersKt.parseIntPositionPairs(_cursor.isNull(wrongSymbolPositionsIndex) ? null : _cursor.getString(wrongSymbolPositionsIndex));
                        game.wrongSymbolColors = FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongSymbolColorsIndex) ? null : _cursor.getString(wrongSymbolColorsIndex));
                        game.wrongSymbolBorderColors = FlagConvertersKt.parseIntColorPairs(_cursor.isNull(wrongSymbolBorderColorsIndex) ? null : _cursor.getString(wrongSymbolBorderColorsIndex));
                        game.name = _cursor.isNull(nameIndex) ? null : _cursor.getString(nameIndex);
                        game.mapSetId = _cursor.getInt(mapSetIdIndex);
                        game.solveTime = _cursor.getLong(solveTimeIndex);
                        game.folderId = _cursor.getLong(folderIdIndex);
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
            _cursor.close();
            _statement.j();
        }
        return gameArr;
    }
    /**
     * Commits the update only if the adapter call returns normally; otherwise finally ends the
     * transaction uncommitted.
     */
    public void updateGame(Game game) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.b();
        _db.c();
        try {
            ((EntityDeleteUpdateAdapter) this.updateAdapter).p(game);
            _db.n();
        } finally {
            _db.j();
        }
    }

}
