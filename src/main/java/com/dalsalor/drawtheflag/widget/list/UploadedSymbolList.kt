/*
 * Shows uploaded symbols in a RecyclerView with a FlexboxLayoutManager and passes clicks and drag
 * moves to optional listeners. setUploadedSymbols copies the symbols into a local list and into
 * the adapter's items, and adds one extra item after them. selectedUploadedSymbol marks one item
 * by rebinding the old and new rows. SymbolMoveCallback works through a lazily created
 * ItemTouchHelper and passes drag positions to symbolMoveListener, but it never changes
 * adapter.items itself.
 */
package com.dalsalor.drawtheflag.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import model.UploadedSymbol

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.internal.ads.g_2
import com.google.android.gms.internal.ads.o2_2
import com.dalsalor.drawtheflag.R

import listitem.SymbolItem

import recyclerview.SymbolSizeConfig
import recyclerview.UploadedSymbolAdapter
import recyclerview.UploadedSymbolViewHolder

class UploadedSymbolList(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * getUploadedSymbols returns this list, and setUploadedSymbols replaces its whole contents.
     */
    private val uploadedSymbols = mutableListOf<UploadedSymbol>()

    /**
     * The layout is inflated without being attached and is then added explicitly. If the
     * rvwSymbols lookup returns null, construction stops with a NullPointerException that names
     * that resource.
     */
    private val binding: g_2 =
        LayoutInflater.from(context).inflate(R.layout.uploaded_symbol_list, this, false).let { view ->
            addView(view)
            val symbolsView = o2_2.e(view, R.id.rvwSymbols) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.rvwSymbols)
                )
            g_2(view as FrameLayout, symbolsView)
        }

    /**
     * A click that carries a symbol goes to symbolClickListener, and a null symbol goes to
     * newSymbolClickListener. Both listeners are read when the click happens, so they can be set
     * after construction.
     */
    private val adapter = UploadedSymbolAdapter(mutableListOf(), SymbolSizeConfig(
        resources.getDimensionPixelSize(R.dimen.uploadedSymbolList_symbolSize),
        resources.getDimensionPixelSize(R.dimen.uploadedSymbolList_symbolSize),
        0,
        resources.getDimensionPixelSize(R.dimen.uploadedSymbolList_symbolMargin),
        0,
        resources.getDimensionPixelSize(R.dimen.uploadedSymbolList_symbolMargin),
        20)
    , { symbol ->
        if (symbol != null) symbolClickListener?.invoke(symbol) else newSymbolClickListener?.invoke()
    }
    , 2
    )

    /**
     * Lazy, so that init and setSymbolMoveEnabled share one ItemTouchHelper. It must be declared
     * above init, because property initializers run in source order before init reads
     * symbolTouchHelper.
     */
    private val symbolTouchHelperHolder = lazy {
        ItemTouchHelper(SymbolMoveCallback { fromIndex, toIndex -> symbolMoveListener?.invoke(fromIndex, toIndex) })
    }


    init {
        (binding.o as RecyclerView).apply {

            isNestedScrollingEnabled = false

            layoutManager = FlexboxLayoutManager(context)

            adapter = this@UploadedSymbolList.adapter

        }.also {
            // Drag moves are enabled from construction until setSymbolMoveEnabled(false) is
            // called.
            symbolTouchHelper.attachToRecyclerView(it)
        }
    }

    var symbolClickListener: ((UploadedSymbol) -> Unit)? = null

    var newSymbolClickListener: (() -> Unit)? = null

    var symbolMoveListener: ((Int, Int) -> Unit)? = null

    /**
     * This is the live internal list, so callers see the changes made by later calls to
     * setUploadedSymbols.
     */
    fun getUploadedSymbols(): List<UploadedSymbol> = uploadedSymbols

    @SuppressLint("NotifyDataSetChanged")
    fun setUploadedSymbols(uploadedSymbols: List<UploadedSymbol>) {
        this.uploadedSymbols.clear()
        this.uploadedSymbols.addAll(uploadedSymbols)

        adapter.items.apply {
            clear()
            addAll(uploadedSymbols.map {
                SymbolItem(it)
            })
            // One extra item follows the symbols. Adapter positions 0 to n-1 match
            // uploadedSymbols, and position n holds this item.
            add(SymbolItem(3, 2))
        }
        adapter.notifyDataSetChanged()
    }

    var selectedUploadedSymbol: UploadedSymbol? = null
    set(value) {
        field = value

        // The old index comes from the adapter's own selection rather than from the field, so the
        // previously highlighted row is always found and cleared.
        val oldSelectedIndex = adapter.items.indexOfFirst {
            it.symbol == adapter.selectedSymbol
        }
        val newSelectedIndex = adapter.items.indexOfFirst {
            it.symbol == value
        }

        // If the value is not in the items, the adapter is left with no selection even though the
        // field keeps the value. For example, with items [A, B, extra] and A selected, setting B
        // gives old index 0 and new index 1, and both rows rebind with payload 0.
        adapter.selectedSymbol = if (newSelectedIndex == -1) null else value

        if (oldSelectedIndex != -1)
            adapter.notifyItemChanged(oldSelectedIndex, 0)
        if (newSelectedIndex != -1)
            adapter.notifyItemChanged(newSelectedIndex, 0)
    }

    private val symbolTouchHelper: ItemTouchHelper
        get() = symbolTouchHelperHolder.value

    fun setSymbolMoveEnabled(enabled: Boolean) {
        // Passing null detaches the helper, and enabling again reattaches the same lazy instance.
        symbolTouchHelper.attachToRecyclerView(
            if (enabled)
                binding.o as RecyclerView
            else
                null
        )
    }


    class SymbolMoveCallback(val moveListener: ((Int, Int) -> Unit)?) :
        ItemTouchHelper.g_2(ItemTouchHelper.END, 0) {

        // only symbols that have a drag handle can be moved
        override fun h(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            if ((viewHolder as UploadedSymbolViewHolder).dragHandle != null) e else 0

        override fun f(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // The dragged view is dimmed to half opacity, and the override below restores full
            // opacity.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
                viewHolder?.itemView?.alpha = 0.5f
        }

        override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.a(recyclerView, viewHolder)

            viewHolder.itemView.alpha = 1.0f
        }

        override fun g(
            viewHolder: RecyclerView.ViewHolder
        ) {
            // swipe is not supported
        }

        override fun e(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = recyclerView.adapter as UploadedSymbolAdapter

            // Both positions are read before any lookup, so one out-of-range position is enough to
            // reject the move.
            val fromIndex = viewHolder.d()
            val toIndex = target.d()

            // getOrNull turns an out-of-range position into null, which fails the type check
            // below.
            val fromItem = adapter.items.getOrNull(fromIndex)
            val toItem = adapter.items.getOrNull(toIndex)

            // A move is reported only when both items have type 1. Because adapter.items is not
            // reordered here, the displayed order changes only through whatever the listener does.
            if (fromItem?.type == 1 && toItem?.type == 1) {
                moveListener?.invoke(fromIndex, toIndex)

                return true
            }

            return false
        }

    }


}
