/*
 * Holds typed references to the game screen's views. They are built in one step by inflate, which
 * inflates the layout detached from any parent and looks up each id once. Required views are
 * non-null properties, and the layout-dependent ones are nullable. A caller checks which set is
 * present before using either the single title, name and field, or the paired top and bottom ones.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.RalmeNix

/**
 * The views of the game screens (layout activity_game): the toolbar, the help panel, the flag
 * editor in its scroll view and the banner's container. The compact layout has one title, one
 * territory name and one name field; the wide layouts put them twice, in a grid (landscape) and
 * in a frame (portrait), so those views are null here.
 */
class GameBinding(
    val root: View,
    val toolbar: Toolbar,
    val adContainer: FrameLayout,
    val helpPanel: HelpPanel,
    val nestedScrollView: NestedScrollView,
    val ralmeNix: RalmeNix,
    val titleText: TextView?,
    val territoryText: TextView?,
    val firstEditText: EditText?,
    val gridLayout: GridLayout?,
    val titleTextTop: TextView?,
    val territoryTextTop: TextView?,
    val secondEditText: EditText?,
    val frameLayout: FrameLayout?,
    val titleTextBottom: TextView?,
    val territoryTextBottom: TextView?,
    val thirdEditText: EditText?
) {
    companion object {
        /**
         * Makes inflate a static method for Java callers, as GameBinding.inflate(inflater).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GameBinding {
            // Inflating with no parent and attachToRoot false leaves root unattached, with no
            // parent-derived layout parameters. The caller must install it, for example as the
            // activity's content view.
            val root = inflater.inflate(R.layout.activity_game, null, false)
            // Arguments are positional and must follow the constructor's order. Neighbours share
            // types, such as titleTextTop and territoryTextTop, so a swap still compiles. A
            // missing id for a non-null property throws a NullPointerException here, while a
            // nullable one just stays null.
            return GameBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.adContainer),
                root.findViewById(R.id.helpPanel), root.findViewById(R.id.nestedScrollView),
                root.findViewById(R.id.ralmeNix), root.findViewById(R.id.titleText),
                root.findViewById(R.id.territoryText), root.findViewById(R.id.firstEditText),
                root.findViewById(R.id.gridLayout), root.findViewById(R.id.titleTextTop),
                root.findViewById(R.id.territoryTextTop), root.findViewById(R.id.secondEditText),
                root.findViewById(R.id.frameLayout), root.findViewById(R.id.titleTextBottom),
                root.findViewById(R.id.territoryTextBottom), root.findViewById(R.id.thirdEditText)
            )
        }
    }
}
