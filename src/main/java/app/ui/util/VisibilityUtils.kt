/*
 * Turns booleans into View visibility constants, converts dp to pixels with the system display
 * metrics and fits a size to an aspect ratio. It also copies and pads lists, copies symbol paths
 * with their modes, finds the Activity behind a view, loads scaled asset bitmaps and edits layout
 * params. All members are stateless @JvmStatic functions, and the extensions at the end delegate
 * to them. The layout-param helpers read a view's params, let a callback change them and assign
 * them back, which makes the view lay out again.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import com.dalsalor.drawtheflag.R
import font.SymbolPath

/** Sizes and visibility helpers shared by the views. */
object VisibilityUtils {
    /**
     * False gives GONE, so the view takes no room; this matches toVisibility.
     */
    @JvmStatic
    fun visibleIf(condition: Boolean): Int = if (condition) View.VISIBLE else View.GONE

    /**
     * The reverse of visibleIf: true gives GONE; toInvertedVisibility returns the same.
     */
    @JvmStatic
    fun goneIf(condition: Boolean): Int = if (condition) View.GONE else View.VISIBLE

    /**
     * Same result as toInvisibility: true gives INVISIBLE, so the view keeps its room.
     */
    @JvmStatic
    fun hiddenIf(condition: Boolean): Int = if (condition) View.INVISIBLE else View.VISIBLE

    /** Converts density-independent pixels to pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /** The largest size of the given width:height [ratio] that fits in [width] x [height]. */
    @JvmStatic
    fun fitDimensions(width: Float, height: Float, ratio: Float): SizeF =
        if (width / height > ratio) SizeF(height * ratio, height) else SizeF(width, width / ratio)

    /** Copies of the paths, so that transforming them leaves the originals as they were. */
    @JvmStatic
    fun copyList(paths: List<SymbolPath>): List<SymbolPath> = paths.map { path ->
        SymbolPath().also {
            // Each copy takes the source's contents through set, then its fill and stroke modes
            // are assigned one by one.
            it.set(path)
            it.fillMode = path.fillMode
            it.strokeMode = path.strokeMode
        }
    }

    /**
     * Example: 16 on a screen whose density is 2 gives 32f.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

    /** VISIBLE when [shown], else GONE. */
    @JvmStatic
    fun toVisibility(shown: Boolean): Int = if (shown) View.VISIBLE else View.GONE

    /**
     * True gives GONE, false VISIBLE, through goneIf.
     */
    @JvmStatic
    fun toInvertedVisibility(hidden: Boolean): Int = goneIf(hidden)

    /** INVISIBLE when [hidden] (the view keeps its room), else VISIBLE. */
    @JvmStatic
    fun toInvisibility(hidden: Boolean): Int = if (hidden) View.INVISIBLE else View.VISIBLE

    @JvmStatic
    fun toVisibilityOrInvisible(hidden: Boolean): Int = toInvisibility(hidden)

    /** Whether the wide layout variant (lists shown inline instead of pickers) is in use. */
    @JvmStatic
    fun isWideLayout(view: View): Boolean = view.resources.getBoolean(R.bool.isTablet)

    /**
     * isDisplayed, isEditable and isFullContour all return isWideLayout's result, so they always
     * agree.
     */
    @JvmStatic
    fun isDisplayed(view: View): Boolean = isWideLayout(view)

    @JvmStatic
    fun isEditable(view: View): Boolean = isWideLayout(view)

    @JvmStatic
    fun isFullContour(view: View): Boolean = isWideLayout(view)

    /** Whether [view] is shown and some part of it lies on the screen. */
    @JvmStatic
    fun canBeSeen(parent: View, view: View): Boolean = parent.isShown && view.isShown && view.getGlobalVisibleRect(Rect())

    /**
     * A new HashSet, so adding to or removing from the result leaves items as it was; copySet does
     * the same.
     */
    @JvmStatic
    fun <T> copyOf(items: Set<T>): MutableSet<T> = HashSet(items)

    /** [list] with [first] put before its entries. */
    @JvmStatic
    fun <T> withLeading(list: List<T>, first: T): List<T> = listOf(first) + list

    @JvmStatic
    fun <T> copySet(items: Set<T>): MutableSet<T> = HashSet(items)

    /** Pads [list] with [default] up to [count] entries. */
    @JvmStatic
    fun <T> fillDefaults(list: MutableList<T>, default: T, count: Int) {
        // Nothing is removed when list already holds count entries or more, and a count of zero or
        // less adds nothing.
        while (list.size < count) list.add(default)
    }

    /** Pads [list] with [default] or cuts it so that it holds [size] entries. */
    @JvmStatic
    fun <T> resize(list: MutableList<T>, default: T, size: Int) {
        // Example: size 3 turns [a] into [a, d, d] and [a, b, c, d, e] into [a, b, c], removing
        // from the end.
        fillDefaults(list, default, size)
        while (list.size > size) list.removeAt(list.size - 1)
    }

    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context: Context? = view.context
        // Unwraps ContextWrappers until one is an Activity; a context that is not a wrapper, or a
        // chain that ends without an Activity, gives null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /** The asset at [path] decoded and scaled to [width] x [height], or null when it is missing. */
    @JvmStatic
    fun loadAssetBitmap(context: Context, path: String, width: Int, height: Int): Bitmap? =
        try {
            // use closes the asset stream; decodeStream gives null for data it cannot decode,
            // which ?.let passes on as null, and the true flag filters while scaling.
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
                ?.let { Bitmap.createScaledBitmap(it, width, height, true) }
        } catch (e: java.io.IOException) {
            // Only IOException, such as a missing asset, becomes null; other errors propagate.
            null
        }

    @JvmStatic
    fun updateConstraintLayoutParams(view: View, update: (ConstraintLayout.LayoutParams) -> Unit) {
        // The cast throws ClassCastException when the params are not
        // ConstraintLayout.LayoutParams; assigning the same object back afterwards is what makes
        // the view lay out again.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        update(params)
        view.layoutParams = params
    }

    /** Once [view] has been laid out (at once if it already is), lets [update] change its layout params. */
    @JvmStatic
    fun whenLaidOut(view: View, update: (Any?) -> Any?) {
        // doOnLayout runs the block at once when the view is already laid out with no layout
        // pending, otherwise once after the next layout.
        view.doOnLayout {
            val params = it.layoutParams
            update(params)
            it.layoutParams = params
        }
    }
}

/** VISIBLE when true, else GONE. */
fun Boolean.toVisibility(): Int = VisibilityUtils.toVisibility(this)

/** Pads this list with [default] up to [count] entries. */
fun <T> MutableList<T>.fillUpTo(default: T, count: Int) = VisibilityUtils.fillDefaults(this, default, count)

/** Runs [action] once this view has been laid out (at once if it already is). */
fun View.doAllSeen(action: () -> Unit) = doOnLayout { action() }
