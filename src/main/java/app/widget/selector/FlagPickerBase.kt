/*
 * Adds a main-design property to outlined picker cells.
 */
package app.widget.selector

import android.content.Context
import app.design.MainDesign

abstract class FlagPickerBase<T>(context: Context) : FlagOutlineView<T>(context, null) {
    abstract var mainDesign: MainDesign
}
