package app.flag.position

import app.callbacks.CallbackDispatcher
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.ItemSelectListener
import app.design.MainDesign
import app.design.Orientation
import app.design.PartGroup
import app.design.PresetType
import app.design.SizeOption
import app.design.SymbolType
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.util.toVisibleOrGone
import app.util.toVisibleOrInvisible
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Panel that edits the size of the selected symbol or text of a flag.
 */
class FlagSizePanel(
    private val predefinedSizesRecyclerView: RecyclerView,
    private val sizeCallbacks: ItemSpacing?,
    private val customSizeLayout: ViewGroup,
    private val sizeKindSpinner: Spinner,
    private val customSizeOrWidthSeekBar: SeekBar,
    private val customHeightSeekBar: SeekBar? = null,
    private val sizeOrWidthEditText: EditText,
    private val customHeightEditText: EditText? = null,
    private val firstCustomRatioView: TextView? = null,
    private val smallerOrLessWidthTextView: TextView,
    private val largerOrMoreWidthTextView: TextView,
    private val secondCustomRatioView: TextView? = null,
    private val thirdCustomRatioView: TextView? = null,
    private val fourthCustomRatioView: TextView? = null,
    private val optionalLayout: ViewGroup? = null,
    private val flagView: FlagView? = null,
) {

    var selectedIndex: Int = 0

    var onSizeChanged: (() -> Unit)? = null

    var changeListener: FunctionReferenceAdapter? = null

    private lateinit var predefinedSizeAdapter: ThicknessAdapter

    private var itemGroup = PartGroup.SYMBOL
    var sizeUnit: SymbolType = SymbolType.none
    var shapeKind = Orientation.NONE
    var aspectPreset = MainDesign.RECTANGULAR_10_7
    private var pendingSize = SizeOption.MEDIUM
    private var currentSize = SizeOption.MEDIUM

    /** True while the controls are being updated from code. */
    var syncing = false

    init {
        // The numbers tell the shared listener classes which control the event came from.
        sizeKindSpinner.onItemSelectedListener = ItemSelectListener(this, 3)
        customSizeOrWidthSeekBar.setOnSeekBarChangeListener(
            ClipPath(this, 0)
        )
        customHeightSeekBar?.setOnSeekBarChangeListener(
            ClipPath(this, 1)
        )

        sizeOrWidthEditText.addTextChangedListener(PaintSet(this, 0))
        customHeightEditText?.addTextChangedListener(PaintSet(this, 1))
    }

    /**
     * Makes [size] the current size, shows it in the controls and applies it to the flag.
     */
    fun applySize(size: SizeOption) {
        currentSize = size
        pendingSize = size

        // applySize can run before initViews creates the adapter, so the list selection is only
        // updated once it exists.
        if (::predefinedSizeAdapter.isInitialized) {
            predefinedSizeAdapter.let {
                // An index of -1 here means no item was highlighted.
                val oldPefPos = it.items.indexOf(it.selectedItem)
                val newPefPos = it.items.indexOf(size)

                // The list only highlights predefined sizes; a custom size clears its highlight
                // with NONE.
                it.selectedItem = if(size.type == PresetType.PREDEFINED) size else SizeOption.NONE
                it.updateSelection(oldPefPos, newPefPos)
            }
        }

        // An unselected spinner reports -1, which would index outside the string array, so it
        // falls back to the first entry.
        val selPos = sizeKindSpinner.selectedItemPosition.takeIf { it >= 0 } ?: 0
        val spinnerVal = sizeKindSpinner.resources.getStringArray(R.array.flag_size_types_array)[selPos]
        val newType = spinnerVal.toPresetType()

        // The spinner is only moved when its kind differs, to avoid triggering its selection
        // listener needlessly.
        if(newType != size.type) {
            sizeKindSpinner.setSelection(
                when(size.type) {
                    PresetType.PREDEFINED -> 0
                    PresetType.CUSTOM -> 1
                    PresetType.CUSTOM_VARIABLE_RATIO -> 2
                }
            )
        }

        // While true, seek bar and text listeners are being fired by these assignments rather than
        // by the user, so the flag is written to only once, by refreshFlag below.
        syncing = true

        when(currentSize.type) {
            PresetType.CUSTOM -> {
                // The seek bar starts at zero while sizes start at 5, so progress is the size
                // minus 5; a percent of 30 puts the bar at 25, and readSizeFromControls adds the 5
                // back.
                customSizeOrWidthSeekBar.progress = currentSize.percent.toInt() - 5
                sizeOrWidthEditText.setText(currentSize.percent.toInt().toString())
            }

            PresetType.CUSTOM_VARIABLE_RATIO -> {
                customSizeOrWidthSeekBar.progress = currentSize.width.toInt() - 5
                customHeightSeekBar?.progress = currentSize.height.toInt() - 5
                sizeOrWidthEditText.setText(currentSize.width.toInt().toString())
                customHeightEditText?.setText(currentSize.height.toInt().toString())
            }

            else -> Unit
        }

        // Cleared before refreshFlag so later user edits are handled normally.
        syncing = false
        refreshFlag()
    }

    /**
     * Sets up the size kind spinner, the predefined sizes list and the custom size controls.
     */
    fun initViews() {
        val r = predefinedSizesRecyclerView.resources

        // Symbols and texts use different label arrays, so setItemGroup must be called before
        // this.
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
            when(currentSize.type) {
                PresetType.PREDEFINED -> 0
                PresetType.CUSTOM -> 1
                PresetType.CUSTOM_VARIABLE_RATIO -> 2
            }
        )

        // Items are listed from smallest to largest; their positions are the indexes used for
        // selection updates.
        predefinedSizeAdapter = ThicknessAdapter(
            itemList = arrayListOf(
                SizeOption.EXTRA_SMALL,
                SizeOption.SMALL,
                SizeOption.MEDIUM,
                SizeOption.LARGE,
                SizeOption.EXTRA_LARGE,
                SizeOption.EXTRA_EXTRA_LARGE
            ),
            selectedItem =
                if(currentSize.type == PresetType.PREDEFINED)
                    currentSize
                else
                    SizeOption.NONE,
            sizeCallbacks = sizeCallbacks,
            changeListener = CallbackDispatcher(this)
        )

        predefinedSizesRecyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlexboxLayoutManager(context)
            adapter = predefinedSizeAdapter
        }

        // Runs after the adapter exists so the list highlight and custom controls reflect the
        // current size.
        applySize(currentSize)

        predefinedSizesRecyclerView.visibility =
            (currentSize.type == PresetType.PREDEFINED).toVisibleOrGone()

        // Predefined shows the custom controls and other kinds hide them while keeping their
        // space; this is the reverse test of the list above.
        customSizeLayout.visibility =
            (currentSize.type == PresetType.PREDEFINED).toVisibleOrInvisible()

        firstCustomRatioView?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()

        secondCustomRatioView?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()

        thirdCustomRatioView?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()
        fourthCustomRatioView?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()

        // Width field gets IME action 5 (next) when a height field follows, otherwise 6 (done).
        sizeOrWidthEditText.imeOptions =
            (
                    if(currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO)
                        5
                    else
                        6
                    )

        customHeightSeekBar?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()

        optionalLayout?.visibility =
            (currentSize.type == PresetType.CUSTOM_VARIABLE_RATIO).toVisibleOrGone()

        // Custom uses smaller or larger labels; the other kinds use less or more.
        if (currentSize.type == PresetType.CUSTOM) {
            smallerOrLessWidthTextView.text = r.getString(R.string.flag_size_smaller)
            largerOrMoreWidthTextView.text = r.getString(R.string.flag_size_larger)
        } else {
            smallerOrLessWidthTextView.text = r.getString(R.string.flag_size_less)
            largerOrMoreWidthTextView.text = r.getString(R.string.flag_size_more)
        }

        if (itemGroup == PartGroup.SYMBOL)
            flagView?.setHighlightedSymbolIndex(selectedIndex)
        else
            flagView?.setHighlightedTextIndex(selectedIndex)

        flagView?.setHighlightedItemGroup(itemGroup)

        refreshFlag()
    }
    /**
     * Selects whether the panel edits symbols or texts.
     */
    fun setItemGroup(value: PartGroup) {
        // Other groups have no size here, and refreshFlag treats anything but SYMBOL as text.
        require(value == PartGroup.SYMBOL || value == PartGroup.TEXT) {
            "Only SYMBOL or TEXT are allowed"
        }

        itemGroup = value
    }

    /**
     * Applies [value] unless it is already the current size.
     */
    fun setSize(value: SizeOption) {
        // Applies when the value differs from either the current or the pending size; both are set
        // together everywhere in this class, so in practice this is a change check.
        if(value != currentSize || value != pendingSize) {
            applySize(value)
        }
    }

    /**
     * Writes the current size to the selected symbol or text and redraws the flag.
     */
    fun refreshFlag() {
        // An index outside the symbols or texts list changes nothing but the flag is still
        // redrawn.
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
        // Unlike applySize, this assumes the spinner has a selection; -1 would index outside the
        // array.
        val selPos = sizeKindSpinner.selectedItemPosition
        val spinnerVal = sizeKindSpinner.resources.getStringArray(R.array.flag_size_types_array)[selPos]
        val newType = spinnerVal.toPresetType()

        // Leaving the predefined kind drops the list highlight so no preset looks selected
        // alongside a custom size.
        if(newType != PresetType.PREDEFINED) {
            predefinedSizeAdapter.let {
                val oldPos = it.items.indexOf(it.selectedItem)

                it.selectedItem = SizeOption.NONE
                it.updateSelection(oldPos, -1)
            }
        }

        val newSize = when(newType) {
            PresetType.PREDEFINED -> predefinedSizeAdapter.selectedItem
            PresetType.CUSTOM ->
                SizeOption.itemSizeFromDp(customSizeOrWidthSeekBar.progress + 5f)

            PresetType.CUSTOM_VARIABLE_RATIO ->
                SizeOption.itemSizeFromDims(
                    customSizeOrWidthSeekBar.progress + 5f,
                    (customHeightSeekBar?.progress ?: 0) + 5f
                )
        }

        // Only the stored size changes here; the flag itself is updated when refreshFlag runs.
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
