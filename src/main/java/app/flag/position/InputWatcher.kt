/*
 * Routes text-change callbacks from several different editors to one handler per mode, using the
 * integer mode to decide how the untyped target is cast and what gets updated. Only onTextChanged
 * does any work. The degree, colour-dialog and subselector handlers return early while the
 * target's own flag marks a write made by code, so text set programmatically does not feed back
 * into the controls that set it. The two colour handlers parse three channel fields, clamp each to
 * 0..255, and push the colour to the preview, the hue palette and the swatch adapter's selection.
 */
package app.flag.position

import app.binding.*
import com.dalsalor.drawtheflag.widget.selector.*
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import app.picker.AlertBuilder
import app.picker.ColorPickerDialog
import app.storage.CustomSymbolDao
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector
import com.dalsalor.drawtheflag.widget.selector.TextSelector
import com.dalsalor.drawtheflag.widget.view.ColorView
import com.skydoves.colorpickerview.ColorPickerView
import flags.model.FlagValueResolver

// The mode given at construction selects which target the watcher serves.
class InputWatcher(val target: Any, val mode: Int) : TextWatcher {
    // Unused no-op hooks.
    private fun afterDegreesChanged(editable: Editable?) {}

    private fun afterColorDialogChanged(editable: Editable?) {}

    private fun afterDialogInputChanged(editable: Editable?) {}

    private fun afterSubselectorChanged(editable: Editable?) {}

    private fun afterSelectorChanged(editable: Editable?) {}

    private fun beforeDegreesChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun beforeColorDialogChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun beforeDialogInputChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun beforeSubselectorChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}

    private fun beforeSelectorChanged(start: Int, count: Int, after: Int, text: CharSequence?) {}


    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * The positional p1, p2 and p3 are start, before and count from the TextWatcher contract. A
     * mode outside 0..4 does nothing, and a target that does not match its mode throws
     * ClassCastException on the first edit.
     */
    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (mode) {
            0 -> onDegreesTextChanged(charSequence, p1, p2, p3)
            1 -> onColorDialogTextChanged(charSequence, p1, p2, p3)
            2 -> onDialogInputTextChanged(charSequence, p1, p2, p3)
            3 -> onSubselectorTextChanged(charSequence, p1, p2, p3)
            4 -> onSelectorTextChanged(charSequence, p1, p2, p3)
        }
    }

    /**
     * Blank or non-numeric text becomes 0, and other values are clamped to 0..359, so "400" gives
     * 359 and "-5" gives 0.
     */
    private fun onDegreesTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val view = target as RotationController
        if (view.updatingFromCode) return

        val degrees = view.degreesEditText.text.toString().toIntOrNull()
            ?.coerceIn(0, 359)
            ?: 0
        view.updatingFromCode = true
        view.customRotationSeekBar.setProgress(degrees)
        view.updatingFromCode = false
        // syncCustomControls rebuilds the rotation from the seek bar's progress, so the progress
        // must be set first. refreshFlag then writes that rotation to the flag.
        view.syncCustomControls()
        view.refreshFlag()
    }

    private fun onColorDialogTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val dialog = target as ColorPickerDialog
        if (dialog.updatingText) {
            return
        }

        // A blank or non-numeric channel leaves its value null, and the handler returns without
        // touching anything, so half-typed input is tolerated. "300" is clamped to 255.
        val red = dialog.binding.redInput.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        val green = dialog.binding.greenInput.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        val blue = dialog.binding.blueInput.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        if (red == null || green == null || blue == null) {
            return
        }

        // The picker receives an opaque ARGB int, while the preview and the adapter receive the
        // value built by FlagValueResolver.colorFromRgbComponents.
        val value = Color.argb(0xFF, red, green, blue)
        dialog.binding.colorPreview.color = FlagValueResolver.colorFromRgbComponents(red, green, blue)
        if (dialog.binding.colorPicker.isHuePalette) {
            dialog.binding.colorPicker.selectByHsvColor(value)
        }
        // The old index is taken before the selection is replaced so updateSelection can refresh
        // that row. If the old selection is not among the items, indexOf gives -1.
        val previousIndex = dialog.colorAdapter.items.indexOf(dialog.colorAdapter.selected)
        dialog.colorAdapter.selected = FlagValueResolver.colorFromRgbComponents(red, green, blue)
        dialog.colorAdapter.updateSelection(previousIndex, -1)
    }

    /**
     * The OK button is enabled only when the field holds non-whitespace text, and it is dimmed to
     * 0.333 alpha while the field is blank.
     */
    private fun onDialogInputTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val dialog = target as AlertBuilder
        val button = (dialog.binding as DialogInputBinding).okButton
        val inputText = (dialog.binding as DialogInputBinding).editText
        button.isEnabled = !inputText.text.isBlank()
        val stateButton = (dialog.binding as DialogInputBinding).okButton
        val stateInput = (dialog.binding as DialogInputBinding).editText
        stateButton.alpha = if (stateInput.text.isBlank()) 0.333f else 1.0f
    }

    /**
     * With a null pickerBinding, the safe call yields null and toString turns it into the text
     * "null". toIntOrNull then fails and the handler returns early.
     */
    private fun onSubselectorTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val subSelector = target as ColorSubselector
        if (subSelector.isUpdating) {
            return
        }

        val binding = subSelector.pickerBinding
        val red = (binding?.redInput as EditText?)?.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        val green = (binding?.greenInput as EditText?)?.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        val blue = (binding?.blueInput as EditText?)?.text.toString().toIntOrNull()
            ?.coerceIn(0, 255)
        if (red == null || green == null || blue == null) {
            return
        }

        val value = Color.argb(0xFF, red, green, blue)
        (binding?.colorPreview as ColorView?)?.color = FlagValueResolver.colorFromRgbComponents(red, green, blue)
        if ((binding?.colorPicker as ColorPickerView?)?.isHuePalette == true) {
            (binding.colorPicker as ColorPickerView).selectByHsvColor(value)
        }
        val previousIndex = subSelector.swatchAdapter.items.indexOf(subSelector.swatchAdapter.selected)
        subSelector.swatchAdapter.selected = FlagValueResolver.colorFromRgbComponents(red, green, blue)
        subSelector.swatchAdapter.updateSelection(previousIndex, -1)
        // Auto-update is switched off only for the selectedColor assignment and then restored to
        // its earlier value, even if that value was already false. The listener is notified once
        // afterwards.
        val previousValue = subSelector.autoUpdateControl
        subSelector.autoUpdateControl = false
        subSelector.selectedColor = FlagValueResolver.colorFromRgbComponents(red, green, blue)
        subSelector.autoUpdateControl = previousValue
        subSelector.colorChangeListener?.invoke()
    }

    /**
     * The full text is copied and the listener is notified on every keystroke, without the
     * programmatic-update guard that the other handlers use.
     */
    private fun onSelectorTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val selector = target as TextSelector
        selector.enteredContents = selector.binding.contentsEditText.text.toString()
        selector.selectionChangeListener?.invoke()
    }
}
