/*
 * Inflates the group header row into a given parent and keeps typed references to its icons, name
 * and count texts, and divider.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dalsalor.drawtheflag.R

/** The views of the group header row (layout group_header) of GroupHeaderView and GroupCountView. */
class GroupHeaderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val llContent: LinearLayout,
    @JvmField val ivGroupIcon: AppCompatImageView,
    @JvmField val ivDefaultIcon: AppCompatImageView,
    @JvmField val ivFolderClosed: AppCompatImageView,
    @JvmField val ivFolderOpen: AppCompatImageView,
    @JvmField val tvName: TextView,
    @JvmField val tvCount: TextView,
    @JvmField val ivDivider: ImageView
) {
    companion object {
        /** Inflates the header into parent, whose only child it becomes. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GroupHeaderBinding {
            // Passing parent with attachToRoot false gives root the parent's layout parameters
            // while returning root itself rather than parent. The cast requires the layout's root
            // to be a LinearLayout.
            val root = inflater.inflate(R.layout.group_header, parent, false) as LinearLayout
            // addView appends the header after any children parent already holds.
            parent.addView(root)
            // tvName is looked up under R.id.title, not under an id of its own name.
            return GroupHeaderBinding(
                root, root.findViewById(R.id.llContent), root.findViewById(R.id.ivGroupIcon),
                root.findViewById(R.id.ivDefaultIcon), root.findViewById(R.id.ivFolderClosed),
                root.findViewById(R.id.ivFolderOpen), root.findViewById(R.id.title),
                root.findViewById(R.id.tvCount), root.findViewById(R.id.ivDivider)
            )
        }
    }
}
