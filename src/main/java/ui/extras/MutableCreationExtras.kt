/*
 * Creates extras seeded with every entry of another CreationExtras.
 */
package ui.extras

class MutableCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }
}
