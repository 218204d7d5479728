/*
 * Acts as a two-argument function whose variant picks what it returns. Variants 0, 4, 5 and 6
 * build an AppearanceWarning, 1 a UserConsentStatusWarning, and 2 an AppWarningBase, each from a
 * message and an optional cause. Variant 3 forwards two numbers to a FolderList move listener, and
 * every other variant builds a DrawingWarning.
 */
package app.ui.editor

import errors.AppWarningBase
import errors.AppearanceWarning
import errors.DrawingWarning
import errors.UserConsentStatusWarning
import com.dalsalor.drawtheflag.widget.gamelist.FolderList

/**
 * receiver is read only by variant 3, so the null default suits every other variant.
 */
internal class FunctionReferenceInvoker(private val variant: Int, private val receiver: Any? = null) : (Any?, Any?) -> Any? {
    override fun invoke(t: Any?, u: Any?): Any? {
        return when (variant) {
            0, 4, 5, 6 -> AppearanceWarning.create(t as String, u as Throwable?)
            1 -> UserConsentStatusWarning.create(t as String, u as Throwable?)
            2 -> AppWarningBase(t as String, u as Throwable?, 12)
            3 -> {
                (receiver as FolderList).folderMoveListener?.invoke((t as Number).toInt(), (u as Number).toInt())
                // Unit is returned whether or not folderMoveListener is set, so callers of variant
                // 3 always get a non-null result.
                Unit
            }
            else -> DrawingWarning.create(t as String, u as Throwable?)
        }
    }
}
