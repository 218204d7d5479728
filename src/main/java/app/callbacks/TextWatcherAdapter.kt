package app.callbacks

import android.text.Editable
import android.text.TextWatcher

// Copies the text of the focused input into its twin input.
class TextWatcherAdapter(
    val owner: GameActivity,
    val mode: Int
) : TextWatcher {

    /**
     * Both modes leave this and onTextChanged empty; copying happens only after the edit.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    /**
     * Mode 0 copies the third field into the second; any other mode copies the second into the third. The active-input
     * check stops the twin's watcher from copying back.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                if (owner.activeEditText == owner.binding.thirdEditText) {
                    owner.binding.secondEditText?.setText(owner.binding.thirdEditText?.text)
                }
            }
            else -> {
                if (owner.activeEditText == owner.binding.secondEditText) {
                    owner.binding.thirdEditText?.setText(owner.binding.secondEditText?.text)
                }
            }
        }
    }
}
