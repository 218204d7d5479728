/*
 * Shows every LineThickness as a wrapping grid in a dialog with no title, and keeps the
 * highlighted item in step with the thickness property. onCreate inflates the layout, builds the
 * adapter over all LineThickness values with the current thickness selected, and attaches the
 * adapter with a flexbox layout manager. show then sizes the window and applies the selection
 * again. The adapter exists only after onCreate, which Dialog runs on its first show. For that
 * reason the thickness setter touches the adapter only while the dialog is showing; otherwise it
 * just stores the value for the next show.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import app.binding.ItemPickerBinding
import app.binding.need
import app.callbacks.CallbackDispatcher
import app.design.LineThickness
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.util.visibleRect
import com.dalsalor.drawtheflag.R
import com.google.android.flexbox.FlexboxLayoutManager
import kotlin.math.min

/** The border thickness picker; a tap picks a thickness and dismisses, the owner reads thickness. */
class ThicknessPickerDialog(context: Context) : Dialog(context) {
    lateinit var binding: ItemPickerBinding
    lateinit var thicknessAdapter: ThicknessAdapter

    var thickness: LineThickness = LineThickness.MEDIUM
        set(value) {
            field = value
            // Before the first show the adapter is still uninitialized, so only the field changes
            // here, and show copies the value into the adapter later.
            if (isShowing) {
                // The old index is read before selected changes, so updateSelection receives both
                // the row to clear and the row to mark. indexOf gives -1 for a value that is not
                // in items.
                val previous = thicknessAdapter.items.indexOf(thicknessAdapter.selected)
                thicknessAdapter.selected = value
                thicknessAdapter.updateSelection(previous, thicknessAdapter.items.indexOf(value))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView below, because a window rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = LayoutInflater.from(context).inflate(R.layout.item_picker_dialog, null, false) as LinearLayout
        binding = ItemPickerBinding(layout, layout.need(R.id.nestedScrollView), layout.need(R.id.itemRecyclerView))
        setContentView(layout)
        // One offset fills both of the last two ItemSpacing arguments.
        val margin = context.resources.getDimensionPixelOffset(R.dimen.thickness_item_margin)
        thicknessAdapter = ThicknessAdapter(
            LineThickness.values().toList(),
            thickness,
            ItemSpacing(
                context.resources.getDimensionPixelSize(R.dimen.thickness_item_width),
                context.resources.getDimensionPixelSize(R.dimen.thickness_item_height),
                margin,
                margin
            ),
            CallbackDispatcher(this)
        )
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context)
        binding.recyclerView.adapter = thicknessAdapter
    }

    override fun show() {
        super.show()
        // The width is 95% of the shorter side of the visible area, so the dialog fits in either
        // orientation. For example, a 1080x2200 area gives 1080 * 0.95 = 1026 px, and the height
        // wraps the content. If visibleRect is null, the window keeps its default size.
        window?.visibleRect?.let { rect ->
            window?.setLayout((min(rect.width(), rect.height()) * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The property may have been set while the dialog was hidden, so it is applied again here.
        // Every row is then redrawn, because the previously selected row is not known at this
        // point.
        thicknessAdapter.selected = thickness
        thicknessAdapter.notifyDataSetChanged()
    }
}
