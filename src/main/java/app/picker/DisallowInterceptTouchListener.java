/*
 * Touch listener that, on every event it receives, asks the touched view's parent to stop
 * intercepting touch events, so ancestors do not take over the gesture.
 */
package app.picker;

import android.view.MotionEvent;
import android.view.View;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {

    public final int branch;

    public DisallowInterceptTouchListener(int branch) {
        this.branch = branch;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // All branch values behave alike. The view must have a parent when touched. Returning
        // false leaves the event unconsumed, so the view's own touch handling still runs.
        switch (this.branch) {
            case 0:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 1:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 2:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            default:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
        }
    }
}
