/*
 * Handles a callback value for a SymbolView, with the action chosen by kind. Kind 0 reads a
 * TypedArray of styled attributes into the view's symbolType, black and wrong properties. Any
 * other kind treats the value as a loaded Bitmap and marks loading as finished, then notifies and
 * redraws. Passing the wrong argument type for the kind throws a ClassCastException at the cast.
 */
package app.flag.drawing

import app.util.EnumParser
import android.content.res.TypedArray
import android.graphics.Bitmap
import app.design.Emblem
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.SymbolView

class SymbolViewCallback(
    @JvmField val view: SymbolView,
    @JvmField val kind: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any): Unit =
        when (kind) {
            0 -> view.run {
                val arr = p1 as TypedArray
                // Visits only the attributes present in the array, so properties whose attribute
                // is absent keep their current values.
                for (k in 0 until arr.indexCount) {
                    val attr = arr.getIndex(k)

                    when (attr) {
                        // Emblem.none is passed as the fallback to parseOrDefault, and the result
                        // is cast to Emblem.
                        R.styleable.SymbolView_symbolType -> symbolType = EnumParser.parseOrDefault(
                            Emblem.sizeFactory::fromName,
                            arr.getString(attr),
                            Emblem.none
                        ) as Emblem

                        // Both boolean attributes fall back to false when read.
                        R.styleable.SymbolView_black -> black = arr.getBoolean(attr, false)
                        R.styleable.SymbolView_wrong -> wrong = arr.getBoolean(attr, false)
                    }
                }
                // Makes this branch evaluate to Unit, matching the declared return type.
                Unit
            }

            else -> view.run {
                val bitmap = p1 as Bitmap
                // The flag is cleared before onLoaded runs, so the listener sees the finished
                // state. invalidate() then schedules a redraw.
                isLoading.set(false)
                onLoaded?.invoke()
                invalidate()
            }
        }
}
