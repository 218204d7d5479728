package app.storage;

import android.content.ClipDescription;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.data.game.CustomFlag;
import app.design.BackShape;
import app.design.FrontShape;
import app.design.ItemColor;
import app.design.ItemPosition;
import app.design.ItemThickness;
import app.design.MainDesign;
import app.design.StripesProportion;
import app.design.StripesType;
import app.design.SymbolType;
import app.tasks2.DispatchingExecutor;
import daynight.LocationState;
import db.BoundQuery;
import db.Database;
import dbutil.CursorUtils;
import dispatch.MainThreadExecutor;
import inject.EventStoreProvider;
import inject.InstanceProvider;
import inject.Provider;
import inject.WorkExecutor;
import inject.WorkScheduler;
import inputmethod.ContentInfoImpl;
import reflect.InputStreamInstanceAllocator;
import reflect.InstanceAllocator;
import reflect.ObjectFactory;
import reflect.StreamClassInstanceAllocator;
import reflect.UnsafeInstanceAllocator;
import reflect.UnsupportedInstanceAllocator;
import runtime.WorkInitializer;
import serial.ConverterPair;
import work.TaskExecutor;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

// The three fields hold different objects depending on the constructor used.
public final class FlagDataSource implements Provider, ContentInfoImpl, TaskExecutor, ObjectFactory {
    /**
     * The static instance is not assigned by any constructor here.
     */
    public static FlagDataSource instance;
    public Object first;
    public Object second;
    public Object third;

