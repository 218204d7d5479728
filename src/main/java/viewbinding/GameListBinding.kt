/*
 * Inflates the game list layout and looks up its views once, so a screen reaches them as typed
 * properties rather than by repeated lookups; the caller attaches root itself.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList

/** The views of the game list screen (layout activity_game_list). */
class GameListBinding(
    val root: View,
    val toolbar: Toolbar,
    val titleText: TextView,
    val countText: TextView,
    val scrollView: NestedScrollView,
    val helpPanel: HelpPanel,
    val gameList: MapSetGameList,
    val adContainer: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): GameListBinding {
            val root = inflater.inflate(R.layout.activity_game_list, null, false)
            // Each lookup's view type comes from the matching constructor parameter, and Kotlin's
            // checks on non-null parameters make a missing id fail here rather than later.
            return GameListBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.titleText),
                root.findViewById(R.id.countText), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.helpPanel), root.findViewById(R.id.gameList),
                root.findViewById(R.id.adContainer)
            )
        }
    }
}
