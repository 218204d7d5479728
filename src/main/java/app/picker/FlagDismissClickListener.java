package app.picker;

import android.view.View;

/**
 * Click listener; branch 0 dismisses without a pending update, any other branch dismisses with
 * one.
 */
public final class FlagDismissClickListener implements View.OnClickListener {

    public final int branch;
    public final SizeDialog dialog;

    public FlagDismissClickListener(SizeDialog sizeDialog, int branch) {
        this.branch = branch;
        this.dialog = sizeDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                SizeDialog sizeDialog = this.dialog;
                // Set before dismissing so dismiss handling reads the intended value.
                sizeDialog.pendingUpdate = false;
                sizeDialog.dismiss();
                break;
            default:
                SizeDialog sizeDialog2 = this.dialog;
                sizeDialog2.pendingUpdate = true;
                sizeDialog2.dismiss();
                break;
        }
    }
}
