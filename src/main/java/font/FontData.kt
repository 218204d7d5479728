/*
 * Holds a font family name and numeric weight as a FontSource whose nameRes is always 0, and
 * builds a readable label from them. Equality uses only family and weight; the hash also mixes in
 * nameRes, which is constant, so equal objects still hash alike.
 */
package font

import app.model.FontSource

data class FontData(
    val familyName: String,
    val weight: Int
) : FontSource {

    override val nameRes: Int
        get() = 0

    fun getWeightName(): String {
        // The nine multiples of 100 map to their names, so ("Serif", 700) gives "Serif Bold"; any
        // other weight is kept as digits, so ("Serif", 450) gives "Serif 450".
        val weightName = when (weight) {
            100 -> "Thin"
            200 -> "ExtraLight"
            300 -> "Light"
            400 -> "Regular"
            500 -> "Medium"
            600 -> "SemiBold"
            700 -> "Bold"
            800 -> "ExtraBold"
            900 -> "Black"
            else -> weight.toString()
        }
        return "$familyName $weightName"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontData) return false

        return familyName == other.familyName && weight == other.weight
    }

    override fun hashCode(): Int {
        var result = familyName.hashCode()
        result = 31 * result + weight
        result = 31 * result + nameRes
        return result
    }

    override fun toString(): String =
        "FontData(familyName=$familyName, weight=$weight, nameRes=$nameRes)"
}
