/*
 * Resets the activity's layout once an animator finishes. It hides the linear layout, clears the
 * vertical offsets on it and on the relative layout, and pins the top of the relative layout to
 * the bottom of the frame container. The start, cancel and repeat callbacks do nothing.
 */
package app.callbacks

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

class AnimationEndResetListener(val activity: UploadedSymbolsActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
            val binding = activity.binding

            binding.linearLayout.visibility = View.GONE
            // The offsets are zeroed so that, once the new constraint applies, the views sit at
            // their plain layout positions and not shifted by the animated amount.
            binding.linearLayout.translationY = 0f
            binding.relativeLayout.translationY = 0f
            val params: ConstraintLayout.LayoutParams =
                    binding.relativeLayout.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = binding.frameContainer.id
            // Reassigning the params makes the view request a new layout; editing the params
            // object alone would not apply the changed constraint.
            binding.relativeLayout.layoutParams = params
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
