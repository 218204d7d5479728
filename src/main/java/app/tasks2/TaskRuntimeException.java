package app.tasks2;

/**
 * RuntimeException wrapping the given cause.
 */
public final class TaskRuntimeException extends RuntimeException
{
    /**
     * Unchecked wrapper, so a checked cause can escape methods that do not declare it.
     */
    public TaskRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
