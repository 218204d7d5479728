/*
 * Preferences backed by an insertion-ordered map, with an atomic frozen flag that makes set throw
 * once it is raised. A null value removes the key. Any Set is stored as a read-only copy, so later
 * changes to the caller's set do not show through. Equality and hash depend only on the map.
 */
package app.prefs

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

public class MutablePreferences(
    internal val map: LinkedHashMap<Key, Any?>,
    frozen: Boolean
) : Preferences() {
    public constructor(frozen: Boolean) : this(linkedMapOf(), frozen)

    internal val frozen: AtomicBoolean = AtomicBoolean(frozen)
    override fun get(typeKey: Key): Any? {
        return map[typeKey]
    }

    @PublishedApi
    internal fun checkMutable() {
        // Once frozen is true, every set call fails with IllegalStateException.
        if (frozen.get()) {
            error("Do mutate preferences once returned to DataStore.")
        }
    }

    public operator fun set(key: Key, value: Any?) {
        checkMutable()
        when (value) {
            null -> {
                checkMutable()
                map.remove(key)
            }
            is Set<*> -> {
                val copiedSet = Collections.unmodifiableSet(
                    value.toSet()
                )
                map[key] = copiedSet
            }
            else -> {
                map[key] = value
            }
        }
    }

    override fun equals(other: Any?) = map == (other as? MutablePreferences)?.map
    override fun hashCode() = map.hashCode()
    override fun toString() = map.entries
        .joinToString(",\n", "{\n", "\n}") {
            "${it.key} : ${it.value}"
        }
}
