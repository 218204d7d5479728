/*
 * Turns one layout pass into an activity action chosen by kind: kind 2 rebuilds the ad view in its
 * container, kind 4 scrolls to the top, and kinds 0, 1, 3 and any other value call onAdRefresh.
 */
package app.callbacks

import android.view.View

/**
 * The layout listeners of BaseActivity, chosen by kind: 0 the scroll view's content changed, 1 the
 * banner was loaded, 2 the ad container was laid out again after a configuration change (the
 * banner is built again for the new width), 3 the help panel was closed, 4 the help panel was
 * opened (the screen scrolls back to its top, where the panel is). All but kind 0 run once.
 */
class BaseLayoutListener(private val activity: BaseActivity, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (kind != 0) {
            // Removal comes first, so the listener stays unregistered even when the early return
            // below is taken.
            v.removeOnLayoutChangeListener(this)
        }
        when (kind) {
            2 -> {
                val container = activity.adContainer ?: return
                // Clearing the view and the request flag first means attachAdView starts with no
                // view and no request.
                activity.adView = null
                activity.adRequested = false
                activity.attachAdView(container)
            }
            4 -> activity.scrollView?.smoothScrollTo(0, 0)
            else -> activity.onAdRefresh()
        }
    }
}
