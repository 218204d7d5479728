package app.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import app.design.FlagDesign
import com.dalsalor.drawtheflag.widget.view.FlagView
import t0.E_2
import t0.e0_2

class FlagListAdapter(val flags: MutableList<FlagDesign>) :
    E_2() {
    override fun a(): Int {
        return flags.size
    }

    override fun h(holder: e0_2, position: Int) {
        val view = (holder as FontThicknessKey).view as FlagView
        view.flag = flags[position]
        // Every flag in this list allows fractional stripe sizes and draws adjacent stripes of the
        // same color as separate stripes.
        view.allowDecimalStripeSizes = true
        view.isSeparateSameColoredStripes = true
    }

    override fun j(parent: ViewGroup, viewType: Int): e0_2 {
        val width = parent.resources.getDimension(2131165371).toInt()
        val height = parent.resources.getDimension(2131165369).toInt()
        val params = LinearLayout.LayoutParams(width, height)
        val marginRight = parent.resources.getDimension(2131165364).toInt()
        // Only a right margin is set, which spaces the items out along a horizontal row.
        params.setMargins(0, 0, marginRight, 0)
        val flagView = FlagView(parent.context, null)
        flagView.layoutParams = params
        return FontThicknessKey(flagView)
    }
}
