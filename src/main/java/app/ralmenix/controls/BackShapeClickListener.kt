package app.ralmenix.controls

import android.view.View
import app.callbacks.SelectorDismissListener
import app.data.game.GameType
import app.design.PartGroup
import app.design.PatternSource
import app.picker.ColorPickerDialog
import app.picker.ItemPickerDialog
import app.picker.ThicknessPickerDialog
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector

/**
 * Listener class for click actions specific to a [BackShapeSelector]. An action can be for an
 * arrow to expand/collapse, or for a dialog to be opened.
 *
 * @constructor Creates an instance given the target [selector] and [action] to perform when clicked
 */
internal class BackShapeClickListener(
        private val selector: BackShapeSelector,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action codes are fixed when the listener is built: 0 to 4 toggle sections, 5 to 7
        // open pickers, and any other value opens the thickness picker.
        when (action) {
            0 -> {
                // Expand/collapse the whole control
                selector.expanded = !selector.expanded
            }
            1 -> {
                // Expand/collapse background shapes
                selector.backShapeExpanded = !selector.backShapeExpanded
            }
            2 -> {
                // Expand/collapse colors
                selector.colorExpanded = !selector.colorExpanded
            }
            3 -> {
                // Expand/collapse border colors
                selector.borderColorExpanded = !selector.borderColorExpanded
            }
            4 -> {
                // Expand/collapse border thicknesses
                selector.borderThicknessExpanded = !selector.borderThicknessExpanded
            }
            5 -> {
                // Choose single background shape
                with(ItemPickerDialog(selector.context)) {
                    selectedItem = selector.selectedBackShape
                    mainDesign = selector.baseFlag.mainDesign
                    // The wrong shapes are passed in so the picker can mark them.
                    selectedItems = selector.wrongBackShapes
                    mapSet = selector.mapSet

                    // The selection is read back when the dialog is dismissed, not when an item is
                    // picked.
                    setOnDismissListener(SelectorDismissListener(selector, this, 4))

                    show()
                }
            }
            6 -> {
                // Choose single background color
                with(ColorPickerDialog(selector.context)) {
                    // Custom colors are offered only in the invented-flag game; other games allow
                    // predefined colors only.
                    sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                        arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                    } else {
                        arrayListOf(PatternSource.PREDEFINED)
                    }
                    selectedColor = selector.selectedColor
                    selectedColors = selector.wrongColors
                    colorMode = selector.mapSet
                    partGroup = PartGroup.BACK_SHAPE

                    // The last argument tells the dismiss listener which color it sets: 0 for the
                    // fill, 1 for the border.
                    setOnDismissListener(BackShapeColorDismissListener(selector, this, 0))

                    show()
                }
            }
            7 -> {
                // Choose single border color of background shape
                with(ColorPickerDialog(selector.context)) {
                    sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) {
                        arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM)
                    } else {
                        arrayListOf(PatternSource.PREDEFINED)
                    }
                    selectedColor = selector.selectedBorderColor
                    selectedColors = selector.wrongBorderColors
                    colorMode = selector.mapSet
                    // A border color may be left at its default, which the fill color cannot.
                    includeFirst = true
                    partGroup = PartGroup.BACK_SHAPE

                    setOnDismissListener(BackShapeColorDismissListener(selector, this, 1))

                    show()
                }
            }
            else -> {
                // Choose single border thickness of background shape
                with(ThicknessPickerDialog(selector.context)) {
                    thickness = selector.selectedBorderThickness

                    setOnDismissListener(SelectorDismissListener(selector, this, 5))

                    show()
                }
            }
        }
    }
}
