// Library code that stood in EnumParser.kt: copies of AndroidX (ViewDragHelper.Callback, DrawableCompat,
// EdgeEffectCompat, ViewGroupUtils, TypefaceCompatUtil, ActivityResultContract, WorkManager), Play
// services Tasks, threetenbp's Jdk8Methods and kotlinx.coroutines helpers that the build had merged
// into the app's helper class. Nothing in the app calls them; this file is left out of the build (see
// README.md).
package app.util

import activity.HostActivity
import android.animation.LayoutTransition
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.core.view.descendants
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.work.Logger
import androidx.work.WorkRequest
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.s2_2
import coroutines.BaseCoroutine
import dispatch.Dispatch
import errors.BranchException
import events.EventData
import flag.Flag
import flag.FlagColor
import flag.FlagItem
import flag.FlagPart
import flag.Position
import app.design.Symbol
import game.GameMode
import graphics.DrawableApi19
import graphics.DrawableApi21
import graphics.DrawableApi23
import graphics.TintableDrawable
import graphics.WrapperDrawable
import graphics.WrapperDrawableV21
import graphics.WrappingDrawable
import groups.GroupTools
import layout.MarginApi17
import locale.LocaleTools
import matching.ItemMatch
import app.world.Gender
import model.IEntity
import app.world.MapSet
import model.Person
import overlay.EmptyLayoutTransition
import overlay.OverlayContainer
import parsing.ValueParser
import pooling.PoolingTagHolder
import results.SyncResult
import support.CompatHelper
import support.ResolverCompat
import tasks.AllTasksCounter
import tasks.CancelListener
import tasks.ListenerEntry
import tasks.PendingTask
import tasks.PendingTaskImpl
import tasks.SuccessListener
import tasks.TaskRunners
import text.HtmlApi24
import widget.EdgeEffectApi21
import widget.EdgeEffectApi31
import work.WorkChain
import work.WorkScheduler
import workers.EnqueueTask
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.random.Random
/**
 * Subclasses implement the abstract hooks and may override the open defaults. The companion holds
 * static helpers over drawables, views, edge effects, pending tasks, files, coroutines and checked
 * int and long arithmetic. Several of these branch on Build.VERSION.SDK_INT and fall back to
 * cached reflection on older releases.
 */
abstract class EnumParserLibraryCopies {

    /**
     * The open defaults return null, 0 and 0, and onViewCaptured does nothing, unless a subclass
     * overrides them.
     */
    open fun getSynchronousResult(host: HostActivity, input: Any?): SyncResult? {
        return null
    }

    open fun getHorizontalRange(view: View): Int {
        return 0
    }

    open fun getRange(): Int {
        return 0
    }

    open fun onViewCaptured(view: View, pointerId: Int) {}

    /**
     * Wraps the one request in a list and builds a WorkChain on this object, which must therefore
     * be a WorkScheduler or the cast throws ClassCastException. A chain not yet enqueued is handed
     * as an EnqueueTask to the scheduler's task executor, so enqueueing runs on that executor
     * rather than inline. An already enqueued chain is only logged with its ids.
     */
    open fun enqueue(request: WorkRequest) {
        val requests = Collections.singletonList(request)
        val scheduler = this as WorkScheduler
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val chain = WorkChain(scheduler, requests)
        if (!chain.isEnqueued) {
            val task = EnqueueTask(chain)
            scheduler.taskExecutor.execute(task)
        } else {
            Logger.get().h(WorkChain.TAG, "Already enqueued work ids (${TextUtils.join(", ", chain.ids)})")
        }
    }

    abstract fun tryCapture(view: View, pointerId: Int): Boolean

    abstract fun onError(error: Throwable)

    abstract fun findView(id: Int): View?

    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun isReady(): Boolean

    abstract fun clampVertical(view: View, top: Int): Int

    abstract fun onEvent(event: EventData)

    abstract fun onDragStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?

    abstract fun createIntent(host: HostActivity, input: Any?): Intent

