package kotlin.jvm.internal;

import functions.DecorationSpec;

import mapping.TransformFunction;

import font.DefaultPaintProvider;
import font.FontRequestCache;
import font.IconPathLoader;
import font.SecondaryPaintProvider;
import font.SymbolCache;

import app.async.flow.SelectorFunction;
import app.data.game.CustomFlag;
import app.data.game.Game;
import app.util.text.GeneralUtils;
import errors.IllegalStateIndexException;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import collections.CollectionUtils;

public abstract class i_2 {

    // Null-safe equality.
    public static boolean a(Object first, Object second) {
        if (first == null) {
            if (second == null) {
                return true;
            }
        } else if (first.equals(second)) {
            return true;
        }
        return false;
    }

    // Throws a plain NullPointerException for a null value.
    public static void b(Object value) {
        if (value == null) {
            NullPointerException e = new NullPointerException();
            // Trimming makes the trace start at the caller rather than inside this class.
            l(e, i_2.class.getName());
            throw e;
        }
    }

    // Throws a NullPointerException with the given message for a null value.
    public static void c(Object value, String message) {
        if (value == null) {
            NullPointerException e = new NullPointerException(message);
            l(e, i_2.class.getName());
            throw e;
        }
    }

    // Throws "<name> must not be null" for a null value.
    public static void d(Object value, String name) {
        if (value == null) {
            NullPointerException e = new NullPointerException(name.concat(" must not be null"));
            l(e, i_2.class.getName());
            throw e;
        }
    }

