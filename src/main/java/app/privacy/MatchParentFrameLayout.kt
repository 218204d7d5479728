/*
 * Base FrameLayout whose subclasses start with layout params filling their parent both ways.
 */
package app.privacy

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

abstract class MatchParentFrameLayout(context: Context) : FrameLayout(context, null, 0) {
    init {
        // -1 is MATCH_PARENT, used for both width and height.
        layoutParams = LinearLayout.LayoutParams(-1, -1)
    }
}
