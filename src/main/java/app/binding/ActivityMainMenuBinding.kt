/*
 * Builds the main menu's view holder in one pass. The companion inflate creates the layout, casts
 * its root to CoordinatorLayout, and looks up each child by id, including the three views of the
 * what's-new card, which it wraps in the nested WhatsNewBinding. The constructor is private, so
 * inflate is the only way in. @JvmField lets Java read the fields directly instead of through
 * getters.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

/** The views of the main menu (layout activity_main_menu). */
class ActivityMainMenuBinding private constructor(
    override val root: CoordinatorLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val helpPanel: HelpPanel,
    @JvmField val whatsNewButton: WhatsNewBinding,
    @JvmField val welcomeMessage: View,
    @JvmField val playGameButton: Button,
    @JvmField val welcomeMessageHider: View,
    @JvmField val goProButton: Button,
    @JvmField val howToMakeUsDoMoreButton: Button,
    @JvmField val darkModeButton: Spinner,
    @JvmField val welcomeMessageHiderButton: View,
    @JvmField val howToHelpUsButton: Button,
    @JvmField val adViewLayout: FrameLayout
) : ViewBinding {

    /** The "what's new" card: its text and the button that folds it away. */
    class WhatsNewBinding(override val root: View, @JvmField val description: TextView,
                          @JvmField val unfoldButton: Button) : ViewBinding

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainMenuBinding {
            // Passing no parent and false leaves root detached, so the caller attaches it. The
            // cast throws ClassCastException if the layout's top element is not a
            // CoordinatorLayout.
            val root = inflater.inflate(R.layout.activity_main_menu, null, false) as CoordinatorLayout
            // The card's description and unfold button are searched from the screen root rather
            // than from the card view, so their ids must be unique across the whole layout for the
            // right views to be found.
            return ActivityMainMenuBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.helpPanel),
                WhatsNewBinding(root.findViewById(R.id.whatsNewButton), root.findViewById(R.id.whatsNewDescription),
                    root.findViewById(R.id.whatsNewUnfoldButton)),
                root.findViewById(R.id.welcomeMessage), root.findViewById(R.id.playGameButton),
                root.findViewById(R.id.welcomeMessageHider), root.findViewById(R.id.goProButton),
                root.findViewById(R.id.howToMakeUsDoMoreButton), root.findViewById(R.id.darkModeButton),
                root.findViewById(R.id.welcomeMessageHiderButton), root.findViewById(R.id.howToHelpUsButton),
                root.findViewById(R.id.adViewLayout))
        }
    }
}
