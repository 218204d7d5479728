/*
 * Lists pattern style or flag pattern choices as swatches, with kind choosing the enum family used
 * for padding and the view class for each cell.
 */
package app.ui.adapter

import android.content.Context
import app.design.FlagPattern
import app.design.MainDesign
import app.design.PatternStyle
import app.widget.selector.FlagOutlineView
import app.widget.selector.FlagPickerView
import app.widget.selector.FlagShapePickerView

/**
 * The list starts with FlagPattern.NONE selected when kind is 1 and PatternStyle.NONE otherwise;
 * the wrong-item set starts empty.
 */
class BackShapeListAdapter(
	list: List<Any?>,
	mainDesign: MainDesign,
	spacing: ItemSpacing,
	callback: (Any?) -> Any?,
	val kind: Int
) : ItemAdapter(
	list,
	if (kind == 1) FlagPattern.NONE else PatternStyle.NONE,
	LinkedHashSet(),
	mainDesign,
	spacing,
	callback
) {

	/**
	 * Kind 0 pads positions past the list with PatternStyle.NONE; every other kind uses
	 * FlagPattern.NONE.
	 */
	override fun getEmptyItem(): Any? {
		return when (kind) {
			0 -> PatternStyle.NONE
			else -> FlagPattern.NONE
		}
	}

	override fun bindSelectableView(selectableView: FlagOutlineView<*>) {
		// No additional binding needed for these specific kinds
	}

	/**
	 * Kind 0 gets FlagPickerView, and any other kind gets FlagShapePickerView.
	 */
	override fun createSelectableView(context: Context): FlagOutlineView<*> {
		return when (kind) {
			0 -> FlagPickerView(context)
			else -> FlagShapePickerView(context)
		}
	}
}
