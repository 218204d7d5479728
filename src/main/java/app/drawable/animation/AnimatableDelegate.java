/*
 * Forwards start and stop to a wrapped Animatable, choosing how by an integer kind fixed at
 * construction: kind 0 calls the Animatable interface directly, and any other kind first casts the
 * same object to FolderType.
 */
package app.drawable.animation;

import android.graphics.drawable.Animatable;

import activityutil.ActivityUtils;
import folders.FolderType;

public final class AnimatableDelegate extends ActivityUtils {

    public final int kind;
    public final Animatable animatable;

    public AnimatableDelegate(Animatable wrapper, int kind) {
        super();
        this.kind = kind;
        this.animatable = wrapper;
    }

    @Override
    public final void stop() {
        // A nonzero kind works only when the wrapped object is a FolderType; otherwise the cast
        // throws ClassCastException.
        switch (kind) {
            case 0 -> {
                animatable.stop();
            }
            default -> {
                ((FolderType) animatable).stop();
            }
        }
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0 -> {
                animatable.start();
            }
            default -> {
                ((FolderType) animatable).start();
            }
        }
    }
}
