/*
 * Shared machinery for the picker dialogs. A subclass's onCreate must call setUpItemList to
 * install the adapter. The owner sets selectedItem, selectedItems, mainDesign and mapSet, and show
 * then loads selectItems(mapSet, mainDesign) and those values into the adapter in one pass. After
 * the dialog is showing, assigning selectedItem moves the adapter's selection immediately instead
 * of waiting for the next show.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPickerBinding
import app.binding.need
import app.callbacks.LayoutChangeListener
import app.design.MainDesign
import app.ui.adapter.ItemAdapter
import app.ui.adapter.ItemSpacing
import app.util.visibleRect
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import com.google.android.flexbox.FlexboxLayoutManager
import kotlin.math.min

/**
 * A dialog that lists the options of one part of the flag for a map set, each drawn on the flag's
 * main design; a tap picks one and dismisses (CallbackDispatcher), and the owner's dismiss listener
 * reads selectedItem. Subclasses build the list in onCreate and give its items.
 */
abstract class BasePickerDialog(context: Context, emptyItem: Any) : Dialog(context) {
    var selectedItem: Any = emptyItem
        set(value) {
            field = value
            // While hidden only the field is kept; show() hands it to the list.
            if (isShowing) {
                // Both positions are taken before selected changes, so previous is the old item's
                // index. indexOf gives -1 for an item not in the list, and that value is passed on
                // as it is.
                val previous = itemAdapter.items.indexOf(itemAdapter.selected)
                val current = itemAdapter.items.indexOf(value)
                itemAdapter.selected = value
                itemAdapter.updateSelection(previous, current)
            }
        }

    /** The options already marked wrong. */
    var selectedItems: Set<Any?> = emptySet()
    /**
     * These defaults apply when the owner sets nothing before show.
     */
    var mainDesign: MainDesign = MainDesign.RECTANGULAR_10_7
    var mapSet: MapSet = MapSet.UNDEFINED

    /**
     * Assigned only in setUpItemList. show and the selectedItem setter both read it, so a
     * subclass's onCreate must have called setUpItemList before then.
     */
    lateinit var itemAdapter: ItemAdapter
    /**
     * Both stay null until setUpItemList runs.
     */
    var recyclerView: RecyclerView? = null
    var scrollView: NestedScrollView? = null

    /** The main design the tiles are drawn on. */
    val design: MainDesign get() = mainDesign

    /** The options of the map set for the main design. */
    abstract fun selectItems(mapSet: MapSet, mainDesign: MainDesign): List<Any>

    /** Tiles of a small flag, or of a tall one for a design taller than wide. */
    fun buildItemSpacing(design: MainDesign): ItemSpacing {
        val resources = context.resources
        // For example, a ratio of 0.8 picks the tall width and height, while a ratio of 1.0 is not
        // below 1 and picks the small ones.
        val tall = design.ratio < 1f
        // The same margin fills both spacing slots of ItemSpacing.
        val margin = resources.getDimensionPixelOffset(R.dimen.content_spacing_small)
        return ItemSpacing(
            resources.getDimensionPixelSize(if (tall) R.dimen.flag_tall_width else R.dimen.flag_small_width),
            resources.getDimensionPixelSize(if (tall) R.dimen.flag_tall_height else R.dimen.flag_small_height),
            margin,
            margin
        )
    }

    /** Shows the tiles of [adapter] in the plain picker layout (item_picker_dialog); called from onCreate. */
    protected fun setUpItemList(adapter: ItemAdapter) {
        // Android requires window features to be requested before setContentView, or it throws,
        // which is why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = LayoutInflater.from(context).inflate(R.layout.item_picker_dialog, null, false) as LinearLayout
        val binding = ItemPickerBinding(layout, layout.need(R.id.nestedScrollView), layout.need(R.id.itemRecyclerView))
        setContentView(layout)
        itemAdapter = adapter
        // The enclosing NestedScrollView handles the scrolling, so the list does not scroll on its
        // own.
        binding.recyclerView.isNestedScrollingEnabled = false
        // The Flexbox layout wraps tiles onto a new row once the width is full.
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
        binding.recyclerView.adapter = adapter
        recyclerView = binding.recyclerView
        scrollView = binding.scrollView
    }

    override fun show() {
        // On first show this runs onCreate, which sets itemAdapter, so it must come before any use
        // of itemAdapter below.
        super.show()
        window?.visibleRect?.let { rect ->
            window?.setLayout((min(rect.width(), rect.height()) * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Items are rebuilt on every show, so a mapSet or mainDesign changed since the last show
        // takes effect here.
        itemAdapter.items = selectItems(mapSet, mainDesign)
        itemAdapter.wrongItems = selectedItems
        itemAdapter.selected = selectedItem
        itemAdapter.mainDesign = mainDesign
        itemAdapter.notifyDataSetChanged()
        // Once laid out, the list is scrolled to the selected option.
        scrollView?.addOnLayoutChangeListener(LayoutChangeListener(this, 2))
    }
}
