package app.tasks2;

/**
 * Utility class holding common Executor instances.
 */
public abstract class TaskExecutors
{
    /**
     * An executor that posts each task to the main thread.
     * @see #directExecutor
     */
    public static final DispatchingExecutor mainThreadExecutor = new DispatchingExecutor();

    /**
     * An executor that runs each task immediately on the calling thread.
     * @see #mainThreadExecutor
     */
    public static final DirectOrThreadExecutor directExecutor = new DirectOrThreadExecutor(0);
}