    companion object {
        /**
         * Cleared the first time suppressLayout hits NoSuchMethodError, so later calls on API 18
         * to 28 skip the direct call.
         */
        @JvmField
        var suppressLayoutAvailable = true

        /**
         * Reflective Drawable.setLayoutDirection, looked up once; it stays null if the lookup
         * fails and is reset to null if an invocation fails.
         */
        @JvmField
        var setLayoutDirectionMethod: Method? = null

        /**
         * Set after the lookup, whether it found the method or hit NoSuchMethodException, so that
         * a missing method is not searched for again.
         */
        @JvmField
        var setLayoutDirectionMethodFetched = false

        /**
         * Reflective Drawable.getLayoutDirection, cached and dropped on failure just like
         * setLayoutDirectionMethod.
         */
        @JvmField
        var getLayoutDirectionMethod: Method? = null

        @JvmField
        var getLayoutDirectionMethodFetched = false

        @JvmField
        var extraMethod: Method? = null

        @JvmField
        var extraMethodFetched = false

        /**
         * Floor modulo: adding the divisor before the second % turns a negative remainder
         * positive. For example (-7, 3) gives -7 % 3 = -1, then (-1 + 3) % 3 = 2. A zero divisor
         * throws ArithmeticException.
         */
        @JvmStatic
        fun floorModInt(value: Int, divisor: Int): Int {
            return (value % divisor + divisor) % divisor
        }

        /**
         * a - b overflows only when a and b have opposite signs and the result's sign differs from
         * a's. For example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE, so both xor tests are
         * negative and it throws.
         */
        @JvmStatic
        fun safeSubtract(a: Long, b: Long): Long {
            val result = a - b
            if ((a xor result) < 0L && (a xor b) < 0L) {
                throw ArithmeticException("Subtraction overflows a long: $a - $b")
            }
            return result
        }

        /**
         * Same floor modulo as floorModInt, but with the divisor first and a long value. For
         * example (7, -1L) gives -1 % 7 = -1, then (-1 + 7) % 7 = 6.
         */
        @JvmStatic
        fun floorModLong(divisor: Int, value: Long): Int {
            val longDivisor = divisor.toLong()
            return ((value % longDivisor + longDivisor) % longDivisor).toInt()
        }

        /**
         * Throws instead of truncating when value lies outside the int range: 2147483648L throws,
         * while 2147483647L is returned unchanged.
         */
        @JvmStatic
        fun checkedToInt(value: Long): Int {
            if (value > 2147483647L || value < -2147483648L) {
                throw ArithmeticException("Calculation overflows an int: $value")
            }
            return value.toInt()
        }

        /**
         * forException and forResult return a new task on which setException or setResult has
         * already been called before any caller can add a listener.
         */
        @JvmStatic
        fun forException(exception: Exception): PendingTaskImpl {
            val task = PendingTaskImpl()
            task.setException(exception)
            return task
        }

        @JvmStatic
        fun forResult(result: Any?): PendingTaskImpl {
            val task = PendingTaskImpl()
            task.setResult(result)
            return task
        }

        /**
         * Below API 19 the drawable is left unchanged; setHotspot and setHotspotBounds likewise do
         * nothing below API 21.
         */
        @JvmStatic
        fun setAutoMirrored(drawable: Drawable, mirrored: Boolean) {
            if (Build.VERSION.SDK_INT >= 19) {
                DrawableApi19.setAutoMirrored(drawable, mirrored)
            }
        }

        @JvmStatic
        fun setHotspot(drawable: Drawable, x: Float, y: Float) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableApi21.setHotspot(drawable, x, y)
            }
        }

        @JvmStatic
        fun setHotspotBounds(drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableApi21.setHotspotBounds(drawable, left, top, right, bottom)
            }
        }

        /**
         * Returns whether the direction was applied. On API 23+ this is the platform's answer, and
         * on 17 to 22 it is true once the reflective call succeeds. It is false below 17, or when
         * the method cannot be found or invoked.
         */
        @JvmStatic
        fun setLayoutDirection(drawable: Drawable, layoutDirection: Int): Boolean {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 23) {
                return DrawableApi23.setLayoutDirection(drawable, layoutDirection)
            }
            if (sdk >= 17) {
                if (!setLayoutDirectionMethodFetched) {
                    try {
                        val method = Drawable::class.java.getDeclaredMethod("setLayoutDirection", Int::class.javaPrimitiveType)
                        setLayoutDirectionMethod = method
                        method.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e)
                    }
                    setLayoutDirectionMethodFetched = true
                }
                // Read into a local after the lookup, so a failed lookup simply falls through to
                // the false return.
                val method = setLayoutDirectionMethod
                if (method != null) {
                    try {
                        method.invoke(drawable, layoutDirection)
                        return true
                    } catch (e: Exception) {
                        Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e)
                        // Dropping the method after one failed invocation makes every later call
                        // on 17 to 22 return false at once.
                        setLayoutDirectionMethod = null
                        return false
                    }
                }
            }
            return false
        }

        /**
         * Below API 17 layoutDirection is ignored, and bit 0x800000 is cleared while the rest are
         * kept; for example 0x800003 becomes 0x3.
         */
        @JvmStatic
        fun getAbsoluteGravity(gravity: Int, layoutDirection: Int): Int {
            if (Build.VERSION.SDK_INT >= 17) {
                return Gravity.getAbsoluteGravity(gravity, layoutDirection)
            }
            return gravity and 0x800000.inv()
        }

        /**
         * On API 21+ any drawable is tinted. Below that only a TintableDrawable is, and other
         * drawables stay as they are; wrap returns such a wrapper for them below 23.
         */
        @JvmStatic
        fun setTintList(drawable: Drawable, list: ColorStateList?) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableApi21.setTintList(drawable, list)
                return
            }
            if (drawable is TintableDrawable) {
                (drawable as TintableDrawable).setTintList(list)
            }
        }

        /**
         * Below API 31 the distance is always reported as 0.
         */
        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(effect)
            }
            return 0.0f
        }

        /**
         * Same split as setTintList: the platform on API 21+, otherwise only a TintableDrawable
         * takes the mode.
         */
        @JvmStatic
        fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableApi21.setTintMode(drawable, mode)
                return
            }
            if (drawable is TintableDrawable) {
                (drawable as TintableDrawable).setTintMode(mode)
            }
        }

        /**
         * Creates the coroutine from block with receiver and completion, wraps it with its
         * interceptor, and resumes it with Unit through Dispatch.resumeCancellable. If any of that
         * throws, completion is resumed with the failure first and the throwable is then rethrown,
         * so both the completion and the caller see it.
         */
        @JvmStatic
        fun startCoroutineCancellable(
            block: suspend BaseCoroutine.() -> Any?,
            receiver: BaseCoroutine,
            completion: BaseCoroutine
        ) {
            try {
                val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                Dispatch.resumeCancellable(Unit, continuation)
                return
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * API 29+ calls ViewGroup.suppressLayout directly, and API 18 to 28 tries the same call
         * while suppressLayoutAvailable holds. Older releases emulate suppression by swapping in a
         * shared LayoutTransition that has no animators, then restoring the saved transition
         * afterwards.
         */
        @JvmStatic
        fun suppressLayout(group: ViewGroup, suppress: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 29) {
                group.suppressLayout(suppress)
                return
            }
            var wasSuppressed = false
            if (sdk >= 18) {
                if (suppressLayoutAvailable) {
                    try {
                        group.suppressLayout(suppress)
                    } catch (e: NoSuchMethodError) {
                        suppressLayoutAvailable = false
                    }
                }
            } else {
                // The shared empty transition is built once and kept in GroupTools, with the
                // animator of each transition type 0 through 4 cleared.
                if (GroupTools.emptyTransition == null) {
                    val transition = EmptyLayoutTransition()
                    GroupTools.emptyTransition = transition
                    transition.setAnimator(2, null)
                    transition.setAnimator(0, null)
                    transition.setAnimator(1, null)
                    transition.setAnimator(3, null)
                    transition.setAnimator(4, null)
                }
                if (suppress) {
                    val layoutTransition = group.layoutTransition
                    if (layoutTransition != null) {
                        // A transition that is still running is cancelled through the reflective
                        // LayoutTransition.cancel, which is looked up once and cached in
                        // GroupTools; failures are only logged.
                        if (layoutTransition.isRunning) {
                            if (!GroupTools.cancelMethodFetched) {
                                try {
                                    val method = LayoutTransition::class.java.getDeclaredMethod("cancel")
                                    GroupTools.cancelMethod = method
                                    method.isAccessible = true
                                } catch (e: NoSuchMethodException) {
                                    Log.i("ViewGroupUtilsApi14", "Failed to access cancel method by reflection")
                                }
                                GroupTools.cancelMethodFetched = true
                            }
                            val cancelMethod = GroupTools.cancelMethod
                            if (cancelMethod != null) {
                                try {
                                    cancelMethod.invoke(layoutTransition)
                                } catch (e: IllegalAccessException) {
                                    Log.i("ViewGroupUtilsApi14", "Failed to access cancel method by reflection")
                                } catch (e: InvocationTargetException) {
                                    Log.i("ViewGroupUtilsApi14", "Failed to invoke cancel method by reflection")
                                }
                            }
                        }
                        // The group's own transition is saved under tag key 2131362985 so that
                        // unsuppressing can restore it. The shared empty one is never saved, so a
                        // second suppress call cannot overwrite the saved transition with it.
                        if (layoutTransition !== GroupTools.emptyTransition) {
                            group.setTag(2131362985, layoutTransition)
                        }
                    }
                    group.layoutTransition = GroupTools.emptyTransition
                } else {
                    // Unsuppressing first removes the empty transition, then clears the private
                    // mLayoutSuppressed flag by reflection if that flag is set.
                    group.layoutTransition = null
                    if (!GroupTools.suppressedFieldFetched) {
                        try {
                            val field = ViewGroup::class.java.getDeclaredField("mLayoutSuppressed")
                            GroupTools.suppressedField = field
                            field.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                            Log.i("ViewGroupUtilsApi14", "Failed to access mLayoutSuppressed field by reflection")
                        }
                        GroupTools.suppressedFieldFetched = true
                    }
                    val field = GroupTools.suppressedField
                    if (field != null) {
                        try {
                            wasSuppressed = field.getBoolean(group)
                            if (wasSuppressed) {
                                field.setBoolean(group, false)
                            }
                        } catch (e: IllegalAccessException) {
                            Log.i("ViewGroupUtilsApi14", "Failed to get mLayoutSuppressed field by reflection")
                        }
                    }
                    // Requesting layout only when the flag was found set avoids an extra pass when
                    // nothing had been suppressed.
                    if (wasSuppressed) {
                        group.requestLayout()
                    }
                    // The transition saved by the suppress branch is restored and its tag cleared;
                    // if none was saved, the group is left with no transition.
                    val tag = group.getTag(2131362985) as LayoutTransition?
                    if (tag != null) {
                        group.setTag(2131362985, null)
                        group.layoutTransition = tag
                    }
                }
            }
        }

        /**
         * Mirrors setLayoutDirection. It uses the platform call on API 23+ and cached reflection
         * on 17 to 22. It returns 0 below 17 or when reflection fails, and the method is dropped
         * after its first failed invocation.
         */
        @JvmStatic
        fun getLayoutDirection(drawable: Drawable): Int {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 23) {
                return DrawableApi23.getLayoutDirection(drawable)
            }
            if (sdk >= 17) {
                if (!getLayoutDirectionMethodFetched) {
                    try {
                        val method = Drawable::class.java.getDeclaredMethod("getLayoutDirection")
                        getLayoutDirectionMethod = method
                        method.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                    }
                    getLayoutDirectionMethodFetched = true
                }
                val method = getLayoutDirectionMethod
                if (method != null) {
                    try {
                        return method.invoke(drawable) as Int
                    } catch (e: Exception) {
                        Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                        getLayoutDirectionMethod = null
                        return 0
                    }
                }
            }
            return 0
        }

        /**
         * A null or empty list gives a task already completed with null. Otherwise every element
         * is checked for null before any listener is registered, so a list with a null throws
         * NullPointerException without touching any task.
         */
        @JvmStatic
        fun whenAll(tasks: List<*>?): PendingTaskImpl {
            if (tasks != null && !tasks.isEmpty()) {
                for (task in tasks) {
                    if (task == null) {
                        throw NullPointerException("null tasks are not accepted")
                    }
                }
                // One AllTasksCounter, sized to the list and holding the returned task, is added
                // to each task as its success, failure and cancel listener.
                val result = PendingTaskImpl()
                val counter = AllTasksCounter(tasks.size, result)
                for (item in tasks) {
                    // Each element must be a PendingTaskImpl; any other type fails the cast with
                    // ClassCastException.
                    val task = item as PendingTask
                    val executor = TaskRunners.DIRECT
                    val impl = task as PendingTaskImpl
                    impl.listeners.add(ListenerEntry(executor, counter as SuccessListener))
                    impl.dispatchListeners()
                    task.addFailureListener(executor, counter)
                    impl.listeners.add(ListenerEntry(executor, counter as CancelListener))
                    impl.dispatchListeners()
                }
                return result
            }
            return forResult(null)
        }

        /**
         * Drawables are wrapped only below API 23. A drawable that is not a TintableDrawable gets
         * WrapperDrawableV21 on 21 and 22, and WrapperDrawable before that. Every other drawable
         * comes back as passed.
         */
        @JvmStatic
        fun wrap(drawable: Drawable): Drawable {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 23) {
                if (sdk >= 21) {
                    if (drawable !is TintableDrawable) {
                        return WrapperDrawableV21(drawable)
                    }
                } else if (drawable !is TintableDrawable) {
                    return WrapperDrawable(drawable)
                }
            }
            return drawable
        }

        /**
         * Below API 17 there are no relative margins, so the end margin is read as rightMargin and
         * getMarginStart reads leftMargin, which matches left-to-right layouts only.
         */
        @JvmStatic
        fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int {
            if (Build.VERSION.SDK_INT >= 17) {
                return MarginApi17.getMarginEnd(params)
            }
            return params.rightMargin
        }

        /**
         * Returns the result on success, and throws CancellationException if the task was
         * canceled. Otherwise it wraps the task's exception in ExecutionException. The canceled
         * check needs the task to be a PendingTaskImpl. Both waits call it after isComplete or
         * after their latch returns.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getTaskResult(task: PendingTask): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }
            if ((task as PendingTaskImpl).canceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.getException())
        }

        @JvmStatic
        fun getMarginStart(params: ViewGroup.MarginLayoutParams): Int {
            if (Build.VERSION.SDK_INT >= 17) {
                return MarginApi17.getMarginStart(params)
            }
            return params.leftMargin
        }

        /**
         * API 18+ wraps the group in a CompatHelper directly. Earlier releases walk up from the
         * group to the view with id android.R.id.content. An OverlayContainer already among that
         * view's children has its overlay reused; otherwise a new CompatHelper is built for the
         * content view and the group. With no such ancestor, for example a group not attached
         * under a content view, null is returned.
         */
        @JvmStatic
        fun getOverlay(group: ViewGroup): CompatHelper? {
            if (Build.VERSION.SDK_INT >= 18) {
                return CompatHelper(group)
            }
            // Walk up to the content view
            var content: ViewGroup? = group
            while (content != null) {
                if (content.id == android.R.id.content) {
                    break
                }
                if (content.parent is ViewGroup) {
                    content = content.parent as ViewGroup
                } else {
                    content = null
                }
            }
            if (content != null) {
                val childCount = content.childCount
                for (i in 0 until childCount) {
                    val child = content.getChildAt(i)
                    if (child is OverlayContainer) {
                        return child.overlay
                    }
                }
                return CompatHelper(content.context, content, group)
            }
            return null
        }

        /**
         * Tries the names .font<pid>-<tid>-0 up to -99 in the cache dir. A name that is taken, or
         * one that raises an IOException, moves on to the next. It returns the first file it could
         * create, or null after 100 misses or when there is no cache dir. The pid and tid keep
         * concurrent threads and processes on different names.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                    // try the next name
                }
            }
            return null
        }

        /**
         * Maps the whole content behind uri read-only. A null descriptor or any IOException gives
         * null. The descriptor and the stream are closed on every path, while the returned mapping
         * stays usable after its channel is closed.
         */
        @JvmStatic
        fun mapUri(context: Context, uri: Uri): MappedByteBuffer? {
            val contentResolver = context.contentResolver
            try {
                val descriptor = ResolverCompat.openFileDescriptor(contentResolver, uri, "r", null) ?: return null
                descriptor.use {
                    FileInputStream(descriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val size = channel.size()
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Blocks the calling thread, which must not be the main thread. A task that is already
         * complete is answered at once. Otherwise one CompatHelper(15) is registered for success,
         * failure and cancellation, and its latch is awaited with no time limit; getTaskResult
         * then reports the outcome.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun await(task: PendingTask): Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotNull(task, "Task must not be null")
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val listener = CompatHelper(15)
            val executor = TaskRunners.DIRECT
            val impl = task as PendingTaskImpl
            impl.listeners.add(ListenerEntry(executor, listener as SuccessListener))
            impl.dispatchListeners()
            task.addFailureListener(executor, listener)
            impl.listeners.add(ListenerEntry(executor, listener as CancelListener))
            impl.dispatchListeners()
            (listener.latch as CountDownLatch).await()
            return getTaskResult(task)
        }

        /**
         * Like mapUri, but for a plain file; a missing or unreadable file gives null.
         */
        @JvmStatic
        fun mapFile(file: File): MappedByteBuffer? {
            try {
                FileInputStream(file).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Same wait as await, except that the TimeUnit is fixed to milliseconds and the latch wait
         * to 30000 ms. A task not done within 30 seconds therefore raises TimeoutException,
         * whatever task is passed.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun awaitWithTimeout(task: PendingTask): Any? {
            val unit = TimeUnit.MILLISECONDS
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotNull(task, "Task must not be null")
            Preconditions.checkNotNull(unit, "TimeUnit must not be null")
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val listener = CompatHelper(15)
            val executor = TaskRunners.DIRECT
            val impl = task as PendingTaskImpl
            impl.listeners.add(ListenerEntry(executor, listener as SuccessListener))
            impl.dispatchListeners()
            task.addFailureListener(executor, listener)
            impl.listeners.add(ListenerEntry(executor, listener as CancelListener))
            impl.dispatchListeners()
            if (!(listener.latch as CountDownLatch).await(30000L, unit)) {
                throw TimeoutException("Timed out waiting for Task")
            }
            return getTaskResult(task)
        }

        /**
         * Checks both arguments, then hands executor a runnable built from the task and the
         * callable, and returns that task to the caller. How and when the task completes rests
         * with that runnable and that executor.
         */
        @JvmStatic
        fun call(executor: Executor, callable: Callable<*>): PendingTaskImpl {
            Preconditions.checkNotNull(executor, "Executor must not be null")
            Preconditions.checkNotNull(callable, "Callback must not be null")
            val task = PendingTaskImpl()
            executor.execute(s2_2(16, task, callable))
            return task
        }

        /**
         * Visits the view itself and then, for a ViewGroup, all of its descendants, calling
         * onRelease on each PoolingContainerListener held under tag key 2131362745. A view without
         * a holder gets an empty one stored, so afterwards every visited view carries a holder.
         */
        @JvmStatic
        fun View.releasePoolingContainer() {
            val root = this
            val views = iterator<View> {
                yield(root)
                if (root is ViewGroup) {
                    yieldAll(root.descendants)
                }
            }
            while (views.hasNext()) {
                val child = views.next()
                var holder = child.getTag(2131362745) as PoolingTagHolder?
                if (holder == null) {
                    holder = PoolingTagHolder()
                    child.setTag(2131362745, holder)
                }
                val listeners = holder.listeners
                // The listeners are told in reverse order of registration.
                for (index in listeners.lastIndex downTo 0) {
                    (listeners[index] as PoolingContainerListener).onRelease()
                }
            }
        }

        /**
         * Throws IllegalArgumentException with errorMessage, which may be null, when expression is
         * false.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Random.nextInt(from, until) excludes until, so the inclusive last is raised by one: 1..6
         * becomes nextInt(1, 7). When last is Int.MAX_VALUE that step would overflow, so first is
         * lowered instead and 1 added back: 5..Int.MAX_VALUE gives nextInt(4, MAX_VALUE) + 1. The
         * full int range falls to plain nextInt().
         */
        @JvmStatic
        fun randomInRange(range: IntRange): Int {
            var first = range.first
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            var last = range.last
            if (last < Int.MAX_VALUE) {
                last++
                return Random.Default.nextInt(first, last)
            }
            if (first > Int.MIN_VALUE) {
                first--
                return Random.Default.nextInt(first, last) + 1
            }
            return Random.Default.nextInt()
        }

        /**
         * Throws an IllegalArgumentException without a message for negative values; 0 passes.
         */
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Unlike checkNotNullNamed, requireNonNull passes the message on as is, and a null message
         * is allowed.
         */
        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * On API 23+ and below 21, only the drawable's own filter is cleared. On 21 and 22 the
         * call also recurses into the inner drawable of an InsetDrawable, the wrapped drawable of
         * a WrappingDrawable, and every non-null child of a DrawableContainer's constant state. A
         * container without constant state clears only itself.
         */
        @JvmStatic
        fun clearColorFilter(drawable: Drawable) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 23) {
                drawable.clearColorFilter()
                return
            }
            if (sdk >= 21) {
                drawable.clearColorFilter()
                if (drawable is InsetDrawable) {
                    clearColorFilter(DrawableApi19.getInner(drawable))
                    return
                }
                if (drawable is WrappingDrawable) {
                    clearColorFilter((drawable as WrapperDrawable).wrapped)
                    return
                }
                if (drawable is DrawableContainer) {
                    val constantState = drawable.constantState as DrawableContainer.DrawableContainerState?
                    if (constantState != null) {
                        val childCount = constantState.childCount
                        for (index in 0 until childCount) {
                            val child = DrawableApi19.getChild(constantState, index)
                            if (child != null) {
                                clearColorFilter(child)
                            }
                        }
                    }
                }
                // Returning here skips the final clearColorFilter, which the API 21 branch has
                // already done first.
                return
            }
            drawable.clearColorFilter()
        }

        /**
         * Returns how much of deltaDistance the effect used. API 31+ lets the platform decide,
         * while older releases always report the whole delta, and below 21 displacement is
         * ignored.
         */
        @JvmStatic
        fun pullEdge(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
            }
            if (sdk >= 21) {
                EdgeEffectApi21.onPull(effect, deltaDistance, displacement)
                return deltaDistance
            }
            effect.onPull(deltaDistance)
            return deltaDistance
        }

        /**
         * With no pending cause, a close failure propagates. With a cause, a close failure is
         * added to it as suppressed, so the original throwable is the one seen. A null closeable
         * does nothing.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    cause.addSuppressed(e)
                }
            }
        }

        /**
         * Swallows only IOException; other exceptions from close propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        /**
         * Compares with < and > rather than subtracting, since a - b could overflow, for example
         * Long.MIN_VALUE - 1.
         */
        @JvmStatic
        fun compareLongs(a: Long, b: Long): Int {
            if (a < b) {
                return -1
            }
            if (a > b) {
                return 1
            }
            return 0
        }

        /**
         * Opens the raw resource and copies it. The finally closes the stream even if copying
         * throws, and a failed open leaves stream null, which closeQuietly ignores.
         */
        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return copyToFile(stream, file)
            } finally {
                closeQuietly(stream)
            }
        }

        /**
         * Overwrites file with the stream's bytes in 1024-byte chunks. StrictMode disk writes are
         * allowed on this thread only for the copy, and the previous policy is restored in
         * finally. An IOException is logged and gives false. The input stream is left open for the
         * caller to close.
         */
        @JvmStatic
        fun copyToFile(stream: InputStream, file: File): Boolean {
            val policy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * Builds the message from name, so name "Task" gives "Task must not be null".
         */
        @JvmStatic
        fun checkNotNullNamed(value: Any?, name: String) {
            if (value == null) {
                throw NullPointerException("$name must not be null")
            }
        }

        /**
         * a + b overflows only when both operands have the same sign and the result's sign
         * differs. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws; operands of
         * opposite signs never overflow.
         */
        @JvmStatic
        fun safeAdd(a: Long, b: Long): Long {
            val result = a + b
            if ((a xor result) < 0L && (a xor b) >= 0L) {
                throw ArithmeticException("Addition overflows a long: $a + $b")
            }
            return result
        }

        /**
         * -1, 0 and 1 are answered without multiplying, and -1 needs its own check because
         * -Long.MIN_VALUE cannot be represented. Other factors multiply and then divide back:
         * value 2^62 times 2 wraps to Long.MIN_VALUE, and MIN_VALUE / 2 = -2^62 differs from
         * value, so it throws.
         */
        @JvmStatic
        fun safeMultiply(factor: Int, value: Long): Long {
            if (factor != -1) {
                if (factor != 0) {
                    if (factor != 1) {
                        val longFactor = factor.toLong()
                        val result = value * longFactor
                        if (result / longFactor != value) {
                            throw ArithmeticException("Multiplication overflows a long: $value * $factor")
                        }
                        return result
                    }
                    return value
                }
                return 0L
            }
            if (value == Long.MIN_VALUE) {
                throw ArithmeticException("Multiplication overflows a long: $value * $factor")
            }
            return -value
        }

        @JvmStatic
        fun safeMultiplyLongs(a: Long, b: Long): Long {
            if (b == 1L) {
                return a
            }
            if (a == 1L) {
                return b
            }
            if (a != 0L && b != 0L) {
                val result = a * b
                // The divide-back test alone misses MIN_VALUE * -1. That product wraps to
                // MIN_VALUE, and MIN_VALUE / -1 is again MIN_VALUE, equal to a, so those pairs are
                // checked explicitly.
                if (result / b != a || a == Long.MIN_VALUE && b == -1L || b == Long.MIN_VALUE && a == -1L) {
                    throw ArithmeticException("Multiplication overflows a long: $a * $b")
                }
                return result
            }
            return 0L
        }

        /**
         * Rounds toward negative infinity for a positive divisor by shifting a negative dividend
         * by one before the truncating division and taking 1 off. For example, -7 / 2 gives (-6 /
         * 2) - 1 = -4, and -6 / 2 gives (-5 / 2) - 1 = -3.
         */
        @JvmStatic
        fun floorDivide(dividend: Long, divisor: Long): Long {
            if (dividend >= 0L) {
                return dividend / divisor
            }
            return (dividend + 1L) / divisor - 1L
        }

        /**
         * Only Int.MIN_VALUE can overflow. It is negative, so value xor 1 is negative, and
         * MIN_VALUE - 1 wraps to Int.MAX_VALUE, flipping the sign, so it throws. Every other value
         * is returned minus 1.
         */
        @JvmStatic
        fun safeDecrement(value: Int): Int {
            val result = value - 1
            if ((value xor result) < 0 && (value xor 1) < 0) {
                throw ArithmeticException("Subtraction overflows an int: $value - 1")
            }
            return result
        }
    }
}
