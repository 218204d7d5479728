/*
 * Combines three roles behind two fields typed Any, and the constructor chooses the role. The
 * roles are a custom-tabs VIEW intent builder, a saved-state helper for a StateOwner and a
 * lock-guarded queue of completion listeners. Each method casts target and state to what its own
 * role expects, so calling another role's method throws ClassCastException. In the saved-state
 * role, attach must precede restore, which calls it when needed.
 */
package app.tasks2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import app.browser.SchemeParams
import app.bundle.BinderCompat
import app.callbacks.ViewCallbackRunner
import app.collection.MapIterator
import app.collection.IterableMap
import app.compat.EnumParser
import app.registry.StateRegistry
import app.session.BrowserSession
import app.state.AttachObserver
import app.state.StateOwner
import app.state.StateProvider
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayDeque

class SessionBridge {

    @JvmField
    val target: Any

    /**
     * Adds a null session binder when no session extra is present; the instant-apps extra takes
     * the value of attached, which both intent constructors set to true.
     */
    fun buildIntent(): androidx.fragment.app.d {
        val intent = this.target as Intent
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            putSessionBinder(null)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.attached)
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        return androidx.fragment.app.d(intent, 17)
    }

    fun attach() {
        val owner = this.target as StateOwner
        val lifecycle = owner.lifecycleRegistry()

        // Must run while lifecycle.c is INITIALIZED; the Recreator is registered first, then the
        // registry is marked attached on both the registry and this bridge.
        if (lifecycle.c != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(Recreator(owner))
        val registry = this.state as StateRegistry

        if (registry.attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        lifecycle.a(AttachObserver(registry))
        registry.attached = true
        this.attached = true

    }

    /**
     * Its meaning depends on the role: it is the instant-apps value written by buildIntent,
     * whether attach has run, or whether a drainQueue loop is active.
     */
    @JvmField
    var attached: Boolean = false

    @JvmField
    var state: Any? = null

    fun restore(savedState: Bundle?) {
        if (!this.attached) {
            attach()
        }

        val lifecycle = (this.target as StateOwner).lifecycleRegistry()

        // Restore is allowed only below STARTED; in the androidx order DESTROYED, INITIALIZED,
        // CREATED, STARTED, RESUMED, a CREATED owner passes and a STARTED or RESUMED one throws.
        if (lifecycle.c.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.c).toString())
        }
        val registry = this.state as StateRegistry

        if (!registry.attached) {
            throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
        }

        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }

        // A null savedState or a missing key stores null, and restored is still set, so a second
        // call throws either way.
        registry.restoredState = savedState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        registry.restored = true
    }

    constructor(mode: Int) {
        when (mode) {
            // Mode 2 builds the same VIEW intent as the session constructor does with no session;
            // any other mode yields the queue role, with state null until enqueue creates the
            // deque.
            2 -> {
                this.target = Intent("android.intent.action.VIEW")
                this.state = SchemeParams(15)
                this.attached = true
            }
            else -> this.target = Any()
        }
    }

    fun save(outSavedState: Bundle) {
        val registry = this.state as StateRegistry
        val bundle = Bundle()
        // Restored entries are copied first, so a provider saving under the same key replaces
        // them; outSavedState is untouched when both sources are empty.
        val bundle2 = registry.restoredState as Bundle?

        if (bundle2 != null) {
            bundle.putAll(bundle2)
        }
        val providers = registry.providers as IterableMap

        // The iterator is registered with the map so that removals during iteration are tracked.
        val iterator = MapIterator(providers)
        providers.iterators.put(iterator, false)

        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            bundle.putBundle(entry.key as String, (entry.value as StateProvider).saveState())
        }
        if (!bundle.isEmpty) {
            outSavedState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    constructor(session: BrowserSession?) {
        this.target = Intent("android.intent.action.VIEW")
        this.state = SchemeParams(15)
        this.attached = true
        if (session != null) {
            (this.target as Intent).setPackage(session.component.packageName)
            putSessionBinder(session.binder)
        }
    }

    fun putSessionBinder(session: IBinder?) {
        val extras = Bundle()

        // API 18 and later store the binder directly; older versions use a reflected putIBinder
        // cached in EnumParser's shared fields.
        if (Build.VERSION.SDK_INT >= 18) {
            BinderCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", session)
        } else {
            // Older platforms only expose putIBinder through reflection; the lookup is done once.
            if (!EnumParser.putIBinderMethodFetched) {
                try {
                    val found = Bundle::class.java.getMethod("putIBinder", String::class.java, IBinder::class.java)
                    EnumParser.putIBinderMethod = found
                    found.isAccessible = true
                } catch (exc: NoSuchMethodException) {
                    Log.i("BundleCompat", "Failed to retrieve putIBinder method", exc)
                }
                // Marked fetched even when the lookup failed, so it is never retried; a failed
                // invoke below clears the cached method, and later calls then add no session
                // extra.
                EnumParser.putIBinderMethodFetched = true
            }
            val method: Method? = EnumParser.putIBinderMethod

            if (method != null) {
                try {
                    method.invoke(extras, "android.support.customtabs.extra.SESSION", session)
                } catch (exc: InvocationTargetException) {
                    Log.i("BundleCompat", "Failed to invoke putIBinder via reflection", exc)
                    EnumParser.putIBinderMethod = null
                } catch (exc: IllegalAccessException) {
                    Log.i("BundleCompat", "Failed to invoke putIBinder via reflection", exc)
                    EnumParser.putIBinderMethod = null
                } catch (exc: IllegalArgumentException) {
                    Log.i("BundleCompat", "Failed to invoke putIBinder via reflection", exc)
                    EnumParser.putIBinderMethod = null
                }
            }
        }

        (this.target as Intent).putExtras(extras)
    }

    @Suppress("UNCHECKED_CAST")
    fun enqueue(onCompleteListener: OnCompleteListener) {
        // The deque is created lazily under the target lock, so concurrent first enqueues cannot
        // each install a separate deque.
        synchronized(this.target) {
            if (this.state == null) {
                this.state = ArrayDeque<OnCompleteListener>()
            }
            (this.state as ArrayDeque<OnCompleteListener>).add(onCompleteListener)
        }
    }

    fun drainQueue(task: Task) {
        synchronized(this.target) {
            // Returns when nothing was ever enqueued or another drain is running, so only one
            // caller dispatches at a time.
            if (this.state == null || this.attached) {
                return
            }
            this.attached = true
        }

        while (true) {
            val onCompleteListener = synchronized(this.target) {
                val next = (this.state as ArrayDeque<*>).poll() as OnCompleteListener?
                if (next == null) {
                    // The active flag is cleared in the same locked step that finds the deque
                    // empty, so a drainQueue started after that point runs rather than returning
                    // early.
                    this.attached = false
                    return
                }
                next
            }
            // Listeners run outside the lock, so other threads can enqueue meanwhile and this loop
            // picks their entries up; a nested drainQueue from a listener returns at once.
            onCompleteListener.onComplete(task)
        }
    }

    constructor(owner: StateOwner) {
        this.target = owner
        this.state = StateRegistry()
    }

    constructor(runner: androidx.activity.j_2, callback: ViewCallbackRunner) {
        this.target = Any()
        this.state = ArrayList<Any>()
    }

}
