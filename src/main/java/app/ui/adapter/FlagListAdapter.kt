/*
 * Shows a fixed list of flag designs in a RecyclerView, one FlagView per row; onCreateViewHolder
 * sizes each view from dimension resources and onBindViewHolder assigns the design and drawing
 * options on every bind.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.design.FlagDesign
import com.dalsalor.drawtheflag.widget.view.FlagView

class FlagListAdapter(val flags: List<FlagDesign>) :
    RecyclerView.Adapter<FlagListAdapter.FlagViewHolder>() {

    /** A row of the list: one flag view. */
    class FlagViewHolder(val view: FlagView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return flags.size
    }

    override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
        val view = holder.view
        view.flag = flags[position]
        view.allowDecimalStripeSizes = true
        view.separateSameColoredStripes = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        val width = parent.resources.getDimension(2131165371).toInt()
        val height = parent.resources.getDimension(2131165369).toInt()
        val params = LinearLayout.LayoutParams(width, height)
        val marginRight = parent.resources.getDimension(2131165364).toInt()
        // Only a right margin, leaving a gap between consecutive flags.
        params.setMargins(0, 0, marginRight, 0)
        // Null attributes: size and margins come only from the params set next.
        val flagView = FlagView(parent.context, null)
        flagView.layoutParams = params
        return FlagViewHolder(flagView)
    }
}
