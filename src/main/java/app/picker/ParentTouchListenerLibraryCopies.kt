// Library code that stood in ParentTouchListener.kt: the touch listener of Material's drop-down
// menu end icon (a tap toggles the drop-down; a second tap within 300 ms of it opening does not)
// that the build had merged into the app's touch listener as its "any other" mode. Nothing in the
// app builds ParentTouchListener with that mode; this file is left out of the build (see
// README.md).
package app.picker

import android.view.MotionEvent
import android.view.View
import app.util.gesture.DoubleTapDetector

/**
 * The target must be a DoubleTapDetector, or the cast throws. The mode is stored, but the when has
 * only an else branch, so it never changes what runs.
 */
class ParentTouchListenerLibraryCopies(private val target: Any, private val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            else -> {
                val detector = target as DoubleTapDetector
                // Only the finger-up action is handled; down and move events fall straight through
                // to return false.
                if (event.action == MotionEvent.ACTION_UP) {
                    // For example, 150 ms since the last tap leaves awaitingSecondTap as it was,
                    // while 450 ms clears it before onTap runs.
                    val elapsed = System.currentTimeMillis() - detector.lastTapTime
                    // Negative elapsed covers the clock going back; a gap over 300 ms ends the
                    // pending double tap.
                    if (elapsed < 0L || elapsed > 300L) {
                        detector.awaitingSecondTap = false
                    }
                    // onTap sees awaitingSecondTap as the check above left it. Afterwards the flag
                    // is set true and the time is stamped for the next up event.
                    detector.onTap()
                    detector.awaitingSecondTap = true
                    detector.lastTapTime = System.currentTimeMillis()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
