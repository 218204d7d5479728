/*
 * Base row view that holds an untyped data object; setData stores it and, while auto-update is on
 * (the default), calls update at once so the subclass redraws from getData.
 */
package app.grouplist;

import android.content.Context;
import android.widget.LinearLayout;

import control.AutoUpdatable;

public abstract class FlagDetailBase extends LinearLayout implements AutoUpdatable {

    public Object data;
    /**
     * Turning this off lets a caller set data without a redraw and call update later.
     */
    public boolean autoUpdateControl = true;

    public FlagDetailBase(Context context) {
        super(context, null, 0);
    }

    public abstract void setProgressBarVisible(boolean visible);

    @Override
    public boolean getAutoUpdateControl() { return autoUpdateControl; }
    @Override
    public void setAutoUpdateControl(boolean z) { autoUpdateControl = z; }
    public final Object getData() { return data; }
    public final void setData(Object data) {
        this.data = data;
        if (getAutoUpdateControl()) {
            update();
        }
    }
}
