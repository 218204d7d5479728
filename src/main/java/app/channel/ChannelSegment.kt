/*
 * Keeps each slot's element and state side by side in one atomic array and clears slots through g.
 * State changes go through compare-and-set in a retry loop, so a state changed concurrently is
 * read again rather than overwritten.
 */
package app.channel

import N3.l0_2
import S3.t_2
import store.update.Alignment2
import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment(id: Long, prevSegment: ChannelSegment?, val q: a_2?, pointers: Int) : t_2(id, prevSegment, pointers) {

    // Two entries per slot: the element at i * 2, the state at i * 2 + 1
    val r = AtomicReferenceArray<Any?>(b * 2)

    override fun f(): Int = b

    /**
     * An index at or above b names slot index minus b with isRight set; with b = 32, slotIndex 35
     * means slot 3 with isRight true.
     */
    override fun g(slotIndex: Int, context: w3.i_2) {
        var index = slotIndex
        val isRight = index >= b

        if (isRight) index -= b

        r[index * 2]

        while (true) {
            val state = k(index)

            when {
                state is l0_2 || state is i_2 -> {
                    // On success the element is dropped and l runs; a failed swap repeats the loop
                    // with the newly read state.
                    if (j(index, state, if (isRight) j else k)) {
                        m(index, null)
                        l(index, !isRight)
                        if (isRight) checkNotNull(q)
                        return
                    }
                }
                state === j || state === k -> {
                    m(index, null)
                    if (isRight) checkNotNull(q)
                    return
                }
                state === f || state === g -> continue
                state === i || state === d || state === l -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun m(i: Int, element: Alignment2?) = r.lazySet(i * 2, element)

    fun j(i: Int, expect: Any?, update: Any?) = r.compareAndSet(i * 2 + 1, expect, update)

    fun n(i: Int, value: Any?) = r.set(i * 2 + 1, value)

    fun k(i: Int) = r[i * 2 + 1]

    fun l(index: Int, isReceiver: Boolean) {
        if (isReceiver) {
            checkNotNull(q)
            q.q(o * b + index)
        }

        h()
    }
}
