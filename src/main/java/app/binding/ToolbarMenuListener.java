package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The views of the loading screen (layout activity_loading): its root and its toolbar.
 */
public final class ToolbarMenuListener {
    public final Toolbar toolbar;

    public ToolbarMenuListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * The layout argument is ignored. Only the toolbar is kept.
     */
    public ToolbarMenuListener(CoordinatorLayout layout, Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
