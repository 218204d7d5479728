package app.tasks2;

import java.util.concurrent.ExecutionException;

/**
 * OnSuccessListener, OnFailureListener and OnCanceledListener
 * which wait for multiple Tasks to finish before evaluating its own result
 */
public final class TaskCombiner implements OnSuccessListener, OnFailureListener, OnCanceledListener
{
    /** Total number of tasks to wait for */
    public final int expectedCount;
    public final TaskCompletionSource resultSource;

    /** Synchronizing lock */
    public final Object lock = new Object();

    /**
     * These counters, the last failure and the canceled flag are guarded by the lock.
     */
    public int successCount;
    public int failureCount;
    public int cancelCount;

    public Exception lastFailure;
    public boolean canceled;

    public TaskCombiner(int expectedCount, TaskCompletionSource resultSource)
    {
        this.expectedCount = expectedCount;
        this.resultSource = resultSource;
    }

    /**
     * Must be called with the lock held; every caller shown does so.
     */
    public final void checkCompletion()
    {
        // all tasks are completed
        if (successCount + failureCount + cancelCount != expectedCount)
        {
            return;
        }
        // at least one task failed?
        if (lastFailure != null)
        {
            // Only the most recent failure is kept as the cause; earlier exceptions are
            // overwritten.
            Exception e = new ExecutionException(failureCount + " out of " + expectedCount +
                                                         " underlying tasks failed", lastFailure);
            resultSource.setException(e);
        }
        else if (canceled) // at least one task was canceled?
        {
            resultSource.setCanceled();
        }
        else
        {
            // The combined result carries no value; the individual results are not collected.
            resultSource.setResult(null);
        }
    }

    /**
     * Counts a canceled task and checks whether all tasks are done.
     */
    @Override
    public final void onCanceled()
    {
        synchronized (lock)
        {
            cancelCount++;
            canceled = true;
            checkCompletion();
        }
    }

    /**
     * Counts a failed task, keeps its exception and checks whether all tasks are done.
     */
    @Override
    public final void onFailure(Exception exception)
    {
        synchronized (lock)
        {
            failureCount++;
            lastFailure = exception;
            checkCompletion();
        }
    }

    /**
     * Counts a successful task and checks whether all tasks are done.
     */
    @Override
    public final void onSuccess(Object result)
    {
        synchronized (lock)
        {
            successCount++;
            checkCompletion();
        }
    }
}
