/*
 * Collects the six child views of a game row that is already inflated into its FlagDetailBase,
 * using plain findViewById lookups. The row itself is not stored in the holder.
 */
package app.binding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.grouplist.FlagDetailBase
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView

/** The views of a game row (layout flag_detail_item) of FlagDetailView. */
class FlagDetailItemBinding(
    val progressBar: ProgressBar,
    val name: TextView,
    val subtitle: TextView,
    val image: AppCompatImageView,
    val flag: FlagView,
    val extra: AppCompatImageView
) {
    companion object {
        /** Binds the row whose layout is already inflated into it. */
        fun bind(root: FlagDetailBase) = FlagDetailItemBinding(
            root.findViewById(R.id.progressBar), root.findViewById(R.id.name),
            root.findViewById(R.id.subtitle), root.findViewById(R.id.image),
            root.findViewById(R.id.flag), root.findViewById(R.id.extra)
        )
    }
}
