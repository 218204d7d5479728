/*
 * Turns stored integer ids and names back into flag-design value objects, and builds custom values
 * by packing numbers into ids from 0x1000000 upward. Instance methods depend on `mode`, which
 * picks the value type that `fromName` parses and the option list that `getListForMapSet` returns.
 * The static companion functions decode one id family each. The custom-value builders
 * (`createRotation`, `itemSizeFromDp`, `itemSizeFromDimensions`, `positionFromPoint`,
 * `colorFromRgb`, `colorFromRgbComponents`) pack their inputs into an id and pass it to the
 * matching decoder, so a value built here always goes through the same unpacking as one read back
 * from storage. Unknown ids and names throw IllegalArgumentException, except in the indexed
 * DesignElement lookups, which fall back to DesignElement.NONE.
 */
package flags.model

import android.graphics.Path
import android.graphics.PointF
import app.data.game.UploadedSymbol
import app.design.Anchor
import app.design.ColorMode
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.Orientation
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SizeOption
import app.design.SplitRatio
import app.world.MapSet
import app.util.text.newPathLine
import darkmode.CodecTable
import kotlin.math.ceil

/**
 * The tables of the design values: each value from its stored id, the option lists that each map
 * set offers, and values by name. An instance stands for one value type (mode), as each type's
 * `cache`: 17 PatternStyle, 18 ColorMode, 19 DesignElement, 20 FlagPattern, 21 PaletteColor,
 * 22 Anchor, 23 Orientation, 24 SizeOption, 25 LineThickness, 26 MainDesign, 27 SplitRatio,
 * 28 DivisionType, any other Emblem.
 */
class FlagValueResolver(@JvmField val mode: Int) {

