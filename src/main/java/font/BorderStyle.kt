/*
 * Three stroke-width policies; the enum carries nothing but its constants.
 */
package font

/** How thin borders are stroked: every border 1 dp wide, or only the thinnest ones at 1 dp or 1 pixel. */
enum class BorderStyle {
    FORCE_ALL_1_DIP,
    DEFAULT_THIN_1_DIP,
    DEFAULT_THIN_1_PIXEL
}
