package app.dispatch

import sqlite.SqlProgram
import sqlite.SqlQuery

/**
 * Text with a [kind]: kind 0 prints itself as `<text>`, any other kind is used as a query
 * without arguments.
 */
class TextHolder(@JvmField val text: String, @JvmField val kind: Int) : SqlQuery {

    // No arguments to bind
    override fun bindTo(program: SqlProgram) = Unit

    /**
     * The text is returned as is for every kind, including kind 0.
     */
    override fun getSql(): String = text

    /**
     * Kind 0 returns the text wrapped in angle brackets; every other kind falls back to the
     * default Object string.
     */
    override fun toString(): String {
        when(kind) {
            0 -> return "<${text}>"
            else -> return super.toString()
        }
    }
}
