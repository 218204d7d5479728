/*
 * Lets a value be labelled in the interface through a string resource id.
 */
package app.model

/** A value shown by name: nameRes is the string resource of its display name. */
interface FontSource {
    val nameRes: Int
}
