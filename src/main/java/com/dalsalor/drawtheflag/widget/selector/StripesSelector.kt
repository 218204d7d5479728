/*
 * A custom Android selector view that edits the striped base of a flag: main design, stripes type,
 * stripe count, proportion, per-stripe colors, border color and border thickness. Each choice sits
 * in a private field with a getter and setter, and the setters cascade (design to type, type to
 * count, count to proportion), saving and restoring earlier choices as they go. While
 * autoUpdateControl is true, every setter also refreshes the affected controls and the live
 * preview; refreshUi redraws everything at once. Parallel "Ok" flags and "wrong" sets, given
 * through public setters, lock finished steps and mark wrong picks, and areFullStripesOk folds
 * them into the section's done indicator. VisibilityUtils.isWideLayout picks between a wide layout
 * with RecyclerView adapters, expandable sections and color subselectors, and a compact layout
 * where those adapters are null and only buttons and summary views change.
 */
package com.dalsalor.drawtheflag.widget.selector

import app.ui.adapter.EqualStripeSelectionList
import app.ui.adapter.ItemSpacing
import app.ui.adapter.PlainSelectionList
import app.ui.adapter.ThicknessAdapter
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.gridlayout.widget.GridLayout
import listeners.SelectionChangeListener
import app.ui.editor.SelectorCallback
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.widget.view.ColorView
import comparators.ListComparator
import app.binding.FlagPanelBinding
import app.binding.*
import app.data.game.GameType
import app.data.game.HelpTopic
import app.ui.util.ViewHelpers
import app.flag.position.StripeSeekListener
import app.design.DivisionType
import app.design.FlagDesign
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternSource
import app.design.SplitRatio
import flags.model.FlagValueResolver
import preview.GameListBinding
import app.locale.ContextStyling
import com.dalsalor.drawtheflag.R
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.SelectorFunctionAdapter
import app.ralmenix.controls.GroupUpdateAction
import app.ralmenix.controls.StripesSelectorClickListener
import app.ralmenix.controls.StripesSelectorInitFunction
import app.ralmenix.controls.StripesSelectorLayoutFunction
import app.ralmenix.controls.StripesSelectorRowClickListener
import app.ui.util.VisibilityUtils
import app.world.MapSet

/**
 * Property initializers and the init block run in declaration order, so binding is inflated into
 * this view before init wires lists, adapters and listeners; initializers of properties with
 * custom setters do not run those setters, so no setter touches binding before it exists.
 */
class StripesSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {

