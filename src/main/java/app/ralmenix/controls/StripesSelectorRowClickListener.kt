/*
 * Handles a click on one stripe's row, identified by index. Mode 0 toggles that stripe's color
 * section. Any other mode opens a color picker primed with the stripe's current color and the
 * colors marked wrong for it. That picker reports back through a StripesDismissListener bound to
 * the same index.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import android.view.View
import app.data.game.GameType
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PatternSource
import app.picker.ColorPickerDialog
import com.dalsalor.drawtheflag.widget.selector.StripesSelector

class StripesSelectorRowClickListener(
    val selector: StripesSelector,
    val index: Int,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // An index beyond areColorsExpanded counts as expanded, so the first click passes
                // false and collapses it.
                selector.setStripeColorExpanded(index, !selector.areColorsExpanded.getOrElse(index) { true })
            }

            else -> {
                // open color picker for this stripe
                val dialog = ColorPickerDialog(selector.context)
                dialog.sourceTypes = if (selector.gameType == GameType.INVENTED_FLAG_GAME) arrayListOf(PatternSource.PREDEFINED, PatternSource.CUSTOM) else arrayListOf(PatternSource.PREDEFINED)
                // White is shown when no color is stored for this index.
                dialog.selectedColor = selector.selectedStripeColors.getOrElse(index) { PaletteColor.WHITE }
                // wrongStripeColors holds (stripe index, color) pairs, and only this stripe's
                // colors are kept. For example, (0,RED), (1,BLUE), (0,GREEN) give RED and GREEN
                // for index 0; toSet then drops duplicates.
                val cur = selector.wrongStripeColors.filter { it.first == index }.map { it.second }
                dialog.selectedColors = cur.toSet()
                dialog.colorMode = selector.mapSet
                dialog.partGroup = PartGroup.STRIPES
                dialog.setOnDismissListener(StripesDismissListener(selector, dialog, index))
                dialog.show()
            }
        }
    }
}
