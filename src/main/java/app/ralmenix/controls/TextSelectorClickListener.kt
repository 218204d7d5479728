/*
 * Handles taps inside a text selector using the action code fixed at construction. Most codes flip
 * one of the selector's expanded flags or open its font dialog; the rest show a toast or open a
 * picker seeded with the current selections. Position and size pickers get a copy of the base flag
 * whose entry at textIndexInBaseFlag carries the selector's values, and they report back through
 * SelectorDismissListener. Colour pickers report through TextColorDismissListener. No branch
 * checks an ok flag, so every picker opens on each tap.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import android.view.View
import android.widget.Toast
import app.callbacks.SelectorDismissListener
import app.design.PatternSource
import app.design.PartGroup
import app.design.PresetType
import app.design.TextElement
import app.data.game.GameType
import app.picker.ColorPickerDialog
import app.picker.PositionChooserDialog
import app.picker.SizeResult
import app.picker.ThicknessPickerDialog
import app.ui.util.fillUpTo as ensureSize
import com.dalsalor.drawtheflag.widget.selector.TextSelector

class TextSelectorClickListener(val selector: TextSelector, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = selector.context
        val resources = selector.resources
        when (action) {
            EXPAND_CONTENTS -> selector.contentsExpanded = !selector.contentsExpanded
            EXPAND_COLOR -> selector.colorExpanded = !selector.colorExpanded
            EXPAND_BORDER_COLOR -> selector.borderColorExpanded  = !selector.borderColorExpanded
            EXPAND_BORDER_THICKNESS -> selector.borderThicknessExpanded  = !selector.borderThicknessExpanded
            // Two codes, this one and EXPAND_FONT_TYPE, both open the font dialog rather than
            // toggling a flag.
            EXPAND_FONT_DIALOG -> selector.showFontDialog()
            SHOW_INFO_TOAST -> {
                Toast.makeText(context, resources.getString(2131953407), Toast.LENGTH_SHORT).show()
            }
            POSITION_SWATCH -> {
                // Same preview scheme as in the symbol selector: copy the base flag, ask
                // ensureSize for textIndexInBaseFlag + 1 entries with a new TextElement as filler,
                // then overwrite that entry. With index 0, one entry is requested. getOrNull
                // leaves the copy untouched if the entry is still missing.
                val flagConfig = selector.baseFlag.copy()
                flagConfig.texts.ensureSize(TextElement(), selector.textIndexInBaseFlag + 1)
                val textElement = flagConfig.texts.getOrNull(selector.textIndexInBaseFlag)
                if (textElement != null) {
                    textElement.contents = selector.enteredContents
                    textElement.fontFamilyName = selector.selectedFontFamilyName
                    textElement.fontSize = selector.selectedFontWeight
                    textElement.position = selector.selectedPosition
                    textElement.color = selector.selectedColor
                    textElement.size = selector.selectedSize
                }
                PositionChooserDialog(context).apply {
                    // CUSTOM presets are offered only in INVENTED_FLAG_GAME.
                    modes = when(selector.gameType) {
                        GameType.INVENTED_FLAG_GAME -> arrayListOf(PresetType.PREDEFINED, PresetType.CUSTOM)
                        else -> arrayListOf(PresetType.PREDEFINED)
                    }
                    position = selector.selectedPosition
                    this.flagConfig = flagConfig
                    symbolType = PartGroup.TEXT
                    selectedIndex = selector.textIndexInBaseFlag
                    // The dismiss numbers 21, 18 and 20 for the position, size and thickness
                    // pickers differ from one another.
                    setOnDismissListener(SelectorDismissListener(selector, this, 21))
                }.show()
            }
            SIZE_SWATCH -> {
                val flagConfig = selector.baseFlag.copy()
                flagConfig.texts.ensureSize(TextElement(), selector.textIndexInBaseFlag + 1)
                val textElement = flagConfig.texts.getOrNull(selector.textIndexInBaseFlag)
                if (textElement != null) {
                    textElement.contents = selector.enteredContents
                    textElement.fontFamilyName = selector.selectedFontFamilyName
                    textElement.fontSize = selector.selectedFontWeight
                    textElement.position = selector.selectedPosition
                    textElement.color = selector.selectedColor
                    textElement.size = selector.selectedSize
                }
                SizeResult(context).apply {
                    size = selector.selectedSize
                    this.flagConfig = flagConfig
                    symbolType = PartGroup.TEXT
                    selectedIndex = selector.textIndexInBaseFlag
                    setOnDismissListener(SelectorDismissListener(selector, this, 18))
                }.show()
            }
            // Unlike the symbol selector's colour pickers, no wrong-colour set is passed here. The
            // main picker reports with 0, and the border picker, which also sets includeFirst,
            // reports with 1.
            COLOR_SWATCH -> ColorPickerDialog(context).apply {
                sourceTypes = when(selector.gameType) {
                    GameType.INVENTED_FLAG_GAME -> arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                    else -> arrayListOf(PatternSource.PREDEFINED)
                }
                selectedColor = selector.selectedColor
                colorMode = selector.mapSet
                partGroup = PartGroup.TEXT
                setOnDismissListener(TextColorDismissListener(selector, this, 0))
            }.show()
            BORDER_COLOR_SWATCH -> ColorPickerDialog(context).apply {
                sourceTypes = when(selector.gameType) {
                    GameType.INVENTED_FLAG_GAME -> arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                    else -> arrayListOf(PatternSource.PREDEFINED)
                }
                selectedColor = selector.selectedBorderColor
                colorMode = selector.mapSet
                includeFirst = true
                partGroup = PartGroup.TEXT
                setOnDismissListener(TextColorDismissListener(selector, this, 1))
            }.show()
            // run returns the result of show(). Because onClick ignores the value of the when,
            // this behaves the same as the apply blocks above.
            THICKNESS_SWATCH -> ThicknessPickerDialog(context).run {
                thickness = selector.selectedBorderThickness
                setOnDismissListener(SelectorDismissListener(selector, this, 20))
                show()
            }
            EXPAND_FONT -> selector.fontExpanded = !selector.fontExpanded
            EXPAND_FONT_TYPE -> selector.showFontDialog()
            // Any code not listed, including values above 13, falls to the else below and toggles
            // sizeExpanded. No constant names that action.
            EXPAND_POSITION -> selector.positionExpanded = !selector.positionExpanded
            else -> selector.sizeExpanded = !selector.sizeExpanded
        }
    }

    /**
     * All 14 constants, 0 through 13, are distinct and each has its own branch.
     */
    companion object {
        const val EXPAND_CONTENTS: Int = 0

        const val EXPAND_COLOR: Int = 1
        const val EXPAND_BORDER_COLOR: Int = 2
        const val EXPAND_BORDER_THICKNESS: Int = 3
        const val EXPAND_FONT_DIALOG: Int = 4
        const val SHOW_INFO_TOAST: Int = 5
        const val EXPAND_POSITION: Int = 13
        const val POSITION_SWATCH: Int = 6
        const val EXPAND_FONT: Int = 11
        const val SIZE_SWATCH: Int = 7
        const val COLOR_SWATCH: Int = 8
        const val BORDER_COLOR_SWATCH: Int = 9
        const val THICKNESS_SWATCH: Int = 10
        const val EXPAND_FONT_TYPE: Int = 12
    }
}
