package app.binding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

/** The views of the more-coins dialog (layout coin_info_dialog). */
class CoinInfoBinding(
    val root: LinearLayout,
    val confirmButton: Button,
    val contentLayout: LinearLayout,
    val progressBar: ProgressBar,
    val footerLayout: RelativeLayout,
    val titleText: TextView,
    val subtitleText: TextView,
    val bodyText: TextView,
    val hintText: TextView
)
