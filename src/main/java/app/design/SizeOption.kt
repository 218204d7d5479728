/*
 * Describes size presets and custom sizes keyed by an integer id, and the id's range decides the
 * kind. Ids below 16777216 are predefined, ids up to 33554431 are custom with a single percent,
 * and higher ids are custom with separate width and height. Equality uses the id alone, and
 * ordering folds every custom size onto NONE's id.
 */
package app.design

import app.model.FontSource
import app.model.Identifiable

// nameResId values are string resource ids.
class SizeOption(
    override val id: Int,
    override val nameRes: Int,
    val label: String = "",
    val percent: Float = 0.0f,
    private val width: Float = 0.0f,
    private val height: Float = 0.0f
) : Identifiable, FontSource, Comparable<SizeOption> {

    fun getHeight(): Float { return height }

    override fun compareTo(other: SizeOption): Int {
        // Non-predefined ids become -1, so a custom id such as 20000000 sorts before SMALL (1) and
        // ties with NONE and with every other custom size.
        val thisId = if (this.getType() == PresetType.PREDEFINED) this.id else NONE.id
        val otherId = if (other.getType() == PresetType.PREDEFINED) other.id else NONE.id
        return thisId.compareTo(otherId)
    }

    fun getType(): PresetType {
        if (id < 16777216)
            return PresetType.PREDEFINED
        else if (id < 33554432)
            return PresetType.CUSTOM
        else
            return PresetType.CUSTOM_VARIABLE_RATIO
    }

    fun getWidth(): Float { return width }

    override fun equals(other: Any?): Boolean {
        if ((other != null) && (other is SizeOption)) {
            return id == other.id
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        if (id == NONE.id) return "-"
        if (id == EXTRA_SMALL.id) return "EXTRA_SMALL"
        if (id == SMALL.id) return "SMALL"
        if (id == MEDIUM.id) return "MEDIUM"
        if (id == LARGE.id) return "LARGE"
        if (id == EXTRA_LARGE.id) return "EXTRA_LARGE"
        if (id == EXTRA_EXTRA_LARGE.id) return "EXTRA_EXTRA_LARGE"

        // Preset constants leave percent, width and height at 0; a custom size with percent 12.5
        // prints "Size 12.5%", and any other unnamed id, including an unnamed predefined one,
        // takes the width/height form.
        if (getType() == PresetType.CUSTOM) return "Size " + percent + "%"
        return "Width " + width + "%, Height " + height + "%"
    }

    companion object {
        @JvmField val NONE = SizeOption(-1, 2131952272, "")

        @JvmField val EXTRA_SMALL = SizeOption(0, 2131952268, "XS")
        @JvmField val SMALL = SizeOption(1, 2131952271, "S")
        @JvmField val MEDIUM = SizeOption(2, 2131952270, "M")
        @JvmField val LARGE = SizeOption(3, 2131952269, "L")
        @JvmField val EXTRA_LARGE = SizeOption(4, 2131952267, "XL")
        @JvmField val EXTRA_EXTRA_LARGE = SizeOption(5, 2131952266, "XXL")
    }
}
