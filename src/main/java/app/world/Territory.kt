/*
 * Describes one page of a map as read from XML, with its FlagDesign items, lock flag and optional
 * pb id and branch. position, map and parent carry no annotation. Equality and hashing cover every
 * field, including map and parent, so they reach into the owning ItemAttributes and up the parent
 * chain.
 */
package app.world

import app.design.FlagDesign
import app.model.Identifiable
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "i")
class Territory : Identifiable, FlagInfo {

    @field:Element(name = "b")
    override var id: Long = 0
        private set
    override var name : String = ""
    override var gender : Gender = Gender.NONE
    var position : Long = 0
    var map : ItemAttributes? = null

    @field:Element(name = "e")
    var title : String = ""
        private set

    @field:Element(name = "d")
    var description : String = ""
        private set

    @field:ElementList(name = "t")
    var items : MutableList<FlagDesign> = ArrayList()
        private set

    @field:Element(name = "k")
    var isLocked : Boolean = false
        private set

    /**
     * Optional in XML: stays null when the pb element is absent.
     */
    @field:Element(name = "pb", required = false)
    var pbId : Long? = null
        private set

    var parent : Territory? = null

    /**
     * Optional in XML: keeps the empty default when br is absent.
     */
    @field:Element(name = "br", required = false)
    var branch : String = ""
        private set

    /**
     * Uses title when name is blank, then appends the id unless it is 0; title Cave with id 12
     * gives Cave (12).
     */
    override fun toString(): String {
        return if (this.name.isNotBlank()) {
            this.name
        } else {
            this.title
        } + if (this.id != 0L) " ($id)" else ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Territory) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.gender != other.gender) return false
        if (this.position != other.position) return false
        if (this.map != other.map) return false
        if (this.title != other.title) return false
        if (this.description != other.description) return false
        if (this.items != other.items) return false
        if (this.isLocked != other.isLocked) return false
        if (this.pbId != other.pbId) return false
        // Recurses into the parent, which compares its own parent in turn, until a parent is null.
        if (this.parent != other.parent) return false
        if (this.branch != other.branch) return false

        return true
    }

    /**
     * Mirrors equals field by field, so equal territories hash alike; items hash element by
     * element.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode()

        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.gender.hashCode()
        result = 31 * result + this.position.hashCode()
        result = 31 * result + (this.map?.hashCode() ?: 0)
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.description.hashCode()
        result = 31 * result + this.items.hashCode()
        result = 31 * result + this.isLocked.hashCode()
        result = 31 * result + (this.pbId?.hashCode() ?: 0)
        result = 31 * result + (this.parent?.hashCode() ?: 0)
        result = 31 * result + this.branch.hashCode()

        return result
    }
}
