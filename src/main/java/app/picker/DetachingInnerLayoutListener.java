/*
 * One-shot layout listener for a ColorPickerDialog. On the first layout change of the view it is
 * attached to, it unregisters itself and asks the dialog to scroll to the selected color.
 */
package app.picker;

import android.view.View;

public final class DetachingInnerLayoutListener implements View.OnLayoutChangeListener {

    public final int branch;

    public final ColorPickerDialog target;

    public DetachingInnerLayoutListener(ColorPickerDialog dialog, int branch) {
        this.branch = branch;
        this.target = dialog;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every branch value does the same thing. Removing the listener before the call means
        // later layout passes do not run the scroll again.
        switch (this.branch) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                ColorPickerDialog.scrollToSelectedColor(this.target);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                ColorPickerDialog.scrollToSelectedColor(this.target);
                break;
        }
    }
}
