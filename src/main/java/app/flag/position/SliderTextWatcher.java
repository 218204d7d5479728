/*
 * Works in the reverse direction of the seek listener: when a FlagSizePanel field changes, it
 * parses the text, clamps it and moves the matching seek bar. It then has the panel re-read its
 * size and redraw. Variant 0 handles the size-or-width field and bar, and any other variant
 * handles the custom height pair, either of which may be null. Holding syncing true while the bar
 * moves makes the seek listener ignore the progress callback that results.
 */
package app.flag.position;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ProgressBar;

public final class SliderTextWatcher implements TextWatcher {
    // Selects which of the merged watchers this instance acts as.
    public final int variant;
    public final FlagSizePanel panel;

    public SliderTextWatcher(FlagSizePanel panel, int i) {
        this.variant = i;
        this.panel = panel;
    }

    private final void afterTextChangedFirst(Editable editable) {
    }

    private final void afterTextChangedSecond(Editable editable) {
    }

    private final void beforeTextChangedFirst(int start, int count, int after, CharSequence s) {
    }

    private final void beforeTextChangedSecond(int start, int count, int after, CharSequence s) {
    }

    public final void afterTextChanged(Editable s) {
        int i = this.variant;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.variant;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        FlagSizePanel panel = this.panel;
        switch (this.variant) {
            case 0:
                if (!panel.syncing) {
                    Integer value = StringsKt.toIntOrNull(panel.sizeOrWidthEditText.getText().toString());
                    // Text that is empty or not numeric falls back to 5, and numbers are clamped
                    // to 5..100. So "250" becomes 100 and sets progress 95, while "abc" sets
                    // progress 0.
                    int clamped = value != null ? RangesKt.coerceIn(value.intValue(), 5, 100) : 5;
                    panel.syncing = true;
                    panel.customSizeOrWidthSeekBar.setProgress(clamped - 5);
                    panel.syncing = false;
                    panel.readSizeFromControls();
                    panel.refreshFlag();
                    return;
                }
                return;
            default:
                if (!panel.syncing) {
                    EditText textView = panel.customHeightEditText;
                    // With a null field, String.valueOf yields "null", which does not parse, so
                    // the value falls back to 5.
                    Integer value2 = StringsKt.toIntOrNull(String.valueOf(textView != null ? textView.getText() : null));
                    int clamped2 = value2 != null ? RangesKt.coerceIn(value2.intValue(), 5, 100) : 5;
                    panel.syncing = true;
                    ProgressBar progressBar = panel.customHeightSeekBar;
                    if (progressBar != null) {
                        progressBar.setProgress(clamped2 - 5);
                    }
                    panel.syncing = false;
                    panel.readSizeFromControls();
                    panel.refreshFlag();
                    return;
                }
                return;
        }
    }
}
