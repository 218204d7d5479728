/*
 * Finds the size dialog's spinner, checkbox, layout and two buttons below a given view.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import com.dalsalor.drawtheflag.R

/** The views of the flag download/share size dialog (layout layout_result). */
class LayoutResultBinding(
    val spinner: Spinner,
    val box: CheckBox,
    val layout: LinearLayout,
    val button: Button,
    val button1: Button
) {
    companion object {
        fun bind(root: View) = LayoutResultBinding(
            root.findViewById(R.id.spinner), root.findViewById(R.id.box), root.findViewById(R.id.layout),
            root.findViewById(R.id.button), root.findViewById(R.id.button1)
        )
    }
}
