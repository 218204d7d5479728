/*
 * Sends text edits in the position editor to PositionEditor.applyTextInput, which reads the new
 * input. Only onTextChanged does any work, and both variant values lead to the same call.
 */
package app.flag.position;

import android.text.Editable;
import android.text.TextWatcher;

public final class PositionTextWatcher implements TextWatcher {
    // Selects which of the merged watchers this instance acts as.
    public final int variant;
    public final PositionEditor editor;

    public PositionTextWatcher(PositionEditor editor, int i) {
        this.variant = i;
        this.editor = editor;
    }

    private final void afterTextChangedFirst(Editable editable) {
    }

    private final void afterTextChangedSecond(Editable editable) {
    }

    private final void beforeTextChangedFirst(int start, int count, int after, CharSequence s) {
    }

    private final void beforeTextChangedSecond(int start, int count, int after, CharSequence s) {
    }

    public final void afterTextChanged(Editable editable) {
        int i = this.variant;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.variant;
    }

    /**
     * This runs for every change, including text set from code through setText, so applyTextInput
     * runs once per change.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        PositionEditor editor = this.editor;
        switch (this.variant) {
            case 0:
                PositionEditor.applyTextInput(editor);
                return;
            default:
                PositionEditor.applyTextInput(editor);
                return;
        }
    }
}