  /**
   * Returns the value of this resolver's type whose printed name equals `name`, so callers get
   * `Any` and must cast to the type that `mode` implies. Each branch either calls the type's own
   * `valueOf` or compares `name` against each constant's `toString()` in turn. The first matching
   * arm wins, and a name with no match throws IllegalArgumentException.
   */
  fun fromName(name: String): Any {
    when (mode) {
      // Modes 17, 20, 26, 27 and 28 leave the lookup and any failure on an unknown name to each
      // type's `valueOf`.
      17 -> return PatternStyle.valueOf(name)
      20 -> return FlagPattern.valueOf(name)
      // Matching uses each constant's `toString()`, so what counts as a valid name is whatever
      // PaletteColor prints, not a separate spelling kept here.
      21 -> return when (name) {
        PaletteColor.NONE.toString() -> PaletteColor.NONE
        PaletteColor.WHITE.toString() -> PaletteColor.WHITE
        PaletteColor.YELLOW.toString() -> PaletteColor.YELLOW
        PaletteColor.GOLD.toString() -> PaletteColor.GOLD
        PaletteColor.LIGHT_PURPLE.toString() -> PaletteColor.LIGHT_PURPLE
        PaletteColor.LIGHT_BLUE.toString() -> PaletteColor.LIGHT_BLUE
        PaletteColor.ORANGE.toString() -> PaletteColor.ORANGE
        PaletteColor.GREEN.toString() -> PaletteColor.GREEN
        PaletteColor.RED.toString() -> PaletteColor.RED
        PaletteColor.BLUE.toString() -> PaletteColor.BLUE
        PaletteColor.DARK_GREEN.toString() -> PaletteColor.DARK_GREEN
        PaletteColor.MAROON.toString() -> PaletteColor.MAROON
        PaletteColor.DARK_BLUE.toString() -> PaletteColor.DARK_BLUE
        PaletteColor.BLACK.toString() -> PaletteColor.BLACK
        PaletteColor.CELADON.toString() -> PaletteColor.CELADON
        PaletteColor.LIGHT_ORANGE.toString() -> PaletteColor.LIGHT_ORANGE
        PaletteColor.PURPLE.toString() -> PaletteColor.PURPLE
        PaletteColor.LIGHT_PINK.toString() -> PaletteColor.LIGHT_PINK
        PaletteColor.GRAY.toString() -> PaletteColor.GRAY
        PaletteColor.BROWN.toString() -> PaletteColor.BROWN
        PaletteColor.LIGHT_GREEN.toString() -> PaletteColor.LIGHT_GREEN
        PaletteColor.ORIGINAL.toString() -> PaletteColor.ORIGINAL
        PaletteColor.THIN_BLACK.toString() -> PaletteColor.THIN_BLACK
        else -> throw IllegalArgumentException("No predefined color named \"$name\".")
      }
      22 -> return when (name) {
        Anchor.NONE.toString() -> Anchor.NONE
        Anchor.CENTER.toString() -> Anchor.CENTER
        Anchor.TOP_LEFT.toString() -> Anchor.TOP_LEFT
        Anchor.TOP.toString() -> Anchor.TOP
        Anchor.TOP_RIGHT.toString() -> Anchor.TOP_RIGHT
        Anchor.LEFT.toString() -> Anchor.LEFT
        Anchor.RIGHT.toString() -> Anchor.RIGHT
        Anchor.BOTTOM_LEFT.toString() -> Anchor.BOTTOM_LEFT
        Anchor.BOTTOM_RIGHT.toString() -> Anchor.BOTTOM_RIGHT
        Anchor.BOTTOM.toString() -> Anchor.BOTTOM
        else -> throw IllegalArgumentException("No predefined position named \"$name\".")
      }
      23 -> return when (name) {
        Orientation.NONE.toString() -> Orientation.NONE
        Orientation.CW_45.toString() -> Orientation.CW_45
        Orientation.CW_90.toString() -> Orientation.CW_90
        Orientation.CW_135.toString() -> Orientation.CW_135
        Orientation.CW_180.toString() -> Orientation.CW_180
        Orientation.CCW_135.toString() -> Orientation.CCW_135
        Orientation.CCW_90.toString() -> Orientation.CCW_90
        Orientation.CCW_45.toString() -> Orientation.CCW_45
        Orientation.MIRROR.toString() -> Orientation.MIRROR
        Orientation.VERTICAL_MIRROR.toString() -> Orientation.VERTICAL_MIRROR
        else -> throw IllegalArgumentException("No predefined rotation named \"$name\".")
      }
      24 -> return when (name) {
        SizeOption.NONE.toString() -> SizeOption.NONE
        SizeOption.EXTRA_SMALL.toString() -> SizeOption.EXTRA_SMALL
        SizeOption.SMALL.toString() -> SizeOption.SMALL
        SizeOption.MEDIUM.toString() -> SizeOption.MEDIUM
        SizeOption.LARGE.toString() -> SizeOption.LARGE
        SizeOption.EXTRA_LARGE.toString() -> SizeOption.EXTRA_LARGE
        SizeOption.EXTRA_EXTRA_LARGE.toString() -> SizeOption.EXTRA_EXTRA_LARGE
        else -> throw IllegalArgumentException("No predefined size named \"$name\".")
      }
      // Unlike the other hand-written tables, thickness names are fixed string literals and not
      // read from `toString()`. Renaming a LineThickness constant or changing how it prints leaves
      // these spellings as they are.
      25 -> return when (name) {
        "MEDIUM" -> LineThickness.MEDIUM
        "THIN" -> LineThickness.THIN
        "THICK" -> LineThickness.THICK
        "VERY_THICK" -> LineThickness.VERY_THICK
        "VERY_THIN" -> LineThickness.VERY_THIN
        "MINIMUM" -> LineThickness.MINIMUM
        else -> throw IllegalArgumentException("No predefined thickness named \"$name\".")
      }
      26 -> return MainDesign.valueOf(name)
      27 -> return SplitRatio.valueOf(name)
      28 -> return DivisionType.valueOf(name)
      else -> return when (name) {
        // Modes without their own branch reach this symbol table. The table lists every Emblem
        // constant that `symbolTypeFromId` decodes by id. Uploaded symbols have no entry, so their
        // names throw.
        Emblem.none.toString() -> Emblem.none
        Emblem.smallStar.toString() -> Emblem.smallStar
        Emblem.bigStar.toString() -> Emblem.bigStar
        Emblem.starCluster.toString() -> Emblem.starCluster
        Emblem.crescent.toString() -> Emblem.crescent
        Emblem.smallStarAndCrescent.toString() -> Emblem.smallStarAndCrescent
        Emblem.bigStarAndCrescent.toString() -> Emblem.bigStarAndCrescent
        Emblem.sun.toString() -> Emblem.sun
        Emblem.topHalfSun.toString() -> Emblem.topHalfSun
        Emblem.shield.toString() -> Emblem.shield
        Emblem.coatOfArms.toString() -> Emblem.coatOfArms
        Emblem.other.toString() -> Emblem.other
        Emblem.twelveStarCircle.toString() -> Emblem.twelveStarCircle
        Emblem.star7Points.toString() -> Emblem.star7Points
        Emblem.royalCrown.toString() -> Emblem.royalCrown
        Emblem.cross.toString() -> Emblem.cross
        Emblem.pentagram.toString() -> Emblem.pentagram
        Emblem.circle.toString() -> Emblem.circle
        Emblem.castleSingleColor.toString() -> Emblem.castleSingleColor
        Emblem.increscent.toString() -> Emblem.increscent
        Emblem.castleBicolor.toString() -> Emblem.castleBicolor
        Emblem.doubleHeadedEagle.toString() -> Emblem.doubleHeadedEagle
        Emblem.doubleHeadedEagleLowered.toString() -> Emblem.doubleHeadedEagleLowered
        Emblem.torch.toString() -> Emblem.torch
        Emblem.flower.toString() -> Emblem.flower
        Emblem.rhombus.toString() -> Emblem.rhombus
        Emblem.leopard.toString() -> Emblem.leopard
        Emblem.lionBicolor.toString() -> Emblem.lionBicolor
        Emblem.doubleHeadedEagleSingleColor.toString() -> Emblem.doubleHeadedEagleSingleColor
        Emblem.star.toString() -> Emblem.star
        Emblem.starAndCrescent.toString() -> Emblem.starAndCrescent
        Emblem.hammerAndSickle.toString() -> Emblem.hammerAndSickle
        Emblem.fleurDeLis.toString() -> Emblem.fleurDeLis
        Emblem.harp.toString() -> Emblem.harp
        Emblem.yinYang.toString() -> Emblem.yinYang
        Emblem.davidStar.toString() -> Emblem.davidStar
        Emblem.square.toString() -> Emblem.square
        Emblem.pine.toString() -> Emblem.pine
        Emblem.oak.toString() -> Emblem.oak
        Emblem.skull.toString() -> Emblem.skull
        Emblem.arrow.toString() -> Emblem.arrow
        Emblem.laurelWreath.toString() -> Emblem.laurelWreath
        Emblem.star4Points.toString() -> Emblem.star4Points
        Emblem.saber.toString() -> Emblem.saber
        Emblem.horsePrancing.toString() -> Emblem.horsePrancing
        Emblem.horseCanter.toString() -> Emblem.horseCanter
        Emblem.latinCross.toString() -> Emblem.latinCross
        Emblem.text.toString() -> Emblem.text
        Emblem.bigTwelveStarCircle.toString() -> Emblem.bigTwelveStarCircle
        Emblem.biggerTwelveStarCircle.toString() -> Emblem.biggerTwelveStarCircle
        Emblem.mapleLeaf.toString() -> Emblem.mapleLeaf
        Emblem.starsInXCross.toString() -> Emblem.starsInXCross
        Emblem.linesSoNe.toString() -> Emblem.linesSoNe
        Emblem.linesNoSe.toString() -> Emblem.linesNoSe
        Emblem.starsInLineNoSe.toString() -> Emblem.starsInLineNoSe
        Emblem.starsInLineNoSe2.toString() -> Emblem.starsInLineNoSe2
        Emblem.fiftyStars.toString() -> Emblem.fiftyStars
        Emblem.sunAndCrescent.toString() -> Emblem.sunAndCrescent
        Emblem.starsInSemicircle.toString() -> Emblem.starsInSemicircle
        Emblem.eightHalfStarCircle.toString() -> Emblem.eightHalfStarCircle
        Emblem.lionSingleColor.toString() -> Emblem.lionSingleColor
        Emblem.triangle.toString() -> Emblem.triangle
        Emblem.starsInSquare.toString() -> Emblem.starsInSquare
        Emblem.smallCircle.toString() -> Emblem.smallCircle
        Emblem.bigCircle.toString() -> Emblem.bigCircle
        Emblem.pie.toString() -> Emblem.pie
        Emblem.omHinduism.toString() -> Emblem.omHinduism
        Emblem.smallLatinCross.toString() -> Emblem.smallLatinCross
        Emblem.bigLatinCross.toString() -> Emblem.bigLatinCross
        Emblem.ring.toString() -> Emblem.ring
        Emblem.heart.toString() -> Emblem.heart
        Emblem.dragon.toString() -> Emblem.dragon
        Emblem.crossPattee.toString() -> Emblem.crossPattee
        Emblem.compassRose.toString() -> Emblem.compassRose
        Emblem.sword.toString() -> Emblem.sword
        Emblem.scimitar.toString() -> Emblem.scimitar
        Emblem.crown.toString() -> Emblem.crown
        Emblem.goose.toString() -> Emblem.goose
        Emblem.lotusFlower.toString() -> Emblem.lotusFlower
        Emblem.semicircle.toString() -> Emblem.semicircle
        Emblem.bell.toString() -> Emblem.bell
        Emblem.flame.toString() -> Emblem.flame
        Emblem.cannon.toString() -> Emblem.cannon
        Emblem.arrow2.toString() -> Emblem.arrow2
        Emblem.malteseCross.toString() -> Emblem.malteseCross
        Emblem.anchor.toString() -> Emblem.anchor
        Emblem.apple.toString() -> Emblem.apple
        Emblem.axe.toString() -> Emblem.axe
        Emblem.clover.toString() -> Emblem.clover
        Emblem.eagle.toString() -> Emblem.eagle
        Emblem.eagleLowered.toString() -> Emblem.eagleLowered
        Emblem.gun.toString() -> Emblem.gun
        Emblem.orthodoxCross.toString() -> Emblem.orthodoxCross
        Emblem.ox.toString() -> Emblem.ox
        Emblem.rooster.toString() -> Emblem.rooster
        Emblem.snake.toString() -> Emblem.snake
        Emblem.mountain.toString() -> Emblem.mountain
        Emblem.lightning.toString() -> Emblem.lightning
        Emblem.fox.toString() -> Emblem.fox
        Emblem.sailboat.toString() -> Emblem.sailboat
        Emblem.fish.toString() -> Emblem.fish
        Emblem.sharpPointedShield.toString() -> Emblem.sharpPointedShield
        Emblem.rifle.toString() -> Emblem.rifle
        Emblem.cloud.toString() -> Emblem.cloud
        Emblem.spiral.toString() -> Emblem.spiral
        Emblem.dharmaWheel.toString() -> Emblem.dharmaWheel
        Emblem.star8Points.toString() -> Emblem.star8Points
        else -> throw IllegalArgumentException("No predefined symbol named \"$name\".")
      }
    }
  }


