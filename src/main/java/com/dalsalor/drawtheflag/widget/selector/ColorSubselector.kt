/*
 * Shows a color chooser: a spinner switches between a wrapping grid of palette swatches and an RGB
 * picker, and a confirmed choice collapses to a single preview swatch. The constructor inflates
 * the layout, looks up each child by ID into a binding, wires the swatch adapter, spinner and stub
 * inflation callbacks, applies styled attributes and ends with a full refresh. Most property
 * setters store their value and then, only while autoUpdateControl is true, call some of
 * updateColorOptions, updateViews and updateClearButton. gameListBinding and pickerBinding start
 * null and are only reached through safe calls, so code using them does nothing until they are
 * assigned.
 */
package com.dalsalor.drawtheflag.widget.selector

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.util.VisibilityUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.ColorSelectableView
import app.callbacks.AttributeApplier
import app.callbacks.CallbackDispatcher
import app.callbacks.ItemSelectListener
import app.ui.control.AutoUpdatable
import app.binding.ColorPickerBinding
import app.binding.GameListSettingsBinding
import app.design.ColorMode
import app.design.PaletteColor
import app.design.PatternSource
import app.views.GameListBinding
import listeners.SelectionChangeListener
import app.world.MapSet
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.SubselectorInflater
import app.locale.ContextStyling
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.ui.util.toVisibility

class ColorSubselector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs, 0), AutoUpdatable {

    /**
     * Binding of the colorize/replace radio views; while null, colorModesAvailable and setEnabled
     * skip the radios.
     */
    var gameListBinding: GameListBinding? = null
    /**
     * Binding of the RGB picker views; while null, updateColorPicker and setEnabled skip the
     * picker.
     */
    var pickerBinding: ColorPickerBinding? = null
    /**
     * True only while updateColorPicker rewrites the RGB inputs, so code watching those inputs can
     * tell these edits apart from typing.
     */
    var isUpdating: Boolean = false

    /**
     * The JvmName renames the generated setter so the explicit setter below can exist without a
     * JVM signature clash; the same pattern repeats for the other properties. The parent supplies
     * the map set read by updateClearButton and the expanded and animation state read by
     * applyContainerVisibility.
     */
    @set:JvmName("assignParentSelector")
    var parentSelector: BaseSelector? = null
    fun setParentSelector(value: BaseSelector?) { parentSelector = value }

    /**
     * Whether partial update is enabled when field is set or not.
     */
    override var autoUpdateControl: Boolean = true

    /**
     * Whether the color choice is confirmed, in which case only a preview of the selected color is shown.
     */
    @set:JvmName("assignColorOk")
    var colorOk = false
        set(value) {
            field = value

            // When true, updateViews hides the spinner, list and picker and shows the preview, and
            // updateClearButton hides the clear button.
            if (autoUpdateControl) {
                updateViews()
                updateClearButton()
            }
        }
    fun setColorOk(value: Boolean) { colorOk = value }

    /**
     * The hint text that is shown in the control that shows only "No color".
     */
    var noColorText: String
        get() = binding.noColorText.text.toString()
        set(value) {
            // There is no backing field; the text lives only in the view.
            binding.noColorText.text = value
        }

    /** The names the selectors call refreshUi by. */
    fun refreshAll() = refreshUi()
    /**
     * Both aliases run the same full refresh.
     */
    fun updateAll() = refreshUi()

    /**
     * Order matters: updateColorOptions fills adapter.items first, because updateViews looks up
     * selection indices in that list.
     */
    override fun refreshUi() {
        updateColorOptions()
        updateViews()
        updateClearButton()
    }

    /**
     * Select the color type to display in the control.
     */
    @set:JvmName("assignAvailableColorKinds")
    var availableColorKinds: List<PatternSource> = mutableListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
        set(value) {
            field = value

            // This runs even when autoUpdateControl is false; updateViews later applies the same
            // size rule, plus colorOk. Example: listOf(CUSTOM) has size 1, so the spinner is
            // hidden.
            binding.kindSpinner.visibility = (value.size > 1).toVisibility()
        }
    fun setAvailableColorKinds(value: List<PatternSource>) { availableColorKinds = value }

    @set:JvmName("assignShowOnlyNoColor")
    var showOnlyNoColor = false
        set(value) {
            field = value

            // With this on, updateViews shows only the no-color text and returns early.
            if (autoUpdateControl) {
                updateViews()
                updateClearButton()
            }
        }
    fun setShowOnlyNoColor(value: Boolean) { showOnlyNoColor = value }

