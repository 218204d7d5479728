// Library code that stood in FlagDataSource.java: Gson's unsafe instance allocator
// (UnsafeAllocator) and object constructor, InputContentInfoCompat's content info, AppCompat's
// TwilightManager state, a main-thread executor pairing and a datatransport WorkInitializer
// provider, built through the extra constructors, that the build had merged into the app's custom
// flags DAO. Nothing in the app calls them; this file is left out of the build (see README.md).
package app.storage;

import android.content.ClipDescription;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.tasks2.DispatchingExecutor;
import daynight.LocationState;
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
import work.TaskExecutor;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * The three untyped slots hold different things depending on which constructor built the object,
 * and each interface method casts them to the type it expects. A method called on an instance
 * built for a different layout throws ClassCastException. For example, an instance built from
 * (Context, LocationManager) holds a Context in first, so getContentUri fails its cast to Uri.
 */
public final class FlagDataSourceLibraryCopies implements Provider, ContentInfoImpl, TaskExecutor, ObjectFactory {
    /**
     * The static instance is not assigned by any constructor here.
     */
    public static FlagDataSource instance;
    /**
     * Its type depends on the constructor: whatever the three-argument form receives, a
     * DispatchingExecutor, a Context, the empty list or an InstanceAllocator.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Stores the three values as given, with no checks. The content-info methods read them as Uri,
     * ClipDescription and Uri. get reads them as an instance provider, an event store provider and
     * an instance provider.
     */
    public FlagDataSourceLibraryCopies(Object first, Object second, Object third) {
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
        // Returns null regardless of the fields.
        return null;
    }

    /**
     * Only valid when first holds a DispatchingExecutor, as set by the ExecutorService
     * constructor.
     */
    public void execute(Runnable runnable) {
        ((DispatchingExecutor) this.first).execute(runnable);
    }

    /**
     * Each provider is asked once per call, in the order first, second, third. Every call builds a
     * new WorkInitializer from what the providers return at that moment.
     */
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
            // The allocator comes from first and the class to instantiate from second; third is
            // used only for the error message.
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
    public FlagDataSourceLibraryCopies(ExecutorService executorService) {
        // The fields are assigned second, third, first. The MainThreadExecutor receives this
        // before first has been set.
        this.second = new Handler(Looper.getMainLooper());
        this.third = new MainThreadExecutor(this, 1);
        this.first = new DispatchingExecutor(executorService);
    }

    /**
     * First holds the context and second the location manager; third starts as a fresh
     * LocationState.
     */
    public FlagDataSourceLibraryCopies(Context context, LocationManager locationManager) {
        // A fresh LocationState is made per instance and is never shared between instances.
        this.third = new LocationState();
        this.first = context;
        this.second = locationManager;
    }

    public FlagDataSourceLibraryCopies() {
        // Both fields share the same immutable empty list; third stays null.
        this.second = this.first = Collections.EMPTY_LIST;
    }

    // Uses the first instance allocator the runtime supports.
    public FlagDataSourceLibraryCopies(Class cls, Type type) {
        // Three reflective routes are tried in turn. Each catch swallows its exception and moves
        // to the next route, so the first route that completes decides the allocator.
        InstanceAllocator allocator;
        this.second = cls;
        this.third = type;
        try {
            // Unsafe.allocateInstance makes an object without running any constructor.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            // get(null) reads the value of the static field theUnsafe, which needs the
            // setAccessible call above.
            Object unsafe = declaredField.get(null);
            allocator = new UnsafeInstanceAllocator(unsafeClass.getMethod("allocateInstance", Class.class), unsafe);
        } catch (Exception unused) {
            try {
                // A null receiver is passed to invoke below, so this lookup only works if
                // getConstructorId is static.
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
                    // Unlike the two routes above, this allocator holds only the method and no
                    // extra value.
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
