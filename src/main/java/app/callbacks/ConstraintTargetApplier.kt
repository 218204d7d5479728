package app.callbacks

import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity

class ConstraintTargetApplier(
    val owner: UploadedSymbolsActivity
) : (w.e_2) -> Unit {
    override fun invoke(params: w.e_2) {
        params.k = if (owner.isExpanded) owner.binding.frameContainer.id else owner.binding.linearContainer.id
    }
}
