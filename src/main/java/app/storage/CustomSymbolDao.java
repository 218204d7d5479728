package app.storage;

import android.database.Cursor;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.game.CustomSymbol;
import app.design.ColorMode;
import app.design.ItemColor;
import app.design.ItemPosition;
import app.design.ItemRotation;
import app.design.ItemSize;
import app.design.ItemThickness;
import app.design.SymbolType;

import com.google.android.gms.internal.measurement.H1;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.z5;
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds four untyped slots whose meaning depends on which constructor ran, so every method casts
 * them to the types its own constructor stored; calling a method on an instance built by a
 * different constructor fails with ClassCastException.
 */
public final class CustomSymbolDao {
    /**
     * Stores the four views in the shared slots and ignores the layout argument; the button, edit
     * text and text view land in database, insertAdapter, deleteAdapter and updateAdapter in that
     * order.
     */
    public CustomSymbolDao(LinearLayout original_list_constructor_stub, Button button_continue_constructor_stub,
            Button button_finish_constructor_stub, EditText title_constructor_stub, TextView state_field) {
        this.database = button_continue_constructor_stub;
        this.insertAdapter = button_finish_constructor_stub;
        this.deleteAdapter = title_constructor_stub;
        this.updateAdapter = state_field;
    }
    /**
     * Room-style wiring: one insert adapter and two entity adapters built over the same database,
     * told apart only by their integer codes 1, 2 and 3.
     */
    public CustomSymbolDao(AppDatabase_Impl database) {
        this.database = database;
        insertAdapter = new app.storage.CustomTextInsertAdapter(database, 1);
        deleteAdapter = new app.storage.EntityDeleteUpdateAdapter(database, 2);
        updateAdapter = new app.storage.EntityDeleteUpdateAdapter(database, 3);
    }
    public final Object database;

