/*
 * Binds the position chooser's views as properties initialised from the root when the binding is
 * built. Every lookup therefore runs once, up front, in declaration order. The nine position
 * views, the custom area with its marker and x/y fields, the flag preview and the OK and cancel
 * buttons are then plain fields, with no further searching.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.view.FlagView
import com.google.android.flexbox.FlexboxLayout

/** The views of the position chooser dialog (layout position_chooser). */
class PositionChooserBinding(val root: LinearLayout) {
    /**
     * Property initialisers run top to bottom inside the constructor. If a lookup throws,
     * construction stops at that property and no instance is returned.
     */
    val modeTitleTextView: TextView = root.need(R.id.modeTitleTextView)
    val modeSpinner: Spinner = root.need(R.id.modeSpinner)
    val allUsedLayout: View = root.need(R.id.allUsedLayout)
    val allUsedTextView: TextView = root.need(R.id.allUsedTextView)
    val positionsFlexbox: FlexboxLayout = root.need(R.id.positionsFlexbox)
    val positionTopLeft: PositionSelectableView = root.need(R.id.positionTopLeft)
    val positionTop: PositionSelectableView = root.need(R.id.positionTop)
    val positionTopRight: PositionSelectableView = root.need(R.id.positionTopRight)
    val positionCenterLeft: PositionSelectableView = root.need(R.id.positionCenterLeft)
    val positionCenter: PositionSelectableView = root.need(R.id.positionCenter)
    val positionCenterRight: PositionSelectableView = root.need(R.id.positionCenterRight)
    val positionBottomLeft: PositionSelectableView = root.need(R.id.positionBottomLeft)
    val positionBottom: PositionSelectableView = root.need(R.id.positionBottom)
    val positionBottomRight: PositionSelectableView = root.need(R.id.positionBottomRight)
    /**
     * Several properties use ids named differently from themselves: customAreaLayout is
     * matrix_overlay_layout, xyRow is preload_rowline3 and hintTextView is installing_textview.
     * Search the layout by id, not by property name.
     */
    val customAreaLayout: ConstraintLayout = root.need(R.id.matrix_overlay_layout)
    val customAreaImageView: ImageView = root.need(R.id.custom_area_image_view)
    val markerImageView: ImageView = root.need(R.id.markerImageView)
    val xyRow: View = root.need(R.id.preload_rowline3)
    val xEditText: EditText = root.need(R.id.xEditText)
    val yEditText: EditText = root.need(R.id.yEditText)
    val hintTextView: TextView = root.need(R.id.installing_textview)
    val addMarkLayout: View = root.need(R.id.add_mark_layout)
    val removeMarkLayout: View = root.need(R.id.removeMarkLayout)
    val flagView: FlagView = root.need(R.id.flag_view)
    val buttonBar: View = root.need(R.id.buttonBar)
    val okButton: Button = root.need(R.id.okButton)
    val cancelButton: Button = root.need(R.id.cancelButton)

    companion object {
        // Only wraps the constructor; all lookups happen there.
        @JvmStatic
        fun bind(root: LinearLayout): PositionChooserBinding = PositionChooserBinding(root)
    }
}
