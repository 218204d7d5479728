/*
 * Handles clicks for a HelpPanel in one of two ways. With variant 0 the click only calls the
 * panel's close listener. Any other variant toggles the sample-flags list between shown and gone,
 * swaps the arrow icon to match, and then notifies the panel. The state is read from the list's
 * current visibility, so nothing is stored between clicks.
 */
package app.ui.editor

import android.widget.LinearLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

internal class HelpPanelClickListener(private val panel: HelpPanel, private val variant: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (variant) {
            // With no close listener set, the click does nothing.
            0 -> panel.closeListener?.invoke()
            else -> {
                var llySampleFlags = panel.binding.sampleFlagsBinding.llySampleFlags as LinearLayout
                var arrow = panel.binding.sampleFlagsBinding.sampleFlagsArrow as ImageView
                // Only VISIBLE (0) counts as expanded, so an INVISIBLE list is treated as
                // collapsed and gets expanded.
                if (llySampleFlags.getVisibility() == 0) {
                    // GONE (8) also frees the list's layout space, so the panel shrinks when it
                    // collapses.
                    llySampleFlags.setVisibility(8)
                    arrow.setImageDrawable(ContextCompat.getDrawable(panel.context, R.drawable.arrow_down_8dp))
                } else {
                    llySampleFlags.setVisibility(0)
                    arrow.setImageDrawable(ContextCompat.getDrawable(panel.context, R.drawable.expand_less_8dp))
                }
                // This runs after both the visibility and the icon have changed, in either
                // direction, so the listener sees the new state.
                panel.sampleFlagsCollapsedOrExpandedListener?.invoke()
            }
        }
    }
}
