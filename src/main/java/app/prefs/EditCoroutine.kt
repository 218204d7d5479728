package app.prefs

public suspend fun Preferences.edit(
    transform: suspend (Preferences) -> Preferences
): Preferences {
    // The result must be a MutablePreferences or the cast throws; after freezing, set on it fails.
    val mutablePreferences = transform(this)
    // The returned preferences must no longer be changed
    (mutablePreferences as MutablePreferences).frozen.set(true)
    return mutablePreferences
}
