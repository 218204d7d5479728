/*
 * Holds direct references to the four views of an already inflated proportion dialog root, each
 * resolved once through need when the binding is constructed.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R

/** The views of the stripes proportion dialog (layout proportion_dialog). */
class ProportionDialogBinding(val root: View) {
    val messageFrame: FrameLayout = root.need(R.id.messageFrame)
    val messageText: TextView = root.need(R.id.messageText)
    val proportionsRecycler: RecyclerView = root.need(R.id.proportionsRecycler)
    val okButton: Button = root.need(R.id.okButton)
}
