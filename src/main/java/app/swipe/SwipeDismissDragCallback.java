/*
 * Drag callback for a SwipeDismissBehavior. It lets a view move only horizontally, within one
 * width of where the drag began, and fades the view as it moves. On release it decides from the
 * fling velocity, or else from the distance moved, whether the view slides off or returns. The
 * start position and the holding pointer are shared state: onViewCaptured sets them and
 * onViewReleased clears the pointer, so capture must come before the other callbacks of a drag.
 */
package app.swipe;

import base.EnumParser;

import design.RotationChooserDialog;
import design.ViewHelper;

import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.measurement.s2_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.concurrent.atomic.AtomicInteger;

public final class SwipeDismissDragCallback extends EnumParser {

    public final SwipeDismissBehavior swipeBehavior;
    /**
     * Left edge of the view at capture time. The clamp bounds, the fade distances and the release
     * target are all measured from it.
     */
    public int initialLeft;
    /**
     * Pointer holding the current drag, or -1 when no drag is in progress, which lets any pointer
     * capture the view.
     */
    public int activePointerId = -1;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
    }

    @Override
    public final boolean canCaptureView(View view, int pointerId) {
        int capturedPointerId = this.activePointerId;
        // Capture is allowed only when no pointer holds a drag or the same pointer asks again, and
        // swipeBehavior.s(view) also returns true.
        return (capturedPointerId == -1 || capturedPointerId == pointerId) && this.swipeBehavior.s(view);
    }

    @Override
    public final int getHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        // A layout direction of 1 is Android's right-to-left, and the allowed window is mirrored
        // for it.
        int layoutDirection = ViewHelper.layoutDirection(view);
        boolean isRtl = true;
        if (layoutDirection != 1) {
            isRtl = false;
        }
        int swipeDirection = this.swipeBehavior.d;
        int minLeft;
        int maxLeft;
        // With initialLeft 100 and width 300: value 0 allows 100..400 left-to-right and -200..100
        // right-to-left. Value 1 swaps these two windows, and any other value allows -200..400.
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            } else {
                minLeft = this.initialLeft;
                maxLeft = view.getWidth() + minLeft;
            }
        } else if (swipeDirection != 1) {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft + view.getWidth();
        } else if (isRtl) {
            minLeft = this.initialLeft;
            maxLeft = view.getWidth() + minLeft;
        } else {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft;
        }
        // Clamps left into [minLeft, maxLeft]. For example, a request for 500 with bounds 100..400
        // yields 400.
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.initialLeft = view.getLeft();
        // A view without a parent skips the disallow request.
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            // The behavior's c field is true only while the disallow request is made and is reset
            // right after it.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        // Alpha fades with horizontal distance from initialLeft. The view is opaque up to width×e,
        // transparent from width×f, and linear in between. For example, with width 200, e 0.1 and
        // f 0.6, the limits are 20 and 120, and a distance of 70 gives 1 - 50/100 = 0.5.
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        float alphaStartDistance = width * swipeDismissBehavior.e;
        float alphaEndDistance = view.getWidth() * swipeDismissBehavior.f;
        float distance = Math.abs(left - this.initialLeft);
        if (distance <= alphaStartDistance) {
            view.setAlpha(1.0f);
        } else if (distance >= alphaEndDistance) {
            view.setAlpha(0.0f);
        } else {
            // The outer min and max keep alpha within 0..1.
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - alphaStartDistance) / (alphaEndDistance - alphaStartDistance))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss;
        // Cleared first, so a new pointer can capture the view once this release is handled.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        // Any nonzero horizontal velocity decides by direction alone, however far the view has
        // moved.
        if (xVelocity != 0.0f) {
            boolean isRtl = ViewHelper.layoutDirection(view) == 1;
            // 0: towards the end edge only, 1: towards the start edge only, 2: either way
            int swipeDirection = swipeDismissBehavior.d;
            // The required velocity sign flips in right-to-left layouts. Values other than 0, 1
            // and 2 never dismiss on a fling.
            if (swipeDirection == 2) {
                dismiss = true;
            } else if (swipeDirection == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (swipeDirection == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // With zero velocity, the view is dismissed once it has moved at least half its width.
            // Width 300 gives a threshold of 150, so an offset of -160 dismisses and 140 snaps
            // back.
            int left = view.getLeft();
            int offset = left - this.initialLeft;
            int threshold = Math.round(view.getWidth() * 0.5f);
            dismiss = Math.abs(offset) >= threshold;
        }
        if (!dismiss) {
            targetLeft = this.initialLeft;
        } else if (xVelocity < 0.0f || view.getLeft() < this.initialLeft) {
            targetLeft = this.initialLeft - width;
        } else {
            targetLeft = this.initialLeft + width;
        }
        // When a.o(targetLeft, top) returns true, an s2_2 runnable built with the dismiss outcome
        // is posted for the next animation frame. Otherwise one is run at once, but only for a
        // dismissal.
        if (swipeDismissBehavior.a.o(targetLeft, view.getTop())) {
            s2_2 settleRunnable = new s2_2(swipeDismissBehavior, view, dismiss);
            AtomicInteger atomicInteger = ViewHelper.nextId;
            RotationChooserDialog.postOnAnimation(view, settleRunnable);
        } else if (dismiss) {
            new s2_2(swipeDismissBehavior, view, true).run();
        }
    }
}
