/*
 * Defines the fixed palette colours. Each is keyed by an integer code and carries a string
 * resource, a packed 0xRRGGBB value and a display rank. Identity, hashing and equality use only
 * the code, and ordering uses only the rank. Codes 16777216 to 33554431 count as custom and print
 * as hex. The companion holds the constants, preset subsets of them and a shared resolver that
 * picks a list per map set.
 */
package app.design

import android.graphics.Color
import app.model.FontSource
import app.model.Identifiable
import app.world.MapSet
import flags.model.FlagValueResolver
import font.AlphaLevel

// nameResId values are string resource ids.
class PaletteColor(
    @JvmField val code: Int,
    override val nameRes: Int,
    val rgb: Int,
    val sortOrder: Int
) : Identifiable, FontSource, Comparable<PaletteColor> {

    override val id: Int get() = code

    /**
     * Channels are unpacked from the low 24 bits of rgb, and higher bits are dropped; for YELLOW,
     * 0xFFEF0F gives red 255, green 239, blue 15.
     */
    val red: Int = (rgb shr 16) and 0xff
    val green: Int = (rgb shr 8) and 0xff
    val blue: Int = rgb and 0xff

    /**
     * Combines alphaLevel.opacity with the same three channels into one ARGB int; with opacity
     * 128, YELLOW yields 0x80FFEF0F.
     */
    fun withAlpha(alphaLevel: AlphaLevel): Int {
        return Color.argb(alphaLevel.opacity, (rgb shr 16) and 0xff, (rgb shr 8) and 0xff, rgb and 0xff)
    }

    /**
     * Compares sortOrder alone, so THIN_BLACK and ORIGINAL, both ranked 99, compare as 0 even
     * though equals tells them apart by code.
     */
    override fun compareTo(other: PaletteColor): Int {
        return this.sortOrder.compareTo(other.sortOrder)
    }

    /**
     * NONE (-1), ORIGINAL (98) and THIN_BLACK (99) all fall outside the custom range and report
     * PREDEFINED.
     */
    fun getType(): PatternSource {
        return if (id in 16777216 until 33554432) PatternSource.CUSTOM else PatternSource.PREDEFINED
    }

    /**
     * Equality rests on id alone, so two instances sharing a code are equal even if rgb or
     * sortOrder differ; hashCode returns that same id.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PaletteColor) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        if (id == -1) return "-"
        if (id == 0) return "WHITE"
        if (id == 1) return "YELLOW"
        if (id == 2) return "GOLD"
        if (id == 4) return "LIGHT_PURPLE"
        if (id == 5) return "LIGHT_BLUE"
        if (id == 3) return "ORANGE"
        if (id == 6) return "GREEN"
        if (id == 7) return "RED"
        if (id == 8) return "BLUE"
        if (id == 9) return "DARK_GREEN"
        if (id == 10) return "MAROON"
        if (id == 11) return "DARK_BLUE"
        if (id == 12) return "BLACK"
        if (id == 13) return "CELADON"
        if (id == 14) return "LIGHT_ORANGE"
        if (id == 15) return "PURPLE"
        if (id == 16) return "LIGHT_PINK"
        if (id == 17) return "GRAY"
        if (id == 18) return "BROWN"
        if (id == 19) return "LIGHT_GREEN"
        if (id == 99) return "THIN_BLACK"
        if (id == 98) return "ORIGINAL"

        // Custom colors are shown as their hex value.
        if (id in 16777216 until 33554432) {
            // toString(16) is lowercase and unpadded, so rgb 0x00FF00 prints as ff00.
            return rgb.toString(16)
        }
        // Codes that are neither named nor custom get the default Object text built from the
        // overridden hashCode; code 50 prints the class name followed by @32.
        return super.toString()
    }

    companion object {
        /**
         * Shared resolver behind getListForMapSet; its result is cast to List<PaletteColor>
         * unchecked, so a wrong element type surfaces only when an element is read.
         */
        @JvmField val cache = FlagValueResolver(21)

        /** The colours that the given map set offers, in display order. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getListForMapSet(mapSet: MapSet): List<PaletteColor> = cache.getListForMapSet(mapSet) as List<PaletteColor>

        @JvmField val NONE = PaletteColor(-1, 2131952239, 0x000000, 0)
        /**
         * Ranks differ from codes: LIGHT_ORANGE is code 14 but rank 3, so it sorts between YELLOW
         * (2) and GOLD (4); NONE through BLACK use ranks 0 to 20 once each.
         */
        @JvmField val WHITE = PaletteColor(0, 2131952245, 0xFFFFFF, 1)
        @JvmField val YELLOW = PaletteColor(1, 2131952246, 0xFFEF0F, 2)
        @JvmField val GOLD = PaletteColor(2, 2131952230, 0xEFBF0F, 4)
        @JvmField val ORANGE = PaletteColor(3, 2131952240, 0xFF7F1F, 9)
        @JvmField val LIGHT_PURPLE = PaletteColor(4, 2131952237, 0x7FBFDF, 5)
        @JvmField val LIGHT_BLUE = PaletteColor(5, 2131952233, 0x1F9FDF, 8)
        @JvmField val GREEN = PaletteColor(6, 2131952232, 0x0F9F0F, 10)
        @JvmField val RED = PaletteColor(7, 2131952243, 0xDF0F0F, 11)
        @JvmField val BLUE = PaletteColor(8, 2131952225, 0x1F5FBF, 12)
        @JvmField val DARK_GREEN = PaletteColor(9, 2131952229, 0x0F4F0F, 16)
        @JvmField val MAROON = PaletteColor(10, 2131952238, 0x8F0F2F, 17)
        @JvmField val DARK_BLUE = PaletteColor(11, 2131952228, 0x1F2F7F, 19)
        @JvmField val BLACK = PaletteColor(12, 2131952224, 0x0F0F0F, 20)
        @JvmField val CELADON = PaletteColor(13, 2131952227, 0x6F9F9F, 14)
        @JvmField val LIGHT_ORANGE = PaletteColor(14, 2131952235, 0xFFCF7F, 3)
        @JvmField val PURPLE = PaletteColor(15, 2131952242, 0x3F1F4F, 18)
        @JvmField val LIGHT_PINK = PaletteColor(16, 2131952236, 0xF09FBF, 7)
        @JvmField val GRAY = PaletteColor(17, 2131952231, 0xBFBFBF, 13)
        @JvmField val BROWN = PaletteColor(18, 2131952226, 0x6F4F1F, 15)
        @JvmField val LIGHT_GREEN = PaletteColor(19, 2131952234, 0x9FCF2F, 6)
        /**
         * THIN_BLACK and ORIGINAL share rank 99 and NONE's rgb of 0x000000, and they appear in
         * none of the preset lists below.
         */
        @JvmField val THIN_BLACK = PaletteColor(99, 2131952244, 0x000000, 99)
        @JvmField val ORIGINAL = PaletteColor(98, 2131952241, 0x000000, 99)

        /**
         * Lists NONE through BLACK in ascending rank; each subset below keeps that order, starts
         * with NONE, WHITE, YELLOW and ends with BLACK.
         */
        @JvmField val ALL_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, LIGHT_ORANGE, GOLD, LIGHT_PURPLE, LIGHT_GREEN, LIGHT_PINK, LIGHT_BLUE, ORANGE, GREEN, RED, BLUE, GRAY, CELADON, BROWN, DARK_GREEN, MAROON, PURPLE, DARK_BLUE, BLACK)
        @JvmField val STANDARD_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_PURPLE, LIGHT_BLUE, ORANGE, GREEN, RED, BLUE, GRAY, DARK_GREEN, MAROON, DARK_BLUE, BLACK)
        @JvmField val BASIC_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_PURPLE, LIGHT_BLUE, ORANGE, GREEN, RED, BLUE, DARK_GREEN, MAROON, DARK_BLUE, BLACK)
        @JvmField val SPECTRUM_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, LIGHT_ORANGE, GOLD, LIGHT_PURPLE, LIGHT_BLUE, ORANGE, GREEN, RED, BLUE, CELADON, BROWN, MAROON, DARK_BLUE, BLACK)
        @JvmField val MINIMAL_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_BLUE, GREEN, RED, BLUE, DARK_GREEN, MAROON, PURPLE, BLACK)
        @JvmField val WARM_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_GREEN, LIGHT_PINK, LIGHT_BLUE, ORANGE, GREEN, RED, BLUE, DARK_BLUE, BLACK)
        @JvmField val COMPACT_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_BLUE, GREEN, RED, BLUE, DARK_GREEN, BLACK)
        @JvmField val COOL_COLORS: List<PaletteColor> = listOf(NONE, WHITE, YELLOW, GOLD, LIGHT_PURPLE, LIGHT_BLUE, GREEN, RED, BLUE, DARK_BLUE, BLACK)
    }
}
