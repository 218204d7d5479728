package app.tasks2;

import java.util.concurrent.Executor;

/**
 * An executor that will execute each task immediately or by creating a new thread.
 */
public final class DirectOrThreadExecutor implements Executor
{
    public final int mode;

    /**
     * A code of 0 runs tasks inline; any other value starts a new thread for each task.
     */
    public DirectOrThreadExecutor(int code)
    {
        mode = code;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        switch (mode)
        {
            case 0:
                // Runs on the caller's thread, so an exception thrown by the runnable reaches the
                // caller of execute.
                runnable.run();
                break;
            default:
                (new Thread(runnable)).start();
        }
    }
}
