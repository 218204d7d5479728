/*
 * Keeps the four front shape choices (shape, fill color, border color, border thickness), their ok
 * flags and their wrong sets in properties whose setters push each change to the views while
 * autoUpdateControl is true. init inflates and binds the layout, then builds the shape and
 * thickness adapters and wires the color subselectors, but only when
 * VisibilityUtils.isDisplayed(this) holds. Clicks in either adapter set the matching selected
 * value and then invoke selectionChangeListener. The baseFlag setter rebuilds the preview from the
 * incoming flag but keeps this selector's four values. refreshUi runs every update method and ends
 * init, and isAllOk combines the three ok flags for the all ok status.
 */
package com.dalsalor.drawtheflag.widget.selector

import app.ui.adapter.BackShapeListAdapter
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import app.ralmenix.controls.FrontShapeClickListener
import app.ralmenix.controls.BaseSelector
import app.binding.FrontShapeViews
import app.design.FlagDesign
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternSource
import app.design.FlagPattern
import app.ui.editor.SelectorCallback
import app.callbacks.AttributeApplier
import app.locale.ContextStyling
import app.data.game.GameType
import app.data.game.HelpTopic
import listeners.SelectionChangeListener
import app.world.MapSet
import app.ui.util.ViewHelpers
import app.ui.util.VisibilityUtils
import flags.model.FlagValueResolver

/**
 * The front shape section of the flag editor: the mirror of [FrontShapeSelector] over [FlagPattern],
 * sharing its layout.
 */
class FrontShapeSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {

	/**
	 * Bound once in init from the inflated layout; every update method and setter reads the views
	 * through it, so nothing here may run before that bind.
	 */
	val views: FrontShapeViews
	/** The name RalmeNix reads the views by. */
	val binding get() = views
	/**
	 * Null when VisibilityUtils.isDisplayed(this) was false during init, which is why every use
	 * goes through a null check or a safe call.
	 */
	val frontShapeAdapter: BackShapeListAdapter?
	val thicknessAdapter: ThicknessAdapter?
	var wrongFrontShapes: Set<FlagPattern> = mutableSetOf()
		set(value) {
			field = value
			// With autoUpdateControl false, the value is stored but no view changes, so a caller
			// that turns it off must call refreshUi to bring the views in line.
			if (autoUpdateControl) {
				updateFrontShapeViews()
				updateFlagText()
			}
		}

