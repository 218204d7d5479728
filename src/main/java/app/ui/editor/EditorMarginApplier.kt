/*
 * Sets the start and top margins of the passed e_2 params to margin, with fixed targets and g and
 * u set to -1. It then picks i and j by whether any of the editor's four frame views is visible,
 * and returns Unit.
 */
package app.ui.editor

import android.view.View
import app.functions.CheckedCallback
import app.layout.ViewFinder
import com.dalsalor.drawtheflag.widget.RalmeNix
import w.e_2

class EditorMarginApplier(
    val margin: Int,
    val editor: RalmeNix
) : CheckedCallback {
    override fun invoke(p0: Any?): Any {
        val layoutParams = p0 as e_2
        ViewFinder.setStartMargin(layoutParams, margin)
        layoutParams.topMargin = margin
        ViewFinder.setTopTarget(layoutParams, -1)
        ViewFinder.setEndTarget(layoutParams, 2131362153)
        layoutParams.g = -1
        layoutParams.u = -1
        ViewFinder.setStartTarget(layoutParams, 0)

        val frame = editor.views
        // Only VISIBLE counts. If all four views are INVISIBLE or GONE, shouldShrink is false and
        // i becomes 0 while j becomes -1.
        val shouldShrink =
            frame.firstView.visibility == View.VISIBLE ||
                    frame.secondView.visibility == View.VISIBLE ||
                    frame.thirdView.visibility == View.VISIBLE ||
                    frame.fourthView.visibility == View.VISIBLE

        if (shouldShrink) {
            layoutParams.i = -1
            layoutParams.j = 2131362199
        } else {
            layoutParams.i = 0
            layoutParams.j = -1
        }

        return Unit
    }
}
