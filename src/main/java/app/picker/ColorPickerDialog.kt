/*
 * A dialog for choosing a palette color, either from a grid of predefined swatches or from a
 * custom picker paired with red, green and blue text inputs. Callers set the public properties and
 * then call show. The property setters change the views only while the dialog is showing, so show
 * assigns colorMode, selectedColor and mode to themselves to push those values into the views that
 * onCreate built. The updatingText flag is shared state that marks text changes made by code
 * rather than by the user. scrollToSelectedColor scrolls the outer scroll view so the chosen
 * swatch is centered in it.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.ColorDialogBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ItemSelectListener
import app.flag.position.InputWatcher
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.util.visibleRect
import app.world.MapSet
import com.dalsalor.drawtheflag.R

import com.google.android.flexbox.FlexboxLayoutManager

import kotlin.math.min

class ColorPickerDialog : Dialog {
    /**
     * Set to true by show when the initial color comes from the CUSTOM source.
     */
    var customSelected = false
    /**
     * True only while the selectedColor setter writes the RGB inputs.
     */
    var updatingText = false
    /**
     * Puts NONE at the head of the list and lowers by one the count of taken colors that show
     * needs before it displays the status text.
     */
    var includeFirst = false
    /**
     * Adds ORIGINAL to the list, after NONE if that is present.
     */
    var includeSecond = false
    /**
     * Shows the colorize/replace radios; the mode setter leaves them untouched when this is false.
     */
    var allowColorize = false
    /**
     * A non-null title shows the hint row with an icon and this text.
     */
    var title: String? = null
    var darkTheme = false

    /**
     * show keeps only the spinner entries whose short label matches one of these; the spinner is
     * hidden unless there are at least two.
     */
    var sourceTypes: List<app.design.PatternSource> =
        listOf(app.design.PatternSource.PREDEFINED, app.design.PatternSource.CUSTOM)
    /**
     * Outside show the value is only stored; show assigns it again once the views exist.
     */
    var selectedColor: app.design.PaletteColor = app.design.PaletteColor.WHITE
        set(value) {
            val color = value.rgb
            field = value
            if (isShowing) {
                // Read before selected is overwritten so the old swatch can be redrawn; either
                // index is -1 if that color is not in the list.
                val previousIndex = colorAdapter.items.indexOf(colorAdapter.selected)
                val newIndex = colorAdapter.items.indexOf(value)
                colorAdapter.selected = value
                colorAdapter.updateSelection(previousIndex, newIndex)
                binding.colorPreview.color = value
                // For NONE only the grid selection and preview change; the picker and inputs keep
                // their last color.
                if (value != app.design.PaletteColor.NONE) {
                    // A hue palette is moved to the matching HSV point, while other picker types
                    // are given the color as their initial color.
                    if (binding.colorPicker.isHuePalette) {
                        binding.colorPicker.selectByHsvColor(color)
                    } else {
                        binding.colorPicker.setInitialColor(color)
                    }
                    // keeps the text watcher from reacting to these updates
                    updatingText = true
                    binding.redInput.setText(Color.red(color).toString())
                    binding.greenInput.setText(Color.green(color).toString())
                    binding.blueInput.setText(Color.blue(color).toString())
                    updatingText = false
                }
            }
        }
    var mode: app.design.ColorMode = app.design.ColorMode.COLORIZE
        set(value) {
            field = value
            if (isShowing && allowColorize) {
                binding.colorizeRadio.isChecked = value == app.design.ColorMode.COLORIZE
                binding.replaceRadio.isChecked = value == app.design.ColorMode.REPLACE
            }
        }
    /**
     * Colors already in use, handed to the adapter as wrongItems; every change rebinds the whole
     * grid.
     */
    var selectedColors: Set<app.design.PaletteColor> = LinkedHashSet<app.design.PaletteColor>()
        set(value) {
            field = value
            if (isShowing) {
                colorAdapter.wrongItems = value.toSet()
                colorAdapter.notifyDataSetChanged()
            }
        }
    /**
     * Each change while showing rebuilds the swatch list for the new map set.
     */
    var colorMode: MapSet = MapSet.UNDEFINED
        set(value) {
            field = value
            if (isShowing) {
                updateColorList()
            }
        }
    /**
     * Its ordinal picks the status message in show; NONE turns the status row off.
     */
    var partGroup: app.design.PartGroup = app.design.PartGroup.NONE
    /**
     * (short label, long label) pairs in spinner order, so spinner position i refers to
     * filteredItems[i].
     */
    var filteredItems: List<Pair<String, String>> = emptyList()

    /**
     * Both are set in onCreate, which Dialog runs before isShowing becomes true, so the setters'
     * isShowing checks keep them from being read too early.
     */
    lateinit var colorAdapter: ThicknessAdapter
    lateinit var binding: ColorDialogBinding
    /**
     * Example: with includeFirst set, includeSecond unset and a five-color palette, the list is
     * NONE, the five colors, THIN_BLACK, which is seven items.
     */
    fun updateColorList() {
        val colorList: MutableList<app.design.PaletteColor> = ArrayList<app.design.PaletteColor>()
        if (includeFirst) {
            colorList.add(app.design.PaletteColor.NONE)
        }
        if (includeSecond) {
            colorList.add(app.design.PaletteColor.ORIGINAL)
        }
        // The palette for the current map set is followed by THIN_BLACK; NONE and ORIGINAL are
        // offered only when includeFirst or includeSecond is set.
        colorList.addAll(
            app.design.PaletteColor.getListForMapSet(
                colorMode
            ) + app.design.PaletteColor.THIN_BLACK
        )
        colorAdapter.items = colorList
        colorAdapter.notifyDataSetChanged()
    }

    constructor(context: Context?) : super(context)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(getContext()).inflate(R.layout.color_dialog, null, false)
        binding = ColorDialogBinding.bind(view)
        this.setContentView(view)
        // The single NONE item is only a placeholder until show calls updateColorList.
        this.colorAdapter =
            ThicknessAdapter(listOf(app.design.PaletteColor.NONE), ItemSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.color_height), getContext().getResources().getDimensionPixelSize(R.dimen.color_height), getContext().getResources().getDimensionPixelOffset(R.dimen.color_width), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.color_width), 0), CallbackDispatcher(this))
        // Turned off so the grid scrolls with scrollView instead of on its own.
        this.binding.colorList.setNestedScrollingEnabled(false)
        this.binding.colorList.setLayoutManager(FlexboxLayoutManager(getContext()))
        this.binding.colorList.setAdapter(this.colorAdapter)
        // links the brightness slider and the picker to each other
        binding.colorPicker.attachBrightnessSlider(binding.brightnessBar)
        binding.scrollView.setOnTouchListener(ParentTouchListener(this, 0))
        binding.colorPicker.setOnTouchListener(DisallowInterceptTouchListener(0))
        binding.brightnessBar.setOnTouchListener(DisallowInterceptTouchListener(1))
        binding.sourceSpinner.setOnItemSelectedListener(ItemSelectListener(this, 4))
        binding.colorPicker.setColorListener(KeyCallbackWrapper(this, 0))
        // A single watcher is shared by all three channel inputs.
        val watcher: InputWatcher = InputWatcher(
            this, 1
        )
        binding.redInput.addTextChangedListener(watcher)
        binding.greenInput.addTextChangedListener(watcher)
        binding.blueInput.addTextChangedListener(watcher)
        binding.colorizeRadio.setOnClickListener(ClickActionListener(this, 0))
        binding.replaceRadio.setOnClickListener(ClickActionListener(this, 1))
        binding.presetGrid.setOnClickListener(ClickActionListener(this, 2))
        binding.customGrid.setOnClickListener(ClickActionListener(this, 3))
        binding.positiveButton.setOnClickListener(ClickActionListener(this, 4))
        binding.negativeButton.setOnClickListener(ClickActionListener(this, 5))
    }

    override fun show() {
        // Called first so that onCreate has run and isShowing is true for the setter calls below.
        super.show()
        val rect = window?.visibleRect
        if (rect != null) {
            // Width is 95% of the shorter visible side: in a 1080 by 2200 area the dialog is 1026
            // px wide.
            window?.setLayout(((min(rect.width(), rect.height())).toDouble() * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val shortTypes = getContext().getResources().getStringArray(R.array.color_source_short)
        val longTypes = getContext().getResources().getStringArray(R.array.color_source_long)
        val availableTypes: MutableList<Pair<String, String>> = ArrayList()
        // zip pairs the two arrays by index and drops any extra entries of the longer one.
        for (code in shortTypes.zip(longTypes)) {
            // With no source types nothing is added and the spinner gets an empty adapter.
            if (sourceTypes.isEmpty()) {
                continue
            }
            for (type in sourceTypes) {
                if (type.label == code.first) {
                    availableTypes.add(code)
                    break
                }
            }
        }
        filteredItems = availableTypes
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            getContext(),
            R.layout.source_item,
            filteredItems.map { it.second }
        )
        adapter.setDropDownViewResource(R.layout.source_dropdown)
        binding.sourceSpinner.setAdapter(adapter)

        updateColorList()
        colorAdapter.wrongItems = selectedColors.toSet()
        colorAdapter.selected = selectedColor
        colorAdapter.notifyDataSetChanged()
        // These self-assignments run the setters now that the views exist; the colorMode setter
        // rebuilds the list a second time.
        colorMode = colorMode
        selectedColor = selectedColor
        mode = mode
        // the status text shows only when every color of the list is already taken
        if (partGroup != app.design.PartGroup.NONE && (includeFirst && selectedColors.distinct().size == app.design.PaletteColor.getListForMapSet(
                colorMode
            ).size ||
                    !includeFirst && selectedColors.distinct().size == app.design.PaletteColor.getListForMapSet(
                colorMode
            ).size - 1)
        ) {
            // Ordinals 1 to 4 each have a message; any other group leaves the text empty.
            binding.statusText.text = when (partGroup.ordinal) {
                1 -> getContext().getString(R.string.all_horizontal_colors)
                2 -> getContext().getString(R.string.all_colors)
                3 -> getContext().getString(R.string.one_band_for_color)
                4 -> getContext().getString(R.string.all_vertical_colors)
                else -> ""
            }
            binding.statusText.setVisibility(View.VISIBLE)
            binding.statusLayout.setVisibility(View.VISIBLE)
        } else {
            binding.statusText.setVisibility(View.GONE)
            binding.statusLayout.setVisibility(View.GONE)
        }


        // Selects the spinner entry for the selected color's source, or the first entry if it is
        // not offered.
        var index = -1
        for (i in 0 until filteredItems.size) {
            if (filteredItems[i].first == selectedColor.getType().label) {
                index = i
                break
            }
        }
        if (index != -1) {
            binding.sourceSpinner.setSelection(index)
        } else {
            binding.sourceSpinner.setSelection(0)
        }

        binding.colorList.isVisible = selectedColor.getType() === app.design.PatternSource.PREDEFINED
        binding.customLayout.isVisible = selectedColor.getType() === app.design.PatternSource.CUSTOM
        binding.colorizeLayout.isVisible = allowColorize
        binding.sourceSpinner.isVisible = sourceTypes.size > 1
        val footerParams = binding.footerText.getLayoutParams() as ViewGroup.MarginLayoutParams
        // With a single source the spinner is hidden and its bottom padding is given to the footer
        // as a margin.
        footerParams.bottomMargin =
            if (sourceTypes.size == 1) binding.sourceSpinner.getPaddingBottom() else 0
        binding.footerText.setLayoutParams(footerParams)
        // Applies the custom color again, after the selectedColor setter has already run.
        if (selectedColor.getType() === app.design.PatternSource.CUSTOM) {
            customSelected = true
            binding.colorPicker.setInitialColor(selectedColor.rgb)
        }
        if (selectedColor.getType() === app.design.PatternSource.PREDEFINED) {
            // A layout listener is added only for predefined colors, since only they sit in the
            // scrollable grid.
            binding.scrollView.addOnLayoutChangeListener(DetachingInnerLayoutListener(this, 1))
        }
        // darkTheme chooses between the two hint icons.
        val hasTitle: Boolean = title != null
        binding.hintLayout.isVisible = hasTitle
        if (hasTitle) {
            if (darkTheme) {
                binding.iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_multicolor_hint_dark))
            } else {
                binding.iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_multicolor_hint))
            }
            binding.titleText.setText(title)
        }
    }

    companion object {
        @JvmStatic
        fun scrollToSelectedColor(dialog: ColorPickerDialog) {
            // Does nothing if the color is not in the list or if its view has not been laid out
            // yet.
            val itemIndex: Int = (dialog.colorAdapter.items.indexOf(dialog.selectedColor))
            if (itemIndex != -1) {
                val child: View? = dialog.binding.colorList.getLayoutManager()?.findViewByPosition(itemIndex)
                if (child != null) {
                    val visibleRect = Rect()
                    dialog.binding.scrollView.getDrawingRect(visibleRect)
                    // Scrolls only when the swatch is partly or fully outside the visible
                    // rectangle.
                    if ((child.y + child.height) > visibleRect.bottom || child.y < visibleRect.top) {
                        // Centers the swatch: with a visible height of 800, a child height of 100
                        // and y of 1500, scrollY becomes 1500 - 350 = 1150.
                        dialog.binding.scrollView.setScrollY(child.y.toInt() - (visibleRect.height() - child.height) / 2)
                    }
                }
            }
        }
    }
}
