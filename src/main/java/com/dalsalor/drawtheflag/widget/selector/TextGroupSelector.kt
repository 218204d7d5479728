/*
 * Hosts a flag preview, a spinner of the flag's text elements and a nested TextSelector, keeping
 * eight parallel lists (content, font family, weight, position, size, color, border color, border
 * thickness) where index i describes text i. Setting baseFlag or replacing any list rebuilds the
 * texts from those lists, filling gaps in shorter lists with defaults; list replacements do this
 * only while autoUpdateControl is on. Spinner picks and the add button go through selectText,
 * which pads every list for a new index, points the nested selector at it and notifies
 * selectionChangeListener. Edits in the nested selector come back through its listener and lead to
 * refreshUi.
 */
package com.dalsalor.drawtheflag.widget.selector

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.ui.control.withoutAutoUpdate
import app.callbacks.ViewCallbackRunner
import app.ralmenix.controls.GroupUpdateAction

import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel
import com.dalsalor.drawtheflag.widget.view.FlagView

import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.TextItemAdapter
import app.binding.TextGroupViews
import app.design.FlagDesign
import app.design.PaletteColor
import app.design.Anchor
import app.design.SizeOption
import app.design.LineThickness
import app.design.TextElement
import app.design.PartGroup
import app.data.game.GameType
import app.data.game.HelpTopic
import app.world.MapSet
import app.locale.ContextStyling
import app.ui.util.fillUpTo as padTo
import app.ui.util.doAllSeen
import font.FontLoader

/**
 * Selector for the text elements of the flag
 * @throws NullPointerException if the inflated layout lacks one of the required views
 */
class TextGroupSelector(context : Context, set : AttributeSet?) : BaseSelector(context, set) {

    //Side-effect getters and setters ----------------------------------------

    override var autoUpdateControl = true
        set(autoUpdateControl) {
            field = autoUpdateControl
            // Keeps the nested selector's auto-update flag equal to this group's, so both refresh
            // on each change or both wait.
            binding.selector.autoUpdateControl = autoUpdateControl
        }

    override var baseFlag: FlagDesign = FlagDesign()
    set(baseFlag) {
        // The field keeps the caller's design; the views below receive a copy built from every
        // other field, to which only the loop's texts are added.
        field = baseFlag

        //The flag data without the text
        val baseFlagWithoutText = FlagDesign(
            mainDesign = baseFlag.mainDesign,
            stripesType = baseFlag.stripesType,
            stripeCount = baseFlag.stripeCount,
            stripesProportion = baseFlag.stripesProportion,
            stripeColors = baseFlag.stripeColors,
            stripesBorderColor = baseFlag.stripesBorderColor,

            frontShape = baseFlag.frontShape,
            frontShapeColor = baseFlag.frontShapeColor,
            frontShapeBorderColor = baseFlag.frontShapeBorderColor,

            backShape = baseFlag.backShape,
            backShapeColor = baseFlag.backShapeColor,
            backShapeBorderColor = baseFlag.backShapeBorderColor,

            symbols = baseFlag.symbols
        )

        //Construct texts one by one
        //Counts all lists in case they have different sizes
        val listCount = maxOf(
            enteredContents.size,
            selectedFontFamilyNames.size, selectedFontWeights.size,
            selectedPositions.size, selectedSizes.size,
            selectedColors.size,
            selectedBorderColors.size, selectedBorderThicknesses.size
        )

        // One text per index up to the longest list; with 2 contents and 3 colors, text 2 gets
        // content "", family "", weight 0, Anchor.NONE, SizeOption.NONE, its own color, no border
        // color and THIN.
        for(i in 0 until listCount) {
            val text = TextElement(
                enteredContents.getOrElse(i) { "" },
                selectedFontFamilyNames.getOrElse(i) { "" },
                selectedFontWeights.getOrElse(i) { 0 },
                selectedPositions.getOrElse(i) { Anchor.NONE },
                selectedSizes.getOrElse(i) { SizeOption.NONE },
                selectedColors.getOrElse(i) { PaletteColor.NONE },
                selectedBorderColors.getOrElse(i) { PaletteColor.NONE },
                selectedBorderThicknesses.getOrElse(i) { LineThickness.THIN }
            )

            baseFlagWithoutText.texts.add(text)
        }

        //Set everything
        with(binding) {
            // Preview, nested selector and adapter share this one object, so the in-place edits
            // refreshUi makes to flagView.flag.texts are seen by all three.
            flagView.flag = baseFlagWithoutText
            selector.baseFlag = baseFlagWithoutText
            adapter.baseFlag = baseFlagWithoutText
            // The adapter's entries stay the same; it is told to redraw them against the new flag.
            adapter.notifyDataSetChanged()
        }
    }

