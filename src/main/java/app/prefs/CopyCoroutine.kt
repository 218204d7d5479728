/*
 * Copies this instance's entries into a new unfrozen MutablePreferences, runs transform on it, and
 * returns it.
 */
package app.prefs

import java.util.Collections

public suspend fun Preferences.copy(
    transform: suspend (MutablePreferences) -> Unit
): MutablePreferences {
    val mutablePrefs = MutablePreferences(
        map = LinkedHashMap(Collections.unmodifiableMap((this as MutablePreferences).map)),
        frozen = false
    )
    transform(mutablePrefs)
    return mutablePrefs
}
