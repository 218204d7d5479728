/*
 * Defines the fill and stroke modes and a Path subclass that carries one of each, starting as
 * PRIMARY and FILL_AND_STROKE, both of which can be changed after construction.
 */
package font

import android.graphics.Path

/** How a part of an emblem is filled: in the emblem's colour, in its secondary colour, or not at all. */
enum class FillMode { PRIMARY, SECONDARY, NONE }

/** Which outlines a part of an emblem gets: all of them, only the outline, all but the outline, or none. */
enum class StrokeMode { FILL_AND_STROKE, ONLY_STROKE, EXCEPT_STROKE, NONE }

/** One part of an emblem's art, with how it is filled and outlined. */
class SymbolPath : Path() {
    var fillMode = FillMode.PRIMARY
    var strokeMode = StrokeMode.FILL_AND_STROKE
}
