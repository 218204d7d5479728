/*
 * Completes a FlagTextItemView font load: either outcome hides the loading view, then success sets
 * the label's typeface while failure reveals the view that the item setter hides for each new
 * item.
 */
package app.widget.selector

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

// Kind 0 receives the loaded typeface; any other kind receives a failure code.
internal class FlagLabelCallback(private val owner: FlagTextItemView, private val kind: Int) : (Any) -> Unit {
    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                val typeface = result as Typeface
                (owner.binding.second as View).visibility = View.GONE
                (owner.binding.third as TextView).typeface = typeface
            }
            else -> {
                result as Int
                (owner.binding.second as View).visibility = View.GONE
                (owner.binding.first as View).visibility = View.VISIBLE
            }
        }
    }
}
