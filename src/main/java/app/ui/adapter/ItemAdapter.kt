/*
 * Extends BaseSwatchAdapter for lists that draw with a MainDesign. The list is always multi-item
 * and clickable. mainDesign is pushed into each FlagPickerBase view on full binds and on payload
 * 3, which updateMainDesignAll posts to every cell.
 */
package app.ui.adapter

import app.design.MainDesign
import app.widget.selector.FlagPickerBase

abstract class ItemAdapter(
	list: List<Any?>,
	selected: Any?,
	set: Set<Any?>,
	var mainDesign: MainDesign,
	spacing: ItemSpacing,
	callback: (Any?) -> Any?
) : BaseSwatchAdapter(list, selected, false, set, true, spacing, callback) {

	final override fun onBindViewHolder(holder: Alignment2, position: Int) {
		bindItemView(holder, position)
	}

	final override fun onBindViewHolder(holder: Alignment2, position: Int, payloads: MutableList<Any>) {
		bindItemPayloads(holder, position, payloads)
	}

	final override fun bindItemView(holder: Alignment2, position: Int) {
		super.bindItemView(holder, position)
		val selectableView = holder.view
		if (selectableView is FlagPickerBase<*>) {
			selectableView.mainDesign = mainDesign
		}
	}

	final override fun bindItemPayloads(holder: Alignment2, position: Int, payloads: List<Any>) {
		// The base does not recognise payload 3 on its own, so a list holding only 3 also falls
		// through to a full rebind, which sets mainDesign again.
		if (payloads.contains(3)) {
			val selectableView = holder.view
			if (selectableView is FlagPickerBase<*>) {
				selectableView.mainDesign = mainDesign
			}
		}
		super.bindItemPayloads(holder, position, payloads)
	}

	fun updateMainDesignAll() {
		val count = getItemCount()
		for (i in 0 until count) {
			notifyItemChanged(i, 3)
		}
	}
}
