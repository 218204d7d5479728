package app.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.grouplist.FlagItemBase;

/**
 * Holds only the progress bar. The root passed in is not retained.
 */
public final class ProgressBinding {
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull FlagItemBase rootView, @NonNull ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
