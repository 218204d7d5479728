/*
 * Preference key whose equality, hash and string form all come from its name alone.
 */
package app.prefs

public class Key(public val name: String) {
    override fun equals(other: Any?): Boolean {
        if (other !is Key) return false
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString() = name
}
