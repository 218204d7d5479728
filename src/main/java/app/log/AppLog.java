/*
 * Sends log calls to logcat and to Firebase Crashlytics. Errors and warnings are recorded as
 * non-fatal exceptions built by a factory the caller supplies, while the current game, activity,
 * system language and memory figures become custom keys attached to later reports. Required
 * arguments pass through e, which throws a NullPointerException naming the caller and, through l,
 * trims AppLog's frames from its trace. Every Crashlytics call sits in a try, so a reporting
 * failure only reaches logcat. logFontError adds throttling through a counter map that the caller
 * owns and shares, and clearGameInfo blanks the same six keys that setGameInfo fills.
 */
package app.log;

import font.DefaultPaintProvider;
import font.FontLoader;
import font.IconPathLoader;
import font.SecondaryPaintProvider;
import font.SymbolCache;

import app.async.flow.SelectorFunction;
import app.data.game.CustomFlag;
import app.data.game.Game;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * The app's log: writes to logcat and records errors and warnings, and the state of the current
 * game, with crash reporting. Each error or warning is recorded as the Throwable that the given
 * factory builds from "tag - message" and the cause.
 */
public abstract class AppLog {

    // Throws for a null parameter, naming the calling method found on the stack.
    private static void e(Object value, String paramName) {
        // Only a null value does any work; a non-null value returns at once, so the stack walk
        // below costs nothing on the normal path.
        if (value == null) {
            // Example: frames [Thread.getStackTrace, AppLog.e, AppLog.error, Caller.run, ...]
            // leave i at Caller.run, so the public AppLog method that was called is skipped and
            // its caller is reported.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = AppLog.class.getName();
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
            String detail = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName;
            NullPointerException e = new NullPointerException(detail);
            // Removing the AppLog frames makes the thrown exception's trace begin at the same
            // caller that the message names.
            l(e, AppLog.class.getName());
            throw e;
        }
    }

    // Resets the game keys attached to crash reports.
    public static void clearGameInfo() {
        // Keys are blanked rather than removed; they match the keys set by n.
        try {
            // All six keys share one try, so a failure on one key leaves the later keys with their
            // earlier values.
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

    public static void debug(String tag, String message) {
        // A null message throws a NullPointerException that names the caller.
        e(message, "message");
    }

    // Logs a font error on its first occurrence and then on every 25th repetition.
    public static void logFontError(final String message, Function2<String, Throwable, ?> messageBuilder, Map messageCounter) {

        int count;
        // message is checked before messageCounter, so when both are null the error names message.
        e(message, "message");
        // The map must be mutable and shared between calls; other writers must lock on it too.
        e(messageCounter, "messageCounter");

        // Incrementing and re-reading happen under one lock, so concurrent callers get distinct
        // counts.
        synchronized (messageCounter) {
            // Any non-null value must be a Number, or the cast below throws inside the lock; a
            // missing key counts from 0.
            Object c = messageCounter.get(message);
            if (c == null) {
                c = 0;
            }
            ((Map) messageCounter).put(message, ((Number) c).intValue() + 1);
            // Re-reading under the same lock returns the value just written, so count is this
            // call's own number: the first call gets 1, the second 2.
            Object c2 = ((Map) messageCounter).get(message);
            if (c2 == null) {
                c2 = 0;
            }
            count = ((Number) c2).intValue();
        }
        // Only counts 1, 25, 50, 75 and so on are reported; for example, the 26th repeat is
        // silent.
        if (count == 1) {
            // Logging and recording run outside the lock, so two threads may report their counts
            // out of order.
            Log.e("Fonts", message);
            try {
                // messageBuilder must return a Throwable. Otherwise the cast fails and is caught
                // below like any recording error.
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke("Fonts - " + message, null));
            } catch (Exception e) {
                // A null messageBuilder raises a NullPointerException inside the try and also ends
                // here, after the logcat line has already been written.
                Log.w("AppLog", "Couldn't record error.", e);
            }
        } else if (count % 25 == 0) {
            // The logged and recorded text adds the count, for example (repeated 75 times);
            // entries are never removed here, so a message keeps counting for as long as the
            // caller keeps the map.
            Log.e("Fonts", message + " (repeated " + count + " times)");
            try {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke("Fonts - " + message + " (repeated " + count + " times)", null));
            } catch (Exception e2) {
                Log.w("AppLog", "Couldn't record error.", e2);
            }
        }
    }

    public static void error(String tag, final String message, Function2<String, Throwable, ?> messageBuilder) {
        // With a null tag, the recorded text reads null - message, because Java string
        // concatenation prints null.
        e(message, "message");
        Log.e(tag, message);
        try {
            // The recorded text is "tag - message" with no cause; j does not check tag.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, null));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record error.", e);
        }
    }