    //Binding-related values --------------------------------------------------------
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built once in init from the inflated child views; the setters above read it, so they rely on
     * init having run.
     */
    val binding : TextGroupViews
    internal val adapter : TextItemAdapter

    /**
     * Renames the generated setter on the JVM, where it would otherwise clash with
     * setSelectionChangeListener below, which takes the same function type.
     */
    @set:JvmName("assignSelectionChangeListener")
    var selectionChangeListener : (() -> Unit)? = null
    /**
     * The listener runs at the end of every selectText, whether it came from the spinner, the add
     * button or refreshUi.
     */
    fun setSelectionChangeListener(listener: (() -> Unit)?) { selectionChangeListener = listener }

    //Getters and setters -----------------------------------------------------------
    var enteredContents : MutableList<String> = ArrayList()
        set(a) {
            field = a
            // Only replacing a list runs this setter; in-place changes, such as the padding in
            // selectText, don't refresh anything.
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedFontFamilyNames : MutableList<String> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedFontWeights : MutableList<Int> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedPositions : MutableList<Anchor> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedSizes : MutableList<SizeOption> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedColors : MutableList<PaletteColor> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedBorderColors : MutableList<PaletteColor> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    var selectedBorderThicknesses : MutableList<LineThickness> = ArrayList()
        set(a) {
            field = a
            if(autoUpdateControl) { refreshUi() }
        }

    //Player-related values ---------------------------------------------------------
    override var gameType = GameType.INVENTED_FLAG_GAME
        set(g) {
            field = g
            // Forwarded to the nested selector; refreshUi also reads it to decide whether the
            // spinner gets a trailing add entry.
            binding.selector.gameType = g
        }

    override var mapSet : MapSet
        get() = super.mapSet
        set(m) {
            // Stored by the base class and mirrored into the nested selector.
            super.mapSet = m
            binding.selector.mapSet = m
        }

    //View management -------------------------------------------------------------
    /**
     * Rebuilds the texts of the shown flag and the spinner entries from the selected values
     */
    override fun refreshUi() {
        with(binding) {
            // Texts are rebuilt in place on the flag object shared with the nested selector and
            // adapter, rather than by assigning a new flag.
            flagView.flag.texts.clear()

            //Construct texts one by one
            val size = maxOf(
                enteredContents.size,
                selectedFontFamilyNames.size, selectedFontWeights.size,
                selectedPositions.size, selectedSizes.size,
                selectedColors.size, selectedBorderColors.size, selectedBorderThicknesses.size
            )

            for(i in 0 until size) {
                val text = TextElement(
                    enteredContents.getOrElse(i) { "" },
                    selectedFontFamilyNames.getOrElse(i) { "" },
                    selectedFontWeights.getOrElse(i) { Typeface.NORMAL },
                    selectedPositions.getOrElse(i) { Anchor.NONE },
                    selectedSizes.getOrElse(i) { SizeOption.NONE },
                    selectedColors.getOrElse(i) { PaletteColor.NONE },
                    selectedBorderColors.getOrElse(i) { PaletteColor.NONE },
                    selectedBorderThicknesses.getOrElse(i) { LineThickness.THIN }
                )

                flagView.flag.texts.add(text)
            }

            // The texts changed in place, so the preview is asked to redraw explicitly.
            flagView.invalidate()

            // Runs before the adapter is refilled from enteredContents, so any text this pads in
            // is already listed below.
            selectText(spinner.selectedItemPosition)

            /* Adapter configuration */
            with(adapter) {
                // Notifications stay off while the entries are cleared and re-added, so the
                // spinner gets a single change notice at the end.
                setNotifyOnChange(false)
                clear()
                addAll(enteredContents)
                // The trailing null entry follows the texts: with 2 texts it sits at position 2,
                // and picking it calls selectText(2), which is past the end and so creates a third
                // text.
                if(gameType == GameType.INVENTED_FLAG_GAME) { add(null) }

                // One typeface per text, looked up from the font cache by weight and family; a
                // text whose font isn't cached is shown in Typeface.DEFAULT.
                typefaces = (0 until enteredContents.size).map {
                    FontLoader.getCachedTypeface(
                        selectedFontWeights.getOrElse(it) { 0 },
                        selectedFontFamilyNames.getOrElse(it) { "" }
                    ) ?: Typeface.DEFAULT
                }
                setNotifyOnChange(true)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * This and the other expand setters only forward to the nested selector; this group keeps no
     * copy of the state.
     */
    fun setFontExpanded(e : Boolean) {
        binding.selector.setFontExpanded(e)
    }

    fun setColorExpanded(e : Boolean) {
        binding.selector.setColorExpanded(e)
    }

    fun setSizeExpanded(e : Boolean) {
        binding.selector.setSizeExpanded(e)
    }

    fun setPositionExpanded(e : Boolean) {
        binding.selector.setPositionExpanded(e)
    }

    fun setBorderColorExpanded(e : Boolean) {
        binding.selector.setBorderColorExpanded(e)
    }

    fun setBorderThicknessExpanded(e : Boolean) {
        binding.selector.setBorderThicknessExpanded(e)
    }

    fun setContentsExpanded(c : Boolean) {
        binding.selector.setContentsExpanded(c)
    }

    /**
     * Selects the text at [index] in the text selector,
     * filling the lists with default values if that text doesn't exist yet
     */
    fun selectText(index: Int) {
        // Any index at or past the end counts as new; with 2 texts, index 4 gives every list the
        // target length index + 1 = 5.
        val isNewText = index >= enteredContents.size
        if(isNewText) {
            // These starting values differ from the gap fillers used when rebuilding texts, so a
            // text created here has a font, a centered position, a medium size and black color.
            enteredContents.padTo("", index + 1)
            selectedFontFamilyNames.padTo("Roboto", index + 1)
            selectedFontWeights.padTo(400, index + 1)
            selectedPositions.padTo(Anchor.CENTER, index + 1)
            selectedSizes.padTo(SizeOption.MEDIUM, index + 1)
            selectedColors.padTo(PaletteColor.BLACK, index + 1)
            selectedBorderColors.padTo(PaletteColor.NONE, index + 1)
            selectedBorderThicknesses.padTo(LineThickness.THIN, index + 1)
            // Keeps the adapter's entries in step with the lists, placing the new one ahead of a
            // trailing null entry.
            adapter.insert("", index)
        }

        with(binding) {
            // The nested selector edits the preview's own flag object, at the text with this
            // index.
            selector.baseFlag = flagView.flag
            selector.textIndexInBaseFlag = index
            // An existing text's values are loaded into the nested selector (GroupUpdateAction 2),
            // which shows them once auto-update is restored. A new text's are loaded once the
            // spinner shows it, as the selector's edits are stored in the spinner's text.
            if (!isNewText) withoutAutoUpdate(selector) { GroupUpdateAction(this@TextGroupSelector, index, 2).invoke() }
            selector.doAllSeen { binding.selector.textIndexInBaseFlag = index }
            selector.refreshUi()
        }
        // Fired after the nested selector has been pointed at the new index.
        selectionChangeListener?.invoke()
    }

    init {
        // Inflated without attaching, then added explicitly as the only child of this layout.
        val v = LayoutInflater.from(context).inflate(R.layout.text_group_selector, this, false) //setting up associated views
        addView(v)

        // Looks up a child of the inflated layout, failing when the layout lacks it
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(v, id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val flagView = requireChild<FlagView>(R.id.flag_view)
        val helpPanel = requireChild<HelpPanel>(R.id.help_panel)
        val previewIcon = requireChild<AppCompatImageView>(R.id.preview_icon)
        val toggleIcon = requireChild<AppCompatImageView>(R.id.toggle_icon)
        val helpButton = requireChild<AppCompatImageView>(R.id.help_button)
        val toggle = requireChild<LinearLayout>(R.id.toggle)
        val addTextButton = requireChild<LinearLayout>(R.id.add_text_button)
        val spinner = requireChild<Spinner>(R.id.spinner)
        val selector = requireChild<TextSelector>(R.id.selector)
        // The title is only checked for presence; it isn't kept in the binding.
        requireChild<TextView>(R.id.title)

        // Assigned before anything else in init that reads binding, such as the gameType setter
        // below.
        binding = TextGroupViews(flagView, helpPanel, previewIcon, toggleIcon, helpButton, toggle, addTextButton, spinner, selector)

        // The preview highlights the flag's text parts.
        flagView.highlightedItemGroup = PartGroup.TEXT
        setToggleViews(toggle, toggleIcon, previewIcon)

        // At this point enteredContents is still empty, so the adapter starts with its own empty
        // list; refreshUi later clears and refills it.
        val helperFlagList = enteredContents.toMutableList()
        val typefaces = mutableListOf<Typeface>()

        //Set up adapter without font families
        adapter = TextItemAdapter(context, helperFlagList, typefaces, baseFlag)
        // Setting the adapter before the listener below means the initial population doesn't go
        // through onItemSelected.
        spinner.adapter = adapter

        with(helpPanel) {
            setText1(resources.getString(R.string.text_section_part_group))
            setText2(resources.getString(R.string.text_section_part))
            setText3(resources.getString(R.string.text_selector_subsection_select_text))
            setSampleFlags(PartGroup.NONE)
        }
        // The help topic shown is always the one for invented flags, whatever the game type.
        setupHelpPanel(helpPanel, HelpTopic.TEXT_SELECTOR_FOR_INVENTED_FLAGS, helpButton)

        //Passes the current game type on to the text selector
        gameType = gameType

        // The new text goes after the last one, so position equals the current count; if the
        // spinner then reports this position, selectText finds the text already exists and pads
        // nothing more.
        addTextButton.setOnClickListener { _ ->
            val position = enteredContents.size
            selectText(position)
            spinner.setSelection(position, false)
        }

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Selecting an existing text loads it into the nested selector; selecting the trailing
            // null entry creates a new text.
            override fun onItemSelected(parent : AdapterView<*>?, view : View?, position : Int, id : Long) {
                //Change the text accordingly
                selectText(position)
            }

            override fun onNothingSelected(parent : AdapterView<*>?) {
                //Nothing to change
            }
        }

        // Edits made in the nested selector are stored in this group's lists (ViewCallbackRunner
        // 7 also tells this group's listener); they reach the shown flag only while
        // autoUpdateControl is on.
        selector.selectionChangeListener = {
            ViewCallbackRunner(this, 7).invoke()
            if(autoUpdateControl) {
                refreshUi()
            }
        }

        // The XML attribute can turn auto-update off, applied through the setter so the nested
        // selector follows; without it the default true stays.
        ContextStyling.withStyledAttributes(context, set, R.styleable.TextGroupSelector) { attributes ->
            autoUpdateControl = attributes.getBoolean(R.styleable.TextGroupSelector_autoUpdateControl, autoUpdateControl)
        }

        // First build of the preview, the spinner entries and the nested selector's selection once
        // every listener is wired.
        refreshUi()
    }
}
