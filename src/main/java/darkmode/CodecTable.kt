package darkmode

import flags.model.FlagValueResolver

/** The player's dark-mode setting; the key is the value stored in the database. */
enum class CodecTable(@JvmField val key: String) {
    DISABLED("no"),
    ENABLED("yes"),
    AUTO("auto");

    companion object {
        @JvmStatic
        fun fromKey(key: String): CodecTable = FlagValueResolver.darkModeFromKey(key)
    }
}
