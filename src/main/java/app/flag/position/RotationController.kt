/*
 * Keeps one symbol's rotation in step between preset tiles, a kind spinner, the custom controls
 * (seek bar, degree field and two mirror boxes) and the flag view. The constructor wires the
 * listeners. setupSpinner should run after pendingRotation and highlightedSymbolIndex are set,
 * because it fills the spinner and applies the pending rotation. applyRotation pushes a chosen
 * Orientation into the controls, syncCustomControls reads the controls back into pendingRotation
 * and fires onSelectionChanged, and refreshFlag writes pendingRotation into the highlighted symbol
 * and redraws. updatingFromCode is shared with InputWatcher to keep code-driven writes from
 * re-entering.
 */
package app.flag.position

import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.ItemSelectListener
import app.design.Orientation
import app.design.PartGroup
import app.design.PresetType
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import com.dalsalor.drawtheflag.widget.view.FlagView
import flags.model.FlagValueResolver
import androidx.core.view.isVisible

class RotationController(
    val predefinedRotationsLayout: ViewGroup,
    val customRotationLayout: ViewGroup,
    val rotationViews: List<RotationSelectableView>,
    val rotationKindSpinner: Spinner,
    val customRotationSeekBar: SeekBar,
    val degreesEditText: EditText,
    val horizontalMirrorCheckBox: CheckBox,
    val verticalMirrorCheckBox: CheckBox,
    val flagView: FlagView?
) {
    /**
     * Every method shown assigns pendingRotation and currentRotation together.
     */
    var pendingRotation: Orientation = Orientation.NONE
    var currentRotation: Orientation = Orientation.NONE
    var flagHelper: FunctionReferenceAdapter? = null
    /**
     * This is an index into the flag's symbols. An out-of-range value is ignored by refreshFlag
     * through getOrNull.
     */
    var highlightedSymbolIndex = 0
    /**
     * The field is exposed without accessors so InputWatcher can set and clear it around writes
     * made by code.
     */
    @JvmField var updatingFromCode = false

    var onSelectionChanged: (() -> Any?)? = null

    /**
     * At first only the NONE tile is active. Each listener takes an integer mode, in the same way
     * as InputWatcher, where mode 0 is the degrees handler.
     */
    init {
        rotationViews.forEach { view ->
            view.active = view.item == Orientation.NONE
            view.setOnClickListener { onRotationSelected(view.item) }
        }
        rotationKindSpinner.onItemSelectedListener = ItemSelectListener(this, 2)
        customRotationSeekBar.setOnSeekBarChangeListener(StripeSeekListener(this, 0))
        degreesEditText.addTextChangedListener(InputWatcher(this, 0))
        horizontalMirrorCheckBox.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        verticalMirrorCheckBox.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
    }

    fun setupSpinner() {
        rotationKindSpinner.adapter = ArrayAdapter.createFromResource(
            rotationKindSpinner.context,
            2130903053,
            2131558596
        ).apply {
            setDropDownViewResource(2131558595)
        }
        // Spinner position 1 means custom and 0 means predefined, matching the positions used in
        // applyRotation.
        rotationKindSpinner.setSelection(if (pendingRotation.type == PresetType.CUSTOM) 1 else 0)
        applyRotation(pendingRotation)
        predefinedRotationsLayout.isVisible = pendingRotation.type == PresetType.PREDEFINED
        // The custom layout is shown for every type other than PREDEFINED.
        customRotationLayout.isVisible = pendingRotation.type != PresetType.PREDEFINED
        flagView?.highlightedItemGroup = PartGroup.SYMBOL
        flagView?.highlightedSymbolIndex = highlightedSymbolIndex
        refreshFlag()
    }

    /**
     * The call is skipped only when the value equals both the pending and the current rotation.
     */
    fun onRotationSelected(value: Orientation) {
        if (value == pendingRotation && value == currentRotation) {
            return
        }

        applyRotation(value)
    }

    fun applyRotation(rotation: Orientation) {
        pendingRotation = rotation
        currentRotation = rotation
        rotationViews.forEach { view ->
            view.active = view.item == rotation
        }

        // coerceAtLeast(0) keeps a position of -1, meaning nothing is selected, from indexing the
        // array. Only the entry "custom" maps to CUSTOM; any other entry maps to PREDEFINED.
        val kind = rotationKindSpinner.resources.getStringArray(2130903048)[
            rotationKindSpinner.selectedItemPosition.coerceAtLeast(0)
        ]
        val desiredType = when (kind) {
            "custom" -> PresetType.CUSTOM
            else -> PresetType.PREDEFINED
        }
        val rotationType = rotation.type
        val degreeValue = rotation.angleDegrees
        val typeChanged = desiredType != rotationType
        // The spinner is moved only when its kind disagrees with the rotation's type.
        if (typeChanged) {
            when (rotation.type) {
                PresetType.CUSTOM -> rotationKindSpinner.setSelection(1)
                else -> rotationKindSpinner.setSelection(0)
            }
        }

        if (rotation.type == PresetType.CUSTOM) {
            updatingFromCode = true
            // The angle is truncated, so 45.7 degrees shows as 45.
            customRotationSeekBar.progress = degreeValue.toInt()
            degreesEditText.setText(degreeValue.toInt().toString())
            horizontalMirrorCheckBox.isChecked = rotation.flipHorizontal
            verticalMirrorCheckBox.isChecked = rotation.flipVertical
            updatingFromCode = false
            // syncCustomControls then rebuilds pendingRotation from the controls just set and
            // fires onSelectionChanged.
            syncCustomControls()
        }

        refreshFlag()
    }

    /**
     * When the flag or the indexed symbol is missing, nothing is written, but the view is still
     * invalidated.
     */
    fun refreshFlag() {
        flagView?.run {
            flag?.symbols?.let { symbols ->
                symbols.getOrNull(this@RotationController.highlightedSymbolIndex)?.let { symbol ->
                    symbol.rotation = this@RotationController.pendingRotation
                }
            }
            invalidate()
        }
    }

    fun syncCustomControls() {
        val kind = rotationKindSpinner.resources.getStringArray(2130903048)[
            rotationKindSpinner.selectedItemPosition.coerceAtLeast(0)
        ]
        val desiredType = when (kind) {
            "custom" -> PresetType.CUSTOM
            else -> PresetType.PREDEFINED
        }

        if (desiredType == PresetType.CUSTOM) {
            // In custom mode every tile is cleared, so no preset appears selected.
            rotationViews.forEach { view -> view.active = false }
        }

        pendingRotation = if (desiredType == PresetType.PREDEFINED) {
            // The first active tile wins, and NONE is used when no tile is active.
            rotationViews.find { it.active }?.item ?: Orientation.NONE
        } else {
            FlagValueResolver.createRotation(
                customRotationSeekBar.progress.toFloat(),
                horizontalMirrorCheckBox.isChecked,
                verticalMirrorCheckBox.isChecked
            )
        }

        currentRotation = pendingRotation
        onSelectionChanged?.invoke()
    }
}
