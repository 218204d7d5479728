/*
 * Dialog that lists MainDesign entries in a RecyclerView laid out by a FlexboxLayoutManager and
 * tracks which entry is selected. onCreate inflates and checks the layout, builds the binding, and
 * creates a ThicknessAdapter seeded with RECTANGULAR_10_7. show() sizes the window, reloads the
 * adapter from filter, selectedTags and selectedDesign, and attaches a layout-change listener to
 * the scroll view. Setting selectedDesign while the dialog is showing moves the adapter's
 * highlight in place.
 */
package app.picker

import app.util.visibleRect

class DesignDialog(context: android.content.Context) : android.app.Dialog(context) {

    lateinit var binding: app.binding.ItemPickerBinding

    var selectedDesign = app.design.MainDesign.RECTANGULAR_10_7
        set(value) {
            field = value
            if(isShowing) {
                // This has to be read before the adapter's selected is overwritten below, or it
                // would find the new value instead of the old one.
                val previous = mainDesignAdapter.items.indexOf(mainDesignAdapter.selected)
                val current = mainDesignAdapter.items.indexOf(value)
                with(mainDesignAdapter) {
                    selected = value
                }
                mainDesignAdapter.updateSelection(previous, current)
            }
        }

    /**
     * Read only in show(), where a toSet() copy becomes the adapter's wrongItems.
     */
    var selectedTags: Set<Any> = LinkedHashSet()

    /**
     * Read only in show() to choose which designs are listed, so a change takes effect on the next
     * show().
     */
    var filter = app.world.MapSet.UNDEFINED

    lateinit var mainDesignAdapter: app.ui.adapter.ThicknessAdapter

    override fun show() {
        // On first display, super.show() runs onCreate, so binding and mainDesignAdapter are
        // initialised before they are used below.
        super.show()
        val bounds = window?.visibleRect
        if (bounds != null) {
            // The width is 95% of the shorter visible side. For example, a 1080x2340 area gives
            // 1026 px. The height wraps the content. Sizing is skipped when there is no window or
            // no rect.
            val metrics = kotlin.math.min(bounds.width(), bounds.height())
            window?.setLayout((metrics * 0.95).toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mainDesignAdapter.items = app.design.MainDesign.designsFor(filter).toList()
        mainDesignAdapter.wrongItems = selectedTags.toSet()
        mainDesignAdapter.selected = selectedDesign
        mainDesignAdapter.notifyDataSetChanged()
        val addOnLayoutChangeListener = app.callbacks.LayoutChangeListener(this, 3)
        binding.scrollView.addOnLayoutChangeListener(addOnLayoutChangeListener)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val view = android.view.LayoutInflater.from(context).inflate(2131558504, null, false)
        // missingId is advanced before each lookup, so the exception at the end names the first
        // required view that was not found.
        var missingId = 2131362689
        val scrollView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362689) as androidx.core.widget.NestedScrollView?
        if (scrollView != null) {
            missingId = 2131362814
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362814) as androidx.recyclerview.widget.RecyclerView?
            if (recyclerView != null) {
                missingId = 2131363142
                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363142) as android.widget.TextView?) != null) {
                    val layout = view as android.widget.LinearLayout
                    binding = app.binding.ItemPickerBinding(layout, scrollView, recyclerView)
                    setContentView(layout)
                    // The adapter starts with a single item, and show() later replaces items with
                    // the list for filter.
                    val mainDesignData = arrayListOf(app.design.MainDesign.RECTANGULAR_10_7)
                    val mainDesignTopSpace = context.resources.getDimensionPixelSize(com.dalsalor.drawtheflag.R.dimen.mainTileHeightHalfGap)
                    val mainDesignRightSpace = context.resources.getDimensionPixelSize(com.dalsalor.drawtheflag.R.dimen.mainTileRightMargin)
                    val mainDesignLeftSpace = context.resources.getDimensionPixelOffset(com.dalsalor.drawtheflag.R.dimen.mainTileEndMargin)
                    val mainDesignBottomSpace = context.resources.getDimensionPixelOffset(com.dalsalor.drawtheflag.R.dimen.mainTileEndMargin)
                    val mainDesignSpacing = app.ui.adapter.ItemSpacing(mainDesignTopSpace, mainDesignRightSpace, mainDesignLeftSpace, marginEnd = mainDesignBottomSpace)
                    val callback = app.callbacks.CallbackDispatcher(this)
                    this.mainDesignAdapter = app.ui.adapter.ThicknessAdapter(mainDesignData, app.design.MainDesign.RECTANGULAR_10_7, mainDesignSpacing, callback)
                    // Nested scrolling is turned off so the surrounding NestedScrollView handles
                    // scrolling.
                    binding.recyclerView.isNestedScrollingEnabled = false
                    binding.recyclerView.layoutManager = com.google.android.flexbox.FlexboxLayoutManager(context)
                    binding.recyclerView.adapter = this.mainDesignAdapter
                    return
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
