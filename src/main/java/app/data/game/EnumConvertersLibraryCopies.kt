// Library code that stood in EnumConverters.kt: copies of androidx.emoji2 (EmojiCompat input and
// span helpers), androidx.core (font provider and package helpers) and threetenbp temporal
// queries that the build had merged into the app's converters. Nothing in the app calls them; this
// file is left out of the build (see README.md).
package app.data.game

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.D_2
import app.common.Component
import app.data.content.Gender
import app.data.content.MapSet
import app.data.game.CustomFlag
import app.design.FlagDesign
import app.input.BatchInputConnection
import app.serialization.NamedValueParser
import app.util.text.GeneralUtils
import chrono.Chronology
import font.Alignment
import font.AlphaLevel
import temporal.TemporalAccessor
import temporal.TemporalQueries
import temporal.TemporalQuery
import time.ZoneId
import time.ZoneOffset
import java.util.Collections
import java.util.Locale

// The kind selects which of the shared behaviours an instance provides.
class EnumConvertersLibraryCopies(@JvmField var kind: Int) : NamedValueParser, Component, TemporalQuery<Any> {

    /**
     * Kind 11 matches no branch in queryFrom or toString, so it gets the Chronology cast and
     * Any.toString.
     */
    constructor() : this(11)

    /**
     * The host is ignored; it only selects kind 23.
     */
    constructor(host: D_2) : this(23)

    /**
     * Kind 14 returns the zone only when it is a region zone, never a fixed offset; other kinds
     * query with this object itself.
     */
    override fun queryFrom(temporal: TemporalAccessor): Any? {
        // Kind 28 and the default branch make the same call and differ only in how they cast the
        // answer.
        return when (kind) {
            14 -> {
                // ZONE_ID yields the zone the temporal holds. A value at +02:00 gives a
                // ZoneOffset, so the result is null, while a region zone such as Europe/Paris is
                // returned as it is.
                val zone = temporal.query(TemporalQueries.ZONE_ID) as ZoneId?
                if (zone == null || zone is ZoneOffset) null else zone
            }
            // An answer that is not a ZoneId makes the cast throw ClassCastException.
            28 -> temporal.query(this) as ZoneId?
            else -> temporal.query(this) as Chronology?
        }
    }

    /**
     * The array comes back as the same reference, null included, with no filter added.
     */
    fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    /**
     * The listener is returned unchanged, null included.
     */
    fun getKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    /**
     * This always throws, whatever info is passed.
     */
    fun getProviderInfo(info: ResolveInfo?): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Flag 64 is PackageManager.GET_SIGNATURES, needed for the signatures field to be filled.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Always false.
     */
    fun isEnabled(): Boolean {
        return false
    }

    /**
     * Always false, for any sequence, null included.
     */
    fun hasGlyph(sequence: CharSequence?): Boolean {
        return false
    }

