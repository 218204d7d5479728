/*
 * Inflates the about screen and keeps direct references to its toolbar, tab strip, pager and one
 * frame. The constructor is private, so the companion inflate is the only way to get an instance.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalsalor.drawtheflag.R
import com.google.android.material.tabs.TabLayout

/** The views of the about screen (layout activity_about). */
class AboutBinding private constructor(
    override val root: CoordinatorLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tabLayout: TabLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val frameLayout: FrameLayout
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AboutBinding {
            val root = inflater.inflate(R.layout.activity_about, null, false) as CoordinatorLayout
            // The frameLayout field is filled from the adViewLayout id, so the field name and the
            // layout id differ.
            return AboutBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.pager), root.findViewById(R.id.adViewLayout))
        }
    }
}
