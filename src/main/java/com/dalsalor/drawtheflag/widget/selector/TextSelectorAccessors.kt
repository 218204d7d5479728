// Property syntax for the TextSelector members that callers outside it use (its fields are private, with
// get/set functions).
package com.dalsalor.drawtheflag.widget.selector

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.view.AllPositionsView
import com.dalsalor.drawtheflag.widget.view.ColorView
import com.dalsalor.drawtheflag.widget.view.SizeView
import com.dalsalor.drawtheflag.widget.view.ThicknessView
import callback.LayoutParamsAction
import listeners.SelectionChangeListener
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.FlexLayoutUpdater
import app.ui.editor.SelectorCallback
import app.ralmenix.controls.TextSelectorClickListener
import app.picker.FontResult
import app.data.game.GameType
import app.ralmenix.controls.SelectorFunctionAdapter
import app.binding.RalmeNixBinding2
import app.binding.*
import app.callbacks.LayoutChangeListener
import app.callbacks.SelectorDismissListener
import app.design.Anchor
import app.design.FlagDesign
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PartGroup
import app.design.SizeOption
import app.flag.position.FlagSizePanel
import app.flag.position.PositionEditor
import app.flag.position.InputWatcher
import app.ralmenix.controls.TextSelectorTypefaceCallback
import font.FontData
import font.FontLoader
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.ui.util.VisibilityUtils
import app.ui.util.ViewHelpers as ViewLookup

/**
 * These extensions have no backing field. Every read calls the matching get function and every
 * write its set function on the TextSelector, so nothing is cached here and each assignment runs
 * the setter again, even with an unchanged value. The weight Int goes through without a range
 * check.
 */
var TextSelector.selectedFontWeight: Int
    get() = getSelectedFontWeight()
    set(value) = setSelectedFontWeight(value)
var TextSelector.selectedPosition: Anchor
    get() = getSelectedPosition()
    set(value) = setSelectedPosition(value)
var TextSelector.selectedSize: SizeOption
    get() = getSelectedSize()
    set(value) = setSelectedSize(value)
var TextSelector.selectedColor: PaletteColor
    get() = getSelectedColor()
    set(value) = setSelectedColor(value)
/**
 * selectedColor and selectedBorderColor share the type PaletteColor, so swapping one for the other
 * still compiles; only the name tells them apart.
 */
var TextSelector.selectedBorderColor: PaletteColor
    get() = getSelectedBorderColor()
    set(value) = setSelectedBorderColor(value)
/**
 * StripesSelector has extensions with the same names (selectedBorderThickness,
 * borderColorExpanded, borderThicknessExpanded) in this package. Kotlin picks by receiver type, so
 * they never clash, but each reaches only its own selector.
 */
var TextSelector.selectedBorderThickness: LineThickness
    get() = getSelectedBorderThickness()
    set(value) = setSelectedBorderThickness(value)
/**
 * Each Expanded flag forwards one Boolean, and these accessors tie none of them together; any link
 * between them comes from TextSelector's own setters.
 */
var TextSelector.contentsExpanded: Boolean
    get() = getContentsExpanded()
    set(value) = setContentsExpanded(value)
var TextSelector.fontExpanded: Boolean
    get() = getFontExpanded()
    set(value) = setFontExpanded(value)
var TextSelector.positionExpanded: Boolean
    get() = getPositionExpanded()
    set(value) = setPositionExpanded(value)
var TextSelector.sizeExpanded: Boolean
    get() = getSizeExpanded()
    set(value) = setSizeExpanded(value)
var TextSelector.colorExpanded: Boolean
    get() = getColorExpanded()
    set(value) = setColorExpanded(value)
var TextSelector.borderColorExpanded: Boolean
    get() = getBorderColorExpanded()
    set(value) = setBorderColorExpanded(value)
var TextSelector.borderThicknessExpanded: Boolean
    get() = getBorderThicknessExpanded()
    set(value) = setBorderThicknessExpanded(value)
/**
 * Nullable in both directions: a read may give null, and assigning null is passed to
 * setSelectionChangeListener as is.
 */
var TextSelector.selectionChangeListener: SelectionChangeListener?
    get() = getSelectionChangeListener()
    set(value) = setSelectionChangeListener(value)
/**
 * A non-null String: an empty string is passed like any other, while Kotlin rejects a null
 * assignment at compile time.
 */
var TextSelector.enteredContents: String
    get() = getEnteredContents()
    set(value) = setEnteredContents(value)
/**
 * Forwarded unchanged; nothing here checks that a font family of that name exists.
 */
var TextSelector.selectedFontFamilyName: String
    get() = getSelectedFontFamilyName()
    set(value) = setSelectedFontFamilyName(value)
/**
 * An Int with no bounds check here, so a negative or too large index reaches
 * setTextIndexInBaseFlag as given.
 */
var TextSelector.textIndexInBaseFlag: Int
    get() = getTextIndexInBaseFlag()
    set(value) = setTextIndexInBaseFlag(value)
