/*
 * Plays an AnimationDrawable through an ObjectAnimator on its currentIndex property, stepping from
 * the first frame to the last or the other way round. A FrameDurationInterpolator makes each frame
 * last its own duration. start, stop and reverse go straight to that animator.
 */
package app.drawable.animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;

import activityutil.ActivityUtils;
import animcompat.AnimatorCompat;

public final class AnimationDrawableAnimator extends ActivityUtils {
    public final ObjectAnimator animator;
    public final boolean oneShot;

    public AnimationDrawableAnimator(AnimationDrawable aip, boolean reversed, boolean oneShot) {
        int numFrames = aip.getNumberOfFrames();
        // For example, 4 frames played reversed animate the index from 3 down to 0.
        int from = reversed ? numFrames - 1 : 0;
        int to = reversed ? 0 : numFrames - 1;
        FrameDurationInterpolator interpolator = new FrameDurationInterpolator(aip, reversed);
        ObjectAnimator oa = ObjectAnimator.ofInt(aip, "currentIndex", new int[]{from, to});
        if (Build.VERSION.SDK_INT >= 18) {
            // Auto-cancel, available from API 18, cancels this animator when another
            // ObjectAnimator with the same target and property starts.
            AnimatorCompat.setAutoCancel(oa, true);
        }

        oa.setDuration(interpolator.totalDuration);
        oa.setInterpolator(interpolator);
        this.oneShot = oneShot;
        this.animator = oa;
    }

    @Override
    public final boolean isOneShot() {
        return this.oneShot;
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }
}
