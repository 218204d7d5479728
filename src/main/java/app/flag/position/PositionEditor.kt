/*
 * Edits where a flag symbol or text sits, either as one of a set of preset anchors or as a custom
 * point picked on an area with a movable marker. The init block wires the anchor items, spinner,
 * area, marker and both text fields to handler classes, which feed back into updateSelection and
 * syncFlag. Custom points travel as pixels for the marker and as 0 to 100 percentages for
 * customPosition and the text fields, converted by toPixels and toPercent. updateSelection turns
 * the spinner kind plus the active item or custom point into selected. syncFlag then writes
 * selected into the flag item at index within the current group.
 */
package app.flag.position

import android.graphics.PointF
import android.util.SizeF
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.callbacks.ItemSelectListener
import app.design.Anchor
import app.design.PartGroup
import app.design.PresetType
import app.ui.util.VisibilityUtils.dpToPx
import com.google.android.flexbox.FlexboxLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.view.FlagView
import flags.model.FlagValueResolver
import kotlin.math.max

class PositionEditor(
    val predefinedLayout: ViewGroup,
    val customLayout: ViewGroup,
    val items: List<PositionSelectableView>,
    val kindSpinner: Spinner,
    @JvmField val customAreaView: ImageView,
    @JvmField val markerView: ImageView,
    val xEdit: EditText,
    val yEdit: EditText,
    val hintView: TextView?,
    private val flagView: FlagView?,
) {

    /**
     * Picks which entry of the flag's symbol or text list, per group, this editor writes to and
     * highlights.
     */
    var index = 0
    private var group: PartGroup = PartGroup.SYMBOL
    var kinds: List<PresetType> = listOf(PresetType.PREDEFINED, PresetType.CUSTOM)
    /**
     * Anchors whose items are marked wrong; the whole set is replaced by setWrongItems.
     */
    private var wrongItems: Set<Anchor> = setOf()
    /**
     * position is set equal to selected by setPosition and updateSelection; applyPosition compares
     * against both.
     */
    @JvmField var position: Anchor = Anchor.CENTER
    @JvmField var selected: Anchor = Anchor.CENTER
    var dragOffset: PointF = PointF(0f, 0f)
    /**
     * Custom point as x and y percentages of the free area, each from 0 to 100; it starts at the
     * centre.
     */
    @JvmField var customPosition: PointF = PointF(50f, 50f)
    /**
     * True while code writes to xEdit and yEdit, which makes applyTextInput return early.
     */
    var updating = false
    /**
     * Invoked at the end of every updateSelection.
     */
    var onChanged: (() -> Any?)? = null

    /**
     * Builds the editor without a hint view or flag view, so every hintView and flagView access
     * below does nothing.
     */
    constructor(
        predefinedLayout: FlexboxLayout,
        customLayout: ConstraintLayout,
        items: ArrayList<PositionSelectableView>,
        kindSpinner: Spinner,
        customAreaView: ImageView,
        markerView: ImageView,
        xEdit: EditText,
        yEdit: EditText,
    ) : this(
        predefinedLayout,
        customLayout,
        items,
        kindSpinner,
        customAreaView,
        markerView,
        xEdit,
        yEdit,
        null,
        null,
    )

    init {
        items.forEach {
            // Only the CENTER item starts active, matching the initial value of selected.
            it.active = it.item == Anchor.CENTER
            it.setOnClickListener(
                ClickHandler(
                    0,
                    this,
                    it,
                )
            )
        }
        kindSpinner.onItemSelectedListener = ItemSelectListener(this, 1)
        customAreaView.setOnTouchListener(
            TouchHandler(
                this,
                kind = 0,
            )
        )
        customAreaView.setOnDragListener(DragHandler(this))
        markerView.setOnTouchListener(
            TouchHandler(
                this,
                kind = 1,
            )
        )
        xEdit.addTextChangedListener(
            PositionTextWatcher(
                this,
                0,
            )
        )
        yEdit.addTextChangedListener(
            PositionTextWatcher(
                this,
                1,
            )
        )
    }

    fun setPosition(q: Anchor) {
        selected = q
        position = q
        items.forEach { it.active = it.item == q }

        kindSpinner.selectedItemPosition.let { raw ->
            val position = if (raw < 0) 0 else raw
            val value = kindSpinner.resources.getStringArray(
                R.array.position_kind_values
            )[position]

            val current = when (value) {
                "predefined" -> PresetType.PREDEFINED
                "custom" -> PresetType.CUSTOM
                else -> PresetType.PREDEFINED
            }
            // The spinner moves only when its kind disagrees with the anchor's type; CUSTOM maps
            // to index 1 and every other type to 0.
            if (current != q.type) {
                kindSpinner.setSelection(
                    when (q.type) {
                        PresetType.PREDEFINED -> 0
                        PresetType.CUSTOM -> 1
                        else -> 0
                    }
                )
            }
        }

        // customPosition is written directly, and updating is raised so the text changes below
        // don't run applyTextInput.
        updating = true
        customPosition = PointF(q.xPercent, q.yPercent)
        customLayout.addOnLayoutChangeListener(LayoutChangeHandler(this, 0))
        xEdit.setText(q.xPercent.toInt().toString())
        yEdit.setText(q.yPercent.toInt().toString())
        updating = false
        syncFlag()
    }

    /**
     * The area is shrunk by 1 dp, and the marker placement methods add a 1 dp offset to match.
     */
    fun getAreaSize(): SizeF = SizeF(
        customAreaView.width - dpToPx(1f),
        customAreaView.height - dpToPx(1f),
    )

    fun getMarkerSize(): SizeF = SizeF(
        markerView.width.toFloat(),
        markerView.height.toFloat(),
    )

    fun refreshUi() {
        kindSpinner.apply {
            adapter = ArrayAdapter
                .createFromResource(context, R.array.position_kind_labels, R.layout.spinner_item)
                .apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }
            setSelection(
                when (selected.type) {
                    PresetType.PREDEFINED -> 0
                    PresetType.CUSTOM -> 1
                    else -> 0
                }
            )
            // The kind spinner is hidden when only one kind is offered.
            isVisible = kinds.size > 1
        }
        items.forEach { v ->
            v.wrong = v.item in wrongItems
            // A highlighted item cannot be clicked.
            v.isClickable = !v.highlighted
        }
        // Reapplying selected resets the items, the spinner kind, customPosition and the text
        // fields before the layouts are shown.
        setPosition(selected)
        predefinedLayout.isVisible = selected.type == PresetType.PREDEFINED
        customLayout.isVisible = selected.type == PresetType.CUSTOM
        hintView?.isVisible = selected.type == PresetType.CUSTOM
        // index goes to the symbol highlight for SYMBOL and to the text highlight otherwise, which
        // setGroup limits to TEXT.
        when (group) {
            PartGroup.SYMBOL -> flagView?.highlightedSymbolIndex = index
            else -> flagView?.highlightedTextIndex = index
        }
        flagView?.highlightedItemGroup = group
        syncFlag()
    }

    /**
     * Places the marker from selected's percentages. For example, with a 300 px area and a 40 px
     * marker, 50% gives 260 × 0.5 = 130 px plus the 1 dp inset. A marker larger than the area is
     * pinned to the start.
     */
    fun updateMarkerPosition() {
        getAreaSize().also { area ->
            getMarkerSize().also { marker ->
                markerView.x = dpToPx(1f) +
                        max(area.width - marker.width, 0f) * selected.xPercent / 100f
                markerView.y = customAreaView.y +
                        dpToPx(1f) +
                        max(area.height - marker.height, 0f) * selected.yPercent / 100f
            }
        }
    }

    // Keeps the marker inside the custom area and stores its position in percent
    fun moveMarker(point: PointF) {
        // Free space is area minus marker. With 260 px free, a point at x 300 clamps to 260 and
        // stores 100%, and x 65 stores 25%. If either free size is zero or negative, neither the
        // marker nor customPosition changes.
        getAreaSize().also { area ->
            getMarkerSize().also { marker ->
                (area.width - marker.width).takeIf { it > 0f }?.also { freeWidth ->
                    (area.height - marker.height).takeIf { it > 0f }?.also { freeHeight ->
                        point.x.coerceIn(0f, freeWidth).also { clampedX ->
                            point.y.coerceIn(0f, freeHeight).also { clampedY ->
                                markerView.x = dpToPx(1f) + clampedX
                                markerView.y = dpToPx(1f) + customAreaView.y + clampedY
                                customPosition = PointF(
                                    (clampedX / freeWidth * 100f).coerceIn(0f, 100f),
                                    (clampedY / freeHeight * 100f).coerceIn(0f, 100f),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inverse of toPercent: percentages are clamped to 0 to 100 and scaled over the free space, so
     * 50% of 260 px free gives 130 px. No free space gives 0.
     */
    fun toPixels(point: PointF): PointF {
        val area = getAreaSize()
        val marker = getMarkerSize()
        val xPercent = point.x.coerceIn(0f, 100f)
        val yPercent = point.y.coerceIn(0f, 100f)
        return PointF(
            max(area.width - marker.width, 0f) / 100f * xPercent,
            max(area.height - marker.height, 0f) / 100f * yPercent,
        )
    }

    /**
     * Uses the same clamp and division as moveMarker but moves nothing.
     */
    fun toPercent(point: PointF): PointF {
        getAreaSize().also { area ->
            getMarkerSize().also { marker ->
                (area.width - marker.width).also { freeWidth ->
                    if (freeWidth > 0f) {
                        (area.height - marker.height).also { freeHeight ->
                            if (freeHeight > 0f) {
                                point.x.coerceIn(0f, freeWidth).also { clampedX ->
                                    point.y.coerceIn(0f, freeHeight).also { clampedY ->
                                        return PointF(
                                            (clampedX / freeWidth * 100f).coerceIn(0f, 100f),
                                            (clampedY / freeHeight * 100f).coerceIn(0f, 100f),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the marker fills the area in either direction.
        return PointF(0f, 0f)
    }

    /** Shows the custom area with its marker. */
    fun addMark() = kindSpinner.setSelection(kinds.indexOf(PresetType.CUSTOM))

    /** Goes back to the preset anchors. */
    fun removeMark() = kindSpinner.setSelection(kinds.indexOf(PresetType.PREDEFINED))

    fun setGroup(value: PartGroup) {
        // Any other group throws IllegalArgumentException, so the else branches in refreshUi and
        // syncFlag always mean TEXT.
        require(value == PartGroup.SYMBOL || value == PartGroup.TEXT) { "Only SYMBOL or TEXT are allowed" }
        group = value
    }

    fun applyPosition(position: Anchor) {
        // Calling with an anchor equal to both selected and position does nothing, so no redraw
        // happens.
        if (position != selected || position != this.position) setPosition(position)
    }

    fun setWrongItems(value: Set<Anchor>) {
        wrongItems = value
        items.forEach { v ->
            v.wrong = v.item in wrongItems
            v.isClickable = !v.highlighted
        }
    }

    /**
     * A missing flag or an out-of-range index skips the write, but the view is still invalidated
     * if it exists.
     */
    fun syncFlag() {
        when (group) {
            PartGroup.SYMBOL -> flagView?.flag?.symbols?.getOrNull(index)?.also { symbol ->
                symbol.position = selected
            }

            else -> flagView?.flag?.texts?.getOrNull(index)?.also { text ->
                text.position = selected
            }
        }
        flagView?.invalidate()
    }

    // Takes the active preset or the custom point, depending on the spinner kind
    fun updateSelection() {
        // The spinner index is mapped through position_kind_values, and unknown strings count as
        // predefined.
        kindSpinner.selectedItemPosition.also { raw ->
            kindSpinner.resources.getStringArray(R.array.position_kind_values)[raw].also { value ->
                when (value) {
                    "predefined" -> PresetType.PREDEFINED
                    "custom" -> PresetType.CUSTOM
                    else -> PresetType.PREDEFINED
                }.also { current ->
                    if (current == PresetType.CUSTOM) items.forEach { it.active = false }
                    // For predefined, the first active item wins, with CENTER when none is active;
                    // custom points go through FlagValueResolver.positionFromPoint.
                    selected = if (current == PresetType.PREDEFINED) items.firstOrNull { it.active }?.item
                        ?: Anchor.CENTER else FlagValueResolver.positionFromPoint(customPosition)
                }
            }
        }
        // position is kept equal to selected so that applyPosition can detect real changes.
        position = selected
        onChanged?.invoke()
    }

    companion object {
        @JvmStatic
        fun applyTextInput(editor: PositionEditor) {
            // Skips input written by code; setPosition and the touch and drag handlers raise
            // updating around their setText calls.
            if (editor.updating) return

            // Empty or non-numeric text counts as 0 and values clamp to 0 to 100, so "150" becomes
            // 100.
            val xPercent = editor.xEdit.text.toString().toIntOrNull()
                ?.coerceIn(0, 100) ?: 0
            val yPercent = editor.yEdit.text.toString().toIntOrNull()
                ?.coerceIn(0, 100) ?: 0

            val percentages = PointF(
                xPercent.toFloat(),
                yPercent.toFloat(),
            )
            // Going through pixels lets moveMarker place the marker and rebuild customPosition.
            // For example, 50% with 260 px free gives 130 px, which moveMarker turns back into
            // 50%.
            val pixels = editor.toPixels(percentages)

            editor.moveMarker(pixels)
            editor.updateSelection()
            editor.syncFlag()
        }
    }
}
