/*
 * Routes clicks on a StripesSelector's controls by a mode number fixed at construction. Modes 0 to
 * 4, 10 and every other value flip one expanded flag on the selector. Modes 5 to 9 each build a
 * picker dialog and fill it from the selector's current choice, its wrong choices and its map set.
 * Each of those branches then attaches a SelectorDismissListener with its own code and shows the
 * dialog. Selector properties are read when the click happens, so every click sees the latest
 * values.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import android.view.View
import app.callbacks.SelectorDismissListener
import app.data.game.GameType
import app.design.PartGroup
import app.design.PatternSource
import app.picker.ColorPickerDialog
import app.picker.DesignDialog
import app.picker.MapSetPickerDialog
import app.picker.ProportionResult
import app.picker.ThicknessPickerDialog
import com.dalsalor.drawtheflag.widget.selector.StripesSelector

/**
 * mode picks the branch of onClick that runs, and it cannot change after construction because it
 * is a val.
 */
class StripesSelectorClickListener(
    val selector: StripesSelector,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                selector.expanded = !selector.expanded
            }

            1 -> {
                selector.stripeCountExpanded = !selector.stripeCountExpanded
            }

            2 -> {
                selector.stripesProportionExpanded = !selector.stripesProportionExpanded
            }

            3 -> {
                selector.borderColorExpanded = !selector.borderColorExpanded
            }

            4 -> {
                selector.borderThicknessExpanded = !selector.borderThicknessExpanded
            }

            5 -> {
                // open main design picker dialog
                val dialog = DesignDialog(selector.context)
                dialog.selectedDesign = selector.selectedMainDesign
                dialog.selectedTags = selector.wrongMainDesigns
                dialog.filter = selector.mapSet
                // The third argument is a code handed to SelectorDismissListener. Each dialog
                // branch passes a different one (9 here, then 8, 12, 11 and 10 below), and none of
                // them equals the click mode of its own branch.
                dialog.setOnDismissListener(SelectorDismissListener(selector, dialog, 9))
                dialog.show()
            }

            6 -> {
                // open stripes type picker dialog
                val dialog = MapSetPickerDialog(selector.context)
                dialog.selectedItem = selector.selectedStripesType
                dialog.mainDesign = selector.selectedMainDesign
                dialog.selectedItems = selector.wrongStripesTypes
                dialog.mapSet = selector.mapSet
                dialog.setOnDismissListener(SelectorDismissListener(selector, dialog, 8))
                dialog.show()
            }

            7 -> {
                // open proportion picker dialog
                val dialog = ProportionResult(selector.context)
                dialog.selectedProportion = selector.selectedStripesProportion
                dialog.stripeCount = selector.selectedStripeCount
                // Copied into a local so the swallowtail substitution changes only what the dialog
                // sees, never selector.selectedMainDesign.
                var design = selector.selectedMainDesign
                // swallowtail designs use the 10:7 rectangle here
                if (design == app.design.MainDesign.SWALLOWTAIL || design == app.design.MainDesign.TILTED_SWALLOWTAIL) {
                    design = app.design.MainDesign.RECTANGULAR_10_7
                }
                // Example: a selected SWALLOWTAIL or TILTED_SWALLOWTAIL reaches the dialog as
                // RECTANGULAR_10_7, while any other design passes through unchanged.
                dialog.mainDesign = design
                dialog.selectedProportions = selector.wrongStripesProportions
                dialog.mapSet = selector.mapSet
                dialog.setOnDismissListener(SelectorDismissListener(selector, dialog, 12))
                dialog.show()
            }

            8 -> {
                // open thickness picker dialog
                val dialog = ThicknessPickerDialog(selector.context)
                dialog.thickness = selector.selectedBorderThickness
                dialog.setOnDismissListener(SelectorDismissListener(selector, dialog, 11))
                dialog.show()
            }

            9 -> {
                // open color picker dialog
                val dialog = ColorPickerDialog(selector.context)
                // Only the invented-flag game offers custom colors alongside predefined ones;
                // every other game type gets the predefined source alone.
                dialog.sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM) else arrayListOf(
                    PatternSource.PREDEFINED)
                dialog.selectedColor = selector.selectedStripesBorderColor
                dialog.selectedColors = selector.wrongStripesBorderColors
                dialog.colorMode = selector.mapSet
                dialog.includeFirst = true
                dialog.partGroup = PartGroup.STRIPES
                // The same kind of dismiss listener is used here, with code 10, so the chosen
                // border color flows back through it.
                dialog.setOnDismissListener(SelectorDismissListener(selector, dialog, 10))
                dialog.show()
            }

            10 -> {
                selector.mainDesignExpanded = !selector.mainDesignExpanded
            }

            else -> {
                // Any mode below 0 or above 10 lands here and toggles the stripes-type section.
                selector.stripesTypeExpanded = !selector.stripesTypeExpanded
            }
        }
    }
}
