package app.tasks2;

/**
 * Exception thrown for a task in an invalid state.
 */
public final class TaskStateException extends IllegalStateException
{
    /**
     * Not read by either constructor shown here; both leave the code choice to callers.
     */
    public static final int defaultCode = 0;

    public TaskStateException(String detailMessage, Exception cause)
    {
        super(detailMessage, cause);
    }

    public TaskStateException(String detailMessage)
    {
        super(detailMessage);
    }
}
