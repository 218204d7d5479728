/*
 * Builds the view where the player picks a back shape, its fill colour, its border colour and its
 * border thickness, and keeps a preview flag, a sample flag and per-section status views in step
 * with those choices. Each selection and each ok/wrong property has a setter that, while
 * autoUpdateControl is true, redraws only the views that value affects; refreshUi runs every
 * update method at once. Setting baseFlag copies the base design into the preview with this
 * selector's four choices substituted, and passes a new main design on to the back-shape list.
 * Many steps run only when VisibilityUtils.isDisplayed(this) is true; otherwise init leaves both
 * adapters null and the subselectors unconfigured. Init binds the layout, builds adapters and
 * listeners, applies styled attributes, then refreshes everything.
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
import app.callbacks.AttributeApplier
import app.callbacks.CallbackDispatcher
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import app.ralmenix.controls.BackShapeClickListener
import app.ralmenix.controls.BaseSelector
import app.binding.FrontShapeViews
import app.design.FlagDesign
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternSource
import app.design.PatternStyle
import app.ui.editor.SelectorCallback
import app.data.game.GameType
import app.data.game.HelpTopic
import listeners.SelectionChangeListener
import app.world.MapSet
import app.locale.ContextStyling
import app.ui.util.ViewHelpers
import app.ui.util.VisibilityUtils
import flags.model.FlagValueResolver

class BackShapeSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {

	/**
	 * Bound once in init from the inflated layout; views read with a safe call may be absent from
	 * the layout, while the others are used directly.
	 */
	val views: FrontShapeViews
	/** The name RalmeNix reads the views by. */
	val binding get() = views
	/**
	 * Null when the view was not displayed at construction; every use goes through a safe call or
	 * null check, so those steps then do nothing.
	 */
	val backShapeAdapter: BackShapeListAdapter?
	val thicknessAdapter: ThicknessAdapter?
	var wrongBackShapes: Set<PatternStyle> = mutableSetOf()
		set(value) {
			field = value
			// With autoUpdateControl false the value is only stored, and nothing is redrawn until
			// refreshUi or another setter runs.
			if (autoUpdateControl) {
				updateBackShapeViews()
				updateFlagText()
			}
		}

	var wrongBorderColors: Set<PaletteColor> = mutableSetOf()
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateBorderColorViews()
			}
		}

	var wrongColors: Set<PaletteColor> = mutableSetOf()
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateColorViews()
			}
		}

	/**
	 * Touches every section because the colour and border sections fall back to backShapeOk when
	 * the shape is NONE, and isAllOk depends on it.
	 */
	var backShapeOk = false
		set(value) {
			field = value
			if (autoUpdateControl) {
				updateBackShapeViews()
				updateFlagText()
				updateColorViews()
				updateBorderColorViews()
				updateBorderThicknessViews()
				animateVisibility(views.allOkStatus, isAllOk, true)
			}
		}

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
	 * The JvmName keeps the generated setter from clashing with setSelectionChangeListener below,
	 * which would otherwise have the same JVM signature.
	 */
	@set:JvmName("assignSelectionChangeListener")
	var selectionChangeListener: SelectionChangeListener? = null
	fun setSelectionChangeListener(listener: SelectionChangeListener?) { selectionChangeListener = listener }
	var selectedColor: PaletteColor = PaletteColor.WHITE
		set(value) {
			// NONE is replaced by WHITE, so the fill colour views and the preview are never given
			// NONE through this setter.
			field = if (value == PaletteColor.NONE) PaletteColor.WHITE else value
			if (autoUpdateControl) {
				updateFlagPreview()
				updateColorViews()
			}
		}
	/**
	 * The shape decides whether the colour and border sections show a choice or the NONE texts, so
	 * every section is refreshed.
	 */
	var selectedBackShape: PatternStyle = PatternStyle.NONE
		set(value) {
			field = value
			if (autoUpdateControl) {
				refreshAll()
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
	 * Border colour also drives the thickness section, because a NONE border colour hides the
	 * thickness choice.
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

	/**
	 * When false, the property setters in this class only store their values.
	 */
	override var autoUpdateControl: Boolean = true

	override var baseFlag: FlagDesign = FlagDesign()
		set(value) {
			field = value
			// Read before the preview flag is replaced so a change of main design can be detected
			// below.
			val oldMainDesign = views.previewFlag.flag.mainDesign
			// Every part of the base flag is kept except the four back-shape fields, which come
			// from this selector's current choices; a base flag that already has a back shape is
			// therefore previewed with selectedBackShape instead.
			views.previewFlag.flag = FlagDesign(
				value.mainDesign, value.stripesType, value.stripeCount, value.stripesProportion, value.stripeColors,
				value.stripesBorderColor, value.stripesBorderThickness, value.frontShape, value.frontShapeColor,
				value.frontShapeBorderColor, value.frontShapeBorderThickness, selectedBackShape, selectedColor,
				selectedBorderColor, selectedBorderThickness, value.symbols, value.texts
			)
			// The back shape list and sample flag only change with the main design
			if (oldMainDesign != value.mainDesign) {
				// The list gets the new design, its layout params and a full relayout only while
				// displayed; the sample flag and its text update in both cases.
				if (VisibilityUtils.isDisplayed(this)) {
					backShapeAdapter?.mainDesign = value.mainDesign
					backShapeAdapter?.layout = buildLayoutParams(value.mainDesign)
					backShapeAdapter?.updateLayoutAll()
				}
				views.backShapeFlag.flag.mainDesign = value.mainDesign
				views.backShapeFlag.invalidate()
				updateFlagText()
			}
		}

	var colorExpanded = true
		set(value) {
			field = value
			if (VisibilityUtils.isDisplayed(this)) {
				// Each expanded flag passes its section's views plus the next section's title to
				// applyVisibilityAndLayout; the last section passes null.
				applyVisibilityAndLayout(
					value, views.colorTitle, views.colorExpandIcon, views.colorCollapseIcon, views.colorContent,
					views.colorSubselector, views.colorBox, views.borderColorTitle
				)
			}
		}
	var backShapeExpanded = true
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
	 * While set, updateColorViews leaves the colour subselector untouched, but the summary views
	 * still update.
	 */
	var colorSubselectorLocked = false
	var borderColorSubselectorLocked = false

	override var gameType: GameType = GameType.TERRITORY_GAME
		set(value) {
			field = value
			val f = field
			// The invented-flag game gets its own help texts, no sample flags and its own help
			// topic; every other game type shares the back-shape help.
			if (f == GameType.INVENTED_FLAG_GAME) {
				views.helpPanel.setText1(resources.getString(R.string.back_shape_main_text_for_invented))
				views.helpPanel.setText2(resources.getString(R.string.back_shape_sub_text_for_invented))
				views.helpPanel.setSampleFlags(PartGroup.NONE)
				setupHelpPanel(views.helpPanel, HelpTopic.BACK_SHAPE_SELECTOR_FOR_INVENTED_FLAGS, views.helpButton)
			} else {
				views.helpPanel.setText1(resources.getString(R.string.back_shape_main_text))
				views.helpPanel.setText2(resources.getString(R.string.back_shape_sub_text))
				views.helpPanel.setSampleFlags(PartGroup.BACK_SHAPE)
				setupHelpPanel(views.helpPanel, HelpTopic.BACK_SHAPE_SELECTOR, views.helpButton)
			}
			if (VisibilityUtils.isDisplayed(this)) {
				// Invented flags allow custom colours as well as predefined ones in both
				// subselectors; other games allow only predefined colours.
				if (field == GameType.INVENTED_FLAG_GAME) {
					views.colorSubselector?.setAvailableColorKinds(arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM))
					views.borderColorSubselector?.setAvailableColorKinds(arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM))
				} else {
					views.colorSubselector?.setAvailableColorKinds(arrayListOf(PatternSource.PREDEFINED))
					views.borderColorSubselector?.setAvailableColorKinds(arrayListOf(PatternSource.PREDEFINED))
				}
			}
			// The preview separates same-coloured stripes and reorders symbols in every game
			// except the invented-flag game.
			views.previewFlag.separateSameColoredStripes = value != GameType.INVENTED_FLAG_GAME
			views.previewFlag.autoReorderSymbols = value != GameType.INVENTED_FLAG_GAME
		}

	init {
		// Inflated with attachToRoot false and then added by addView, so the layout root becomes a
		// child of this selector.
		val inflate: View = LayoutInflater.from(context).inflate(R.layout.puzzle_back_shape, this, false)
		addView(inflate)
		views = FrontShapeViews.bind(inflate)
		views.previewFlag.highlightedItemGroup = PartGroup.BACK_SHAPE
		setToggleViews(views.contentFlexbox, views.borderColorStatus, views.colorCollapseIcon)

		if (VisibilityUtils.isDisplayed(this)) {
			// The list starts with only the current selection and RECTANGULAR_10_7;
			// onMapSetChanged later replaces the items and baseFlag the design.
			backShapeAdapter = BackShapeListAdapter(
				arrayListOf(selectedBackShape), MainDesign.RECTANGULAR_10_7,
				buildLayoutParams(MainDesign.RECTANGULAR_10_7), { CallbackDispatcher(this, 27)(it) }, 0
			)
			// Nested scrolling is off and item change animations take zero time, so selection
			// changes redraw in place.
			views.backShapeList?.isNestedScrollingEnabled = false
			views.backShapeList?.itemAnimator?.changeDuration = 0
			views.backShapeList?.layoutManager = FlexboxLayoutManager(context)
			views.backShapeList?.adapter = backShapeAdapter
		} else {
			backShapeAdapter = null
		}

		views.backShapeFlag.flag.backShapeColor = selectedColor
		views.backShapeFlag.highlightedItemGroup = PartGroup.BACK_SHAPE

		if (VisibilityUtils.isDisplayed(this)) {
			// The choices are the five fixed thicknesses followed by the current selection,
			// VERY_THICK by default, which is also the initial selection.
			thicknessAdapter = ThicknessAdapter(
				arrayListOf(LineThickness.MINIMUM, LineThickness.VERY_THIN, LineThickness.THIN, LineThickness.MEDIUM, LineThickness.THICK, selectedBorderThickness),
				selectedBorderThickness,
				ItemSpacing(
					context.resources.getDimensionPixelSize(2131166180),
					context.resources.getDimensionPixelSize(2131166178),
					marginEnd = context.resources.getDimensionPixelOffset(2131166179),
					bottomMargin = context.resources.getDimensionPixelOffset(2131166179)
				),
				{ CallbackDispatcher(this, 28)(it) }
			)
			views.thicknessList?.isNestedScrollingEnabled = false
			views.thicknessList?.itemAnimator?.changeDuration = 0
			views.thicknessList?.layoutManager = FlexboxLayoutManager(context)
			views.thicknessList?.adapter = thicknessAdapter
		} else {
			thicknessAdapter = null
		}

		if (VisibilityUtils.isDisplayed(this)) {
			views.colorSubselector?.setParentSelector(this)
			// Both subselectors are driven by this selector's update methods, which set their
			// values and then call their refreshAll, so their own auto-update is turned off.
			views.colorSubselector?.autoUpdateControl = false
			views.borderColorSubselector?.setParentSelector(this)
			views.borderColorSubselector?.autoUpdateControl = false
		}


		if (VisibilityUtils.isDisplayed(this)) {
			views.contentFlexbox.setLayoutTransition(LayoutTransition().apply {
				enableTransitionType(LayoutTransition.CHANGING)
			})
		}
		// Self-assignment runs the gameType setter so the help panel, colour kinds and preview
		// options are set for the default game type.
		gameType = gameType

		views.backShapePanel.setOnClickListener(BackShapeClickListener(this, 0))
		if (VisibilityUtils.isDisplayed(this)) {
			views.colorSubselector?.colorChangeListener = SelectorCallback(4, this)
			views.borderColorSubselector?.colorChangeListener = SelectorCallback(5, this)
			views.borderThicknessSelector?.setOnClickListener(BackShapeClickListener(this, 1))
			views.colorPanel?.setOnClickListener(BackShapeClickListener(this, 2))
			views.borderThicknessContent?.setOnClickListener(BackShapeClickListener(this, 3))
			views.borderThicknessPanel?.setOnClickListener(BackShapeClickListener(this, 4))
		}
		views.backShapeButton.setOnClickListener(BackShapeClickListener(this, 5))
		views.colorButton.setOnClickListener(BackShapeClickListener(this, 6))
		views.borderColorButton.setOnClickListener(BackShapeClickListener(this, 7))
		views.borderThicknessButton.setOnClickListener(BackShapeClickListener(this, 8))

		// Styled attributes are applied after all listeners and adapters exist, and refreshUi
		// follows so the views reflect any values those attributes set.
		ContextStyling.withStyledAttributes(context, attrs, R.styleable.BackShapeSelector, AttributeApplier(this, 16))
		refreshAll()
	}

	/**
	 * Runs every update method in turn, ending with the all-ok status, so it brings all views back
	 * in step after changes made with autoUpdateControl false.
	 */
	override fun refreshUi() {
		updateFlagPreview()
		updateBackShapeViews()
		updateFlagText()
		updateColorViews()
		updateBorderColorViews()
		updateBorderThicknessViews()
		animateVisibility(views.allOkStatus, isAllOk, true)
	}

	override fun onMapSetChanged() {
		if (VisibilityUtils.isDisplayed(this)) {
			// The back-shape list is replaced with the shapes PatternStyle.lookupCache gives for
			// the current map set, then fully redrawn.
			backShapeAdapter?.items = PatternStyle.lookupCache.getListForMapSet(mapSet).toMutableList()
			backShapeAdapter?.notifyDataSetChanged()

			views.colorSubselector?.mapSet = mapSet
			views.borderColorSubselector?.mapSet = mapSet
		}
		if (VisibilityUtils.isDisplayed(this)) {
			// For MapSet.UNDEFINED the displayed path shows the thickness title; otherwise the
			// thickness box is shown and the border colour box gets a start margin of
			// back_thick_selector_box_width, or 0 for any other map set.
			views.borderThicknessTitle?.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
		} else {
			views.borderThicknessBox.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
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
	 * True when the back shape is ok and, unless the shape is NONE, both colours are ok too;
	 * backShapeOk true with shape NONE and colorOk false gives true, but the same with any other
	 * shape gives false.
	 */
	val isAllOk: Boolean
		get() = backShapeOk && (colorOk || selectedBackShape == PatternStyle.NONE) && (borderColorOk || selectedBackShape == PatternStyle.NONE)

	/** The name the game screens read. */
	fun isFullyOk() = isAllOk

	fun updateBackShapeViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			val adapter = backShapeAdapter
			if (adapter != null) {
				// The list is redrawn only when its selection, wrong items or ok state changed
				var changed = false
				// A moved selection is redrawn through updateSelection on only its old and new
				// indices, unless the adapter is in single-item mode, where a full refresh is
				// flagged instead.
				if (adapter.selected != selectedBackShape) {
					val oldIndex = adapter.items.indexOf(adapter.selected)
					val newIndex = adapter.items.indexOf(selectedBackShape)
					adapter.selected = selectedBackShape
					if (adapter.singleItem) {
						changed = true
					} else {
						adapter.updateSelection(oldIndex, newIndex)
					}
				}
				// The sets count as equal only when sizes match and the adapter's set holds every
				// wrong shape; any other difference replaces the adapter's set and forces a full
				// refresh.
				if (adapter.wrongItems.size != wrongBackShapes.size || !adapter.wrongItems.containsAll(wrongBackShapes)) {
					adapter.wrongItems = VisibilityUtils.copyOf(wrongBackShapes)
					changed = true
				}
				// The adapter's single-item mode mirrors backShapeOk, and switching it needs a
				// full refresh.
				if (adapter.singleItem != backShapeOk) {
					adapter.singleItem = backShapeOk
					changed = true
				}
				if (changed) {
					adapter.notifyDataSetChanged()
				}
			}
			animateVisibility(views.backShapeListFrame, backShapeOk, false)
		}
		// These run whether or not the view is displayed, so the sample flag, button and status
		// follow the current choice in both cases.
		views.backShapeFlag.flag.backShape = selectedBackShape
		views.backShapeFlag.wrong = wrongBackShapes.contains(selectedBackShape)
		views.backShapeButton.visibility = VisibilityUtils.toVisibilityOrInvisible(backShapeOk)
		animateVisibility(views.backShapeStatus, backShapeOk, false)
	}

	fun updateColorViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			if (!colorSubselectorLocked) {
				views.colorSubselector?.setShowOnlyNoColor(selectedBackShape == PatternStyle.NONE)
				views.colorSubselector?.setSelectedColor(selectedColor)
				// With no back shape there is no fill colour to judge, so the subselector's ok
				// state follows backShapeOk instead of colorOk.
				views.colorSubselector?.setColorOk(if (selectedBackShape == PatternStyle.NONE) backShapeOk else colorOk)
				views.colorSubselector?.setWrongColors(wrongColors)
				views.colorSubselector?.refreshAll()
			}
		}
		val isNone = selectedBackShape == PatternStyle.NONE
		views.colorNoneText?.visibility = VisibilityUtils.toVisibility(isNone)
		views.colorNoneHintText?.visibility = VisibilityUtils.toVisibility(isNone)
		views.colorButton.visibility = VisibilityUtils.toVisibilityOrInvisible(colorOk || isNone)
		views.colorView.visibility = VisibilityUtils.toVisibilityOrInvisible(isNone)
		// With NONE the colour status follows backShapeOk; otherwise the colour view shows
		// selectedColor, marked wrong when it is in wrongColors, and the status follows colorOk.
		if (isNone) {
			animateVisibility(views.colorStatus, backShapeOk, false)
		} else {
			views.colorView.color = selectedColor
			views.colorView.wrong = wrongColors.contains(selectedColor)
			animateVisibility(views.colorStatus, colorOk, false)
		}

	}

	fun updateBorderColorViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			if (!borderColorSubselectorLocked) {
				views.borderColorSubselector?.setShowOnlyNoColor(selectedBackShape == PatternStyle.NONE)
				views.borderColorSubselector?.setSelectedColor(selectedBorderColor)
				// Same fallback as the fill colour: with no back shape, the border subselector's
				// ok state follows backShapeOk.
				views.borderColorSubselector?.setColorOk(if (selectedBackShape == PatternStyle.NONE) backShapeOk else borderColorOk)
				views.borderColorSubselector?.setWrongColors(wrongBorderColors)
				views.borderColorSubselector?.refreshAll()
			}
		}
		val selectedBackShapeNone = selectedBackShape == PatternStyle.NONE
		views.borderColorNoneText.visibility = VisibilityUtils.toVisibility(selectedBackShapeNone)
		views.borderColorButton.visibility = VisibilityUtils.toVisibilityOrInvisible(borderColorOk || selectedBackShapeNone)
		views.borderColorView.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedBackShapeNone)
		if (selectedBackShapeNone) {
			animateVisibility(views.borderColorStatus, backShapeOk, false)
		} else {
			views.borderColorView.color = selectedBorderColor
			views.borderColorView.wrong = wrongBorderColors.contains(selectedBorderColor)
			// A NONE border colour is labelled with the none_color string; any other colour gets
			// empty text.
			views.borderColorView.innerText = (
				if ((selectedBorderColor == PaletteColor.NONE)) context.getString(
					R.string.none_color
				) else ""
			)
			animateVisibility(views.borderColorStatus, borderColorOk, false)
		}
	}

	fun updateBorderThicknessViews() {
		if (VisibilityUtils.isDisplayed(this)) {
			val adapter = thicknessAdapter
			if (adapter != null) {
				// Unlike the back-shape list, this list always redraws a changed selection by its
				// old and new indices, with no single-item case.
				if (adapter.selected != selectedBorderThickness) {
					val oldIndex = adapter.items.indexOf(adapter.selected)
					val newIndex = adapter.items.indexOf(selectedBorderThickness)
					adapter.selected = selectedBorderThickness
					adapter.updateSelection(oldIndex, newIndex)
				}
			}
			val selectedBackShapeOrBorderColorNone =
				selectedBackShape == PatternStyle.NONE || selectedBorderColor == PaletteColor.NONE

			// The hint is shown only in the invented-flag game when there is no shape or no border
			// colour.
			views.borderThicknessHintText?.visibility = VisibilityUtils.toVisibility(selectedBackShapeOrBorderColorNone && gameType == GameType.INVENTED_FLAG_GAME)
			views.borderThicknessPanel?.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedBackShapeOrBorderColorNone || gameType != GameType.INVENTED_FLAG_GAME)
		}
		// Recomputed here because the summary views below update whether or not the view is
		// displayed.
		val selectedBackShapeOrBorderColorNone = selectedBackShape == PatternStyle.NONE || selectedBorderColor == PaletteColor.NONE
		views.borderThicknessNoneText.visibility = VisibilityUtils.toVisibility(selectedBackShapeOrBorderColorNone)
		views.borderThicknessButton.visibility = VisibilityUtils.toVisibilityOrInvisible(borderColorOk || selectedBackShapeOrBorderColorNone)
		views.thicknessView.visibility = VisibilityUtils.toVisibilityOrInvisible(selectedBackShapeOrBorderColorNone)
		// The thickness view is given a value only when both a shape and a border colour are set.
		if (!selectedBackShapeOrBorderColorNone) {
			views.thicknessView.thickness = selectedBorderThickness
		}
	}

	fun updateFlagText() {
		// With no back shape the sample flag shows empty_shape_text when the main design is none
		// of SWALLOWTAIL, TILTED_SWALLOWTAIL or NEPAL and its ratio is at least 1, and
		// empty_shape_vertical_text otherwise; a design with ratio 0.5 gets the vertical text. Any
		// other shape clears the text. The designs are compared by reference.
		views.backShapeFlag.innerText = (if (selectedBackShape == PatternStyle.NONE) if (baseFlag.mainDesign !== MainDesign.SWALLOWTAIL && baseFlag.mainDesign !== MainDesign.TILTED_SWALLOWTAIL && (baseFlag.mainDesign !== MainDesign.NEPAL) && baseFlag.mainDesign.ratio >= 1) context.getString(
			R.string.empty_shape_text
		) else context.getString(R.string.empty_shape_vertical_text) else "")
	}

	/**
	 * Copies the four selections onto the preview's flag and invalidates it; the preview's other
	 * parts change only through the baseFlag setter.
	 */
	fun updateFlagPreview() {
		views.previewFlag.flag.backShape = selectedBackShape
		views.previewFlag.flag.backShapeColor = selectedColor
		views.previewFlag.flag.backShapeBorderColor = selectedBorderColor
		views.previewFlag.flag.backShapeBorderThickness = selectedBorderThickness
		views.previewFlag.invalidate()
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
