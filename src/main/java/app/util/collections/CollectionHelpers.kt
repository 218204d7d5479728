/*
 * Helpers that change the given collection in place, apart from copyToList, which returns a fresh
 * ArrayList.
 */
package app.util.collections

/** Adds the element unless the collection already holds it, so lists of known parts stay free of repeats. */
fun <T> addToCollection(collection: MutableCollection<T>, element: T) {
    // contains scans a list element by element, so each add costs one pass.
    if (!collection.contains(element)) {
        collection.add(element)
    }
}

/** A new mutable list with the same elements. */
fun <T> copyToList(source: Collection<T>): MutableList<T> = ArrayList(source)

/** Keeps only the elements that the other collection also holds. */
fun <T> retainOnly(collection: MutableCollection<T>, other: Collection<T>) {
    // The other collection becomes a set first, so each retainAll lookup hashes instead of
    // scanning.
    collection.retainAll(other.toSet())
}
