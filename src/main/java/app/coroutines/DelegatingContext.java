/*
 * Wraps an execution context together with a throwable, forwarding every context operation
 * (lookup, key removal, combining, folding) unchanged to the wrapped context and returning its
 * result. The throwable is only stored in a public field.
 */
package app.coroutines;

import decoration.DecorationSpec;

public final class DelegatingContext implements runtime.ExecutionContext {

    public final runtime.ExecutionContext context;
    /**
     * No method here reads this field.
     */
    public final Throwable exception;

    public DelegatingContext(Throwable exception, runtime.ExecutionContext context) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final runtime.CoroutineElement get(runtime.ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final runtime.ExecutionContext minusKey(runtime.ContextKey key) {
        return this.context.minusKey(key);
    }

    @Override
    public final runtime.ExecutionContext plus(runtime.ExecutionContext context) {
        return this.context.plus(context);
    }

    @Override
    public final Object fold(Object initial, DecorationSpec operation) {
        return this.context.fold(initial, operation);
    }
}
