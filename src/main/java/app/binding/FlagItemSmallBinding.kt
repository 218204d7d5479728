package app.binding

import android.view.View
import android.widget.ProgressBar
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView

/** The views of the small symbol item (layout view_flag_item_small) of ProgressItemView. */
class FlagItemSmallBinding(
    @JvmField val root: View,
    @JvmField val progress: ProgressBar,
    @JvmField val symbol: SymbolSelectableView
)
