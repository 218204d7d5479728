/*
 * Edits the size of one symbol or text on a flag through a spinner of size kinds, a flexbox list
 * of predefined sizes, and seek bars paired with text fields for custom sizes. The owner sets the
 * item group and selected index, then calls initViews. initViews builds the adapters, shows the
 * controls for the current kind and pushes the size through applySize and refreshFlag.
 * readSizeFromControls rebuilds the size from the spinner and seek bars, stores it and invokes
 * onSizeChanged. Seek bar progress is always the size value minus 5.
 */
package app.flag.position

import app.callbacks.CallbackDispatcher
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.ItemSelectListener
import app.design.MainDesign
import app.design.Orientation
import app.design.PartGroup
import app.design.PresetType
import app.design.SizeOption
import app.design.Emblem
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView
import flags.model.FlagValueResolver
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * Panel that edits the size of the selected symbol or text of a flag.
 */
class FlagSizePanel(
    val predefinedSizesRecyclerView: RecyclerView,
    private val sizeCallbacks: ItemSpacing,
    val customSizeLayout: ViewGroup,
    val sizeKindSpinner: Spinner,
    @JvmField val customSizeOrWidthSeekBar: SeekBar,
    @JvmField val customHeightSeekBar: SeekBar? = null,
    @JvmField val sizeOrWidthEditText: EditText,
    @JvmField val customHeightEditText: EditText? = null,
    val firstCustomRatioView: TextView? = null,
    val smallerOrLessWidthTextView: TextView,
    val largerOrMoreWidthTextView: TextView,
    val secondCustomRatioView: TextView? = null,
    val thirdCustomRatioView: TextView? = null,
    val fourthCustomRatioView: TextView? = null,
    val optionalLayout: ViewGroup? = null,
    private val flagView: FlagView? = null,
) {

    /**
     * Position in the flag's symbol or text list that refreshFlag writes to and initViews
     * highlights.
     */
    var selectedIndex: Int = 0

    /**
     * Invoked only at the end of readSizeFromControls; applySize never calls it.
     */
    var onSizeChanged: (() -> Any?)? = null

    var changeListener: FunctionReferenceAdapter? = null

    /**
     * Created by initViews. applySize checks isInitialized, but readSizeFromControls uses it
     * directly, so initViews must run first.
     */
    lateinit var predefinedSizeAdapter: ThicknessAdapter

    /**
     * Changed only through setItemGroup. It chooses the spinner labels in initViews and whether
     * refreshFlag writes to symbols or texts.
     */
    var itemGroup = PartGroup.SYMBOL
        private set
    var sizeUnit: Emblem = Emblem.none
    var shapeKind = Orientation.NONE
    var aspectPreset = MainDesign.RECTANGULAR_10_7
    /**
     * Set together with currentSize by applySize and readSizeFromControls; setSize compares
     * against both.
     */
    var pendingSize = SizeOption.MEDIUM
    var currentSize = SizeOption.MEDIUM
        private set

    /** True while the controls are being updated from code. */
    @JvmField var syncing = false

    /**
     * Each seek bar and its text field get the same second argument: 0 for the size or width pair,
     * 1 for the height pair, which is attached only when present.
     */
    init {
        sizeKindSpinner.onItemSelectedListener = ItemSelectListener(this, 3)
        customSizeOrWidthSeekBar.setOnSeekBarChangeListener(
            SliderSeekListener(this, 0)
        )
        customHeightSeekBar?.setOnSeekBarChangeListener(
            SliderSeekListener(this, 1)
        )

        sizeOrWidthEditText.addTextChangedListener(SliderTextWatcher(this, 0))
        customHeightEditText?.addTextChangedListener(SliderTextWatcher(this, 1))
    }

    /**
     * Makes [size] the current size, shows it in the controls and applies it to the flag.
     */
    fun applySize(size: SizeOption) {
        currentSize = size
        pendingSize = size

        // applySize may run before initViews has built the list, so the list selection is skipped
        // until then.
        if (::predefinedSizeAdapter.isInitialized) {
            predefinedSizeAdapter.let {
                // indexOf gives -1 for sizes not in the list, such as a custom size; moving from
                // MEDIUM to LARGE passes 2 and 3 to updateSelection.
                val oldPefPos = it.items.indexOf(it.selected)
                val newPefPos = it.items.indexOf(size)

                it.selected = if(size.getType() == PresetType.PREDEFINED) size else SizeOption.NONE
                it.updateSelection(oldPefPos, newPefPos)
            }
        }

        // A position of -1 falls back to 0. The spinner is reselected only when its mapped kind
        // differs from the new size's kind.
        val selPos = sizeKindSpinner.selectedItemPosition.takeIf { it >= 0 } ?: 0
        val spinnerVal = sizeKindSpinner.resources.getStringArray(R.array.flag_size_types_array)[selPos]
        val newType = spinnerVal.toPresetType()

        if(newType != size.getType()) {
            // Positions follow the order used in initViews: 0 predefined, 1 custom, 2 variable
            // ratio.
            sizeKindSpinner.setSelection(
                when(size.getType()) {
                    PresetType.PREDEFINED -> 0
                    PresetType.CUSTOM -> 1
                    PresetType.CUSTOM_VARIABLE_RATIO -> 2
                }
            )
        }

        // syncing covers only the seek bar and text writes below, not the spinner selection above.
        syncing = true

        when(currentSize.getType()) {
            PresetType.CUSTOM -> {
                // A percent of 40 gives progress 35 and text "40"; readSizeFromControls adds the 5
                // back, and toInt drops fractions.
                customSizeOrWidthSeekBar.progress = currentSize.percent.toInt() - 5
                sizeOrWidthEditText.setText(currentSize.percent.toInt().toString())
            }

            PresetType.CUSTOM_VARIABLE_RATIO -> {
                // Width and height use the same offset of 5.
                customSizeOrWidthSeekBar.progress = currentSize.getWidth().toInt() - 5
                customHeightSeekBar?.progress = currentSize.getHeight().toInt() - 5
                sizeOrWidthEditText.setText(currentSize.getWidth().toInt().toString())
                customHeightEditText?.setText(currentSize.getHeight().toInt().toString())
            }

            else -> Unit
        }

        syncing = false
        refreshFlag()
    }

    /**
     * Sets up the size kind spinner, the predefined sizes list and the custom size controls.
     */
    fun initViews() {
        val r = predefinedSizesRecyclerView.resources

        // Labels come from a symbol or a text array, but positions are read back through
        // flag_size_types_array, so the entries of these arrays must line up by position.
        val spinnerAdapter = if (itemGroup == PartGroup.SYMBOL)
            ArrayAdapter.createFromResource(
                sizeKindSpinner.context,
                R.array.flag_symbol_size_types_array,
                R.layout.spinner_item
            )
        else
            ArrayAdapter.createFromResource(
                sizeKindSpinner.context,
                R.array.flag_text_size_types_array,
                R.layout.spinner_item
            )

        spinnerAdapter.setDropDownViewResource(
            R.layout.spinner_dropdown_item
        )
        sizeKindSpinner.adapter = spinnerAdapter

        sizeKindSpinner.setSelection(
            when(currentSize.getType()) {
                PresetType.PREDEFINED -> 0
                PresetType.CUSTOM -> 1
                PresetType.CUSTOM_VARIABLE_RATIO -> 2
            }
        )

        // The initial list selection is the current size only when it is predefined, otherwise
        // NONE.
        predefinedSizeAdapter = ThicknessAdapter(
            arrayListOf(
                SizeOption.EXTRA_SMALL,
                SizeOption.SMALL,
                SizeOption.MEDIUM,
                SizeOption.LARGE,
                SizeOption.EXTRA_LARGE,
                SizeOption.EXTRA_EXTRA_LARGE
            ),
            if(currentSize.getType() == PresetType.PREDEFINED)
                    currentSize
                else
                    SizeOption.NONE,
            sizeCallbacks,
            CallbackDispatcher(this)
        )

        predefinedSizesRecyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlexboxLayoutManager(context)
            adapter = predefinedSizeAdapter
        }

        // Runs after the adapter is assigned, so applySize also updates the list selection.
        applySize(currentSize)

        predefinedSizesRecyclerView.isVisible =
            currentSize.getType() == PresetType.PREDEFINED

        // Predefined hides the custom controls while keeping their space; the other kinds show them.
        customSizeLayout.isInvisible =
            currentSize.getType() == PresetType.PREDEFINED

        // The four ratio views, the height seek bar and optionalLayout appear only for the
        // variable ratio kind.
        firstCustomRatioView?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO

        secondCustomRatioView?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO

        thirdCustomRatioView?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO
        fourthCustomRatioView?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO

        sizeOrWidthEditText.imeOptions =
            (
                    if(currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO)
                        5
                    else
                        6
                    )

        customHeightSeekBar?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO

        optionalLayout?.isVisible =
            currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO

        // Custom gets the smaller/larger labels; the other kinds get less/more.
        if (currentSize.getType() == PresetType.CUSTOM) {
            smallerOrLessWidthTextView.text = r.getString(R.string.flag_size_smaller)
            largerOrMoreWidthTextView.text = r.getString(R.string.flag_size_larger)
        } else {
            smallerOrLessWidthTextView.text = r.getString(R.string.flag_size_less)
            largerOrMoreWidthTextView.text = r.getString(R.string.flag_size_more)
        }

        // Sets the highlighted index for the current group, then the group itself.
        if (itemGroup == PartGroup.SYMBOL)
            flagView?.highlightedSymbolIndex = selectedIndex
        else
            flagView?.highlightedTextIndex = selectedIndex

        flagView?.highlightedItemGroup = itemGroup

        refreshFlag()
    }
    /**
     * Selects whether the panel edits symbols or texts.
     */
    fun setItemGroup(value: PartGroup) {
        // Any other group throws IllegalArgumentException. The spinner labels follow the new group
        // only at the next initViews.
        require(value == PartGroup.SYMBOL || value == PartGroup.TEXT) {
            "Only SYMBOL or TEXT are allowed"
        }

        itemGroup = value
    }

    /**
     * Applies [value] unless it is already the current size.
     */
    fun setSize(value: SizeOption) {
        // Applies when the value differs from either currentSize or pendingSize, and skips only
        // when it equals both.
        if(value != currentSize || value != pendingSize) {
            applySize(value)
        }
    }

    /**
     * Writes the current size to the selected symbol or text and redraws the flag.
     */
    fun refreshFlag() {
        // A null flagView, a null flag or an out-of-range selectedIndex leaves the flag unchanged.
        if (itemGroup == PartGroup.SYMBOL) {
            flagView?.flag
                ?.symbols
                ?.getOrNull(selectedIndex)
                ?.size = currentSize
        } else {
            flagView?.flag
                ?.texts
                ?.getOrNull(selectedIndex)
                ?.size = currentSize
        }

        flagView?.invalidate()
    }

    /**
     * Reads size from controls and notifies [onSizeChanged].
     */
    fun readSizeFromControls() {
        // Position mapping matches applySize, without the fallback for -1.
        val selPos = sizeKindSpinner.selectedItemPosition
        val spinnerVal = sizeKindSpinner.resources.getStringArray(R.array.flag_size_types_array)[selPos]
        val newType = spinnerVal.toPresetType()

        // Either custom kind clears the list selection, passing -1 as the new position.
        if(newType != PresetType.PREDEFINED) {
            predefinedSizeAdapter.let {
                val oldPos = it.items.indexOf(it.selected)

                it.selected = SizeOption.NONE
                it.updateSelection(oldPos, -1)
            }
        }

        // Progress plus 5 is passed on, so progress 0 becomes 5f. Without a height bar, the height
        // is 5f.
        val newSize = when(newType) {
            PresetType.PREDEFINED -> predefinedSizeAdapter.selected as SizeOption
            PresetType.CUSTOM ->
                FlagValueResolver.itemSizeFromDp(customSizeOrWidthSeekBar.progress + 5f)

            PresetType.CUSTOM_VARIABLE_RATIO ->
                FlagValueResolver.itemSizeFromDimensions(
                    customSizeOrWidthSeekBar.progress + 5f,
                    (customHeightSeekBar?.progress ?: 0) + 5f
                )
        }

        // The result is stored without calling refreshFlag.
        currentSize = newSize
        pendingSize = newSize

        onSizeChanged?.invoke()
    }

    /** Maps a value of the size kind array to its preset type; unknown values count as predefined. */
    private fun String.toPresetType(): PresetType = when (this) {
        "predefined" -> PresetType.PREDEFINED
        "custom" -> PresetType.CUSTOM
        "custom_variable_ratio" -> PresetType.CUSTOM_VARIABLE_RATIO
        else -> PresetType.PREDEFINED
    }
}
