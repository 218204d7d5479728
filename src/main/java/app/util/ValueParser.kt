/*
 * A one-method interface, so a lambda can serve as the parser.
 */
package app.util

/** Turns a stored name into its value; throws IllegalArgumentException for an unknown name. */
fun interface ValueParser {
    fun parse(name: String): Any
}
