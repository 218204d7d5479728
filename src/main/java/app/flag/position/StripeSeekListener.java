/*
 * Handles seek bar changes for two kinds of target held as a plain Object. Variant 0 casts it to a
 * RotationController and any other variant casts it to a StripesSelector, so a target that does
 * not match its variant throws ClassCastException on the first progress change. For rotation,
 * progress is written to the degrees field and the controller re-syncs and redraws. For stripes,
 * progress sets the stripe count and the selector's listener is notified.
 */
package app.flag.position;

import android.widget.SeekBar;

import com.dalsalor.drawtheflag.widget.selector.StripesSelector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StripeSeekListener implements SeekBar.OnSeekBarChangeListener {
    // Selects which of the merged listeners this instance acts as.
    public final int variant;
    public final Object target;

    public StripeSeekListener(Object selector, int i) {
        this.variant = i;
        this.target = selector;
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
        Object obj_selector = this.target;
        int i = this.variant;
        RotationController controller;
        StripesSelector selector;

        switch (i) {
            case 0:
                controller = (RotationController) obj_selector;
                // The flag stays true only around setText, so any listener checking it can tell
                // the change came from here. The re-sync and redraw then run with it cleared.
                if (!controller.updatingFromCode) {
                    controller.updatingFromCode = true;
                    controller.getDegreesEditText().setText(String.valueOf(progress));
                    controller.updatingFromCode = false;
                    controller.syncCustomControls();
                    controller.refreshFlag();
                    return;
                }
                return;
            default:
                selector = (StripesSelector) obj_selector;
                if (!selector.isUpdatingStripeCount()) {
                    // Stripe counts start at 2, so progress 0 selects 2 stripes and progress 3
                    // selects 5.
                    selector.setSelectedStripeCount(progress + 2);
                    Function0<Unit> listener = selector.getSelectionChangeListener();
                    if (listener != null) {
                        listener.invoke();
                    }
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
