/*
 * Sets up a flag-pattern picker on top of BasePickerDialog. onCreate inflates the picker layout,
 * checks that its required children exist and hands the adapter, recycler view and scroll view to
 * the base class fields, while selectItems supplies the patterns to list for a map set.
 */
package app.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPickerBinding
import app.callbacks.CallbackDispatcher
import app.design.FlagPattern
import app.design.MainDesign
import app.ui.adapter.BackShapeListAdapter
import androidx.viewbinding.ViewBindings
import app.world.MapSet
import com.google.android.flexbox.FlexboxLayoutManager

class FlagColorDialog(context: Context) : BasePickerDialog(context, FlagPattern.NONE) {
    lateinit var binding: ItemPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(1)
        val view = LayoutInflater.from(context).inflate(2131558474, null, false)
        // Each lookup first stores its ID in missingId, so the exception names the first absent
        // child; the title TextView is only checked for presence and is not kept.
        var missingId = 2131362689
        val nestedScrollView = ViewBindings.findChildViewById<android.view.View>(view, 2131362689) as NestedScrollView?
        if (nestedScrollView != null) {
            missingId = 2131362811
            val itemRecyclerView = ViewBindings.findChildViewById<android.view.View>(view, 2131362811) as RecyclerView?
            if (itemRecyclerView != null) {
                missingId = 2131363142
                if ((ViewBindings.findChildViewById<android.view.View>(view, 2131363142) as TextView?) != null) {
                    val layout = view as LinearLayout
                    binding = ItemPickerBinding(layout, nestedScrollView, itemRecyclerView)
                    setContentView(layout)

                    itemAdapter = BackShapeListAdapter(listOf(FlagPattern.NONE), design, buildItemSpacing(design), CallbackDispatcher(this), 1)
                    // With nested scrolling off, the RecyclerView scrolls as part of the
                    // surrounding NestedScrollView, and the Flexbox manager wraps items into rows.
                    binding.recyclerView.isNestedScrollingEnabled = false
                    binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
                    binding.recyclerView.adapter = itemAdapter
                    recyclerView = binding.recyclerView
                    scrollView = binding.scrollView
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun selectItems(mapSet: MapSet, mainDesign: MainDesign): List<Any> {
        // Returns the cached patterns for the map set with null entries removed; mainDesign is not
        // used.
        return FlagPattern.cache.getListForMapSet(mapSet).filterNotNull()
    }
}
