/*
 * Wraps an optional throwable; two instances are equal when their throwables are, nulls included.
 */
package app.channel

internal class Closed(@JvmField val a: Throwable?) : e_2() {

    override fun equals(other: Any?): Boolean = other is Closed && a == other.a

    override fun hashCode(): Int = a?.hashCode() ?: 0

    override fun toString(): String = "Closed($a)"
}
