package app.build

import android.os.Build
import java.util.Locale

/**
 * Utility class to get information about build releases.
 *
 * @see VersionRegistry
 */
object BuildVersions {

    init {
        // Each registration below is guarded by the same SDK 30 check.
        if (Build.VERSION.SDK_INT >= 30) VersionRegistry.register(30)
        if (Build.VERSION.SDK_INT >= 30) VersionRegistry.register(31)
        if (Build.VERSION.SDK_INT >= 30) VersionRegistry.register(33)
        if (Build.VERSION.SDK_INT >= 30) VersionRegistry.register(1000000)
    }

    /**
     * Checks if the current build version is greater than
     * or equals the given [codename].
     */
    fun isAtLeastCodename(codename: String): Boolean {
        // A release build reports "REL" and never matches; preview codenames are compared
        // case-insensitively as text, not as numbers.
        val codenameBuild = Build.VERSION.CODENAME
        return "REL" != codenameBuild && codenameBuild.uppercase(Locale.ROOT)
            .compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }

    /**
     * Checks if the current build version is at least
     * [Build.VERSION_CODES.S] or `S` codename.
     *
     * @return true if the build version is at least [Build.VERSION_CODES.S],
     * false otherwise.
     */
    fun isAtLeastAndroid12(): Boolean {
        // Level 31 passes outright; on 30 a preview whose codename sorts at or after "S" also
        // counts.
        return if (Build.VERSION.SDK_INT >= 31) {
            true
        } else Build.VERSION.SDK_INT >= 30 && isAtLeastCodename("S")
    }

    /**
     * Checks if the current build version is at least Android 13.
     *
     * @return true if the build version is at least [Build.VERSION_CODES.TIRAMISU],
     * false otherwise.
     */
    fun isAtLeastAndroid13(): Boolean {
        // Level 33 passes outright; on 32 a preview whose codename sorts at or after "TIRAMISU"
        // also counts.
        return if (Build.VERSION.SDK_INT >= 33) {
            true
        } else Build.VERSION.SDK_INT >= 32 && isAtLeastCodename("Tiramisu")
    }
}
