package app.ui.editor

import app.warning.AppLog
import errors.AppearanceWarning
import errors.DrawingWarning
import app.warning.PositionChooser
import com.dalsalor.drawtheflag.widget.gamelist.FolderList

internal class FunctionReferenceInvoker(private val variant: Int, private val receiver: Any? = null) : (Any?, Any?) -> Any? {
    override fun invoke(t: Any?, u: Any?): Any? {
        return when (variant) {
            // Variants 0, 4, 5 and 6 share the same factory.
            0, 4, 5, 6 -> AppearanceWarning.create(t as String, u as Throwable?)
            1 -> PositionChooser.create(t as String, u as Throwable?)
            // The third argument to AppLog is fixed at 12 for this variant.
            2 -> AppLog(t as String, u as Throwable?, 12)
            3 -> {
                (receiver as FolderList).onFolderMoveListener?.invoke((t as Number).toInt(), (u as Number).toInt())
                Unit
            }
            else -> DrawingWarning.create(t as String, u as Throwable?)
        }
    }
}
