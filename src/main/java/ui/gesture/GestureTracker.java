/*
 * Keeps state for touch gestures: thresholds read from the device configuration, start and down
 * positions, velocities, and the gestureState that isActive reads. On target SDKs above 18 it owns
 * a GestureDetector wired to a DoubleTapListener, which writes the double-tap position and state
 * back into this tracker.
 */
package ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

/**
 * Rastreador de gestos.
 */
public final class GestureTracker {
	public final GestureForwarder callback;
	public GestureDetector gestureDetector;
	public boolean pending;
	public boolean scrolling;
	public int gestureState = 0;
	public float startX;
	public float startY;
	public float downX;
	public float downY;
	public final int touchSlop;
	public float velocityX;
	public float velocityY;
	public float distance;
	public final int dimensionSize;
	public boolean supportsDetector;
	public boolean afterApi22;

	public boolean isActive() {
		return this.gestureState != 0;
	}

	public GestureTracker(Context context, GestureForwarder callback) {
		this.callback = callback;
		// Stores twice the platform's scaled touch slop, in pixels.
		this.touchSlop = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
		this.dimensionSize = context.getResources().getDimensionPixelSize(2131165268);
		int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
		// At a target SDK of 18 or below, gestureDetector stays null and supportsDetector stays
		// false.
		if(targetSdkVersion > 18) {
			this.supportsDetector = true;
			if(this.gestureDetector == null) {
				DoubleTapListener double_tap_listener = new DoubleTapListener(this);
				this.gestureDetector = new GestureDetector(context, double_tap_listener, null);
			}
		}

		this.afterApi22 = targetSdkVersion > 22;
	}
}
