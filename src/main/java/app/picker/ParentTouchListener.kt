/*
 * Lets parent views intercept touches again for the colour picker and the brightness bar. In mode
 * 0 these come from a ColorPickerDialog, and in any other mode from a ColorSubselector's
 * pickerBinding.
 */
package app.picker

import android.view.MotionEvent
import android.view.View
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector

class ParentTouchListener(private val target: Any, private val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val dialog = target as ColorPickerDialog
                dialog.binding.colorPicker.parent?.requestDisallowInterceptTouchEvent(false)
                dialog.binding.brightnessBar.parent?.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                val subselector = target as ColorSubselector
                subselector.pickerBinding?.colorPicker?.parent?.requestDisallowInterceptTouchEvent(false)
                subselector.pickerBinding?.brightnessBar?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false
    }
}
