/*
 * Each level holds an opacity on the 0–255 alpha scale, from 255 down to 40.
 */
package font

/** How opaque a part of a flag is drawn: full, or dimmed when another part is highlighted or wrong. */
enum class AlphaLevel(@JvmField val opacity: Int) {
    FULL(255),
    HALF(120),
    LOW(80),
    VERY_LOW(40)
}