    /**
     * Whether the "No color" option is available or not.
     */
    var noneColorAvailable = false
        set(value) {
            field = value

            // The WHITE fallback below runs whatever autoUpdateControl is; only the list rebuild
            // is gated.
            if (autoUpdateControl) updateColorOptions()

            // Enabling the option does not restore an earlier choice. Example: with the option
            // off, assigning NONE stores WHITE, and turning the option on afterward still leaves
            // WHITE, so enable the option before selecting NONE.
            if (!field && selectedColor == PaletteColor.NONE) {
                selectedColor = PaletteColor.WHITE
            }
        }

    /**
     * Whether the "Original color" option is available or not.
     */
    var originalColorAvailable = false
        set(value) {
            field = value

            if (autoUpdateControl) updateColorOptions()

            // Same fallback as for NONE: turning the option off while ORIGINAL is selected moves
            // the selection to WHITE.
            if (!field && selectedColor == PaletteColor.ORIGINAL) {
                selectedColor = PaletteColor.WHITE
            }
        }

    @set:JvmName("assignColorChangeListener")
    var colorChangeListener: SelectionChangeListener? = null
    fun setColorChangeListener(value: SelectionChangeListener?) { colorChangeListener = value }

    /**
     * Specify whether the choice between "Colorize" and "Replace colors" is allowed or not.
     */
    var colorModesAvailable: Boolean = false
        set(value) {
            field = value
            // Making a ViewStub visible inflates it on first use, which fires the inflate listener
            // registered in init.
            binding.colorModeStub.visibility = value.toVisibility()

            // updateViews never touches these radios, so they take selectedColorMode only here,
            // and only if gameListBinding is already set.
            if (value) {
                //@formatter:off
                gameListBinding?.colorizeRadio?.isChecked = selectedColorMode == ColorMode.COLORIZE
                gameListBinding?.replaceRadio?.isChecked = selectedColorMode == ColorMode.REPLACE
                //@formatter:on
            }
        }

    var headerMessage: String? = null
        set(value) {
            field = value

            // A null message hides the header; the text is still assigned, so it is cleared.
            binding.headerContainer.visibility = (value != null).toVisibility()
            binding.headerText.text = value
        }

    @set:JvmName("assignMapSet")
    var mapSet: MapSet = MapSet.UNDEFINED
        set(value) {
            field = value
            // The palette depends on the map set, so everything is rebuilt.
            if (autoUpdateControl) refreshUi()
        }
    fun setMapSet(value: MapSet) { mapSet = value }

    @set:JvmName("assignWrongColors")
    var wrongColors: Set<PaletteColor> = LinkedHashSet<PaletteColor>()
        set(value) {
            field = value
            // updateClearButton also pushes this set to the adapter's wrongItems.
            if (autoUpdateControl) updateClearButton()
        }
    fun setWrongColors(value: Set<PaletteColor>) { wrongColors = value }

    var selectedColorMode: ColorMode = ColorMode.COLORIZE
        set(value) {
            field = value
            // Only the views are refreshed; the radios are not updated here.
            if (autoUpdateControl) updateViews()
        }

    @set:JvmName("assignSelectedColor")
    var selectedColor: PaletteColor = PaletteColor.WHITE
        set(value) {

            // Stored colors are coerced: THIN_BLACK always becomes WHITE, and NONE or ORIGINAL
            // become WHITE unless that option is enabled. Example: with originalColorAvailable
            // false, assigning ORIGINAL stores WHITE.
            field = when (value) {
                PaletteColor.THIN_BLACK -> PaletteColor.WHITE
                PaletteColor.NONE -> if (noneColorAvailable) value else PaletteColor.WHITE
                PaletteColor.ORIGINAL -> if (originalColorAvailable) value else PaletteColor.WHITE
                else -> value
            }

            if (autoUpdateControl) updateViews()
        }
    fun setSelectedColor(value: PaletteColor) { selectedColor = value }

    /**
     * Built by hand in init from views found by ID.
     */
    internal val binding: GameListSettingsBinding

    // Not private: InputWatcher moves the swatch selection when RGB values are typed.
    internal val swatchAdapter: ThicknessAdapter

    /**
     * Styled attributes are applied only after binding and swatchAdapter exist, because the
     * property setters with side effects read them.
     */
    init {
        // Inflating with attachToRoot false returns the layout's own root rather than this
        // FrameLayout, which the LinearLayout cast below needs; the root is then added explicitly.
        val rootView = LayoutInflater.from(context).inflate(R.layout.game_list_settings, this, false)
        this.addView(rootView)

        // Returns Nothing, so each lookup below yields a non-null view or throws with the missing
        // resource's name.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

        val swatch = ViewBindings.findChildViewById<ColorSelectableView>(rootView, R.id.swatch)
            ?: missingView(R.id.swatch)

        val swatchContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.swatch_container)
            ?: missingView(R.id.swatch_container)

