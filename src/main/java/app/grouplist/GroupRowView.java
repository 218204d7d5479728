/*
 * Base for group header rows that holds the GenericGroup being shown; setGroup calls update at
 * once while auto-update is on, which is the default. Subclasses draw the group in update and
 * control their own divider.
 */
package app.grouplist;

import android.content.Context;
import android.widget.LinearLayout;

import control.AutoUpdatable;
import game.ui.model.GenericGroup;

public abstract class GroupRowView extends LinearLayout implements AutoUpdatable {

    public GenericGroup group;
    /**
     * Turning this off lets a caller set a group without a redraw.
     */
    public boolean autoUpdateControl = true;

    public GroupRowView(Context context) {
        super(context, null, 0);
    }

    public abstract void setDividerVisible(boolean visible);

    @Override
    public boolean getAutoUpdateControl() { return autoUpdateControl; }
    @Override
    public void setAutoUpdateControl(boolean z) { autoUpdateControl = z; }
    public final GenericGroup getGroup() { return group; }
    public final void setGroup(GenericGroup group) {
        this.group = group;
        if (getAutoUpdateControl()) {
            update();
        }
    }
}
