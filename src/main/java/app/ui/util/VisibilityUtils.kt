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

/** Sizes and visibility helpers shared by the views. */
object VisibilityUtils {

    /** Converts density-independent pixels to pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

    /** VISIBLE when [shown], else GONE. */
    @JvmStatic
    fun toVisibility(shown: Boolean): Int = if (shown) View.VISIBLE else View.GONE

    @JvmStatic
    fun visibleIf(shown: Boolean): Int = toVisibility(shown)

    /** GONE when [hidden], else VISIBLE. */
    @JvmStatic
    fun goneIf(hidden: Boolean): Int = toVisibility(!hidden)

    @JvmStatic
    fun toInvertedVisibility(hidden: Boolean): Int = goneIf(hidden)

    /** INVISIBLE when [hidden] (the view keeps its room), else VISIBLE. */
    @JvmStatic
    fun toInvisibility(hidden: Boolean): Int = if (hidden) View.INVISIBLE else View.VISIBLE

    @JvmStatic
    fun toVisibilityOrInvisible(hidden: Boolean): Int = toInvisibility(hidden)

    @JvmStatic
    fun hiddenIf(hidden: Boolean): Int = toInvisibility(hidden)

    /** Whether the wide layout variant (lists shown inline instead of pickers) is in use. */
    @JvmStatic
    fun isWideLayout(view: View): Boolean = view.resources.getBoolean(R.bool.isTablet)

    @JvmStatic
    fun isDisplayed(view: View): Boolean = isWideLayout(view)

    @JvmStatic
    fun isEditable(view: View): Boolean = isWideLayout(view)

    @JvmStatic
    fun isFullContour(view: View): Boolean = isWideLayout(view)

    /** Whether [view] is shown and some part of it lies on the screen. */
    @JvmStatic
    fun canBeSeen(parent: View, view: View): Boolean = parent.isShown && view.isShown && view.getGlobalVisibleRect(Rect())

    @JvmStatic
    fun <T> copyOf(items: Set<T>): MutableSet<T> = HashSet(items)

    /** [list] with [first] put before its entries. */
    @JvmStatic
    fun <T> withLeading(list: List<T>, first: T): List<T> = listOf(first) + list

    /** The largest size of the given [aspectRatio] (width / height) that fits in [maxWidth] x [maxHeight]. */
    @JvmStatic
    fun fitSize(maxWidth: Float, maxHeight: Float, aspectRatio: Float): SizeF =
        if (maxWidth / maxHeight > aspectRatio) SizeF(maxHeight * aspectRatio, maxHeight) else SizeF(maxWidth, maxWidth / aspectRatio)

    @JvmStatic
    fun <T> copySet(items: Set<T>): MutableSet<T> = HashSet(items)

    /** Pads [list] with [default] up to [count] entries. */
    @JvmStatic
    fun <T> fillDefaults(list: MutableList<T>, default: T, count: Int) {
        while (list.size < count) list.add(default)
    }

    /** Pads [list] with [default] or cuts it so that it holds [size] entries. */
    @JvmStatic
    fun <T> resize(list: MutableList<T>, default: T, size: Int) {
        fillDefaults(list, default, size)
        while (list.size > size) list.removeAt(list.size - 1)
    }

    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context: Context? = view.context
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
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
                ?.let { Bitmap.createScaledBitmap(it, width, height, true) }
        } catch (e: java.io.IOException) {
            null
        }

    @JvmStatic
    fun updateConstraintLayoutParams(view: View, update: (ConstraintLayout.LayoutParams) -> Unit) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        update(params)
        view.layoutParams = params
    }

    /** Once [view] has been laid out (at once if it already is), lets [update] change its layout params. */
    @JvmStatic
    fun whenLaidOut(view: View, update: (Any?) -> Any?) {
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