        val warningIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.warning_icon)
            ?: missingView(R.id.warning_icon)

        val headerContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.header_container)
            ?: missingView(R.id.header_container)

        val swatchList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.swatch_list)
            ?: missingView(R.id.swatch_list)

        val kindSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.kind_spinner)
            ?: missingView(R.id.kind_spinner)

        val noColorView = ViewBindings.findChildViewById<TextView>(rootView, R.id.no_color_text)
            ?: missingView(R.id.no_color_text)

        val headerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.header_text)
            ?: missingView(R.id.header_text)

        val clearButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.clear_button)
            ?: missingView(R.id.clear_button)

        val colorModeStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.color_mode_stub)
            ?: missingView(R.id.color_mode_stub)

        val pickerStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.picker_stub)
            ?: missingView(R.id.picker_stub)

        val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            ?: missingView(R.id.title)

        // Throws ClassCastException if the layout root is not a LinearLayout.
        binding = GameListSettingsBinding(
            rootView as LinearLayout,
            swatch,
            swatchContainer,
            warningIcon,
            headerContainer,
            swatchList,
            kindSpinner,
            noColorView,
            headerText,
            clearButton,
            colorModeStub,
            pickerStub,
            title
        )

        // RecyclerView
        val defaultColors = mutableListOf(PaletteColor.NONE)

        // Pixel sizes for each swatch and its bottom and end margins, passed to the adapter.
        val smallImageItemSpacing = resources.getDimensionPixelSize(R.dimen.color_thickness)
        val bigImageItemSpacing = resources.getDimensionPixelSize(R.dimen.color_thickness)
        val listHItemSpacing = resources.getDimensionPixelOffset(R.dimen.color_list_h_spacing)
        val listVItemSpacing = resources.getDimensionPixelOffset(R.dimen.color_list_h_spacing)
        val itemSpacing = ItemSpacing(
            width = smallImageItemSpacing,
            height = bigImageItemSpacing,
            bottomMargin = listVItemSpacing,
            marginEnd = listHItemSpacing
        )
        val adapterDispatcher = CallbackDispatcher(this, 29)
        // The adapter starts with only NONE; refreshUi at the end of init replaces the list.
        swatchAdapter = ThicknessAdapter(defaultColors, itemSpacing, adapterDispatcher)

        binding.swatchList.apply {
            // The list does not scroll on its own, so it scrolls with its enclosing parent.
            isNestedScrollingEnabled = false
            // A zero change duration removes the crossfade when a swatch is rebound for a
            // selection or enabled-state change.
            itemAnimator?.changeDuration = 0

            // The flexbox layout wraps swatches into as many rows as they need.
            layoutManager = FlexboxLayoutManager(context)

            adapter = swatchAdapter
        }

        // Spinner
        run {
            // updateViews treats spinner position 0 as PREDEFINED colors (swatch list) and
            // position 1 as CUSTOM colors (picker).
            ArrayAdapter.createFromResource(
                context,
                R.array.game_list_color_change_type,
                R.layout.game_list_spinner
            ).also { adapter ->
                adapter.setDropDownViewResource(R.layout.game_list_spinner_item)
                binding.kindSpinner.adapter = adapter
            }

            binding.kindSpinner.apply {
                // The initial position is set before the selection listener is attached.
                setSelection(0)
                onItemSelectedListener = ItemSelectListener(this@ColorSubselector, 7)
            }
        }

        // Lazy inflation ViewStubs
        run {
            // Each stub inflates when it is first made visible: the color-mode stub by
            // colorModesAvailable and the picker stub by updateViews.
            binding.colorModeStub.setOnInflateListener(SubselectorInflater(this, 0))
            binding.pickerStub.setOnInflateListener(SubselectorInflater(this, 1))
        }

        ContextStyling.withStyledAttributes(
            context,
            attrs,
            R.styleable.ColorSubselector,
            AttributeApplier(this, 17)
        )

        // Reassigning each property to itself reruns its setter, so the option list, the WHITE
        // fallback and the mode stub's visibility match the current values.
        this.noneColorAvailable = noneColorAvailable
        this.originalColorAvailable = originalColorAvailable
        this.colorModesAvailable = colorModesAvailable

        // Fills the list and syncs every view with the current values.
        refreshUi()
    }

    /**
     * Builds the list as NONE and ORIGINAL first, if enabled, then the map set's palette without
     * the special entries. Example: both enabled and a palette of [NONE, WHITE, RED] give [NONE,
     * ORIGINAL, WHITE, RED]. THIN_BLACK never appears.
     */
    private fun updateColorOptions() {
        val items = mutableListOf<PaletteColor>().apply {
            if (noneColorAvailable) {
                add(PaletteColor.NONE)
            }
            if (originalColorAvailable) {
                add(PaletteColor.ORIGINAL)
            }
            addAll(
                PaletteColor.getListForMapSet(mapSet)
                    .minus(PaletteColor.NONE)
                    .minus(PaletteColor.ORIGINAL)
                    .minus(PaletteColor.THIN_BLACK)
            )
        }

        swatchAdapter.items = items
        // The whole list is rebound, since items can be added or removed anywhere.
        swatchAdapter.notifyDataSetChanged()
    }

    private fun updateViews() {
        swatchAdapter.let { adapter ->
            if (adapter.selected != selectedColor) {
                // Both indices are taken before selected changes; indexOf gives -1 for a color
                // missing from the list, such as a custom one.
                val selectedIndex = adapter.items.indexOf(adapter.selected)
                val newIndex = adapter.items.indexOf(selectedColor)
                adapter.selected = selectedColor
                adapter.updateSelection(selectedIndex, newIndex)
            }
        }

        val spinner = binding.kindSpinner
        val adapterManager = binding.swatchContainer
        val adapterControl = binding.swatchList
        val pickerLayout = binding.pickerStub
        val preview = binding.swatch

        //@formatter:off
        when {
            // The spinner follows the selected color's type. Example: a CUSTOM color while
            // position 0 is shown switches to position 1, so the visibility rules below show the
            // picker instead of the list. A color of another type leaves the spinner as it is.
            spinner.selectedItemPosition != 1 &&
                    selectedColor.getType() === PatternSource.CUSTOM -> spinner.setSelection(1)
            spinner.selectedItemPosition != 0 &&
                    selectedColor.getType() === PatternSource.PREDEFINED -> spinner.setSelection(0)
        }
        //@formatter:on

        // Color Picker
        updateColorPicker()

        // Main text
        binding.noColorText.visibility = showOnlyNoColor.toVisibility()
        // In no-color-only mode every chooser view is hidden; the clear button is handled by
        // updateClearButton.
        if (showOnlyNoColor) {
            spinner.visibility = View.GONE
            pickerLayout.visibility = View.GONE
            adapterControl.visibility = View.GONE
            preview.visibility = View.GONE
            applyContainerVisibility(adapterManager, colorOk)
            return
        }

        // View visibility
        spinner.visibility = (!colorOk &&
                availableColorKinds.size > 1).toVisibility()
        // The first time this becomes VISIBLE, the picker stub inflates.
        pickerLayout.visibility = (!colorOk &&
                spinner.selectedItemPosition == 1).toVisibility()
        adapterControl.visibility = (!colorOk &&
                spinner.selectedItemPosition == 0).toVisibility()
        preview.visibility = colorOk.toVisibility()

        // The preview is display-only: inactive and not clickable.
        if (colorOk) {
            // Preview for selected color
            preview.item = selectedColor
            preview.active = false
            preview.isClickable = false

            // Only NONE and ORIGINAL get a label; other colors show an empty string.
            val previewText = when (selectedColor) {
                PaletteColor.NONE -> context.getString(R.string.none_color)
                PaletteColor.ORIGINAL -> context.getString(R.string.original_color)
                else -> ""
            }

            preview.innerText = previewText
        }

        // The container stays visible only while colorOk is true.
        applyContainerVisibility(adapterManager, colorOk)
    }

    /**
     * Only the hue palette is moved to the color; the preview and RGB fields are updated in every
     * case. Each channel is written as a decimal string. Example: rgb 0xFF336699 gives "51", "102"
     * and "153".
     */
    private fun updateColorPicker() {
        pickerBinding?.let { pickerBinding ->
            if (pickerBinding.colorPicker.isHuePalette) {
                this@ColorSubselector.pickerBinding?.colorPicker?.selectByHsvColor(
                    selectedColor.rgb
                )
            }
        }

        pickerBinding?.colorPreview?.color = selectedColor

        val red = Color.red(selectedColor.rgb).toString()
        val green = Color.green(selectedColor.rgb).toString()
        val blue = Color.blue(selectedColor.rgb).toString()

        isUpdating = true

        with(pickerBinding?.redInput) {
            // Text is rewritten only when it differs, so an input already showing the value keeps
            // its text and cursor.
            if (this?.text?.toString() != red) {
                this?.setText(red)
            }
        }

        with(pickerBinding?.greenInput) {
            if (this?.text?.toString() != green) {
                this?.setText(green)
            }
        }

        with(pickerBinding?.blueInput) {
            if (this?.text?.toString() != blue) {
                this?.setText(blue)
            }
        }

        isUpdating = false
    }

    /**
     * Uses the parent selector's map set, or UNDEFINED when there is no parent.
     */
    private fun updateClearButton() {
        val currentMapSet = parentSelector?.mapSet ?: MapSet.UNDEFINED

        swatchAdapter.also { adapter ->
            val wrongBitmap = adapter.wrongItems
            val currentBitmap = wrongColors

            // Sizes are equal and every current color is already present, so rebinding is skipped
            // when the adapter holds the same colors.
            if (wrongBitmap.size != currentBitmap.size ||
                !wrongBitmap.containsAll(currentBitmap)) {
                adapter.wrongItems = currentBitmap
                adapter.notifyDataSetChanged()
            }
        }

        // The button shows only when neither colorOk nor showOnlyNoColor is set and every option
        // is marked wrong. Example: a 10-color palette with NONE unavailable needs 9 wrong colors.
        binding.clearButton.visibility = (!colorOk && !showOnlyNoColor &&
                (((noneColorAvailable &&
                                wrongColors.toList().size ==
                                PaletteColor.getListForMapSet(currentMapSet).size) ||
                        (!noneColorAvailable &&
                                wrongColors.toList().size ==
                                PaletteColor.getListForMapSet(currentMapSet).size - 1)))).toVisibility()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The payload 1 asks for a partial rebind of each item so it picks up the new clickable
        // state.
        with(swatchAdapter) {
            this.clickable = enabled
            for (i in 0 until itemCount) {
                notifyItemChanged(i, 1)
            }
        }

        val label = binding.noColorText
        val list = binding.swatchList

        label.isEnabled = enabled
        binding.kindSpinner.isEnabled = enabled
        list.isEnabled = enabled
        // Disabled views are dimmed to half opacity instead of hidden.
        list.alpha = if (enabled) 1.0f else 0.5f
        binding.swatchContainer.alpha = if (enabled) 1.0f else 0.5f
        binding.clearButton.isEnabled = enabled

        // Stub-inflated views are updated only if their binding has been assigned.
        gameListBinding?.colorizeRadio?.isEnabled = enabled
        gameListBinding?.replaceRadio?.isEnabled = enabled
        gameListBinding?.colorizeLabel?.alpha = if (enabled) 1.0f else 0.5f
        gameListBinding?.replaceLabel?.alpha = if (enabled) 1.0f else 0.5f
        gameListBinding?.colorizeContainer?.alpha = if (enabled) 1.0f else 0.5f
        gameListBinding?.replaceContainer?.alpha = if (enabled) 1.0f else 0.5f

        pickerBinding?.colorPicker?.isEnabled = enabled
        pickerBinding?.blueLabel?.isEnabled = enabled
        pickerBinding?.greenLabel?.isEnabled = enabled
        pickerBinding?.redLabel?.isEnabled = enabled
        pickerBinding?.redInput?.isEnabled = enabled
        pickerBinding?.greenInput?.isEnabled = enabled
        pickerBinding?.blueInput?.isEnabled = enabled
        pickerBinding?.colorPreview?.alpha = if (enabled) 1.0f else 0.5f
        pickerBinding?.brightnessBar?.isEnabled = enabled
    }

    /**
     * Sets the warning status in this widget's header.
     */
    fun setWarningHeaderMessage(isWarning: Boolean) {
        // Shows the warning icon when true and the edit icon when false; the header text is left
        // unchanged.
        if (isWarning) {
            binding.warningIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_warning_black_24dp
                )
            )
        } else {
            binding.warningIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_edit_black_24dp
                )
            )
        }
    }

    companion object {
        const val INITIAL_FLAGS: Int = 0

        /**
         * Shows the view with a fade-in when the parent selector is expanded and animates changes,
         * otherwise only sets its visibility.
         */
        @JvmStatic
        private fun ColorSubselector.applyContainerVisibility(view: View, animate: Boolean) {
            // With no parent, expanded and changeAnimated are both false, so nothing animates. The
            // fade-in runs only when a GONE view is being shown; hiding never animates.
            val ctrl = parentSelector

            val expanded: Boolean = ctrl?.expanded ?: false

            val changeAnimated: Boolean = ctrl?.isOkChangeAnimated() ?: false

            //@formatter:off
            if (animate && expanded && changeAnimated && view.visibility === View.GONE) {
                view.visibility = View.VISIBLE
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            } else {
                view.visibility = (animate).toVisibility()
            }
            //@formatter:on
        }
    }
}
