/*
 * Turns each tap inside a symbol selector into one action, chosen by the integer code given at
 * construction: flipping a section's expanded flag, showing a toast, opening the uploaded-symbols
 * activity, or building and showing a picker dialog seeded from the selector's current choices.
 * Each picker gets a SelectorDismissListener or SymbolColorDismissListener holding the selector,
 * the dialog and a distinguishing number, so the chosen value reaches the selector once the dialog
 * closes. Position, size and rotation pickers receive a copy of the selector's base flag in which
 * the edited symbol carries the current selections, so they can preview the whole design.
 */
package app.ralmenix.controls

import android.content.Intent
import app.binding.*
import android.os.Build
import android.view.View
import android.widget.Toast
import app.callbacks.SelectorDismissListener
import app.data.game.GameType
import app.data.game.HelpTopic
import app.design.PartGroup
import app.design.PatternSource
import app.design.PresetType
import app.design.Symbol
import app.picker.ColorPickerDialog
import app.picker.PositionChooserDialog
import app.picker.RotationChooserDialog
import app.picker.SizeResult
import app.picker.SymbolPickerDialog
import app.picker.ThicknessPickerDialog
import app.state.AppState
import app.ui.util.fillUpTo as ensureSize
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector

/**
 * Each instance pairs one view with one fixed action code from the companion constants. The code
 * is checked on every click, so a selector can hold many of these listeners that differ only in
 * action.
 */
