package app.tasks2;

/**
 * Holder for listener for Task complete events
 */
public interface OnCompleteListener
{
    /** Callback for a task's complete event */
    void onComplete(Task task);
}
