/*
 * Reads and writes custom flag rows in a Room database, converting between stored integer and
 * string columns and the flag design types. Writes go through adapters built once in the
 * constructor, each call running inside its own transaction, while findFlagById runs a
 * parameterised SELECT and maps one row column by column onto a default CustomFlag. Loading fails
 * with IllegalStateException whenever a required enum-like column can't be resolved. All three
 * public operations assert they are not on the main thread before touching the database, so
 * callers must invoke them from a background thread.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.data.game.CustomFlag;
import app.design.PatternStyle;
import app.design.FlagPattern;
import app.design.PaletteColor;
import app.design.Anchor;
import app.design.LineThickness;
import app.design.MainDesign;
import app.design.SplitRatio;
import app.design.DivisionType;
import app.design.Emblem;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import flags.model.FlagValueResolver;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;

// The custom flags DAO: first holds the database, second the insert adapter and third the update
// adapter.
public final class FlagDataSource {
    public Object first;
    public Object second;
    public Object third;

    /**
     * Adapters are created once here and reused by every insert and update call on this instance.
     */
    public FlagDataSource(AppDatabase_Impl appDatabase_Impl) {
        this.first = appDatabase_Impl;
        this.second = new CustomTextInsertAdapter(appDatabase_Impl, 0);
        new EntityDeleteUpdateAdapter(appDatabase_Impl, 0);
        this.third = new EntityDeleteUpdateAdapter(appDatabase_Impl, 1);
    }

    /**
     * Returns the row id reported by the insert adapter for the new flag.
     */
    public long insert(CustomFlag customFlag) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.first;
        // Room throws here when called on the main thread, before any transaction is opened.
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            long result = ((CustomTextInsertAdapter) this.second).insertAndReturnId(customFlag);
            // Marking success before endTransaction is what commits; if the adapter throws, this
            // line is skipped and endTransaction in finally rolls the insert back.
            _db.setTransactionSuccessful();
            return result;
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Writes the flag through the update adapter inside its own transaction; the adapter's return
     * value is discarded, so the caller can't tell whether any row matched.
     */
    public void update(CustomFlag customFlag) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.first;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.third).handle(customFlag);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Returns null when no row has this id; otherwise only the first row of the cursor is read.
     */
    public CustomFlag findFlagById(long j) {
        // The query object comes from Room's pool with one bind slot and is returned to the pool
        // in finally, so it must not be used after this method returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM custom_flags WHERE id = ?", 1);
        query.bindLong(1, j);
        RoomDatabase database = (AppDatabase_Impl) this.first;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            // Column positions are looked up by name before moving the cursor, so a schema missing
            // any of these columns throws IllegalArgumentException even when no row matches.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isSymbolEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_symbol_enabled");
            int mainDesignIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_design");
            int stripesTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripes_type");
            int stripeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripe_count");
            int stripesProportionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripes_proportion");
            int stripeColorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripe_colors");
            int stripesBorderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripes_border_color");
            int stripesBorderThicknessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stripes_border_thickness");
            int frontShapeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "front_shape");
            int frontShapeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "front_shape_color");
            int frontShapeBorderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "front_shape_border_color");
            int frontShapeBorderThicknessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "front_shape_border_thickness");
            int backShapeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "back_shape");
            int backShapeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "back_shape_color");
            int backShapeBorderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "back_shape_border_color");
            int backShapeBorderThicknessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "back_shape_border_thickness");
            int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
            int symbolPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol_position");
            int symbolColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol_color");
            int symbolBorderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol_border_color");
            CustomFlag customFlag = null;
            // An empty result leaves customFlag null, which is what the method returns.
            if (cursor.moveToFirst()) {
                PaletteColor defaultColor = PaletteColor.NONE;
                LineThickness defaultThickness = LineThickness.VERY_THICK;
                // Starts from a flag filled with placeholder values; the columns read below then
                // replace them one by one through setters.
                CustomFlag flag = new CustomFlag(MainDesign.RECTANGULAR_10_7, DivisionType.NONE, 1, SplitRatio.EQUAL, new ArrayList(), defaultColor, defaultThickness, FlagPattern.NONE, defaultColor, defaultColor, defaultThickness, PatternStyle.NONE, defaultColor, defaultColor, defaultThickness, new ArrayList(), new ArrayList(), 0L, true);
                flag.setFlagId(cursor.getLong(idIndex));
                // The boolean is stored as an integer; any non-zero value, e.g. 1, reads as true
                // and 0 as false.
                flag.setSymbolsEnabled(cursor.getInt(isSymbolEnabledIndex) != 0);
                // Enum-like columns are read as nullable Integers so a SQL NULL can be told apart
                // from an id and turned into an IllegalStateException below rather than a silent
                // default.
                Integer mainDesignId = cursor.isNull(mainDesignIndex) ? null : Integer.valueOf(cursor.getInt(mainDesignIndex));
                DateTimeFormatter json = FlagConvertersKt.json;
                MainDesign mainDesign = mainDesignId != null ? FlagValueResolver.mainDesignFromId(mainDesignId.intValue()) : null;
                // Throws when the column is NULL or the resolver yields null for the stored id;
                // the same pattern repeats for every enum, colour and thickness column that
                // follows.
                if (mainDesign == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.MainDesign', but it was NULL.");
                }
                flag.setMainDesign(mainDesign);
                Integer stripesTypeId = cursor.isNull(stripesTypeIndex) ? null : Integer.valueOf(cursor.getInt(stripesTypeIndex));
                DivisionType stripesType = stripesTypeId != null ? FlagValueResolver.stripesTypeFromId(stripesTypeId.intValue()) : null;
                if (stripesType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.StripesType', but it was NULL.");
                }
                flag.setStripesType(stripesType);
                // Read as a plain int with no null check, unlike the enum-like columns around it.
                flag.setStripeCount(cursor.getInt(stripeCountIndex));
                Integer stripesProportionId = cursor.isNull(stripesProportionIndex) ? null : Integer.valueOf(cursor.getInt(stripesProportionIndex));
                SplitRatio stripesProportion = stripesProportionId != null ? FlagValueResolver.stripesProportionFromId(stripesProportionId.intValue()) : null;
                if (stripesProportion == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.StripesProportion', but it was NULL.");
                }
                flag.setStripesProportion(stripesProportion);
                // Stripe colours are stored as one string and parsed into a list; a NULL column is
                // passed on as null to parseColorList and is not rejected here.
                flag.setStripeColors(FlagConvertersKt.parseColorList(cursor.isNull(stripeColorsIndex) ? null : cursor.getString(stripeColorsIndex)));
                // Colour columns go through toColor and thickness columns through toThickness; the
                // null check after each converter is the only guard, so any value a converter maps
                // to null aborts the whole load.
                PaletteColor stripesBorderColor = FlagConvertersKt.toColor(cursor.isNull(stripesBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(stripesBorderColorIndex)));
                if (stripesBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setStripesBorderColor(stripesBorderColor);
                LineThickness stripesBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(stripesBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(stripesBorderThicknessIndex)));
                if (stripesBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.setStripesBorderThickness(stripesBorderThickness);
                Integer frontShapeId = cursor.isNull(frontShapeIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeIndex));
                FlagPattern frontShape = frontShapeId != null ? FlagValueResolver.frontShapeFromId(frontShapeId.intValue()) : null;
                if (frontShape == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.FrontShape', but it was NULL.");
                }
                flag.setFrontShape(frontShape);
                PaletteColor frontShapeColor = FlagConvertersKt.toColor(cursor.isNull(frontShapeColorIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeColorIndex)));
                if (frontShapeColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setFrontShapeColor(frontShapeColor);
                PaletteColor frontShapeBorderColor = FlagConvertersKt.toColor(cursor.isNull(frontShapeBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeBorderColorIndex)));
                if (frontShapeBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setFrontShapeBorderColor(frontShapeBorderColor);
                LineThickness frontShapeBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(frontShapeBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeBorderThicknessIndex)));
                if (frontShapeBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.setFrontShapeBorderThickness(frontShapeBorderThickness);
                Integer backShapeId = cursor.isNull(backShapeIndex) ? null : Integer.valueOf(cursor.getInt(backShapeIndex));
                PatternStyle backShape = backShapeId != null ? FlagValueResolver.backShapeFromId(backShapeId.intValue()) : null;
                if (backShape == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.BackShape', but it was NULL.");
                }
                flag.setBackShape(backShape);
                PaletteColor backShapeColor = FlagConvertersKt.toColor(cursor.isNull(backShapeColorIndex) ? null : Integer.valueOf(cursor.getInt(backShapeColorIndex)));
                if (backShapeColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setBackShapeColor(backShapeColor);
                PaletteColor backShapeBorderColor = FlagConvertersKt.toColor(cursor.isNull(backShapeBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(backShapeBorderColorIndex)));
                if (backShapeBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setBackShapeBorderColor(backShapeBorderColor);
                LineThickness backShapeBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(backShapeBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(backShapeBorderThicknessIndex)));
                if (backShapeBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.setBackShapeBorderThickness(backShapeBorderThickness);
                Integer symbolId = cursor.isNull(symbolIndex) ? null : Integer.valueOf(cursor.getInt(symbolIndex));
                Emblem symbol = symbolId != null ? FlagValueResolver.symbolTypeFromId(symbolId.intValue()) : null;
                if (symbol == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.SymbolType', but it was NULL.");
                }
                flag.setSymbolType(symbol);
                Integer symbolPositionId = cursor.isNull(symbolPositionIndex) ? null : Integer.valueOf(cursor.getInt(symbolPositionIndex));
                Anchor symbolPosition = symbolPositionId != null ? FlagValueResolver.positionFromId(symbolPositionId.intValue()) : null;
                if (symbolPosition == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemPosition', but it was NULL.");
                }
                // The stored symbol position is applied through setSymbolAlignment.
                flag.setSymbolAlignment(symbolPosition);
                PaletteColor symbolColor = FlagConvertersKt.toColor(cursor.isNull(symbolColorIndex) ? null : Integer.valueOf(cursor.getInt(symbolColorIndex)));
                if (symbolColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                // The symbol_color column is stored through setDefaultColor, and
                // symbol_border_color below through setDefaultColorAlt.
                flag.setDefaultColor(symbolColor);
                PaletteColor symbolBorderColor = FlagConvertersKt.toColor(cursor.isNull(symbolBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(symbolBorderColorIndex)));
                if (symbolBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setDefaultColorAlt(symbolBorderColor);
                customFlag = flag;
            }
            return customFlag;
        } finally {
            // Closing the cursor and releasing the query run on every path, including the
            // IllegalStateException throws above.
            cursor.close();
            query.release();
        }
    }
}
