/*
 * Looks up the help panel's close button, its four text views and its sample flags group in one
 * bind call and exposes them as fields. root is reachable from Java and Kotlin alike through
 * ViewBinding. The private constructor leaves bind as the only way to build an instance.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

/** The views of a help panel (layout help_panel), with its sample flags part. */
class HelpPanelBinding private constructor(
    override val root: ConstraintLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val txtHelpText1: TextView,
    @JvmField val txtHelpText2: TextView,
    @JvmField val txtHelpText3: TextView,
    @JvmField val txtHelpText4: TextView,
    @JvmField val sampleFlagsBinding: SampleFlags
) : ViewBinding {

    /** The expandable row of sample flags under the texts. */
    class SampleFlags(
        @JvmField val sampleFlagsExpanderView: View,
        @JvmField val sampleFlagsArrow: ImageView,
        @JvmField val llySampleFlags: LinearLayout,
        @JvmField val sampleFlagsSection: View,
        @JvmField val stripesView: FlagView,
        @JvmField val frontShapeView: FlagView,
        @JvmField val backShapeView: FlagView,
        @JvmField val symbolView: FlagView
    )

    companion object {
        /**
         * Static for Java callers. findViewById searches panel and all its descendants, so panel
         * may be the help_panel_root view itself or any ancestor of it. The four FlagView fields
         * use ids named otherwise, e.g. stripesView comes from sampleFlagStripes and symbolView
         * from sampleFlagSymbol.
         */
        @JvmStatic
        fun bind(panel: View): HelpPanelBinding = HelpPanelBinding(
            panel.findViewById(R.id.help_panel_root),
            panel.findViewById(R.id.btnClose),
            panel.findViewById(R.id.txtHelpText1),
            panel.findViewById(R.id.txtHelpText2),
            panel.findViewById(R.id.txtHelpText3),
            panel.findViewById(R.id.txtHelpText4),
            SampleFlags(
                panel.findViewById(R.id.sampleFlagsExpanderView),
                panel.findViewById(R.id.sampleFlagsArrow),
                panel.findViewById(R.id.llySampleFlags),
                panel.findViewById(R.id.sampleFlagsSection),
                panel.findViewById(R.id.sampleFlagStripes),
                panel.findViewById(R.id.sampleFlagFrontShape),
                panel.findViewById(R.id.sampleFlagBackShape),
                panel.findViewById(R.id.sampleFlagSymbol)
            )
        )
    }
}
