/*
 * Collects stateless helpers in a companion object, next to a set of abstract and default instance
 * members that subclasses implement. The helpers build log tags and do gated logging, set up
 * tooltips, drop SQLite triggers, check arguments, write length-prefixed Parcel fields, clamp
 * points for a color picker and measure a list's scrollbar. Each length-prefixed parcel writer
 * follows one sequence: beginObjectHeader writes a header and a placeholder length, the payload is
 * written, then finishObjectHeader goes back and fills in the length. The two calls must be paired
 * on the same Parcel, with nothing repositioning it in between. The three scroll computations
 * share the same empty-state guard and the same average row size, taken from the two edge
 * children.
 */
package app.compat

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.emoji2.text.h_2
import androidx.recyclerview.widget.a_2
import com.skydoves.colorpickerview.ColorPickerView
import compatwidget.DrawableManager
import compatwidget.TooltipApi26
import compatwidget.TooltipHandler
import execution.ContextElement
import execution.ContextKey
import execution.EmptyExecutionContext
import execution.ExecutionContext
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt
import recycler.ListState
import sqlite.SqlDatabase

@Suppress("UNREACHABLE_CODE")
abstract class CompatUtils {

    companion object {

        private const val MAX_TAG_LENGTH = 23
        private const val TAG_PREFIX = "TRuntime."

        /**
         * Prefixes the name with the 9-character TAG_PREFIX. From API 26 (O) the full tag is kept;
         * below it the result is cut to 23 characters, so a 20-character name keeps only its first
         * 14 characters.
         */
        fun buildLogTag(barketName: String): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                TAG_PREFIX + barketName
            else
                (TAG_PREFIX + barketName).take(MAX_TAG_LENGTH)
        }

        /**
         * True when some input type has been set, since TYPE_NULL is the value that means none.
         */
        fun isInputTypeSet(editText: EditText) = editText.inputType != InputType.TYPE_NULL

        fun dropFtsSyncTriggers(db: SqlDatabase) {
            // Names are gathered first and dropped only after use has closed the cursor, so no
            // DROP runs while the query over sqlite_master is still being read.
            val existingTriggers = builders.GrowableList<String>(10)

            db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                while(cursor.moveToNext())
                    existingTriggers.add(cursor.getString(0))
            }

