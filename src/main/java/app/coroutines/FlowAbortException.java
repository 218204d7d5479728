/*
 * A cancellation exception with a fixed message that carries a collector. It records an empty
 * stack trace, so creating or rethrowing it skips walking the call stack.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * Internal exception that is used to abort a flow.
 */
public final class FlowAbortException extends CancellationException {

    public final transient flow.Collector collector;

    public FlowAbortException(flow.Collector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
