/*
 * Zeroes the start, end and top margins of the passed e_2 params, and sets j and the targets from
 * editor.flagExpanded. When flagExpanded is false, expanded and altLowestId decide j and the top
 * target. Afterwards i, l and the end target are reset to -1 on both paths, and Unit is returned.
 */
package app.ui.editor

import app.functions.CheckedCallback
import app.layout.ViewFinder
import com.dalsalor.drawtheflag.widget.RalmeNix
import w.e_2

class EditorStartApplier(
    val editor: RalmeNix,
    val expanded: Boolean,
    val altLowestId: Int
) : CheckedCallback {
    override fun invoke(p0: Any?): Any {
        val layoutParams = p0 as e_2
        if (editor.flagExpanded) {
            ViewFinder.setStartMargin(layoutParams, 0)
            ViewFinder.setEndMargin(layoutParams, 0)
            layoutParams.topMargin = 0
            layoutParams.j = 2131362199
            ViewFinder.setTopTarget(layoutParams, 2131362199)
            ViewFinder.setStartTarget(layoutParams, 0)
        } else {
            ViewFinder.setStartMargin(layoutParams, 0)
            ViewFinder.setEndMargin(layoutParams, 0)
            layoutParams.topMargin = 0
            // With flagExpanded false and expanded true, j is altLowestId. With expanded false, j
            // is 2131362199, as in the flagExpanded branch.
            layoutParams.j = if (expanded) altLowestId else 2131362199
            ViewFinder.setTopTarget(layoutParams, altLowestId)
            ViewFinder.setStartTarget(layoutParams, 2131362375)
        }
        layoutParams.i = -1
        layoutParams.l = -1
        ViewFinder.setEndTarget(layoutParams, -1)
        return Unit
    }
}
