/*
 * Edits the list of symbols placed on a flag design. Nine parallel lists hold each symbol's
 * attributes by index. A spinner picks which index to edit, and a child symbolSelector edits that
 * one symbol. selectSymbol copies the chosen index's values into the child, and the listener set
 * on the child runs refreshUi, which rebuilds the preview flag's symbols from the lists, refills
 * the spinner adapter and recomputes which indices pass the ok checks. Assigning any list or
 * ok-index list calls refreshSelection while autoUpdateControl is on. gameType and baseFlag
 * configure the help panel, adapter and preview, and areSymbolsEnabled decides whether any symbols
 * are drawn.
 */
package com.dalsalor.drawtheflag.widget.selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.SymbolTypeAdapter
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import app.ui.control.withoutAutoUpdate
import app.callbacks.ViewCallbackRunner
import databinding.GameListBinding
import app.data.game.GameType
import app.data.game.HelpTopic
import app.world.MapSet
import app.design.Anchor
import app.design.ColorMode
import app.design.Emblem
import app.design.FlagDesign
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PresetType
import app.design.SizeOption
import app.design.Symbol
import app.locale.ContextStyling.withStyledAttributes
import app.ui.util.fillUpTo
import app.ui.util.toVisibility

/**
 * Properties are initialised in source order before the init block runs, so the lists and baseFlag
 * already exist when the adapter is built there.
 */
class SymbolGroupSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Inflated and attached in init; every other member reaches the child views through it.
     */
    val binding: GameListBinding
    /** The name RalmeNix reads the binding by. */
    val symbolViews get() = binding
    /**
     * Spinner adapter whose items are the symbol types, plus a trailing null entry in the
     * invented-flag game. refreshUi refills it, and selectSymbol inserts into it.
     */
    internal val symbolAdapter: SymbolTypeAdapter

    /**
     * Whether symbols are part of the preview flag. Turning it off empties the preview's symbols
     * but keeps the lists, so turning it back on restores every symbol.
     */
    var areSymbolsEnabled = true
        set(value) {
            field = value
            // The third help text's visibility is driven by the negated flag, while the fourth
            // text and the spinner are dimmed to half alpha when disabled.
            binding.helpPanelTextThree.visibility = (!field).toVisibility()
            binding.helpPanelTextFour.alpha = if (field) 1.0f else 0.5f
            binding.symbolSpinner.isEnabled = field
            binding.symbolSpinner.alpha = if (field) 1.0f else 0.5f
            if (field) {
                binding.flagView.flag.symbols.clear()
                // Only indices present in all nine lists become symbols. With three types but two
                // colors, two symbols are drawn and the third type is left out. Because index
                // stays below every size, each getOrElse reads the stored value.
                val minListSize = minOf(
                    selectedSymbolTypes.size,
                    selectedPositions.size,
                    selectedSizes.size,
                    selectedRotations.size,
                    selectedColors.size,
                    selectedSecondaryColors.size,
                    selectedBorderColors.size,
                    selectedBorderThicknesses.size,
                    selectedColorModes.size,
                )
                for (index in 0 until minListSize) {
                    val symbol = Symbol(
                        selectedSymbolTypes.getOrElse(index) { Emblem.none },
                        selectedPositions.getOrElse(index) { Anchor.NONE },
                        selectedSizes.getOrElse(index) { SizeOption.NONE },
                        selectedRotations.getOrElse(index) { Orientation.NONE },
                        selectedColors.getOrElse(index) { PaletteColor.NONE },
                        selectedSecondaryColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderThicknesses.getOrElse(index) { LineThickness.MEDIUM },
                        selectedColorModes.getOrElse(index) { ColorMode.COLORIZE },
                    )
                    binding.flagView.flag.symbols.add(symbol)
                }
            } else {
                binding.flagView.flag.symbols.clear()
            }
            binding.flagView.invalidate()
            symbolAdapter.notifyDataSetChanged()
            binding.symbolSelector.symbolEnabled = field

            // The expanded icon is shown only when symbols are enabled and areAllFullSymbolsOk
            // holds.
            animateVisibility(binding.expandedIcon, areAllFullSymbolsOk && areSymbolsEnabled, true)
        }

    /**
     * Per-symbol attribute lists, parallel by index: entry i of each list describes symbol i.
     * selectSymbol grows all nine together, and reassigning any of them calls refreshSelection
     * while autoUpdateControl is on.
     */
    var selectedSymbolTypes: MutableList<Emblem> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedPositions: MutableList<Anchor> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedSizes: MutableList<SizeOption> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedRotations: MutableList<Orientation> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedColors: MutableList<PaletteColor> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedSecondaryColors: MutableList<PaletteColor> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedBorderColors: MutableList<PaletteColor> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedBorderThicknesses: MutableList<LineThickness> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var selectedColorModes: MutableList<ColorMode> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    /**
     * Indices of symbols whose type passed the check; positionsOk, colorsOk and borderColorsOk
     * hold the same for their attribute. isSymbolOk and areAllFullSymbolsOk test membership in
     * these lists.
     */
    var symbolTypesOk: List<Int> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var positionsOk: List<Int> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var colorsOk: List<Int> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    var borderColorsOk: List<Int> = ArrayList()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }

    /**
     * Each entry pairs a symbol index with a value of that attribute. Assigning the set calls
     * refreshSelection when autoUpdateControl is on, as with the lists above.
     */
    var wrongSymbolTypes: Set<Pair<Int, Emblem>> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }
    var wrongPositions: Set<Pair<Int, Anchor>> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }
    var wrongColors: Set<Pair<Int, PaletteColor>> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }
    var wrongBorderColors: Set<Pair<Int, PaletteColor>> = LinkedHashSet()
        set(value) {
            field = value
            if (autoUpdateControl) {
                refreshSelection()
            }
        }
    /**
     * Forwarded to the child symbolSelector, so both stop or resume automatic refreshes together.
     */
    override var autoUpdateControl: Boolean = true
        set(value) {
            field = value
            binding.symbolSelector.autoUpdateControl = value
        }

    /**
     * Renames the generated setter on the JVM. Without it, the property setter and
     * setSelectionChangeListener below would both compile to setSelectionChangeListener taking a
     * function, which is a signature clash.
     */
    @set:JvmName("assignSelectionChangeListener")
    var selectionChangeListener: (() -> Unit)? = null
    fun setSelectionChangeListener(listener: (() -> Unit)?) { selectionChangeListener = listener }

    /**
     * Reconfigures the child selector, help panel, preview and adapter for the game. Only
     * INVENTED_FLAG_GAME offers custom symbols and four help texts, and it turns off stripe
     * separation and symbol reordering in the preview. Only the two territory games show the
     * adapter's selection marks.
     */
    override var gameType = GameType.TERRITORY_GAME
        set(value) {
            field = value
            with(binding) {
                symbolSelector.gameType = field
                symbolSelector.availableSymbolKinds = if (gameType == GameType.INVENTED_FLAG_GAME)
                    listOf(PresetType.PREDEFINED, PresetType.CUSTOM)
                else
                    listOf(PresetType.PREDEFINED)

                if (gameType == GameType.INVENTED_FLAG_GAME) {
                    helpPanel.setText1(resources.getString(R.string.symbol_selector_how_to_use2))
                    helpPanel.setText2(resources.getString(R.string.symbol_selector_help2))
                    helpPanel.setText3(resources.getString(R.string.symbol_selector_help3))
                    helpPanel.setText4(resources.getString(R.string.symbol_selector_help4))
                    helpPanel.setSampleFlags(PartGroup.NONE)
                    setupHelpPanel(helpPanel, HelpTopic.SYMBOL_SELECTOR_FOR_INVENTED_FLAGS, collapsedIcon)
                } else {
                    helpPanel.setText1(resources.getString(R.string.symbol_selector_how_to_use))
                    helpPanel.setText2(resources.getString(R.string.symbol_selector_help))
                    helpPanel.setSampleFlags(PartGroup.SYMBOL)
                    setupHelpPanel(helpPanel, HelpTopic.SYMBOL_SELECTOR, collapsedIcon)
                }

                flagView.separateSameColoredStripes = value != GameType.INVENTED_FLAG_GAME
                flagView.autoReorderSymbols = value != GameType.INVENTED_FLAG_GAME

                symbolAdapter.showSelection =
                    gameType == GameType.TERRITORY_GAME || gameType == GameType.TERRITORY_PLAY_GAME
                symbolAdapter.notifyDataSetChanged()
            }
        }

    /**
     * Stores the given design, but the views receive a copy. The copy takes the design fields
     * passed below, without the symbols. When symbols are enabled, it then gets one symbol per
     * index common to all nine lists. flagView, the child selector and the adapter are each
     * assigned that copy, not the stored value.
     */
    override var baseFlag: FlagDesign = FlagDesign()
        set(value) {
            field = value
            // The symbols of the copy are rebuilt from the current selections
            val flagCopy = FlagDesign(
                value.mainDesign,
                value.stripesType,
                value.stripeCount,
                value.stripesProportion,
                value.stripeColors,
                value.stripesBorderColor,
                value.stripesBorderThickness,
                value.frontShape,
                value.frontShapeColor,
                value.frontShapeBorderColor,
                value.frontShapeBorderThickness,
                value.backShape,
                value.backShapeColor,
                value.backShapeBorderColor,
                value.backShapeBorderThickness,
                texts = value.texts,
            )
            if (areSymbolsEnabled) {
                val minListSize = minOf(
                    selectedSymbolTypes.size,
                    selectedPositions.size,
                    selectedSizes.size,
                    selectedRotations.size,
                    selectedColors.size,
                    selectedSecondaryColors.size,
                    selectedBorderColors.size,
                    selectedBorderThicknesses.size,
                    selectedColorModes.size,
                )
                for (index in 0 until minListSize) {
                    val symbol = Symbol(
                        selectedSymbolTypes.getOrElse(index) { Emblem.none },
                        selectedPositions.getOrElse(index) { Anchor.NONE },
                        selectedSizes.getOrElse(index) { SizeOption.NONE },
                        selectedRotations.getOrElse(index) { Orientation.NONE },
                        selectedColors.getOrElse(index) { PaletteColor.NONE },
                        selectedSecondaryColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderThicknesses.getOrElse(index) { LineThickness.MEDIUM },
                        selectedColorModes.getOrElse(index) { ColorMode.COLORIZE },
                    )
                    flagCopy.symbols.add(symbol)
                }
            }
            binding.flagView.flag = flagCopy
            binding.symbolSelector.baseFlag = flagCopy
            symbolAdapter.baseFlag = flagCopy
            symbolAdapter.notifyDataSetChanged()
        }

    /**
     * Kept by the base class and also pushed to the child selector.
     */
    override var mapSet: MapSet
        get() = super.mapSet
        set(value) {
            super.mapSet = value
            binding.symbolSelector.mapSet = value
        }

    /**
     * Kept by the base class and also pushed to the child selector, so both animate ok changes
     * alike.
     */
    override var okChangeAnimated: Boolean
        get() = super.okChangeAnimated
        set(value) {
            super.okChangeAnimated = value
            binding.symbolSelector.okChangeAnimated = value
        }

    init {
        // Passing true as the last argument adds the inflated layout as this view's child.
        binding = GameListBinding.inflate(LayoutInflater.from(context), this, true)
        // The preview highlights the symbol parts of the flag.
        binding.flagView.highlightedItemGroup = PartGroup.SYMBOL
        setToggleViews(binding.headerLayout, binding.collapsedIcon, binding.expandedIcon)

        // Built with the current selectedSymbolTypes instance and baseFlag. The boolean follows
        // the same showSelection rule as the gameType setter.
        symbolAdapter = SymbolTypeAdapter(
            context,
            selectedSymbolTypes,
            baseFlag,
            ArrayList(),
            gameType == GameType.TERRITORY_GAME || gameType == GameType.TERRITORY_PLAY_GAME,
        )
        binding.symbolSpinner.adapter = symbolAdapter
        // Re-apply the game type now that the adapter exists
        gameType = gameType

        // Clicking the enable row flips areSymbolsEnabled, which runs its whole setter.
        binding.enableSymbolsLayout.setOnClickListener { areSymbolsEnabled = !areSymbolsEnabled }
        binding.symbolSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Loads the picked symbol into the child. In the invented-flag game, the trailing
                // null entry's position equals the list size, so picking it makes selectSymbol add
                // a new blank symbol.
                selectSymbol(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Any change made in the child selector is stored in this group's lists (ViewCallbackRunner
        // 6 also tells this group's listener), then the preview and the adapter's ok marks are
        // rebuilt.
        binding.symbolSelector.selectionChangeListener = { ViewCallbackRunner(this, 6).invoke(); refreshUi() }

        // The XML attribute overrides the default. When the attribute is absent, getBoolean
        // returns the current value unchanged.
        withStyledAttributes(context, attrs, R.styleable.SymbolGroupSelector) { attributes ->
            areSymbolsEnabled =
                attributes.getBoolean(R.styleable.SymbolGroupSelector_areSymbolsEnabled, areSymbolsEnabled)
        }
        // Self-assignment runs the setter again after the attribute read, so the views and preview
        // follow the final value.
        areSymbolsEnabled = areSymbolsEnabled
        refreshSelection()
    }

    /**
     * Rebuilds everything that depends on the lists: the preview symbols, the symbol loaded in the
     * child, the adapter items and their ok indices, and the expanded icon.
     */
    override fun refreshUi() {
        with(binding) {
            // The preview's symbols are always cleared first; with symbols disabled they stay
            // empty.
            flagView.flag.symbols.clear()
            if (areSymbolsEnabled) {
                val minListSize = minOf(
                    selectedSymbolTypes.size,
                    selectedPositions.size,
                    selectedSizes.size,
                    selectedRotations.size,
                    selectedColors.size,
                    selectedSecondaryColors.size,
                    selectedBorderColors.size,
                    selectedBorderThicknesses.size,
                    selectedColorModes.size,
                )
                for (index in 0 until minListSize) {
                    val symbol = Symbol(
                        selectedSymbolTypes.getOrElse(index) { Emblem.none },
                        selectedPositions.getOrElse(index) { Anchor.NONE },
                        selectedSizes.getOrElse(index) { SizeOption.NONE },
                        selectedRotations.getOrElse(index) { Orientation.NONE },
                        selectedColors.getOrElse(index) { PaletteColor.NONE },
                        selectedSecondaryColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderColors.getOrElse(index) { PaletteColor.NONE },
                        selectedBorderThicknesses.getOrElse(index) { LineThickness.MEDIUM },
                        selectedColorModes.getOrElse(index) { ColorMode.COLORIZE },
                    )
                    flagView.flag.symbols.add(symbol)
                }
            }
            flagView.invalidate()
            // Reloads the spinner's current symbol into the child. A position of -1 from an empty
            // spinner is ignored, and a position past the lists grows them.
            selectSymbol(symbolSpinner.selectedItemPosition)
            with(symbolAdapter) {
                // Notification is off while the items are replaced, so clear, addAll and add don't
                // each notify; one notifyDataSetChanged follows.
                setNotifyOnChange(false)
                clear()
                addAll(selectedSymbolTypes)
                if (gameType == GameType.INVENTED_FLAG_GAME) {
                    // The extra null entry sits after the real symbols; picking it adds a new
                    // symbol through selectSymbol.
                    add(null)
                }
                // Inside with, this is the adapter's selectedPositions, a list of indices, not
                // this selector's Anchor list. It takes the indices that pass isSymbolOk: with
                // three symbols where only 0 and 2 pass, it becomes [0, 2].
                selectedPositions = ArrayList((0 until selectedSymbolTypes.size).filter { index ->
                    isSymbolOk(index)
                })
                setNotifyOnChange(true)
                animateNewSelection = true
                notifyDataSetChanged()
            }
            // Posted to run later on the view's message queue, so the spinner re-applies its
            // current position after the adapter change has been handled.
            post { symbolSpinner.setSelection(symbolSpinner.selectedItemPosition) }
            animateVisibility(expandedIcon, areAllFullSymbolsOk && areSymbolsEnabled, true)
        }
    }

    /**
     * True when no index shared by types, positions, colors and border colors fails. The type must
     * be ok. The position must be ok unless the type is Emblem.none. Colors and border colors must
     * be ok unless the type's colorable is false. If any of the four lists is empty, the range is
     * empty and the result is true.
     */
    val areAllFullSymbolsOk: Boolean
        get() {
            val minListSize = minOf(
                selectedSymbolTypes.size,
                selectedPositions.size,
                selectedColors.size,
                selectedBorderColors.size,
            )
            return (0 until minListSize).none { index ->
                !symbolTypesOk.contains(index) ||
                        (!positionsOk.contains(index) &&
                                selectedSymbolTypes.getOrNull(index) != Emblem.none) ||
                        (!colorsOk.contains(index) &&
                                selectedSymbolTypes.getOrNull(index)?.colorable != false) ||
                        (!borderColorsOk.contains(index) &&
                                selectedSymbolTypes.getOrNull(index)?.colorable != false)
            }
        }

    /**
     * The per-index form of the rule in areAllFullSymbolsOk. For an index beyond
     * selectedSymbolTypes, the type read is null, which exempts nothing, so all four ok lists must
     * contain that index.
     */
    fun isSymbolOk(index: Int): Boolean {
        return symbolTypesOk.contains(index) &&
                (positionsOk.contains(index) ||
                        selectedSymbolTypes.getOrNull(index) == Emblem.none) &&
                (colorsOk.contains(index) ||
                        selectedSymbolTypes.getOrNull(index)?.colorable == false) &&
                (borderColorsOk.contains(index) ||
                        selectedSymbolTypes.getOrNull(index)?.colorable == false)
    }

    /**
     * Loads symbol index into the child selector. An index at or past the end first appends blank
     * symbols. For example, with two symbols and index 2, every list grows to three using the
     * defaults, and Emblem.none is inserted into the adapter at 2, ahead of any trailing null
     * entry.
     */
    fun selectSymbol(index: Int) {
        // An empty spinner selects nothing (-1): there is no symbol to show.
        if (index < 0) return
        // Only selectedSymbolTypes' size is checked, so the other eight lists must be at least as
        // long for the reads below.
        if (index >= selectedSymbolTypes.size) {
            val newSize = index + 1
            selectedSymbolTypes.fillUpTo(Emblem.none, newSize)
            selectedPositions.fillUpTo(Anchor.NONE, newSize)
            selectedSizes.fillUpTo(SizeOption.NONE, newSize)
            selectedRotations.fillUpTo(Orientation.NONE, newSize)
            selectedColors.fillUpTo(PaletteColor.NONE, newSize)
            selectedSecondaryColors.fillUpTo(PaletteColor.NONE, newSize)
            selectedBorderColors.fillUpTo(PaletteColor.NONE, newSize)
            selectedBorderThicknesses.fillUpTo(LineThickness.MEDIUM, newSize)
            selectedColorModes.fillUpTo(ColorMode.COLORIZE, newSize)
            symbolAdapter.insert(Emblem.none, index)
        }
        with(binding) {
            // The child is given the preview flag itself, which holds the symbols built from the
            // lists, together with the index being edited.
            symbolSelector.baseFlag = flagView.flag
            symbolSelector.symbolIndexInBaseFlag = index
            // The nine values are assigned inside withoutAutoUpdate, and the child is refreshed
            // once afterwards by refreshSelection.
            withoutAutoUpdate(symbolSelector) {
                symbolSelector.selectedSymbolType = selectedSymbolTypes[index]
                symbolSelector.selectedPosition = selectedPositions[index]
                symbolSelector.selectedSize = selectedSizes[index]
                symbolSelector.selectedRotation = selectedRotations[index]
                symbolSelector.selectedColor = selectedColors[index]
                symbolSelector.selectedSecondaryColor = selectedSecondaryColors[index]
                symbolSelector.selectedBorderColor = selectedBorderColors[index]
                symbolSelector.selectedBorderThickness = selectedBorderThicknesses[index]
                symbolSelector.selectedColorMode = selectedColorModes[index]
            }
            symbolSelector.refreshSelection()
            // This group's listener runs on every load, including the one refreshUi triggers.
            selectionChangeListener?.invoke()
        }
    }

    /**
     * This method and the seven below only forward their flag to the matching expanded property of
     * the child symbolSelector.
     */
    fun setBorderColorExpanded(expanded: Boolean) {
        binding.symbolSelector.borderColorExpanded = expanded
    }

    fun setBorderThicknessExpanded(expanded: Boolean) {
        binding.symbolSelector.borderThicknessExpanded = expanded
    }

    fun setColorExpanded(expanded: Boolean) {
        binding.symbolSelector.colorExpanded = expanded
    }

    fun setPositionExpanded(expanded: Boolean) {
        binding.symbolSelector.positionExpanded = expanded
    }

    fun setRotationExpanded(expanded: Boolean) {
        binding.symbolSelector.rotationExpanded = expanded
    }

    fun setSecondaryColorExpanded(expanded: Boolean) {
        binding.symbolSelector.secondaryColorExpanded = expanded
    }

    fun setSizeExpanded(expanded: Boolean) {
        binding.symbolSelector.sizeExpanded = expanded
    }

    fun setSymbolTypeExpanded(expanded: Boolean) {
        binding.symbolSelector.symbolTypeExpanded = expanded
    }
}
