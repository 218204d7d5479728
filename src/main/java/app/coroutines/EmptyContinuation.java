package app.coroutines;

/**
 * Continuation with an empty context that ignores every result.
 */
public final class EmptyContinuation implements runtime.Resumable {

    /**
     * Shared single instance; the class holds no state.
     */
    public static final EmptyContinuation instance = new EmptyContinuation();

    @Override
    public final runtime.ExecutionContext getContext() {
        return runtime.EmptyExecutionContext.instance;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
