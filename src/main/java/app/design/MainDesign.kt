/*
 * Lists the flag outlines, each with its stored code, its width-to-height ratio, whether stripes
 * apply and which stripe divisions it accepts; the companion maps stored codes and map sets to
 * designs.
 */
package app.design

import app.model.Identifiable
import app.world.MapSet
import flags.model.FlagValueResolver

/**
 * The outline of a flag: its shape, its width:height ratio and the stripe divisions it can hold.
 * The ordinal picks how the outline is drawn; the code is the value stored in the world data and
 * the database.
 */
enum class MainDesign(
    @JvmField val code: Int,
    @JvmField val ratio: Float,
    @JvmField val isStriped: Boolean,
    @JvmField val allowedStripeTypes: List<DivisionType>
) : Identifiable {
    /**
     * The only constant that takes every division pattern, through a cast of
     * DivisionType.allPatterns.
     */
    RECTANGULAR_10_7(0, 10f / 7f, true, DivisionType.allPatterns as List<DivisionType>),
    SWALLOWTAIL_INV_SUBFLAG2_TRIANGLE(1, 10f / 7f, false, SWALLOWTAIL_TYPES),
    VIETNAM(2, 3f / 2f, false, SWALLOWTAIL_TYPES),
    TILTED_SWALLOWTAIL(3, 10f / 7f, false, SWALLOWTAIL_TYPES),
    /**
     * Ratio 0.82, so it is taller than it is wide, for example 82 wide for 100 high; with a single
     * allowed division, hasStripesTypes is false.
     */
    NEPAL(4, 0.82f, false, listOf(DivisionType.NONE)),
    VENETO(5, 10f / 7f, false, listOf(DivisionType.NONE)),
    /**
     * The width is half the height, so a flag 200 high is 100 wide.
     */
    RECTANGULAR_VERTICAL_2_1(6, 0.5f, true, listOf(DivisionType.NONE, DivisionType.HORIZONTAL, DivisionType.VERTICAL)),
    SWALLOWTAIL_INV_SUBFLAG1_TRIANGLE(7, 10f / 7f, false, SWALLOWTAIL_TYPES),
    SWALLOWTAIL(8, 10f / 7f, false, SWALLOWTAIL_TYPES);

    override val id: Int get() = code

    /** True when the outline offers a choice of stripe divisions. */
    val hasStripesTypes: Boolean get() = allowedStripeTypes.size > 1

    companion object {
        @JvmField
        val cache = FlagValueResolver(26)

        /** The designs that the option lists offer, per map set (FlagValueResolver mode 26). */
        @JvmField val ALL_DESIGNS = values().toList()
        @JvmField val WORLD_DESIGNS = listOf(RECTANGULAR_10_7, SWALLOWTAIL, TILTED_SWALLOWTAIL, NEPAL,
            RECTANGULAR_VERTICAL_2_1)
        @JvmField val US_DESIGNS = listOf(RECTANGULAR_10_7, SWALLOWTAIL)
        @JvmField val RECTANGULAR_DESIGNS = listOf(RECTANGULAR_10_7)
        @JvmField val BANNER_DESIGNS = listOf(RECTANGULAR_10_7, RECTANGULAR_VERTICAL_2_1)
        @JvmField val ITALIAN_DESIGNS = listOf(RECTANGULAR_10_7, VENETO, SWALLOWTAIL)

        @JvmStatic
        fun fromId(id: Int): MainDesign = FlagValueResolver.mainDesignFromId(id)

        /**
         * filterIsInstance drops any item that isn't a MainDesign, so the result may be shorter
         * than the resolver's list but never fails a cast.
         */
        @JvmStatic
        fun designsFor(mapSet: MapSet): List<MainDesign> =
            cache.getListForMapSet(mapSet).filterIsInstance<MainDesign>()
    }
}

/**
 * One read-only list shared by the five swallowtail-style constants; its two entries give them a
 * choice, so hasStripesTypes is true for each.
 */
private val SWALLOWTAIL_TYPES = listOf(DivisionType.NONE, DivisionType.HORIZONTAL)
