// Library residue of app/binding/ToolbarMenuListener.java: the menu callbacks of the support library's
// Toolbar (its internal fields), which the platform's appcompat already holds. Left out of the build.
package app.binding;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuProvider;

import app.compat.LayoutChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.widget.Alignment2;
import app.widget.MenuPresenter;

/**
 * Relays the menu callbacks of the given Toolbar: item selection is left unhandled here, while
 * closing a menu notifies the toolbar's menu providers and its LayoutChangeListener.
 */
public final class ToolbarMenuListenerLibraryCopies implements Alignment2, MenuCallback {
    private final Toolbar toolbar;

    public ToolbarMenuListenerLibraryCopies(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuModel menu, @NonNull MenuItem item) {
        // Returning false reports the selected item as not handled by this callback.
        return false;
    }

    @Override
    public void onCloseMenu(@NonNull MenuModel menu) {
        final MenuPresenter menuHelper = toolbar.m_3.F;
        // Providers hear onMenuClosed only when toolbar.m_3.F holds no MenuPresenter or that
        // presenter is no longer showing a menu.
        if (menuHelper == null || !menuHelper.isMenuShowing()) {
            final CopyOnWriteArrayList menuListeners;
            menuListeners = (CopyOnWriteArrayList) toolbar.S.o;
            for (Object menuListener : menuListeners) {
                ((MenuProvider) menuListener).onMenuClosed(menu);
            }
        }

        // The listener in toolbar.d0 is told of every close, whether or not the providers were.
        LayoutChangeListener listener = toolbar.d0;
        if (listener != null) {
            listener.onCloseMenu(menu);
        }
    }
}
