/*
 * When the color picker for one stripe closes, stores its chosen color at that stripe's index,
 * refreshes the selector and that stripe, then fires the change listener if one is set. The order
 * matches the stripes path of the group update action, without the per-stripe updating flag.
 */
package app.ralmenix.controls;

import android.content.DialogInterface;

import app.design.PaletteColor;
import app.ui.util.VisibilityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.picker.ColorPickerDialog;

import com.dalsalor.drawtheflag.widget.selector.StripesSelector;

public final class StripesDismissListener implements DialogInterface.OnDismissListener {
    public final StripesSelector selector;
    public final ColorPickerDialog choice;
    /**
     * Stripe position in the selected stripe color list; it may be past the current end of the
     * list.
     */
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
        VisibilityUtils.fillDefaults(selector.getSelectedStripeColors(), PaletteColor.WHITE, index + 1);
        // With index 3, the padding above gives the list at least four entries, so this set cannot
        // go out of range.
        selector.getSelectedStripeColors().set(index, choice.getSelectedColor());
        selector.refreshUi();
        // Runs after refreshUi, so the single stripe update is applied on top of the refreshed
        // selector.
        selector.setStripeColor(index);
        Function0<Unit> listener = selector.getSelectionChangeListener();
        if (listener != null) {
            listener.invoke();
        }
    }
}
