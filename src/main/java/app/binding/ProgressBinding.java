package app.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.grouplist.FlagItemBase;

import com.dalsalor.drawtheflag.R;

/**
 * Holds only the progress bar. The root passed in is not retained.
 */
public final class ProgressBinding {
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull FlagItemBase rootView, @NonNull ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** Binds the progress bar of a new-item row whose layout is already inflated into it. */
    public static ProgressBinding bind(@NonNull FlagItemBase rootView) {
        return new ProgressBinding(rootView, rootView.findViewById(R.id.progressBar));
    }
}
