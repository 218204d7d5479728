/*
 * Lets a caller change many properties of a control and refresh it once: withoutAutoUpdate turns
 * auto-update off, runs the changes, then puts the earlier flag back.
 */
package app.ui.control

/**
 * A control whose property changes show at once while [autoUpdateControl] is on; with it off the
 * caller refreshes it with [refreshUi] once all values are set.
 */
interface AutoUpdatable {
    var autoUpdateControl: Boolean

    fun refreshUi()
}

/** Runs [block] with [control]'s auto-update off, then restores it (which refreshes it if it was on). */
inline fun withoutAutoUpdate(control: AutoUpdatable, block: () -> Unit) {
    val autoUpdate = control.autoUpdateControl
    control.autoUpdateControl = false
    try {
        block()
    } finally {
        // The finally block restores the flag even when block throws.
        control.autoUpdateControl = autoUpdate
    }
}
