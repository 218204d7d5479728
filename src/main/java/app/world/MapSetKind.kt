/*
 * Five kinds, and every MapSet constant carries one as its type.
 */
package app.world

/** What the territories of a map set are, which picks the words of its titles. */
enum class MapSetKind {
    COUNTRY,
    STATE,
    PROVINCE,
    REGION,
    OTHER
}
