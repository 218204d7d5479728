package app.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** The views of a map set button (layout map_set_button). */
class MapSetButtonBinding(
    val root: FrameLayout,
    val unlockButton: Button,
    val container: FrameLayout,
    val image: AppCompatImageView,
    val lockOverlay: LinearLayout,
    val progress: ProgressBar,
    val costLayout: RelativeLayout,
    val costText: TextView,
    val descriptionText: TextView,
    val titleText: TextView
)
