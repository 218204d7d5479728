/*
 * Models every symbol a flag can carry under a single integer code. Predefined emblems are the
 * companion constants numbered from 0 up, none is -1, and uploaded images take codes from 16777216
 * up. The code alone decides equality, hashing, the predefined-or-uploaded split, the box ratio in
 * SCALES, the size multipliers in SIZE_FACTORS and the name that toString prints. Lists for each
 * map set come from the resolver in sizeFactory, and turning an UploadedSymbol into an emblem goes
 * through FlagValueResolver.
 */
package app.design

import app.data.game.UploadedSymbol
import app.model.FontSource
import app.model.Identifiable
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import flags.model.FlagValueResolver
import font.SymbolSizes

/**
 * A symbol that can be placed on a flag: one of the predefined emblems, or an image that the
 * player uploaded (code 0x1000000 + the uploaded symbol's id, see FlagValueResolver).
 * Identity is the code alone.
 */
class Emblem(
    @JvmField val code: Int,
    override val nameRes: Int = 0,
    @JvmField val category: FlagCategory = FlagCategory.UNDEFINED,
    /** The fill colour of the symbol can be chosen. */
    @JvmField val colorable: Boolean = true,
    /** The symbol has a second colour for its details. */
    @JvmField val hasSecondaryColor: Boolean = false,
    /** Id of the uploaded symbol this emblem shows; 0 for the predefined ones. */
    @JvmField val uploadedSymbolId: Long = 0L,
    /** The uploaded symbol once it is loaded; null until then and for predefined emblems. */
    @JvmField val uploadedSymbol: UploadedSymbol? = null
) : Identifiable, FontSource {

    /**
     * Returns code, so lookups through Identifiable and the equals below agree on one key.
     */
    override val id: Int get() = code

    /** An image uploaded by the player rather than a predefined emblem. */
    val isUploaded: Boolean get() = code >= 16777216

    /** A predefined emblem, drawn from its own vector art. */
    val isFree: Boolean get() = !isUploaded

    /** The names the editor's selectors use. */
    fun isPredefined() = isFree
    /**
     * Both pairs of checks depend only on code: 16777215 still counts as predefined and 16777216
     * is the first uploaded code. none, at -1, is predefined by this test, which is why
     * isFlippable excludes it separately.
     */
    fun isCustom() = isUploaded

    /** The size a newly placed symbol of this kind gets. */
    @JvmField val defaultSize: SizeOption = SizeOption.MEDIUM

    /** A predefined emblem: drawn from its own geometry or, failing that, from its path art. */
    val isFlippable: Boolean get() = isFree && this != none

    /** Raw resource of the emblem's path art (IconPathLoader); none ships with the app, so 0. */
    @JvmField val kristBytes: Int = 0

    /** Width and height of the box that the path art is drawn in. */
    @JvmField val heightPx: Float = 100f
    /**
     * heightPx and margin have no constructor parameter, so every emblem, predefined or uploaded,
     * holds 100f in both.
     */
    @JvmField val margin: Float = 100f

    /** Marks the named parts of the path art that take the secondary colour or another outline. */
    val decoration: PartStyleRule? get() = null

    /** Width:height of the box the emblem is drawn in (uploaded symbols take their image's). */
    val scale: Float get() = SCALES[code] ?: 1f

    /** The emblem's share of the flag for each predefined size. */
    val predefinedSizes: Map<SizeOption, Float>
        get() = SymbolSizes.sizeRatios.mapValues { it.value * (SIZE_FACTORS[code] ?: 1f) }

    /**
     * The result depends only on symbol; nothing of this emblem, not even its code, is passed on.
     */
    fun withUploadedSymbol(symbol: UploadedSymbol): Emblem = FlagValueResolver.symbolFromUploaded(symbol)

    /**
     * Only the code is compared, so an uploaded emblem counts as the same emblem before and after
     * its UploadedSymbol is loaded, and differing colour flags are ignored.
     */
    override fun equals(other: Any?): Boolean = other is Emblem && other.code == code

    /**
     * Matches equals: the hash is the code itself, for example 3 for crescent and 16777216 or more
     * for uploaded emblems.
     */
    override fun hashCode(): Int = code

    /**
     * Traces: none prints -, crescent (code 3) prints its field name crescent, and an uploaded
     * emblem whose uploadedSymbolId is 5 prints Uploaded(5), because its code has no field in
     * NAMES.
     */
    override fun toString(): String = if (this == none) "-" else NAMES[code] ?: "Uploaded(${uploadedSymbolId})"

    /**
     * Properties here are initialised in the order they appear, so SCALES, SIZE_FACTORS and the
     * NAMES delegate are not yet set while the constants above them are being built; instance code
     * that read these maps during that time would find nothing there.
     */
    companion object {
        /**
         * getListForMapSet hands its work to this resolver and casts the list without checking its
         * elements, so an element that is not an Emblem fails only when it is read as one.
         */
        @JvmField val sizeFactory = FlagValueResolver(29)

        /** Set at start from the HideOffensiveSymbols launch extra: leaves the hammer and sickle out of the lists. */
        @JvmField var hideHammerAndSickle = false

        /**
         * Its code, -1, lies below every predefined code. It is not colourable, toString shows -
         * for it, and it is the only predefined emblem for which isFlippable is false.
         */
        @JvmField val none = Emblem(-1, R.string.ralmenix_par_empty_1, colorable = false)
        /**
         * Holds the very same instance as none, so the two names are interchangeable, even for
         * identity checks.
         */
        @JvmField val NONE = none
        /**
         * SIZE_FACTORS gives 0.6, so a base ratio r for a size option becomes 0.6 × r.
         */
        @JvmField val smallStar = Emblem(0, R.string.emblem_small_star, FlagCategory.STARS)
        /**
         * Factor 1.4: at the same size option it covers 1.4 / 0.6, about 2.3 times the share of
         * smallStar.
         */
        @JvmField val bigStar = Emblem(1, R.string.emblem_big_star, FlagCategory.STARS)
        @JvmField val starCluster = Emblem(2, R.string.emblem_star_cluster, FlagCategory.STARS)
        @JvmField val crescent = Emblem(3, R.string.emblem_crescent, FlagCategory.RELIGIOUS)
        /**
         * Drawn in a box with ratio 1.25 and given factor 0.8, so a base ratio of 0.5 becomes a
         * share of 0.4.
         */
        @JvmField val smallStarAndCrescent = Emblem(4, R.string.emblem_small_star_and_crescent, FlagCategory.RELIGIOUS)
        /**
         * Box ratio 1.25, like its small sibling, but factor 1.2, so at the same option it is 1.5
         * times as large.
         */
        @JvmField val bigStarAndCrescent = Emblem(5, R.string.emblem_big_star_and_crescent, FlagCategory.RELIGIOUS)
        @JvmField val sun = Emblem(6, R.string.emblem_sun, FlagCategory.NATURE)
        /**
         * SCALES gives 2, so its drawing box is twice as wide as it is high, for example 200 by
         * 100.
         */
        @JvmField val topHalfSun = Emblem(7, R.string.emblem_top_half_sun, FlagCategory.NATURE)
        @JvmField val shield = Emblem(8, R.string.emblem_shield, FlagCategory.GEOMETRIC)
        /**
         * colorable is false, so its fill colour cannot be chosen; the same holds for other,
         * below.
         */
        @JvmField val coatOfArms = Emblem(9, R.string.emblem_coat_of_arms, FlagCategory.OTHER, colorable = false)
        @JvmField val other = Emblem(10, R.string.emblem_other, FlagCategory.OTHER, colorable = false)
        @JvmField val twelveStarCircle = Emblem(11, R.string.emblem_twelve_star_circle, FlagCategory.STARS)
        @JvmField val star7Points = Emblem(12, R.string.emblem_star_7_points, FlagCategory.STARS)
        @JvmField val royalCrown = Emblem(13, R.string.emblem_royal_crown, FlagCategory.OTHER)
        @JvmField val cross = Emblem(14, R.string.emblem_cross, FlagCategory.RELIGIOUS)
        @JvmField val pentagram = Emblem(15, R.string.emblem_pentagram, FlagCategory.RELIGIOUS)
        @JvmField val circle = Emblem(16, R.string.emblem_circle, FlagCategory.GEOMETRIC)
        @JvmField val castleSingleColor = Emblem(17, R.string.emblem_castle_single_color, FlagCategory.OTHER)
        @JvmField val increscent = Emblem(18, R.string.emblem_increscent, FlagCategory.RELIGIOUS)
        /**
         * The first constant with hasSecondaryColor; the two double-headed eagles, lionBicolor and
         * yinYang also carry it.
         */
        @JvmField val castleBicolor = Emblem(19, R.string.emblem_castle_bicolor, FlagCategory.OTHER, hasSecondaryColor = true)
        @JvmField val doubleHeadedEagle = Emblem(20, R.string.emblem_double_headed_eagle, FlagCategory.ANIMALS, hasSecondaryColor = true)
        @JvmField val doubleHeadedEagleLowered = Emblem(21, R.string.emblem_double_headed_eagle_lowered, FlagCategory.ANIMALS, hasSecondaryColor = true)
        @JvmField val torch = Emblem(22, R.string.emblem_torch, FlagCategory.OTHER)
        @JvmField val flower = Emblem(23, R.string.emblem_flower, FlagCategory.NATURE)
        @JvmField val rhombus = Emblem(24, R.string.emblem_rhombus, FlagCategory.RELIGIOUS)
        @JvmField val leopard = Emblem(25, R.string.emblem_leopard, FlagCategory.ANIMALS)
        @JvmField val lionBicolor = Emblem(26, R.string.emblem_lion_bicolor, FlagCategory.ANIMALS, hasSecondaryColor = true)
        @JvmField val doubleHeadedEagleSingleColor = Emblem(27, R.string.emblem_double_headed_eagle_single_color, FlagCategory.ANIMALS)
        @JvmField val star = Emblem(28, R.string.emblem_star, FlagCategory.STARS)
        /**
         * Shares the 1.25 box ratio with the other star-and-crescent shapes but has no size
         * factor, so it keeps the base ratios.
         */
        @JvmField val starAndCrescent = Emblem(29, R.string.emblem_star_and_crescent, FlagCategory.RELIGIOUS)
        /**
         * Declared like every other emblem; hideHammerAndSickle does not change this constant or
         * its code.
         */
        @JvmField val hammerAndSickle = Emblem(30, R.string.emblem_hammer_and_sickle, FlagCategory.OTHER)
        @JvmField val fleurDeLis = Emblem(31, R.string.emblem_fleur_de_lis, FlagCategory.OTHER)
        @JvmField val harp = Emblem(32, R.string.emblem_harp, FlagCategory.OTHER)
        @JvmField val yinYang = Emblem(33, R.string.emblem_yin_yang, FlagCategory.RELIGIOUS, hasSecondaryColor = true)
        @JvmField val davidStar = Emblem(34, R.string.emblem_david_star, FlagCategory.STARS)
        @JvmField val square = Emblem(35, R.string.emblem_square, FlagCategory.GEOMETRIC)
        @JvmField val pine = Emblem(36, R.string.emblem_pine, FlagCategory.NATURE)
        @JvmField val oak = Emblem(37, R.string.emblem_oak, FlagCategory.NATURE)
        @JvmField val skull = Emblem(38, R.string.emblem_skull, FlagCategory.OTHER)
        @JvmField val arrow = Emblem(39, R.string.emblem_arrow, FlagCategory.GEOMETRIC)
        @JvmField val laurelWreath = Emblem(40, R.string.emblem_laurel_wreath, FlagCategory.NATURE)
        @JvmField val star4Points = Emblem(41, R.string.emblem_star_4_points, FlagCategory.STARS)
        @JvmField val saber = Emblem(42, R.string.emblem_saber, FlagCategory.WEAPONS)
        @JvmField val horsePrancing = Emblem(43, R.string.emblem_horse_prancing, FlagCategory.ANIMALS)
        @JvmField val horseCanter = Emblem(44, R.string.emblem_horse_canter, FlagCategory.ANIMALS)
        /**
         * Box ratio 0.7, narrower than it is high: 70 wide for 100 high. smallLatinCross,
         * bigLatinCross and arrow use the same ratio.
         */
        @JvmField val latinCross = Emblem(45, R.string.emblem_latin_cross, FlagCategory.RELIGIOUS)
        @JvmField val text = Emblem(46, R.string.emblem_text, FlagCategory.OTHER)
        /**
         * Factor 1.3, against 1.6 for biggerTwelveStarCircle, while twelveStarCircle has no entry
         * and keeps 1.
         */
        @JvmField val bigTwelveStarCircle = Emblem(47, R.string.emblem_big_twelve_star_circle, FlagCategory.STARS)
        @JvmField val biggerTwelveStarCircle = Emblem(48, R.string.emblem_bigger_twelve_star_circle, FlagCategory.STARS)
        @JvmField val mapleLeaf = Emblem(49, R.string.emblem_maple_leaf, FlagCategory.NATURE)
        @JvmField val starsInXCross = Emblem(50, R.string.emblem_stars_in_x_cross, FlagCategory.STARS)
        @JvmField val linesSoNe = Emblem(51, R.string.emblem_lines_so_ne, FlagCategory.GEOMETRIC)
        @JvmField val linesNoSe = Emblem(52, R.string.emblem_lines_no_se, FlagCategory.GEOMETRIC)
        @JvmField val starsInLineNoSe = Emblem(53, R.string.emblem_stars_in_line_no_se, FlagCategory.STARS)
        @JvmField val starsInLineNoSe2 = Emblem(54, R.string.emblem_stars_in_line_no_se_2, FlagCategory.STARS)
        /**
         * Box ratio 1.4: 140 wide for 100 high.
         */
        @JvmField val fiftyStars = Emblem(55, R.string.emblem_fifty_stars, FlagCategory.STARS)
        @JvmField val sunAndCrescent = Emblem(56, R.string.emblem_sun_and_crescent, FlagCategory.RELIGIOUS)
        /**
         * Box ratio 0.56, the narrowest in SCALES: 56 wide for 100 high.
         */
        @JvmField val starsInSemicircle = Emblem(57, R.string.emblem_stars_in_semicircle, FlagCategory.STARS)
        /**
         * Box ratio 1.64, the widest after the 2 of topHalfSun and semicircle.
         */
        @JvmField val eightHalfStarCircle = Emblem(58, R.string.emblem_eight_half_star_circle, FlagCategory.STARS)
        @JvmField val lionSingleColor = Emblem(59, R.string.emblem_lion_single_color, FlagCategory.ANIMALS)
        /**
         * Box ratio 1.15, only slightly wider than it is high.
         */
        @JvmField val triangle = Emblem(60, R.string.emblem_triangle, FlagCategory.GEOMETRIC)
        @JvmField val starsInSquare = Emblem(61, R.string.emblem_stars_in_square, FlagCategory.STARS)
        /**
         * smallCircle and bigCircle get factors 0.6 and 1.4, while circle (16) keeps 1.
         */
        @JvmField val smallCircle = Emblem(62, R.string.emblem_small_circle, FlagCategory.GEOMETRIC)
        @JvmField val bigCircle = Emblem(63, R.string.emblem_big_circle, FlagCategory.GEOMETRIC)
        @JvmField val pie = Emblem(64, R.string.emblem_pie, FlagCategory.GEOMETRIC)
        @JvmField val omHinduism = Emblem(65, R.string.emblem_om_hinduism, FlagCategory.RELIGIOUS)
        /**
         * Both a box ratio and a size factor apply: the box is 0.7 wide for each unit of height,
         * and the share is 0.6 of the base.
         */
        @JvmField val smallLatinCross = Emblem(66, R.string.emblem_small_latin_cross, FlagCategory.RELIGIOUS)
        /**
         * Same 0.7 box as the other latin crosses, with factor 1.4.
         */
        @JvmField val bigLatinCross = Emblem(67, R.string.emblem_big_latin_cross, FlagCategory.RELIGIOUS)
        @JvmField val ring = Emblem(68, R.string.emblem_ring, FlagCategory.GEOMETRIC)
        @JvmField val heart = Emblem(69, R.string.emblem_heart, FlagCategory.GEOMETRIC)
        @JvmField val dragon = Emblem(70, R.string.emblem_dragon, FlagCategory.ANIMALS)
        @JvmField val crossPattee = Emblem(71, R.string.emblem_cross_pattee, FlagCategory.RELIGIOUS)
        @JvmField val compassRose = Emblem(72, R.string.emblem_compass_rose, FlagCategory.RELIGIOUS)
        @JvmField val sword = Emblem(73, R.string.emblem_sword, FlagCategory.WEAPONS)
        @JvmField val scimitar = Emblem(74, R.string.emblem_scimitar, FlagCategory.WEAPONS)
        @JvmField val crown = Emblem(75, R.string.emblem_crown, FlagCategory.OTHER)
        @JvmField val goose = Emblem(76, R.string.emblem_goose, FlagCategory.ANIMALS)
        @JvmField val lotusFlower = Emblem(77, R.string.emblem_lotus_flower, FlagCategory.RELIGIOUS)
        /**
         * Box ratio 2, like topHalfSun.
         */
        @JvmField val semicircle = Emblem(78, R.string.emblem_semicircle, FlagCategory.GEOMETRIC)
        @JvmField val bell = Emblem(79, R.string.emblem_bell, FlagCategory.OTHER)
        @JvmField val flame = Emblem(80, R.string.emblem_flame, FlagCategory.NATURE)
        @JvmField val cannon = Emblem(81, R.string.emblem_cannon, FlagCategory.WEAPONS)
        @JvmField val arrow2 = Emblem(82, R.string.emblem_arrow_2, FlagCategory.WEAPONS)
        @JvmField val malteseCross = Emblem(83, R.string.emblem_maltese_cross, FlagCategory.RELIGIOUS)
        @JvmField val anchor = Emblem(84, R.string.emblem_anchor, FlagCategory.OTHER)
        @JvmField val apple = Emblem(85, R.string.emblem_apple, FlagCategory.NATURE)
        @JvmField val axe = Emblem(86, R.string.emblem_axe, FlagCategory.WEAPONS)
        @JvmField val clover = Emblem(87, R.string.emblem_clover, FlagCategory.NATURE)
        @JvmField val eagle = Emblem(88, R.string.emblem_eagle, FlagCategory.ANIMALS)
        @JvmField val eagleLowered = Emblem(89, R.string.emblem_eagle_lowered, FlagCategory.ANIMALS)
        @JvmField val gun = Emblem(90, R.string.emblem_gun, FlagCategory.WEAPONS)
        @JvmField val orthodoxCross = Emblem(91, R.string.emblem_orthodox_cross, FlagCategory.RELIGIOUS)
        @JvmField val ox = Emblem(92, R.string.emblem_ox, FlagCategory.ANIMALS)
        @JvmField val rooster = Emblem(93, R.string.emblem_rooster, FlagCategory.ANIMALS)
        @JvmField val snake = Emblem(94, R.string.emblem_snake, FlagCategory.ANIMALS)
        @JvmField val mountain = Emblem(95, R.string.emblem_mountain, FlagCategory.NATURE)
        @JvmField val lightning = Emblem(96, R.string.emblem_lightning, FlagCategory.NATURE)
        @JvmField val fox = Emblem(97, R.string.emblem_fox, FlagCategory.ANIMALS)
        @JvmField val sailboat = Emblem(98, R.string.emblem_sailboat, FlagCategory.OTHER)
        @JvmField val fish = Emblem(99, R.string.emblem_fish, FlagCategory.ANIMALS)
        @JvmField val sharpPointedShield = Emblem(100, R.string.emblem_sharp_pointed_shield, FlagCategory.GEOMETRIC)
        @JvmField val rifle = Emblem(101, R.string.emblem_rifle, FlagCategory.WEAPONS)
        @JvmField val cloud = Emblem(102, R.string.emblem_cloud, FlagCategory.NATURE)
        @JvmField val spiral = Emblem(103, R.string.emblem_spiral, FlagCategory.GEOMETRIC)
        @JvmField val dharmaWheel = Emblem(104, R.string.emblem_dharma_wheel, FlagCategory.RELIGIOUS)
        /**
         * The highest predefined code. A new emblem needs an unused code, because a repeated code
         * would make two constants equal and make them share SCALES, SIZE_FACTORS and NAMES
         * entries.
         */
        @JvmField val star8Points = Emblem(105, R.string.emblem_star_8_points, FlagCategory.STARS)
        /**
         * Width-to-height ratio of each listed emblem's drawing box, keyed by code; codes without
         * an entry get 1 through scale. Moving an emblem to another code means moving its entry
         * too.
         */
        private val SCALES = mapOf(7 to 2f, 78 to 2f, 4 to 1.25f, 5 to 1.25f, 29 to 1.25f, 56 to 1.25f,
            55 to 1.4f, 58 to 1.64f, 57 to 0.56f, 45 to 0.7f, 66 to 0.7f, 67 to 0.7f, 39 to 0.7f, 60 to 1.15f)

        /** The small and big variants of an emblem are drawn smaller or bigger at the same size option. */
        private val SIZE_FACTORS = mapOf(0 to 0.6f, 1 to 1.4f, 4 to 0.8f, 5 to 1.2f, 47 to 1.3f, 48 to 1.6f,
            62 to 0.6f, 63 to 1.4f, 66 to 0.6f, 67 to 1.4f)

        /**
         * Built on first use by reflection over the static Emblem fields, mapping each code to its
         * field name; fields of other types, such as the maps and sizeFactory, are filtered out.
         * none and NONE share code -1, so whichever comes last in reflection order wins, which
         * toString makes moot by printing - for it first.
         */
        private val NAMES: Map<Int, String> by lazy {
            Emblem::class.java.declaredFields
                .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == Emblem::class.java }
                .associate { field -> (field.get(null) as Emblem).code to field.name }
        }

        /** The symbols that the given map set offers, in display order. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getListForMapSet(mapSet: MapSet): List<Emblem> = sizeFactory.getListForMapSet(mapSet) as List<Emblem>
    }
}
