/*
 * One swatch adapter for several selector kinds, chosen by which public constructor is used:
 * colors 0, text items 1, main designs 2, size options 3 and line thickness 4. kind decides the
 * view class made for each cell and the fallback item for positions past the list. Only color
 * cells get extra binding, which sets their inner text from the palette value.
 */
package app.ui.adapter

import android.content.Context
import app.callbacks.CallbackDispatcher
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.SizeOption
import app.widget.selector.FlagOutlineView
import app.widget.selector.FlagStripesPickerView
import app.widget.selector.FlagTextItemView
import app.widget.selector.SizeSelector
import app.widget.selector.ThicknessSelector
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.ColorSelectableView

/**
 * Only the public constructors below call this one, and each sets kind to match its item type.
 */
class ThicknessAdapter private constructor(
	list: List<Any?>,
	selected: Any?,
	spacing: ItemSpacing,
	callback: (Any?) -> Any?,
	val kind: Int
) : BaseSwatchAdapter(list, selected, false, LinkedHashSet(), true, spacing, callback) {

	// Constructor for colors
	constructor(list: List<Any?>, spacing: ItemSpacing, callback: (Any?) -> Any?) : this(
		list,
		PaletteColor.NONE,
		spacing,
		callback,
		0
	)

	// Constructor for text items
	constructor(spacing: ItemSpacing, callback: CallbackDispatcher) : this(
		ArrayList(),
		null,
		spacing,
		callback,
		1
	)

	// Constructor for size options
	constructor(
		list: List<Any?>,
		selectedItem: SizeOption,
		viewHolderLayout: ItemSpacing,
		callback: CallbackDispatcher
	) : this(list, selectedItem, viewHolderLayout, callback, 3)

	// Constructor for line thickness
	constructor(
		list: List<Any?>,
		selectedItem: LineThickness,
		spacing: ItemSpacing,
		callback: (Any?) -> Any?
	) : this(list, selectedItem, spacing, callback, 4)

	// Constructor for main designs
	constructor(
		list: List<Any?>,
		selectedItem: MainDesign,
		spacing: ItemSpacing,
		callback: (Any?) -> Any?
	) : this(list, selectedItem, spacing, callback, 2)

	/**
	 * Kind 1 pads with null, and any kind other than 0 to 3 falls back to LineThickness.MEDIUM.
	 */
	override fun getEmptyItem(): Any? {
		return when (kind) {
			0 -> PaletteColor.NONE
			1 -> null
			2 -> MainDesign.RECTANGULAR_10_7
			3 -> SizeOption.NONE
			else -> LineThickness.MEDIUM
		}
	}

	override fun bindSelectableView(selectableView: FlagOutlineView<*>) {
		if (kind == 0 && selectableView is ColorSelectableView) {
			val item = selectableView.item
			// Colors other than NONE, ORIGINAL and THIN_BLACK get an empty string, which also
			// clears text left on a recycled view.
			val text = when {
				item == PaletteColor.NONE -> selectableView.context.getString(R.string.empty_text_color)
				item == PaletteColor.ORIGINAL -> selectableView.context.getString(R.string.original_text_color)
				item == PaletteColor.THIN_BLACK -> selectableView.context.getString(R.string.black_text_color)
				else -> ""
			}
			selectableView.innerText = text
		}
	}

	override fun createSelectableView(context: Context): FlagOutlineView<*> {
		// Kind 4 and any unlisted value both create ThicknessSelector.
		return when (kind) {
			0 -> ColorSelectableView(context, null)
			1 -> FlagTextItemView(context)
			2 -> FlagStripesPickerView(context)
			3 -> SizeSelector(context)
			else -> ThicknessSelector(context)
		}
	}
}
