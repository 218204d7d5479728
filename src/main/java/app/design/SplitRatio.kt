/*
 * Enumerates ways to split a span into weighted parts. Each entry has a code, a label resource, a
 * part count, a total weight and the per-part weights. UNDEFINED and EQUAL carry no weights, keep
 * -1 counts and share the default label resource. Every PROPORTION entry has partCount equal to
 * its number of weights and total equal to their sum. The companion offers preset subsets, each
 * beginning with UNDEFINED and EQUAL.
 */
package app.design

import app.model.FontSource
import app.model.Identifiable

// nameResId values are string resource ids.
enum class SplitRatio(
    @JvmField val code: Int,
    override val nameRes: Int = 2131952583,
    private val partCount: Int = -1,
    val total: Int = -1,
    val ratioParts: IntArray = intArrayOf()
) : Identifiable, FontSource {

    UNDEFINED(-1),
    EQUAL(0),

    /**
     * Weights are shares of total: in PROPORTION_1_2_1 the middle part gets 2 of 4 units, and in
     * PROPORTION_4_3_1_3_4 the centre gets 1 of 15.
     */
    PROPORTION_1_2(1, 2131952588, 2, 3, intArrayOf(1, 2)),
    PROPORTION_2_1(2, 2131952594, 2, 3, intArrayOf(2, 1)),
    PROPORTION_1_2_1(3, 2131952587, 3, 4, intArrayOf(1, 2, 1)),
    PROPORTION_2_1_1(4, 2131952590, 3, 4, intArrayOf(2, 1, 1)),
    PROPORTION_2_1_2(5, 2131952591, 3, 5, intArrayOf(2, 1, 2)),
    PROPORTION_1_1_2_1_1(6, 2131952584, 5, 6, intArrayOf(1, 1, 2, 1, 1)),
    PROPORTION_1_2_1_2_1(7, 2131952586, 5, 7, intArrayOf(1, 2, 1, 2, 1)),
    PROPORTION_1_1_5_1_1(8, 2131952585, 5, 9, intArrayOf(1, 1, 5, 1, 1)),
    PROPORTION_2_1_4_1_2(9, 2131952592, 5, 10, intArrayOf(2, 1, 4, 1, 2)),
    PROPORTION_1_3_1(10, 2131952589, 3, 5, intArrayOf(1, 3, 1)),
    PROPORTION_4_3_1_3_4(11, 2131952595, 5, 15, intArrayOf(4, 3, 1, 3, 4)),
    PROPORTION_2_1_5_1_2(12, 2131952593, 5, 11, intArrayOf(2, 1, 5, 1, 2));

    override val id: Int get() = code

    fun getPartCount(): Int { return partCount }

    /**
     * Joins the weights with colons, e.g. "2:1:4:1:2" for PROPORTION_2_1_4_1_2; UNDEFINED and
     * EQUAL give an empty string.
     */
    fun ratioText(): String {
        return ratioParts.joinToString(":")
    }

    override fun toString(): String {
        return when (this) {
            UNDEFINED -> "-"
            EQUAL -> "*"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Holds all 14 entries, though not in declaration order: PROPORTION_1_3_1 follows
         * PROPORTION_1_2_1 here.
         */
        @JvmField val ALL_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_1_2, PROPORTION_2_1, PROPORTION_1_2_1, PROPORTION_1_3_1,
            PROPORTION_2_1_1, PROPORTION_2_1_2, PROPORTION_1_1_2_1_1, PROPORTION_1_2_1_2_1, PROPORTION_1_1_5_1_1, PROPORTION_2_1_4_1_2,
            PROPORTION_2_1_5_1_2, PROPORTION_4_3_1_3_4)
        @JvmField val STANDARD_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_1_2, PROPORTION_2_1, PROPORTION_1_2_1, PROPORTION_1_3_1,
            PROPORTION_2_1_1, PROPORTION_2_1_2, PROPORTION_1_1_2_1_1, PROPORTION_1_1_5_1_1, PROPORTION_2_1_4_1_2)
        @JvmField val SIMPLE_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_2_1, PROPORTION_1_2_1, PROPORTION_2_1_2)
        @JvmField val LIMITED_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_1_2_1, PROPORTION_1_2_1_2_1)
        @JvmField val EQUAL_ONLY: List<SplitRatio> = listOf(UNDEFINED, EQUAL)

        @JvmField val BASIC_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_1_2, PROPORTION_2_1)
        @JvmField val SYMMETRIC_PROPORTIONS: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_1_3_1, PROPORTION_4_3_1_3_4)
        @JvmField val SINGLE_PROPORTION: List<SplitRatio> = listOf(UNDEFINED, EQUAL, PROPORTION_2_1_5_1_2)
    }
}
