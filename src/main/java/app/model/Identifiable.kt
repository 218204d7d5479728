/*
 * Gives values a shared key typed as Number, so Int or Long ids both fit.
 */
package app.model

/** Something with a numeric id: the design values, maps and territories. */
interface Identifiable {
    val id: Number
}
