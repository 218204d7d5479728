/*
 * Lets callers duplicate a value without knowing its concrete type, so the result of copy must be
 * cast back.
 */
package app.model

/** A value that gives a deep copy of itself. */
interface Copyable {
    fun copy(): Any
}
