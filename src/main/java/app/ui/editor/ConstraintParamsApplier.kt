/*
 * Rewrites the e_2 params passed in from editor.flagExpanded and sandbox, and returns Unit. The
 * end margin is always margin. The first test picks the top margin and the i/j pair. The second
 * picks the start margin and the end target, and it reads a dimension resource only when
 * flagExpanded is false and sandbox is true.
 */
package app.ui.editor

import app.functions.CheckedCallback
import app.layout.ViewFinder
import com.dalsalor.drawtheflag.widget.RalmeNix
import w.e_2

class ConstraintParamsApplier(
    val margin: Int,
    val editor: RalmeNix,
    val sandbox: Boolean,
    val altMargin: Int
) : CheckedCallback {
    override fun invoke(p0: Any?): Any {
        val layoutParams = p0 as e_2
        ViewFinder.setEndMargin(layoutParams, margin)

        if (editor.flagExpanded || !sandbox) {
            layoutParams.topMargin = altMargin
            layoutParams.i = -1
            layoutParams.j = 2131362199
        } else {
            layoutParams.topMargin = 0
            layoutParams.i = 0
            layoutParams.j = -1
        }

        layoutParams.l = -1
        ViewFinder.setTopTarget(layoutParams, -1)

        // This test uses sandbox itself, not !sandbox. So flagExpanded false with sandbox true
        // takes the else branch above and the altMargin branch here.
        if (editor.flagExpanded || sandbox) {
            ViewFinder.setStartMargin(layoutParams, altMargin)
            ViewFinder.setEndTarget(layoutParams, 2131362153)
        } else {
            ViewFinder.setStartMargin(layoutParams, editor.resources.getDimensionPixelSize(2131165427))
            ViewFinder.setEndTarget(layoutParams, 2131362375)
        }

        ViewFinder.setStartTarget(layoutParams, 0)
        return Unit
    }
}
