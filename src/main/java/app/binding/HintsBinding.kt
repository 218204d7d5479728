/*
 * Inflates the hints screen detached from any parent and holds each of its views, found once by
 * id, as a non-null property.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.hint.HintList

/**
 * The views of the hints screen (layout activity_hints): the coins balance, the help panel, the
 * hint list, the button back to the game and the banner's container.
 */
class HintsBinding(
    val root: View,
    val toolbar: Toolbar,
    val scrollView: NestedScrollView,
    val coinsLayout: LinearLayout,
    val coinsText: TextView,
    val helpPanel: HelpPanel,
    val hintList: HintList,
    val button: Button,
    val frameLayout: FrameLayout
) {
    companion object {
        /**
         * Makes inflate a static method for Java callers.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HintsBinding {
            // With no parent given, root stays unattached until the caller sets it as content.
            val root = inflater.inflate(R.layout.activity_hints, null, false)
            // Arguments follow the constructor's order positionally. A missing id fails the
            // non-null property check with a NullPointerException while the binding is built.
            return HintsBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.coinsLayout), root.findViewById(R.id.coinsText),
                root.findViewById(R.id.helpPanel), root.findViewById(R.id.hintList),
                root.findViewById(R.id.button), root.findViewById(R.id.frameLayout)
            )
        }
    }
}
