/*
 * Four placements; the enum carries nothing beyond its constants' names and order.
 */
package font

/** Where a grid of flag cells sits inside the space it is drawn in. */
enum class Alignment {
    CENTER,
    TOP_CENTER,
    LEFT_CENTER,
    TOP_LEFT
}
