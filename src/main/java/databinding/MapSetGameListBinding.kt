/*
 * Inflates map_set_game_list and gathers its views into one holder through findViewById. The
 * lookups run on the new root, so they reach only views of that tree, whether or not it was
 * attached to parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.list.TerritoryGameGroupList
import com.dalsalor.drawtheflag.widget.view.FlagView

/** The views of a map set's game list (layout map_set_game_list) of MapSetGameList. */
class MapSetGameListBinding(
    val root: View,
    val groupList: TerritoryGameGroupList,
    val titleText: TextView,
    val subtitleText: TextView,
    val infoText: TextView,
    val flagView: FlagView,
    val switchView: View,
    val seeFlagsBar: View,
    val gameListLayout: View,
    val noGuessedLayout: View,
    val unknownGameProgress: ProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): MapSetGameListBinding {
            // Cast to LinearLayout though stored as View, so a layout whose root is another type
            // throws ClassCastException here.
            val root = inflater.inflate(R.layout.map_set_game_list, parent, false) as LinearLayout
            if (attachToParent) parent.addView(root)
            // Each findViewById takes its type from the matching constructor parameter. A missing
            // id gives null, which the constructor rejects with a NullPointerException because its
            // parameters are non-null, and a view of the wrong class throws ClassCastException.
            return MapSetGameListBinding(
                root, root.findViewById(R.id.groupList), root.findViewById(R.id.titleText),
                root.findViewById(R.id.subtitleText), root.findViewById(R.id.infoText),
                root.findViewById(R.id.flagView), root.findViewById(R.id.switchView),
                root.findViewById(R.id.seeFlagsBar), root.findViewById(R.id.gameListLayout),
                root.findViewById(R.id.noGuessedLayout), root.findViewById(R.id.unknownGameProgress)
            )
        }
    }
}
