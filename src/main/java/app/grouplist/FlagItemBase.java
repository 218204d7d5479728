/*
 * Abstract LinearLayout base whose subclasses must let callers show or hide a progress bar.
 */
package app.grouplist;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class FlagItemBase extends LinearLayout {
    public FlagItemBase(Context context) {
        super(context, null, 0);
    }

    public abstract void setProgressBarVisible(boolean visible);
}
