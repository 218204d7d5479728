/*
 * Inflates the folder manager layout and keeps its toolbar, title, scroll view, help panel, folder
 * list, a measuring text view and the ad container together. It implements no ViewBinding
 * interface, and root stays a plain View with no cast.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.gamelist.FolderList

/** The views of the folder manager screen (layout activity_folder_list). */
class FolderListBinding(
    val root: View,
    val toolbar: Toolbar,
    val titleText: TextView,
    val scrollView: NestedScrollView,
    val helpPanel: HelpPanel,
    val folderList: FolderList,
    val measureText: TextView,
    val adContainer: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FolderListBinding {
            // The layout is inflated with no parent and not attached, so the caller adds root to
            // the screen itself.
            val root = inflater.inflate(R.layout.activity_folder_list, null, false)
            return FolderListBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.titleText),
                root.findViewById(R.id.scrollView), root.findViewById(R.id.helpPanel),
                root.findViewById(R.id.folderList), root.findViewById(R.id.measureText),
                root.findViewById(R.id.adContainer)
            )
        }
    }
}
