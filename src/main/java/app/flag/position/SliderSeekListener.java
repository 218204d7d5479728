/*
 * Copies seek bar progress into a FlagSizePanel's text fields. Variant 0 writes to the
 * size-or-width field, and any other variant writes to the custom height field. The shared syncing
 * flag is raised around the write so the matching text watcher, which setText triggers, skips its
 * own update and the two do not loop. Afterwards the panel re-reads its size from the controls and
 * redraws the flag.
 */
package app.flag.position;

import android.widget.SeekBar;
import android.widget.TextView;

public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    // Selects which of the merged listeners this instance acts as.
    public final int variant;
    public final FlagSizePanel panel;

    public SliderSeekListener(FlagSizePanel panel, int i) {
        this.variant = i;
        this.panel = panel;
    }

    private final void handleProgressDrag(SeekBar bar) {
    }

    private final void handleStartDrag(SeekBar seekBar) {
    }

    private final void handleStopDrag(SeekBar seekBar) {
    }

    private final void handleSeekDrag(SeekBar bar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FlagSizePanel panel = this.panel;
        switch (this.variant) {
            case 0:
                if (!panel.syncing) {
                    panel.syncing = true;
                    // Progress is shown offset by 5, so progress 0 shows 5 and progress 20 shows
                    // 25.
                    panel.sizeOrWidthEditText.setText(String.valueOf(progress + 5));
                    panel.syncing = false;
                    panel.readSizeFromControls();
                    panel.refreshFlag();
                    return;
                }
                return;
            default:
                if (!panel.syncing) {
                    panel.syncing = true;
                    TextView textView = panel.customHeightEditText;
                    // The height field may be null. In that case only the re-read and redraw
                    // happen.
                    if (textView != null) {
                        textView.setText(String.valueOf(progress + 5));
                    }
                    panel.syncing = false;
                    panel.readSizeFromControls();
                    panel.refreshFlag();
                    return;
                }
                return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
        int i = this.variant;
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        int i = this.variant;
    }
}
