package app.binding

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/** The views of the confirmation dialog (layout dialog_confirm) of AlertBuilder mode 0. */
class DialogConfirmBinding(
    val root: LinearLayout,
    val cancelButton: Button,
    val okButton: Button,
    val checkBox: CheckBox,
    val messageView: TextView,
    val titleView: TextView
)