    // Throws for a null parameter, naming the calling method found on the stack.
    public static void e(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = i_2.class.getName();
            int i = 0;
            // The loop skips to this class's first frame, then past all of its frames; the next
            // frame is the caller. This class is always on the stack here, so the loop ends.
            while (!stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            while (stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            StackTraceElement stackTraceElement = stackTrace[i];
            // Example message: "Parameter specified as non-null is null: method a.B.run, parameter
            // x".
            String detail = GeneralUtils.builderOf("Parameter specified as non-null is null: method ", stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(), ", parameter ").append(paramName).toString();
            NullPointerException e = new NullPointerException(detail);
            l(e, i_2.class.getName());
            throw e;
        }
    }

    // Resets the game keys attached to crash reports.
    public static void f() {
        // Keys are blanked rather than removed; they match the keys set by n.
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_startDate", "");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_territoryId", "");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_currentFlag", "");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_flagItemsGuessed", "");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_activatedHints", "");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_previousFlags", "");
        } catch (Exception e) {
            // Failures are logged at debug level and swallowed, so crash reporting never fails the
            // caller.
            Log.d("AppLog", "Couldn't clear game log info.", e);
        }
    }

    // Compares two ints, returning -1, 0 or 1.
    public static int g(int first, int second) {
        return Integer.compare(first, second);
    }

    public static void h(String tag, String message) {
        e(message, "message");
    }

    // Logs a font error on its first occurrence and then on every 25th repetition.
    public static void i(final String message, DecorationSpec messageBuilder, Map messageCounter) {

        int count;
        e(message, "message");
        // The map must be mutable and shared between calls; other writers must lock on it too.
        e(messageCounter, "messageCounter");

        // Incrementing and re-reading happen under one lock, so concurrent callers get distinct
        // counts.
        synchronized (messageCounter) {
            Object c = messageCounter.get(message);
            if (c == null) {
                c = 0;
            }
            ((Map) messageCounter).put(message, ((Number) c).intValue() + 1);
            Object c2 = ((Map) messageCounter).get(message);
            if (c2 == null) {
                c2 = 0;
            }
            count = ((Number) c2).intValue();
        }
        // Only counts 1, 25, 50, 75 and so on are reported; for example, the 26th repeat is
        // silent.
        if (count == 1) {
            Log.e("Fonts", message);
            try {
                // messageBuilder must return a Throwable. Otherwise the cast fails and is caught
                // below like any recording error.
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke("Fonts - " + message, null));
            } catch (Exception e) {
                Log.w("AppLog", "Couldn't record error.", e);
            }
        } else if (count % 25 == 0) {
            Log.e("Fonts", message + " (repeated " + count + " times)");
            try {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke("Fonts - " + message + " (repeated " + count + " times)", null));
            } catch (Exception e2) {
                Log.w("AppLog", "Couldn't record error.", e2);
            }
        }
    }

    public static void j(String tag, final String message, DecorationSpec messageBuilder) {
        e(message, "message");
        Log.e(tag, message);
        try {
            // The recorded text is "tag - message" with no cause; j does not check tag.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, null));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record error.", e);
        }
    }

    public static void k(String tag, String message, Throwable th, DecorationSpec messageBuilder) {
        // Unlike j, k also rejects a null tag, and it passes th on as the cause.
        e(tag, "tag");
        e(message, "message");
        Log.e(tag, message, th);
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, th));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record error.", e);
        }
    }

    // Drops the stack frames up to and including the last one from the named class.
    public static void l(RuntimeException e, String name) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        // If no frame matches, last stays -1 and the whole trace is kept.
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (name.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        // For example, frames [i_2, i_2, Caller, Main] become [Caller, Main].
        e.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }

    public static void m(String activityName) {
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("activity_name", activityName);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set activity log info.", e);
        }
    }

    // Attaches the state of the given game to crash reports.
    public static void n(final Game game) {
        e(game, "game");
        try {
            // The start-date key holds game.solution's text.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_startDate", game.solution.toString());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_territoryId", game.territoryId);

            CustomFlag flag = game.flag;
            String currentFlagDetails;
            // With no flag, or a flag whose text is null, an empty string is sent.
            if (flag == null || (currentFlagDetails = flag.toString()) == null) {
                currentFlagDetails = "";
            }

            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_currentFlag", currentFlagDetails);

            // Categories and hints are joined with ","; steps below use "; ".
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_flagItemsGuessed", CollectionUtils.joinToString((Iterable) game.activeCategories, ",", null, null, new TransformFunction(29), 30));
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_activatedHints", CollectionUtils.joinToString((Iterable) game.hints, ",", null, null, new SelectorFunction(0), 30));
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_previousFlags", CollectionUtils.joinToString(game.steps, "; ", null, null, new SelectorFunction(1), 30));
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set game log info.", e);
        }
    }

    public static void o(String language) {
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("system_language", language);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set language log info.", e);
        }
    }

    public static String p(Object value, String prefix) {
        // A null value appends "null" to the prefix.
        return prefix + value;
    }

    public static void q() {
        // This always throws; it has no normal return.
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    // Throws for a lateinit property read before it was set.
    public static void r(String propertyName) {
        String message = GeneralUtils.concatThree("lateinit property ", propertyName, " has not been initialized");
        IllegalStateIndexException lateinitPropertyNotInitializedException = new IllegalStateIndexException(message);
        // Trimmed like the null checks, so the trace starts at the property's reader.
        l(lateinitPropertyNotInitializedException, i_2.class.getName());
        throw lateinitPropertyNotInitializedException;
    }

    // Attaches memory usage and cache sizes to crash reports.
    public static void s() {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Integer division by 1048576 (2^20) truncates to whole MB; for example, 1,572,863
            // bytes gives 1.
            long totalMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1048576;
            long maxMemory = runtime.maxMemory() / 1048576;
            // This is the headroom left before the heap limit, in MB.
            long available = maxMemory - totalMemory;
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_usedMemory", totalMemory + " MB");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_maxMemory", maxMemory + " MB");
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_availableMemory", available + " MB");
            // Each size key below is the sum of its caches' current entry counts.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_paintCachesSize", DefaultPaintProvider.INSTANCE.cacheSize() + SecondaryPaintProvider.INSTANCE.cacheSize());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_pathCacheSize", ((LinkedHashMap) IconPathLoader.pathCache.entries).size() + ((LinkedHashMap) SymbolCache.outlineCache.entries).size());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_fontCacheSize", ((LinkedHashMap) FontRequestCache.typefaceCache.entries).size());
            FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
            int size = ((LinkedHashMap) SymbolCache.fillCache.entries).size();
            crashlytics.setCustomKey("memory_bitmapCacheSize", ((LinkedHashMap) SymbolCache.symbolCache.entries).size() + size);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set memory log info.", e);
        }
    }

    public static void t(String tag, final String message, DecorationSpec messageBuilder) {
        e(message, "message");
        Log.w(tag, message);
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, null));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record warning.", e);
        }
    }

    public static void u(String tag, String message, Throwable e, DecorationSpec messageBuilder) {
        e(tag, "tag");
        e(message, "message");
        Log.w(tag, message, e);
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, e));
        } catch (Exception e2) {
            Log.w("AppLog", "Couldn't record warning.", e2);
        }
    }
}