class SymbolSelectorClickListener(
    val selector: SymbolSelector, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Read once here and used both by the toast and by the border-colour branch's title
        // strings.
        val resources = selector.resources
        when (action) {
            // Shows the same string resource that the border-colour branch uses as its title for
            // uploaded symbols on SDK levels below 23.
            SHOW_INFO_TOAST -> {
                Toast.makeText(
                    selector.context,
                    resources.getString(2131952726),
                    Toast.LENGTH_SHORT
                ).show()
            }
            THICKNESS_SWATCH -> {
                // The picker starts at the current border thickness. Its result is handled by the
                // dismiss listener, not in this method.
                val dialog = ThicknessPickerDialog(selector.context)
                dialog.thickness = selector.selectedBorderThickness
                dialog.setOnDismissListener(
                    SelectorDismissListener(
                        selector, dialog,
                        14
                    )
                )
                dialog.show()
            }

            // Forwards to the header view's own click handling. Because of the safe call, a
            // missing header makes this a no-op.
            EXPAND_TYPE -> {
                selector.binding.symbolTypeHeader?.performClick()
            }

            EXPAND_COLOR -> {
                selector.binding.colorHeader?.performClick()
            }

            // Custom symbols are reloaded only when the section goes from collapsed to expanded,
            // before the flag flips. Collapsing therefore does no reload, and each expansion sees
            // the latest list.
            EXPAND_SYMBOL_TYPE -> {
                if (!selector.symbolTypeExpanded) {
                    selector.reloadCustomSymbols()
                }
                selector.symbolTypeExpanded = !selector.symbolTypeExpanded
            }

            // These branches only flip one boolean on the selector and touch nothing else.
            EXPAND_POSITION -> {
                selector.positionExpanded = !selector.positionExpanded
            }

            EXPAND_SIZE -> {
                selector.sizeExpanded = !selector.sizeExpanded
            }

            EXPAND_ROTATION -> {
                selector.rotationExpanded = !selector.rotationExpanded
            }

            EXPAND_COLOR2 -> {
                selector.colorExpanded = !selector.colorExpanded
            }
            EXPAND_SECOND_COLOR -> {
                selector.secondaryColorExpanded = !selector.secondaryColorExpanded
            }
            OPEN_SYMBOL_LIBRARY -> {
                // Set before the activity starts, so the flag is already true by the time the
                // selector regains focus after the user comes back.
                selector.needsRefreshOnFocus = true
                val intent = Intent(selector.context, UploadedSymbolsActivity::class.java)
                selector.context.startActivity(intent)
            }
            EXPAND_BORDER_COLOR -> {
                selector.borderColorExpanded = !selector.borderColorExpanded
            }
            EXPAND_BORDER_THICKNESS -> {
                selector.borderThicknessExpanded = !selector.borderThicknessExpanded
            }
            SYMBOL_TYPE_SWATCH -> {
                // The picker opens only while symbolTypeOk is false. Otherwise the tap does
                // nothing.
                if (!selector.symbolTypeOk) {
                    SymbolPickerDialog(selector.context).apply {
                        // CUSTOM presets are offered only in INVENTED_FLAG_GAME. Every other game
                        // type gets PREDEFINED alone.
                        sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                            arrayListOf(PresetType.PREDEFINED, PresetType.CUSTOM)
                        } else {
                            arrayListOf(PresetType.PREDEFINED)
                        }
                        filter = selector.selectedSymbolType
                        group = selector.lastCategory
                        selectedItem = selector.lastSymbolOwner
                        val wrongSymbolTypes2 = selector.wrongSymbolTypes
                        selectedSymbols = wrongSymbolTypes2
                        if (isShowing) {
                            symbolAdapter.wrongItems =
                                wrongSymbolTypes2.toSet()
                            symbolAdapter.notifyDataSetChanged()
                            updateSymbolList()
                        }
                        mapSet = selector.mapSet
                        // Auto-scroll is on only in TERRITORY_GAME or UNKNOWN_TERRITORY_GAME, and
                        // only while the player's customSymbols lacks SYMBOL_DIALOG_SCROLL_INFO.
                        // For example, TERRITORY_GAME with that topic already present gives false,
                        // and INVENTED_FLAG_GAME always gives false.
                        autoScroll =
                            (selector.gameType == GameType.TERRITORY_GAME ||
                                    selector.gameType ==
                                    GameType.UNKNOWN_TERRITORY_GAME) &&
                                    !AppState.player.customSymbols.contains(HelpTopic.SYMBOL_DIALOG_SCROLL_INFO)
                        // The number passed here differs from the number given to every other
                        // SelectorDismissListener created in this method (13, 14, 15, 16 and 17
                        // are each used once).
                        setOnDismissListener(
                            SelectorDismissListener(
                                selector, this,
                                16
                            )
                        )
                    }.show()
                }
            }
            POSITION_SWATCH -> {
                // Guarded like the type picker: nothing opens while positionOk is true.
                if (!selector.positionOk) {
                    // The dialog receives a copy of the base flag, not baseFlag itself. ensureSize
                    // is asked for symbolIndexInBaseFlag + 1 entries, with a new Symbol as filler.
                    // With index 2, three entries are requested, and element 2 is the one
                    // overwritten below.
                    val flagConfig = selector.baseFlag.copy()
                    flagConfig.symbols.ensureSize(Symbol(), selector.symbolIndexInBaseFlag + 1)
                    // getOrNull still guards the lookup. If the list is shorter than index + 1,
                    // the copy goes to the dialog with no symbol overwritten.
                    val symbol = flagConfig.symbols.getOrNull(selector.symbolIndexInBaseFlag)
                    if (symbol != null) {
                        // Every current selection is written into the copy, so the picker sees the
                        // symbol with the selector's present values rather than those stored in
                        // the base flag.
                        symbol.type = selector.selectedSymbolType
                        symbol.position = selector.selectedPosition
                        symbol.size = selector.selectedSize
                        symbol.rotation = selector.selectedRotation
                        symbol.color = selector.selectedColor
                        symbol.secondaryColor = selector.selectedSecondaryColor
                        symbol.borderColor = selector.selectedBorderColor
                        symbol.borderThickness = selector.selectedBorderThickness
                        symbol.colorMode = selector.selectedColorMode
                    }
                    PositionChooserDialog(selector.context).apply {
                        modes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                            arrayListOf(PresetType.PREDEFINED, PresetType.CUSTOM)
                        } else {
                            arrayListOf(PresetType.PREDEFINED)
                        }
                        position = selector.selectedPosition
                        val wrongPositions = selector.wrongPositions
                        selectedPositions = wrongPositions
                        this.flagConfig = flagConfig
                        symbolType = PartGroup.SYMBOL
                        // selectedIndex matches the slot filled above, so the dialog and the
                        // written symbol refer to the same entry.
                        selectedIndex = selector.symbolIndexInBaseFlag
                        setOnDismissListener(
                            SelectorDismissListener(
                                selector, this,
                                17
                            )
                        )
                    }.show()
                }
            }
            // Unlike the type, position and colour pickers, the size and rotation pickers open
            // whatever the selector's ok flags say. They build the same preview copy as the
            // position branch.
            SIZE_SWATCH -> {
                val flagConfig = selector.baseFlag.copy()
                flagConfig.symbols.ensureSize(Symbol(), selector.symbolIndexInBaseFlag + 1)
                val symbol = flagConfig.symbols.getOrNull(selector.symbolIndexInBaseFlag)
                if (symbol != null) {
                    symbol.type = selector.selectedSymbolType
                    symbol.position = selector.selectedPosition
                    symbol.size = selector.selectedSize
                    symbol.rotation = selector.selectedRotation
                    symbol.color = selector.selectedColor
                    symbol.secondaryColor = selector.selectedSecondaryColor
                    symbol.borderColor = selector.selectedBorderColor
                    symbol.borderThickness = selector.selectedBorderThickness
                    symbol.colorMode = selector.selectedColorMode
                }
                SizeResult(selector.context).apply {
                    size = selector.selectedSize
                    this.flagConfig = flagConfig
                    selectedIndex = selector.symbolIndexInBaseFlag
                    setOnDismissListener(
                        SelectorDismissListener(
                            selector, this,
                            15
                        )
                    )
                }.show()
            }
            ROTATION_SWATCH -> {
                val flagConfig = selector.baseFlag.copy()
                flagConfig.symbols.ensureSize(Symbol(), selector.symbolIndexInBaseFlag + 1)
                val symbol = flagConfig.symbols.getOrNull(selector.symbolIndexInBaseFlag)
                if (symbol != null) {
                    symbol.type = selector.selectedSymbolType
                    symbol.position = selector.selectedPosition
                    symbol.size = selector.selectedSize
                    symbol.rotation = selector.selectedRotation
                    symbol.color = selector.selectedColor
                    symbol.secondaryColor = selector.selectedSecondaryColor
                    symbol.borderColor = selector.selectedBorderColor
                    symbol.borderThickness = selector.selectedBorderThickness
                    symbol.colorMode = selector.selectedColorMode
                }
                RotationChooserDialog(selector.context).apply {
                    // The rotation picker is seeded with the selector's current rotation before
                    // the preview flag is attached.
                    setRotation(selector.selectedRotation)
                    this.flagConfig = flagConfig
                    selectedIndex = selector.symbolIndexInBaseFlag
                    setOnDismissListener(
                        SelectorDismissListener(
                            selector, this,
                            13
                        )
                    )
                }.show()
            }
            COLOR_SWATCH -> {
                // Opens only while colorOk is false.
                if (!selector.colorOk) {
                    ColorPickerDialog(selector.context).apply {
                        sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                            arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                        } else {
                            arrayListOf(PatternSource.PREDEFINED)
                        }
                        selectedColor = selector.selectedColor
                        mode = selector.selectedColorMode
                        selectedColors = selector.wrongColors
                        colorMode = selector.mapSet
                        // includeSecond and allowColorize share one condition. Both are true only
                        // for an uploaded symbol type in INVENTED_FLAG_GAME, so a predefined
                        // symbol in that game gets false for both.
                        includeSecond =
                            selector.gameType == GameType.INVENTED_FLAG_GAME && selector.selectedSymbolType.isUploaded
                        partGroup = PartGroup.SYMBOL
                        allowColorize =
                            selector.gameType == GameType.INVENTED_FLAG_GAME && selector.selectedSymbolType.isUploaded
                        // Colour pickers report through SymbolColorDismissListener instead. The
                        // number 0 here, 2 for the secondary colour and 1 for the border colour
                        // keep the three apart.
                        setOnDismissListener(
                            SymbolColorDismissListener(
                                selector, this,
                                0
                            )
                        )
                    }.show()
                }
            }
            SECOND_COLOR_SWATCH -> {
                // The secondary-colour picker has no ok guard and starts with an empty
                // LinkedHashSet of selected colours. The main and border pickers pass the
                // selector's wrong-colour sets instead.
                ColorPickerDialog(selector.context).apply {
                    sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                        arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                    } else {
                        arrayListOf(PatternSource.PREDEFINED)
                    }
                    selectedColor = selector.selectedSecondaryColor
                    selectedColors = LinkedHashSet()
                    colorMode = selector.mapSet
                    partGroup = PartGroup.SYMBOL
                    setOnDismissListener(
                        SymbolColorDismissListener(
                            selector, this,
                            2
                        )
                    )
                }.show()
            }
            else -> {
                // Any action value not among the companion constants lands here and opens the
                // border-colour picker, guarded by borderColorOk. For example, an action of 19
                // behaves like a border-colour swatch.
                if (!selector.borderColorOk) {
                    ColorPickerDialog(selector.context).apply {
                        sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                            arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                        } else {
                            arrayListOf(PatternSource.PREDEFINED)
                        }
                        selectedColor = selector.selectedBorderColor
                        selectedColors = selector.wrongBorderColors
                        colorMode = selector.mapSet
                        // includeFirst is set only in this picker, not in the main or secondary
                        // colour pickers.
                        includeFirst = true
                        partGroup = PartGroup.SYMBOL
                        // For uploaded symbols the title cases are tried in order: SDK below 23
                        // first, then a non-premium user, then an unavailable uploaded symbol. On
                        // SDK 22, a non-premium user gets only the first title. In the null-title
                        // cases darkTheme is left as the dialog had it.
                        if (selector.selectedSymbolType.isUploaded && Build.VERSION.SDK_INT < 23) {
                            title = resources.getString(2131952726)
                            darkTheme = true
                        } else if (selector.selectedSymbolType.isUploaded &&
                            !AppState.premium
                        ) {
                            title = resources.getString(2131952725)
                            darkTheme = true
                        } else if (selector.selectedSymbolType.isUploaded) {
                            // uploadedSymbol can be null even for an uploaded type. That case
                            // falls through to a null title, the same as an available symbol.
                            val uploadedSymbol =
                                selector.selectedSymbolType.uploadedSymbol
                            if (uploadedSymbol != null &&
                                uploadedSymbol.isUnavailable
                            ) {
                                title = resources.getString(
                                    2131952724
                                )
                                darkTheme = false
                            } else {
                                title = null
                            }
                        } else {
                            title = null
                        }
                        setOnDismissListener(
                            SymbolColorDismissListener(
                                selector, this,
                                1
                            )
                        )
                    }.show()
                }
            }
        }
    }

    /**
     * The nineteen values 0 to 18 are all distinct, so each branch above is reached by exactly one
     * code, and the else branch by none of them.
     */
    companion object {
        const val THICKNESS_SWATCH: Int = 1
        const val EXPAND_TYPE: Int = 2
        const val EXPAND_COLOR: Int = 3
        const val EXPAND_SYMBOL_TYPE: Int = 4
        const val POSITION_SWATCH: Int = 14
        const val EXPAND_POSITION: Int = 5
        const val SIZE_SWATCH: Int = 15
        const val EXPAND_SIZE: Int = 6
        const val ROTATION_SWATCH: Int = 16
        const val EXPAND_ROTATION: Int = 7
        const val COLOR_SWATCH: Int = 17
        const val EXPAND_COLOR2: Int = 8
        const val SYMBOL_TYPE_SWATCH: Int = 13
        const val EXPAND_SECOND_COLOR: Int = 9
        const val SECOND_COLOR_SWATCH: Int = 18
        const val OPEN_SYMBOL_LIBRARY: Int = 10
        const val EXPAND_BORDER_COLOR: Int = 11
        const val EXPAND_BORDER_THICKNESS: Int = 12
        const val SHOW_INFO_TOAST: Int = 0
    }
}
