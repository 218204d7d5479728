// Library code that stood in StorageBridge.java: the UMP consent storage action handler (write and
// clear of consent keys in shared preferences), a datatransport dependency provider, a GestureDetector
// pairing (GestureDetectorCompat) and a plain three-value holder, built through the extra
// constructors, that the build had merged into the app's game folders DAO. Nothing in the app calls
// them; this file is left out of the build (see README.md).
package app.storage;

import G1.C_2;
import G1.U_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;

import com.google.android.gms.internal.measurement.Q1_2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each constructor fills first, second and third with different kinds of object, and each
 * interface method casts them back to the types it needs. A method therefore works only on an
 * instance built by the matching constructor: a expects an Application and a G1.g, get expects two
 * p3.a_2 and a b4.n_2, and zza expects an Executor in third.
 */
public final class StorageBridgeLibraryCopies implements U_2, Y0.d, f1.b_2 {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Handles one storage command and returns whether it was recognised; first must hold the
     * Application, and second the G1.g whose c set and b preferences record the written keys. For
     * example, "write" with {"x": 1, "y": true}, where both keys map to the same preferences file,
     * puts an int and a boolean through one editor, adds "x" and "y" to c, and applies that editor
     * once.
     */
    @Override
    public final boolean a(String command, JSONObject args) {
        G1.g storage = (G1.g) this.second;
        Application app = (Application) this.first;
        int n;

        // Switching on hashCode first and then confirming with equals keeps a hash collision from
        // picking the wrong branch; any other command yields -1 and is reported as unhandled by
        // returning false.
        switch (command.hashCode()) {
            case 94746189:
                n = command.equals("clear") ? 1 : -1;
                break;
            case 113399775:
                n = command.equals("write") ? 0 : -1;
                break;
            default:
                n = -1;
                break;
        }
        // Write branch: every key of args is mapped to a preferences file and key name, and its
        // value is stored with the put method that matches its runtime type.
        if (n == 0) {
            // Maps each preferences file name to the single editor opened for it during this call.
            HashMap map = new HashMap<>();
            for (Iterator it = args.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                Object value = args.opt(key);
                Log.d("UserMessagingPlatform", "Writing to storage: [" + key + "] " + value);
                // A null mapping means the key has no storage location and it falls through to the
                // failure log instead of being written.
                Q1_2 storageKey = C_2.a(app, key);
                if (storageKey != null) {
                    // The stored key name can differ from the JSON key, and it is the JSON key,
                    // not this name, that goes into storage.c.
                    String prefKeyName = (String) storageKey.o;
                    String prefFileName = (String) storageKey.n_3;
                    // One editor per preferences file, so keys bound for the same file are batched
                    // and each file is applied once after the loop.
                    if (!map.containsKey(prefFileName)) {
                        map.put(prefFileName, app.getSharedPreferences(prefFileName, 0).edit());
                    }
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) map.get(prefFileName);
                    // Numbers parsed from JSON text arrive as Integer, Long or Double, depending
                    // on their size and whether they have a fraction, so a Float reaches its
                    // branch only when args was filled in code.
                    if (value instanceof Integer) {
                        editor.putInt(prefKeyName, ((Integer) value).intValue());
                        storage.c.add(key);
                        continue;
                    } else if (value instanceof Long) {
                        editor.putLong(prefKeyName, ((Long) value).longValue());
                        storage.c.add(key);
                        continue;
                    } else if (value instanceof Double) {
                        // Doubles are narrowed to float, so values beyond float precision or range
                        // lose accuracy when stored.
                        editor.putFloat(prefKeyName, (float) ((Double) value).doubleValue());
                        storage.c.add(key);
                        continue;
                    } else if (value instanceof Float) {
                        editor.putFloat(prefKeyName, ((Float) value).floatValue());
                        storage.c.add(key);
                        continue;
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(prefKeyName, ((Boolean) value).booleanValue());
                        storage.c.add(key);
                        continue;
                    } else if (value instanceof String) {
                        editor.putString(prefKeyName, (String) value);
                        storage.c.add(key);
                        continue;
                    }
                }
                // Reached both for unmapped keys and for values of any other type, such as nested
                // objects, arrays or JSON null.
                Log.d("UserMessagingPlatform", "Failed writing key: ".concat(key));
            }
            // The written-key set is saved before the per-file editors are applied, and it only
            // ever grows here.
            storage.b.edit().putStringSet("written_values", storage.c).apply();
            // apply queues each file's write asynchronously and reports no failure, so true is
            // returned before the values reach disk.
            for (SharedPreferences.Editor editor2 : (Collection<SharedPreferences.Editor>) map.values()) {
                editor2.apply();
            }
            return true;
        } else if (n != 1) {
            return false;
        } else {
            JSONArray optJSONArray = args.optJSONArray("keys");
            // A missing or empty key list is logged but still counts as handled, so the caller
            // sees true.
            if (optJSONArray == null || optJSONArray.length() == 0) {
                Log.d("UserMessagingPlatform", "Action[clear]: wrong args.".concat(args.toString()));
                return true;
            }
            // A set drops repeated keys, so ["a", "a", ""] yields {"a"} and logs the empty entry
            // at index 2.
            HashSet hashSet = new HashSet();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                String optString = optJSONArray.optString(i);
                // Empty entries, including non-string entries that optString turns into an empty
                // string, are skipped one by one without aborting the rest.
                if (TextUtils.isEmpty(optString)) {
                    Log.d("UserMessagingPlatform", "Action[clear]: empty key at index: " + i);
                } else {
                    hashSet.add(optString);
                }
            }
            // The collected keys are handed over in one call, and true is returned once that call
            // completes.
            C_2.d(app, hashSet);
            return true;
        }
    }

    /**
     * Stores the three values unchanged; a, get and zza each read them with their own casts.
     */
    public StorageBridgeLibraryCopies(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Resolves its three dependencies through their providers on every call, in the order context,
     * config, storage, and picks the implementation by API level; legacyDependency is created
     * before the version check, whichever branch is taken.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((p3.a_2) this.first).get();
        k1.d config = (k1.d) ((p3.a_2) this.second).get();
        j1.c_2 storage = (j1.c_2) ((b4.n_2) this.third).get();
        b4.n_2 legacyDependency = new b4.n_2(11);
        int i = Build.VERSION.SDK_INT;
        // API 21 and later get the implementation without the extra dependency; older versions get
        // one that also takes a fresh b4.n_2 built with 11.
        return i >= 21 ? new j1.e_2(context, config, storage) : new j1.a_2(context, config, legacyDependency, storage);
    }

    /**
     * Returns third cast to Executor, so it throws ClassCastException when third holds anything
     * else, such as the listener stored by the gesture constructor.
     */
    @Override
    public final Executor zza() {
        return (Executor) this.third;
    }

    /**
     * Builds the detector pair: first is the platform GestureDetector, second the Z0.b_2 built on
     * the same listener, and third the listener itself.
     */
    public StorageBridgeLibraryCopies(Context context, X0.b_2 callback) {
        // The same listener object handles both single gestures and double taps, so it is stored
        // once in third and shared with the detector and with Z0.b_2.
        Object listener = new Z0.c_2(this, callback);
        this.third = listener;
        this.first = new GestureDetector(context, (GestureDetector.OnGestureListener) listener);
        ((GestureDetector) this.first).setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) this.third);
        this.second = new Z0.b_2(context, (Z0.c_2) this.third);
        // d is cleared only on API 19 and later; below that it keeps whatever value Z0.b_2 was
        // built with.
        if (Build.VERSION.SDK_INT >= 19) {
            ((Z0.b_2) this.second).d = false;
        }
    }
}
