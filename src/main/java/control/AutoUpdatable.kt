/*
 * Only declares the contract; each implementer decides what update() redraws and when it reads the
 * flag.
 */
package control

/**
 * A view that redraws itself when its values change while autoUpdateControl is on; with it off
 * the caller sets several values and then calls update() once.
 */
interface AutoUpdatable {
    var autoUpdateControl: Boolean

    fun update()
}
