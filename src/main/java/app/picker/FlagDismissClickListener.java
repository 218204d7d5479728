/*
 * Click listener that sets the pending-update flag of a DismissListener and then dismisses it.
 * Branch 0 clears the flag and any other branch sets it.
 */
package app.picker;

import android.view.View;

import picker.DismissListener;

public final class FlagDismissClickListener implements View.OnClickListener {

    public final int branch;
    public final DismissListener dialog;

    public FlagDismissClickListener(DismissListener sizeDialog, int branch) {
        this.branch = branch;
        this.dialog = sizeDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                DismissListener sizeDialog = this.dialog;
                // The flag is set before dismissing, so it already holds its value when the dialog
                // closes.
                sizeDialog.setPendingUpdate(false);
                sizeDialog.dismiss();
                break;
            default:
                DismissListener sizeDialog2 = this.dialog;
                sizeDialog2.setPendingUpdate(true);
                sizeDialog2.dismiss();
                break;
        }
    }
}
