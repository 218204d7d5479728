/*
 * One-shot layout listener. The first layout change of its view unregisters it and then calls
 * fitFlagSize on the stored RotationChooserDialog, so the call comes after the view has been laid
 * out.
 */
package app.picker;

import android.view.View;

public final class DetachingLayoutListener implements View.OnLayoutChangeListener {

    public final int branch;

    public final RotationChooserDialog target;

    public DetachingLayoutListener(RotationChooserDialog result, int branch) {
        this.branch = branch;
        this.target = result;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.branch) {
            case 0:
                // It is unregistered before the call, so later layout passes never repeat it. The
                // branch value does not change the outcome.
                view.removeOnLayoutChangeListener(this);
                RotationChooserDialog.fitFlagSize(this.target);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                RotationChooserDialog.fitFlagSize(this.target);
                break;
        }
    }
}
