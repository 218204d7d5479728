/*
 * Feeds each animated value from a ValueAnimator into a background color. The variant fixed at
 * construction decides how: variant 0 tints a HelpPanel's root background drawable, variant 1
 * replaces a plain View's background color, and any other variant ignores the update.
 */
package app.ui.editor

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsalor.drawtheflag.widget.HelpPanel

/**
 * target is cast on every frame, so a target that does not match the variant throws
 * ClassCastException on the first update rather than at construction.
 */
internal class AnimationUpdateListener(private val target: Any, private val variant: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            0 -> {
                // SRC_ATOP keeps the drawable's own shape and alpha and paints the animated color
                // over its opaque pixels.
                var panel = target as HelpPanel
                (panel.binding.root as ConstraintLayout).getBackground().setColorFilter(PorterDuffColorFilter(animation.getAnimatedValue() as Int, PorterDuff.Mode.SRC_ATOP))
            }
            1 -> {
                var view = target as android.view.View
                // The animator must produce Int color values, because the animated value is cast
                // straight to Int here and in variant 0.
                view.setBackgroundColor(animation.getAnimatedValue() as Int)
            }
            // The double-tap icon fade that stood here is library code, kept in
            // AnimationUpdateListenerLibraryCopies.kt.
            else -> {}
        }
    }
}
