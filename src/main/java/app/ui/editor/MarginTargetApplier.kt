/*
 * Sets the start margin of the passed e_2 params to margin. Then, by expanded, it swaps 2131362038
 * and 2131362199 between j and the end target.
 */
package app.ui.editor

import app.functions.CheckedCallback
import app.layout.ViewFinder
import w.e_2

class MarginTargetApplier(
    val margin: Int,
    val expanded: Boolean
) : CheckedCallback {
    override fun invoke(p0: Any?): Any {
        val layoutParams = p0 as e_2
        ViewFinder.setStartMargin(layoutParams, margin)

        if (expanded) {
            layoutParams.topMargin = 0
            layoutParams.j = 2131362038
            layoutParams.l = 0
            ViewFinder.setEndTarget(layoutParams, 2131362199)
        } else {
            // The top margin equals margin only when expanded is false. The expanded branch zeroes
            // it and sets l to 0 rather than -1.
            layoutParams.topMargin = margin
            layoutParams.j = 2131362199
            layoutParams.l = -1
            ViewFinder.setEndTarget(layoutParams, 2131362038)
        }

        return Unit
    }
}
