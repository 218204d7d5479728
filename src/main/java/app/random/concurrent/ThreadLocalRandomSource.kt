/*
 * Draws values from the calling thread's ThreadLocalRandom. nextIntInRange returns a value from
 * origin inclusive up to bound exclusive, and throws when origin is not below bound.
 */
package app.random.concurrent

import app.random.holder.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * The [RandomProvider] backed by [ThreadLocalRandom].
 *
 */
class ThreadLocalRandomSource : RandomProvider() {

    override fun nextIntInRange(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun currentRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
