/*
 * Builds an Android selector view where the player sets up one flag symbol: its type, position,
 * size, rotation, primary, secondary and border colours, and border thickness. Each selected…
 * property stores a choice, and while autoUpdateControl is true its setter calls the matching
 * update…Controls method; refreshUi runs all of them in turn. When ViewUtils.isWideLayout holds,
 * init builds inline panels: a symbol grid, a position editor, a size panel, a rotation
 * controller, colour subselectors and a thickness list. Otherwise only the summary views and their
 * buttons are used. The …Ok flags and wrong… sets are shared by every updater and decide the
 * status icons, button visibility and the marks on rejected values.
 */
package com.dalsalor.drawtheflag.widget.selector

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.editor.SelectorCallback
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.SymbolSelectorClickListener
import app.ralmenix.controls.SelectorFunctionAdapter
import app.ralmenix.controls.SymbolSelectorItemListener
import app.ralmenix.controls.SymbolSelectorLayoutListener
import app.ralmenix.controls.SymbolSelectorRunnable
import app.ui.adapter.ItemSpacing
import app.ui.adapter.SymbolSelectionList
import app.ui.adapter.ThicknessAdapter
import app.binding.RalmeNixBinding
import app.binding.*
import app.async.flow.SpacingItemDecoration
import app.design.Anchor
import app.design.PatternSource as ColorKind
import app.design.ColorMode
import app.design.Emblem
import app.design.FlagDesign
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PresetType
import app.design.SizeOption
import app.design.FlagCategory as SymbolCategory
import app.design.Emblem as SymbolType
import app.flag.position.FlagSizePanel
import app.flag.position.PositionEditor
import app.flag.position.RotationController
import app.data.game.GameType
import app.data.game.SymbolFolder
import app.world.MapSet
import listeners.SelectionChangeListener
import comparators.ListComparator
import app.state.AppState
import flags.model.FlagValueResolver
import app.ui.util.VisibilityUtils as ViewUtils

/**
 * Each piece of the symbol has a group of members here: a selected value, sometimes an ok flag and
 * a wrong set, an expanded flag for the wide layout, and an update method that turns that state
 * into view changes.
 */
class SymbolSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {

    /**
     * While true, every selected…, …Ok and wrong… setter redraws its own section at once. To
     * assign several values together, set this to false, assign them, then call refreshUi once.
     */
    override var autoUpdateControl: Boolean = true

    /**
     * Does layout work only when the old design is plain or its mainDesign differs from the new
     * one. Assigning a flag with the same mainDesign again just stores it, so the image size and
     * layout listener below are not set up twice.
     */
    override var baseFlag: FlagDesign = FlagDesign()
        set(value) {
            // Reads the old field, which is why field = value comes last. If the assignment moved
            // up, this check would compare the new value with itself.
            if (field.isPlain || field.mainDesign != value.mainDesign) {
                if (ViewUtils.isWideLayout(this)) {
                    // Fits the ratio of the new main design inside the two dimension resources.
                    // toInt then truncates the float width and height to whole pixels for the
                    // layout params.
                    val size = ViewUtils.fitDimensions(
                        resources.getDimension(2131166149),
                        resources.getDimension(2131166148),
                        value.mainDesign.ratio
                    )
                    binding.positionFlagImage?.let { view ->
                        val params = view.layoutParams as ViewGroup.MarginLayoutParams
                        params.width = size.width.toInt()
                        params.height = size.height.toInt()
                        view.layoutParams = params
                    }
                    // Registers a new layout-change listener, built with code 0, every time this
                    // branch runs.
                    addOnLayoutChangeListener(SymbolSelectorLayoutListener(this, 0))
                }
                symbolSetPanel?.aspectPreset = value.mainDesign
                binding.allPositionsView.mainDesign = value.mainDesign
            }
            field = value
        }

