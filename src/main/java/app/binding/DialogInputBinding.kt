package app.binding

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** The views of the text-entry dialog (layout dialog_input) of AlertBuilder's other mode. */
class DialogInputBinding(
    val root: LinearLayout,
    val cancelButton: Button,
    val okButton: Button,
    val editText: EditText,
    val titleView: TextView
)
