/*
 * currentRandom returns whatever the random holder's get yields, cast to Random.
 */
package app.random.holder

import app.util.ViewLookup
import java.util.Random

class PerThreadRandom : RandomProvider() {

    val random = ViewLookup(1)

    override fun currentRandom(): Random {
        return random.get() as Random
    }
}