    public FlagDataSource(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Uri getContentUri() {
        return (Uri) this.first;
    }

    @Override
    public void requestPermission() {}

    @Override
    public Uri getLinkUri() {
        return (Uri) this.third;
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    /**
     * The first FlagChangeAdapter is built but not stored; only the one with argument 1 is kept in
     * third.
     */
    public FlagDataSource(AppDatabase_Impl appDatabase_Impl) {
        this.first = appDatabase_Impl;
        this.second = new FlagInsertAdapter(appDatabase_Impl, 0);
        new FlagChangeAdapter(appDatabase_Impl, 0);
        this.third = new FlagChangeAdapter(appDatabase_Impl, 1);
    }

    public CustomFlag findFlagById(long j) {
        // The query takes one bound argument, filled at index 1 with the id.
        BoundQuery query = BoundQuery.acquire(1, "SELECT * FROM custom_flags WHERE id = ?");
        query.bindLong(1, j);
        Database database = (AppDatabase_Impl) this.first;
        // Runs the database's own check before querying, so a disallowed query fails before a
        // cursor is opened.
        database.checkQueryAllowed();
        Cursor cursor = database.query(query);
        try {
            // Every column index is resolved up front; a missing column throws before any row is
            // read.
            int idIndex = CursorUtils.requireColumnIndex(cursor, "id");
            int isSymbolEnabledIndex = CursorUtils.requireColumnIndex(cursor, "is_symbol_enabled");
            int mainDesignIndex = CursorUtils.requireColumnIndex(cursor, "main_design");
            int stripesTypeIndex = CursorUtils.requireColumnIndex(cursor, "stripes_type");
            int stripeCountIndex = CursorUtils.requireColumnIndex(cursor, "stripe_count");
            int stripesProportionIndex = CursorUtils.requireColumnIndex(cursor, "stripes_proportion");
            int stripeColorsIndex = CursorUtils.requireColumnIndex(cursor, "stripe_colors");
            int stripesBorderColorIndex = CursorUtils.requireColumnIndex(cursor, "stripes_border_color");
            int stripesBorderThicknessIndex = CursorUtils.requireColumnIndex(cursor, "stripes_border_thickness");
            int frontShapeIndex = CursorUtils.requireColumnIndex(cursor, "front_shape");
            int frontShapeColorIndex = CursorUtils.requireColumnIndex(cursor, "front_shape_color");
            int frontShapeBorderColorIndex = CursorUtils.requireColumnIndex(cursor, "front_shape_border_color");
            int frontShapeBorderThicknessIndex = CursorUtils.requireColumnIndex(cursor, "front_shape_border_thickness");
            int backShapeIndex = CursorUtils.requireColumnIndex(cursor, "back_shape");
            int backShapeColorIndex = CursorUtils.requireColumnIndex(cursor, "back_shape_color");
            int backShapeBorderColorIndex = CursorUtils.requireColumnIndex(cursor, "back_shape_border_color");
            int backShapeBorderThicknessIndex = CursorUtils.requireColumnIndex(cursor, "back_shape_border_thickness");
            int symbolIndex = CursorUtils.requireColumnIndex(cursor, "symbol");
            int symbolPositionIndex = CursorUtils.requireColumnIndex(cursor, "symbol_position");
            int symbolColorIndex = CursorUtils.requireColumnIndex(cursor, "symbol_color");
            int symbolBorderColorIndex = CursorUtils.requireColumnIndex(cursor, "symbol_border_color");
            // Stays null when no row matches, so callers get null rather than an exception for an
            // unknown id.
            CustomFlag customFlag = null;
            if (cursor.moveToFirst()) {
                ItemColor defaultColor = ItemColor.NONE;
                ItemThickness defaultThickness = ItemThickness.VERY_THICK;
                // The placeholder values are all overwritten below; only the list arguments the
                // row does not replace keep their empty defaults.
                CustomFlag flag = new CustomFlag(MainDesign.RECTANGULAR_10_7, StripesType.NONE, 1, StripesProportion.EQUAL, new ArrayList(), defaultColor, defaultThickness, FrontShape.NONE, defaultColor, defaultColor, defaultThickness, BackShape.NONE, defaultColor, defaultColor, defaultThickness, new ArrayList(), new ArrayList(), 0L, true);
                flag.id = cursor.getLong(idIndex);
                flag.isSymbolEnabled = cursor.getInt(isSymbolEnabledIndex) != 0;
                // A null column becomes a null id, which is then rejected by the non-null check
                // rather than mapped to a default.
                Integer mainDesignId = cursor.isNull(mainDesignIndex) ? null : Integer.valueOf(cursor.getInt(mainDesignIndex));
                ConverterPair json = FlagConvertersKt.json;
                MainDesign mainDesign = mainDesignId != null ? MainDesign.Companion.mainDesignFromId(mainDesignId.intValue()) : null;
                // An id with no matching MainDesign is treated the same as a null column and
                // throws.
                if (mainDesign == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.MainDesign', but it was NULL.");
                }
                flag.setMainDesign(mainDesign);
                Integer stripesTypeId = cursor.isNull(stripesTypeIndex) ? null : Integer.valueOf(cursor.getInt(stripesTypeIndex));
                StripesType stripesType = stripesTypeId != null ? StripesType.Companion.stripesTypeFromId(stripesTypeId.intValue()) : null;
                if (stripesType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.StripesType', but it was NULL.");
                }
                flag.setStripesType(stripesType);
                // Stripe count is read directly; a null column comes back as 0 from the cursor.
                flag.setStripeCount(cursor.getInt(stripeCountIndex));
                Integer stripesProportionId = cursor.isNull(stripesProportionIndex) ? null : Integer.valueOf(cursor.getInt(stripesProportionIndex));
                StripesProportion stripesProportion = stripesProportionId != null ? StripesProportion.Companion.stripesProportionFromId(stripesProportionId.intValue()) : null;
                if (stripesProportion == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.StripesProportion', but it was NULL.");
                }
                flag.setStripesProportion(stripesProportion);
                // Stripe colours are stored as one string and parsed into a list; a null column is
                // passed on as null.
                flag.setStripeColors(FlagConvertersKt.parseColorList(cursor.isNull(stripeColorsIndex) ? null : cursor.getString(stripeColorsIndex)));
                // Colour and thickness columns go through the converters, and a null result in any
                // of them aborts the whole read.
                ItemColor stripesBorderColor = FlagConvertersKt.toColor(cursor.isNull(stripesBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(stripesBorderColorIndex)));
                if (stripesBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setStripesBorderColor(stripesBorderColor);
                ItemThickness stripesBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(stripesBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(stripesBorderThicknessIndex)));
                if (stripesBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.stripesBorderThickness = stripesBorderThickness;
                Integer frontShapeId = cursor.isNull(frontShapeIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeIndex));
                FrontShape frontShape = frontShapeId != null ? FrontShape.Companion.frontShapeFromId(frontShapeId.intValue()) : null;
                if (frontShape == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.FrontShape', but it was NULL.");
                }
                flag.setFrontShape(frontShape);
                ItemColor frontShapeColor = FlagConvertersKt.toColor(cursor.isNull(frontShapeColorIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeColorIndex)));
                if (frontShapeColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setFrontShapeColor(frontShapeColor);
                ItemColor frontShapeBorderColor = FlagConvertersKt.toColor(cursor.isNull(frontShapeBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeBorderColorIndex)));
                if (frontShapeBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setFrontShapeBorderColor(frontShapeBorderColor);
                ItemThickness frontShapeBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(frontShapeBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(frontShapeBorderThicknessIndex)));
                if (frontShapeBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.frontShapeBorderThickness = frontShapeBorderThickness;
                Integer backShapeId = cursor.isNull(backShapeIndex) ? null : Integer.valueOf(cursor.getInt(backShapeIndex));
                BackShape backShape = backShapeId != null ? BackShape.Companion.backShapeFromId(backShapeId.intValue()) : null;
                if (backShape == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.BackShape', but it was NULL.");
                }
                flag.setBackShape(backShape);
                ItemColor backShapeColor = FlagConvertersKt.toColor(cursor.isNull(backShapeColorIndex) ? null : Integer.valueOf(cursor.getInt(backShapeColorIndex)));
                if (backShapeColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setBackShapeColor(backShapeColor);
                ItemColor backShapeBorderColor = FlagConvertersKt.toColor(cursor.isNull(backShapeBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(backShapeBorderColorIndex)));
                if (backShapeBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.setBackShapeBorderColor(backShapeBorderColor);
                ItemThickness backShapeBorderThickness = FlagConvertersKt.toThickness(cursor.isNull(backShapeBorderThicknessIndex) ? null : Integer.valueOf(cursor.getInt(backShapeBorderThicknessIndex)));
                if (backShapeBorderThickness == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.");
                }
                flag.backShapeBorderThickness = backShapeBorderThickness;
                Integer symbolId = cursor.isNull(symbolIndex) ? null : Integer.valueOf(cursor.getInt(symbolIndex));
                SymbolType symbol = symbolId != null ? SymbolType.Companion.symbolTypeFromId(symbolId.intValue()) : null;
                if (symbol == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.SymbolType', but it was NULL.");
                }
                flag.symbol = symbol;
                Integer symbolPositionId = cursor.isNull(symbolPositionIndex) ? null : Integer.valueOf(cursor.getInt(symbolPositionIndex));
                ItemPosition symbolPosition = symbolPositionId != null ? ItemPosition.Companion.positionFromId(symbolPositionId.intValue()) : null;
                if (symbolPosition == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemPosition', but it was NULL.");
                }
                flag.symbolPosition = symbolPosition;
                ItemColor symbolColor = FlagConvertersKt.toColor(cursor.isNull(symbolColorIndex) ? null : Integer.valueOf(cursor.getInt(symbolColorIndex)));
                if (symbolColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.symbolColor = symbolColor;
                ItemColor symbolBorderColor = FlagConvertersKt.toColor(cursor.isNull(symbolBorderColorIndex) ? null : Integer.valueOf(cursor.getInt(symbolBorderColorIndex)));
                if (symbolBorderColor == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.");
                }
                flag.symbolBorderColor = symbolBorderColor;
                customFlag = flag;
            }
            return customFlag;
        } finally {
            // The cursor is closed and the query released even when a column check or conversion
            // throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Only valid when first holds a DispatchingExecutor, as set by the ExecutorService
     * constructor.
     */
    public void execute(Runnable runnable) {
        ((DispatchingExecutor) this.first).execute(runnable);
    }

    @Override
    public WorkInitializer get() {
        // Only valid for an instance built with two instance providers and an event store provider
        // in that order.
        WorkExecutor workExecutor = (WorkExecutor) ((InstanceProvider) this.first).get();
        EventStore eventStore = ((EventStoreProvider) this.second).get();
        WorkScheduler workScheduler = (WorkScheduler) ((InstanceProvider) this.third).get();
        return new WorkInitializer(workExecutor, eventStore, workScheduler);
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.second;
    }

    /**
     * Only valid after the (Class, Type) constructor, which puts the allocator in first, the class
     * in second and the type in third.
     */
    @Override
    public Object construct() {
        try {
            return ((InstanceAllocator) this.first).newInstance((Class) this.second);
        } catch (Exception e) {
            // Every allocator failure, including an unsupported runtime, is rewrapped as an
            // unchecked exception naming the target type.
            throw new RuntimeException("Unable to invoke no-args constructor for " + ((Type) this.third)
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Second holds a main-looper handler and third a main-thread executor built over this object;
     * first wraps the given executor service.
     */
    public FlagDataSource(ExecutorService executorService) {
        this.second = new Handler(Looper.getMainLooper());
        this.third = new MainThreadExecutor(this, 1);
        this.first = new DispatchingExecutor(executorService);
    }

    /**
     * First holds the context and second the location manager; third starts as a fresh
     * LocationState.
     */
    public FlagDataSource(Context context, LocationManager locationManager) {
        this.third = new LocationState();
        this.first = context;
        this.second = locationManager;
    }

    public FlagDataSource() {
        // Both fields share the same immutable empty list; third stays null.
        this.second = this.first = Collections.EMPTY_LIST;
    }

    // Uses the first instance allocator the runtime supports.
    public FlagDataSource(Class cls, Type type) {
        InstanceAllocator allocator;
        this.second = cls;
        this.third = type;
        try {
            // Unsafe.allocateInstance makes an object without running any constructor.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            allocator = new UnsafeInstanceAllocator(unsafeClass.getMethod("allocateInstance", Class.class), unsafe);
        } catch (Exception unused) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The constructor id for Object lets ObjectStreamClass.newInstance build instances
                // without running the target class's own constructors.
                int constructorId = ((Integer) declaredMethod.invoke(null, Object.class)).intValue();
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                declaredMethod2.setAccessible(true);
                allocator = new StreamClassInstanceAllocator(declaredMethod2, constructorId);
            } catch (Exception unused2) {
                try {
                    // This signature takes the target class plus the class whose constructor
                    // should run.
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod3.setAccessible(true);
                    allocator = new InputStreamInstanceAllocator(declaredMethod3);
                } catch (Exception unused3) {
                    // Reached only when all three reflective routes fail; construction errors then
                    // surface from construct, not here.
                    allocator = new UnsupportedInstanceAllocator();
                }
            }
        }
        // Set last, after whichever branch succeeded, so first always holds exactly one allocator.
        this.first = allocator;
    }
}
