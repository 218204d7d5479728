package app.tasks2;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;
import app.storage.FlagDataSource;
import app.util.MainLooperHandler;

import java.util.concurrent.Executor;

/**
 * Executor whose dispatch target depends on the mode: a main-thread handler, a handler taken from
 * a data source, or a wrapped executor.
 */
public final class DispatchingExecutor implements Executor
{
    public final Object target;
    public final int mode;

    /** Provides an executor which executes all commands on the Main Thread */
    public DispatchingExecutor()
    {
        mode = 0;

        // Bound to the main looper, so posted commands run on the main thread.
        target = new MainLooperHandler(Looper.getMainLooper(), (byte) 0);
    }

    /**
     * Provides an executor over the given target: mode 0 expects a MainLooperHandler,
     * mode 1 a FlagDataSource, any other mode an Executor
     */
    public DispatchingExecutor(Object obj, int code)
    {
        // A target whose type does not match the mode fails with a ClassCastException only when
        // execute is first called, not here.
        mode = code;

        target = obj;
    }

    @Override
    public final void execute(Runnable command)
    {
        switch (mode)
        {
            case 0:
                ((MainLooperHandler)target).post(command);
                break;
            case 1:
                ((Handler)((FlagDataSource)target).secondary).post(command);
                break;
            default:
                ((Executor)target).execute(new DispatchRunnable(command, 15));
        }
    }
}
