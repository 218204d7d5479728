/*
 * Click listener for an AlertBuilder. Branch 0 marks it confirmed and any other branch marks it
 * not confirmed, and both then dismiss it.
 */
package app.picker;

import android.view.View;

public final class ToggleDismissClickListener implements View.OnClickListener {

    public final int branch;

    public final AlertBuilder dialog;

    public ToggleDismissClickListener(AlertBuilder alertBuilder, int branch) {
        this.branch = branch;
        this.dialog = alertBuilder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                AlertBuilder alertBuilder = this.dialog;
                // The confirmed value is recorded before dismissing, so it is already set when the
                // dialog closes.
                alertBuilder.setConfirmed(true);
                alertBuilder.dismiss();
                break;
            default:
                AlertBuilder alertBuilder2 = this.dialog;
                alertBuilder2.setConfirmed(false);
                alertBuilder2.dismiss();
                break;
        }
    }
}
