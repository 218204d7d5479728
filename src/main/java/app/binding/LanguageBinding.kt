/*
 * Inflates the language screen and keeps its toolbar, scroll view, help panel and language list,
 * with the root exposed through ViewBinding.
 */
package app.binding

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

/** The views of the language screen (layout activity_language). */
class LanguageBinding private constructor(
    @JvmField val rootLayout: CoordinatorLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val helpPanel: HelpPanel,
    @JvmField val languageList: RecyclerView
) : ViewBinding {
    /**
     * Alias of rootLayout, so the ViewBinding root and the Java field give the same
     * CoordinatorLayout.
     */
    override val root get() = rootLayout

    companion object {
        /**
         * Static for Java callers, as LanguageBinding.inflate(inflater).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageBinding {
            // The cast requires the root of activity_language to be a CoordinatorLayout. With no
            // parent, the root stays unattached until the caller installs it.
            val root = inflater.inflate(R.layout.activity_language, null, false) as CoordinatorLayout
            return LanguageBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.helpPanel), root.findViewById(R.id.languageList))
        }
    }
}