  /**
   * Returns the options that `mapSet` offers for this resolver's type. The list is chosen by
   * `mapSet.ordinal` from 0 to 7, so it depends on MapSet's declaration order. Inserting or
   * reordering MapSet constants changes which list each map set gets, and any ordinal above 7
   * throws.
   */
  fun getListForMapSet(mapSet: MapSet): List<*> {
    val currentMode = mode
    when (currentMode) {
      17 -> return when (mapSet.ordinal) {
        0 -> PatternStyle.fullPatterns
        1 -> PatternStyle.simplePatterns
        2 -> PatternStyle.minimalPatterns
        3 -> PatternStyle.stripePatterns
        4 -> PatternStyle.diagonalPatterns
        5 -> PatternStyle.linePatterns
        6 -> PatternStyle.noneOnly
        7 -> PatternStyle.crossPatterns
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      20 -> return when (mapSet.ordinal) {
        0 -> FlagPattern.standardPatterns
        1 -> FlagPattern.compactPatterns
        2 -> FlagPattern.minimalPatterns
        3 -> FlagPattern.sparsePatterns
        4 -> FlagPattern.crossPatterns
        5 -> FlagPattern.midPatterns
        6 -> FlagPattern.noneOnly
        7 -> FlagPattern.framePatterns
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      21 -> return when (mapSet.ordinal) {
        0 -> PaletteColor.ALL_COLORS
        1 -> PaletteColor.STANDARD_COLORS
        2 -> PaletteColor.BASIC_COLORS
        3 -> PaletteColor.SPECTRUM_COLORS
        4 -> PaletteColor.MINIMAL_COLORS
        5 -> PaletteColor.WARM_COLORS
        6 -> PaletteColor.COMPACT_COLORS
        7 -> PaletteColor.COOL_COLORS
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      // Several ordinals share one list here. Ordinals 0 and 2 both get ALL_DESIGNS, and ordinals
      // 4 and 5 both get RECTANGULAR_DESIGNS.
      26 -> return when (mapSet.ordinal) {
        0 -> MainDesign.ALL_DESIGNS
        1 -> MainDesign.WORLD_DESIGNS
        2 -> MainDesign.ALL_DESIGNS
        3 -> MainDesign.US_DESIGNS
        4 -> MainDesign.RECTANGULAR_DESIGNS
        5 -> MainDesign.RECTANGULAR_DESIGNS
        6 -> MainDesign.BANNER_DESIGNS
        7 -> MainDesign.ITALIAN_DESIGNS
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      27 -> return when (mapSet.ordinal) {
        0 -> SplitRatio.ALL_PROPORTIONS
        1 -> SplitRatio.STANDARD_PROPORTIONS
        2 -> SplitRatio.SIMPLE_PROPORTIONS
        3 -> SplitRatio.LIMITED_PROPORTIONS
        4 -> SplitRatio.EQUAL_ONLY
        5 -> SplitRatio.BASIC_PROPORTIONS
        6 -> SplitRatio.SYMMETRIC_PROPORTIONS
        7 -> SplitRatio.SINGLE_PROPORTION
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      28 -> return when (mapSet.ordinal) {
        0 -> DivisionType.allPatterns
        1 -> DivisionType.extendedPatterns
        2 -> DivisionType.fourPatterns
        3 -> DivisionType.marylandPatterns
        4 -> DivisionType.rectTriPatterns
        5 -> DivisionType.triSoNePatterns
        6 -> DivisionType.horizontalPatterns
        7 -> DivisionType.triNoSePatterns
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
      // Every map set offers the same symbols.
      else -> return when (mapSet.ordinal) {
        // All eight ordinals build the same symbol list, and a new list is built on each call.
        // Symbols absent from this list can still be decoded by id or name but are never offered,
        // for example bigStar, coatOfArms, text, or uploaded symbols.
        0, 1, 2, 3, 4, 5, 6, 7 -> {
          val hammerAndSickle = Emblem.hammerAndSickle
          val symbols = listOf(Emblem.none, Emblem.star4Points, Emblem.star, Emblem.star7Points, Emblem.star8Points,
            Emblem.starsInLineNoSe, Emblem.starsInLineNoSe2, Emblem.starsInSemicircle, Emblem.starCluster,
            Emblem.starsInSquare, Emblem.starsInXCross, Emblem.eightHalfStarCircle, Emblem.twelveStarCircle,
            Emblem.fiftyStars, Emblem.pentagram, Emblem.crescent, Emblem.sun, Emblem.topHalfSun, Emblem.cloud,
            Emblem.lightning, Emblem.flame, Emblem.mapleLeaf, Emblem.flower, Emblem.lotusFlower, Emblem.clover,
            Emblem.pine, Emblem.mountain, Emblem.oak, Emblem.laurelWreath, Emblem.apple, Emblem.circle,
            Emblem.square, Emblem.rhombus, Emblem.triangle, Emblem.cross, Emblem.shield, Emblem.sharpPointedShield,
            Emblem.arrow, Emblem.pie, Emblem.semicircle, Emblem.ring, Emblem.spiral, Emblem.linesSoNe,
            Emblem.linesNoSe, Emblem.royalCrown, Emblem.crown, Emblem.castleBicolor, Emblem.torch, Emblem.bell,
            Emblem.heart, Emblem.fleurDeLis, hammerAndSickle, Emblem.harp, Emblem.skull, Emblem.sailboat,
            Emblem.compassRose, Emblem.anchor, Emblem.latinCross, Emblem.crossPattee, Emblem.malteseCross,
            Emblem.starAndCrescent, Emblem.sunAndCrescent, Emblem.davidStar, Emblem.orthodoxCross, Emblem.yinYang,
            Emblem.omHinduism, Emblem.dharmaWheel, Emblem.cannon, Emblem.gun, Emblem.rifle, Emblem.arrow2,
            Emblem.axe, Emblem.saber, Emblem.sword, Emblem.scimitar, Emblem.eagle, Emblem.eagleLowered,
            Emblem.doubleHeadedEagle, Emblem.doubleHeadedEagleLowered, Emblem.leopard, Emblem.lionBicolor,
            Emblem.dragon, Emblem.horsePrancing, Emblem.horseCanter, Emblem.fox, Emblem.ox, Emblem.goose,
            Emblem.rooster, Emblem.snake, Emblem.fish)
          // When `Emblem.hideHammerAndSickle` is set, Kotlin's `minus` returns a copy without the
          // first occurrence of that symbol. The rest keep their order.
          if (Emblem.hideHammerAndSickle) symbols - hammerAndSickle else symbols
        }
        else -> throw IllegalArgumentException("Invalid map set $mapSet.")
      }
    }
  }

  companion object {
    @JvmStatic
    fun getBigStarAndCrescent(): Emblem {
      return Emblem.bigStarAndCrescent
    }

    @JvmStatic
    fun ensureColorsLoaded() {
      val resolver: FlagValueResolver = PaletteColor.cache
    }

    @JvmStatic
    fun ensureAnchorsLoaded() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun ensureAnchorsReady() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun ensureAnchorsInitialized() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun getCoatOfArms(): Emblem {
      return Emblem.coatOfArms
    }

    @JvmStatic
    fun getDoubleHeadedEagleSingleColor(): Emblem {
      return Emblem.doubleHeadedEagleSingleColor
    }

    @JvmStatic
    fun getExtraExtraLargeSize(): SizeOption {
      return SizeOption.EXTRA_EXTRA_LARGE
    }

    @JvmStatic
    fun getExtraLargeSize(): SizeOption {
      return SizeOption.EXTRA_LARGE
    }

    @JvmStatic
    fun getExtraSmallSize(): SizeOption {
      return SizeOption.EXTRA_SMALL
    }

    @JvmStatic
    fun getLargeSize(): SizeOption {
      return SizeOption.LARGE
    }

    @JvmStatic
    fun ensureAnchorsPrepared() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun getMalteseCross(): Emblem {
      return Emblem.malteseCross
    }

    @JvmStatic
    fun getMediumSize(): SizeOption {
      return SizeOption.MEDIUM
    }

    @JvmStatic
    fun getNoneSymbol(): Emblem {
      return Emblem.none
    }

    @JvmStatic
    fun ensureColorsReady() {
      val resolver: FlagValueResolver = PaletteColor.cache
    }

    @JvmStatic
    fun getOtherSymbol(): Emblem {
      return Emblem.other
    }

    @JvmStatic
    fun getPie(): Emblem {
      return Emblem.pie
    }

    @JvmStatic
    fun getPath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
      return newPathLine(startX, startY, endX, endY)
    }

    @JvmStatic
    fun ensureAnchorsAvailable() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun getSmallSize(): SizeOption {
      return SizeOption.SMALL
    }

    @JvmStatic
    fun getSmallStar(): Emblem {
      return Emblem.smallStar
    }

    @JvmStatic
    fun getSmallStarAndCrescent(): Emblem {
      return Emblem.smallStarAndCrescent
    }

    @JvmStatic
    fun getStar(): Emblem {
      return Emblem.star
    }

    @JvmStatic
    fun getStarsInLineNoSe(): Emblem {
      return Emblem.starsInLineNoSe
    }

    @JvmStatic
    fun getStarsInLineNoSe2(): Emblem {
      return Emblem.starsInLineNoSe2
    }

    @JvmStatic
    fun getSunAndCrescent(): Emblem {
      return Emblem.sunAndCrescent
    }

    /**
     * Index 0 gives STRIPE_COLOR_1 here, while `flagItemFromId` maps 1 to STRIPE_COLOR_1, so the
     * two numberings differ by one. Indexes outside 0..13 give NONE instead of throwing.
     */
    @JvmStatic
    fun stripeColorFromId(i: Int) = when (i) {
      0 -> DesignElement.STRIPE_COLOR_1
      1 -> DesignElement.STRIPE_COLOR_2
      2 -> DesignElement.STRIPE_COLOR_3
      3 -> DesignElement.STRIPE_COLOR_4
      4 -> DesignElement.STRIPE_COLOR_5
      5 -> DesignElement.STRIPE_COLOR_6
      6 -> DesignElement.STRIPE_COLOR_7
      7 -> DesignElement.STRIPE_COLOR_8
      8 -> DesignElement.STRIPE_COLOR_9
      9 -> DesignElement.STRIPE_COLOR_10
      10 -> DesignElement.STRIPE_COLOR_11
      11 -> DesignElement.STRIPE_COLOR_12
      12 -> DesignElement.STRIPE_COLOR_13
      13 -> DesignElement.STRIPE_COLOR_14
      else -> DesignElement.NONE
    }

    /**
     * Index 0 gives SYMBOL_BORDER_COLOR_1, and anything outside 0..4 gives NONE. This is a
     * separate numbering from the 30, 34, 38, 42, 46 ids that `flagItemFromId` uses for the same
     * items.
     */
    @JvmStatic
    fun symbolBorderColorFromId(i: Int) = when (i) {
      0 -> DesignElement.SYMBOL_BORDER_COLOR_1
      1 -> DesignElement.SYMBOL_BORDER_COLOR_2
      2 -> DesignElement.SYMBOL_BORDER_COLOR_3
      3 -> DesignElement.SYMBOL_BORDER_COLOR_4
      4 -> DesignElement.SYMBOL_BORDER_COLOR_5
      else -> DesignElement.NONE
    }

    /**
     * Same 0-based indexing as the other per-symbol lookups: 0..4 map to SYMBOL_COLOR_1..5 and
     * other values give NONE.
     */
    @JvmStatic
    fun symbolColorFromId(i: Int) = when (i) {
      0 -> DesignElement.SYMBOL_COLOR_1
      1 -> DesignElement.SYMBOL_COLOR_2
      2 -> DesignElement.SYMBOL_COLOR_3
      3 -> DesignElement.SYMBOL_COLOR_4
      4 -> DesignElement.SYMBOL_COLOR_5
      else -> DesignElement.NONE
    }

    // Custom rotations: 0x1000000 + angle in tenths of a degree, with mirror flags in bits 20 and 21
    @JvmStatic
    fun createRotation(angle: Float, reverseX: Boolean, reverseY: Boolean): Orientation {
      // The angle is scaled to tenths, rounded up, and clamped to 0..3600, so negative input
      // becomes 0. The mirror flags are then added as bits 20 and 21. For example, 45.5° with
      // reverseX gives 455 + 16777216 + 1048576 = 17826247. The result is always a custom
      // Orientation, never one of the predefined ids 0..9, even for an angle of 0.
      return rotationFromId(ceil(angle * 10.0f).coerceIn(0.0f, 3600.0f).toInt() + 16777216 +
        (if (reverseX) 1048576 else 0) +
        (if (reverseY) 2097152 else 0))
    }

    /**
     * Maps indexes 0..4 to SYMBOL_POSITION_1..5. Any other index gives NONE, so an out-of-range
     * index is not reported as an error.
     */
    @JvmStatic
    fun symbolPositionFromId(symbolPositionId: Int): DesignElement {
      val symbolPos = when (symbolPositionId) {
        0 -> DesignElement.SYMBOL_POSITION_1
        1 -> DesignElement.SYMBOL_POSITION_2
        2 -> DesignElement.SYMBOL_POSITION_3
        3 -> DesignElement.SYMBOL_POSITION_4
        4 -> DesignElement.SYMBOL_POSITION_5
        else -> DesignElement.NONE
      }
      return symbolPos
    }

    /**
     * The id -1 means no back shape, and 0..27 each name one PatternStyle. Any other id throws,
     * unlike the DesignElement lookups above.
     */
    @JvmStatic
    fun backShapeFromId(i: Int) = when (i) {
      -1 -> PatternStyle.NONE
      0 -> PatternStyle.CROSS
      1 -> PatternStyle.LEFT_CROSS
      2 -> PatternStyle.HORIZONTAL_Y
      3 -> PatternStyle.DIAGONAL_CROSS
      4 -> PatternStyle.DOUBLE_CROSS
      5 -> PatternStyle.BIG_TRIANGLE
      6 -> PatternStyle.REVERSED_BIG_TRIANGLE
      7 -> PatternStyle.DOUBLE_BOTTOM_TRIANGLE
      8 -> PatternStyle.CENTRAL_TRIANGLE
      9 -> PatternStyle.RHOMBUS
      10 -> PatternStyle.MEDIAN_CROSS
      11 -> PatternStyle.BIG_RECTANGLE
      12 -> PatternStyle.SQUARE
      13 -> PatternStyle.THREE_WAVES
      14 -> PatternStyle.TWO_HORIZONTAL_OUTER_STRIPES
      15 -> PatternStyle.CANOE_TRIANGLE
      16 -> PatternStyle.TOP_RAYS
      17 -> PatternStyle.BOTTOM_OUTER_STRIPE
      18 -> PatternStyle.BIG_SQUARE
      19 -> PatternStyle.RIGHT_VERTICAL_STRIPE
      20 -> PatternStyle.TWO_WAVES
      21 -> PatternStyle.FULL_RAYS
      22 -> PatternStyle.BOTTOM_TRIANGLE
      23 -> PatternStyle.LARGE_DIAGONAL_LINE_SO_NE
      24 -> PatternStyle.LARGE_DIAGONAL_LINE_NO_SE
      25 -> PatternStyle.TOP_LEFT_TRIANGLE
      26 -> PatternStyle.THIN_RECTANGLE
      27 -> PatternStyle.CONCAVE_POLYGON
      else -> throw IllegalArgumentException("No BackShape constant with id $i.")
    }

    /**
     * Maps indexes 0..4 to SYMBOL_1..5 and gives NONE otherwise. `flagItemFromId` uses 27, 31, 35,
     * 39 and 43 for the same items.
     */
    @JvmStatic
    fun symbolFromId(i: Int) = when (i) {
      0 -> DesignElement.SYMBOL_1
      1 -> DesignElement.SYMBOL_2
      2 -> DesignElement.SYMBOL_3
      3 -> DesignElement.SYMBOL_4
      4 -> DesignElement.SYMBOL_5
      else -> DesignElement.NONE
    }

    /**
     * Only ids 0 and 1 exist, and every other id throws.
     */
    @JvmStatic
    fun colorModeFromId(i: Int) = when (i) {
      0 -> ColorMode.COLORIZE
      1 -> ColorMode.REPLACE
      else -> throw IllegalArgumentException("No predefined color mode with id $i.")
    }

    @JvmStatic
    fun ensureAnchorsResolved() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    /**
     * Decodes the stored item id of a design element. The ids are not in declaration order: 0 is
     * STRIPES_TYPE, 1..14 are the stripe colors, 27..46 step through the five symbol slots in
     * groups of four (symbol, position, color, border color), and 47..62 are scattered additions.
     * The id -1 is NONE, and unknown ids throw.
     */
    @JvmStatic
    fun flagItemFromId(i: Int) = when (i) {
      -1 -> DesignElement.NONE
      48 -> DesignElement.MAIN_DESIGN
      0 -> DesignElement.STRIPES_TYPE
      15 -> DesignElement.STRIPE_COUNT
      20 -> DesignElement.STRIPES_PROPORTION
      1 -> DesignElement.STRIPE_COLOR_1
      2 -> DesignElement.STRIPE_COLOR_2
      3 -> DesignElement.STRIPE_COLOR_3
      4 -> DesignElement.STRIPE_COLOR_4
      5 -> DesignElement.STRIPE_COLOR_5
      6 -> DesignElement.STRIPE_COLOR_6
      7 -> DesignElement.STRIPE_COLOR_7
      8 -> DesignElement.STRIPE_COLOR_8
      9 -> DesignElement.STRIPE_COLOR_9
      10 -> DesignElement.STRIPE_COLOR_10
      11 -> DesignElement.STRIPE_COLOR_11
      12 -> DesignElement.STRIPE_COLOR_12
      13 -> DesignElement.STRIPE_COLOR_13
      14 -> DesignElement.STRIPE_COLOR_14
      47 -> DesignElement.STRIPES_BORDER_COLOR
      49 -> DesignElement.STRIPES_BORDER_THICKNESS
      16 -> DesignElement.FRONT_SHAPE
      17 -> DesignElement.FRONT_SHAPE_COLOR
      24 -> DesignElement.FRONT_SHAPE_BORDER_COLOR
      50 -> DesignElement.FRONT_SHAPE_BORDER_THICKNESS
      18 -> DesignElement.BACK_SHAPE
      19 -> DesignElement.BACK_SHAPE_COLOR
      25 -> DesignElement.BACK_SHAPE_BORDER_COLOR
      51 -> DesignElement.BACK_SHAPE_BORDER_THICKNESS
      21 -> DesignElement.SYMBOL
      22 -> DesignElement.SYMBOL_POSITION
      53 -> DesignElement.SYMBOL_SIZE
      54 -> DesignElement.SYMBOL_ROTATION
      23 -> DesignElement.SYMBOL_COLOR
      62 -> DesignElement.SYMBOL_SECONDARY_COLOR
      26 -> DesignElement.SYMBOL_BORDER_COLOR
      52 -> DesignElement.SYMBOL_BORDER_THICKNESS
      27 -> DesignElement.SYMBOL_1
      28 -> DesignElement.SYMBOL_POSITION_1
      29 -> DesignElement.SYMBOL_COLOR_1
      30 -> DesignElement.SYMBOL_BORDER_COLOR_1
      31 -> DesignElement.SYMBOL_2
      32 -> DesignElement.SYMBOL_POSITION_2
      33 -> DesignElement.SYMBOL_COLOR_2
      34 -> DesignElement.SYMBOL_BORDER_COLOR_2
      35 -> DesignElement.SYMBOL_3
      36 -> DesignElement.SYMBOL_POSITION_3
      37 -> DesignElement.SYMBOL_COLOR_3
      38 -> DesignElement.SYMBOL_BORDER_COLOR_3
      39 -> DesignElement.SYMBOL_4
      40 -> DesignElement.SYMBOL_POSITION_4
      41 -> DesignElement.SYMBOL_COLOR_4
      42 -> DesignElement.SYMBOL_BORDER_COLOR_4
      43 -> DesignElement.SYMBOL_5
      44 -> DesignElement.SYMBOL_POSITION_5
      45 -> DesignElement.SYMBOL_COLOR_5
      46 -> DesignElement.SYMBOL_BORDER_COLOR_5
      55 -> DesignElement.TEXT_CONTENTS
      56 -> DesignElement.TEXT_FONT
      57 -> DesignElement.TEXT_POSITION
      58 -> DesignElement.TEXT_SIZE
      59 -> DesignElement.TEXT_COLOR
      60 -> DesignElement.TEXT_BORDER_COLOR
      61 -> DesignElement.TEXT_BORDER_THICKNESS
      else -> throw IllegalArgumentException("No FlagItem constant with id $i.")
    }

    @JvmStatic
    fun ensureAnchorsPresent() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    @JvmStatic
    fun frontShapeFromId(frontShapeId: Int): FlagPattern {
      val res = when (frontShapeId) {
        -1 -> FlagPattern.NONE
        50 -> FlagPattern.FRAME
        51 -> FlagPattern.LEFT_VERTICAL_STRIPE
        52 -> FlagPattern.CENTRAL_VERTICAL_STRIPE
        53 -> FlagPattern.DIAGONAL_LINE_SO_NE
        54 -> FlagPattern.DIAGONAL_LINE_NO_SE
        55 -> FlagPattern.TRIANGLE
        56 -> FlagPattern.TRAPEZOID
        57 -> FlagPattern.SERRATED_STRIPE
        58 -> FlagPattern.CIRCLE
        59 -> FlagPattern.DOUBLE_CROSS_ON_BIG_RECTANGLE
        60 -> FlagPattern.CROSS_ON_SQUARE
        61 -> FlagPattern.TWO_HORIZONTAL_STRIPES
        62 -> FlagPattern.CROSS
        63 -> FlagPattern.WAVE
        64 -> FlagPattern.MIDLOW_HORIZONTAL_STRIPE
        65 -> FlagPattern.DIAGONAL_LINE_SO_MID_NE
        66 -> FlagPattern.RIGHT_FRAME
        67 -> FlagPattern.HEXAGON
        else -> throw IllegalArgumentException("No FrontShape constant with id $frontShapeId.")
      }
      return res
    }

    @JvmStatic
    fun ensureAnchorsWarmed() {
      val resolver: FlagValueResolver = Anchor.cache
    }

    // Custom colors: 0x1000000 + 24-bit RGB
    @JvmStatic
    fun colorFromId(i: Int) = when (i) {
      -1 -> PaletteColor.NONE
      // The predefined ids are -1..19 plus 98 and 99, all far below 0x1000000, so they never
      // overlap with the custom range checked below.
      0 -> PaletteColor.WHITE
      1 -> PaletteColor.YELLOW
      2 -> PaletteColor.GOLD
      4 -> PaletteColor.LIGHT_PURPLE
      5 -> PaletteColor.LIGHT_BLUE
      3 -> PaletteColor.ORANGE
      6 -> PaletteColor.GREEN
      7 -> PaletteColor.RED
      8 -> PaletteColor.BLUE
      9 -> PaletteColor.DARK_GREEN
      10 -> PaletteColor.MAROON
      11 -> PaletteColor.DARK_BLUE
      12 -> PaletteColor.BLACK
      13 -> PaletteColor.CELADON
      14 -> PaletteColor.LIGHT_ORANGE
      15 -> PaletteColor.PURPLE
      16 -> PaletteColor.LIGHT_PINK
      17 -> PaletteColor.GRAY
      18 -> PaletteColor.BROWN
      19 -> PaletteColor.LIGHT_GREEN
      99 -> PaletteColor.THIN_BLACK
      98 -> PaletteColor.ORIGINAL
      else -> {
        // Only ids from 0x1000000 up to but not including 0x2000000 pass, which is exactly 24 bits
        // of RGB above the base.
        if (16777216 > i || i >= 33554432) {
          throw IllegalArgumentException("No predefined nor custom color with id $i.")
        }
        // The RGB part is recovered by subtracting the base. For example, id 33521664 gives
        // 16744448, which is 0xFF8000, and the original id is kept as the first argument.
        PaletteColor(i, 0, i - 16777216, 99)
      }
    }

    // Custom positions: 0x1000000 + (x in tenths << 10) + y in tenths
    @JvmStatic
    fun positionFromId(anchorId: Int): Anchor {
      // Ids -1..8 are the named anchors. A larger id is treated as a packed custom position.
      return when (anchorId) {
        -1 -> Anchor.NONE
        0 -> Anchor.CENTER
        1 -> Anchor.TOP_LEFT
        2 -> Anchor.TOP
        3 -> Anchor.TOP_RIGHT
        4 -> Anchor.LEFT
        5 -> Anchor.RIGHT
        6 -> Anchor.BOTTOM_LEFT
        7 -> Anchor.BOTTOM_RIGHT
        8 -> Anchor.BOTTOM
        else -> {
          // Ids below 0x1000000 that were not matched above, and ids at or above 0x11000000,
          // throw.
          if (16777216 > anchorId || anchorId >= 285212672) {
            throw IllegalArgumentException("No predefined nor custom position with id $anchorId.")
          }
          // x sits in bits 10..19 and y in bits 0..9, each in tenths. For example, id 17289466
          // leaves 512250, which gives x = 500 / 10 = 50.0 and y = 250 / 10 = 25.0. Each field
          // holds at most 1023, so each coordinate is at most 102.3.
          val posTotal = anchorId - 16777216
          val xPos = ((0xffc00 and posTotal) shr 10) / 10.0f
          val yPos = (posTotal and 0x3ff) / 10.0f
          Anchor(xPos, yPos, anchorId)
        }
      }
    }

    /**
     * The default item size is always the shared SizeOption.NONE constant.
     */
    @JvmStatic
    fun getDefaultItemSize(): SizeOption {
      val res = SizeOption.NONE
      return res
    }

    @JvmStatic
    fun rotationFromId(i: Int) = when (i) {
      // Predefined ids are not in angle order: 0..4 are none, 90°, 180°, -90° and mirror, and 5..9
      // are the 45° steps and vertical mirror. Anything else must be a packed custom rotation.
      0 -> Orientation.NONE
      5 -> Orientation.CW_45
      1 -> Orientation.CW_90
      6 -> Orientation.CW_135
      2 -> Orientation.CW_180
      7 -> Orientation.CCW_135
      3 -> Orientation.CCW_90
      8 -> Orientation.CCW_45
      4 -> Orientation.MIRROR
      9 -> Orientation.VERTICAL_MIRROR
      else -> {
        // A custom rotation id must be at least 0x1000000 and below 0x11000000, and anything else
        // that was not matched above throws.
        if (16777216 > i || i >= 285212672) {
          throw IllegalArgumentException("No predefined rotation with id $i.")
        }
        // Subtracting the base and clearing bits 20 and 21 leaves the angle in tenths. For
        // 17826247, 1049031 with the flag bit removed is 455, which gives 45.5°.
        val angleDeg = ((i - 16777216) and 0x300000.inv()) / 10.0f
        // The angle is stored both in degrees and in radians, computed as π × degrees / 180; for
        // 45.5° that is about 0.794. Bit 20 becomes the first mirror flag and bit 21 the second,
        // in the same order `createRotation` packs them.
        Orientation(i, 0, angleDeg, 3.1415927f * angleDeg / 180.0f, (0x100000 and i) != 0, (0x200000 and i) != 0)
      }
    }

    // Custom sizes: 0x1000000 + side in tenths, or 0x2000000 + (height in tenths << 10) + width in tenths
    @JvmStatic
    fun itemSizeFromId(i: Int) = when (i) {
      // Predefined sizes match on each constant's own `id` and are checked before the custom
      // ranges, so a predefined id always wins.
      SizeOption.NONE.id -> SizeOption.NONE
      SizeOption.EXTRA_SMALL.id -> SizeOption.EXTRA_SMALL
      SizeOption.SMALL.id -> SizeOption.SMALL
      SizeOption.MEDIUM.id -> SizeOption.MEDIUM
      SizeOption.LARGE.id -> SizeOption.LARGE
      SizeOption.EXTRA_LARGE.id -> SizeOption.EXTRA_LARGE
      SizeOption.EXTRA_EXTRA_LARGE.id -> SizeOption.EXTRA_EXTRA_LARGE
      else -> {
        // From 0x1000000 up to but not including 0x2000000 is the single-side form, and only the
        // low 10 bits are read as the percent in tenths. For example, 16777291 gives 75, which is
        // a percent of 7.5.
        if (16777216 <= i && i < 33554432) {
          SizeOption(i, 0, percent = ((i - 16777216) and 0x3ff) / 10.0f)
        } else if (33554432 > i || i >= 50331648) {
          throw IllegalArgumentException("No ItemSize constant with id $i.")
        } else {
          // Width is in bits 0..9 and height in bits 10..19, both in tenths. For example, 33605756
          // leaves 51324, which gives width 124 / 10 = 12.4 and height 50 / 10 = 5.0.
          val offset = i - 33554432
          SizeOption(i, 0, width = (offset and 0x3ff) / 10.0f, height = ((offset and 0xffc00) shr 10) / 10.0f)
        }
      }
    }

    /**
     * Thickness ids start at 1, from MINIMUM up to VERY_THICK at 6. Zero or anything above 6
     * throws.
     */
    @JvmStatic
    fun thicknessFromId(thicknessId: Int): LineThickness {
      val thickness = when (thicknessId) {
        1 -> LineThickness.MINIMUM
        2 -> LineThickness.VERY_THIN
        3 -> LineThickness.THIN
        4 -> LineThickness.MEDIUM
        5 -> LineThickness.THICK
        6 -> LineThickness.VERY_THICK
        else -> throw IllegalArgumentException("No predefined thickness with id ${thicknessId}.")
      }
      return thickness
    }

    /**
     * Matches on each MainDesign's own `id`, trying the arms in order, so the first constant with
     * a given id wins. Only the nine designs listed decode, and other ids throw.
     */
    @JvmStatic
    fun mainDesignFromId(i: Int) = when (i) {
      MainDesign.RECTANGULAR_10_7.id -> MainDesign.RECTANGULAR_10_7
      MainDesign.SWALLOWTAIL_INV_SUBFLAG2_TRIANGLE.id -> MainDesign.SWALLOWTAIL_INV_SUBFLAG2_TRIANGLE
      MainDesign.VIETNAM.id -> MainDesign.VIETNAM
      MainDesign.TILTED_SWALLOWTAIL.id -> MainDesign.TILTED_SWALLOWTAIL
      MainDesign.NEPAL.id -> MainDesign.NEPAL
      MainDesign.VENETO.id -> MainDesign.VENETO
      MainDesign.RECTANGULAR_VERTICAL_2_1.id -> MainDesign.RECTANGULAR_VERTICAL_2_1
      MainDesign.SWALLOWTAIL_INV_SUBFLAG1_TRIANGLE.id -> MainDesign.SWALLOWTAIL_INV_SUBFLAG1_TRIANGLE
      MainDesign.SWALLOWTAIL.id -> MainDesign.SWALLOWTAIL
      else -> throw IllegalArgumentException("No MainDesign constant with id $i.")
    }

    /**
     * The id -1 means UNDEFINED and 0..12 each name one proportion. Every other id throws.
     */
    @JvmStatic
    fun stripesProportionFromId(proportionId: Int): SplitRatio {
      val proportion = when (proportionId) {
        -1 -> SplitRatio.UNDEFINED
        0 -> SplitRatio.EQUAL
        1 -> SplitRatio.PROPORTION_1_2
        2 -> SplitRatio.PROPORTION_2_1
        3 -> SplitRatio.PROPORTION_1_2_1
        4 -> SplitRatio.PROPORTION_2_1_1
        5 -> SplitRatio.PROPORTION_2_1_2
        6 -> SplitRatio.PROPORTION_1_1_2_1_1
        7 -> SplitRatio.PROPORTION_1_2_1_2_1
        8 -> SplitRatio.PROPORTION_1_1_5_1_1
        9 -> SplitRatio.PROPORTION_2_1_4_1_2
        10 -> SplitRatio.PROPORTION_1_3_1
        11 -> SplitRatio.PROPORTION_4_3_1_3_4
        12 -> SplitRatio.PROPORTION_2_1_5_1_2
        else -> throw IllegalArgumentException("No StripesProportion constant with id ${proportionId}.")
      }
      return proportion
    }

    /**
     * Here NONE is id 0, not -1 as in several other lookups, so -1 throws along with any id above
     * 19.
     */
    @JvmStatic
    fun stripesTypeFromId(i: Int) = when (i) {
      0 -> DivisionType.NONE
      1 -> DivisionType.HORIZONTAL
      2 -> DivisionType.VERTICAL
      3 -> DivisionType.RECTANGULAR
      4 -> DivisionType.TRIANGULAR_SO_NE
      5 -> DivisionType.TRIANGULAR_NO_SE
      6 -> DivisionType.DIAGONAL
      7 -> DivisionType.FIVE_TRIANGLES_FROM_CORNER
      8 -> DivisionType.BOTTOM_RIGHT_SUBFLAG
      9 -> DivisionType.TWO_NEAR_LEFT_VERTICAL_STRIPES
      10 -> DivisionType.NEPAL
      11 -> DivisionType.SWALLOWTAIL
      12 -> DivisionType.MARYLAND
      13 -> DivisionType.RECTANGULAR_TRIANGULAR
      14 -> DivisionType.TOP_LEFT_SUBFLAG
      15 -> DivisionType.FOUR_TRIANGLES_FROM_CORNER
      16 -> DivisionType.TWO_LEFT_VERTICAL_STRIPES
      17 -> DivisionType.VENETO
      18 -> DivisionType.CHEQUERED_5X5_RECTANGLES
      19 -> DivisionType.CHEQUERED_5X7_RECTANGLES
      else -> throw IllegalArgumentException("No StripesType constant with id $i.")
    }

    // Uploaded symbols: 0x1000000 + uploaded symbol id
    @JvmStatic
    fun symbolTypeFromId(i: Int) = when (i) {
      // Built-in symbols match on each Emblem constant's own `id` first. Only an id that matches
      // none of them is tried as an uploaded symbol.
      Emblem.none.id -> Emblem.none
      Emblem.smallStar.id -> Emblem.smallStar
      Emblem.bigStar.id -> Emblem.bigStar
      Emblem.starCluster.id -> Emblem.starCluster
      Emblem.crescent.id -> Emblem.crescent
      Emblem.smallStarAndCrescent.id -> Emblem.smallStarAndCrescent
      Emblem.bigStarAndCrescent.id -> Emblem.bigStarAndCrescent
      Emblem.sun.id -> Emblem.sun
      Emblem.topHalfSun.id -> Emblem.topHalfSun
      Emblem.shield.id -> Emblem.shield
      Emblem.coatOfArms.id -> Emblem.coatOfArms
      Emblem.other.id -> Emblem.other
      Emblem.twelveStarCircle.id -> Emblem.twelveStarCircle
      Emblem.star7Points.id -> Emblem.star7Points
      Emblem.royalCrown.id -> Emblem.royalCrown
      Emblem.cross.id -> Emblem.cross
      Emblem.pentagram.id -> Emblem.pentagram
      Emblem.circle.id -> Emblem.circle
      Emblem.castleSingleColor.id -> Emblem.castleSingleColor
      Emblem.increscent.id -> Emblem.increscent
      Emblem.castleBicolor.id -> Emblem.castleBicolor
      Emblem.doubleHeadedEagle.id -> Emblem.doubleHeadedEagle
      Emblem.doubleHeadedEagleLowered.id -> Emblem.doubleHeadedEagleLowered
      Emblem.torch.id -> Emblem.torch
      Emblem.flower.id -> Emblem.flower
      Emblem.rhombus.id -> Emblem.rhombus
      Emblem.leopard.id -> Emblem.leopard
      Emblem.lionBicolor.id -> Emblem.lionBicolor
      Emblem.doubleHeadedEagleSingleColor.id -> Emblem.doubleHeadedEagleSingleColor
      Emblem.star.id -> Emblem.star
      Emblem.starAndCrescent.id -> Emblem.starAndCrescent
      Emblem.hammerAndSickle.id -> Emblem.hammerAndSickle
      Emblem.fleurDeLis.id -> Emblem.fleurDeLis
      Emblem.harp.id -> Emblem.harp
      Emblem.yinYang.id -> Emblem.yinYang
      Emblem.davidStar.id -> Emblem.davidStar
      Emblem.square.id -> Emblem.square
      Emblem.pine.id -> Emblem.pine
      Emblem.oak.id -> Emblem.oak
      Emblem.skull.id -> Emblem.skull
      Emblem.arrow.id -> Emblem.arrow
      Emblem.laurelWreath.id -> Emblem.laurelWreath
      Emblem.star4Points.id -> Emblem.star4Points
      Emblem.saber.id -> Emblem.saber
      Emblem.horsePrancing.id -> Emblem.horsePrancing
      Emblem.horseCanter.id -> Emblem.horseCanter
      Emblem.latinCross.id -> Emblem.latinCross
      Emblem.text.id -> Emblem.text
      Emblem.bigTwelveStarCircle.id -> Emblem.bigTwelveStarCircle
      Emblem.biggerTwelveStarCircle.id -> Emblem.biggerTwelveStarCircle
      Emblem.mapleLeaf.id -> Emblem.mapleLeaf
      Emblem.starsInXCross.id -> Emblem.starsInXCross
      Emblem.linesSoNe.id -> Emblem.linesSoNe
      Emblem.linesNoSe.id -> Emblem.linesNoSe
      Emblem.starsInLineNoSe.id -> Emblem.starsInLineNoSe
      Emblem.starsInLineNoSe2.id -> Emblem.starsInLineNoSe2
      Emblem.fiftyStars.id -> Emblem.fiftyStars
      Emblem.sunAndCrescent.id -> Emblem.sunAndCrescent
      Emblem.starsInSemicircle.id -> Emblem.starsInSemicircle
      Emblem.eightHalfStarCircle.id -> Emblem.eightHalfStarCircle
      Emblem.lionSingleColor.id -> Emblem.lionSingleColor
      Emblem.triangle.id -> Emblem.triangle
      Emblem.starsInSquare.id -> Emblem.starsInSquare
      Emblem.smallCircle.id -> Emblem.smallCircle
      Emblem.bigCircle.id -> Emblem.bigCircle
      Emblem.pie.id -> Emblem.pie
      Emblem.omHinduism.id -> Emblem.omHinduism
      Emblem.smallLatinCross.id -> Emblem.smallLatinCross
      Emblem.bigLatinCross.id -> Emblem.bigLatinCross
      Emblem.ring.id -> Emblem.ring
      Emblem.heart.id -> Emblem.heart
      Emblem.dragon.id -> Emblem.dragon
      Emblem.crossPattee.id -> Emblem.crossPattee
      Emblem.compassRose.id -> Emblem.compassRose
      Emblem.sword.id -> Emblem.sword
      Emblem.scimitar.id -> Emblem.scimitar
      Emblem.crown.id -> Emblem.crown
      Emblem.goose.id -> Emblem.goose
      Emblem.lotusFlower.id -> Emblem.lotusFlower
      Emblem.semicircle.id -> Emblem.semicircle
      Emblem.bell.id -> Emblem.bell
      Emblem.flame.id -> Emblem.flame
      Emblem.cannon.id -> Emblem.cannon
      Emblem.arrow2.id -> Emblem.arrow2
      Emblem.malteseCross.id -> Emblem.malteseCross
      Emblem.anchor.id -> Emblem.anchor
      Emblem.apple.id -> Emblem.apple
      Emblem.axe.id -> Emblem.axe
      Emblem.clover.id -> Emblem.clover
      Emblem.eagle.id -> Emblem.eagle
      Emblem.eagleLowered.id -> Emblem.eagleLowered
      Emblem.gun.id -> Emblem.gun
      Emblem.orthodoxCross.id -> Emblem.orthodoxCross
      Emblem.ox.id -> Emblem.ox
      Emblem.rooster.id -> Emblem.rooster
      Emblem.snake.id -> Emblem.snake
      Emblem.mountain.id -> Emblem.mountain
      Emblem.lightning.id -> Emblem.lightning
      Emblem.fox.id -> Emblem.fox
      Emblem.sailboat.id -> Emblem.sailboat
      Emblem.fish.id -> Emblem.fish
      Emblem.sharpPointedShield.id -> Emblem.sharpPointedShield
      Emblem.rifle.id -> Emblem.rifle
      Emblem.cloud.id -> Emblem.cloud
      Emblem.spiral.id -> Emblem.spiral
      Emblem.dharmaWheel.id -> Emblem.dharmaWheel
      Emblem.star8Points.id -> Emblem.star8Points
      else -> {
        // The uploaded range starts at 0x1000000 and ends before 16816538, so uploaded symbol ids
        // from 0 up to 39321 decode. Ids outside that range throw.
        if (16777216 > i || i >= 16816538) {
          throw IllegalArgumentException("No predefined nor uploaded symbol with id $i.")
        }
        // Builds a new Emblem carrying only the uploaded symbol id, widened to Long. Unlike
        // `symbolFromUploaded`, no UploadedSymbol object is attached.
        Emblem(i, uploadedSymbolId = (i - 16777216).toLong())
      }
    }

    /**
     * Only the exact, case-sensitive keys "yes", "no" and "auto" are accepted. Any other key,
     * including different capitalisation, throws.
     */
    @JvmStatic
    fun darkModeFromKey(key: String): CodecTable {
      if (key == "yes") {
        return CodecTable.ENABLED
      }
      if (key == "no") {
        return CodecTable.DISABLED
      }
      if (key != "auto") {
        throw IllegalArgumentException("No DarkMode constant with key $key.")
      }
      return CodecTable.AUTO
    }

    /**
     * The size is scaled to tenths, rounded up, clamped to 0..1000 and decoded as a single-side
     * custom size, so it lands in the percent field. For example, 7.5 gives 75, which gives
     * percent 7.5. A value like 7.51 rounds up to 7.6.
     */
    @JvmStatic
    fun itemSizeFromDp(itemSize: Float): SizeOption {
      return itemSizeFromId(ceil(itemSize * 10.0f).coerceIn(0.0f, 1000.0f).toInt() + 16777216)
    }

    @JvmStatic
    fun itemSizeFromDimensions(width: Float, height: Float): SizeOption {
      // Each side is rounded up to tenths and clamped to 0..1000 so it fits in 10 bits, and the
      // height is then shifted into bits 10..19. For example, width 12.34 and height 5.0 give 124
      // + 33554432 + (50 shl 10) = 33605756, which decodes as 12.4 by 5.0.
      return itemSizeFromId(ceil(width * 10.0f).coerceIn(0.0f, 1000.0f).toInt() + 33554432 +
        (ceil(height * 10.0f).coerceIn(0.0f, 1000.0f).toInt() shl 10))
    }

    @JvmStatic
    fun positionFromPoint(relativeCoords: PointF): Anchor {
      // Coordinates are rounded up to tenths and clamped to 0..1000, with x shifted into bits
      // 10..19 and y in bits 0..9. For example, (50.0, 25.0) gives (500 shl 10) + 16777216 + 250 =
      // 17289466, which `positionFromId` decodes back to 50.0 and 25.0.
      return positionFromId((ceil(relativeCoords.x * 10.0f).coerceIn(0.0f, 1000.0f).toInt() shl 10) + 16777216 +
        ceil(relativeCoords.y * 10.0f).coerceIn(0.0f, 1000.0f).toInt())
    }

    @JvmStatic
    fun colorFromRgb(i: Int): PaletteColor {
      // Only the low 24 bits are kept, so an alpha byte is dropped. For example, 0xFFFF8000 and
      // 0x00FF8000 give the same color, with id 0x1FF8000.
      return colorFromId((i and 0xffffff) + 16777216)
    }

    @JvmStatic
    fun colorFromRgbComponents(red: Int, green: Int, blue: Int): PaletteColor {
      // Each component is masked to 0..255 before shifting, so out-of-range values wrap instead of
      // spilling into a neighbour. For example, (255, 128, 0) gives 16711680 + 16777216 + 32768 +
      // 0 = 33521664.
      val color = ((red and 0xff) shl 16) + 16777216 + ((green and 0xff) shl 8) + (blue and 0xff)
      return colorFromId(color)
    }

    @JvmStatic
    fun symbolFromUploaded(uploadedSymbol: UploadedSymbol): Emblem {
      val symbolId = uploadedSymbol.id
      // Uses the same base-plus-id form that `symbolTypeFromId` decodes, but also keeps the
      // UploadedSymbol object itself on the new Emblem.
      return Emblem(16777216 + symbolId.toInt(), uploadedSymbolId = symbolId, uploadedSymbol = uploadedSymbol)
    }

    @JvmStatic
    fun getBigLatinCross(): Emblem {
      return Emblem.bigLatinCross
    }
  }
}
