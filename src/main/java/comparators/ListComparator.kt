package comparators

import app.design.MainDesign

/**
 * Orders the entries of a list; the kind picks what is compared. Kinds 18 and 19 order main
 * designs by their aspect ratio, narrowest first.
 */
class ListComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        18, 19 -> compareValues((a as MainDesign).ratio, (b as MainDesign).ratio)
        else -> throw IllegalArgumentException("No comparator of kind $kind.")
    }
}
