/*
 * Handles one click on a front-shape selector, with the integer kind set at construction choosing
 * the action. Kinds 0 to 4 each flip one expansion flag on the selector. Kinds 5, 6 and 7, and any
 * other value, open a dialog filled from the selector's current fields. Each dialog gets a dismiss
 * listener built from the selector, the dialog itself and a fixed integer code. No state is shared
 * between clicks except what is read from and written to the selector.
 */
package app.ralmenix.controls

import android.view.View
import app.callbacks.SelectorDismissListener
import app.data.game.GameType
import app.picker.ColorPickerDialog
import app.picker.FlagColorDialog
import app.picker.ThicknessPickerDialog
import app.design.PartGroup
import app.design.PatternSource
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector

class FrontShapeClickListener(val selector: FrontShapeSelector, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // These are read once per click; only the two color-dialog branches use partGroup,
        // invented, predefined and custom.
        val partGroup = PartGroup.FRONT_SHAPE
        val custom = PatternSource.CUSTOM
        val invented = GameType.INVENTED_FLAG_GAME
        val predefined = PatternSource.PREDEFINED
        when (kind) {
            // Each toggle inverts the flag, so two clicks on the same view return it to its
            // starting value.
            0 -> selector.expanded = !selector.expanded
            1 -> selector.frontShapeExpanded = !selector.frontShapeExpanded
            2 -> selector.colorExpanded = !selector.colorExpanded
            3 -> selector.borderColorExpanded = !selector.borderColorExpanded
            4 -> selector.borderThicknessExpanded = !selector.borderThicknessExpanded
            5 -> {
                // The wrong shapes and the base flag's main design go to the dialog
                // with the current selection.
                val dialog = FlagColorDialog(selector.context).apply {
                    selectedItem = selector.selectedFrontShape
                    mainDesign = selector.baseFlag.mainDesign
                    selectedItems = selector.wrongFrontShapes
                    mapSet = selector.mapSet
                    setOnDismissListener(
                        SelectorDismissListener(
                            selector,
                            this,
                            6
                        )
                    )
                }
                dialog.show()
            }

            6 -> {
                // The fill-color and border-color branches differ only in which selector fields
                // they read, includeFirst and the dismiss code.
                val dialog = ColorPickerDialog(selector.context).apply {
                    // Only the invented-flag game offers both sources; for example, any other game
                    // type gets a list holding just the predefined source.
                    if (selector.gameType == invented) {
                        sourceTypes = arrayOf(predefined, custom).toList()
                    } else {
                        sourceTypes = arrayOf(predefined).toList()
                    }
                    selectedColor = selector.selectedColor
                    selectedColors = selector.wrongColors
                    colorMode = selector.mapSet
                    // The `this.` prefix is required because the bare name resolves to the
                    // enclosing local, which takes priority over the dialog's member inside apply.
                    this.partGroup = partGroup
                    setOnDismissListener(
                        FrontShapeColorDismissListener(
                            selector, this, 1
                        ))
                }
                dialog.show()
            }

            7 -> {
                val dialog = ColorPickerDialog(selector.context).apply {
                    if (selector.gameType == invented) {
                        sourceTypes = arrayOf(predefined, custom).toList()
                    } else {
                        sourceTypes = arrayOf(predefined).toList()
                    }
                    selectedColor = selector.selectedBorderColor
                    selectedColors = selector.wrongBorderColors
                    colorMode = selector.mapSet
                    // Only the border-color dialog sets includeFirst.
                    includeFirst = true
                    this.partGroup = partGroup
                    setOnDismissListener(
                        FrontShapeColorDismissListener(
                            selector, this, 0
                        ))
                }
                dialog.show()
            }

            else -> {
                // Every kind outside 0 to 7, including negative values, reaches this thickness
                // dialog.
                val dialog = ThicknessPickerDialog(selector.context).apply {
                    thickness = selector.selectedBorderThickness
                    setOnDismissListener(
                        SelectorDismissListener(
                            selector,
                            this,
                            7
                        )
                    )
                }
                dialog.show()
            }
        }
    }
}
