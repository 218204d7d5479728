/*
 * Applied to a view's constraint layout parameters, anchors the view's top below the frame
 * container while the owner is expanded, and below the linear layout otherwise.
 */
package app.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

class ConstraintTargetApplier(
    val owner: UploadedSymbolsActivity
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        params.topToBottom = if (owner.isExpanded) owner.binding.frameContainer.id else owner.binding.linearLayout.id
    }
}
