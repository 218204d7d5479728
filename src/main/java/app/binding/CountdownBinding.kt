package app.binding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The views of the coins countdown dialog (layout countdown_dialog). */
class CountdownBinding(
    val root: LinearLayout,
    val confirmButton: Button,
    val tickText: TextView,
    val timerLabel: TextView,
    val remainingText: TextView
)