    /**
     * The colour kind lists change only in the wide layout. The invented flag game gets predefined
     * and custom kinds, and every other game only predefined. init assigns gameType to itself so
     * this runs once after the views are bound.
     */
    override var gameType: GameType = GameType.TERRITORY_GAME
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                // The getter returns the field assigned just above, so this test is the same as
                // testing value.
                if (gameType == GameType.INVENTED_FLAG_GAME) {
                    binding.colorSubselector?.availableColorKinds =
                        mutableListOf(ColorKind.PREDEFINED, ColorKind.CUSTOM)
                    binding.secondaryColorSubselector?.availableColorKinds =
                        mutableListOf(ColorKind.PREDEFINED, ColorKind.CUSTOM)
                    binding.borderColorSubselector?.availableColorKinds =
                        mutableListOf(ColorKind.PREDEFINED, ColorKind.CUSTOM)
                } else {
                    binding.colorSubselector?.availableColorKinds = mutableListOf(ColorKind.PREDEFINED)
                    binding.secondaryColorSubselector?.availableColorKinds = mutableListOf(ColorKind.PREDEFINED)
                    binding.borderColorSubselector?.availableColorKinds = mutableListOf(ColorKind.PREDEFINED)
                }
            }
        }

    /**
     * When onWindowFocusChanged sees focus come back while this is true, it reloads the custom
     * folders and the symbol list and then clears the flag, so the reload happens once for each
     * time the flag is set.
     */
    var needsRefreshOnFocus = false

    /**
     * While one of these is true, its update…Controls method does not push state into the matching
     * wide-layout subselector. The compact views are still updated.
     */
    var colorUiDirty = false
    var secondaryColorUiDirty = false
    var borderColorUiDirty = false

    var selectionChangeListener: SelectionChangeListener? = null

    var symbolIndexInBaseFlag: Int = 0

    /**
     * Enables or disables every section of both layouts and fades disabled parts to 50% alpha.
     * Property initializers do not run custom setters, so the default false reaches the views only
     * through the self-assignment near the end of init.
     */
    var symbolEnabled: Boolean = false
        set(value) {
            field = value

            if (ViewUtils.isWideLayout(this)) {
                symbolAdapter?.let { adapter ->
                    adapter.clickable = value

                    // Sends one change notification for each index, for example five calls for
                    // positions 0 to 4 when there are five items. Every cell then rebinds with the
                    // new clickable value.
                    for (i in 0 until adapter.itemCount) {
                        adapter.notifyItemRangeChanged(i, 1)
                    }
                }

                binding.symbolTypeRecycler?.isEnabled = value
                binding.symbolTypeRecycler?.alpha = if (value) 1.0f else 0.5f

                binding.symbolTypeFrame?.alpha = if (value) 1.0f else 0.5f
                binding.symbolTypePreview?.alpha = if (value) 1.0f else 0.5f
                binding.symbolSetText?.isEnabled = value
                binding.sizeSymbolPreview?.alpha = if (value) 1.0f else 0.5f
                binding.sizePreviewTitle?.isEnabled = value
                binding.rotationSymbolPreview?.alpha = if (value) 1.0f else 0.5f
                binding.rotationPreviewTitle?.isEnabled = value
            }

            binding.symbolTypeTitle.isEnabled = value
            binding.symbolView.isEnabled = value

            binding.symbolTypeButton.isEnabled = value
            binding.symbolTypeButton.isClickable = value
            binding.symbolTypeButton.alpha = if (value) 1.0f else 0.5f
            binding.symbolTypeStatusIcon.alpha = if (value) 1.0f else 0.5f

            if (ViewUtils.isWideLayout(this)) {
                binding.symbolTypeRecycler?.isEnabled = value

                for (panel in positionViews) {
                    panel.isEnabled = value
                    panel.alpha = if (value) 1.0f else 0.5f
                }

                binding.sizeRecycler?.isEnabled = value

                binding.positionNoneLabel?.isEnabled = value
                binding.allPositionsEditorView?.isEnabled = value
                binding.positionFrame?.alpha = if (value) 1.0f else 0.5f
                binding.positionHintText?.isEnabled = value

                binding.colorSubselector?.isEnabled = value
                binding.secondaryColorSubselector?.isEnabled = value
                binding.borderColorSubselector?.isEnabled = value
            }

            // These !! reads are outside the wide-layout checks, so every layout variant must
            // contain positionTitle and positionNoneText, or the setter throws.
            binding.positionTitle!!.isEnabled = value
            binding.positionNoneText!!.isEnabled = value
            binding.allPositionsView.isEnabled = value

            binding.positionButton.isEnabled = value
            binding.positionButton.isClickable = value
            binding.positionButton.alpha = if (value) 1.0f else 0.5f
            binding.positionStatusIcon.alpha = if (value) 1.0f else 0.5f

            if (ViewUtils.isWideLayout(this)) {
                binding.sizeRecycler?.isEnabled = value
                binding.sizeRecycler?.alpha = if (value) 1.0f else 0.5f
                binding.sizeNoneLabel?.isEnabled = value
            }

            binding.sizeTitle.isEnabled = value
            binding.sizeNoneText!!.isEnabled = value
            binding.sizeView.isEnabled = value

            binding.sizeButton.isEnabled = value
            binding.sizeButton.isClickable = value
            binding.sizeButton.alpha = if (value) 1.0f else 0.5f

            if (ViewUtils.isWideLayout(this)) {
                for (panel in rotationViews) {
                    panel.isEnabled = value
                    panel.alpha = if (value) 1.0f else 0.5f
                }

                binding.rotationNoneLabel?.isEnabled = value
            }

            binding.rotationTitle!!.isEnabled = value
            binding.rotationNoneText.isEnabled = value
            binding.rotationView.isEnabled = value

            binding.rotationButton.isEnabled = value
            binding.rotationButton.isClickable = value
            binding.rotationButton.alpha = if (value) 1.0f else 0.5f

            if (ViewUtils.isWideLayout(this)) {
                binding.colorSubselector?.isEnabled = value
                binding.colorNoneLabel?.isEnabled = value
                binding.secondaryColorSubselector?.isEnabled = value
                binding.borderColorSubselector?.isEnabled = value
            } else {
                binding.colorNoneText?.isEnabled = value
            }

            binding.colorTitle.isEnabled = value

            binding.colorView.isEnabled = value
            // Assigning the current colour again runs the colour view's setter after its enabled
            // state has changed.
            binding.colorView.color = binding.colorView.color

            binding.colorButton.isEnabled = value
            binding.colorButton.isClickable = value
            binding.colorButton.alpha = if (value) 1.0f else 0.5f
            binding.colorStatusIcon.alpha = if (value) 1.0f else 0.5f

            binding.secondaryColorTitle.isEnabled = value
            binding.secondaryColorNoneText.isEnabled = value
            binding.secondaryColorView.isEnabled = value
            binding.secondaryColorView.color = binding.secondaryColorView.color

            binding.secondaryColorButton.isEnabled = value
            binding.secondaryColorButton.isClickable = value
            binding.secondaryColorButton.alpha = if (value) 1.0f else 0.5f
            binding.secondaryColorStatusIcon.alpha = if (value) 1.0f else 0.5f

            binding.borderColorTitle.isEnabled = value
            binding.borderColorNoneText!!.isEnabled = value
            binding.borderColorView.isEnabled = value
            binding.borderColorView.color = binding.borderColorView.color

            binding.borderColorButton.isEnabled = value
            binding.borderColorButton.isClickable = value
            binding.borderColorButton.alpha = if (value) 1.0f else 0.5f
            binding.borderColorStatusIcon.alpha = if (value) 1.0f else 0.5f
        }

    /**
     * The kind spinner is shown only when more than one kind is available. onMapSetChanged uses
     * the same size test to decide whether to restore spinner positions.
     */
    var availableSymbolKinds: List<PresetType> =
        mutableListOf(PresetType.PREDEFINED, PresetType.CUSTOM)
        set(value) {
            field = value
            binding.symbolKindSpinner?.visibility = ViewUtils.visibleIf(value.size > 1)
        }

    /**
     * Picking a symbol can also change the colours. These nested assignments go through their own
     * setters, so they can redraw colour controls before the refreshUi at the end.
     */
    var selectedSymbolType: SymbolType = SymbolType.NONE
        set(value) {
            val category = value.category
            field = value

            // Example: choosing a colourable predefined symbol while selectedColor is ORIGINAL
            // changes it to WHITE. A custom symbol with colour NONE gets ORIGINAL instead, and a
            // custom symbol keeps ORIGINAL.
            if (value.colorable) {
                if (value.isPredefined()) {
                    if (selectedColor == PaletteColor.NONE ||
                        selectedColor == PaletteColor.ORIGINAL
                    ) {
                        selectedColor = PaletteColor.WHITE
                    }
                } else if (selectedColor == PaletteColor.NONE) {
                    selectedColor = PaletteColor.ORIGINAL
                }

                // A secondary colour is needed only when the symbol has one, and NONE is then
                // replaced by WHITE.
                if (value.hasSecondaryColor && selectedSecondaryColor == PaletteColor.NONE) {
                    selectedSecondaryColor = PaletteColor.WHITE
                }
            }

            // Remembers the category the player last browsed. NONE never overwrites it, so
            // clearing the symbol keeps the category. A new category clears lastSymbolOwner.
            if (value.isPredefined() && category != lastCategory) {
                if (value != SymbolType.NONE) {
                    lastCategory = category
                    lastSymbolOwner = null
                }
            }

            // For custom symbols it remembers the uploaded symbol's folder instead. A folder
            // change sets lastCategory back to UNDEFINED, so each kind of change clears the other
            // value.
            if (value.isCustom()) {
                val owner = value.uploadedSymbol?.folder

                if (owner != lastSymbolOwner) {
                    lastCategory = SymbolCategory.UNDEFINED
                    lastSymbolOwner = owner
                }
            }

            // A full refresh is needed because the symbol type affects every section: the none
            // texts, colourability, whether the secondary colour is shown, and the grid selection.
            if (autoUpdateControl) {
                refreshUi()
            }
        }

    /**
     * NONE is stored as CENTER, so the field never holds Anchor.NONE. For example, assigning NONE
     * leaves CENTER selected.
     */
    var selectedPosition: Anchor = Anchor.CENTER
        set(value) {
            field = if (value == Anchor.NONE) {
                Anchor.CENTER
            } else {
                value
            }
            if (autoUpdateControl) {
                updatePositionControls()
            }
        }

    /**
     * Only in the invented flag game is NONE turned into EXTRA_SMALL. In other games NONE is
     * stored as given.
     */
    var selectedSize: SizeOption = SizeOption.EXTRA_SMALL
        set(value) {
            val newSize =
                if (gameType == GameType.INVENTED_FLAG_GAME &&
                    value == SizeOption.NONE
                ) {
                    SizeOption.EXTRA_SMALL
                } else {
                    value
                }

            field = newSize
            value.getType()

            if (autoUpdateControl) {
                updateSizeControls()
            }
        }

    var selectedRotation: Orientation = Orientation.NONE
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateRotationControls()
            }
        }

    var selectedColor: PaletteColor = PaletteColor.WHITE
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateColorControls()
            }
        }

    var selectedColorMode: ColorMode = ColorMode.COLORIZE
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateColorControls()
            }
        }

    var selectedSecondaryColor: PaletteColor = PaletteColor.WHITE
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateSecondaryColorControls()
            }
        }

    /**
     * The border colour also refreshes the thickness controls, because those hide whenever the
     * border colour is NONE.
     */
    var selectedBorderColor: PaletteColor = PaletteColor.NONE
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateBorderColorControls()
                updateBorderThicknessControls()
            }
        }

    var selectedBorderThickness: LineThickness = LineThickness.MEDIUM
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateBorderThicknessControls()
            }
        }

    /**
     * Besides its own section, this also sets wrap-before on the position container. Position
     * starts a new flex line unless both the symbol type section and the position section are
     * collapsed. Example: both false gives isWrapBefore false.
     */
    var symbolTypeExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                applyVisibilityAndLayout(
                    value,
                    binding.symbolTypeContainer,
                    binding.symbolTypeExpandIcon,
                    binding.symbolTypeCollapseIcon,
                    binding.symbolTypeHeader,
                    binding.symbolTypeContent,
                    binding.symbolTypeSection,
                    null
                )

                binding.positionContainer?.apply {
                    (layoutParams as FlexboxLayout.LayoutParams).apply {
                        // Assigning layoutParams back to the view makes the view request a new
                        // layout with the changed flag.
                        isWrapBefore = value || positionExpanded
                        layoutParams = this
                    }
                }
            }
        }

    var positionExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                // The last argument depends on the game: colorContainer outside the invented flag
                // game and null inside it. The wrap rule below mirrors the one in
                // symbolTypeExpanded.
                applyVisibilityAndLayout(
                    value,
                    null,
                    binding.positionExpandIcon,
                    binding.positionCollapseIcon,
                    null,
                    binding.positionContent,
                    binding.positionSection,
                    if (gameType == GameType.INVENTED_FLAG_GAME) null else binding.colorContainer
                )

                binding.positionContainer?.apply {
                    (layoutParams as FlexboxLayout.LayoutParams).apply {
                        isWrapBefore = value || symbolTypeExpanded
                        layoutParams = this
                    }
                }
            }
        }

    var sizeExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                applyVisibilityAndLayout(
                    value,
                    null,
                    binding.sizeExpandIcon,
                    binding.sizeCollapseIcon,
                    null,
                    binding.sizeContent,
                    binding.sizeSection,
                    null
                )
            }
        }

    var rotationExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                applyVisibilityAndLayout(
                    value,
                    null,
                    binding.rotationExpandIcon,
                    binding.rotationCollapseIcon,
                    null,
                    binding.rotationContent,
                    binding.rotationSection,
                    binding.colorContainer
                )
            }
        }

    var colorExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                // Each colour section passes the container that follows it. Colour passes the
                // secondary container only when the symbol has a secondary colour, which is also
                // the only case where updateSymbolTypeControls shows that container. Otherwise it
                // passes the border container.
                applyVisibilityAndLayout(
                    value,
                    binding.colorContainer,
                    binding.colorExpandIcon,
                    binding.colorCollapseIcon,
                    binding.colorHeader,
                    binding.colorSubselector,
                    binding.colorSection,
                    if (selectedSymbolType.hasSecondaryColor) binding.secondaryColorContainer else binding.borderColorContainer
                )
            }
        }

    var secondaryColorExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                // Secondary colour is always followed by border colour, and border colour by
                // border thickness.
                applyVisibilityAndLayout(
                    value,
                    binding.secondaryColorContainer,
                    binding.secondaryColorExpandIcon,
                    binding.secondaryColorCollapseIcon,
                    binding.secondaryColorHeader,
                    binding.secondaryColorSubselector,
                    binding.secondaryColorSection,
                    binding.borderColorContainer
                )
            }
        }

    var borderColorExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                applyVisibilityAndLayout(
                    value,
                    binding.borderColorContainer,
                    binding.borderColorExpandIcon,
                    binding.borderColorCollapseIcon,
                    binding.borderColorHeader,
                    binding.borderColorSubselector,
                    binding.borderColorSection,
                    binding.borderThicknessContainer
                )
            }
        }

    var borderThicknessExpanded: Boolean = true
        set(value) {
            field = value
            if (ViewUtils.isWideLayout(this)) {
                applyVisibilityAndLayout(
                    value,
                    binding.borderThicknessContainer,
                    binding.borderThicknessExpandIcon,
                    binding.borderThicknessCollapseIcon,
                    binding.borderThicknessHeader,
                    binding.borderThicknessContent,
                    binding.borderThicknessSection,
                    null
                )
            }
        }

    /**
     * A symbolTypeOk change triggers a full refresh. When no symbol is chosen, the position and
     * colour status icons follow this flag, and it also decides the grid's single-item mode and
     * span count.
     */
    var symbolTypeOk: Boolean = false
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshUi()
            }
        }

    var positionOk: Boolean = false
        set(value) {
            field = value
            if (autoUpdateControl) {
                updatePositionControls()
            }
        }

    var colorOk: Boolean = false
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateColorControls()
            }
        }

    var borderColorOk: Boolean = false
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateBorderColorControls()
            }
        }

    /**
     * These wrong sets start as empty LinkedHashSets. updateSymbolTypeControls compares
     * wrongSymbolTypes with the adapter's copy by size and containsAll, so order does not matter.
     */
    var wrongSymbolTypes: Set<SymbolType> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateSymbolTypeControls()
            }
        }

    var wrongPositions: Set<Anchor> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                updatePositionControls()
            }
        }

    var wrongColors: Set<PaletteColor> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateColorControls()
            }
        }

    var wrongBorderColors: Set<PaletteColor> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                updateBorderColorControls()
            }
        }

    /**
     * Kept in the same order as the category spinner's entries: position i of the spinner is
     * symbolCategories[i]. onMapSetChanged rebuilds both together.
     */
    var symbolCategories: MutableList<SymbolCategory> = ArrayList()

    /**
     * Kept in the same order as the folder spinner's entries. reloadCustomSymbols replaces the
     * list and the adapter together.
     */
    var symbolFolders: List<SymbolFolder> = emptyList()

    /**
     * lastCategory and lastSymbolOwner are written only by the selectedSymbolType setter.
     */
    var lastCategory: SymbolCategory = SymbolCategory.UNDEFINED

    var lastSymbolOwner: SymbolFolder? = null

    val binding: RalmeNixBinding

    /**
     * listOfNotNull drops views the current layout lacks, so in a layout without the grid these
     * lists are empty and the loops over them do nothing.
     */
    val positionViews: List<PositionSelectableView>
    val rotationViews: List<RotationSelectableView>

    /**
     * These panels and adapters stay null unless init finds a wide layout with all the views they
     * need, so every use below goes through ?.
     */
    var flagPanel: PositionEditor? = null
    var rotationPanel: RotationController? = null
    var symbolSetPanel: FlagSizePanel? = null
    var symbolAdapter: SymbolSelectionList? = null
    var thicknessAdapter: ThicknessAdapter? = null
    var layoutManager: GridLayoutManager? = null

    init {
        // Inflated without attaching, then added by hand, so the inflated root becomes this view's
        // only child.
        val v = LayoutInflater.from(context).inflate(R.layout.symbol_selector, this, false)

        addView(v)

        // binding must exist before any setter that touches views runs. That is why the
        // self-assignments of gameType and symbolEnabled come after this line.
        binding = RalmeNixBinding.bind(v)

        // Nine position cells, listed row by row from top-left to bottom-right.
        positionViews = listOfNotNull(
            binding.positionTopLeftView, binding.positionTopCenterView, binding.positionTopRightView,
            binding.positionCenterLeftView, binding.positionCenterView, binding.positionCenterRightView,
            binding.positionBottomLeftView, binding.positionBottomCenterView, binding.positionBottomRightView
        )

        // Ten rotation cells, passed to the rotation controller below.
        rotationViews = listOfNotNull(
            binding.rotationFirstView, binding.rotationSecondView, binding.rotationThirdView,
            binding.rotationFourthView, binding.rotationFifthView, binding.rotationSixthView,
            binding.rotationSeventhView, binding.rotationEighthView, binding.rotationNinthView,
            binding.rotationTenthView
        )

        // symbol type grid
        if (ViewUtils.isWideLayout(this)) {
            // The grid starts with only the current selection, NONE by default. refreshSymbolList
            // later replaces the items.
            val symbolTypes = arrayListOf(selectedSymbolType)

            val itemW = resources.getDimensionPixelSize(R.dimen.award_width_basic_long)
            val iconSize = resources.getDimensionPixelSize(R.dimen.awared_size_icon_long)

            val specialSpacing = ItemSpacing(
                width = itemW,
                height = iconSize,
                topMargin = 0,
                marginEnd = 0,
            )

            symbolAdapter = SymbolSelectionList(
                symbolTypes,
                SymbolType.NONE,
                specialSpacing,
                SelectorFunctionAdapter(this, 6),
                MapSet.UNDEFINED
            )

            // The grid starts with one span, and updateSymbolGridWidth later resets the span count
            // from the view's width.
            layoutManager = GridLayoutManager(context, 1)

            binding.symbolTypeRecycler?.apply {
                isNestedScrollingEnabled = false
                // A zero change duration makes rebinding after change notifications, such as the
                // per-item ones from symbolEnabled, happen without the default cross-fade.
                itemAnimator?.changeDuration = 0
                layoutManager = this@SymbolSelector.layoutManager
                adapter = symbolAdapter

                // updateSymbolGridWidth uses the same margin dimension to compute widths, so the
                // decoration spacing and that calculation stay in step.
                val margin = this@SymbolSelector.resources.getDimensionPixelOffset(R.dimen.awared_long_margin)
                addItemDecoration(SpacingItemDecoration(margin, 1))
            }
        } else {
            symbolAdapter = null
            layoutManager = null
        }

        // position panel
        if (ViewUtils.isWideLayout(this)
            && binding.predefinedPositionsLayout != null
            && binding.customPositionLayout != null
            && binding.positionSpinner != null
            && binding.positionFlagImage != null
            && binding.positionSymbolImage != null
            && binding.positionXEditText != null
            && binding.positionYEditText != null
        ) {
            // Built only after every view it needs was checked for null, so the !! reads here
            // cannot throw.
            flagPanel = PositionEditor(
                binding.predefinedPositionsLayout!!,
                binding.customPositionLayout!!,
                ArrayList(positionViews),
                binding.positionSpinner!!,
                binding.positionFlagImage!!,
                binding.positionSymbolImage!!,
                binding.positionXEditText!!,
                binding.positionYEditText!!
            )
        }

        // size panel
        if (ViewUtils.isWideLayout(this) && binding.sizeRecycler != null) {
            // The size panel needs all of these views, including the two border none texts, so
            // they are checked before any !! below.
            if (binding.customSizeLayout != null &&
                binding.sizeSpinner != null &&
                binding.sizeSeekBar != null &&
                binding.sizeSecondarySeekBar != null &&
                binding.sizeEditText != null &&
                binding.sizeSecondaryEditText != null &&
                binding.sizeStartLabel != null &&
                binding.sizeEndLabel != null &&
                binding.sizeValueText != null &&
                binding.sizeSecondaryValueText != null &&
                binding.borderColorNoneText != null &&
                binding.borderThicknessNoneText != null &&
                binding.predefinedSizesLayout != null
            ) {
                // The same offset dimension is used for both the start and the end margin.
                val offset = context.resources.getDimensionPixelOffset(2131166176)
                val sizeSpacing = ItemSpacing(
                    width = context.resources.getDimensionPixelSize(2131166177),
                    height = context.resources.getDimensionPixelSize(2131166175),
                    marginStart = offset,
                    marginEnd = context.resources.getDimensionPixelOffset(2131166176)
                )

                // symbolSetPanel stays null when any checked view is missing, and later calls on
                // it then do nothing.
                symbolSetPanel = FlagSizePanel(
                    binding.sizeRecycler!!,
                    sizeSpacing,
                    binding.customSizeLayout!!,
                    binding.sizeSpinner!!,
                    binding.sizeSeekBar!!,
                    binding.sizeSecondarySeekBar!!,
                    binding.sizeEditText!!,
                    binding.sizeSecondaryEditText!!,
                    binding.sizeStartLabel!!,
                    binding.sizeEndLabel!!,
                    binding.sizeValueText!!,
                    binding.sizeSecondaryValueText!!,
                    binding.borderColorNoneText!!,
                    binding.borderThicknessNoneText!!,
                    binding.predefinedSizesLayout!!
                )
            }
        }

        // rotation panel
        if (ViewUtils.isWideLayout(this)
            && binding.predefinedRotationsLayout != null
            && binding.customRotationLayout != null
            && binding.rotationSpinner != null
            && binding.rotationSeekBar != null
            && binding.rotationEditText != null
            && binding.rotationOptionCheckBox != null
            && binding.rotationExtraCheckBox != null
        ) {
            // Also needs the complete rotation view set, and receives null as its last argument.
            rotationPanel = RotationController(
                binding.predefinedRotationsLayout!!,
                binding.customRotationLayout!!,
                rotationViews,
                binding.rotationSpinner!!,
                binding.rotationSeekBar!!,
                binding.rotationEditText!!,
                binding.rotationOptionCheckBox!!,
                binding.rotationExtraCheckBox!!,
                null
            )
        }

        // border thickness list
        if (ViewUtils.isWideLayout(this)) {
            // selectedBorderThickness still holds its default MEDIUM here, so the list runs from
            // MINIMUM to VERY_THICK in order with MEDIUM between THIN and THICK.
            val usualItems = arrayListOf(
                LineThickness.MINIMUM,
                LineThickness.VERY_THIN,
                LineThickness.THIN,
                selectedBorderThickness,
                LineThickness.THICK,
                LineThickness.VERY_THICK
            )

            // Item width and height for the thickness cells come from two dimensions, and the top
            // margin and end margin come from a third.
            val specialItemW =
                context.resources.getDimensionPixelSize(R.dimen.awared_thick_width)

            val specialIconSize =
                context.resources.getDimensionPixelSize(R.dimen.awared_thick_size)

            val specialOffset = context.resources.getDimensionPixelOffset(2131166179)

            val specialSpacing = ItemSpacing(
                width = specialItemW,
                height = specialIconSize,
                topMargin = context.resources.getDimensionPixelOffset(2131166179),
                marginEnd = specialOffset
            )

            thicknessAdapter = ThicknessAdapter(
                usualItems,
                selectedBorderThickness,
                specialSpacing,
                SelectorFunctionAdapter(this, 7)
            )

            // A FlexboxLayoutManager wraps the thickness cells onto as many lines as they need,
            // and a zero change duration removes the fade when the selection moves.
            binding.borderThicknessRecycler?.isNestedScrollingEnabled = false
            binding.borderThicknessRecycler?.itemAnimator?.changeDuration = 0
            binding.borderThicknessRecycler?.layoutManager = FlexboxLayoutManager(context)
            binding.borderThicknessRecycler?.adapter = thicknessAdapter
        } else {
            thicknessAdapter = null
        }

        // color subselectors
        if (ViewUtils.isWideLayout(this)) {
            // With autoUpdateControl off, a subselector redraws only when update…Controls here
            // sets all its fields and then calls its refreshUi.
            binding.colorSubselector?.parentSelector = this
            binding.colorSubselector?.autoUpdateControl = false

            binding.secondaryColorSubselector?.parentSelector = this
            binding.secondaryColorSubselector?.autoUpdateControl = false

            binding.borderColorSubselector?.parentSelector = this
            binding.borderColorSubselector?.autoUpdateControl = false
        }

        // spinner adapters
        if (ViewUtils.isWideLayout(this)) {
            // refreshSymbolList maps the kind spinner position through a key array whose entries
            // are "predefined" and "custom". Code here also treats position 0 as predefined and 1
            // as custom, so both arrays must list the kinds in the same order.
            ArrayAdapter
                .createFromResource(
                    context,
                    R.array.symbol_types,
                    R.layout.spinner_item
                )
                .also { adapter ->
                    adapter.setDropDownViewResource(R.layout.dropdownitem)
                    binding.symbolKindSpinner?.adapter = adapter
                    binding.symbolKindSpinner?.setSelection(0)
                }

            ArrayAdapter
                .createFromResource(
                    context,
                    R.array.vertical_position_items,
                    R.layout.spinner_item
                )
                .also { adapter ->
                    adapter.setDropDownViewResource(R.layout.dropdownitem)
                    binding.positionSpinner?.adapter = adapter
                    binding.positionSpinner?.setSelection(0)
                }

            ArrayAdapter
                .createFromResource(
                    context,
                    R.array.rotation_items,
                    R.layout.spinner_item
                )
                .also { adapter ->
                    adapter.setDropDownViewResource(R.layout.dropdownitem)
                    // The rotation item array is given to the rotation spinner.
                    binding.rotationSpinner?.adapter = adapter
                    binding.rotationSpinner?.setSelection(0)
                }
        }

        // animate layout changes
        if (ViewUtils.isWideLayout(this)) {
            // The CHANGING transition animates size changes of the root when sections expand,
            // collapse or change visibility.
            val layoutTransition = LayoutTransition()

            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            binding.root.layoutTransition = layoutTransition
        }

        // set game type for the first time
        gameType = gameType

        // set listeners
        if (ViewUtils.isWideLayout(this)) {
            // The listeners are attached after the spinners are filled and set to position 0, so
            // those setSelection calls happen before any item-selected listener exists.
            flagPanel?.onChanged = SelectorCallback(13, this)

            symbolSetPanel?.onSizeChanged = SelectorCallback(14, this)

            rotationPanel?.onSelectionChanged = SelectorCallback(15, this)

            binding.symbolKindSpinner?.onItemSelectedListener =
                SymbolSelectorItemListener(this, 0)

            binding.categorySpinner?.onItemSelectedListener =
                SymbolSelectorItemListener(this, 1)

            binding.folderSpinner?.onItemSelectedListener =
                SymbolSelectorItemListener(this, 2)

            binding.customSymbolsButton?.setOnClickListener(
                SymbolSelectorClickListener(this, 10)
            )

            binding.symbolTypeInfoLayout?.setOnClickListener(
                SymbolSelectorClickListener(this, 2)
            )

            binding.symbolTypeHelpLayout?.setOnClickListener(
                SymbolSelectorClickListener(this, 3)
            )

            binding.colorSubselector?.colorChangeListener = SelectorCallback(10, this)

            binding.secondaryColorSubselector?.colorChangeListener = SelectorCallback(11, this)

            binding.borderColorSubselector?.colorChangeListener = SelectorCallback(12, this)

            binding.symbolTypeHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 4)
            )

            binding.positionHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 5)
            )

            binding.sizeHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 6)
            )

            binding.rotationHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 7)
            )

            binding.colorHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 8)
            )

            binding.secondaryColorHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 9)
            )

            binding.borderColorHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 11)
            )

            binding.borderThicknessHeader?.setOnClickListener(
                SymbolSelectorClickListener(this, 12)
            )
        }

        // The compact summary buttons are non-null in every layout, so their listeners are set
        // outside the wide-layout check.
        binding.symbolTypeButton.setOnClickListener(
            SymbolSelectorClickListener(this, 13)
        )

        binding.positionButton.setOnClickListener(
            SymbolSelectorClickListener(this, 14)
        )

        binding.sizeButton.setOnClickListener(
            SymbolSelectorClickListener(this, 15)
        )

        binding.rotationButton.setOnClickListener(
            SymbolSelectorClickListener(this, 16)
        )

        binding.colorButton.setOnClickListener(
            SymbolSelectorClickListener(this, 17)
        )

        binding.secondaryColorButton.setOnClickListener(
            SymbolSelectorClickListener(this, 18)
        )

        binding.borderColorButton.setOnClickListener(
            SymbolSelectorClickListener(this, 19)
        )

        binding.borderColorWarningIcon.setOnClickListener(
            SymbolSelectorClickListener(this, 0)
        )

        binding.borderThicknessButton.setOnClickListener(
            SymbolSelectorClickListener(this, 1)
        )

        // Applies the default false to all views, so the selector starts disabled and faded until
        // symbolEnabled is set to true.
        symbolEnabled = symbolEnabled

        // initial panel state
        flagPanel?.setGroup(PartGroup.SYMBOL)
        // The size panel gets its group and its aspect preset from baseFlag before initViews runs.
        flagPanel?.refreshUi()
        symbolSetPanel?.setItemGroup(PartGroup.SYMBOL)
        symbolSetPanel?.aspectPreset = baseFlag.mainDesign
        symbolSetPanel?.initViews()
        rotationPanel?.refreshFlag()

        // Runs every updater once, with the defaults, after all panels exist.
        refreshUi()

        // Code 1 is registered on the grid itself. updateSymbolGridWidth reads this view's width,
        // which is still 0 during init.
        binding.symbolTypeRecycler?.addOnLayoutChangeListener(
            SymbolSelectorLayoutListener(
                this,
                1
            )
        )
    }

    /**
     * Runs every updater in turn. The last line assigns colorExpanded to itself because its
     * following container depends on hasSecondaryColor, which can change with the symbol.
     */
    override fun refreshUi() {
        updateSymbolTypeControls()
        updatePositionControls()
        updateSizeControls()
        updateRotationControls()
        updateColorControls()
        updateSecondaryColorControls()
        updateBorderColorControls()
        updateBorderThicknessControls()
        colorExpanded = colorExpanded
    }

    /**
     * For the wide layout it rebuilds the category and folder spinners, restores their positions,
     * and reloads the grid. Then, in both layouts, it shows the size, rotation and thickness
     * sections only for MapSet.UNDEFINED.
     */
    override fun onMapSetChanged() {
        if (ViewUtils.isWideLayout(this)) {
            val symbols = SymbolType.getListForMapSet(mapSet)
            var category = SymbolCategory.UNDEFINED
            // For UNDEFINED, the symbols are grouped by category with NONE first in each group.
            // Any other map set gets one entry keyed by UNDEFINED that holds its whole list.
            val symbolsByCategory: Map<SymbolCategory, List<SymbolType>> =
                if (mapSet == MapSet.UNDEFINED) {
                    symbols
                        .filter { it != SymbolType.NONE }
                        .groupBy { it.category }
                        .mapValues { ViewUtils.withLeading(it.value, SymbolType.NONE) }
                } else {
                    mapOf(category to symbols)
                }

            // The category to show is STARS when no symbol is chosen, otherwise the symbol's own
            // category. For other map sets it stays UNDEFINED.
            if (mapSet == MapSet.UNDEFINED) {
                category = if (selectedSymbolType == SymbolType.NONE) {
                    SymbolCategory.STARS
                } else {
                    selectedSymbolType.category
                }
            }

            if (mapSet == MapSet.UNDEFINED) {
                val keys = context.resources.getStringArray(2130903054)
                val labels = context.resources.getStringArray(2130903055)
                // The zipped key–label pairs are kept in a mutable list so they can be pruned in
                // step with symbolCategories.
                val pairs = keys.zip(labels).sortedWith(ListComparator(20)).toMutableList()

                // Each key must equal the label of some SymbolCategory, or first throws
                // NoSuchElementException.
                symbolCategories = pairs
                    .map { pair -> SymbolCategory.values().first { it.label == pair.first } }
                    .toMutableList()

                // drop categories that have no symbols in this map set
                var index = 0
                // Removes categories that have no group in the map, in step with pairs. The index
                // moves on only when an entry is kept. Example: with [A, B, C] where only B is
                // empty, A is kept, B is removed so C shifts to index 1 and is checked next, and
                // the loop ends with [A, C].
                do {
                    if (symbolsByCategory.filter { it.key == symbolCategories[index] }.isEmpty()) {
                        symbolCategories.removeAt(index)
                        pairs.removeAt(index)
                    } else {
                        index++
                    }
                } while (index < symbolCategories.size)

                // The spinner labels come from the pruned pairs, so spinner position i matches
                // symbolCategories[i].
                val adapter = ArrayAdapter(context, R.layout.spinner_item, 0, pairs.map { it.second })
                adapter.setDropDownViewResource(R.layout.dropdownitem)
                binding.categorySpinner?.adapter = adapter

                reloadCustomSymbols()
            }

            val kindSpinner = binding.symbolKindSpinner
            kindSpinner?.visibility = ViewUtils.visibleIf(availableSymbolKinds.size > 1)

            // With only one kind the kind spinner is hidden and left alone. Otherwise the kind,
            // category or folder positions are restored from the current selection.
            if (availableSymbolKinds.size > 1) {
                if (selectedSymbolType.isPredefined()) {
                    kindSpinner?.setSelection(0)
                    binding.categorySpinner?.setSelection(symbolCategories.indexOf(category))
                } else {
                    kindSpinner?.setSelection(1)
                    binding.folderSpinner?.let { spinner ->
                        spinner.setSelection(symbolFolders.indexOf(selectedSymbolType.uploadedSymbol?.folder))
                    }
                }
            }

            refreshSymbolList()
            updateSymbolTypeControls()

            // Chosen by the ordinal of mapSet.type, so reordering that enum's constants changes
            // which string is shown. Ordinals outside 1 to 4 get the last string.
            binding.symbolSetText?.text = when (mapSet) {
                MapSet.UNDEFINED -> context.getString(2131952701)
                else -> when (mapSet.type.ordinal) {
                    1 -> context.getString(2131952697)
                    2 -> context.getString(2131952699)
                    3 -> context.getString(2131952696)
                    4 -> context.getString(2131952698)
                    else -> context.getString(2131952700)
                }
            }
        }

        if (ViewUtils.isWideLayout(this)) {
            binding.colorSubselector?.mapSet = mapSet
            binding.secondaryColorSubselector?.mapSet = mapSet
            binding.borderColorSubselector?.mapSet = mapSet
        }

        // The wide layout hides whole containers and returns early, so the compact-only section
        // and margin changes below do not run.
        if (ViewUtils.isWideLayout(this)) {
            binding.sizeContainer?.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)
            binding.rotationContainer?.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)
            binding.borderThicknessContainer?.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)
            return
        }

        // In the compact layout the same three sections are shown only for UNDEFINED, and the
        // border colour section gets its bottom margin only in that case.
        binding.sizeSection.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)
        binding.rotationSection.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)
        binding.borderThicknessSection.visibility = ViewUtils.visibleIf(mapSet == MapSet.UNDEFINED)

        val section = binding.borderColorSection
        val params = section.layoutParams as FlexboxLayout.LayoutParams
        params.bottomMargin =
            if (mapSet == MapSet.UNDEFINED) resources.getDimensionPixelSize(2131165427) else 0
        section.layoutParams = params
    }

    fun refreshSymbolList() {
        // For UNDEFINED the kind comes from the kind spinner position, with 0 used when the
        // spinner is missing. Unknown keys fall back to PREDEFINED. Any other map set always
        // counts as predefined.
        val kind = if (mapSet == MapSet.UNDEFINED) {
            val keys = context.resources.getStringArray(2130903048)
            when (keys[binding.symbolKindSpinner?.selectedItemPosition ?: 0]) {
                "predefined" -> PresetType.PREDEFINED
                "custom" -> PresetType.CUSTOM
                else -> PresetType.PREDEFINED
            }
        } else {
            PresetType.PREDEFINED
        }

        // getOrNull turns an out-of-range position into null. The predefined filter below then
        // matches no symbols, and the grid holds only the leading NONE.
        val category = if (mapSet == MapSet.UNDEFINED && kind == PresetType.PREDEFINED) {
            symbolCategories.getOrNull(binding.categorySpinner?.selectedItemPosition ?: 0)
        } else {
            SymbolCategory.UNDEFINED
        }

        // The folder is looked up the same way, with null when the kind is not custom or the
        // position is out of range.
        val folder = if (mapSet == MapSet.UNDEFINED && kind == PresetType.CUSTOM) {
            symbolFolders.getOrNull(binding.folderSpinner?.selectedItemPosition ?: 0)
        } else {
            null
        }

        // The custom button and folder spinner are shown for the custom kind, and the category
        // spinner for the predefined kind. Layout is then requested on the container and on the
        // spinner that is now visible.
        if (mapSet == MapSet.UNDEFINED) {
            val folderSpinner = binding.folderSpinner
            val categorySpinner = binding.categorySpinner

            binding.customSymbolsButton?.visibility = ViewUtils.visibleIf(kind == PresetType.CUSTOM)
            categorySpinner?.visibility = ViewUtils.visibleIf(kind == PresetType.PREDEFINED)
            folderSpinner?.visibility = ViewUtils.visibleIf(kind == PresetType.CUSTOM)

            binding.symbolSourceLayout?.requestLayout()

            if (kind == PresetType.PREDEFINED) {
                categorySpinner?.requestLayout()
            } else {
                folderSpinner?.requestLayout()
            }
        }

        val adapter = symbolAdapter
        if (adapter != null) {
            // A fixed map set shows its whole list without NONE. Predefined shows one category,
            // and custom shows the player's symbols from the chosen folder, sorted and converted.
            // Both of those get NONE first.
            adapter.items = if (mapSet != MapSet.UNDEFINED) {
                SymbolType.getListForMapSet(mapSet).toMutableList()
            } else if (kind == PresetType.PREDEFINED) {
                ViewUtils.withLeading(
                    SymbolType.getListForMapSet(mapSet).filter { it.category == category },
                    SymbolType.NONE
                ).toMutableList()
            } else {
                // Custom entries come from AppState.player.folders, keep only those whose folder
                // equals the chosen one, and are converted with FlagValueResolver.
                ViewUtils.withLeading(
                    AppState.player.folders
                        .filter { it.folder == folder }
                        .sortedWith(ListComparator(21))
                        .map { FlagValueResolver.symbolFromUploaded(it) },
                    SymbolType.NONE
                ).toMutableList()
            }
        }
        // The whole list may have been replaced, so the adapter is fully reset and the grid width
        // is recalculated.
        adapter?.notifyDataSetChanged()

        updateSymbolGridWidth()
    }

    fun updateBorderColorControls() {
        val type = selectedSymbolType

        // The subselector is skipped while borderColorUiDirty is set. Its fields are all assigned
        // first, and refreshUi is called once at the end because its own autoUpdateControl is off.
        if (ViewUtils.isWideLayout(this) && !borderColorUiDirty) {
            val subselector = binding.borderColorSubselector

            subselector?.showOnlyNoColor = !type.colorable
            subselector?.noColorText =
                if (type == SymbolType.NONE) {
                    resources.getString(R.string.ralmenix_par_color_1)
                } else {
                    resources.getString(R.string.ralmenix_par_color_2)
                }
            subselector?.selectedColor = selectedBorderColor
            // For a symbol that cannot be coloured, the check counts as ok when a symbol exists,
            // the border colour is NONE and borderColorOk holds. In every other such case it
            // follows symbolTypeOk. Colourable symbols use borderColorOk directly.
            subselector?.colorOk =
                if (!type.colorable) {
                    if (type != SymbolType.NONE && selectedBorderColor == PaletteColor.NONE && borderColorOk) true else symbolTypeOk
                } else {
                    borderColorOk
                }
            subselector?.wrongColors = wrongBorderColors

            // The header messages are checked in order and the first match wins: a custom symbol
            // on API below 23, then an uploaded symbol without premium, then an uploaded symbol
            // without transparency, which is the only message not shown as a warning.
            if (type.isCustom() && Build.VERSION.SDK_INT < 23) {
                subselector?.headerMessage = resources.getString(2131952726)
                subselector?.setWarningHeaderMessage(true)
            } else if (type.isUploaded && !AppState.premium) {
                subselector?.headerMessage = resources.getString(2131952725)
                subselector?.setWarningHeaderMessage(true)
            } else if (type.isUploaded && type.uploadedSymbol?.hasTransparency == false) {
                subselector?.headerMessage = resources.getString(2131952724)
                subselector?.setWarningHeaderMessage(false)
            } else {
                subselector?.headerMessage = null
            }

            subselector?.refreshUi()
        }

        // The compact part runs in every layout. a1 marks that no symbol is selected.
        val a1 = selectedSymbolType == SymbolType.NONE

        binding.borderColorNoneText!!.visibility = ViewUtils.hiddenIf(selectedSymbolType.colorable)
        binding.borderColorNoneText!!.text =
            if (a1) {
                resources.getString(R.string.ralmenix_par_color_1)
            } else {
                resources.getString(R.string.ralmenix_par_color_2)
            }

        // The warning icon appears only for a custom symbol with a border colour on API levels
        // below 23.
        binding.borderColorWarningIcon.visibility = ViewUtils.visibleIf(
            !a1 && selectedSymbolType.isCustom() &&
                selectedBorderColor != PaletteColor.NONE && Build.VERSION.SDK_INT < 23
        )
        // The button is hidden once the border colour is accepted, when there is no symbol, or
        // when the symbol cannot be coloured.
        binding.borderColorButton.visibility =
            ViewUtils.hiddenIf(borderColorOk || a1 || !selectedSymbolType.colorable)
        binding.borderColorView.visibility = ViewUtils.visibleIf(selectedSymbolType.colorable)

        // With no symbol, the status icon follows symbolTypeOk. The early return leaves the colour
        // view's colour unchanged while the view is hidden.
        if (a1) {
            animateVisibility(binding.borderColorStatusIcon, symbolTypeOk, false)
            return
        }

        // For a symbol that cannot be coloured, the status counts as done when the symbol type is
        // ok, or when NONE was chosen and accepted.
        if (!selectedSymbolType.colorable) {
            animateVisibility(
                binding.borderColorStatusIcon,
                symbolTypeOk || (selectedBorderColor == PaletteColor.NONE && borderColorOk),
                false
            )
            return
        }

        binding.borderColorView.color = selectedBorderColor
        binding.borderColorView.wrong = wrongBorderColors.contains(selectedBorderColor)
        // Inner text is shown only for NONE, using the string resource above.
        binding.borderColorView.innerText =
            if (selectedBorderColor == PaletteColor.NONE) {
                context.getString(2131951752)
            } else {
                ""
            }

        animateVisibility(binding.borderColorStatusIcon, borderColorOk, false)
    }

    fun updateBorderThicknessControls() {
        if (ViewUtils.isWideLayout(this)) {
            // The adapter is touched only when its selection differs. updateSelection gets the old
            // and new indexes, and indexOf gives -1 for a value not in the list.
            thicknessAdapter?.let { adapter ->
                val current = adapter.selected
                if (current != selectedBorderThickness) {
                    val oldIndex = adapter.items.indexOf(current)
                    val newIndex = adapter.items.indexOf(selectedBorderThickness)
                    adapter.selected = selectedBorderThickness
                    adapter.updateSelection(oldIndex, newIndex)
                }
            }

            // There is no border when there is no symbol or the border colour is NONE. The
            // thickness list is shown only when a border exists and the game is the invented flag
            // game. The unavailable text is shown only for the no-border case in that game.
            val noBorder = selectedSymbolType == SymbolType.NONE || selectedBorderColor == PaletteColor.NONE

            binding.borderThicknessUnavailableText?.visibility =
                ViewUtils.visibleIf(noBorder && gameType == GameType.INVENTED_FLAG_GAME)
            binding.borderThicknessRecycler?.visibility =
                ViewUtils.hiddenIf(noBorder || gameType != GameType.INVENTED_FLAG_GAME)
        }

        // Computed again because the compact views below are updated in both layouts.
        val noBorder = selectedSymbolType == SymbolType.NONE || selectedBorderColor == PaletteColor.NONE

        binding.borderThicknessNoneText!!.visibility = ViewUtils.visibleIf(noBorder)
        // Thickness has no ok flag of its own, so its button follows borderColorOk.
        binding.borderThicknessButton.visibility = ViewUtils.hiddenIf(borderColorOk || noBorder)
        binding.borderThicknessView.visibility = ViewUtils.hiddenIf(noBorder)

        if (!noBorder) {
            binding.borderThicknessView.thickness = selectedBorderThickness
        }
    }

    fun updateSymbolTypeControls() {
        if (ViewUtils.isWideLayout(this)) {
            if (mapSet == MapSet.UNDEFINED) {
                val kindSpinner = binding.symbolKindSpinner
                val folderSpinner = binding.folderSpinner
                val categorySpinner = binding.categorySpinner

                // A custom selection moves the kind spinner to 1, and a real predefined symbol
                // moves it to 0. NONE leaves the spinner where it is, so clearing the symbol does
                // not switch between kinds.
                if (kindSpinner != null && kindSpinner.selectedItemPosition == 0 && selectedSymbolType.isCustom()) {
                    kindSpinner.setSelection(1)
                } else if (kindSpinner != null && kindSpinner.selectedItemPosition == 1 &&
                    selectedSymbolType.isPredefined() && selectedSymbolType != SymbolType.NONE
                ) {
                    kindSpinner.setSelection(0)
                }

                // The category or folder spinner is moved only when its current entry differs from
                // the selection's, which avoids setSelection calls that would change nothing.
                if (selectedSymbolType != SymbolType.NONE) {
                    if (selectedSymbolType.isPredefined()) {
                        // A missing spinner gives -1, which getOrNull turns into null, so the
                        // comparison fails and the null check stops the call.
                        val current = symbolCategories.getOrNull(categorySpinner?.selectedItemPosition ?: -1)
                        val category = selectedSymbolType.category
                        if (current != category && categorySpinner != null) {
                            categorySpinner.setSelection(symbolCategories.indexOf(category))
                        }
                    } else {
                        val current = symbolFolders.getOrNull(folderSpinner?.selectedItemPosition ?: -1)
                        if (current != selectedSymbolType.uploadedSymbol?.folder && folderSpinner != null) {
                            folderSpinner.setSelection(symbolFolders.indexOf(selectedSymbolType.uploadedSymbol?.folder))
                        }
                    }
                }
            }

            // All adapter changes are gathered into one changed flag, so at most one full
            // notifyDataSetChanged runs.
            symbolAdapter?.let { adapter ->
                var changed = false
                if (adapter.selected != selectedSymbolType) {
                    val oldIndex = adapter.items.indexOf(adapter.selected)
                    val newIndex = adapter.items.indexOf(selectedSymbolType)
                    adapter.selected = selectedSymbolType
                    // When singleItem is set, a selection change gets a full refresh instead of
                    // updating the old and new positions.
                    if (adapter.singleItem) {
                        changed = true
                    } else {
                        adapter.updateSelection(oldIndex, newIndex)
                    }
                }

                // The size plus containsAll test is set equality. The adapter gets its own copy,
                // so later changes to wrongSymbolTypes do not reach it.
                val wrongItems = adapter.wrongItems
                if (wrongItems.size != wrongSymbolTypes.size || !wrongItems.containsAll(wrongSymbolTypes)) {
                    adapter.wrongItems = ViewUtils.copyOf(wrongSymbolTypes)
                    changed = true
                }

                // The adapter's singleItem flag mirrors symbolTypeOk, and updateSymbolGridWidth
                // drops to one span in the same case.
                if (adapter.singleItem != symbolTypeOk) {
                    adapter.singleItem = symbolTypeOk
                    changed = true
                }

                if (changed) {
                    adapter.notifyDataSetChanged()
                }
            }

            // The frame and status icon follow symbolTypeOk through animateVisibility.
            animateVisibility(binding.symbolTypeFrame, symbolTypeOk, false)

            // Each hint is shown only while the symbol type is not ok and the current map set's
            // list contains that particular special symbol.
            val symbols = SymbolType.getListForMapSet(mapSet)
            binding.firstSymbolHintLayout?.visibility =
                ViewUtils.visibleIf(!symbolTypeOk && symbols.contains(SymbolType.coatOfArms))
            binding.thirdSymbolHintLayout?.visibility =
                ViewUtils.visibleIf(!symbolTypeOk && symbols.contains(SymbolType.text))
            binding.secondSymbolHintLayout?.visibility =
                ViewUtils.visibleIf(!symbolTypeOk && symbols.contains(SymbolType.other))
            binding.secondaryColorContainer?.visibility =
                ViewUtils.visibleIf(selectedSymbolType.hasSecondaryColor)

            // The size panel is given the current symbol type.
            symbolSetPanel?.sizeUnit = selectedSymbolType
        } else {
            // In the compact layout the whole secondary colour section is shown only for symbols
            // that have a secondary colour.
            binding.secondaryColorSection.visibility = ViewUtils.visibleIf(selectedSymbolType.hasSecondaryColor)
        }

        binding.symbolView.symbolType = selectedSymbolType
        binding.symbolView.wrong = wrongSymbolTypes.contains(selectedSymbolType)

        val innerText =
            if (selectedSymbolType == SymbolType.NONE) {
                context.getString(R.string.ralmenix_par_empty_1)
            } else {
                ""
            }
        binding.symbolView.innerText = innerText

        binding.symbolTypeButton.visibility = ViewUtils.hiddenIf(symbolTypeOk)
        animateVisibility(binding.symbolTypeStatusIcon, symbolTypeOk, false)

        updateSymbolGridWidth()

        // The colour title string is chosen by whether the symbol has a secondary colour.
        binding.colorTitle.text =
            if (selectedSymbolType.hasSecondaryColor) {
                resources.getString(R.string.ralmenix_par_default_single_color)
            } else {
                resources.getString(R.string.ralmenix_par_default_multiple_color)
            }
    }

    fun updatePositionControls() {
        if (ViewUtils.isWideLayout(this)) {
            flagPanel?.setPosition(selectedPosition)
            flagPanel?.setWrongItems(wrongPositions)

            // With no symbol, the grid cells and editor are hidden, the predefined layout is left
            // visible, and the frame follows symbolTypeOk instead of positionOk.
            val a1 = selectedSymbolType == SymbolType.NONE
            val editorView = binding.allPositionsEditorView

            binding.positionNoneLabel?.visibility = ViewUtils.visibleIf(a1)

            // This method also hides sizeSpinner here, and shows it for the invented flag game
            // below, so it changes size controls too.
            if (a1) {
                for (panel in positionViews) {
                    panel.visibility = View.GONE
                }
                editorView?.visibility = View.GONE
                binding.predefinedPositionsLayout?.visibility = View.VISIBLE
                binding.customPositionLayout?.visibility = View.GONE
                binding.positionSpinner?.visibility = View.GONE
                binding.sizeSpinner?.visibility = View.GONE
                animateVisibility(binding.positionFrame, symbolTypeOk, false)
            } else {
                // Once the position is ok, the grid cells are hidden and the editor view showing
                // the highlighted position takes their place.
                for (panel in positionViews) {
                    panel.visibility = ViewUtils.hiddenIf(positionOk)
                }
                editorView?.visibility = ViewUtils.visibleIf(positionOk)
                binding.positionSpinner?.visibility =
                    ViewUtils.visibleIf(gameType == GameType.INVENTED_FLAG_GAME)
                binding.sizeSpinner?.visibility =
                    ViewUtils.visibleIf(gameType == GameType.INVENTED_FLAG_GAME)
                binding.predefinedPositionsLayout?.visibility =
                    ViewUtils.visibleIf(selectedPosition.getType() == PresetType.PREDEFINED)
                binding.customPositionLayout?.visibility =
                    ViewUtils.visibleIf(selectedPosition.getType() == PresetType.CUSTOM)
                if (positionOk && editorView != null) {
                    editorView.highlightedPosition = selectedPosition
                }
                animateVisibility(binding.positionFrame, positionOk, false)
            }

            // The hint appears when every anchor but one is in wrongPositions. For example, if
            // Anchor.ALL holds N anchors, the hint shows once N−1 distinct positions are wrong and
            // no position is accepted yet.
            binding.positionHintText?.visibility = ViewUtils.visibleIf(
                !positionOk && selectedSymbolType != SymbolType.NONE &&
                    wrongPositions.toSet().size == Anchor.ALL.size - 1
            )
        }

        val a1 = selectedSymbolType == SymbolType.NONE

        binding.positionNoneText!!.visibility = ViewUtils.visibleIf(a1)
        binding.positionButton.visibility = ViewUtils.hiddenIf(a1 || positionOk)

        // The button's enabled state and alpha are applied again from symbolEnabled, so the button
        // stays correct when this method runs after the symbolEnabled setter.
        binding.positionButton.isEnabled = symbolEnabled
        binding.positionButton.isClickable = symbolEnabled
        binding.positionButton.alpha = if (symbolEnabled) 1.0f else 0.5f
        binding.allPositionsView.visibility = ViewUtils.hiddenIf(a1)

        if (a1) {
            animateVisibility(binding.positionStatusIcon, symbolTypeOk, false)
            return
        }

        binding.allPositionsView.highlightedPosition = selectedPosition
        binding.allPositionsView.wrong = wrongPositions.contains(selectedPosition)
        animateVisibility(binding.positionStatusIcon, positionOk, false)
    }

    fun updateRotationControls() {
        if (ViewUtils.isWideLayout(this)) {
            // The rotation panel gets the current rotation even when its views are hidden below.
            rotationPanel?.applyRotation(selectedRotation)

            val a1 = selectedSymbolType == SymbolType.NONE
            val invented = gameType == GameType.INVENTED_FLAG_GAME

            // The rotation controls are used only with a symbol in the invented flag game. The
            // none label is shown only in the no-symbol case of that game, and the predefined or
            // custom layout is picked by the rotation's type.
            binding.rotationNoneLabel?.visibility = ViewUtils.visibleIf(a1 && invented)
            binding.rotationSpinner?.visibility = ViewUtils.hiddenIf(a1 || !invented)
            binding.predefinedRotationsLayout?.visibility =
                ViewUtils.hiddenIf(a1 || !invented || selectedRotation.getType() != PresetType.PREDEFINED)
            binding.customRotationLayout?.visibility =
                ViewUtils.hiddenIf(a1 || !invented || selectedRotation.getType() == PresetType.PREDEFINED)

            symbolSetPanel?.shapeKind = selectedRotation
        }

        // Compact part: the none text uses the same rule as the wide none label, while the button
        // and view hide whenever there is no symbol.
        val a1 = selectedSymbolType == SymbolType.NONE

        binding.rotationNoneText.visibility =
            ViewUtils.visibleIf(a1 && gameType == GameType.INVENTED_FLAG_GAME)

        binding.rotationButton.visibility = ViewUtils.hiddenIf(a1)

        binding.rotationButton.isEnabled = symbolEnabled
        binding.rotationButton.isClickable = symbolEnabled
        binding.rotationButton.alpha = if (symbolEnabled) 1.0f else 0.5f
        binding.rotationView.visibility = ViewUtils.hiddenIf(a1)

        // The orientation is written only when a symbol exists. Orientation.NONE shows a
        // placeholder inner text.
        if (!a1) {
            binding.rotationView.orientation = selectedRotation
            binding.rotationView.innerText = if (selectedRotation == Orientation.NONE) {
                context.getString(R.string.ralmenix_par_empty_2)
            } else {
                ""
            }
        }
    }

    fun updateColorControls() {
        val type = selectedSymbolType

        if (ViewUtils.isWideLayout(this) && !colorUiDirty) {
            val subselector = binding.colorSubselector

            // Unlike the border subselector, this one also offers the original colour and colour
            // modes, both only for custom symbols.
            subselector?.showOnlyNoColor = !type.colorable
            subselector?.noColorText =
                if (type == SymbolType.NONE) {
                    resources.getString(R.string.ralmenix_par_color_1)
                } else {
                    resources.getString(R.string.ralmenix_par_color_2)
                }
            subselector?.originalColorAvailable = type.isCustom()
            subselector?.selectedColor = selectedColor
            subselector?.selectedColorMode = selectedColorMode
            // Uses the same rule as the border colour: for a symbol that cannot be coloured, NONE
            // plus colorOk counts as ok, and otherwise symbolTypeOk decides.
            subselector?.colorOk =
                if (!type.colorable) {
                    if (type != SymbolType.NONE && selectedColor == PaletteColor.NONE && colorOk) true else symbolTypeOk
                } else {
                    colorOk
                }
            subselector?.wrongColors = wrongColors
            subselector?.colorModesAvailable = type.isCustom()
            subselector?.refreshUi()
        }

        val a1 = selectedSymbolType == SymbolType.NONE
        // colorNoneText and colorNoneLabel are both nullable and follow the same rule, so
        // whichever one the current layout has is updated.
        binding.colorNoneText?.visibility = ViewUtils.hiddenIf(selectedSymbolType.colorable)

        binding.colorNoneText?.text =
            if (a1) {
                resources.getString(R.string.ralmenix_par_color_1)
            } else {
                resources.getString(R.string.ralmenix_par_color_2)
            }

        binding.colorNoneLabel?.visibility = ViewUtils.hiddenIf(selectedSymbolType.colorable)

        binding.colorNoneLabel?.text =
            if (a1) {
                resources.getString(R.string.ralmenix_par_color_1)
            } else {
                resources.getString(R.string.ralmenix_par_color_2)
            }

        binding.colorButton.visibility = ViewUtils.hiddenIf(colorOk || a1 || !selectedSymbolType.colorable)

        binding.colorView.visibility = ViewUtils.visibleIf(selectedSymbolType.colorable)

        // As in the border method, the early returns leave the colour view's colour unchanged
        // while it is hidden, and the status icon uses the symbol type or the NONE rule instead.
        if (a1) {
            animateVisibility(binding.colorStatusIcon, symbolTypeOk, false)
            return
        }

        if (!selectedSymbolType.colorable) {
            animateVisibility(
                binding.colorStatusIcon,
                symbolTypeOk || (selectedColor == PaletteColor.NONE && colorOk),
                false
            )
            return
        }

        binding.colorView.color = selectedColor
        binding.colorView.wrong = wrongColors.contains(selectedColor)

        // Only ORIGINAL gets an inner label, because that choice has no palette colour to show.
        val innerText =
            if (selectedColor == PaletteColor.ORIGINAL) {
                context.getString(R.string.ralmenix_par_empty_3)
            } else {
                ""
            }
        binding.colorView.innerText = innerText

        animateVisibility(binding.colorStatusIcon, colorOk, false)
    }

    fun updateSecondaryColorControls() {
        // The secondary colour has no ok flag or wrong set, so this method sets no check on the
        // subselector and never touches a status icon.
        if (ViewUtils.isWideLayout(this) && !secondaryColorUiDirty) {
            val subselector = binding.secondaryColorSubselector

            subselector?.showOnlyNoColor = !selectedSymbolType.colorable
            subselector?.noColorText =
                if (selectedSymbolType == SymbolType.NONE) {
                    resources.getString(R.string.ralmenix_par_color_1)
                } else {
                    resources.getString(R.string.ralmenix_par_color_2)
                }
            subselector?.selectedColor = selectedSecondaryColor
            subselector?.refreshUi()
        }

        val a1 = selectedSymbolType == SymbolType.NONE

        binding.secondaryColorNoneText.visibility = ViewUtils.hiddenIf(selectedSymbolType.colorable)

        binding.secondaryColorNoneText.text =
            if (a1) {
                resources.getString(R.string.ralmenix_par_color_1)
            } else {
                resources.getString(R.string.ralmenix_par_color_2)
            }

        // The button hides only when there is no symbol or the symbol cannot be coloured. It does
        // not hide after the colour is accepted.
        binding.secondaryColorButton.visibility = ViewUtils.hiddenIf(a1 || !selectedSymbolType.colorable)

        binding.secondaryColorView.visibility = ViewUtils.visibleIf(selectedSymbolType.colorable)

        // The secondary colour is written to the view only for colourable symbols.
        if (selectedSymbolType.colorable) {
            binding.secondaryColorView.color = selectedSecondaryColor
        }
    }

    fun updateSizeControls() {
        if (ViewUtils.isWideLayout(this)) {
            // The size panel gets the size first. Then, as with rotation, the controls are shown
            // only with a symbol in the invented flag game, and the predefined or custom layout is
            // picked by the size's type.
            symbolSetPanel?.setSize(selectedSize)

            val a1 = selectedSymbolType == SymbolType.NONE
            val invented = gameType == GameType.INVENTED_FLAG_GAME

            binding.sizeNoneLabel?.visibility = ViewUtils.visibleIf(a1 && invented)
            binding.sizeRecycler?.visibility =
                ViewUtils.hiddenIf(a1 || !invented || selectedSize.getType() != PresetType.PREDEFINED)
            binding.customSizeLayout?.visibility =
                ViewUtils.hiddenIf(a1 || !invented || selectedSize.getType() == PresetType.PREDEFINED)
        }

        val a1 = selectedSymbolType == SymbolType.NONE

        binding.sizeNoneText!!.visibility =
            ViewUtils.visibleIf(a1 && gameType == GameType.INVENTED_FLAG_GAME)

        binding.sizeButton.visibility = ViewUtils.hiddenIf(a1)

        binding.sizeButton.isEnabled = symbolEnabled
        binding.sizeButton.isClickable = symbolEnabled
        binding.sizeButton.alpha = if (symbolEnabled) 1.0f else 0.5f
        binding.sizeView.visibility = ViewUtils.hiddenIf(a1)

        // The summary view never shows the size as wrong, because wrong is always set to false
        // here.
        if (!a1) {
            binding.sizeView.size = selectedSize
            binding.sizeView.wrong = false
        }
    }

    fun updateSymbolGridWidth() {
        // Width left for the grid after one horizontal padding on each side. While this view is
        // still unmeasured the value is negative, and the span count below falls back to 1.
        val availableWidth =
            width -
                    resources.getDimensionPixelOffset(
                        R.dimen.atomic_selection_padding_between_horizontal_margins,
                    ) *
                    2

        val itemWidth = resources.getDimensionPixelSize(R.dimen.award_width_basic_long)

        val itemSpace =
            resources.getDimensionPixelOffset(R.dimen.awared_long_margin) +
                    itemWidth

        // Integer division gives the number of whole cells that fit, with at least 1. Once the
        // symbol type is ok, the grid always uses one span.
        val spanCount =
            if (!symbolTypeOk) {
                (availableWidth / itemSpace).coerceAtLeast(1)
            } else {
                1
            }

        // Example: width 1000, padding 20, item 100 and margin 10 give an available width of 960
        // and an item space of 110. That is 8 spans and a target of 8×110−10 = 870, because the
        // last cell has no trailing margin.
        val targetWidth =
            itemSpace * spanCount -
                    resources.getDimensionPixelSize(R.dimen.awared_long_margin)

        val rv = binding.symbolTypeRecycler
        // The layout params change only when the width actually differs, which avoids a new layout
        // on every call.
        if (rv != null && targetWidth != rv.width) {
            rv.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = targetWidth
            }
        }

        val manager = layoutManager
        // A new span count changes where the spacing decorations fall, so they are invalidated.
        // With no layout manager the spanCount assignment does nothing.
        if (manager == null || spanCount != manager.spanCount) {
            manager?.spanCount = spanCount

            if (rv != null && rv.itemDecorationCount != 0) {
                rv.invalidateItemDecorations()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The runnable, built with code 0, is posted with a 1 ms delay on the main looper, so it
        // runs after this call returns.
        Handler(Looper.getMainLooper())
            .postDelayed(SymbolSelectorRunnable(this, 0), 1)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // The reload runs only when focus comes back with the flag set, and the flag is then
        // cleared.
        if (hasWindowFocus && needsRefreshOnFocus) {
            reloadCustomSymbols()
            refreshSymbolList()
            needsRefreshOnFocus = false
        }
    }

    fun reloadCustomSymbols() {
        val spinner = binding.folderSpinner
        // Remembers the folder at the current spinner position. A missing spinner gives -1, and
        // getOrNull turns that into null.
        val previous = symbolFolders.getOrNull(spinner?.selectedItemPosition ?: -1)

        // The folder list and the spinner adapter are replaced together, so spinner positions
        // still match symbolFolders.
        symbolFolders = AppState.player.customFolders

        // The spinner shows folder names, in the order of AppState.player.customFolders.
        val adapter = ArrayAdapter(context, R.layout.spinner_item, 0, symbolFolders.map { it.name })
        adapter.setDropDownViewResource(R.layout.dropdownitem)
        spinner?.adapter = adapter

        binding.symbolSourceLayout?.requestLayout()
        spinner?.requestLayout()

        // The earlier folder is selected again by equality in the new list. With no earlier
        // folder, the spinner keeps whatever position the new adapter gives it.
        if (previous != null && spinner != null) {
            spinner.setSelection(symbolFolders.indexOf(previous))
        }
    }
}
