/*
 * Parsing goes through FlagValueResolver.darkModeFromKey, so an unknown key is handled there.
 * Since the loading screen maps ordinals, reordering the constants would change the night mode
 * chosen.
 */
package darkmode

import flags.model.FlagValueResolver

/**
 * The player's dark-mode setting; the key is the value stored in the database. The loading screen
 * maps the ordinal to the night mode: 0 dark, 1 light, 2 as the system.
 */
enum class CodecTable(@JvmField val key: String) {
    ENABLED("yes"),
    DISABLED("no"),
    AUTO("auto");

    companion object {
        @JvmStatic
        fun fromKey(key: String): CodecTable = FlagValueResolver.darkModeFromKey(key)
    }
}
