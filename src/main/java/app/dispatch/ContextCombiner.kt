/*
 * Folds coroutine context elements in one of three modes chosen by kind, with one shared instance
 * per mode in the companion; each call takes the running accumulator and one element and returns
 * the next accumulator.
 */
package app.dispatch

import callbacks.SymbolDeleteCallback
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Fold operations over context elements, selected by [kind].
 */
class ContextCombiner(@JvmField val kind: Int) : Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {
    companion object {
        @JvmField
        val countFold = ContextCombiner(0)
        @JvmField
        val elementFinder = ContextCombiner(1)
        @JvmField
        val lastKeeper = ContextCombiner(2)
    }

    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        when(kind) {
            0 -> {
                // Only SymbolDeleteCallback elements change the accumulator; a non-Int accumulator
                // counts as 1, so a fold started from null gives 2 after the first match, and an
                // accumulator of 0 is replaced by the element itself.
                if (element is SymbolDeleteCallback<*>) {
                    val count = acc as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                return acc
            }
            1 -> {
                // Keeps the first SymbolDeleteCallback seen: a non-null accumulator is returned
                // unchanged, otherwise the element is taken if it is one, else null.
                return acc as SymbolDeleteCallback<*>? ?: (element as? SymbolDeleteCallback<*>)
            }
            else -> {
                return acc as DismissListener
            }
        }
    }
}
