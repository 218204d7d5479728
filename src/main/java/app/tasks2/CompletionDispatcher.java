package app.tasks2;

import com.google.android.gms.internal.measurement.s2_2;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.Executor;

/**
 * {@link OnCompleteListener invoked} with a {@link Task} upon its completion, which hands the task
 * to its executor for the callback chosen by the constructor, depending on the task's outcome.
 */
public final class CompletionDispatcher
    implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final Executor executor;
    /**
     * Holds whichever callback type the chosen constructor received. The onSuccess, onFailure and
     * onCanceled methods cast it to TaskCompletionSource, so only the continuation constructor
     * stores a matching type.
     */
    public final Object target;
    public final Object lock;
    /**
     * Mode values are 0 canceled, 1 result callback, 2 failure, 3 success and 4 continuation.
     */
    public final int mode;

    /**
     * Creates a dispatcher which triggers the provided result callback upon completion.
     *
     * @param exec executor on which the callback will be invoked
     * @param trg callback which will be triggered upon completion of a task
     */
    public CompletionDispatcher(Executor exec, ResultCallback trg)
    {
        lock = new Object();
        mode = 1;

        executor = exec;
        target = trg;
    }

    /**
     * Creates a dispatcher which triggers the provided success listener upon successful completion.
     *
     * @param exec executor on which the callback will be invoked
     * @param trg success listener which will be triggered upon successful completion of a task
     */
    public CompletionDispatcher(Executor exec, OnSuccessListener trg)
    {
        lock = new Object();
        mode = 3;

        executor = exec;
        target = trg;
    }

    /**
     * Creates a dispatcher which triggers the provided failure listener upon a failed completion.
     *
     * @param exec executor on which the callback will be invoked
     * @param trg failure listener which will be triggered upon a failed completion of a task
     */
    public CompletionDispatcher(Executor exec, OnFailureListener trg)
    {
        lock = new Object();
        mode = 2;

        executor = exec;
        target = trg;
    }

    /**
     * Creates a dispatcher which triggers the provided canceled listener upon a canceled completion.
     *
     * @param exec executor on which the callback will be invoked
     * @param trg canceled listener which will be triggered upon a canceled completion of a task
     */
    public CompletionDispatcher(Executor exec, OnCanceledListener trg)
    {
        lock = new Object();
        mode = 0;

        executor = exec;
        target = trg;
    }

    /**
     * Creates a dispatcher which on completion passes the task to the {@link Continuation}
     * and forwards the outcome to the target {@link TaskCompletionSource}
     *
     * @param exec executor on which the callback will be invoked
     * @param cont continuation which will evaluate the completed Task
     * @param trg task completion source to set result to
     */
    public CompletionDispatcher(Executor exec, Continuation cont, TaskCompletionSource trg)
    {
        mode = 4;

        executor = exec;
        // In continuation mode the continuation itself serves as the lock object.
        lock = cont;
        target = trg;
    }

    /**
     * Dispatches whatever the outcome of the task.
     */
    private void dispatchResult(Task task)
    {
        // briefly acquires the lock before dispatching
        synchronized (lock)
        {
        }
        executor.execute(new s2_2(this, task, 12, false));
    }

    private void dispatchWhenFailed(Task task)
    {
        // A task that is neither successful nor canceled is taken as failed. The cast requires
        // every task passed here to be a TaskCompletionSource.
        if (task.isSuccessful() || ((TaskCompletionSource)task).canceled)
        {
            return;
        }
        // briefly acquires the lock before dispatching
        synchronized (lock)
        {
        }
        executor.execute(new s2_2(this, task, 13, false));
    }

    private void dispatchWhenSuccessful(Task task)
    {
        // Canceled and failed tasks are both ignored here.
        if (!task.isSuccessful())
        {
            return;
        }
        // briefly acquires the lock before dispatching
        synchronized (lock)
        {
        }
        executor.execute(new s2_2(this, task, 14, false));
    }

    @Override
    public final void onComplete(Task task)
    {
        switch (mode)
        {
            case 0: // canceled
                // The cast assumes the completed task is a TaskCompletionSource.
                if (((TaskCompletionSource)task).canceled)
                {
                    // briefly acquires the lock before dispatching
                    synchronized (lock)
                    {
                    }
                    executor.execute(new DispatchRunnable(this, 4));
                }
                return;
            case 1: // result callback
                dispatchResult(task);
                return;
            case 2: // failure
                dispatchWhenFailed(task);
                return;
            case 3: // success
                dispatchWhenSuccessful(task);
                return;
            default: // continuation
                // The continuation is dispatched for every outcome, including failure and
                // cancellation.
                executor.execute(new s2_2(this, task, 15, false));
        }
    }

    @Override
    public void onCanceled()
    {
        ((TaskCompletionSource)target).setCanceled();
    }

    @Override
    public void onSuccess(Object result)
    {
        ((TaskCompletionSource)target).setResult(result);
    }

    @Override
    public void onFailure(Exception exception)
    {
        ((TaskCompletionSource)target).setException(exception);
    }
}
