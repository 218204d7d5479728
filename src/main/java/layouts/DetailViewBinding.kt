package layouts

import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList

/** The views of the "my flags" screen (layout activity_invented_game_list), built by hand there. */
class DetailViewBinding(
    val root: CoordinatorLayout,
    val button: Button,
    val frame: FrameLayout,
    val groupList: InventedGameGroupList,
    val helpPanel: HelpPanel,
    val scrollView: NestedScrollView,
    val toolbar: Toolbar
)
