// Library code that stood in FlagRecordRepository.java: kotlinx.coroutines' unlimited channel send
// with its consumer start (DataStore's SimpleActor.offer) and a datatransport dependency provider,
// built through the extra constructors, that the build had merged into the app's previous flags
// DAO. Nothing in the app calls them; this file is left out of the build (see README.md).
package app.storage;

import N3.Q_2;
import N3.a0_2;
import N3.l0_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Four untyped slots whose meaning depends on the constructor. The provider form stores four
 * providers that get resolves. The channel form stores a scope, a consumer, an unbounded channel
 * and a pending counter, which send uses.
 */
public final class FlagRecordRepositoryLibraryCopies implements f1.b_2 {
    /**
     * Holds the scope passed to N3.v_2.h in send, or the executor provider resolved by get.
     */
    public final Object first;
    /**
     * Holds the consumer in the channel form or the config provider in the provider form; send
     * never reads it.
     */
    public final Object second;
    /**
     * Holds the channel that send casts to P3.a_2, or the StorageBridge that get casts. Calling a
     * method on an instance from the other constructor fails with ClassCastException.
     */
    public final Object third;
    /**
     * Holds the AtomicInteger pending count in the channel form, or the storage provider in the
     * provider form.
     */
    public final Object fourth;

    // Queues the message on the unlimited channel without suspending and starts the consumer when it was idle.
    public final void send(V.m_2 message) {
        try {
            // This cast needs an instance built by the three-argument constructor; any other
            // instance throws here, and the catch below rethrows it.
            P3.a_2 channel = (P3.a_2) this.third;
            AtomicLongFieldUpdater senders = P3.a_2.b;
            // The state is read once only to decide whether the claim loop runs at all; each pass
            // of the loop reads it again through getAndIncrement.
            long state = senders.get(channel);
            // Masking with the low 60 bits strips the top flag bits from the sender counter; the
            // top 4 bits carry channel state and are preserved in the compare-and-set further
            // down.
            boolean shouldSuspend = channel.i(state, false) ? false : !channel.a(state & 0xfffffffffffffffL);
            // failure is assigned only after the claim loop is skipped or left by its plain break.
            // It is then turned into IllegalStateException("Check failed.").
            P3.e_2 failure = P3.f_2.a;
            Object result;
            sending: {
                if (!shouldSuspend) {
                    // waiter is the constant P3.c_2.j. It decides outcome 3 when it is null, and
                    // whether a registration happens for outcome 2.
                    S3.v_2 waiter = P3.c_2.j;
                    // The walk starts from the channel's current send segment and keeps the last
                    // segment it held between passes.
                    P3.g segment = (P3.g) P3.a_2.f.get(channel);
                    // Each pass claims one index. It either leaves through break sending with a
                    // result or starts the next pass with continue.
                    while (true) {
                        // Each attempt claims a new cell by incrementing the sender counter, so a
                        // retry never reuses the previous index.
                        long counter = senders.getAndIncrement(channel);
                        long senderIndex = counter & 0xfffffffffffffffL;
                        // closed is taken from the counter value this pass claimed, so each claim
                        // sees the close state as of its own index.
                        boolean closed = channel.i(counter, false);
                        int segmentSize = P3.c_2.b;
                        long segmentSizeLong = segmentSize;
                        // The global index is split into a segment number and a slot inside it,
                        // for example index 70 with segment size 32 gives segment 2, cell 6.
                        long segmentId = senderIndex / segmentSizeLong;
                        int cellIndex = (int) (senderIndex % segmentSizeLong);
                        // When the held segment already has the wanted id, the lookup and pointer
                        // move below are skipped.
                        if (segment.o != segmentId) {
                            AtomicLongFieldUpdater receivers = P3.a_2.c;
                            AtomicReferenceFieldUpdater sendSegment = P3.a_2.f;
                            P3.g sentinelSegment = P3.c_2.a;
                            P3.b_2 createSegment = P3.b_2.m;
                            Object found;
                            // This looks up or creates segment segmentId starting from the held
                            // segment, then tries to move the shared pointer to it. When
                            // target.i() is false, the lookup starts over.
                            findSegment: while (true) {
                                found = S3.a_2.a(segment, segmentId, createSegment);
                                // When S3.a_2.d(found) is true, the pointer is not touched and the
                                // else branch further down handles found.
                                if (S3.a_2.d(found)) {
                                    break;
                                }
                                S3.t_2 target = S3.a_2.b(found);
                                moveHead: while (true) {
                                    S3.t_2 current = (S3.t_2) sendSegment.get(channel);
                                    // The shared send-segment pointer only moves forward; when
                                    // another thread already advanced it past the target, nothing
                                    // is changed.
                                    if (current.o >= target.o) {
                                        break;
                                    }
                                    if (!target.i()) {
                                        continue findSegment;
                                    }
                                    // The compare-and-set is retried only while the pointer still
                                    // equals current. Once another thread replaced it, the
                                    // moveHead pass rereads the pointer.
                                    do {
                                        if (sendSegment.compareAndSet(channel, current, target)) {
                                            // After a successful swap, the segment left behind is
                                            // passed to d() only when its e() is true.
                                            if (current.e()) {
                                                current.d();
                                            }
                                            break moveHead;
                                        }
                                    } while (sendSegment.get(channel) == current);
                                    // This runs when the pointer changed under this thread: target
                                    // may be passed to d() before moveHead rereads the pointer.
                                    if (target.e()) {
                                        target.d();
                                    }
                                }
                                break;
                            }
                            P3.g oldSegment;
                            if (!S3.a_2.d(found)) {
                                P3.g newSegment = (P3.g) S3.a_2.b(found);
                                long newId = newSegment.o;
                                // A returned segment with a higher id means the wanted one was
                                // already removed, so the counter is raised to that segment's
                                // first index and the claim is retried there.
                                if (newId <= segmentId) {
                                    // With an equal id, the found segment becomes the one that
                                    // holds this cell, and the claim goes on to the cell below.
                                    oldSegment = segment;
                                    segment = newSegment;
                                } else {
                                    // For example, newId 3 with segment size 32 gives firstIndex
                                    // 96.
                                    long firstIndex = newId * P3.c_2.b;
                                    AtomicLongFieldUpdater sendersUpdater = P3.a_2.b;
                                    while (true) {
                                        long currentState = sendersUpdater.get(channel);
                                        long currentSenders = currentState & 0xfffffffffffffffL;
                                        // When the counter has already reached firstIndex, no
                                        // compare-and-set is tried, and the pass ends with segment
                                        // null.
                                        if (currentSenders >= firstIndex) {
                                            oldSegment = segment;
                                            break;
                                        }
                                        oldSegment = segment;
                                        // Rebuilding the state keeps the top 4 flag bits and
                                        // replaces only the counter part with its current value,
                                        // leaving the flags untouched.
                                        if (P3.a_2.b.compareAndSet(channel, currentState, ((long) (int) (currentState >> 60) << 60) + currentSenders)) {
                                            break;
                                        }
                                        segment = oldSegment;
                                    }
                                    // This compares the first index of the found segment with the
                                    // receivers counter. Only a segment that receivers have
                                    // already passed gets newSegment.a().
                                    if (newId * P3.c_2.b < receivers.get(channel)) {
                                        newSegment.a();
                                    }
                                    // A null segment sends this pass to the check below, which
                                    // either ends on close or retries from oldSegment.
                                    segment = null;
                                }
                            } else {
                                // This branch runs when S3.a_2.d(found) was true. channel.c() is
                                // called, then the held segment gets the same receivers comparison
                                // as above.
                                channel.c();
                                if (segment.o * P3.c_2.b < receivers.get(channel)) {
                                    segment.a();
                                    oldSegment = segment;
                                    segment = null;
                                } else {
                                    oldSegment = segment;
                                    segment = null;
                                }
                            }
                            // A null segment means the cell could not be claimed; a closed channel
                            // ends with the close result, otherwise the loop tries the next index.
                            if (segment == null) {
                                if (closed) {
                                    Throwable cause = channel.f();
                                    result = new P3.d(cause);
                                    break sending;
                                }
                                // Restoring the last held segment makes the next pass start its
                                // lookup there instead of from the shared pointer.
                                segment = oldSegment;
                                continue;
                            }
                        }
                        // segment.m is called with the message before any outcome is chosen. The
                        // l0_2 branch later calls segment.m(cellIndex, null) again on the same
                        // cell.
                        segment.m(cellIndex, message);
                        // The dispatch below reads the codes like this: 0 and 1 succeed, 2
                        // succeeds after registration or reports close, 3 throws, 4 reports close,
                        // and 5 or any other code retries.
                        int outcome;
                        if (closed) {
                            outcome = channel.p(segment, cellIndex, message, senderIndex, waiter, closed);
                        } else {
                            // The cell state picks the branch. For example, a null state where
                            // channel.a(senderIndex) is true and segment.j succeeds gives outcome
                            // 1.
                            Object cellState = segment.k(cellIndex);
                            if (cellState == null) {
                                if (channel.a(senderIndex)) {
                                    if (segment.j(cellIndex, null, P3.c_2.d)) {
                                        outcome = 1;
                                    } else {
                                        outcome = channel.p(segment, cellIndex, message, senderIndex, waiter, closed);
                                    }
                                } else if (waiter == null) {
                                    // Outcome 3 is chosen only when waiter is null, and that value
                                    // ends in the IllegalStateException below.
                                    outcome = 3;
                                } else if (segment.j(cellIndex, null, waiter)) {
                                    outcome = 2;
                                } else {
                                    outcome = channel.p(segment, cellIndex, message, senderIndex, waiter, closed);
                                }
                            } else if (cellState instanceof l0_2) {
                                segment.m(cellIndex, null);
                                if (channel.m(cellState, message)) {
                                    segment.n(cellIndex, P3.c_2.i);
                                    outcome = 0;
                                } else {
                                    S3.v_2 interrupted = P3.c_2.k;
                                    // If the receiver could not be resumed the cell is marked
                                    // interrupted once; the loop then retries on the next index.
                                    if (segment.r.getAndSet(cellIndex * 2 + 1, interrupted) != interrupted) {
                                        segment.l(cellIndex, true);
                                    }
                                    outcome = 5;
                                }
                            } else {
                                outcome = channel.p(segment, cellIndex, message, senderIndex, waiter, closed);
                            }
                        }
                        // Success value: a result that is neither a P3.d nor a P3.e_2 reaches the
                        // consumer start.
                        s3.h_2 unit = s3.h_2.a;
                        if (outcome != 0) {
                            if (outcome != 1) {
                                if (outcome != 2) {
                                    if (outcome == 3) {
                                        // With no waiter object in this path, a result asking to
                                        // suspend cannot be honoured, so it is treated as
                                        // impossible.
                                        throw new IllegalStateException("unexpected");
                                    }
                                    if (outcome != 4) {
                                        if (outcome == 5) {
                                            // Outcome 5 calls segment.a() before retrying; codes
                                            // above 5 retry without that call.
                                            segment.a();
                                        }
                                        continue;
                                    }
                                    // A failed cell that receivers have already passed is cleaned
                                    // up before the close cause is reported.
                                    if (senderIndex < P3.a_2.c.get(channel)) {
                                        segment.a();
                                    }
                                    Throwable cause = channel.f();
                                    result = new P3.d(cause);
                                    break sending;
                                }
                                // Outcome 2 on a channel that was closed at claim time calls
                                // segment.h() and reports the close cause.
                                if (closed) {
                                    segment.h();
                                    Throwable cause = channel.f();
                                    result = new P3.d(cause);
                                    break sending;
                                }
                                l0_2 waiterObject;
                                // When waiter is an l0_2, it is registered at cellIndex +
                                // segmentSize. For example, cell 6 with segment size 32 passes 38.
                                if ((Object) waiter instanceof l0_2) {
                                    waiterObject = (l0_2) (Object) waiter;
                                } else {
                                    waiterObject = null;
                                }
                                if (waiterObject != null) {
                                    waiterObject.a(segment, cellIndex + segmentSize);
                                }
                                segment.h();
                                // This break leaves the claim loop, not the sending block. Control
                                // therefore reaches the failure assignment below, and send throws
                                // the Check failed exception.
                                break;
                            }
                        } else {
                            // Outcome 0 calls segment.a() before reporting success; outcome 1
                            // reports success without it.
                            segment.a();
                        }
                        result = unit;
                        break sending;
                    }
                }
                // Reached only when the channel reported it could not accept without suspending
                // from the start.
                result = failure;
            }
            if (result instanceof P3.d) {
                // Field a of the P3.d result carries the close cause, which may be null.
                Throwable cause = ((P3.d) result).a;
                // A close with no cause is reported as a normal close; otherwise the original
                // cause is rethrown.
                throw cause == null ? new M1.c_2("Channel was closed normally") : cause;
            }
            if (result instanceof P3.e_2) {
                throw new IllegalStateException("Check failed.");
            }
            // Only the send that moves the pending count from zero starts a consumer coroutine, so
            // one consumer runs at a time; others just enqueue.
            if (((AtomicInteger) this.fourth).getAndIncrement() == 0) {
                N3.v_2.h((N3.u_2) this.first, new V.j_2(this, null));
            }
        } catch (Throwable thrown) {
            // Any checked throwable from the channel passes through unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) ((p3.a_2) this.first).get();
        k1.d config = (k1.d) ((p3.a_2) this.second).get();
        // The third slot goes through StorageBridge.get, not p3.a_2, to match the constructor's
        // parameter type.
        j1.o_2 strategy = (j1.o_2) ((StorageBridge) this.third).get();
        l1.c_2 storage = (l1.c_2) ((p3.a_2) this.fourth).get();
        return new j1.n_2(executor, config, strategy, storage);
    }

    /**
     * The providers are stored unresolved; nothing is fetched from them until get runs.
     */
    public FlagRecordRepositoryLibraryCopies(p3.a_2 executorProvider, p3.a_2 configProvider, StorageBridge strategyProvider, p3.a_2 storageProvider) {
        this.first = executorProvider;
        this.second = configProvider;
        this.third = strategyProvider;
        this.fourth = storageProvider;
    }

    /**
     * Channel form used by send. The consumer stays in second, and the mapping function is kept
     * only by the completion handler registered below.
     */
    public FlagRecordRepositoryLibraryCopies(N3.u_2 scope, C3.c_2 mappingFunction, V.o_2 consumer) {
        this.first = scope;
        this.second = consumer;
        // Capacity Integer.MAX_VALUE makes the channel effectively unbounded, which is what lets
        // send avoid suspending.
        this.third = new P3.a_2(Integer.MAX_VALUE);
        // The pending count starts at zero, so the first send is the one that launches the
        // consumer.
        this.fourth = new AtomicInteger(0);
        // Without a job in the scope's context no completion handler is registered, so the mapping
        // function is never attached to cancellation.
        Q_2 job = (Q_2) scope.d().c(N3.t_2.n);
        if (job == null) {
            return;
        }
        ((a0_2) job).A(false, true, new K3.n_2(1, mappingFunction, this));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
