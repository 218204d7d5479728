package app.ui.control

/**
 * A control whose property changes show at once while [autoUpdateControl] is on; with it off the
 * caller refreshes it with [refreshUi] once all values are set.
 */
interface AutoUpdatable {
    var autoUpdateControl: Boolean

    fun refreshUi()
}
