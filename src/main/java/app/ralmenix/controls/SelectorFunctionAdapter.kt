/*
 * Serves as a single function object that takes a picked item and writes it into a selector, with
 * kind choosing both the selector class and the setter. The public constructors pair each selector
 * class with its kinds, and TextSelector always gets 8, which falls to the else branch. The kind
 * must match the receiver's class, because invoke casts the stored receiver without checking.
 * After each write, the selector's change listener is called if one is set.
 */
package app.ralmenix.controls

import com.dalsalor.drawtheflag.widget.selector.*
import app.design.FlagPattern as FrontShape
import app.design.LineThickness as ItemThickness
import app.design.MainDesign
import app.design.SplitRatio as StripesProportion
import app.design.DivisionType as StripesType
import app.design.Emblem as SymbolType
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector
import com.dalsalor.drawtheflag.widget.selector.StripesSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector
import com.dalsalor.drawtheflag.widget.selector.TextSelector

/** Passes a picked item on to the matching selector and notifies its change listener. */
class SelectorFunctionAdapter private constructor(val kind: Int, receiver: Any) : (Any?) -> Unit {
    /**
     * Kind 0 or 1 fits a FrontShapeSelector, 2 to 5 a StripesSelector, and 6 or 7 a
     * SymbolSelector; any other pairing fails the cast in invoke with a ClassCastException.
     */
    constructor(receiver: FrontShapeSelector, kind: Int) : this(kind, receiver as Any)
    constructor(receiver: StripesSelector, kind: Int) : this(kind, receiver as Any)
    constructor(receiver: SymbolSelector, kind: Int) : this(kind, receiver as Any)
    constructor(receiver: TextSelector) : this(8, receiver as Any)

    /**
     * The receiver is stored as Any and is smart-cast in each branch; this works because it is a
     * private val.
     */
    private val receiver: Any = receiver

    /**
     * The argument must be the type the branch expects; a null or a wrong type makes the cast
     * throw before anything is written.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (this.receiver as FrontShapeSelector).selectedFrontShape = p1 as FrontShape
                // No second cast is needed here, because the cast on the line above smart-casts
                // the receiver for the rest of the branch.
                this.receiver.selectionChangeListener?.invoke()
            }

            1 -> {
                (this.receiver as FrontShapeSelector).selectedBorderThickness = p1 as ItemThickness
                this.receiver.selectionChangeListener?.invoke()
            }

            2 -> {
                (this.receiver as StripesSelector).setSelectedMainDesign(p1 as MainDesign)
                this.receiver.selectionChangeListener?.invoke()
            }

            3 -> {
                val it = p1 as StripesType
                (this.receiver as StripesSelector).apply {
                    // Only a simple type or NONE is remembered as the type to restore after a
                    // swallowtail; for example, picking a non-simple type leaves both remembered
                    // types as they were.
                    if (it.isSimple || it == StripesType.NONE) {
                        typeBeforeSwallowtail = it
                        typeBeforeTiltedSwallowtail = it
                    }
                    // The selected type is always updated, whether or not it was remembered above.
                    selectedStripesType = it
                    selectionChangeListener?.invoke()
                }
            }

            4 -> {
                (this.receiver as StripesSelector).setSelectedStripesProportion(p1 as StripesProportion)
                this.receiver.selectionChangeListener?.invoke()
            }

            5 -> {
                (this.receiver as StripesSelector).setSelectedBorderThickness(p1 as ItemThickness)
                this.receiver.selectionChangeListener?.invoke()
            }

            6 -> {
                val symbolType = p1 as SymbolType
                (this.receiver as SymbolSelector).apply {
                    // While the symbol type is confirmed the picked symbol is dropped and no
                    // listener is notified.
                    if (!symbolTypeOk) {
                        selectedSymbolType = symbolType
                        selectionChangeListener?.invoke()
                    }
                }
            }

            7 -> {
                (this.receiver as SymbolSelector).selectedBorderThickness = p1 as ItemThickness
                this.receiver.selectionChangeListener?.invoke()
            }

            else -> {
                (this.receiver as TextSelector).setSelectedBorderThickness(p1 as ItemThickness)
                this.receiver.selectionChangeListener?.invoke()
            }
        }
    }
}
