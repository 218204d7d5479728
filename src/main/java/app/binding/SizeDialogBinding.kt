/*
 * Wraps an already inflated size dialog root and resolves its nineteen views into properties at
 * construction, so every lookup happens before the dialog uses any of them.
 */
package app.binding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

/** The views of the size dialog (layout size_dialog). */
class SizeDialogBinding(val root: View) {
    val tvTitle: TextView = root.need(R.id.tvTitle)
    val spinner: Spinner = root.need(R.id.spinner)
    val sizeControlsLayout: View = root.need(R.id.sizeControlsLayout)
    val itemGroup: RecyclerView = root.need(R.id.itemGroup)
    val customSizeLayout: ViewGroup = root.need(R.id.customSizeLayout)
    val tvOption1: TextView = root.need(R.id.tvOption1)
    val tvMin: TextView = root.need(R.id.tvMin)
    val sizeSeekBar: SeekBar = root.need(R.id.sizeSeekBar)
    val tvMax: TextView = root.need(R.id.tvMax)
    val sizeOrWidthEditText: EditText = root.need(R.id.sizeOrWidthEditText)
    val flagSizeAssessment: ViewGroup = root.need(R.id.flagSizeAssessment)
    val tvOption2: TextView = root.need(R.id.tvOption2)
    val tvOption3: TextView = root.need(R.id.tvOption3)
    val widthAngleSetter: SeekBar = root.need(R.id.widthAngleSetter)
    val tvOption4: TextView = root.need(R.id.tvOption4)
    val customHeightEditText: EditText = root.need(R.id.customHeightEditText)
    val tvSideLabel: TextView = root.need(R.id.tvSideLabel)
    val testFlag: FlagView = root.need(R.id.testFlag)
    val okButton: Button = root.need(R.id.okButton)

    /**
     * bind is only a Java-callable static shortcut for the constructor. It inflates nothing, so
     * the root passed in must already contain every listed id.
     */
    companion object {
        @JvmStatic
        fun bind(root: View): SizeDialogBinding = SizeDialogBinding(root)
    }
}
