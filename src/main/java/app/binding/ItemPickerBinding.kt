package app.binding

import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** The views of a list picker dialog: its root, the scroll view and the list inside it. */
class ItemPickerBinding(val root: LinearLayout, val scrollView: NestedScrollView, val recyclerView: RecyclerView)
