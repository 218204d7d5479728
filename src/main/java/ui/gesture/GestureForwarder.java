/*
 * Relays gesture callbacks from Android's GestureDetector to a GestureHandler. Down, scroll, fling
 * and double-tap events are forwarded, while show-press, long-press and the other tap callbacks
 * are ignored. The scrolled flag is cleared on each down and set on the first scroll, so it tells
 * whether the current gesture has scrolled.
 */
package ui.gesture;

import app.storage.StorageBridge;

import input.GestureHandler;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Puente entre GestureDetector y GestureHandler.
 */
public final class GestureForwarder implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
   public final GestureHandler listener;
   public boolean scrolled;

   public GestureForwarder(StorageBridge storage, GestureHandler listener) {
      this.scrolled = false;
      this.listener = listener;
   }

   @Override
   public boolean onDown(MotionEvent event) {
      this.scrolled = false;
      this.listener.onDown(event);
      // Returning false means this listener does not mark the down event as handled.
      return false;
   }

   @Override
   public void onShowPress(MotionEvent event) {
   }

   @Override
   public boolean onSingleTapUp(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (!this.scrolled) {
         this.scrolled = true;
      }

      MotionEvent.obtain(e2);
      this.listener.onScroll(e1, e2, distanceX, distanceY);
      // Scroll, fling and double tap return true, marking those events as handled for the
      // detector.
      return true;
   }

   @Override
   public void onLongPress(MotionEvent event) {
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      this.listener.onFling(e1, e2, velocityX, velocityY);
      return true;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      this.listener.onDoubleTap(event);
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      return false;
   }
}
