/*
 * Resolves every view of an inflated rotation chooser root into properties when the binding is
 * constructed, so the lookup cost is paid once and later accesses are plain field reads. The
 * companion inflate creates that root from the layout and wraps it, so callers get a ready binding
 * from one call.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import com.dalsalor.drawtheflag.widget.view.FlagView

/** The views of the rotation chooser dialog (layout rotation_chooser). */
class RotationChooserBinding(val root: View) {
    val degreesUnitText: TextView = root.need(R.id.degreesUnitText)
    val kindSpinner: Spinner = root.need(R.id.kindSpinner)
    val rotationOptionsLayout: ViewGroup = root.need(R.id.rotationOptionsLayout)
    /**
     * The ten rotation options are held as separate properties rather than a list, so code that
     * treats them together must name each one.
     */
    val rotationOption1: RotationSelectableView = root.need(R.id.rotationOption1)
    val rotationOption2: RotationSelectableView = root.need(R.id.rotationOption2)
    val rotationOption3: RotationSelectableView = root.need(R.id.rotationOption3)
    val rotationOption4: RotationSelectableView = root.need(R.id.rotationOption4)
    val rotationOption5: RotationSelectableView = root.need(R.id.rotationOption5)
    val rotationOption6: RotationSelectableView = root.need(R.id.rotationOption6)
    val rotationOption7: RotationSelectableView = root.need(R.id.rotationOption7)
    val rotationOption8: RotationSelectableView = root.need(R.id.rotationOption8)
    val rotationOption9: RotationSelectableView = root.need(R.id.rotationOption9)
    val rotationOption10: RotationSelectableView = root.need(R.id.rotationOption10)
    val customLayout: ViewGroup = root.need(R.id.customLayout)
    val customLayoutBox: View = root.need(R.id.customLayoutBox)
    val customSeekBar: SeekBar = root.need(R.id.customSeekBar)
    val degrees: EditText = root.need(R.id.degrees)
    val degreesText: TextView = root.need(R.id.degreesText)
    val flipHorizontalLayout: View = root.need(R.id.flipHorizontalLayout)
    val horizontalMirrorBox: CheckBox = root.need(R.id.horizontalMirrorBox)
    val flipVerticalLayout: View = root.need(R.id.flipVerticalLayout)
    val verticalMirrorBox: CheckBox = root.need(R.id.verticalMirrorBox)
    val flagView: FlagView = root.need(R.id.flagView)
    val button: Button = root.need(R.id.button)

    /**
     * The root is inflated with no parent and is not attached. The layout_* attributes on the
     * layout's own root element are therefore not applied, and the caller must place root into a
     * window or container itself.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RotationChooserBinding =
            RotationChooserBinding(inflater.inflate(R.layout.rotation_chooser, null, false))
    }
}
