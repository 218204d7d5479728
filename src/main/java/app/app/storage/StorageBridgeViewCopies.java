// The view-binding form of StorageBridge that FlagTextItemView builds (its image, progress bar and
// label). It cannot compile until FlagTextItemView does; it moves back into StorageBridge when that
// view is brought into the build. This file is left out of the build (see README.md).
package app.storage;

import app.widget.selector.FlagTextItemView;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class StorageBridgeViewCopies {
    public final Object first;
    public final Object second;
    public final Object third;

    public StorageBridgeViewCopies(FlagTextItemView flagTextItemView, AppCompatImageView appCompatImageView, ProgressBar progressBar, TextView textView) {
        this.first = appCompatImageView;
        this.second = progressBar;
        this.third = textView;
    }
}
