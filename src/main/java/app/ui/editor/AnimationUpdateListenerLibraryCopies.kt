// The last branch of AnimationUpdateListener: a library's double-tap helper fading its icon in
// (the same DoubleTapDetector that the other *LibraryCopies files hold). No app code creates the
// listener with that variant; the branch stays out of the build.
package app.ui.editor

import android.animation.ValueAnimator
import app.gesture.DoubleTapDetector

/**
 * Casts target to DoubleTapDetector and sets its icon view's alpha to the animator's current
 * value.
 */
private fun fadeDoubleTapIcon(target: Any, animation: ValueAnimator) {
    // The when has only an else branch, so that branch always runs.
    when (2) {
            else -> {
                // Any other target type throws ClassCastException here.
                var tapDetector = target as DoubleTapDetector
                // Every other variant expects Float values from 0 to 1, used as alpha.
                tapDetector.iconView.setAlpha(animation.getAnimatedValue() as Float)
            }
    }
}
