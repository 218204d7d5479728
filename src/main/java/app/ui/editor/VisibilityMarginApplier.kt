/*
 * Clears the start margin, fixes the top target and clears the end target of the passed e_2
 * params. It then branches on whether any of the editor's four frame views is VISIBLE. If one is,
 * the top margin is altMargin, g and u are -1, and the start target is 2131362153. Otherwise the
 * top margin is margin, g and u take 2131362375, and the start target is -1. Unit is returned.
 */
package app.ui.editor

import android.view.View
import app.functions.CheckedCallback
import app.layout.ViewFinder
import com.dalsalor.drawtheflag.widget.RalmeNix
import w.e_2

class VisibilityMarginApplier(
    val editor: RalmeNix,
    val margin: Int,
    val altMargin: Int
) : CheckedCallback {
    override fun invoke(p0: Any?): Any {
        val layoutParams = p0 as e_2
        ViewFinder.setStartMargin(layoutParams, 0)
        ViewFinder.setTopTarget(layoutParams, 2131362153)
        ViewFinder.setEndTarget(layoutParams, -1)

        val frame = editor.views
        // This is the same four-view VISIBLE test as in EditorMarginApplier. INVISIBLE or GONE
        // views do not count.
        val shouldShrink =
            frame.firstView.visibility == View.VISIBLE ||
                    frame.secondView.visibility == View.VISIBLE ||
                    frame.thirdView.visibility == View.VISIBLE ||
                    frame.fourthView.visibility == View.VISIBLE

        if (shouldShrink) {
            layoutParams.topMargin = altMargin
            layoutParams.g = -1
            layoutParams.u = -1
            ViewFinder.setStartTarget(layoutParams, 2131362153)
            layoutParams.i = -1
            layoutParams.j = 2131362199
        } else {
            layoutParams.topMargin = margin
            layoutParams.g = 2131362375
            layoutParams.u = 2131362375
            ViewFinder.setStartTarget(layoutParams, -1)
            // i is -1 on both paths, and only j depends on visibility.
            layoutParams.i = -1
            layoutParams.j = 2131362153
        }

        return Unit
    }
}
