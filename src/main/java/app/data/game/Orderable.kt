/*
 * Gives ordered items one integer key that implementations compare by.
 */
package app.data.game

/** Something kept in a user-defined order: folders, games, uploaded symbols. */
interface Orderable : Comparable<Orderable> {
    val order: Int
}
