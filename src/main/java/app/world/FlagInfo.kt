/*
 * Any holder can both read and replace the name and gender.
 */
package app.world

/** A named place of the world: a map or a territory, with the gender of its name. */
interface FlagInfo {
    var name: String
    var gender: Gender
}