    public static void error(String tag, String message, Throwable th, Function2<String, Throwable, ?> messageBuilder) {
        // Unlike j, k also rejects a null tag, and it passes th on as the cause.
        e(tag, "tag");
        e(message, "message");
        // Logcat gets the throwable's stack as well as the message, and the same th is handed to
        // the factory as the cause.
        Log.e(tag, message, th);
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, th));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record error.", e);
        }
    }

    // Drops the stack frames up to and including the last one from the named class.
    private static void l(RuntimeException e, String name) {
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

    public static void setActivityName(String activityName) {
        try {
            // activityName is passed on as given; any exception from Crashlytics is logged at
            // debug level and not rethrown.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("activity_name", activityName);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set activity log info.", e);
        }
    }

    // Attaches the state of the given game to crash reports.
    public static void setGameInfo(final Game game) {
        // A null game throws before the try, so, unlike the failures below, it reaches the caller.
        e(game, "game");
        try {
            // The start-date key holds game.solution's text.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_startDate", game.getSolution().toString());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_territoryId", game.getTerritoryId());

            CustomFlag flag = game.getFlag();
            String currentFlagDetails;
            // With no flag, or a flag whose text is null, an empty string is sent.
            if (flag == null || (currentFlagDetails = flag.toString()) == null) {
                currentFlagDetails = "";
            }

            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("game_currentFlag", currentFlagDetails);

            // Categories and hints are joined with ","; steps below use "; ".
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_flagItemsGuessed", CollectionsKt.joinToString(game.getActiveCategories(), ",", "", "", -1, "...", null));
            // A limit of -1 means no limit, so every element is joined and the ... marker never
            // appears, while an empty list gives an empty string; two hints whose selected texts
            // are a and b give a,b.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_activatedHints", CollectionsKt.joinToString(game.getHints(), ",", "", "", -1, "...", (kotlin.jvm.functions.Function1) new SelectorFunction(0)));
            // Each step goes through SelectorFunction(1) before joining, so three steps give x; y;
            // z, where x, y and z are that function's results.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                    .setCustomKey("game_previousFlags", CollectionsKt.joinToString(game.getSteps(), "; ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new SelectorFunction(1)));
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set game log info.", e);
        }
    }

    public static void setSystemLanguage(String language) {
        try {
            // language is passed on as given; a failure is logged at debug level.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("system_language", language);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set language log info.", e);
        }
    }

    // Attaches memory usage and cache sizes to crash reports.
    public static void logMemoryInfo() {
        try {
            // Used memory is the heap in use, total minus free, and available is measured against
            // the heap limit rather than the free part of the current heap; for example, a
            // 268,435,456-byte limit is 256 MB, and with 100 MB in use available reads 156 MB.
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
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_paintCachesSize", DefaultPaintProvider.INSTANCE.getEntryCount() + SecondaryPaintProvider.INSTANCE.getEntryCount());
            // Each entries field is cast to LinkedHashMap; if one isn't one, the
            // ClassCastException is caught below and the remaining memory keys are not written.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_pathCacheSize", ((LinkedHashMap) IconPathLoader.pathCache.entries).size() + ((LinkedHashMap) SymbolCache.outlineCache.entries).size());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("memory_fontCacheSize", ((LinkedHashMap) FontLoader.typefaceCache.entries).size());
            // The bitmap count follows the same pattern: symbolCache entries plus fillCache
            // entries.
            FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
            int size = ((LinkedHashMap) SymbolCache.fillCache.entries).size();
            crashlytics.setCustomKey("memory_bitmapCacheSize", ((LinkedHashMap) SymbolCache.symbolCache.entries).size() + size);
        } catch (Exception e) {
            Log.d("AppLog", "Couldn't set memory log info.", e);
        }
    }

    public static void warning(String tag, final String message, Function2<String, Throwable, ?> messageBuilder) {
        // Same flow as the three-argument error, but logcat gets a warning and a failed recording
        // reports Couldn't record warning.
        e(message, "message");
        Log.w(tag, message);
        try {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException((Throwable) messageBuilder.invoke(tag + " - " + message, null));
        } catch (Exception e) {
            Log.w("AppLog", "Couldn't record warning.", e);
        }
    }

    public static void warning(String tag, String message, Throwable e, Function2<String, Throwable, ?> messageBuilder) {
        // The parameter e doesn't hide the method e: Java keeps method and variable names apart,
        // so these calls still run the null check.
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
