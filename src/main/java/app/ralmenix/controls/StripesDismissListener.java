package app.ralmenix.controls;

import android.content.DialogInterface;

import app.design.PaletteColor;
import functions.SelectionChangeListener;
import helpers.VisibilityUtils;
import app.picker.ColorPickerDialog;

import com.dalsalor.drawtheflag.widget.selector.StripesSelector;

/**
 * Stores the picked color at a stripe index when the picker closes, then redraws the stripes and
 * notifies the listener.
 */
public final class StripesDismissListener implements DialogInterface.OnDismissListener {
    public final StripesSelector selector;
    public final ColorPickerDialog choice;
    public final int index;

    public StripesDismissListener(StripesSelector selector, ColorPickerDialog choice, int index) {
        this.selector = selector;
        this.choice = choice;
        this.index = index;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        StripesSelector selector = this.selector;
        // Pad the color list so that the stripe at this index exists.
        VisibilityUtils.ensureSize(selector.colors, PaletteColor.WHITE, index + 1);
        selector.colors.set(index, choice.selectedColor);
        // The full refresh runs before the single stripe refresh. The listener is called last so
        // it sees the redrawn state.
        selector.refreshUi();
        selector.refreshStripe(index);
        SelectionChangeListener listener = selector.selectionChangeListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
