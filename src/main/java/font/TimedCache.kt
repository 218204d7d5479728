/*
 * Keeps values and their last-used times in two maps under the same keys; callers write both, and
 * trim picks keys from lastUsed alone.
 */
package font

import app.data.game.ClockMark

/**
 * A drawing cache whose entries carry the time they were last used, so that old ones can be
 * dropped when memory runs low. Callers lock on the cache while they read or write it.
 */
class TimedCache<K, V>(initialCapacity: Int) {
    @JvmField val entries = LinkedHashMap<K, V>(initialCapacity)
    @JvmField val lastUsed = LinkedHashMap<K, ClockMark>(initialCapacity)

    /** Removes the entries last used before [cutoff], or all of them when it is null; returns how many values went. */
    fun trim(cutoff: ClockMark?): Int {
        // A key with no last-used time is never trimmed, and a removed null value is not counted.
        val old = lastUsed.filterValues { cutoff == null || it.isBefore(cutoff) }.keys
        lastUsed.keys.removeAll(old)
        return old.count { entries.remove(it) != null }
    }
}
