/*
 * Wraps a picker tile's root together with the single view it binds, checked to be present.
 */
package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings
import com.dalsalor.drawtheflag.R

/** The views of a picker tile's layout (item_selector_flag, flag_selector, pair_flag_selector, size_selector, thickness_selector): the root and the one view it shows. */
class ItemSelectorBinding(val root: View, @JvmField val o: View) {
    /**
     * findChildViewById looks only below root, so root's own id never counts as flag_view. An
     * absent flag_view throws a NullPointerException naming the resource.
     */
    companion object {
        /** Binds the flag tile layouts, whose one view is the flag_view. */
        @JvmStatic
        fun c(root: View): ItemSelectorBinding = ItemSelectorBinding(
            root,
            ViewBindings.findChildViewById<View>(root, R.id.flag_view)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.flag_view))
        )
    }
}
