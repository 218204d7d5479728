/*
 * A function object whose list and target are read differently by mode. For the width modes, list
 * holds designs and target is the StripesSelector. For the predicate, list holds map sets and
 * target is an IntRef cursor into it.
 */
package app.ralmenix.controls

import android.view.ViewGroup
import game.ui.model.GameFlagData
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selector.StripesSelector

/**
 * Mode 0 and 1 resize a flag preview from its layout params; any other mode is a predicate that
 * matches a GameFlagData (the group list's item) against one entry of list.
 */
class StripesSelectorLayoutFunction(val list: List<*>, val target: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (mode) {
            0 -> {
                val params = v as ViewGroup.MarginLayoutParams
                // Width follows the last entry of list, which must not be empty because last()
                // throws on an empty list. A vertical 2:1 design gets 65% of the flag width (200
                // becomes 130); anything else gets the full width.
                params.width = if (list.last() == app.design.MainDesign.RECTANGULAR_VERTICAL_2_1) ((target as StripesSelector).resources.getDimensionPixelSize(R.dimen.editor_selector_flag_width) * 0.65f).toInt() else (target as StripesSelector).resources.getDimensionPixelSize(R.dimen.editor_selector_flag_width)
            }

            1 -> {
                val params = v as ViewGroup.MarginLayoutParams
                params.width = if (list.last() == app.design.MainDesign.RECTANGULAR_VERTICAL_2_1) ((target as StripesSelector).resources.getDimensionPixelSize(R.dimen.editor_selector_flag_width) * 0.65f).toInt() else (target as StripesSelector).resources.getDimensionPixelSize(R.dimen.editor_selector_flag_width)
            }

            else -> {
                // The cursor is read on each call, so the caller can move it between calls and the
                // same function then matches a different entry.
                val index = (target as kotlin.jvm.internal.Ref.IntRef).element
                val item = v as GameFlagData
                // If the item has no map, the left side is null, so it matches only a null entry
                // in list.
                return item.map?.mapSet == list[index]
            }
        }
        return Unit
    }
}
