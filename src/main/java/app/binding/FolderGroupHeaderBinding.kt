package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** The views of the folder group header (layout folder_group_header), built by GroupDetailView. */
class FolderGroupHeaderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivFolderClosed: AppCompatImageView,
    @JvmField val ivDivider: ImageView,
    @JvmField val ivFolderOpen: AppCompatImageView,
    @JvmField val llItem: LinearLayout,
    @JvmField val tvCount: TextView,
    @JvmField val tvName: TextView
)
