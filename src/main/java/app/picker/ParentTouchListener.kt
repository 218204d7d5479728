package app.picker

import android.view.MotionEvent
import android.view.View
import app.util.gesture.DoubleTapDetector
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector

/**
 * Touch listener whose behaviour depends on mode, with target cast to the matching type; a wrong
 * pairing throws ClassCastException.
 */
class ParentTouchListener(private val target: Any, private val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val dialog = target as ColorPickerDialog
                // Lets ancestors intercept touches again, undoing any earlier disallow request.
                dialog.binding.pickerView.parent?.requestDisallowInterceptTouchEvent(false)
                dialog.binding.rootView.parent?.requestDisallowInterceptTouchEvent(false)
            }
            1 -> {
                val subselector = target as ColorSubselector
                subselector.pickerBinding?.colorPickerView?.parent?.requestDisallowInterceptTouchEvent(false)
                subselector.pickerBinding?.brightnessSlideBar?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                val detector = target as DoubleTapDetector
                if (event.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - detector.lastTapTime
                    // Negative elapsed covers the clock going back; a gap over 300 ms ends the
                    // pending double tap.
                    if (elapsed < 0L || elapsed > 300L) {
                        detector.awaitingSecondTap = false
                    }
                    detector.onTap()
                    detector.awaitingSecondTap = true
                    detector.lastTapTime = System.currentTimeMillis()
                }
            }
        }
        // Returns false so the view still gets the event normally.
        return false
    }
}
