package app.picker

import android.view.View
import app.design.ColorMode
import app.design.PaletteColor

/**
 * Click listener for ColorPickerDialog; action picks the behaviour and unknown values just
 * dismiss.
 */
class ClickActionListener(private val owner: ColorPickerDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> owner.binding.customCheck.isChecked = false
            1 -> owner.binding.colorizeCheck.isChecked = false
            2 -> owner.binding.colorizeCheck.performClick()
            3 -> owner.binding.customCheck.performClick()
            4 -> {
                val binding = owner.binding
                // Empty or non-numeric input becomes 0 and values are clamped to 0..255, so "300"
                // gives 255 and "abc" gives 0.
                val r = binding.redInput.text.toString().toIntOrNull() ?: 0
                val red = r.coerceIn(0, 255)
                val g = binding.greenInput.text.toString().toIntOrNull() ?: 0
                val green = g.coerceIn(0, 255)
                val b = binding.blueInput.text.toString().toIntOrNull() ?: 0
                val blue = b.coerceIn(0, 255)
                val color = PaletteColor.colorFromRgbComponents(red, green, blue)
                owner.setSelectedColor(color)
                // Mode is only set when colorizing is allowed; otherwise the dialog's current mode
                // is left alone.
                if (owner.allowColorize) {
                    val mode = if (binding.colorizeCheck.isChecked) ColorMode.COLORIZE else ColorMode.REPLACE
                    owner.setMode(mode)
                }
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
