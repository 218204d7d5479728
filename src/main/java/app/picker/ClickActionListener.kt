/*
 * Handles clicks for ColorPickerDialog, with action choosing the behaviour. Actions 0 and 1 each
 * clear one radio button, and 2 and 3 click the other. Action 4 commits the typed RGB colour and
 * closes the dialog, and any other value only dismisses it.
 */
package app.picker

import android.view.View
import app.design.ColorMode
import flags.model.FlagValueResolver

class ClickActionListener(private val owner: ColorPickerDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> owner.binding.replaceRadio.isChecked = false
            1 -> owner.binding.colorizeRadio.isChecked = false
            2 -> owner.binding.colorizeRadio.performClick()
            3 -> owner.binding.replaceRadio.performClick()
            4 -> {
                val binding = owner.binding
                // Blank or non-numeric fields count as 0, and each channel is clamped, so "300"
                // gives 255 and "-7" gives 0.
                val r = binding.redInput.text.toString().toIntOrNull() ?: 0
                val red = r.coerceIn(0, 255)
                val g = binding.greenInput.text.toString().toIntOrNull() ?: 0
                val green = g.coerceIn(0, 255)
                val b = binding.blueInput.text.toString().toIntOrNull() ?: 0
                val blue = b.coerceIn(0, 255)
                val color = FlagValueResolver.colorFromRgbComponents(red, green, blue)
                owner.selectedColor = color
                // The dialog's mode is only overwritten when colorizing is allowed; otherwise it
                // keeps its previous value.
                if (owner.allowColorize) {
                    val mode = if (binding.colorizeRadio.isChecked) ColorMode.COLORIZE else ColorMode.REPLACE
                    owner.mode = mode
                }
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