    /**
     * The connection is returned unwrapped, and info is not read.
     */
    fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        return connection
    }

    /**
     * Always the shared immutable empty list, never null, whatever arguments are passed.
     */
    fun queryIntentContentProviders(manager: PackageManager?, intent: Intent?): List<*> {
        return Collections.EMPTY_LIST
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 12 has text of its own; every other kind prints Any.toString.
            12 -> {
                val locale = Locale.getDefault()
                val zero = 0
                // Every field prints as zero, giving "Level=0 TL=(0,0) RB=(0,0) Scale=0.0" in the
                // default locale's digits.
                return String.format(locale, "TileDisplayInfo: Level=%d TL=(%d,%d) RB=(%d,%d) Scale=%s", zero,
                    zero, zero, zero, zero, 0.0f)
            }
            else -> return super.toString()
        }
    }

    fun setAllCaps(allCaps: Boolean) {}

    fun setEnabled(enabled: Boolean) {
        val currentKind = kind
    }

    private fun onAllCapsChanged(allCaps: Boolean) {}

    private fun onEnabledChanged(enabled: Boolean) {}

    /**
     * The method is returned as it is, null included.
     */
    fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    companion object {
        @JvmField
        var sharedInstance: EnumConverters? = null

        /**
         * Deletes the text an input method asked to remove around the cursor, widened to cover
         * whole emoji spans. It returns true only when at least one EmojiSpan lay in the range and
         * the text was cut. Every false return leaves the text untouched, so the caller's own
         * deletion can go ahead.
         */
        @JvmStatic
        fun deleteEmojiSpans(ic: BatchInputConnection, text: Editable?, beforeLength: Int, afterLength: Int, useCodePoints: Boolean): Boolean {
            // Without a text buffer, or below API 19, the caller handles the deletion itself.
            if (Build.VERSION.SDK_INT >= 19 && text != null) {
                // Negative lengths are refused before any index arithmetic.
                if (beforeLength < 0 || afterLength < 0) {
                    // Ignore this.  It's not clear what we would do.
                    return false
                } else {
                    // Both ends are read so that a plain cursor can be told apart from a
                    // selection.
                    var spanStart = Selection.getSelectionStart(text)
                    var spanEnd = Selection.getSelectionEnd(text)
                    // -1 means the text has no cursor.
                    if (spanStart == -1 || spanEnd == -1) {
                        // Ignore this.  We're not sure where the cursor actually is.
                        return false
                    } else if (spanStart != spanEnd) {
                        // Ignore this.  The user has a selection.
                        return false
                    } else {
                        // useCodePoints decides whether the lengths count code points or UTF-16
                        // chars.
                        if (useCodePoints) {
                            // Walk back over the requested number of code points; -1 on a broken surrogate pair.
                            var totalBeforeLength = -1
                            // lengthCount is the number of code points still to pass. For example,
                            // with text "a" followed by one surrogate pair and the cursor at 3,
                            // beforeLength 2 steps back over the pair and then over "a", and the
                            // walk ends at 0.
                            var lengthCount = Math.max(beforeLength, 0)
                            var index = spanStart
                            // A start outside the text leaves the result at -1, so nothing is
                            // deleted.
                            if (index >= 0 && text.length >= index && lengthCount >= 0) {
                                var highSurrogate = false
                                while (true) {
                                    if (lengthCount == 0) {
                                        // index is now the first char to delete.
                                        totalBeforeLength = index
                                        break
                                    }
                                    --index
                                    if (index < 0) {
                                        // Reaching the start mid-pair leaves the result at -1;
                                        // otherwise the whole prefix is taken.
                                        if (!highSurrogate) {
                                            totalBeforeLength = 0
                                        }
                                        break
                                    }

                                    val ch = text[index]
                                    // A low surrogate was just passed, so this char must be its
                                    // high half; two chars then count as one code point.
                                    if (highSurrogate) {
                                        // Otherwise the low half had no high half, and the walk
                                        // stops with -1.
                                        if (!Character.isHighSurrogate(ch)) {
                                            break
                                        }

                                        // The pair counts as one code point only once both halves
                                        // have been seen.
                                        --lengthCount
                                        highSurrogate = false
                                    } else if (!Character.isSurrogate(ch)) {
                                        // A char that is not a surrogate is one code point.
                                        --lengthCount
                                    } else if (Character.isHighSurrogate(ch)) {
                                        // A high surrogate with no low surrogate after it is a
                                        // broken pair, so the walk stops with -1.
                                        break
                                    } else {
                                        // A low surrogate is only noted here; it is counted
                                        // together with its high half on the next step.
                                        highSurrogate = true
                                    }
                                }
                            }

                            // Walk forward over the requested number of code points; -1 on a broken surrogate pair.
                            var totalAfterLength = -1
                            // The forward walk mirrors the backward one from the cursor end, with
                            // lowSurrogate set after a high surrogate has been passed.
                            lengthCount = Math.max(afterLength, 0)
                            index = spanEnd
                            if (index >= 0 && text.length >= index && lengthCount >= 0) {
                                var lowSurrogate = false
                                while (true) {
                                    if (lengthCount == 0) {
                                        // index is now the exclusive end of the range.
                                        totalAfterLength = index
                                        break
                                    }
                                    if (index >= text.length) {
                                        // Reaching the end after an unpaired high surrogate leaves
                                        // the result at -1.
                                        if (!lowSurrogate) {
                                            // Running out of text takes the rest; afterLength 5
                                            // with 2 chars left ends at the text length.
                                            totalAfterLength = text.length
                                        }
                                        break
                                    }

                                    val ch = text[index]
                                    // After a high surrogate the next char must be its low half,
                                    // or the pair is broken and the result stays -1.
                                    if (lowSurrogate) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break
                                        }

                                        // index moves past the low half only once that half is
                                        // confirmed.
                                        --lengthCount
                                        ++index
                                        lowSurrogate = false
                                    } else if (!Character.isSurrogate(ch)) {
                                        --lengthCount
                                        ++index
                                    } else if (Character.isLowSurrogate(ch)) {
                                        // A low surrogate with no high half before it is a broken
                                        // pair, so the result stays -1.
                                        break
                                    } else {
                                        // The high half is stepped over but is not counted until
                                        // its low half follows.
                                        ++index
                                        lowSurrogate = true
                                    }
                                }
                            }

                            // Either walk hitting a broken pair makes the range unknown, so
                            // nothing is deleted.
                            if (totalBeforeLength == -1 || totalAfterLength == -1) {
                                // Ignore this.  It's not clear what we would do.
                                return false
                            }

                            // The two walk results replace the cursor ends as the range to delete.
                            spanStart = totalBeforeLength
                            spanEnd = totalAfterLength
                        } else {
                            // Without code points the lengths are UTF-16 units, clamped to the
                            // text; cursor 3 with beforeLength 5 starts at 0.
                            spanStart = Math.max(spanStart - beforeLength, 0)
                            // Clamping the end keeps a large afterLength inside the text; length
                            // 10, cursor 8 and afterLength 5 end at 10.
                            spanEnd = Math.min(spanEnd + afterLength, text.length)
                        }

                        // Only emoji spans inside the requested range count; with none found,
                        // false lets the caller fall back to a plain delete.
                        val spans = text.getSpans(spanStart, spanEnd, EmojiSpan::class.java)
                        // A null or empty array means no emoji lies in the range, and nothing is
                        // deleted.
                        if (spans != null && spans.size > 0) {
                            for (span in spans) {
                                // A span's own bounds come from the text, since a span can start
                                // before the requested range or end after it.
                                val spanStart2 = text.getSpanStart(span)
                                val spanEnd2 = text.getSpanEnd(span)
                                // The deletion range grows to cover every emoji span it touches,
                                // so an emoji is removed whole rather than leaving part of its
                                // surrogate pairs or sequence behind.
                                spanStart = Math.min(spanStart2, spanStart)
                                // For example, a range of 4..5 that touches a span at 3..7 grows
                                // to 3..7.
                                spanEnd = Math.max(spanEnd2, spanEnd)
                            }

                            // Spans can report bounds outside the text after edits, so the range
                            // is clamped to [0, length] before delete.
                            spanStart = Math.max(spanStart, 0)
                            spanEnd = Math.min(spanEnd, text.length)
                            // The delete runs inside a batch edit so the input method sees it as a
                            // single change.
                            ic.beginBatchEdit()
                            // The Editable is changed directly; the connection only brackets the
                            // change.
                            text.delete(spanStart, spanEnd)
                            ic.endBatchEdit()
                            // true tells the caller the deletion has already been done.
                            return true
                        } else {
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        }
    }
}
