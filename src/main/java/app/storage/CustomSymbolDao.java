/*
 * Reads and writes custom symbol rows of the custom_symbols table through a Room database. Each
 * write method asserts it is off the main thread, opens a transaction, hands the symbol to one
 * adapter and commits only if that call returns. The read method runs a query bound to one
 * custom_flag_id and turns each row into a CustomSymbol. Stored integer ids are resolved through
 * FlagValueResolver and FlagConvertersKt, and if any required value resolves to null the method
 * throws IllegalStateException. Every method casts the four untyped fields, so the instance must
 * have been built with the AppDatabase_Impl constructor.
 */
package app.storage;

import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.data.game.CustomSymbol;
import app.design.Anchor;
import app.design.ColorMode;
import app.design.Emblem;
import app.design.LineThickness;
import app.design.Orientation;
import app.design.PaletteColor;
import app.design.SizeOption;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import flags.model.FlagValueResolver;

import org.threeten.bp.format.DateTimeFormatter;

public final class CustomSymbolDao {
    /**
     * Stores the given views in the four untyped slots. Every DAO method casts these slots to
     * AppDatabase_Impl and to the adapter types, so it can only run on an instance built by the
     * constructor below.
     */
    public CustomSymbolDao(LinearLayout original_list_constructor_stub, Button button_continue_constructor_stub,
            Button button_finish_constructor_stub, EditText title_constructor_stub, TextView state_field) {
        this.database = button_continue_constructor_stub;
        this.insertAdapter = button_finish_constructor_stub;
        this.deleteAdapter = title_constructor_stub;
        this.updateAdapter = state_field;
    }
    /**
     * Binds the DAO to one database and builds the adapters from it. The integer argument is the
     * only thing that tells the delete adapter apart from the update adapter.
     */
    public CustomSymbolDao(AppDatabase_Impl database) {
        this.database = database;
        insertAdapter = new app.storage.CustomTextInsertAdapter(database, 1);
        deleteAdapter = new app.storage.EntityDeleteUpdateAdapter(database, 2);
        updateAdapter = new app.storage.EntityDeleteUpdateAdapter(database, 3);
    }
    /**
     * Holds the AppDatabase_Impl, which every method casts back before it opens a transaction or
     * runs a query.
     */
    public final Object database;

    /**
     * Cast to CustomTextInsertAdapter, and used only by insertSymbol.
     */
    public final Object insertAdapter;

    /**
     * Cast to EntityDeleteUpdateAdapter, and used only by deleteSymbol.
     */
    public final Object deleteAdapter;

    /**
     * Cast to EntityDeleteUpdateAdapter, and used only by updateSymbol.
     */
    public final Object updateAdapter;

    /**
     * Returns the row id that the insert adapter reports. The insert runs inside its own
     * transaction.
     */
    public long insertSymbol(CustomSymbol customSymbol) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        // Room throws here when called on the main thread unless main-thread queries were allowed,
        // so callers must run this on a background thread.
        _db.assertNotMainThread();
        _db.beginTransaction();
        long result;
        try {
            result = ((CustomTextInsertAdapter) this.insertAdapter).insertAndReturnId(customSymbol);
            // Marking the transaction successful only after the insert returns means a throwing
            // insert skips this line. endTransaction then rolls the work back instead of
            // committing it.
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
        return result;
    }

