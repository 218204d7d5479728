/*
 * Describes one map read from XML by Simple XML, with its Territory pages in a list. Only the
 * annotated fields come from XML; name and gender carry no annotation. Equality and hashing use
 * id, name, gender, alias and mapSet but not pages.
 */
package app.world

import app.model.Identifiable
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "h")
class ItemAttributes : Identifiable, FlagInfo {

    @field:Element(name = "b")
    override var id : Long = 0
        private set
    override var name : String = ""
    override var gender : Gender = Gender.NONE

    @field:Element(name = "e")
    var alias : String = ""
        private set

    @field:Element(name = "o")
    var mapSet : MapSet = MapSet.UNDEFINED
        private set

    @field:ElementList(name = "w")
    var pages : MutableList<Territory> = ArrayList()
        private set

    /**
     * @return all pages of this map, sorted by their position
     */
    fun getSortedPages() : List<Territory> = this.pages
        .sortedBy(Territory::position)

    /**
     * Linear scan that returns the first page with the id, or null when none matches.
     */
    fun findPage(id: Long) : Territory? {
        this.pages.forEach { page ->
            if (page.id == id) {
                return page
            }
        }

        return null
    }

    /**
     * Falls back to alias when name is blank; a blank name, alias North and id 7 give North (7),
     * and id 0 drops the suffix.
     */
    override fun toString(): String {
        return if (this.name.isNotBlank()) {
            this.name
        } else {
            this.alias
        } + if (this.id != 0L) " ($id)" else ""
    }

    /**
     * Pages are left out, which lets Territory.equals compare its map without recursing back into
     * the pages.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemAttributes) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.gender != other.gender) return false
        if (this.alias != other.alias) return false
        if (this.mapSet != other.mapSet) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()

        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.gender.hashCode()
        result = 31 * result + this.alias.hashCode()
        result = 31 * result + this.mapSet.hashCode()

        return result
    }
}
