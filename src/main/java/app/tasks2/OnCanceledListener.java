package app.tasks2;

/**
 * A listener for a task that was canceled. Can handle only a canceled event
 */
public interface OnCanceledListener
{
    /**
     * Takes no arguments, since a canceled task has neither a result nor an exception.
     */
    void onCanceled();
}