    /**
     * Returns every symbol whose custom_flag_id equals j. If no row matches, the result is an
     * empty array.
     */
    public CustomSymbol[] getSymbolsForFlag(long j) {
        // The statement comes from Room's shared pool with one bind slot. The finally block must
        // release it, or it is never handed back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_symbols WHERE custom_flag_id = ?", 1);
        _statement.bindLong(1, j);
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        Cursor _cursor = _db.query(_statement);
        CustomSymbol[] customSymbolArr;
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_flag_id");
            int symbolIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_position");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_size");
            int rotationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_rotation");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_color");
            int secondaryColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_secondary_color");
            int borderColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_border_color");
            int borderThicknessIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol_border_thickness");
            int colorModeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_mode");
            // The array is sized from the row count and filled in cursor order. For example, 3
            // matching rows give a length-3 array with slots 0 to 2 filled by _index.
            customSymbolArr = new CustomSymbol[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                CustomSymbol customSymbol = new CustomSymbol();
                customSymbol.setId(_cursor.getLong(idIndex));
                customSymbol.setGroupId(_cursor.getLong(groupIdIndex));
                Emblem symbolType = null;
                // An SQL NULL is turned into a null Integer instead of getInt's value, so a
                // missing id reaches the null checks below rather than being resolved.
                Integer symbolId = _cursor.isNull(symbolIndex) ? null : Integer.valueOf(_cursor.getInt(symbolIndex));
                DateTimeFormatter formatter = FlagConvertersKt.json;
                if (symbolId != null) {
                    symbolType = FlagValueResolver.symbolTypeFromId(symbolId);
                }
                // Fields are resolved in column order, and the first one that comes back null
                // throws. For example, a row with a valid symbol but a NULL symbol_position sets
                // the type and then throws at the position check, so the caller gets no array at
                // all.
                if (symbolType != null) {
                    customSymbol.setType(symbolType);
                    Anchor itemPosition = null;
                    Integer positionId = _cursor.isNull(positionIndex) ? null : Integer.valueOf(_cursor.getInt(positionIndex));
                    if (positionId != null) {
                        itemPosition = FlagValueResolver.positionFromId(positionId);
                    }
                    if (itemPosition != null) {
                        customSymbol.setPosition(itemPosition);
                        SizeOption itemSize = null;
                        Integer sizeId = _cursor.isNull(sizeIndex) ? null : Integer.valueOf(_cursor.getInt(sizeIndex));
                        if (sizeId != null) {
                            itemSize = FlagValueResolver.itemSizeFromId(sizeId);
                        }
                        if (itemSize != null) {
                            customSymbol.setSize(itemSize);
                            Orientation itemRotation = null;
                            Integer rotationId = _cursor.isNull(rotationIndex) ? null : Integer.valueOf(_cursor.getInt(rotationIndex));
                            if (rotationId != null) {
                                itemRotation = FlagValueResolver.rotationFromId(rotationId);
                            }
                            if (itemRotation != null) {
                                customSymbol.setRotation(itemRotation);
                                Integer colorValue = _cursor.isNull(colorIndex) ? null : Integer.valueOf(_cursor.getInt(colorIndex));
                                // The possibly null Integer is passed straight to toColor. Only a
                                // null result from toColor stops the row.
                                PaletteColor itemColor = FlagConvertersKt.toColor(colorValue);
                                if (itemColor != null) {
                                    customSymbol.setColor(itemColor);
                                    Integer secondaryColorValue = _cursor.isNull(secondaryColorIndex) ? null : Integer.valueOf(_cursor.getInt(secondaryColorIndex));
                                    PaletteColor secondaryColor = FlagConvertersKt.toColor(secondaryColorValue);
                                    if (secondaryColor != null) {
                                        customSymbol.setSecondaryColor(secondaryColor);
                                        Integer borderColorValue = _cursor.isNull(borderColorIndex) ? null : Integer.valueOf(_cursor.getInt(borderColorIndex));
                                        PaletteColor borderColor = FlagConvertersKt.toColor(borderColorValue);
                                        if (borderColor != null) {
                                            customSymbol.setBorderColor(borderColor);
                                            Integer thicknessValue = _cursor.isNull(borderThicknessIndex) ? null : Integer.valueOf(_cursor.getInt(borderThicknessIndex));
                                            // Border thickness is converted through
                                            // FlagConvertersKt.toThickness, not FlagValueResolver,
                                            // and a null result is handled the same way as the
                                            // other fields.
                                            LineThickness itemThickness = FlagConvertersKt.toThickness(thicknessValue);
                                            if (itemThickness != null) {
                                                customSymbol.setBorderThickness(itemThickness);
                                                ColorMode colorMode = null;
                                                Integer colorModeId = _cursor.isNull(colorModeIndex) ? null : Integer.valueOf(_cursor.getInt(colorModeIndex));
                                                if (colorModeId != null) {
                                                    colorMode = FlagValueResolver.colorModeFromId(colorModeId);
                                                }
                                                if (colorMode != null) {
                                                    customSymbol.setColorMode(colorMode);
                                                    // A symbol is stored only after all ten fields have
                                                    // been set, so every slot the loop fills holds a
                                                    // fully populated object.
                                                    customSymbolArr[_index] = customSymbol;
                                                    _index++;
                                                } else {
                                                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ColorMode', but it was NULL.");
                                                }
                                            } else {
                                                throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                                            }
                                        } else {
                                            throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                                        }
                                    } else {
                                        throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                                    }
                                } else {
                                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                                }
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemRotation', but it was NULL.");
                            }
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemSize', but it was NULL.");
                        }
                    } else {
                        throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemPosition', but it was NULL.");
                    }
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.SymbolType', but it was NULL.");
                }
            }
        } finally {
            // Runs both on a normal return and when a row throws, so the cursor is closed and the
            // pooled statement returned either way.
            _cursor.close();
            _statement.release();
        }
        return customSymbolArr;
    }
    /**
     * Passes the symbol to the update adapter inside a transaction. That adapter decides which row
     * is matched.
     */
    public void updateSymbol(CustomSymbol customSymbol) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.updateAdapter).handle(customSymbol);
            // Reached only if the update adapter returns without throwing. Otherwise
            // endTransaction rolls back.
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as updateSymbol, but through the delete adapter.
     */
    public void deleteSymbol(CustomSymbol customSymbol) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityDeleteUpdateAdapter) this.deleteAdapter).handle(customSymbol);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }
}
