/*
 * On completion, the listener hands the executor an s2_2 runnable carrying itself and the task,
 * with selector 10 for mode 0 and 11 for any other mode. The success, failure and cancel callbacks
 * each copy that outcome onto target.
 */
package app.tasks2;

import com.google.android.gms.internal.measurement.s2_2;

import java.util.concurrent.Executor;

/**
 * {@link OnCompleteListener} which hands a completed {@link Task} to its executor and
 * forwards success, failure and cancellation to a {@link TaskCompletionSource}.
 */
public final class ForwardingCompletionListener implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final Executor executor;
    public final Observer observer;
    public final TaskCompletionSource target;
    public final int mode;

    public ForwardingCompletionListener(Executor exec, Observer obs, TaskCompletionSource trg, int code)
    {
        mode = code;

        executor = exec;
        observer = obs;
        target = trg;
    }

    @Override
    public final void onComplete(Task task)
    {
        // Only 0 is tested, so every nonzero mode takes the second branch.
        switch (mode)
        {
            case 0:
                executor.execute(new s2_2(this, task, 10, false));
                break;
            default:
                executor.execute(new s2_2(this, task, 11, false));
                break;
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        // Stores the result on target, which completes that task successfully.
        target.setResult(result);
    }

    @Override
    public void onFailure(Exception exception)
    {
        target.setException(exception);
    }

    @Override
    public void onCanceled()
    {
        target.setCanceled();
    }
}
