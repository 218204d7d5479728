/*
 * Root of the XML document, holding the maps as an inline list plus a locale that is not mapped
 * from XML. Lookups filter the maps by set or scan them by id.
 */
package app.world

import java.text.Collator
import java.util.Locale
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root
class World {

    @field:ElementList(inline = true)
    var maps : MutableList<ItemAttributes> = ArrayList()
        private set

    var locale : Locale = Locale.getDefault()

    /**
     * Compares names with Collator.getInstance(), which uses the JVM default locale, so accents
     * and case sort by that locale's rules.
     */
    fun getSortedMapsBySet(mapSet : MapSet) : List<ItemAttributes>
        = this.maps
            .filter { it.mapSet == mapSet }
            .sortedWith(compareBy(Collator.getInstance()) { it.name })

    /**
     * Returns the first map with the id, or null.
     */
    fun findMap(id : Long): ItemAttributes? {
        this.maps.forEach { map ->
            if (map.id == id) {
                return map
            }
        }

        return null
    }

    fun hasMaps() : Boolean
        = this.maps.isNotEmpty()

    /**
     * All territories of the maps of the given set, in map order.
     */
    fun territoriesFor(mapSet : MapSet) : List<Territory>
        = this.maps.filter { it.mapSet == mapSet }.flatMap { it.pages }

    /**
     * Two worlds with the same maps but different locales are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is World) return false

        if (this.maps != other.maps) return false
        if (this.locale != other.locale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.maps.hashCode()

        result = 31 * result + this.locale.hashCode()

        return result
    }

    override fun toString(): String = "World(maps=${this.maps}, locale=${this.locale})"
}
