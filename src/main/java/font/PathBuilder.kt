/*
 * Extends Path with a bounds rectangle, empty at first, and a clip, null until set.
 */
package font

import android.graphics.Path
import android.graphics.RectF

/** A path being built for a flag part, with the bounds it covers and an optional clip rectangle. */
open class PathBuilder : Path() {
    var bounds: RectF = RectF()
    var clip: RectF? = null
}