  /**
   * When true, the main design step counts as confirmed: updateMainDesignControls hides the main
   * design button, shows the ok image and switches the adapter's singleItem mode.
   */
  private var mainDesignOk = false
  fun getMainDesignOk(): Boolean = this.mainDesignOk
  fun setMainDesignOk(value: Boolean) {
    this.mainDesignOk = value
    if (autoUpdateControl) {
      updateMainDesignControls()
      updateStripesOkIndicator()
    }
  }
  /**
   * The border color and thickness controls are refreshed as well, because
   * updateBorderColorControls falls back to stripesTypeOk as its ok state whenever the current
   * stripes have no border.
   */
  private var stripesTypeOk = false
  fun getStripesTypeOk(): Boolean = this.stripesTypeOk
  fun setStripesTypeOk(value: Boolean) {
    this.stripesTypeOk = value
    if (autoUpdateControl) {
      updateStripesTypeControls()
      updateBorderColorControls()
      updateBorderThicknessControls()
      updateStripesOkIndicator()
    }
  }
  private var stripeCountOk = false
  fun getStripeCountOk(): Boolean = this.stripeCountOk
  fun setStripeCountOk(value: Boolean) {
    this.stripeCountOk = value
    // Confirming the count records it as stripeCountBeforeOk, so that leaving a simple type for a
    // fixed one and coming back restores the confirmed count rather than an older one.
    if (value) {
      stripeCountBeforeOk = selectedStripeCount
    }
    if (autoUpdateControl) {
      updateStripeCountControls()
      updateStripesOkIndicator()
    }
  }
  private var stripesProportionOk = false
  fun getStripesProportionOk(): Boolean = this.stripesProportionOk
  fun setStripesProportionOk(value: Boolean) {
    stripesProportionOk = value
    // Only a confirmed EQUAL choice overwrites the remembered ratios, and only those for 2 and 3
    // stripes; the 5-stripe slot keeps its value. Switching to 2 or 3 stripes later then restores
    // EQUAL instead of an earlier ratio.
    if (value) {
      val selectedProportion = selectedStripesProportion
      if (selectedProportion == SplitRatio.EQUAL) {
        proportionForTwoStripes = selectedProportion
        proportionForThreeStripes = selectedProportion
      }
    }
    if (autoUpdateControl) {
      updateProportionControls()
      updateStripesOkIndicator()
    }
  }
  private var stripesBorderColorOk = false
  fun getStripesBorderColorOk(): Boolean = this.stripesBorderColorOk
  fun setStripesBorderColorOk(value: Boolean) {
    this.stripesBorderColorOk = value
    if (autoUpdateControl) {
      updateBorderColorControls()
      updateStripesOkIndicator()
    }
  }
  private var selectionChangeListener: SelectionChangeListener? = null
  fun getSelectionChangeListener(): SelectionChangeListener? = this.selectionChangeListener
  fun setSelectionChangeListener(listener: SelectionChangeListener?) {
    selectionChangeListener = listener
  }
  /**
   * While true, updateBorderColorControls leaves the wide-layout border color subselector
   * untouched and updates only the compact border views.
   */
  var isSyncingColorControl = false
  /**
   * Raised only around the programmatic seekBar.progress write in updateStripeCountControls, so
   * code reacting to seek bar changes can check it.
   */
  var isUpdatingStripeCount = false
  /**
   * While false, every selection setter below only stores its value and skips all control
   * refreshes; refreshUi can then redraw everything in one pass.
   */
  override var autoUpdateControl = true
    set(value) {
      field = value
    }
  override var baseFlag = FlagDesign()
    set(flag) {
      field = flag
      // A new FlagDesign is built from this selector's own stripe fields followed by the given
      // flag's front shape, back shape, symbols and texts. The preview therefore shows the whole
      // flag with the edited stripes; updateFlagPreview later rewrites only the stripe fields on
      // this object.
      binding.previewFlagView.flag = FlagDesign(
        selectedMainDesign,
        selectedStripesType,
        selectedStripeCount,
        selectedStripesProportion,
        selectedStripeColors,
        selectedStripesBorderColor,
        selectedBorderThickness,
        flag.frontShape,
        flag.frontShapeColor,
        flag.frontShapeBorderColor,
        flag.frontShapeBorderThickness,
        flag.backShape,
        flag.backShapeColor,
        flag.backShapeBorderColor,
        flag.backShapeBorderThickness,
        flag.symbols,
        flag.texts,
      )
    }
  private var selectedMainDesign = MainDesign.RECTANGULAR_10_7
  fun getSelectedMainDesign(): MainDesign = this.selectedMainDesign
  @SuppressLint("NotifyDataSetChanged")
  fun setSelectedMainDesign(value: MainDesign) {
    // The rest of this setter works on a fixed order: save the current type for the design being
    // left, restore a remembered type for the design being entered, then force NONE if the type is
    // not allowed. These nested setSelectedStripesType calls run while selectedMainDesign still
    // holds the old design, so their own refreshes use the old design; the refresh at the end runs
    // again with the new one.
    val hasStripesTypes = value.hasStripesTypes
    val allowedTypes = value.allowedStripeTypes
    // Leaving a design that has stripe types for one that has none remembers the current type in
    // typeBeforeSwallowtail.
    if (selectedMainDesign.hasStripesTypes && !hasStripesTypes) {
      typeBeforeSwallowtail = selectedStripesType
    }
    // Leaving SWALLOWTAIL or TILTED_SWALLOWTAIL for any other design remembers the current type in
    // typeBeforeTiltedSwallowtail.
    if (
      (selectedMainDesign == MainDesign.TILTED_SWALLOWTAIL ||
        selectedMainDesign == MainDesign.SWALLOWTAIL) &&
      (value != MainDesign.TILTED_SWALLOWTAIL && value != MainDesign.SWALLOWTAIL)
    ) {
      typeBeforeTiltedSwallowtail = selectedStripesType
    }
    // Returning from a design without stripe types to one with them restores the type saved in
    // typeBeforeSwallowtail.
    if (!selectedMainDesign.hasStripesTypes && hasStripesTypes) {
      setSelectedStripesType(typeBeforeSwallowtail)
    }
    // Entering a swallowtail design from a design that is neither of the two restores
    // typeBeforeTiltedSwallowtail, but only when the old design had no types or the current type
    // is not allowed on the new one; moving between the two swallowtail designs never triggers it.
    if (selectedMainDesign != MainDesign.TILTED_SWALLOWTAIL) {
      if (
        selectedMainDesign != MainDesign.SWALLOWTAIL &&
        (value == MainDesign.SWALLOWTAIL || value == MainDesign.TILTED_SWALLOWTAIL) &&
        (!selectedMainDesign.hasStripesTypes || !allowedTypes.contains(selectedStripesType))
      ) {
        setSelectedStripesType(typeBeforeTiltedSwallowtail)
      }
    }
    // Whatever was restored above, a type the new design does not allow falls back to
    // DivisionType.NONE.
    if (!allowedTypes.contains(selectedStripesType)) {
      setSelectedStripesType(DivisionType.NONE)
    }

    // Update the stripes type adapter.
    val typeAdapter = stripesTypeAdapter
    if (VisibilityUtils.isWideLayout(this)) {
      // The type list is the map set's types intersected with the new design's allowed types;
      // Kotlin's intersect keeps the order of the map-set list.
      typeAdapter?.items = DivisionType.cache.getListForMapSet(mapSet).filterIsInstance<DivisionType>()
        .intersect(allowedTypes.toSet())
        .toMutableList()
      typeAdapter?.notifyDataSetChanged()
    }
    // Adapters and previews are retargeted only on an actual design change; setting the same
    // design again only runs the refresh below.
    if (selectedMainDesign != value) {
      if (VisibilityUtils.isWideLayout(this)) {
        // Update the stripes type and its set of allowed types.
        typeAdapter?.mainDesign = value
        typeAdapter?.layout = buildLayoutParams(value)
        typeAdapter?.updateMainDesignAll()
        typeAdapter?.updateLayoutAll()
        // Update the proportion adapter.
        val secondaryAdapter = proportionAdapter
        // The proportion list never draws swallowtail shapes: for example, choosing
        // TILTED_SWALLOWTAIL gives the proportion adapter RECTANGULAR_10_7, while VENETO would be
        // passed unchanged.
        secondaryAdapter?.mainDesign = when (value) {
          MainDesign.TILTED_SWALLOWTAIL -> MainDesign.RECTANGULAR_10_7
          MainDesign.SWALLOWTAIL -> MainDesign.RECTANGULAR_10_7
          else -> value
        }
        secondaryAdapter?.updateMainDesignAll()
      }
      // Update the previews of the stripes type and the proportion.
      val flagView = binding.proportionFlagView
      val firstFlagView = binding.stripesTypeFlagView
      firstFlagView.flag.mainDesign = value
      firstFlagView.invalidate()
      // The proportion preview gets the same substitution so it matches the proportion list; both
      // of its flags are updated.
      val secondKind = when (value) {
        MainDesign.TILTED_SWALLOWTAIL -> MainDesign.RECTANGULAR_10_7
        MainDesign.SWALLOWTAIL -> MainDesign.RECTANGULAR_10_7
        else -> value
      }
      flagView.flag.mainDesign = secondKind
      flagView.flag2.mainDesign = secondKind
      flagView.invalidate()
    }
    // The field is assigned only after the cascade above, so the checks in this setter compare the
    // old design with the new value.
    this.selectedMainDesign = value
    if (autoUpdateControl) {
      updateFlagPreview()
      updateStripeVisibility()
      updateStripesTypeControls()
      updateMainDesignControls()
      updateBorderColorControls()
      updateBorderThicknessControls()
    }
  }
  private var selectedStripesType = DivisionType.NONE
  fun getSelectedStripesType(): DivisionType = this.selectedStripesType
  fun setSelectedStripesType(value: DivisionType) {
    // Like the design setter, the steps below save and restore the stripe count and clamp it
    // before the new type is stored, so the nested count setter still sees the old type.
    val isSimple = value.isSimple

    // This code stores and restores stripe count after changing stripes type.
    if (selectedStripesType.isSimple && !isSimple) {
      stripeCountBeforeOk = selectedStripeCount
    }
    // Coming back from a fixed type to a simple one restores that remembered count (3 before
    // anything is saved).
    if (!selectedStripesType.isSimple && isSimple) {
      setSelectedStripeCount(stripeCountBeforeOk)
    }
    // Simple types keep the count within 2 to 14: a count of 1 left by a fixed type becomes 2, and
    // a restored 15 would become 14.
    if (isSimple) {
      if (selectedStripeCount < 2) {
        setSelectedStripeCount(2)
      } else if (selectedStripeCount > 14) {
        setSelectedStripeCount(14)
      }
    }
    // A fixed type dictates its own count, so the count follows value.stripeCount.
    if (!isSimple) {
      setSelectedStripeCount(value.stripeCount)
    }
    this.selectedStripesType = value
    if (autoUpdateControl) {
      updateFlagPreview()
      updateStripeVisibility()
      updateStripesTypeControls()
      updateBorderColorControls()
      updateBorderThicknessControls()
      updateStripesOkIndicator()
      updateStripeColorsExpanded()
    }
  }
  /**
   * Starts at 1, which getActualStripeCount uses only while the type is simple; refreshUi and the
   * type cascade move it into range.
   */
  private var selectedStripeCount = 1
  fun getSelectedStripeCount(): Int = this.selectedStripeCount
  @SuppressLint("NotifyDataSetChanged")
  fun setSelectedStripeCount(value: Int) {
    // This block stores and restores the proportion used with 2, 3 and 5 stripes.
    val previousCount = selectedStripeCount
    if (previousCount == 2 && value != 2) {
      proportionForTwoStripes = selectedStripesProportion
    } else if (previousCount == 3 && value != 3) {
      proportionForThreeStripes = selectedStripesProportion
    } else if (previousCount == 5 && value != 5) {
      proportionForFiveStripes = selectedStripesProportion
    }
    if (value == 2 && previousCount != 2) {
      setSelectedStripesProportion(proportionForTwoStripes)
    } else if (value == 3 && previousCount != 3) {
      setSelectedStripesProportion(proportionForThreeStripes)
    } else if (value == 5 && previousCount != 5) {
      setSelectedStripesProportion(proportionForFiveStripes)
    }
    // Any other new count uses EQUAL, because the wide-layout proportion list below offers only
    // EQUAL and ratios whose part count equals the count. selectedStripeCount still equals
    // previousCount here, so setting the same count again changes nothing.
    if (selectedStripeCount != value && (!intArrayOf(2, 3, 5).contains(value))
    ) {
      setSelectedStripesProportion(SplitRatio.EQUAL)
    }
    if (VisibilityUtils.isWideLayout(this)) {
      // The list is rebuilt from the SplitRatio entries of FlagValueResolver(27) for the map set,
      // keeping EQUAL and ratios with exactly value parts; with 4 stripes and no 4-part ratio only
      // EQUAL is left.
      proportionAdapter?.items = FlagValueResolver(27).getListForMapSet(mapSet).filterIsInstance<SplitRatio>()
        .filter {
          it == SplitRatio.EQUAL || it.getPartCount() == value
        }
        .toMutableList()
      proportionAdapter?.notifyDataSetChanged()
    }

    this.selectedStripeCount = value
    // While the count is confirmed, stripeCountBeforeOk follows every change, so a later type
    // switch restores the latest confirmed count.
    if (stripeCountOk) {
      stripeCountBeforeOk = value
    }
    VisibilityUtils.resize(selectedStripeColors, PaletteColor.WHITE, value)
    if (autoUpdateControl) {
      updateFlagPreview()
      updateStripeVisibility()
      updateStripeCountControls()
      updateProportionControls()
      updateBorderColorControls()
      updateStripesOkIndicator()
      updateStripeColorsExpanded()
    }
  }
  private var selectedStripesProportion = SplitRatio.EQUAL
  fun getSelectedStripesProportion(): SplitRatio = this.selectedStripesProportion
  /**
   * Nothing here adjusts other fields beyond the confirmed-EQUAL rule; the remembered ratios per
   * count are written by setSelectedStripeCount, not here.
   */
  fun setSelectedStripesProportion(value: SplitRatio) {
    this.selectedStripesProportion = value
    // Same rule as in setStripesProportionOk: a confirmed EQUAL resets the remembered ratios for 2
    // and 3 stripes.
    if (stripesProportionOk) {
      if (value == SplitRatio.EQUAL) {
        proportionForTwoStripes = SplitRatio.EQUAL
        proportionForThreeStripes = SplitRatio.EQUAL
      }
    }
    if (autoUpdateControl) {
      updateFlagPreview()
      updateProportionControls()
    }
  }
  /**
   * Entry i is the color of stripe i. setStripeColor treats indices past the end as WHITE, and
   * updateFlagPreview hands this list to the preview flag.
   */
  var selectedStripeColors: MutableList<PaletteColor> = ArrayList()
    set(value) {
      field = value
      if (autoUpdateControl) {
        updateFlagPreview()
        updateAllStripeColors()
      }
    }
  /**
   * NONE means no border: updateBorderThicknessControls then hides the thickness controls and
   * updateBorderColorControls labels the color view.
   */
  private var selectedStripesBorderColor = PaletteColor.NONE
  fun getSelectedStripesBorderColor(): PaletteColor = this.selectedStripesBorderColor
  fun setSelectedStripesBorderColor(value: PaletteColor) {
    this.selectedStripesBorderColor = value
    if (autoUpdateControl) {
      updateFlagPreview()
      updateBorderColorControls()
      updateBorderThicknessControls()
    }
  }
  /**
   * Only used when there is a border color and the design is not VENETO; otherwise the thickness
   * controls show a hint instead.
   */
  private var selectedBorderThickness = LineThickness.VERY_THICK
  fun getSelectedBorderThickness(): LineThickness = this.selectedBorderThickness
  fun setSelectedBorderThickness(value: LineThickness) {
    this.selectedBorderThickness = value
    if (autoUpdateControl) {
      updateFlagPreview()
      updateBorderThicknessControls()
    }
  }
  /**
   * Every expanded flag starts true and its setter stores the value in both layouts, but changes
   * views only in the wide layout through applyVisibilityAndLayout, which gets the section, both
   * icons, the header, the content, the panel and the section that follows.
   */
  private var mainDesignExpanded = true
  fun getMainDesignExpanded(): Boolean = this.mainDesignExpanded
  fun setMainDesignExpanded(value: Boolean) {
    this.mainDesignExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      applyVisibilityAndLayout(
        value,
        binding.mainDesignSection,
        binding.mainDesignExpandIcon,
        binding.mainDesignCollapseIcon,
        binding.mainDesignHeader,
        binding.mainDesignContent,
        binding.mainDesignPanel,
        binding.stripesTypeSection,
      )
    }
  }
  private var stripesTypeExpanded = true
  fun getStripesTypeExpanded(): Boolean = this.stripesTypeExpanded
  fun setStripesTypeExpanded(value: Boolean) {
    this.stripesTypeExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      applyVisibilityAndLayout(
        value,
        binding.stripesTypeSection,
        binding.stripesTypeExpandIcon,
        binding.stripesTypeCollapseIcon,
        binding.stripesTypeHeader,
        binding.stripesTypeContent,
        binding.stripesTypePanel,
        binding.stripeCountSection,
      )
      // The summary texts take these expanded flags as their page argument, so they are rebuilt
      // after every toggle of this section.
      updateStripeSetDescription()
    }
  }
  private var stripeCountExpanded = true
  fun getStripeCountExpanded(): Boolean = this.stripeCountExpanded
  fun setStripeCountExpanded(value: Boolean) {
    this.stripeCountExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      // The count step passes only its two icons and null for every other view, then refreshes the
      // seek bar controls itself.
      applyVisibilityAndLayout(
        value,
        null,
        binding.stripeCountExpandIcon,
        binding.stripeCountCollapseIcon,
        null,
        null,
        null,
        null,
      )
      updateStripeCountControls()
      updateStripeSetDescription()
    }
  }
  private var stripesProportionExpanded = true
  fun getStripesProportionExpanded(): Boolean = this.stripesProportionExpanded
  fun setStripesProportionExpanded(value: Boolean) {
    this.stripesProportionExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      applyVisibilityAndLayout(
        value,
        null,
        binding.proportionExpandIcon,
        binding.proportionCollapseIcon,
        binding.proportionHeader,
        binding.proportionContent,
        binding.proportionPanel,
        binding.stripeSection1,
      )
      // Rebuilt here too because gameListBinding1 uses stripesProportionExpanded as its page flag.
      updateStripeSetDescription()
    }
  }
  private var borderColorExpanded = true
  fun getBorderColorExpanded(): Boolean = this.borderColorExpanded
  fun setBorderColorExpanded(value: Boolean) {
    this.borderColorExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      applyVisibilityAndLayout(
        value,
        binding.borderColorSection,
        binding.borderColorExpandIcon,
        binding.borderColorCollapseIcon,
        binding.borderColorHeader,
        binding.colorSubselector1,
        binding.borderColorPanel,
        binding.borderThicknessSection,
      )
    }
  }
  private var borderThicknessExpanded = true
  fun getBorderThicknessExpanded(): Boolean = this.borderThicknessExpanded
  fun setBorderThicknessExpanded(value: Boolean) {
    this.borderThicknessExpanded = value
    if (VisibilityUtils.isWideLayout(this)) {
      applyVisibilityAndLayout(
        value,
        binding.borderThicknessSection,
        binding.borderThicknessExpandIcon,
        binding.borderThicknessCollapseIcon,
        binding.borderThicknessHeader,
        binding.borderThicknessContent,
        binding.borderThicknessPanel,
        null,
      )
    }
  }
  /**
   * Indices of stripes whose color is confirmed; areFullStripesOk requires every index below the
   * actual stripe count, for example 0, 1 and 2 for three stripes.
   */
  private var stripeColorsOk: List<Int> = ArrayList()
  fun getStripeColorsOk(): List<Int> = this.stripeColorsOk
  fun setStripeColorsOk(value: List<Int>) {
    this.stripeColorsOk = value
    if (autoUpdateControl) {
      updateAllStripeColors()
      updateStripesOkIndicator()
    }
  }
  /**
   * Each wrong set marks picks as wrong in the matching views; the update methods copy a set into
   * its adapter only when the sizes differ or the adapter's set lacks an element.
   */
  private var wrongMainDesigns: Set<MainDesign> = LinkedHashSet()
  fun getWrongMainDesigns(): Set<MainDesign> = this.wrongMainDesigns
  fun setWrongMainDesigns(value: Set<MainDesign>) {
    this.wrongMainDesigns = value
    if (autoUpdateControl) {
      updateMainDesignControls()
    }
  }
  private var wrongStripesTypes: Set<DivisionType> = LinkedHashSet()
  fun getWrongStripesTypes(): Set<DivisionType> = this.wrongStripesTypes
  fun setWrongStripesTypes(value: Set<DivisionType>) {
    this.wrongStripesTypes = value
    if (autoUpdateControl) {
      updateStripesTypeControls()
    }
  }
  private var wrongStripeCounts: Set<Int> = LinkedHashSet()
  fun getWrongStripeCounts(): Set<Int> = this.wrongStripeCounts
  fun setWrongStripeCounts(value: Set<Int>) {
    this.wrongStripeCounts = value
    if (autoUpdateControl) {
      updateStripeCountControls()
    }
  }
  private var wrongStripesProportions: Set<SplitRatio> = LinkedHashSet()
  fun getWrongStripesProportions(): Set<SplitRatio> = this.wrongStripesProportions
  fun setWrongStripesProportions(value: Set<SplitRatio>) {
    this.wrongStripesProportions = value
    if (autoUpdateControl) {
      updateProportionControls()
    }
  }
  /**
   * Each pair holds a stripe index and a color. setStripeColor keeps only the pairs for its index
   * when filling a subselector, and checks the exact pair for the color view.
   */
  private var wrongStripeColors: Set<Pair<Int, PaletteColor>> = LinkedHashSet()
  fun getWrongStripeColors(): Set<Pair<Int, PaletteColor>> = this.wrongStripeColors
  fun setWrongStripeColors(value: Set<Pair<Int, PaletteColor>>) {
    this.wrongStripeColors = value
    if (autoUpdateControl) {
      updateAllStripeColors()
    }
  }
  private var wrongStripesBorderColors: Set<PaletteColor> = LinkedHashSet()
  fun getWrongStripesBorderColors(): Set<PaletteColor> = this.wrongStripesBorderColors
  fun setWrongStripesBorderColors(value: Set<PaletteColor>) {
    this.wrongStripesBorderColors = value
    if (autoUpdateControl) {
      updateBorderColorControls()
    }
  }
  override var gameType = GameType.TERRITORY_GAME
    set(type) {
      field = type
      val helpPanel = binding.helpPanel
      // The invented-flag game gets its own help texts, help topic and no sample flag group; every
      // other game type shows stripe sample flags.
      if (gameType == GameType.INVENTED_FLAG_GAME) {
        helpPanel.setText1(resources.getString(2131952634))
        helpPanel.setText2(resources.getString(2131952635))
        helpPanel.setSampleFlags(PartGroup.NONE)
        setupHelpPanel(helpPanel, HelpTopic.STRIPES_SELECTOR_FOR_INVENTED_FLAGS, binding.helpButton)
      } else {
        helpPanel.setText1(resources.getString(2131952632))
        helpPanel.setText2(resources.getString(2131952633))
        helpPanel.setSampleFlags(PartGroup.STRIPES)
        setupHelpPanel(helpPanel, HelpTopic.STRIPES_SELECTOR, binding.helpButton)
      }
      if (VisibilityUtils.isWideLayout(this)) {
        // In the invented-flag game the stripe and border subselectors offer PREDEFINED and CUSTOM
        // patterns; other games offer only PREDEFINED.
        colorSubselectors.forEach {
          it.availableColorKinds =
            if (gameType == GameType.INVENTED_FLAG_GAME) arrayListOf(
              PatternSource.PREDEFINED, PatternSource.CUSTOM,
            ) else arrayListOf(PatternSource.PREDEFINED)
        }
        binding.colorSubselector1?.availableColorKinds =
          if (gameType == GameType.INVENTED_FLAG_GAME) arrayListOf(
            PatternSource.PREDEFINED, PatternSource.CUSTOM,
          ) else arrayListOf(PatternSource.PREDEFINED)
      }
      // Both preview options are on for every game type except INVENTED_FLAG_GAME.
      binding.previewFlagView.separateSameColoredStripes = (type != GameType.INVENTED_FLAG_GAME)
      binding.previewFlagView.autoReorderSymbols = (type != GameType.INVENTED_FLAG_GAME)
    }
  /**
   * One entry for each of the 14 stripe slots; updateStripeColorsExpanded reapplies these states
   * to the visible stripes.
   */
  private val areColorsExpanded: MutableList<Boolean> = MutableList(14) { true }
  fun getAreColorsExpanded(): List<Boolean> = this.areColorsExpanded
  /**
   * Count restored when the type switches from a fixed type back to a simple one; it is 3 until a
   * simple type is left or the count is confirmed.
   */
  private var stripeCountBeforeOk = 3
  /**
   * Remembered ratios used by setSelectedStripeCount when the count changes to 2, 3 or 5.
   */
  var proportionForTwoStripes = SplitRatio.EQUAL
  var proportionForThreeStripes = SplitRatio.EQUAL
  var proportionForFiveStripes = SplitRatio.EQUAL
  /**
   * Types remembered by setSelectedMainDesign across changes to designs without stripe types and
   * to the swallowtail designs.
   */
  var typeBeforeSwallowtail = DivisionType.NONE
  var typeBeforeTiltedSwallowtail = DivisionType.NONE
  /**
   * While entry i is true, setStripeColor does not push the selection into subselector i; all 14
   * start false.
   */
  val colorSubselectorReady: MutableList<Boolean> = MutableList(14) { false }
  val binding = FlagPanelBinding.inflate(LayoutInflater.from(context), this)
  /**
   * The 14-element lists below are all indexed by stripe position, 0 for the first stripe.
   */
  val colorSubselectors: ArrayList<ColorSubselector>
  // The section of each stripe.
  private val stripeLayouts: List<GridLayout>
  // The clickable headers of the stripe sections.
  private val stripeLinearLayouts: ArrayList<LinearLayout>
  private val stripeLabels: List<TextView>
  private val stripeButtons: List<AppCompatImageButton>
  private val stripeImageViews: List<AppCompatImageView>
  val stripeColorViews: List<ColorView>
  /**
   * All four adapters are null in the compact layout, which is why every use goes through a safe
   * call.
   */
  private val mainDesignAdapter: ThicknessAdapter?
  private val stripesTypeAdapter: PlainSelectionList?
  private val proportionAdapter: EqualStripeSelectionList?
  private val borderThicknessAdapter: ThicknessAdapter?

  init {
    colorSubselectors = arrayListOf(
      binding.stripeColorSubselector1,
      binding.stripeColorSubselector2,
      binding.stripeColorSubselector3,
      binding.stripeColorSubselector4,
      binding.stripeColorSubselector5,
      binding.stripeColorSubselector6,
      binding.stripeColorSubselector7,
      binding.stripeColorSubselector8,
      binding.stripeColorSubselector9,
      binding.stripeColorSubselector10,
      binding.stripeColorSubselector11,
      binding.stripeColorSubselector12,
      binding.stripeColorSubselector13,
      binding.stripeColorSubselector14,
    )
    // In the wide layout the stripe slots are whole sections; in the compact layout they are the
    // panels. updateStripeVisibility hides the slots past the actual stripe count in either case.
    stripeLayouts = if (VisibilityUtils.isWideLayout(this)) {
      arrayListOf(
        binding.stripeSection1,
        binding.stripeSection2,
        binding.stripeSection3,
        binding.stripeSection4,
        binding.stripeSection5,
        binding.stripeSection6,
        binding.stripeSection7,
        binding.stripeSection8,
        binding.stripeSection9,
        binding.stripeSection10,
        binding.stripeSection11,
        binding.stripeSection12,
        binding.stripeSection13,
        binding.stripeSection14,
      )
    } else {
      listOf(
        binding.stripePanel1,
        binding.stripePanel2,
        binding.stripePanel3,
        binding.stripePanel4,
        binding.stripePanel5,
        binding.stripePanel6,
        binding.stripePanel7,
        binding.stripePanel8,
        binding.stripePanel9,
        binding.stripePanel10,
        binding.stripePanel11,
        binding.stripePanel12,
        binding.stripePanel13,
        binding.stripePanel14,
      )
    }
    stripeLinearLayouts = arrayListOf(
      binding.stripeHeader1,
      binding.stripeHeader2,
      binding.stripeHeader3,
      binding.stripeHeader4,
      binding.stripeHeader5,
      binding.stripeHeader6,
      binding.stripeHeader7,
      binding.stripeHeader8,
      binding.stripeHeader9,
      binding.stripeHeader10,
      binding.stripeHeader11,
      binding.stripeHeader12,
      binding.stripeHeader13,
      binding.stripeHeader14,
    )
    stripeLabels = listOf(
      binding.stripeTitle1,
      binding.stripeTitle2,
      binding.stripeTitle3,
      binding.stripeTitle4,
      binding.stripeTitle5,
      binding.stripeTitle6,
      binding.stripeTitle7,
      binding.stripeTitle8,
      binding.stripeTitle9,
      binding.stripeTitle10,
      binding.stripeTitle11,
      binding.stripeTitle12,
      binding.stripeTitle13,
      binding.stripeTitle14,
    )
    stripeButtons = listOf(
      binding.stripeColorButton1,
      binding.stripeColorButton2,
      binding.stripeColorButton3,
      binding.stripeColorButton4,
      binding.stripeColorButton5,
      binding.stripeColorButton6,
      binding.stripeColorButton7,
      binding.stripeColorButton8,
      binding.stripeColorButton9,
      binding.stripeColorButton10,
      binding.stripeColorButton11,
      binding.stripeColorButton12,
      binding.stripeColorButton13,
      binding.stripeColorButton14,
    )
    stripeImageViews = listOf(
      binding.stripeColorOkImage1,
      binding.stripeColorOkImage2,
      binding.stripeColorOkImage3,
      binding.stripeColorOkImage4,
      binding.stripeColorOkImage5,
      binding.stripeColorOkImage6,
      binding.stripeColorOkImage7,
      binding.stripeColorOkImage8,
      binding.stripeColorOkImage9,
      binding.stripeColorOkImage10,
      binding.stripeColorOkImage11,
      binding.stripeColorOkImage12,
      binding.stripeColorOkImage13,
      binding.stripeColorOkImage14,
    )
    stripeColorViews = listOf(
      binding.stripeColorView1,
      binding.stripeColorView2,
      binding.stripeColorView3,
      binding.stripeColorView4,
      binding.stripeColorView5,
      binding.stripeColorView6,
      binding.stripeColorView7,
      binding.stripeColorView8,
      binding.stripeColorView9,
      binding.stripeColorView10,
      binding.stripeColorView11,
      binding.stripeColorView12,
      binding.stripeColorView13,
      binding.stripeColorView14,
    )
    // The preview highlights the stripe group, as do the design, type and proportion previews set
    // up below.
    binding.previewFlagView.highlightedItemGroup = PartGroup.STRIPES
    setToggleViews(binding.contentLayout, binding.startEdgeView, binding.endEdgeView)

    // Setup adapters and part groups.
    if (VisibilityUtils.isWideLayout(this)) {
      // Each adapter starts with one placeholder item and RECTANGULAR_10_7; onMapSetChanged and
      // the setters replace the items with the real lists. Each also gets a
      // SelectorFunctionAdapter with its own number.
      val adapter = ThicknessAdapter(
        arrayListOf(MainDesign.RECTANGULAR_10_7),
        MainDesign.RECTANGULAR_10_7,
        buildLayoutParams(MainDesign.RECTANGULAR_10_7),
        SelectorFunctionAdapter(this, 2),
      )
      mainDesignAdapter = adapter
      binding.mainDesignList?.isNestedScrollingEnabled = false
      // A change duration of 0 makes the RecyclerView item change animations instant when
      // selection or wrong states are rebound.
      binding.mainDesignList?.itemAnimator?.changeDuration = 0L
      binding.mainDesignList?.layoutManager = FlexboxLayoutManager(context)
      binding.mainDesignList?.adapter = adapter
    } else {
      mainDesignAdapter = null
    }
    binding.mainDesignFlagView.flag.normalize()
    binding.mainDesignFlagView.highlightedItemGroup = PartGroup.STRIPES
    if (VisibilityUtils.isWideLayout(this)) {
      val adapter = PlainSelectionList(
        arrayListOf(DivisionType.NONE),
        MainDesign.RECTANGULAR_10_7,
        buildLayoutParams(MainDesign.RECTANGULAR_10_7),
        SelectorFunctionAdapter(this, 3),
      )
      stripesTypeAdapter = adapter
      binding.stripesTypeList?.isNestedScrollingEnabled = false
      binding.stripesTypeList?.itemAnimator?.changeDuration = 0L
      binding.stripesTypeList?.layoutManager = FlexboxLayoutManager(context)
      binding.stripesTypeList?.adapter = adapter
    } else {
      stripesTypeAdapter = null
    }
    // The type preview starts with 5 stripes; updateStripesTypeControls later sets 1, 4 or 5
    // depending on type and design.
    binding.stripesTypeFlagView.flag.stripeCount = 5
    binding.stripesTypeFlagView.flag.normalize()
    binding.stripesTypeFlagView.highlightedItemGroup = PartGroup.STRIPES
    if (VisibilityUtils.isWideLayout(this)) {
      val adapter = EqualStripeSelectionList(
        arrayListOf(SplitRatio.UNDEFINED),
        LinkedHashSet(),
        MainDesign.RECTANGULAR_10_7,
        buildLayoutParams(MainDesign.RECTANGULAR_10_7),
        SelectorFunctionAdapter(this, 4),
      )
      proportionAdapter = adapter
      binding.proportionList?.isNestedScrollingEnabled = false
      binding.proportionList?.itemAnimator?.changeDuration = 0L
      binding.proportionList?.layoutManager = FlexboxLayoutManager(context)
      binding.proportionList?.adapter = adapter
    } else {
      proportionAdapter = null
    }
    binding.proportionFlagView.flag.normalize()
    binding.proportionFlagView.flag2.normalize()
    binding.proportionFlagView.highlightedItemGroup = PartGroup.STRIPES
    if (VisibilityUtils.isWideLayout(this)) {
      val dimensionPixelSize = context.resources.getDimensionPixelSize(2131166180)
      val dimensionPixelSize1 = context.resources.getDimensionPixelSize(2131166178)
      val dimensionPixelOffset = context.resources.getDimensionPixelOffset(2131166179)
      val dimensionPixelOffset1 = context.resources.getDimensionPixelOffset(2131166179)
      // The thickness list offers six LineThickness values with VERY_THICK selected, matching the
      // default of selectedBorderThickness; its spacing comes from dimension resources.
      val adapter = ThicknessAdapter(
        arrayListOf(
          LineThickness.MINIMUM,
          LineThickness.VERY_THIN,
          LineThickness.THIN,
          LineThickness.MEDIUM,
          LineThickness.THICK,
          LineThickness.VERY_THICK,
        ),
        LineThickness.VERY_THICK,
        ItemSpacing(
          dimensionPixelSize,
          dimensionPixelSize1,
          marginEnd = dimensionPixelOffset1,
          bottomMargin = dimensionPixelOffset,
        ),
        SelectorFunctionAdapter(this, 5),
      )
      borderThicknessAdapter = adapter
      binding.borderThicknessList?.isNestedScrollingEnabled = false
      binding.borderThicknessList?.itemAnimator?.changeDuration = 0L
      binding.borderThicknessList?.layoutManager = FlexboxLayoutManager(context)
      binding.borderThicknessList?.adapter = adapter
    } else {
      borderThicknessAdapter = null
    }
    if (VisibilityUtils.isWideLayout(this)) {
      // The stripe subselectors point back to this selector and have automatic updates off, so
      // they refresh only when setStripeColor calls updateAll on them.
      colorSubselectors.forEach {
        it.parentSelector = this
        it.autoUpdateControl = false
      }
    }
    // The seek bar progress is the stripe count minus 2, so 12 allows up to 14 stripes until
    // onMapSetChanged sets the map set's limit.
    binding.seekBar.max = 12
    if (VisibilityUtils.isWideLayout(this)) {
      val transition = LayoutTransition()
      transition.enableTransitionType(LayoutTransition.CHANGING)
      // Only the CHANGING transition is enabled, so the content layout animates size changes when
      // sections expand or collapse.
      binding.contentLayout.layoutTransition = transition
    }
    // A property initializer does not run the custom setter, so this self-assignment runs it once
    // to set the help panel, subselector color kinds and preview options for the default game
    // type.
    gameType = gameType

    // Setup listeners.
    binding.titleLayout.setOnClickListener(StripesSelectorClickListener(this, 0))
    if (VisibilityUtils.isWideLayout(this)) {
      // Subselector i reports color changes with its index i, so a change maps back to stripe i.
      colorSubselectors.forEachIndexed { i, subselector ->
        subselector.colorChangeListener = GroupUpdateAction(this, i, 0)
      }
      binding.colorSubselector1?.colorChangeListener = SelectorCallback(9, this)
      binding.mainDesignHeader?.setOnClickListener(StripesSelectorClickListener(this, 10))
      binding.stripesTypeHeader?.setOnClickListener(StripesSelectorClickListener(this, 11))
      binding.stripeCountHeader?.setOnClickListener(StripesSelectorClickListener(this, 1))
      binding.proportionHeader?.setOnClickListener(StripesSelectorClickListener(this, 2))
      stripeLinearLayouts.forEachIndexed { i, layout ->
        layout.setOnClickListener(StripesSelectorRowClickListener(this, i, 0))
      }
      binding.borderColorHeader?.setOnClickListener(StripesSelectorClickListener(this, 3))
      binding.borderThicknessHeader?.setOnClickListener(StripesSelectorClickListener(this, 4))
    }
    binding.mainDesignButton.setOnClickListener(StripesSelectorClickListener(this, 5))
    binding.stripesTypeButton.setOnClickListener(StripesSelectorClickListener(this, 6))
    binding.proportionButton.setOnClickListener(StripesSelectorClickListener(this, 7))
    binding.borderThicknessButton.setOnClickListener(StripesSelectorClickListener(this, 8))
    binding.seekBar.setOnSeekBarChangeListener(StripeSeekListener(this, 1))
    stripeButtons.forEachIndexed { i, button ->
      button.setOnClickListener(StripesSelectorRowClickListener(this, i, 1))
    }
    binding.borderColorButton.setOnClickListener(StripesSelectorClickListener(this, 9))

    // Apply style.
    ContextStyling.withStyledAttributes(
      context,
      attrs,
      R.styleable.StripesSelector,
      StripesSelectorInitFunction(this, 1),
    )
    // Called last, once every list, adapter and listener exists.
    updateAll()
  }

  /**
   * Runs every refresh step regardless of autoUpdateControl. updateStripeColorsExpanded comes last
   * because it depends on the stripe count and type applied by the earlier steps.
   */
  override fun refreshUi() {
    updateFlagPreview()
    updateStripeVisibility()
    updateMainDesignControls()
    updateStripesTypeControls()
    updateStripeCountControls()
    updateProportionControls()
    updateAllStripeColors()
    updateBorderColorControls()
    updateBorderThicknessControls()
    updateStripesOkIndicator()
    updateStripeColorsExpanded()
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onMapSetChanged() {
    if (VisibilityUtils.isWideLayout(this)) {
      // Update adapters.
      mainDesignAdapter?.items = MainDesign.designsFor(mapSet).toMutableList()
      mainDesignAdapter?.notifyDataSetChanged()
      stripesTypeAdapter?.items = DivisionType.cache.getListForMapSet(mapSet).filterIsInstance<DivisionType>().toMutableList()
      stripesTypeAdapter?.notifyDataSetChanged()
      proportionAdapter?.items = FlagValueResolver(27).getListForMapSet(mapSet).filterIsInstance<SplitRatio>()
        .filter {
          it == SplitRatio.EQUAL || it.getPartCount() == selectedStripeCount
        }
        .toMutableList()
      proportionAdapter?.notifyDataSetChanged()

      // Update subselectors.
      colorSubselectors.forEach { it.mapSet = mapSet }
      binding.colorSubselector1?.setMapSet(mapSet)
    }
    // The border thickness step is shown only for MapSet.UNDEFINED. In the compact layout the
    // border color panel gets a start margin for that case and 0 otherwise.
    if (VisibilityUtils.isWideLayout(this)) {
      binding.borderThicknessSection?.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
    } else {
      binding.borderThicknessPanel.visibility = VisibilityUtils.toVisibility(mapSet == MapSet.UNDEFINED)
      val borderColorPanel = binding.borderColorPanel
      // The cast assumes the border color panel sits inside a FlexboxLayout in the compact layout.
      val layoutParams = borderColorPanel.layoutParams as FlexboxLayout.LayoutParams
      ViewHelpers.setMarginStart(
        layoutParams,
        if (mapSet == MapSet.UNDEFINED) resources.getDimensionPixelSize(2131165427) else 0,
      )
      borderColorPanel.layoutParams = layoutParams
    }

    // Update seek bar with the highest stripe count of the map set.
    binding.seekBar.max = when (mapSet.ordinal) {
      0, 1 -> 14
      2, 7 -> 5
      3, 6 -> 8
      4 -> 9
      5 -> 13
      else -> throw IllegalArgumentException("Invalid map set $mapSet.")
    } - 2
    // The summary texts depend on the map set's designs, types and ratios, so they are rebuilt
    // here.
    updateStripeSetDescription()
  }

  /**
   * True only when every step that applies to the current selection is confirmed; steps that do
   * not apply are skipped.
   */
  val areFullStripesOk: Boolean
    get() {
      if (!mainDesignOk) return false
      // The type needs no confirmation when the design allows exactly one stripes type.
      if (!stripesTypeOk && selectedMainDesign.allowedStripeTypes.size != 1) return false
      // The count matters only for simple types, since fixed types dictate their count.
      if (!stripeCountOk && selectedStripesType.isSimple) return false
      // The proportion matters only for simple types with 2, 3 or 5 stripes, the counts that have
      // their own ratios.
      if (!stripesProportionOk &&
        selectedStripesType.isSimple &&
        intArrayOf(2, 3, 5).contains(selectedStripeCount)
      ) return false
      // For an actual count of 3 the indices are 0, 1 and 2, and each must be in stripeColorsOk.
      val validIndices = List(getActualStripeCount()) { it }
      if (!validIndices.all { stripeColorsOk.contains(it) }) return false
      // The border color must be confirmed for simple types, for fixed types with more than one
      // stripe, and on VENETO.
      if (!stripesBorderColorOk &&
        (selectedStripesType.isSimple ||
          selectedStripesType.stripeCount != 1 ||
          selectedMainDesign == MainDesign.VENETO)
      ) return false

      return true
    }

  /**
   * Simple types use the chosen count; fixed types use their own count, whatever
   * selectedStripeCount holds.
   */
  private fun getActualStripeCount() =
    if (selectedStripesType.isSimple) selectedStripeCount else selectedStripesType.stripeCount

  /**
   * The state is stored in both layouts, but views change only in the wide layout; an index
   * outside 0 to 13 throws on the first line.
   */
  fun setStripeColorExpanded(i: Int, isExpanded: Boolean) {
    this.areColorsExpanded[i] = isExpanded
    if (VisibilityUtils.isWideLayout(this)) {
      val stripeLayout = stripeLayouts.getOrNull(i)
      val expandIcon = when (i) {
        0 -> binding.stripeExpandIcon1
        1 -> binding.stripeExpandIcon2
        2 -> binding.stripeExpandIcon3
        3 -> binding.stripeExpandIcon4
        4 -> binding.stripeExpandIcon5
        5 -> binding.stripeExpandIcon6
        6 -> binding.stripeExpandIcon7
        7 -> binding.stripeExpandIcon8
        8 -> binding.stripeExpandIcon9
        9 -> binding.stripeExpandIcon10
        10 -> binding.stripeExpandIcon11
        11 -> binding.stripeExpandIcon12
        12 -> binding.stripeExpandIcon13
        13 -> binding.stripeExpandIcon14
        else -> null
      }
      val collapseIcon = when (i) {
        0 -> binding.stripeCollapseIcon1
        1 -> binding.stripeCollapseIcon2
        2 -> binding.stripeCollapseIcon3
        3 -> binding.stripeCollapseIcon4
        4 -> binding.stripeCollapseIcon5
        5 -> binding.stripeCollapseIcon6
        6 -> binding.stripeCollapseIcon7
        7 -> binding.stripeCollapseIcon8
        8 -> binding.stripeCollapseIcon9
        9 -> binding.stripeCollapseIcon10
        10 -> binding.stripeCollapseIcon11
        11 -> binding.stripeCollapseIcon12
        12 -> binding.stripeCollapseIcon13
        13 -> binding.stripeCollapseIcon14
        else -> null
      }
      val header = when (i) {
        0 -> binding.stripeHeader1
        1 -> binding.stripeHeader2
        2 -> binding.stripeHeader3
        3 -> binding.stripeHeader4
        4 -> binding.stripeHeader5
        5 -> binding.stripeHeader6
        6 -> binding.stripeHeader7
        7 -> binding.stripeHeader8
        8 -> binding.stripeHeader9
        9 -> binding.stripeHeader10
        10 -> binding.stripeHeader11
        11 -> binding.stripeHeader12
        12 -> binding.stripeHeader13
        13 -> binding.stripeHeader14
        else -> null
      }
      val subselector = colorSubselectors.getOrNull(i)
      val panel = when (i) {
        0 -> binding.stripePanel1
        1 -> binding.stripePanel2
        2 -> binding.stripePanel3
        3 -> binding.stripePanel4
        4 -> binding.stripePanel5
        5 -> binding.stripePanel6
        6 -> binding.stripePanel7
        7 -> binding.stripePanel8
        8 -> binding.stripePanel9
        9 -> binding.stripePanel10
        10 -> binding.stripePanel11
        11 -> binding.stripePanel12
        12 -> binding.stripePanel13
        13 -> binding.stripePanel14
        else -> null
      }
      // The section that follows this stripe.
      val nextSection = when {
        i in 0..12 -> {
          if (i < getActualStripeCount() - 1) {
            stripeLayouts.getOrNull(i + 1)
          } else binding.borderColorSection
        }
        i == 13 -> binding.borderColorSection
        else -> null
      }
      applyVisibilityAndLayout(
        isExpanded,
        stripeLayout,
        expandIcon,
        collapseIcon,
        header,
        subselector,
        panel,
        nextSection,
      )
    }
  }

  /**
   * Builds the summaries shown in place of steps that do not apply: the designs allowing several
   * stripe types, the simple types, and a text for the counts that have ratios.
   */
  fun updateStripeSetDescription() {
    // Main designs that allow more than one stripes type.
    val multipleFlags = MainDesign.designsFor(mapSet)
      .filterTo(ArrayList()) { it.allowedStripeTypes.size > 1 }

    updateMainDesignPreview(
      multipleFlags,
      binding.gameListBinding3,
      stripesTypeExpanded,
    )
    updateMainDesignPreview(
      multipleFlags,
      binding.gameListBinding2,
      stripeCountExpanded,
    )
    updateMainDesignPreview(
      multipleFlags,
      binding.gameListBinding1,
      stripesProportionExpanded,
    )
    // Simple types of the current map set in their natural order; updateStripeTypePreview shows at
    // most the first two.
    val simpleTypes = DivisionType.cache.getListForMapSet(mapSet).filterIsInstance<DivisionType>()
      .filter { it.isSimple }
      .sorted()
    updateStripeTypePreview(
      simpleTypes,
      binding.alphaBinding1,
      stripesTypeExpanded,
    )
    updateStripeTypePreview(
      simpleTypes,
      binding.alphaBinding2,
      stripesTypeExpanded,
    )
    // Distinct part counts of the map set's ratios, with -1 removed; a map set with ratios for 2
    // and 5 parts gives [2, 5] in list order.
    val distinctStripeCounts = FlagValueResolver(27).getListForMapSet(mapSet).filterIsInstance<SplitRatio>()
      .map { it.getPartCount() }
      .filter { it != -1 }
      .distinct()

    // Both branches choose text by exact set match: equal size plus containsAll means the distinct
    // counts are that set in any order, so [5, 2] takes the {2, 5} branch and anything unmatched,
    // including an empty list, takes the last text.
    binding.proportionInfoText.text = if (
      VisibilityUtils.isWideLayout(this) &&
      stripesTypeExpanded &&
      distinctStripeCounts.size < 2
    ) {
      when {
        distinctStripeCounts.size == listOf(2, 3, 5).size &&
          distinctStripeCounts.containsAll(listOf(2, 3, 5)) -> {
          resources.getString(2131952637)
        }

        distinctStripeCounts.size == listOf(2, 3).size &&
          distinctStripeCounts.containsAll(listOf(2, 3)) -> {
          resources.getString(2131952638)
        }

        distinctStripeCounts.size == listOf(2, 5).size &&
          distinctStripeCounts.containsAll(listOf(2, 5)) -> {
          resources.getString(2131952639)
        }

        distinctStripeCounts.size == listOf(3, 5).size &&
          distinctStripeCounts.containsAll(listOf(3, 5)) -> {
          resources.getString(2131952641)
        }

        distinctStripeCounts.size == listOf(2).size &&
          distinctStripeCounts.containsAll(listOf(2)) -> {
          resources.getString(2131952640)
        }

        distinctStripeCounts.size == listOf(3).size &&
          distinctStripeCounts.containsAll(listOf(3)) -> {
          resources.getString(2131952642)
        }

        distinctStripeCounts.size == listOf(5).size &&
          distinctStripeCounts.containsAll(listOf(5)) -> {
          resources.getString(2131952643)
        }

        else -> resources.getString(2131952645)
      }
    } else {
      when {
        distinctStripeCounts.size == listOf(2, 3, 5).size &&
          distinctStripeCounts.containsAll(listOf(2, 3, 5)) -> {
          resources.getString(2131952654)
        }

        distinctStripeCounts.size == listOf(2, 3).size &&
          distinctStripeCounts.containsAll(listOf(2, 3)) -> {
          resources.getString(2131952655)
        }

        distinctStripeCounts.size == listOf(2, 5).size &&
          distinctStripeCounts.containsAll(listOf(2, 5)) -> {
          resources.getString(2131952656)
        }

        distinctStripeCounts.size == listOf(3, 5).size &&
          distinctStripeCounts.containsAll(listOf(3, 5)) -> {
          resources.getString(2131952658)
        }

        distinctStripeCounts.size == listOf(2).size &&
          distinctStripeCounts.containsAll(listOf(2)) -> {
          resources.getString(2131952657)
        }

        distinctStripeCounts.size == listOf(3).size &&
          distinctStripeCounts.containsAll(listOf(3)) -> {
          resources.getString(2131952659)
        }

        distinctStripeCounts.size == listOf(5).size &&
          distinctStripeCounts.containsAll(listOf(5)) -> {
          resources.getString(2131952660)
        }

        else -> resources.getString(2131952645)
      }
    }
  }

  fun updateBorderColorControls() {
    // A border exists with more than one stripe or on VENETO; a fixed type with a single stripe on
    // another design has none.
    val hasBorder = getActualStripeCount() > 1 || selectedMainDesign == MainDesign.VENETO
    val subselector = binding.colorSubselector1
    if (VisibilityUtils.isWideLayout(this) && !isSyncingColorControl) {
      // Without a border the subselector offers only the no-color choice, and its ok state falls
      // back to stripesTypeOk.
      subselector?.showOnlyNoColor = !hasBorder
      subselector?.selectedColor = selectedStripesBorderColor
      subselector?.setColorOk(if (hasBorder) stripesBorderColorOk else stripesTypeOk)
      subselector?.wrongColors = wrongStripesBorderColors
      subselector?.updateAll()
    }

    // The compact border views are updated even while isSyncingColorControl holds the subselector
    // back.
    binding.noBorderText.visibility = VisibilityUtils.toInvisibility(hasBorder)
    binding.borderColorButton.visibility =
      VisibilityUtils.toInvisibility(stripesBorderColorOk || !hasBorder)
    val colorView = binding.borderColorView
    colorView.visibility = VisibilityUtils.toVisibility(hasBorder)
    if (hasBorder) {
      colorView.color = selectedStripesBorderColor
      colorView.wrong =
        wrongStripesBorderColors.contains(selectedStripesBorderColor)
      // Only the NONE color gets an inner label, taken from a string resource; every other color
      // shows no text.
      colorView.innerText = when (selectedStripesBorderColor) {
        PaletteColor.NONE -> context.getString(2131951752)
        else -> ""
      }
      animateVisibility(binding.borderColorOkImage, stripesBorderColorOk, false)
    } else {
      animateVisibility(binding.borderColorOkImage, stripesTypeOk, false)
    }
  }

  fun updateBorderThicknessControls() {
    // No thickness applies with a single stripe or without a border color; on VENETO with a border
    // color the thickness controls are replaced by a hint with its own text.
    val noBorder = getActualStripeCount() == 1 || selectedStripesBorderColor == PaletteColor.NONE
    val isVeneto = selectedMainDesign == MainDesign.VENETO && selectedStripesBorderColor != PaletteColor.NONE

    if (VisibilityUtils.isWideLayout(this)) {
      borderThicknessAdapter?.let { adapter ->
        if (adapter.selected != selectedBorderThickness) {
          // The old and new indices go to updateSelection instead of a full notifyDataSetChanged;
          // indexOf returns -1 for a value missing from the list.
          val lastIndex = adapter.items.indexOf(adapter.selected)
          val newIndex = adapter.items.indexOf(selectedBorderThickness)
          adapter.selected = selectedBorderThickness
          adapter.updateSelection(lastIndex, newIndex)
        }
      }
      binding.borderThicknessWideHint?.visibility = VisibilityUtils.toVisibility(noBorder || isVeneto)
      binding.borderThicknessWideHint?.text = if (isVeneto) {
        resources.getString(2131953419)
      } else {
        resources.getString(2131953422)
      }
      binding.borderThicknessList?.visibility = VisibilityUtils.toInvisibility(noBorder || isVeneto)
    }
    binding.borderThicknessHint.visibility = VisibilityUtils.toVisibility(noBorder || isVeneto)
    binding.borderThicknessHint.text = if (isVeneto) {
      resources.getString(2131953419)
    } else {
      resources.getString(2131953422)
    }
    binding.borderThicknessButton.visibility = VisibilityUtils.toInvisibility(noBorder || isVeneto)
    binding.thicknessView.visibility = VisibilityUtils.toInvisibility(noBorder || isVeneto)
    if (!noBorder && !isVeneto) {
      binding.thicknessView.thickness = selectedBorderThickness
    }
  }

  /**
   * Refreshes one stripe slot; indices past the color list show WHITE.
   */
  fun setStripeColor(i: Int) {
    val color = selectedStripeColors.getOrElse(i) { PaletteColor.WHITE }
    val isColorOk = stripeColorsOk.contains(i)
    // Skipped in the compact layout and while colorSubselectorReady[i] is set; the subselector
    // gets only the wrong colors paired with index i.
    if (VisibilityUtils.isWideLayout(this) && !colorSubselectorReady[i]) {
      colorSubselectors.getOrNull(i)?.selectedColor = color
      colorSubselectors.getOrNull(i)?.colorOk = isColorOk
      colorSubselectors.getOrNull(i)?.wrongColors =
        wrongStripeColors
          .filter { it.first == i }
          .map { it.second }
          .toMutableSet()
      colorSubselectors.getOrNull(i)?.updateAll()
    }
    stripeColorViews.getOrNull(i)?.color = color
    // Checks the exact pair of this index and the color just shown.
    stripeColorViews.getOrNull(i)?.wrong =
      wrongStripeColors.contains(Pair(i, stripeColorViews.getOrNull(i)?.color))
    stripeButtons.getOrNull(i)?.visibility = VisibilityUtils.toInvisibility(isColorOk)
    animateVisibility(stripeImageViews.getOrNull(i), isColorOk, false)
  }

  /**
   * All 14 slots are refreshed, including hidden ones, so a slot already shows current data when a
   * higher count reveals it.
   */
  fun updateAllStripeColors() {
    for (i in 0..13) {
      setStripeColor(i)
    }
  }

  fun updateStripeColorsExpanded() {
    // Only visible stripes are reapplied, each with its stored state, defaulting to expanded.
    for (i in 0 until getActualStripeCount()) {
      setStripeColorExpanded(i, getAreColorsExpanded().getOrElse(i) { true })
    }
  }

  fun updateStripesOkIndicator() {
    // The indicator follows areFullStripesOk, recomputed on every call.
    animateVisibility(binding.stripesOkImage, areFullStripesOk, true)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateMainDesignControls() {
    if (VisibilityUtils.isWideLayout(this)) {
      // Update the adapter.
      mainDesignAdapter?.let { adapter ->
        var layoutNeeded = false
        // A changed selection is rebound through updateSelection, but in singleItem mode the whole
        // list is refreshed instead.
        if (adapter.selected != selectedMainDesign) {
          val lastIndex = adapter.items.indexOf(adapter.selected)
          val newIndex = adapter.items.indexOf(selectedMainDesign)
          adapter.selected = selectedMainDesign
          if (adapter.singleItem) {
            layoutNeeded = true
          } else {
            adapter.updateSelection(lastIndex, newIndex)
          }
        }
        // The wrong set is copied into the adapter only when it differs, and singleItem follows
        // mainDesignOk; any of these changes triggers one notifyDataSetChanged at the end.
        if (adapter.wrongItems.size != wrongMainDesigns.size ||
          !adapter.wrongItems.containsAll(wrongMainDesigns)
        ) {
          adapter.wrongItems = VisibilityUtils.copySet(wrongMainDesigns)
          layoutNeeded = true
        }
        if (adapter.singleItem != mainDesignOk) {
          adapter.singleItem = mainDesignOk
          layoutNeeded = true
        }
        if (layoutNeeded) {
          adapter.notifyDataSetChanged()
        }
      }
      animateVisibility(binding.mainDesignListOkImage, mainDesignOk, false)
    }

    // Update the flags.
    binding.gameListBinding2.extraFlag.flag.mainDesign = selectedMainDesign
    binding.gameListBinding2.extraFlag.invalidate()
    binding.gameListBinding1.extraFlag.flag.mainDesign = selectedMainDesign
    binding.gameListBinding1.extraFlag.invalidate()
    binding.gameListBinding3.extraFlag.flag.mainDesign = selectedMainDesign
    binding.gameListBinding3.extraFlag.invalidate()
    binding.mainDesignFlagView.flag.mainDesign = selectedMainDesign
    binding.mainDesignFlagView.wrong = wrongMainDesigns.contains(selectedMainDesign)

    // Update the header indicator.
    binding.mainDesignButton.visibility = VisibilityUtils.toInvisibility(mainDesignOk)
    animateVisibility(binding.mainDesignOkImage, mainDesignOk, false)
  }

  fun updateMainDesignPreview(
    multipleFlags: ArrayList<MainDesign>,
    bindingg: GameListBinding,
    page: Boolean,
  ) {
    // Update flags and titles.
    val extraFlag = bindingg.extraFlag
    val secondFlag = bindingg.secondFlag
    val separatorText = bindingg.separatorText
    val lastFlag = bindingg.lastFlag
    val ellipsisText = bindingg.ellipsisText
    val firstFlag = bindingg.firstFlag
    val titleText = bindingg.titleText
    // One design with several stripe types: it is shown alone under the title.
    if (multipleFlags.size == 1) {
      titleText.text = if (VisibilityUtils.isWideLayout(this) && page) {
        resources.getString(2131952649)
      } else {
        resources.getString(2131952650)
      }
      titleText.visibility = View.VISIBLE
      firstFlag.flag.mainDesign = multipleFlags[0]
      firstFlag.visibility = View.VISIBLE
      firstFlag.invalidate()
      ellipsisText.visibility = View.GONE
      lastFlag.visibility = View.GONE
      separatorText.visibility = View.GONE
      secondFlag.visibility = View.GONE
      extraFlag.visibility = View.GONE
      return
    }
    // Two such designs: both are shown with a separator text between them.
    if (multipleFlags.size == 2) {
      titleText.text = if (VisibilityUtils.isWideLayout(this) && page) {
        resources.getString(2131952649)
      } else {
        resources.getString(2131952650)
      }
      titleText.visibility = View.VISIBLE
      firstFlag.flag.mainDesign = multipleFlags[0]
      firstFlag.visibility = View.VISIBLE
      firstFlag.invalidate()
      ellipsisText.visibility = View.GONE
      lastFlag.visibility = View.GONE
      separatorText.text = resources.getString(2131951758)
      separatorText.visibility = View.VISIBLE
      secondFlag.flag.mainDesign = multipleFlags[1]
      secondFlag.visibility = View.VISIBLE
      secondFlag.invalidate()
      extraFlag.visibility = View.GONE
      return
    }
    // Three designs, all with stripe types: the first and last of the sorted list are shown with
    // an ellipsis, and lastFlag gets further work once it is laid out.
    if (multipleFlags.size == 3 && multipleFlags.count { it.hasStripesTypes } == 3) {
      val sameColorDesigns = multipleFlags.sortedWith(ListComparator(18))
      titleText.text = if (VisibilityUtils.isWideLayout(this) && page) {
        resources.getString(2131952649)
      } else {
        resources.getString(2131952650)
      }
      titleText.visibility = View.VISIBLE
      firstFlag.flag.mainDesign = sameColorDesigns.first()
      firstFlag.visibility = View.VISIBLE
      firstFlag.invalidate()
      ellipsisText.text = "..."
      ellipsisText.visibility = View.VISIBLE
      lastFlag.flag.mainDesign = sameColorDesigns.last()
      VisibilityUtils.whenLaidOut(lastFlag, StripesSelectorLayoutFunction(sameColorDesigns, this, 0))
      lastFlag.visibility = View.VISIBLE
      lastFlag.invalidate()
      separatorText.visibility = View.GONE
      secondFlag.visibility = View.GONE
      extraFlag.visibility = View.GONE
      return
    }
    // More than three designs with exactly one lacking stripe types: the sorted range of the typed
    // ones is shown, then a separator and the one without types. For 5 designs with 4 typed, the
    // range covers those 4.
    if (
      multipleFlags.size > 3 &&
      multipleFlags.count { it.hasStripesTypes } == multipleFlags.size - 1
    ) {
      val sameColorDesigns = multipleFlags
        .filter { it.hasStripesTypes }
        .sortedWith(ListComparator(19))
      titleText.text = if (VisibilityUtils.isWideLayout(this) && page) {
        resources.getString(2131952650)
      } else {
        resources.getString(2131952651)
      }
      titleText.visibility = View.VISIBLE
      firstFlag.flag.mainDesign = sameColorDesigns.first()
      firstFlag.visibility = View.VISIBLE
      firstFlag.invalidate()
      ellipsisText.text = "..."
      ellipsisText.visibility = View.VISIBLE
      lastFlag.flag.mainDesign = sameColorDesigns.last()
      VisibilityUtils.whenLaidOut(lastFlag, StripesSelectorLayoutFunction(sameColorDesigns, this, 1))
      lastFlag.visibility = View.VISIBLE
      lastFlag.invalidate()
      separatorText.text = resources.getString(2131951758)
      separatorText.visibility = View.VISIBLE
      secondFlag.flag.mainDesign = multipleFlags.first { !it.hasStripesTypes }
      secondFlag.visibility = View.VISIBLE
      secondFlag.invalidate()
      extraFlag.visibility = View.GONE
      return
    }
    // Every other case, including an empty list, shows only the title and the extra flag with the
    // selected design.
    titleText.text = if (VisibilityUtils.isWideLayout(this) && page) {
      resources.getString(2131952646)
    } else {
      resources.getString(2131952647)
    }
    titleText.visibility = View.VISIBLE
    firstFlag.visibility = View.GONE
    ellipsisText.visibility = View.GONE
    lastFlag.visibility = View.GONE
    separatorText.visibility = View.GONE
    secondFlag.visibility = View.GONE
    extraFlag.visibility = View.VISIBLE
  }

  fun updateStripeTypePreview(
    simpleTypes: List<DivisionType>,
    alphaBinding: GameListBinding,
    page: Boolean,
  ) {
    // Update flags and titles.
    val textParent1 = alphaBinding.titleText
    val recParent1 = alphaBinding.secondFlag
    textParent1.visibility = View.VISIBLE
    val flagParent1 = alphaBinding.firstFlag
    // The first flag shows when there is at least one simple type and the separator and second
    // flag from two on; with none, only the title remains, with its own text.
    flagParent1.visibility = VisibilityUtils.toVisibility(simpleTypes.isNotEmpty())
    alphaBinding.separatorText.visibility = VisibilityUtils.toVisibility(simpleTypes.size >= 2)
    recParent1.visibility = VisibilityUtils.toVisibility(simpleTypes.size >= 2)
    if (simpleTypes.isNotEmpty()) {
      textParent1.text = if (VisibilityUtils.isWideLayout(this) && page) {
        resources.getString(2131952649)
      } else {
        resources.getString(2131952650)
      }
      flagParent1.flag.stripesType = simpleTypes[0]
      flagParent1.invalidate()
      if (simpleTypes.size >= 2) {
        recParent1.flag.stripesType = simpleTypes[1]
        recParent1.invalidate()
      }
      return
    }
    textParent1.text = resources.getString(2131952645)
  }

  fun updateStripeCountControls() {
    // The flag is raised only during the programmatic progress write; with 5 stripes the progress
    // becomes 3.
    isUpdatingStripeCount = true
    binding.seekBar.progress = selectedStripeCount - 2
    isUpdatingStripeCount = false
    binding.wrongableTextView.text = selectedStripeCount.toString()
    binding.wrongableTextView.wrong = wrongStripeCounts.contains(selectedStripeCount)

    // Enable/disable progress bar.
    val seekBar = binding.seekBar
    // A confirmed count locks the seek bar.
    seekBar.isEnabled = !stripeCountOk
    animateVisibility(binding.stripeCountOkImage, stripeCountOk, false)

    VisibilityUtils.whenLaidOut(seekBar, StripesSelectorInitFunction(this, 0))
  }

  fun updateStripeVisibility() {
    // Slots below the actual count are shown and the rest hidden; with a fixed 3-stripe type only
    // the first three slots stay visible.
    stripeLayouts.forEachIndexed { idx, layout ->
      layout.visibility = VisibilityUtils.toVisibility(idx < getActualStripeCount())
    }
    stripeLabels.take(getActualStripeCount()).forEachIndexed { idx, label ->
      label.text = when {
        // DivisionType.NONE uses one label for its single slot; other types get a label for each
        // position up to 14.
        selectedStripesType == DivisionType.NONE ->
          resources.getString(2131952616)

        else -> when (idx) {
          0 -> resources.getString(2131952617)
          1 -> resources.getString(2131952623)
          2 -> resources.getString(2131952624)
          3 -> resources.getString(2131952625)
          4 -> resources.getString(2131952626)
          5 -> resources.getString(2131952627)
          6 -> resources.getString(2131952628)
          7 -> resources.getString(2131952629)
          8 -> resources.getString(2131952630)
          9 -> resources.getString(2131952618)
          10 -> resources.getString(2131952619)
          11 -> resources.getString(2131952620)
          12 -> resources.getString(2131952621)
          13 -> resources.getString(2131952622)
          else -> resources.getString(2131952616)
        }
      }
    }

    // With more than one allowed type the type, count and proportion steps can apply; otherwise
    // the count and proportion layouts are removed.
    val multipleChoice = selectedMainDesign.allowedStripeTypes.size > 1
    binding.stripesTypeLayout.visibility = VisibilityUtils.toVisibility(multipleChoice)
    binding.stripesTypeExtraLayout?.visibility = VisibilityUtils.toVisibility(multipleChoice)
    binding.gameListBinding3.container.visibility = VisibilityUtils.toInvisibility(multipleChoice)
    binding.gameListBinding2.container.visibility = VisibilityUtils.toInvisibility(multipleChoice)
    binding.gameListBinding1.container.visibility = VisibilityUtils.toInvisibility(multipleChoice)
    if (multipleChoice) {
      binding.stripeCountLayout.visibility = VisibilityUtils.toVisibility(selectedStripesType.isSimple)
      binding.alphaBinding1.container.visibility =
        VisibilityUtils.toInvisibility(selectedStripesType.isSimple)
    } else {
      binding.stripeCountLayout.visibility = View.GONE
      binding.alphaBinding1.container.visibility = View.GONE
    }
    if (multipleChoice) {
      val stripeCountsFiltered = FlagValueResolver(27).getListForMapSet(mapSet).filterIsInstance<SplitRatio>()
        .map { it.getPartCount() }
        .filter { it != -1 }
      // A fixed type hides the proportion step and shows the second type summary instead.
      if (!selectedStripesType.isSimple) {
        binding.proportionLayout.visibility = View.GONE
        binding.proportionExtraLayout?.visibility = View.GONE
        binding.alphaBinding2.container.visibility = View.VISIBLE
        binding.proportionInfoText.visibility = View.GONE
        return
      }
      // A simple count with no ratios in the map set shows the info text instead; for example 4
      // stripes when the map set has ratios only for 2, 3 and 5 parts.
      if (!stripeCountsFiltered.contains(selectedStripeCount)) {
        binding.proportionLayout.visibility = View.GONE
        binding.proportionExtraLayout?.visibility = View.GONE
        binding.alphaBinding2.container.visibility = View.GONE
        binding.proportionInfoText.visibility = View.VISIBLE
        return
      }
      binding.proportionLayout.visibility = View.VISIBLE
      binding.proportionExtraLayout?.visibility = View.VISIBLE
      binding.alphaBinding2.container.visibility = View.GONE
      binding.proportionInfoText.visibility = View.GONE
      return
    }
    binding.proportionLayout.visibility = View.GONE
    binding.proportionExtraLayout?.visibility = View.GONE
    binding.alphaBinding2.container.visibility = View.GONE
    binding.proportionInfoText.visibility = View.GONE
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateProportionControls() {
    if (VisibilityUtils.isWideLayout(this)) {
      // Update the adapter.
      proportionAdapter?.let { adapter ->
        var layoutNeeded = false
        if (adapter.selected != selectedStripesProportion) {
          val lastIndex = adapter.items.indexOf(adapter.selected)
          val newIndex = adapter.items.indexOf(selectedStripesProportion)
          adapter.selected = selectedStripesProportion
          if (adapter.singleItem) {
            layoutNeeded = true
          } else {
            adapter.updateSelection(lastIndex, newIndex)
          }
        }
        // The adapter also tracks the stripe count; a change forces a full refresh.
        if (adapter.stripeCount != selectedStripeCount) {
          adapter.stripeCount = selectedStripeCount
          layoutNeeded = true
        }
        if (adapter.wrongItems.size != wrongStripesProportions.size ||
          !adapter.wrongItems.containsAll(wrongStripesProportions)
        ) {
          adapter.wrongItems = VisibilityUtils.copySet(wrongStripesProportions)
          layoutNeeded = true
        }
        if (adapter.singleItem != stripesProportionOk) {
          adapter.singleItem = stripesProportionOk
          layoutNeeded = true
        }
        if (layoutNeeded) {
          adapter.notifyDataSetChanged()
        }
      }
      animateVisibility(binding.proportionListOkImage, stripesProportionOk, false)
      // The all-wrong text shows when the proportion layout is visible and every listed ratio is
      // wrong; with an empty list both sizes are 0, so it also shows.
      val items = proportionAdapter?.items ?: ArrayList()
      val wrongItems = items.intersect(wrongStripesProportions)
      binding.allProportionsWrongText?.visibility =
        VisibilityUtils.toVisibility(
          binding.proportionLayout.visibility == View.VISIBLE &&
            items.size == wrongItems.size,
        )
    }
    // Update the proportion preview.
    val firstFlagView = binding.proportionFlagView
    firstFlagView.flag.stripeCount = selectedStripeCount
    firstFlagView.flag.stripesProportion = selectedStripesProportion
    firstFlagView.flag2.stripeCount = selectedStripeCount
    firstFlagView.flag2.stripesProportion = selectedStripesProportion
    // EQUAL is labelled from a string resource; other ratios show their ratioText.
    firstFlagView.text =
      when (selectedStripesProportion) {
        SplitRatio.EQUAL -> resources.getString(2131951931)
        else -> selectedStripesProportion.ratioText()
      }
    firstFlagView.wrong = wrongStripesProportions.contains(selectedStripesProportion)

    // Update the header.
    binding.proportionButton.visibility = VisibilityUtils.toInvisibility(stripesProportionOk)
    animateVisibility(binding.proportionOkImage, stripesProportionOk, false)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateStripesTypeControls() {
    if (VisibilityUtils.isWideLayout(this)) {
      // Update the adapter.
      stripesTypeAdapter?.let {
        var layoutNeeded = false
        if (it.selected != selectedStripesType) {
          val lastIndex = it.items.indexOf(it.selected)
          val newIndex = it.items.indexOf(selectedStripesType)
          it.selected = selectedStripesType
          if (it.singleItem) {
            layoutNeeded = true
          } else {
            it.updateSelection(lastIndex, newIndex)
          }
        }
        if (it.wrongItems.size != wrongStripesTypes.size ||
          !it.wrongItems.containsAll(wrongStripesTypes)
        ) {
          it.wrongItems = VisibilityUtils.copySet(wrongStripesTypes)
          layoutNeeded = true
        }
        if (it.singleItem != stripesTypeOk) {
          it.singleItem = stripesTypeOk
          layoutNeeded = true
        }
        if (layoutNeeded) {
          it.notifyDataSetChanged()
        }
      }
      animateVisibility(binding.stripesTypeListOkImage, stripesTypeOk, false)
      // Shown only when the type is not confirmed, the design allows several types and every
      // listed type is wrong; a null adapter makes the comparison with true fail, so it stays
      // hidden.
      binding.allStripesTypesWrongText?.visibility = VisibilityUtils.toVisibility(
        (!stripesTypeOk) &&
          selectedMainDesign.allowedStripeTypes.size > 1 &&
          stripesTypeAdapter?.items?.all {
            wrongStripesTypes.contains(it)
          } == true,
      )
    }

    // Update the stripes type preview.
    val flagView1 = binding.stripesTypeFlagView
    // NONE draws 1 stripe, VERTICAL draws 5 on the swallowtail designs and 4 elsewhere, and every
    // other type draws 4.
    flagView1.flag.stripeCount =
      when (selectedStripesType) {
        DivisionType.NONE -> 1
        DivisionType.VERTICAL -> {
          if (
            selectedMainDesign == MainDesign.SWALLOWTAIL ||
            selectedMainDesign == MainDesign.TILTED_SWALLOWTAIL
          ) {
            5
          } else {
            4
          }
        }
        else -> 4
      }
    flagView1.flag.stripesType = selectedStripesType
    flagView1.wrong = wrongStripesTypes.contains(selectedStripesType)
    flagView1.ellipsizeLastStripes = selectedStripesType.isSimple
    // NONE gets an inner label whose text depends on the design: one text for designs other than
    // the swallowtails and NEPAL with a ratio above 1.0, another for the rest.
    flagView1.innerText = if (selectedStripesType == DivisionType.NONE) {
      if (
        selectedMainDesign != MainDesign.SWALLOWTAIL &&
        selectedMainDesign != MainDesign.TILTED_SWALLOWTAIL &&
        selectedMainDesign != MainDesign.NEPAL &&
        selectedMainDesign.ratio > 1.0f
      ) {
        resources.getString(2131951936)
      } else {
        resources.getString(2131951937)
      }
    } else {
      ""
    }

    // Update the header.
    binding.stripesTypeButton.visibility = VisibilityUtils.toInvisibility(stripesTypeOk)
    animateVisibility(binding.stripesTypeOkImage, stripesTypeOk, false)
  }

  /**
   * Only the stripe fields of the preview flag are rewritten; the shape, symbol and text parts
   * stay as the baseFlag setter left them.
   */
  fun updateFlagPreview() {
    binding.previewFlagView.flag.mainDesign = selectedMainDesign
    val flagView = binding.previewFlagView
    flagView.flag.stripesType = selectedStripesType
    flagView.flag.stripeCount = selectedStripeCount
    flagView.flag.stripesProportion = selectedStripesProportion
    flagView.flag.stripeColors = selectedStripeColors
    flagView.flag.stripesBorderColor = selectedStripesBorderColor
    flagView.flag.stripesBorderThickness = selectedBorderThickness
    // Update the preview.
    flagView.invalidate()
  }

  companion object {
    const val defaultIndex = 0
  }
}
