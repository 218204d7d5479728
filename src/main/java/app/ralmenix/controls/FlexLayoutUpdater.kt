package app.ralmenix.controls

import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selector.TextSelector

/**
 * Applies the flex basis and width to the flexbox layout params of a [TextSelector].
 *
 * @property fillWidth Whether to use half of the flex line and wrap the content
 * @property selector The text selector whose resources provide the fixed width
 */
internal class FlexLayoutUpdater(
    private val fillWidth: Boolean,
    private val selector: TextSelector
) : (FlexboxLayout.LayoutParams) -> Unit {
    /**
     * When fillWidth is set, the item takes half of the flex line and wraps its content; otherwise
     * the basis is unset (-1) and the width comes from a fixed dimension.
     */
    override fun invoke(params: FlexboxLayout.LayoutParams) {
        params.apply {
            flexBasisPercent = if (fillWidth) {
                0.5f
            } else {
                -1f
            }
            width = if (fillWidth) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                selector.context.resources.getDimensionPixelSize(
                    R.dimen.font_weight_candidate_width
                )
            }
        }
    }
}
