/*
 * Feeds double taps from a GestureDetector into a GestureTracker by recording where the tap landed
 * and marking the tracker active.
 */
package ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener para gestos de doble toque.
 */
public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	public final GestureTracker owner;

	public DoubleTapListener(GestureTracker owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		GestureTracker tracker = this.owner;
		tracker.downX = event.getX();
		tracker.downY = event.getY();
		// Setting gestureState to 1 is what makes the tracker's isActive return true; returning
		// true marks the double tap as handled.
		tracker.gestureState = 1;
		return true;
	}
}
