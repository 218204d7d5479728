package app.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import app.binding.ItemPickerBinding
import app.binding.need
import app.callbacks.CallbackDispatcher
import app.design.MainDesign
import app.design.PatternStyle
import app.ui.adapter.BackShapeListAdapter
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import com.google.android.flexbox.FlexboxLayoutManager

/** The back-shape picker: the patterns of the map set, each on the flag's main design. */
class ItemPickerDialog(context: Context) : BasePickerDialog(context, PatternStyle.NONE) {
    lateinit var binding: ItemPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = LayoutInflater.from(context).inflate(R.layout.item_picker_dialog, null, false) as LinearLayout
        binding = ItemPickerBinding(layout, layout.need(R.id.nestedScrollView), layout.need(R.id.itemRecyclerView))
        setContentView(layout)
        itemAdapter = BackShapeListAdapter(listOf(PatternStyle.NONE), design, buildItemSpacing(design), CallbackDispatcher(this), 0)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
        binding.recyclerView.adapter = itemAdapter
        recyclerView = binding.recyclerView
        scrollView = binding.scrollView
    }

    override fun selectItems(mapSet: MapSet, mainDesign: MainDesign): List<Any> =
        PatternStyle.lookupCache.getListForMapSet(mapSet).filterNotNull()
}