            for (trigger in utils.ActivityUtils.toReadOnlyList(existingTriggers)) {
                // Only triggers whose name starts with room_fts_content_sync_ are dropped; all
                // other triggers are left alone.
                if (trigger.startsWith("room_fts_content_sync_"))
                    db.execSql("DROP TRIGGER IF EXISTS $trigger")
            }
        }

        /**
         * A name that text.StringUtils.isNullOrBlank flags is rejected with
         * IllegalArgumentException before any builder is created.
         */
        fun <T> buildDatabase(context: Context, klass: Class<T>, name: String?): database.DatabaseBuilder<T> {
            if (text.StringUtils.isNullOrBlank(name))
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            return database.DatabaseBuilder(context, klass, name)
        }

        fun loadDrawable(resources: Context, resId: Int): Drawable? = DrawableManager.get().getDrawable(resources, resId)

        /**
         * From API 26 the platform call is used. Below it, a pending handler anchored to this view
         * is cleared first. Null or empty text (TextUtils.isEmpty covers both) then hides this
         * view's active tooltip and removes its long-click and hover listeners and
         * long-clickability, while other text creates a new TooltipHandler for the view.
         */
        fun setTooltip(tag: View, str: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) TooltipApi26.setTooltipText(tag, str)
            else {
                if (TooltipHandler.pendingHandler?.anchor == tag) {
                    TooltipHandler.setPending(null)
                }
                if (TextUtils.isEmpty(str)) {
                    if (TooltipHandler.activeHandler?.anchor == tag) {
                        TooltipHandler.activeHandler?.hide()
                    }
                    tag.setOnLongClickListener(null)
                    tag.isLongClickable = false
                    tag.setOnHoverListener(null)
                } else TooltipHandler(tag, str)
            }
        }

        /**
         * Maps 0..5 to 1..6 by finding the value whose value - 1 equals the input, so 2 returns 3.
         * Any other input, such as 6 or -1, falls back to 1.
         */
        fun toEnumValue(fromJson: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == fromJson)
                    return value
            }
            return 1
        }

        /**
         * A null value writes nothing, so the field is left out of the parcel rather than written
         * empty. The same rule holds for every helper below that takes a nullable value.
         */
        fun writeBundle(out: Parcel, offset: Int, bundle: Bundle?) {
            bundle ?: return
            val size = beginObjectHeader(offset, out)
            out.writeBundle(bundle)
            finishObjectHeader(size, out)
        }

        fun writeByteArray(out: Parcel, offset: Int, byteArr: ByteArray?) {
            byteArr ?: return
            val size = beginObjectHeader(offset, out)
            out.writeByteArray(byteArr)
            finishObjectHeader(size, out)
        }

        fun writeBinder(out: Parcel, offset: Int, binder: IBinder?) {
            binder ?: return
            val size = beginObjectHeader(offset, out)
            out.writeStrongBinder(binder)
            finishObjectHeader(size, out)
        }

        fun writeParcelable(out: Parcel, offset: Int, parceler: Parcelable?, flag: Int) {
            parceler ?: return
            val size = beginObjectHeader(offset, out)
            // The Parcelable writes itself between the two header calls, so its byte length ends
            // up in the header.
            parceler.writeToParcel(out, flag)
            finishObjectHeader(size, out)
        }

        fun writeString(out: Parcel, offset: Int, str: String?) {
            str ?: return
            val size = beginObjectHeader(offset, out)
            out.writeString(str)
            finishObjectHeader(size, out)
        }

        fun writeStringArray(out: Parcel, offset: Int, arr: Array<String>?) {
            arr ?: return
            val size = beginObjectHeader(offset, out)
            out.writeStringArray(arr)
            finishObjectHeader(size, out)
        }

        fun writeStringList(out: Parcel, offset: Int, list: List<String>?) {
            list ?: return
            val size = beginObjectHeader(offset, out)
            out.writeStringList(list)
            finishObjectHeader(size, out)
        }

        /**
         * Writes the element count, then for each element either a 0 for null or a length word
         * followed by that element's bytes.
         */
        fun <T : Parcelable?> writeParcelableArray(out: Parcel, offset: Int, arr: Array<T>?, flag: Int) {
            arr ?: return
            val size = beginObjectHeader(offset, out)
            val size2 = arr.size
            out.writeInt(size2)

            for (item in arr) {
                if (item == null)
                    out.writeInt(0)
                else  {
                    // A 1 is written as a placeholder and later overwritten with the element's
                    // byte length. For example, a body running from position 208 to 240 replaces
                    // it with 32, and the position then returns to 240.
                    val size3 = out.dataPosition()
                    out.writeInt(1)
                    val size4 = out.dataPosition()
                    item.writeToParcel(out, flag)
                    val size5 = out.dataPosition()
                    out.setDataPosition(size3)
                    out.writeInt(size5 - size4)
                    out.setDataPosition(size5)
                }
            }
            finishObjectHeader(size, out)
        }

        fun <T : Parcelable?> writeParcelableList(out: Parcel, offset: Int, list: List<T>?) {
            list ?: return
            val size = beginObjectHeader(offset, out)
            val size2 = list.size
            out.writeInt(size2)

            for (item in list) {
                if (item == null)
                    out.writeInt(0)
                else {
                    val size3 = out.dataPosition()
                    out.writeInt(1)
                    val size4 = out.dataPosition()
                    // Elements are always written with flag 0 here, unlike writeParcelableArray,
                    // which forwards the caller's flag.
                    item.writeToParcel(out, 0)
                    val size5 = out.dataPosition()
                    out.setDataPosition(size3)
                    out.writeInt(size5 - size4)
                    out.setDataPosition(size5)
                }
            }
            finishObjectHeader(size, out)
        }

        // writes the field header with a placeholder length and returns the payload start
        fun beginObjectHeader(offset: Int, out: Parcel): Int {
            // The field number sits in the low 16 bits, and or with -65536 sets all of the upper
            // 16 bits, so offset 5 gives 0xFFFF0005. A zero length word follows.
            out.writeInt(offset or (-65536))
            out.writeInt(0)
            return out.dataPosition()
        }

        /**
         * parcel is the payload start returned by beginObjectHeader, so parcel - 4 is the
         * placeholder word. It receives the payload length, then the position is restored to the
         * end. Example: a payload from 108 to 140 stores 32 at 104.
         */
        fun finishObjectHeader(parcel: Int, out: Parcel) {
            val pos = out.dataPosition()
            out.setDataPosition(parcel - 4)
            out.writeInt(pos - parcel)
            out.setDataPosition(pos)
        }

        /**
         * Packs value into the upper 16 bits and offset into the lower ones of a single int, with
         * no length word. Offset 3 and value 4 give 262147.
         */
        fun writeFlagPair(out: Parcel, offset: Int, value: Int) {
            out.writeInt(offset or (value shl 16))
        }

        fun logError(tag: String, message: String, throwable: Exception) {
            val logTag = buildLogTag(tag)
            // Nothing is logged unless the built tag is loggable at the checked level. buildLogTag
            // keeps the tag within the 23-character limit that older Android versions enforce for
            // tags.
            if (Log.isLoggable(logTag, 6))
                Log.e(logTag, message, throwable)
        }

        fun logDebug(tag: String, throwable: Any?, message: String) {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, 3))
                // message is a format string with one argument. It is formatted only when logging
                // is enabled, and a specifier that does not match the argument makes String.format
                // throw.
                Log.d(logTag, String.format(message, throwable))
        }

        fun logDebugArgs(tag: String, message: String, vararg args: Any?) {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, 3))
                Log.d(logTag, String.format(message, *args))
        }

        /**
         * Checks a half-open range [fromIndex, toIndex) against size, testing bounds before order.
         * So (5, 2, 4) passes the bounds test and throws IllegalArgumentException, while (-1, 2,
         * 4) throws IndexOutOfBoundsException.
         */
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size)
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            if (fromIndex > toIndex)
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }

        /**
         * Bisects the segment from point to point2. The midpoint replaces point when c returns 0
         * there and replaces point2 otherwise, and the recursion stops once the two are within 3
         * pixels, returning point2. Each step roughly halves the gap, so 100 pixels take about
         * five steps.
         */
        fun findBoundaryPoint(colorPickerView: ColorPickerView, point: Point, point2: Point): Point {
            if (sqrt((abs(point2.x - point.x) * abs(point2.x - point.x) + abs(point2.y - point.y) * abs(point2.y - point.y)).toDouble()).toInt() <= 3)
                return point2
            val point3 = Point((point2.x + point.x) / 2, (point2.y + point.y) / 2)

            return if (colorPickerView.c(point3.x, point3.y) == 0)
                findBoundaryPoint(colorPickerView, point3, point2)
            else
                findBoundaryPoint(colorPickerView, point, point3)
        }

        /**
         * When d() returns true, the point is taken relative to the view center and, if it lies
         * farther than the smaller half-side, scaled back onto that circle. Example: a 200x100
         * view and point (200, 50) give offset (100, 0), radius 50, scale 0.5 and result (150,
         * 50). Otherwise the point is bisected toward the measured center.
         */
        fun clampToColorWheel(colorPickerView: ColorPickerView, point: Point): Point {
            val point2 =  Point(colorPickerView.measuredWidth / 2, colorPickerView.measuredHeight / 2)

            return if (colorPickerView.d()) {
                val width = colorPickerView.width * 0.5f
                val height = colorPickerView.height * 0.5f
                var x2 = point.x - width
                var y2 = point.y - height
                val min = min(width, height)
                val sqrt = sqrt((x2 * x2 + y2 * y2).toDouble())

                if (sqrt > min) {
                    val d = min.toDouble()
                    val value = x2.toDouble()
                    val d2 = d / sqrt

                    x2 = (value * d2).toFloat()
                    val value1 = y2.toDouble()

                    y2 = (value1 * d2).toFloat()
                }
                Point((x2 + width).toInt(), (y2 + height).toInt())
            }
            else
                findBoundaryPoint(colorPickerView, point, point2)
        }

        /**
         * Returns 0 when G() is 0, there are no items or either edge child is null. Without smooth
         * scrolling the range is the item count. Otherwise the pixel span from e(startChild) to
         * b(endChild) is divided by the number of positions between the two children, inclusive,
         * and multiplied by the item count. Example: positions 10 to 14 spanning 500 pixels give
         * 100 per row, so 50 items give 5000.
         */
        fun computeScrollRange(state: ListState, orientation: h_2, startChild: View?, endChild: View?, layoutManager: a_2, smoothScrollbarEnabled: Boolean): Int {
            return if (layoutManager.G() == 0 || state.itemCount() == 0 || (startChild == null || endChild == null)) {
                0
            } else if (!smoothScrollbarEnabled) {
                state.itemCount()
            } else {
                val orientationDelta = (orientation.b(endChild) - orientation.e(startChild)).toFloat()
                val visibleChildren = (Math.abs(a_2.P(startChild) - a_2.P(endChild)) + 1).toFloat()
                val avgSizePerRow = orientationDelta / visibleChildren
                (avgSizePerRow * state.itemCount()).toInt()
            }
        }

        fun computeScrollOffset(state: ListState, orientation: h_2, startChild: View?, endChild: View?, layoutManager: a_2, smoothScrollbarEnabled: Boolean, reverseLayout: Boolean): Int {
            if (layoutManager.G() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                val minPosition = minOf(a_2.P(startChild), a_2.P(endChild))
                val maxPosition = maxOf(a_2.P(startChild), a_2.P(endChild))
                // The first position is the smaller child position or, with reverseLayout, the
                // count of items after the larger one, and is never below 0. Example: 50 items
                // with larger position 14 give 35 when reversed.
                val startPosition = if (reverseLayout) maxOf(0, state.itemCount() - maxPosition - 1) else maxOf(0, minPosition)
                if (!smoothScrollbarEnabled) return startPosition
                // Smooth mode multiplies the first position by the average row size and adds k()
                // minus e(startChild). With 100 pixels per row, start 10, k() equal to 0 and
                // e(startChild) equal to -30, the offset is 1030.
                val itemsBefore = Math.abs(orientation.b(endChild) - orientation.e(startChild)).toFloat() / (Math.abs(a_2.P(startChild) - a_2.P(endChild)) + 1).toFloat()
                val viewStart = orientation.k()
                return Math.round(startPosition * itemsBefore + (viewStart - orientation.e(startChild)).toFloat())
            } else return 0
        }

        /**
         * The non-smooth extent is the number of positions between the two children, inclusive,
         * such as 5 for positions 10 and 14. The smooth extent is the pixel span, capped at l().
         */
        fun computeScrollExtent(state: ListState, orientation: h_2, startChild: View?, endChild: View?, layoutManager: a_2, smoothScrollbarEnabled: Boolean): Int {
            if (layoutManager.G() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled)
                    return abs(a_2.P(startChild) - a_2.P(endChild)) + 1
                return min(orientation.l(), orientation.b(endChild) - orientation.e(startChild))
            }
            return 0
        }

        /**
         * Returns the empty context when the element's own key matches, and otherwise the element
         * unchanged, so a single element acts as a one-entry context.
         */
        fun minusKey(element: ContextElement, key: ContextKey): ExecutionContext =
            if (element.key == key) EmptyExecutionContext.INSTANCE else element

    }

    /**
     * The instance members below are left to subclasses; the open ones default to false, an empty
     * body or null.
     */
    abstract fun onKeyAction(keyCode: Int, event: KeyEvent?): Boolean

    open fun dispatchKeyEvent(event: KeyEvent): Boolean = false

    open fun hasFlag() = false

    abstract fun getThemeContext(): Context?

    open fun isStartSupported() = false

    open fun onStop() {}

    abstract fun invalidateMenu()

    abstract fun isShowing(): Boolean

    abstract fun getActionBarHeight(): Int

    abstract fun setProgressVisible(b: Boolean)

    open fun isTitleShowing() = false

    abstract fun setNavigationVisible(b: Boolean)

    abstract fun setIndeterminate(b: Boolean)

    abstract fun setSubtitleText(str: String?)

    open fun createActionModeCallback(callback: com.google.android.gms.common.internal.p_2): actionmode.ActionModeHandle? {
        return null
    }

    abstract fun setHomeEnabled(b: Boolean)

    abstract fun setIconResource(i: Int)

    abstract fun onDetach()

    abstract fun setWindowTitle(str: CharSequence?)

    abstract fun setTypefaceStyle(typeface: Typeface?, b: Boolean)

}
