package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.widget.selector.FlagOutlineView

/** The holder of a swatch adapter's item view. */
class Alignment2(val view: FlagOutlineView<Any?>) : RecyclerView.ViewHolder(view)
