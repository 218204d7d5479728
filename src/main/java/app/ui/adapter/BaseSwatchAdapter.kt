/*
 * Base RecyclerView adapter for grids of selectable swatch views. Subclasses supply the view
 * class, a fallback item and extra binding. This class sizes each view from the shared ItemSpacing
 * and keeps its item, active, wrong and clickable state in step with the adapter fields. Full
 * binds go through bindItemView, while integer payloads (0 for selection, 1 for clickability, 2
 * for layout) let updateSelection and updateLayoutAll refresh one property. In single-item mode
 * one cell shows the selected value and is never clickable.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flag.position.ClickHandler
import app.widget.selector.FlagOutlineView
import com.google.android.flexbox.FlexboxLayoutManager
import app.model.FontSource
import app.util.EnumParser

abstract class BaseSwatchAdapter(
	var items: List<Any?>,
	var selected: Any?,
	var singleItem: Boolean,
	var wrongItems: Set<Any?>,
	var clickable: Boolean,
	var layout: ItemSpacing,
	val onSelect: ((Any?) -> Any?)?
) : RecyclerView.Adapter<Alignment2>() {

	abstract fun getEmptyItem(): Any?

	final override fun getItemCount(): Int {
		// In single-item mode items is ignored and exactly one cell is shown.
		return if (singleItem) 1 else items.size
	}

	override fun onBindViewHolder(holder: Alignment2, position: Int) {
		bindItemView(holder, position)
	}

	override fun onBindViewHolder(holder: Alignment2, position: Int, payloads: MutableList<Any>) {
		bindItemPayloads(holder, position, payloads)
	}

	final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Alignment2 {
		// Flexbox parents need their own LayoutParams subclass, so the type follows the parent's
		// layout manager.
		val layoutParams: ViewGroup.MarginLayoutParams = if (parent is RecyclerView && parent.layoutManager is FlexboxLayoutManager) {
			FlexboxLayoutManager.LayoutParams(layout.width, layout.height)
		} else {
			ViewGroup.MarginLayoutParams(layout.width, layout.height)
		}

		layoutParams.topMargin = layout.topMargin
		layoutParams.bottomMargin = layout.bottomMargin

		EnumParser.setMarginStart(layoutParams, layout.marginStart)
		EnumParser.setMarginEnd(layoutParams, layout.marginEnd)

		val view = createSelectableView(parent.context)
		view.layoutParams = layoutParams

		// Subclasses must return a FlagOutlineView from createSelectableView; the cast lets
		// Alignment2 hold views of any item type.
		@Suppress("UNCHECKED_CAST")
		return Alignment2(view as FlagOutlineView<Any?>)
	}

	abstract fun bindSelectableView(selectableView: FlagOutlineView<*>)

	abstract fun createSelectableView(context: Context): FlagOutlineView<*>

	open fun bindItemView(holder: Alignment2, position: Int) {
		val selectableView = holder.view

		// Layout is set again on each bind because a recycled view may still carry sizes from an
		// older ItemSpacing.
		val layoutParams = selectableView.layoutParams as ViewGroup.MarginLayoutParams
		layoutParams.width = layout.width
		layoutParams.height = layout.height
		layoutParams.topMargin = layout.topMargin
		layoutParams.bottomMargin = layout.bottomMargin
		EnumParser.setMarginStart(layoutParams, layout.marginStart)
		EnumParser.setMarginEnd(layoutParams, layout.marginEnd)
		selectableView.layoutParams = layoutParams

		selectableView.setOnClickListener(ClickHandler(2, selectableView, this))

		if (singleItem) {
			selectableView.item = selected
			selectableView.active = false
			selectableView.wrong = false
			selectableView.isClickable = false
		} else {
			// A position past the end of items shows getEmptyItem() instead of throwing; the cell
			// is active when its item equals selected, and a highlighted view is never clickable.
			selectableView.item = items.getOrElse(position) { getEmptyItem() }
			selectableView.active = selected == selectableView.item
			selectableView.wrong = wrongItems.contains(selectableView.item)
			selectableView.isClickable = clickable && !selectableView.highlighted
		}

		// Only FontSource items with a nonzero nameRes set a content description; other items
		// leave the view's existing one.
		val descriptionRes = (selectableView.item as? FontSource)?.nameRes
		if (descriptionRes != null && descriptionRes != 0) {
			val descriptionText = selectableView.getContext().getString(descriptionRes)
			selectableView.contentDescription = descriptionText
		}

		bindSelectableView(selectableView)
	}

	open fun bindItemPayloads(holder: Alignment2, position: Int, payloads: List<Any>) {
		val selectableView = holder.view

		// Payloads are checked in the order 0, 1, 2, so a list holding several applies only the
		// first match; an empty or unknown list falls back to a full bind.
		if (payloads.contains(0)) {
			selectableView.active = selected == selectableView.item
		} else if (payloads.contains(1)) {
			selectableView.isClickable = clickable && !singleItem && !selectableView.highlighted
		} else if (payloads.contains(2)) {
			val layoutParams = selectableView.layoutParams as ViewGroup.MarginLayoutParams
			layoutParams.width = layout.width
			layoutParams.height = layout.height
			layoutParams.topMargin = layout.topMargin
			layoutParams.bottomMargin = layout.bottomMargin
			EnumParser.setMarginStart(layoutParams, layout.marginStart)
			EnumParser.setMarginEnd(layoutParams, layout.marginEnd)
			selectableView.layoutParams = layoutParams
		} else {
			bindItemView(holder, position)
		}
	}

	fun updateSelection(previousPosition: Int, currentPosition: Int) {
		// -1 means no position, so updateSelection(-1, 4) refreshes only cell 4.
		if (previousPosition != -1) {
			notifyItemChanged(previousPosition, 0)
		}
		if (currentPosition != -1) {
			notifyItemChanged(currentPosition, 0)
		}
	}

	fun updateLayoutAll() {
		// Posts payload 2 to every cell so each one reapplies the current layout without a full
		// rebind.
		val count = getItemCount()
		for (i in 0 until count) {
			notifyItemChanged(i, 2)
		}
	}
}