	/**
	 * Read by updateBorderColorViews to flag the shown border color and to feed the border color
	 * subselector.
	 */
	var wrongBorderColors: Set<PaletteColor> = mutableSetOf()
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateBorderColorViews()
			}
		}

	/**
	 * Read by updateColorViews to flag the shown fill color and to feed the fill color
	 * subselector.
	 */
	var wrongColors: Set<PaletteColor> = mutableSetOf()
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateColorViews()
			}
		}

	/**
	 * Touches every section, because the color, border color and thickness views fall back to
	 * frontShapeOk when the shape is NONE, and isAllOk depends on it.
	 */
	var frontShapeOk = false
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateFrontShapeViews()
				updateFlagText()
				updateColorViews()
				updateBorderColorViews()
				updateBorderThicknessViews()
				animateVisibility(views.allOkStatus, isAllOk, true)
			}
		}

	/**
	 * Only the border color views and the all ok status are refreshed here.
	 */
	var borderColorOk = false
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateBorderColorViews()
				animateVisibility(views.allOkStatus, isAllOk, true)
			}
		}

	var colorOk = false
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateColorViews()
				animateVisibility(views.allOkStatus, isAllOk, true)
			}
		}
	/**
	 * Renames the generated setter so it does not clash on the JVM with the explicit
	 * setSelectionChangeListener function below, which has the same signature.
	 */
	@set:JvmName("assignSelectionChangeListener")
	var selectionChangeListener: SelectionChangeListener? = null
	fun setSelectionChangeListener(listener: SelectionChangeListener?) { selectionChangeListener = listener }
	var selectedColor: PaletteColor = PaletteColor.WHITE
		set(value) {
			// NONE is not accepted as a fill color; it is turned into WHITE so the front shape
			// always has a visible fill. Border color keeps NONE because it means no border.
			field = if (value == PaletteColor.NONE) PaletteColor.WHITE else value
			// Only the preview and color views depend on the fill color, so the rest of the UI is
			// left alone.
			if (autoUpdateControl) {
				updateFlagPreview()
				updateColorViews()
			}
		}
	/**
	 * Switching between NONE and a real shape changes what the color, border and thickness
	 * sections show and how isAllOk is computed, so the whole UI is refreshed.
	 */
	var selectedFrontShape: FlagPattern = FlagPattern.NONE
		set(value) {
			field = value
			if (autoUpdateControl) {
				refreshUi()
			}
		}
	var selectedBorderThickness: LineThickness = LineThickness.VERY_THICK
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateFlagPreview()
				updateBorderThicknessViews()
			}
		}

	/**
	 * Thickness views are refreshed too, because a NONE border color hides the thickness in favour
	 * of the none text.
	 */
	var selectedBorderColor: PaletteColor = PaletteColor.NONE
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateFlagPreview()
				updateBorderColorViews()
				updateBorderThicknessViews()
			}
		}

	override var autoUpdateControl: Boolean = true

	override var baseFlag: FlagDesign = FlagDesign()
		set(value) {
			field = value
			// Read before the preview flag is replaced; read afterwards it would already hold
			// value.mainDesign, and the comparison below would never see a change.
			val oldMainDesign = views.previewFlag.flag.mainDesign
			// The preview takes every part from the incoming base flag except the front shape, its
			// color, border color and border thickness, which stay as chosen in this selector.
			views.previewFlag.flag = FlagDesign(
				value.mainDesign, value.stripesType, value.stripeCount, value.stripesProportion, value.stripeColors,
				value.stripesBorderColor, value.stripesBorderThickness, selectedFrontShape, selectedColor,
				selectedBorderColor, selectedBorderThickness, value.backShape, value.backShapeColor,
				value.backShapeBorderColor, value.backShapeBorderThickness, value.symbols, value.texts
			)
			// The front shape list and sample flag only change with the main design
			if (oldMainDesign != value.mainDesign) {
				if (VisibilityUtils.isDisplayed(this)) {
					frontShapeAdapter?.mainDesign = value.mainDesign
					// The list items are laid out again with params built for the new main design,
					// so every item gets a fresh layout.
					frontShapeAdapter?.layout = buildLayoutParams(value.mainDesign)
					frontShapeAdapter?.updateLayoutAll()
				}
				// The sample flag's design is changed in place and redrawn, and its text is
				// rebuilt because updateFlagText depends on the main design's kind and ratio.
				views.backShapeFlag.flag.mainDesign = value.mainDesign
				views.backShapeFlag.invalidate()
				updateFlagText()
			}
		}

	var colorExpanded = true
		set(value) {
			field = value
			if (VisibilityUtils.isDisplayed(this)) {
				// The last argument is the title of the section that follows: front shape leads to
				// color, color to border color, border color to border thickness, and border
				// thickness passes null.
				applyVisibilityAndLayout(
					value, views.colorTitle, views.colorExpandIcon, views.colorCollapseIcon, views.colorContent,
					views.colorSubselector, views.colorBox, views.borderColorTitle
				)
			}
		}
	var frontShapeExpanded = true
		set(value) {
			field = value
			if (VisibilityUtils.isDisplayed(this)) {
				applyVisibilityAndLayout(
					value, views.backShapeTitle, views.backShapeExpandIcon, views.backShapeCollapseIcon,
					views.backShapeContent, views.backShapeGrid, views.backShapeBox, views.colorTitle
				)
			}
		}
	var borderColorExpanded = true
		set(value) {
			field = value
			if (VisibilityUtils.isDisplayed(this)) {
				applyVisibilityAndLayout(
					value, views.borderColorTitle, views.borderColorExpandIcon, views.borderColorCollapseIcon,
					views.borderColorContent, views.borderColorSubselector, views.borderColorBox, views.borderThicknessTitle
				)
			}
		}
	var borderThicknessExpanded = true
		set(value) {
			field = value
			if (VisibilityUtils.isDisplayed(this)) {
				applyVisibilityAndLayout(
					value, views.borderThicknessTitle, views.borderThicknessExpandIcon,
					views.borderThicknessCollapseIcon, views.borderThicknessContent, views.borderThicknessSelector,
					views.borderThicknessBox, null
				)
			}
		}
	/**
	 * While true, updateColorViews stops pushing state into the fill color subselector; the next
	 * flag does the same for the border color subselector.
	 */
	var colorSubselectorLocked = false
	var borderColorSubselectorLocked = false

	override var gameType: GameType = GameType.TERRITORY_GAME
		set(value) {
			field = value
			val f = field
			// Picks help texts, sample flags and help topic by game type: the invented flag game
			// shows no sample group, every other type shows the front shape group.
			if (f == GameType.INVENTED_FLAG_GAME) {
				views.helpPanel.setText1(resources.getString(R.string.front_shape_main_text_for_invented))
				views.helpPanel.setText2(resources.getString(R.string.front_shape_sub_text_for_invented))
				views.helpPanel.setSampleFlags(PartGroup.NONE)
				setupHelpPanel(views.helpPanel, HelpTopic.FRONT_SHAPE_SELECTOR_FOR_INVENTED_FLAGS, views.helpButton)
			} else {
				views.helpPanel.setText1(resources.getString(R.string.front_shape_main_text))
				views.helpPanel.setText2(resources.getString(R.string.front_shape_sub_text))
				views.helpPanel.setSampleFlags(PartGroup.FRONT_SHAPE)
				setupHelpPanel(views.helpPanel, HelpTopic.FRONT_SHAPE_SELECTOR, views.helpButton)
			}
			if (VisibilityUtils.isDisplayed(this)) {
				// Example: INVENTED_FLAG_GAME offers PREDEFINED and CUSTOM colors in both
				// subselectors; any other type offers PREDEFINED only.
				if (field == GameType.INVENTED_FLAG_GAME) {
					views.colorSubselector?.availableColorKinds = arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
					views.borderColorSubselector?.availableColorKinds = arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
				} else {
					views.colorSubselector?.availableColorKinds = arrayListOf(PatternSource.PREDEFINED)
					views.borderColorSubselector?.availableColorKinds = arrayListOf(PatternSource.PREDEFINED)
				}
			}
			// Both preview behaviours are on for every game type except the invented flag game.
			views.previewFlag.separateSameColoredStripes = value != GameType.INVENTED_FLAG_GAME
			views.previewFlag.autoReorderSymbols = value != GameType.INVENTED_FLAG_GAME
		}

	init {
		// Inflated without attaching, then added explicitly, so the root view is returned for
		// binding.
		val inflate: View = LayoutInflater.from(context).inflate(R.layout.puzzle_back_shape, this, false)
		addView(inflate)
		views = FrontShapeViews.bind(inflate)
		views.previewFlag.highlightedItemGroup = PartGroup.FRONT_SHAPE
		setToggleViews(views.contentFlexbox, views.borderColorStatus, views.colorCollapseIcon)

		if (VisibilityUtils.isDisplayed(this)) {
			// Starts with a one-item list of the current shape on RECTANGULAR_10_7;
			// onMapSetChanged replaces the items and the baseFlag setter replaces the design. A
			// click sets selectedFrontShape, which refreshes the UI through its setter, before the
			// listener is told.
			frontShapeAdapter = BackShapeListAdapter(
				arrayListOf(selectedFrontShape), MainDesign.RECTANGULAR_10_7,
				buildLayoutParams(MainDesign.RECTANGULAR_10_7), { selectedFrontShape = it as FlagPattern; selectionChangeListener?.invoke() }, 0
			)
			views.backShapeList?.isNestedScrollingEnabled = false
			// A zero change duration stops the item animator from cross-fading items redrawn by
			// notifyDataSetChanged.
			views.backShapeList?.itemAnimator?.changeDuration = 0
			views.backShapeList?.layoutManager = FlexboxLayoutManager(context)
			views.backShapeList?.adapter = frontShapeAdapter
		} else {
			frontShapeAdapter = null
		}

		views.backShapeFlag.flag.frontShapeColor = selectedColor
		views.backShapeFlag.highlightedItemGroup = PartGroup.FRONT_SHAPE

		if (VisibilityUtils.isDisplayed(this)) {
			// Six entries: five fixed thicknesses and then selectedBorderThickness, which still
			// holds its initializer VERY_THICK at this point, with the current one selected.
			thicknessAdapter = ThicknessAdapter(
				arrayListOf(LineThickness.MINIMUM, LineThickness.VERY_THIN, LineThickness.THIN, LineThickness.MEDIUM, LineThickness.THICK, selectedBorderThickness),
				selectedBorderThickness,
				ItemSpacing(
					context.resources.getDimensionPixelSize(2131166180),
					context.resources.getDimensionPixelSize(2131166178),
					marginEnd = context.resources.getDimensionPixelOffset(2131166179),
					bottomMargin = context.resources.getDimensionPixelOffset(2131166179)
				),
				{ selectedBorderThickness = it as LineThickness; selectionChangeListener?.invoke() }
			)
			views.thicknessList?.isNestedScrollingEnabled = false
			views.thicknessList?.itemAnimator?.changeDuration = 0
			views.thicknessList?.layoutManager = FlexboxLayoutManager(context)
			views.thicknessList?.adapter = thicknessAdapter
		} else {
			thicknessAdapter = null
		}

		if (VisibilityUtils.isDisplayed(this)) {
			views.colorSubselector?.parentSelector = this
			// The subselectors do not refresh themselves; updateColorViews and
			// updateBorderColorViews set their fields and then call their refreshUi.
			views.colorSubselector?.autoUpdateControl = false
			views.borderColorSubselector?.parentSelector = this
			views.borderColorSubselector?.autoUpdateControl = false
		}


		if (VisibilityUtils.isDisplayed(this)) {
			views.contentFlexbox.setLayoutTransition(LayoutTransition().apply {
				enableTransitionType(LayoutTransition.CHANGING)
			})
		}
		// A property initializer does not run the setter, so assigning the value to itself applies
		// the help panel, color kinds and preview flags for the initial type.
		gameType = gameType

		views.backShapePanel.setOnClickListener(FrontShapeClickListener(this, 0))
		if (VisibilityUtils.isDisplayed(this)) {
			views.colorSubselector?.colorChangeListener = SelectorCallback(7, this)
			views.borderColorSubselector?.colorChangeListener = SelectorCallback(8, this)
			views.borderThicknessSelector?.setOnClickListener(FrontShapeClickListener(this, 1))
			views.colorPanel?.setOnClickListener(FrontShapeClickListener(this, 2))
			views.borderThicknessContent?.setOnClickListener(FrontShapeClickListener(this, 3))
			views.borderThicknessPanel?.setOnClickListener(FrontShapeClickListener(this, 4))
		}
		views.backShapeButton.setOnClickListener(FrontShapeClickListener(this, 5))
		views.colorButton.setOnClickListener(FrontShapeClickListener(this, 6))
		views.borderColorButton.setOnClickListener(FrontShapeClickListener(this, 7))
		views.borderThicknessButton.setOnClickListener(FrontShapeClickListener(this, 8))

		// Styled attributes are applied after all listeners and adapters exist, and refreshUi
		// follows so the views reflect any values those attributes set.
		ContextStyling.withStyledAttributes(context, attrs, R.styleable.FrontShapeSelector, AttributeApplier(this, 18))
		refreshUi()
	}

	/**
	 * The preview is updated first, then each section, and the all ok status last, since it reads
	 * the ok flags those sections show.
	 */
	override fun refreshUi() {
		updateFlagPreview()
		updateFrontShapeViews()
		updateFlagText()
		updateColorViews()
		updateBorderColorViews()
		updateBorderThicknessViews()
		animateVisibility(views.allOkStatus, isAllOk, true)
	}

	override fun onMapSetChanged() {
		if (VisibilityUtils.isDisplayed(this)) {
			// The whole item list changes with the map set, so the adapter is told about every
			// item instead of single positions.
			frontShapeAdapter?.items = FlagPattern.cache.getListForMapSet(mapSet).toMutableList()
			frontShapeAdapter?.notifyDataSetChanged()

			views.colorSubselector?.mapSet = mapSet
			views.borderColorSubselector?.mapSet = mapSet
		}
		if (VisibilityUtils.isDisplayed(this)) {
			// The border thickness section only applies to MapSet.UNDEFINED and is hidden for
			// every other map set.
			views.borderThicknessTitle?.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
		} else {
			views.borderThicknessBox.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
			// Without the displayed layout, the thickness box is shown or hidden itself, and the
			// border color box gets a start margin of one thickness box width for UNDEFINED and
			// zero otherwise.
			val layoutParams = views.borderColorBox.layoutParams as FlexboxLayout.LayoutParams
			ViewHelpers.setMarginStart(
				layoutParams,
				if (mapSet == MapSet.UNDEFINED) {
					resources.getDimensionPixelSize(R.dimen.back_thick_selector_box_width)
				} else {
					0
				}
			)
			views.borderColorBox.layoutParams = layoutParams
		}
	}

	/**
	 * With no front shape there is nothing to color, so only frontShapeOk counts; otherwise the
	 * color and border color checks must also pass.
	 */
	val isAllOk: Boolean
		get() = frontShapeOk && (colorOk || selectedFrontShape == FlagPattern.NONE) && (borderColorOk || selectedFrontShape == FlagPattern.NONE)

	/** The name the game screens read. */
	fun isFullyOk() = isAllOk

	/**
	 * Collects every change and calls notifyDataSetChanged once. A new selection uses
	 * updateSelection for the old and new positions, unless the adapter shows a single item, where
	 * the whole list is redrawn.
	 */
	fun updateFrontShapeViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			val adapter = frontShapeAdapter
			if (adapter != null) {
				// The list is redrawn only when its selection, wrong items or ok state changed
				var changed = false
				if (adapter.selected != selectedFrontShape) {
					val oldIndex = adapter.items.indexOf(adapter.selected)
					val newIndex = adapter.items.indexOf(selectedFrontShape)
					adapter.selected = selectedFrontShape
					if (adapter.singleItem) {
						changed = true
					} else {
						adapter.updateSelection(oldIndex, newIndex)
					}
				}
				// Equal size plus containment means equal sets. Example: the adapter holds {A, B}
				// and the new set is {A, C}; sizes match, containsAll fails, so the wrong items
				// are replaced.
				if (adapter.wrongItems.size != wrongFrontShapes.size || !adapter.wrongItems.containsAll(wrongFrontShapes)) {
					adapter.wrongItems = VisibilityUtils.copyOf(wrongFrontShapes)
					changed = true
				}
				// The adapter's singleItem state follows frontShapeOk.
				if (adapter.singleItem != frontShapeOk) {
					adapter.singleItem = frontShapeOk
					changed = true
				}
				if (changed) {
					adapter.notifyDataSetChanged()
				}
			}
			animateVisibility(views.backShapeListFrame, frontShapeOk, false)
		}
		// The sample flag is updated whether or not the list exists, so it always shows the
		// current shape and its wrong state.
		views.backShapeFlag.flag.frontShape = selectedFrontShape
		views.backShapeFlag.wrong = wrongFrontShapes.contains(selectedFrontShape)
		views.backShapeButton.visibility = VisibilityUtils.toVisibilityOrInvisible(frontShapeOk)
		animateVisibility(views.backShapeStatus, frontShapeOk, false)
	}

	fun updateColorViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			if (!colorSubselectorLocked) {
				// With no shape, the subselector offers only the no color choice, and its ok state
				// follows frontShapeOk because there is no fill to check.
				views.colorSubselector?.showOnlyNoColor = selectedFrontShape == FlagPattern.NONE
				views.colorSubselector?.selectedColor = selectedColor
				views.colorSubselector?.colorOk = if (selectedFrontShape == FlagPattern.NONE) frontShapeOk else colorOk
				views.colorSubselector?.wrongColors = wrongColors
				views.colorSubselector?.refreshUi()
			}
		}
		val isNone = selectedFrontShape == FlagPattern.NONE
		views.colorNoneText?.visibility = VisibilityUtils.toVisibility(isNone)
		views.colorNoneHintText?.visibility = VisibilityUtils.toVisibility(isNone)
		// The button stays visible once the color passes or when there is no shape to color.
		views.colorButton.visibility = VisibilityUtils.toVisibilityOrInvisible(colorOk || isNone)
		views.colorView.visibility = VisibilityUtils.toVisibilityOrInvisible(isNone)
		// With no shape, the color status follows frontShapeOk; otherwise the swatch shows
		// selectedColor, marked wrong if it is in wrongColors.
		if (isNone) {
			animateVisibility(views.colorStatus, frontShapeOk, false)
		} else {
			views.colorView.color = selectedColor
			views.colorView.wrong = wrongColors.contains(selectedColor)
			animateVisibility(views.colorStatus, colorOk, false)
		}

	}

	/**
	 * Mirrors updateColorViews for the border color, using selectedBorderColor, borderColorOk,
	 * wrongBorderColors and the border lock flag.
	 */
	fun updateBorderColorViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			if (!borderColorSubselectorLocked) {
				views.borderColorSubselector?.showOnlyNoColor = selectedFrontShape == FlagPattern.NONE
				views.borderColorSubselector?.selectedColor = selectedBorderColor
				views.borderColorSubselector?.colorOk = if (selectedFrontShape == FlagPattern.NONE) frontShapeOk else borderColorOk
				views.borderColorSubselector?.wrongColors = wrongBorderColors
				views.borderColorSubselector?.refreshUi()
			}
		}
		val selectedFrontShapeNone = selectedFrontShape == FlagPattern.NONE
		views.borderColorNoneText.visibility = VisibilityUtils.toVisibility(selectedFrontShapeNone)
		views.borderColorButton.visibility = VisibilityUtils.toVisibilityOrInvisible(borderColorOk || selectedFrontShapeNone)
		views.borderColorView.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedFrontShapeNone)
		if (selectedFrontShapeNone) {
			animateVisibility(views.borderColorStatus, frontShapeOk, false)
		} else {
			views.borderColorView.color = selectedBorderColor
			views.borderColorView.wrong = wrongBorderColors.contains(selectedBorderColor)
			// A NONE border color has nothing to paint, so the swatch shows the none color label
			// instead of staying blank.
			views.borderColorView.innerText = (
				if ((selectedBorderColor == PaletteColor.NONE)) context.getString(
					R.string.none_color
				) else ""
			)
			animateVisibility(views.borderColorStatus, borderColorOk, false)
		}
	}

	/**
	 * Unlike the shape list, a thickness change always goes through updateSelection for the old
	 * and new positions; the adapter has no single item mode.
	 */
	fun updateBorderThicknessViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			val adapter = thicknessAdapter
			if (adapter != null) {
				if (adapter.selected != selectedBorderThickness) {
					val oldIndex = adapter.items.indexOf(adapter.selected)
					val newIndex = adapter.items.indexOf(selectedBorderThickness)
					adapter.selected = selectedBorderThickness
					adapter.updateSelection(oldIndex, newIndex)
				}
			}
			// Border thickness has no meaning when there is no front shape or no border color, so
			// those cases show the none text instead of a thickness.
			val selectedFrontShapeOrBorderColorNone =
				selectedFrontShape == FlagPattern.NONE || selectedBorderColor == PaletteColor.NONE

			// Example: an invented flag game with a shape but no border color shows the hint; any
			// other game type never shows it.
			views.borderThicknessHintText?.visibility = VisibilityUtils.toVisibility(selectedFrontShapeOrBorderColorNone && gameType == GameType.INVENTED_FLAG_GAME)
			views.borderThicknessPanel?.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedFrontShapeOrBorderColorNone || gameType != GameType.INVENTED_FLAG_GAME)
		}
		// Computed again because the local above only exists inside the displayed branch.
		val selectedFrontShapeOrBorderColorNone = selectedFrontShape == FlagPattern.NONE || selectedBorderColor == PaletteColor.NONE
		views.borderThicknessNoneText.visibility = VisibilityUtils.toVisibility(selectedFrontShapeOrBorderColorNone)
		// The thickness button follows borderColorOk, since the thickness is checked with the
		// border color.
		views.borderThicknessButton.visibility = VisibilityUtils.toVisibilityOrInvisible(borderColorOk || selectedFrontShapeOrBorderColorNone)
		views.thicknessView.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedFrontShapeOrBorderColorNone)
		if (!selectedFrontShapeOrBorderColorNone) {
			views.thicknessView.thickness = selectedBorderThickness
		}
	}

	/**
	 * Text appears only when there is no shape. The horizontal empty text is used for designs
	 * other than SWALLOWTAIL, TILTED_SWALLOWTAIL and NEPAL with a ratio of at least 1; every other
	 * design gets the vertical text.
	 */
	fun updateFlagText() {
		views.backShapeFlag.innerText = (if (selectedFrontShape == FlagPattern.NONE) if (baseFlag.mainDesign !== MainDesign.SWALLOWTAIL && baseFlag.mainDesign !== MainDesign.TILTED_SWALLOWTAIL && (baseFlag.mainDesign !== MainDesign.NEPAL) && baseFlag.mainDesign.ratio >= 1) context.getString(
			R.string.empty_shape_text
		) else context.getString(R.string.empty_shape_vertical_text) else "")
	}

	/**
	 * Changes the preview flag in place rather than replacing it, so the parts taken from baseFlag
	 * stay, and invalidate makes the view draw again.
	 */
	fun updateFlagPreview() {
		views.previewFlag.flag.frontShape = selectedFrontShape
		views.previewFlag.flag.frontShapeColor = selectedColor
		views.previewFlag.flag.frontShapeBorderColor = selectedBorderColor
		views.previewFlag.flag.frontShapeBorderThickness = selectedBorderThickness
		views.previewFlag.invalidate()
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
