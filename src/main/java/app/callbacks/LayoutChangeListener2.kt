/*
 * Reacts to layout changes according to kind. Kinds 0 and 1 unregister on their first layout and
 * do one-off work: kind 0 caps a title label's width to the room left beside a side view, and kind
 * 1 scrolls so the selected font row shows. Any other kind stays registered and calls onVisible
 * after each layout while the view is visible. The two-argument constructor sets kind 2, so it
 * always takes the visibility branch.
 */
package app.callbacks

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import font.FontData
import app.picker.FontResult
import app.ui.util.VisibilityUtils
import app.ui.visibility.VisibilityCallback
import com.dalsalor.drawtheflag.R

/**
 * kind picks the branch and the types expected in data and target: 0 is GameActivity with
 * Configuration, 1 is FontResult with its list of FontData, and any other value is
 * VisibilityCallback with View.
 */
class LayoutChangeListener2 : View.OnLayoutChangeListener {

    val kind: Int
    val data: Any?
    val target: Any?

    constructor(target: VisibilityCallback?, data: View?) : super() {
        this.kind = 2
        this.data = data
        this.target = target
    }

    constructor(kind: Int, data: Any?, target: Any?) : super() {
        this.kind = kind
        this.data = data
        this.target = target
    }

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                // Removing itself first makes this work run only once, on the first layout after
                // registration.
                view!!.removeOnLayoutChangeListener(this)
                // No screen registers kind 0 any more; GameBinding's names for the side view and
                // the label are frameLayout and titleText.
                val target: GameActivity = this.target as GameActivity
                val newConfig: Configuration = data as Configuration
                // Example: a 1080 px screen less two 16 px margins, a 200 px side view (0 when
                // absent) and an 8 px right margin leaves 840 px.
                val requiredWidth: Float = VisibilityUtils.dpToPx(newConfig.screenWidthDp) - 2 * target.resources.getDimension(R.dimen.layout_margins) - ((target.binding.frameLayout?.width ?: 0).toFloat()) as Float - target.resources.getDimension(R.dimen.folder_list_item_right_margin)
                val requiredWidthInt: Int = requiredWidth.toInt()
                // The width is assigned only when it differs, so an equal width leaves the label
                // untouched.
                if (target.binding.titleText?.maxWidth != requiredWidthInt) {
                    target.binding.titleText?.maxWidth = requiredWidthInt
                }
            }
            1 -> {
                view!!.removeOnLayoutChangeListener(this)
                val data: ArrayList<FontData?> = this.data as ArrayList<FontData?>
                val target: FontResult? = this.target as FontResult?
                val selected: Int = data.indexOf(target!!.selectedFont)
                if (selected != -1) {
                    // findViewByPosition returns null for a row that is not laid out, so nothing
                    // scrolls then.
                    val scrollTo: View? = target.binding.recyclerView.layoutManager?.findViewByPosition(selected)
                    if (scrollTo != null) {
                        val scrollViewRect: Rect = Rect()
                        target!!.binding.scrollView.getDrawingRect(scrollViewRect)
                        // Scrolls only when the row's bottom lies below the visible area. Example:
                        // a 600 px view with a 100 px row at y 900 gives scrollY 900 - 250 = 650,
                        // which centres the row.
                        if ((scrollTo!!.y + scrollTo!!.height) > scrollViewRect.bottom) {
                            target.binding.scrollView.scrollY = scrollTo!!.y.toInt() - ((scrollViewRect.height() - scrollTo!!.height) / 2)
                        }
                    }
                }
            }
            else -> {
                // This branch keeps the listener registered, so onVisible fires on every layout
                // while the view is visible.
                if ((data as View).visibility == View.VISIBLE) {
                    (this.target as VisibilityCallback).onVisible(data)
                }
            }
        }
    }

}
