/*
 * Same kind of clickable, full-width vertical list item as the banner, but inflated from the
 * compact flag layout; setProgressBarVisible shows or hides its progress bar.
 */
package app.grouplist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.ProgressBinding
import app.ui.util.VisibilityUtils
import com.dalsalor.drawtheflag.R

class FlagCompactView(context: Context) : FlagItemBase(context) {
    private val binding: ProgressBinding
    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        isClickable = true
        isFocusable = true
        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        background = drawable

        LayoutInflater.from(context).inflate(R.layout.flag_compact_item, this)
        // Binding has to follow the inflate call, because the inflated children are attached to
        // this view and the binding looks them up there.
        binding = ProgressBinding.bind(this)
    }
    override fun setProgressBarVisible(visible: Boolean) {
        binding.progressBar.visibility = VisibilityUtils.visibleIf(visible)
    }
}
