// Property syntax for the StripesSelector members that callers outside it use (its fields are private, with
// get/set functions).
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
 * Like every member here, this extension has no backing field. A read calls getMainDesignOk and a
 * write calls setMainDesignOk each time, so no value is cached outside the selector, and an
 * assignment runs the setter even when the value is unchanged.
 */
var StripesSelector.mainDesignOk: Boolean
    get() = getMainDesignOk()
    set(value) = setMainDesignOk(value)
var StripesSelector.stripesTypeOk: Boolean
    get() = getStripesTypeOk()
    set(value) = setStripesTypeOk(value)
var StripesSelector.stripeCountOk: Boolean
    get() = getStripeCountOk()
    set(value) = setStripeCountOk(value)
var StripesSelector.stripesProportionOk: Boolean
    get() = getStripesProportionOk()
    set(value) = setStripesProportionOk(value)
var StripesSelector.stripesBorderColorOk: Boolean
    get() = getStripesBorderColorOk()
    set(value) = setStripesBorderColorOk(value)
/**
 * Nullable in both directions: a read may return null, and assigning null is forwarded as is, so
 * callers must check before invoking the listener.
 */
var StripesSelector.selectionChangeListener: SelectionChangeListener?
    get() = getSelectionChangeListener()
    set(value) = setSelectionChangeListener(value)
var StripesSelector.selectedMainDesign: MainDesign
    get() = getSelectedMainDesign()
    set(value) = setSelectedMainDesign(value)
var StripesSelector.selectedStripesType: DivisionType
    get() = getSelectedStripesType()
    set(value) = setSelectedStripesType(value)
/**
 * The Int is forwarded without any range check, so zero or a negative count reaches
 * setSelectedStripeCount unchanged.
 */
var StripesSelector.selectedStripeCount: Int
    get() = getSelectedStripeCount()
    set(value) = setSelectedStripeCount(value)
var StripesSelector.selectedStripesProportion: SplitRatio
    get() = getSelectedStripesProportion()
    set(value) = setSelectedStripesProportion(value)
var StripesSelector.selectedStripesBorderColor: PaletteColor
    get() = getSelectedStripesBorderColor()
    set(value) = setSelectedStripesBorderColor(value)
/**
 * TextSelector has an extension with the same name in this package. The receiver type decides
 * which one applies, so the two do not clash and each reaches only its own selector.
 */
var StripesSelector.selectedBorderThickness: LineThickness
    get() = getSelectedBorderThickness()
    set(value) = setSelectedBorderThickness(value)
/**
 * The Expanded flags follow the same forwarding, and this file derives none of them from another.
 */
var StripesSelector.mainDesignExpanded: Boolean
    get() = getMainDesignExpanded()
    set(value) = setMainDesignExpanded(value)
var StripesSelector.stripesTypeExpanded: Boolean
    get() = getStripesTypeExpanded()
    set(value) = setStripesTypeExpanded(value)
var StripesSelector.stripeCountExpanded: Boolean
    get() = getStripeCountExpanded()
    set(value) = setStripeCountExpanded(value)
var StripesSelector.stripesProportionExpanded: Boolean
    get() = getStripesProportionExpanded()
    set(value) = setStripesProportionExpanded(value)
var StripesSelector.borderColorExpanded: Boolean
    get() = getBorderColorExpanded()
    set(value) = setBorderColorExpanded(value)
var StripesSelector.borderThicknessExpanded: Boolean
    get() = getBorderThicknessExpanded()
    set(value) = setBorderThicknessExpanded(value)
/**
 * Unlike the Boolean Ok members, this one is a List<Int>. The accessor passes the same list object
 * in both directions and makes no copy of its own.
 */
var StripesSelector.stripeColorsOk: List<Int>
    get() = getStripeColorsOk()
    set(value) = setStripeColorsOk(value)
/**
 * The wrong collections are Sets, so a value added twice is kept once. Because the type is the
 * read-only Set, a caller replaces the whole set through the setter rather than editing it in
 * place.
 */
var StripesSelector.wrongMainDesigns: Set<MainDesign>
    get() = getWrongMainDesigns()
    set(value) = setWrongMainDesigns(value)
var StripesSelector.wrongStripesTypes: Set<DivisionType>
    get() = getWrongStripesTypes()
    set(value) = setWrongStripesTypes(value)
var StripesSelector.wrongStripeCounts: Set<Int>
    get() = getWrongStripeCounts()
    set(value) = setWrongStripeCounts(value)
var StripesSelector.wrongStripesProportions: Set<SplitRatio>
    get() = getWrongStripesProportions()
    set(value) = setWrongStripesProportions(value)
/**
 * Each entry pairs an Int with a PaletteColor, and Pair equality compares both parts. So (1,
 * BLACK) and (2, BLACK) are distinct entries, while a repeated (1, BLACK) collapses into one.
 */
var StripesSelector.wrongStripeColors: Set<Pair<Int, PaletteColor>>
    get() = getWrongStripeColors()
    set(value) = setWrongStripeColors(value)
var StripesSelector.wrongStripesBorderColors: Set<PaletteColor>
    get() = getWrongStripesBorderColors()
    set(value) = setWrongStripesBorderColors(value)
/**
 * Read-only: with only a getter, callers cannot assign it through this property, and it yields the
 * list exactly as getAreColorsExpanded returns it.
 */
val StripesSelector.areColorsExpanded: List<Boolean> get() = getAreColorsExpanded()