    // Depth-first visit that adds a node only after all of its dependencies.
    public void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // A node already in the output list was fully visited earlier, so shared dependencies are
        // emitted once, not once per dependent.
        if (arrayList.contains(obj)) {
            return;
        }
        // The in-progress set holds the current recursion path; meeting a node on it again means
        // the path loops back on itself.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        // Reads the dependency list for this node from the map created by constructor case 4; a
        // node with no entry has no dependencies and is emitted at once.
        ArrayList arrayList2 = (ArrayList) ((q.m_2) this.insertAdapter).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                visit(arrayList2.get(i), arrayList, hashSet);
            }
        }
        // Removing the node before adding it to the output keeps the in-progress set limited to
        // the live path, so a later branch reaching this node is not mistaken for a cycle. For
        // edges a->b and b->c, visiting a yields the order c, b, a.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    public final Object insertAdapter;

    public final Object deleteAdapter;

    /**
     * Mode 3 builds an evaluation environment, mode 4 builds the dependency-ordering state used by
     * visit, and every other value builds sparse-array based collections.
     */
    public CustomSymbolDao(int i) {
        switch (i) {
            case 3: {
                this.database = new com.google.android.gms.common.internal.p_2(3);
                // The root scope gets no parent; the child scope stored in insertAdapter is
                // created from it so names defined on the root below are visible through the
                // child.
                EvaluationScope scope = new EvaluationScope(null,
                        (com.google.android.gms.common.internal.p_2) this.database);
                this.deleteAdapter = scope;
                this.insertAdapter = scope.createChild();
                b3_2 modules = new b3_2(3);
                this.updateAdapter = modules;
                // The module table is registered under "require" before its entries are filled in;
                // the entry added next is still seen because the same map object is shared.
                scope.define("require", new z5(modules));
                ((HashMap) modules.n).put("internal.platform", u0_2.a);
                // The counter starts at 0.0 in the root scope.
                scope.define("runtime.counter", new com.google.android.gms.internal.measurement.h_2(0.0));
                return;
            }
            case 4:
                this.database = new L.c_2(10);
                this.insertAdapter = new q.m_2();
                this.deleteAdapter = new ArrayList<>();
                this.updateAdapter = new HashSet<>();
                return;
            default:
                this.database = new q.b_2();
                this.insertAdapter = new SparseArray<>();
                this.deleteAdapter = new q.f_2();
                this.updateAdapter = new q.b_2();
                return;
        }
    }

    public final Object updateAdapter;

    /**
     * Runs the insert inside a transaction and returns the row id from the insert adapter; if the
     * insert throws, the transaction is ended in finally without being marked successful, so
     * nothing is committed.
     */
    public long insertSymbol(CustomSymbol customSymbol) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        // Checked before the transaction begins so a disallowed call fails without opening one.
        _db.b();
        _db.c();
        long result;
        try {
            result = ((CustomTextInsertAdapter) this.insertAdapter).r(customSymbol);
            // Marks success only after the insert returned; this must stay inside try and before
            // finally.
            _db.n();
        } finally {
            _db.j();
        }
        return result;
    }

    /**
     * Returns every symbol of one flag; an unknown flag id yields an empty array, not null.
     */
    public CustomSymbol[] getSymbolsForFlag(long j) {
        u0.n_2 _statement = u0.n_2.h(1, "SELECT * FROM custom_symbols WHERE custom_flag_id = ?");
        _statement.e(1, j);
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.b();
        Cursor _cursor = _db.l(_statement);
        CustomSymbol[] customSymbolArr;
        try {
            int idIndex = e2.a_2.p(_cursor, "id");
            int groupIdIndex = e2.a_2.p(_cursor, "custom_flag_id");
            int symbolIndex = e2.a_2.p(_cursor, "symbol");
            int positionIndex = e2.a_2.p(_cursor, "symbol_position");
            int sizeIndex = e2.a_2.p(_cursor, "symbol_size");
            int rotationIndex = e2.a_2.p(_cursor, "symbol_rotation");
            int colorIndex = e2.a_2.p(_cursor, "symbol_color");
            int secondaryColorIndex = e2.a_2.p(_cursor, "symbol_secondary_color");
            int borderColorIndex = e2.a_2.p(_cursor, "symbol_border_color");
            int borderThicknessIndex = e2.a_2.p(_cursor, "symbol_border_thickness");
            int colorModeIndex = e2.a_2.p(_cursor, "color_mode");
            // The array is sized from the row count up front and filled in cursor order, so its
            // length always equals the number of rows read.
            customSymbolArr = new CustomSymbol[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                CustomSymbol customSymbol = new CustomSymbol();
                customSymbol.id = _cursor.getLong(idIndex);
                customSymbol.groupId = _cursor.getLong(groupIdIndex);
                SymbolType symbolType = null;
                Integer symbolId = _cursor.isNull(symbolIndex) ? null : Integer.valueOf(_cursor.getInt(symbolIndex));
                Z3.b_2 formatter = FlagConvertersKt.formatter;
                // A stored id that matches no symbol type produces null as well, and both cases
                // end the whole read with IllegalStateException rather than skipping the row.
                if (symbolId != null) {
                    symbolType = SymbolType.sizeFactory.symbolTypeFromId(symbolId);
                }
                if (symbolType != null) {
                    customSymbol.setType(symbolType);
                    ItemPosition itemPosition = null;
                    Integer positionId = _cursor.isNull(positionIndex) ? null : Integer.valueOf(_cursor.getInt(positionIndex));
                    if (positionId != null) {
                        itemPosition = ItemPosition.cache.positionFromId(positionId);
                    }
                    if (itemPosition != null) {
                        customSymbol.setPosition(itemPosition);
                        ItemSize itemSize = null;
                        Integer sizeId = _cursor.isNull(sizeIndex) ? null : Integer.valueOf(_cursor.getInt(sizeIndex));
                        if (sizeId != null) {
                            itemSize = ItemSize.CREATOR.itemSizeFromId(sizeId);
                        }
                        if (itemSize != null) {
                            customSymbol.size = itemSize;
                            ItemRotation itemRotation = null;
                            Integer rotationId = _cursor.isNull(rotationIndex) ? null : Integer.valueOf(_cursor.getInt(rotationIndex));
                            if (rotationId != null) {
                                itemRotation = ItemRotation.cache.rotationFromId(rotationId);
                            }
                            if (itemRotation != null) {
                                customSymbol.rotation = itemRotation;
                                Integer colorValue = _cursor.isNull(colorIndex) ? null : Integer.valueOf(_cursor.getInt(colorIndex));
                                // Colors and thickness go through converters that take the
                                // nullable column value directly, so a null column and an unmapped
                                // value are rejected the same way below.
                                ItemColor itemColor = FlagConvertersKt.toColor(colorValue);
                                if (itemColor != null) {
                                    customSymbol.setColor(itemColor);
                                    Integer secondaryColorValue = _cursor.isNull(secondaryColorIndex) ? null : Integer.valueOf(_cursor.getInt(secondaryColorIndex));
                                    ItemColor secondaryColor = FlagConvertersKt.toColor(secondaryColorValue);
                                    if (secondaryColor != null) {
                                        customSymbol.secondaryColor = secondaryColor;
                                        Integer borderColorValue = _cursor.isNull(borderColorIndex) ? null : Integer.valueOf(_cursor.getInt(borderColorIndex));
                                        ItemColor borderColor = FlagConvertersKt.toColor(borderColorValue);
                                        if (borderColor != null) {
                                            customSymbol.setBorderColor(borderColor);
                                            Integer thicknessValue = _cursor.isNull(borderThicknessIndex) ? null : Integer.valueOf(_cursor.getInt(borderThicknessIndex));
                                            ItemThickness itemThickness = FlagConvertersKt.toThickness(thicknessValue);
                                            if (itemThickness != null) {
                                                customSymbol.borderThickness = itemThickness;
                                                ColorMode colorMode = null;
                                                Integer colorModeId = _cursor.isNull(colorModeIndex) ? null : Integer.valueOf(_cursor.getInt(colorModeIndex));
                                                if (colorModeId != null) {
                                                    colorMode = ColorMode.lookupCache.colorModeFromId(colorModeId);
                                                }
                                                if (colorMode != null) {
                                                    customSymbol.colorMode = colorMode;
                                                    customSymbolArr[_index] = customSymbol;
                                                    _index++;
                                                } else {
                                                    // Any required field that fails to map aborts the
                                                    // read; the finally block still closes the cursor
                                                    // and releases the statement.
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
            // Closing the cursor before releasing the statement keeps the order the query opened
            // them in.
            _cursor.close();
            _statement.j();
        }
        return customSymbolArr;
    }
    /**
     * Same transaction pattern as insertSymbol: the update is committed only if the adapter call
     * returns normally.
     */
    public void updateSymbol(CustomSymbol customSymbol) {
        AppDatabase_Impl _db = (AppDatabase_Impl) this.database;
        _db.b();
        _db.c();
        try {
            ((EntityDeleteUpdateAdapter) this.updateAdapter).p(customSymbol);
            _db.n();
        } finally {
            _db.j();
        }
    }
    /**
     * Evaluates each statement in turn and returns only the last result; with no statements the
     * initial default value is returned.
     */
    public com.google.android.gms.internal.measurement.o_2 evaluate(EvaluationScope scope, H1... h1Arr) {
        com.google.android.gms.internal.measurement.o_2 result = com.google.android.gms.internal.measurement.o_2.c;
        int length = h1Arr.length;
        int i = 0;
        while (i < length) {
            result = Q_2.d(h1Arr[i]);
            // Runs after every statement, so each evaluation sees the root scope in the state this
            // call leaves it.
            R1_2.r((EvaluationScope) this.deleteAdapter);
            if (result instanceof com.google.android.gms.internal.measurement.r_2
                    || result instanceof com.google.android.gms.internal.measurement.p_2) {
                // Only these two result kinds are passed on for further resolution against the
                // given scope; all others are returned as produced.
                result = ((com.google.android.gms.common.internal.p_2) this.database).u(scope, result);
            }
            i = i + 1;
        }
        return result;
    }
}
