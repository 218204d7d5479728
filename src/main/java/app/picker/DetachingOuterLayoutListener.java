/*
 * One-shot layout listener. The first layout change of its view removes it and then calls
 * adjustFlagSize on the stored SizeResult, so the call comes after the view has been laid out.
 */
package app.picker;

import android.view.View;

public final class DetachingOuterLayoutListener implements View.OnLayoutChangeListener {

    public final int branch;

    public final SizeResult target;

    public DetachingOuterLayoutListener(SizeResult result, int branch) {
        this.branch = branch;
        this.target = result;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.branch) {
            case 0:
                // Removal comes first so no later layout pass repeats the call. Every branch value
                // behaves the same.
                view.removeOnLayoutChangeListener(this);
                SizeResult.adjustFlagSize(this.target);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                SizeResult.adjustFlagSize(this.target);
                break;
        }
    }
}
