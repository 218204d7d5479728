package app.drawable.animation;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

/**
 * A interpolator for animating frames of a {@link android.graphics.drawable.AnimationDrawable}.
 * This interpolator takes the duration of each frame into account, so that
 * the frames have the correct duration.
 *
 */
public final class FrameDurationInterpolator implements TimeInterpolator {
    /**
     * Total duration of all frames, to be set on the Animator that
     * uses this interpolator.
     */
    public final int totalDuration;

    /**
     * Number of frames in the AnimationDrawable.
     */
    public final int frameCount;

    /**
     * Array that holds duration for each frame.
     */
    public int[] frameDurations;

    /**
     * Creates a new interpolator for the given AnimationDrawable.
     * @param drawable the AnimationDrawable that will be animated.
     * @param reverse whether the frames are played in reverse order.
     */
    public FrameDurationInterpolator(AnimationDrawable drawable, boolean reverse) {
        frameCount = drawable.getNumberOfFrames();

        int[] tmp;
        // The array is always null while the constructor runs, so it is always sized to
        // frameCount.
        if (frameDurations == null || frameDurations.length < frameCount) {
            frameDurations = new int[frameCount];
        }
        tmp = frameDurations;

        int duration = 0;
        for (int i = 0; i < frameCount; i++) {
            // Durations are stored in play order, so when reversed, slot 0 holds the last frame's
            // duration.
            int dur = drawable.getDuration(reverse ? frameCount - i - 1 : i);
            tmp[i] = dur;
            duration += dur;
        }
        totalDuration = duration;
    }

    @Override
    public final float getInterpolation(float t) {
        // Maps t to elapsed milliseconds, rounded, and walks the frames until the time left is
        // shorter than the current frame. With durations 100 and 300 and t of 0.5, 200 ms elapsed
        // skips frame 0 and leaves 100. The result is 1/2 + 100/400 = 0.75.
        int elapsed = (int) (t * totalDuration + 0.5f);
        int index = 0;
        while (index < frameCount && elapsed >= frameDurations[index]) {
            elapsed -= frameDurations[index];
            index++;
        }
        // At t of 1 every frame is passed, so the result is exactly 1.
        return (index / ((float) frameCount)) + (index < frameCount ? elapsed / (float) totalDuration : 0f);
    }
}
