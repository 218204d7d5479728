/*
 * Runs one selector-related action picked by a variant number, with the receiver cast to whatever
 * type that variant needs. Most variants copy a value from a color subselector or a side panel
 * into the selector, then call its selectionChangeListener. Around each color copy a flag is
 * raised and then lowered, so code that reads the flag can tell the change came from the
 * subselector. Variants 10 and 12 can also copy the other way, and variants 0–2 rebuild the flag
 * from the selectors. A receiver of the wrong type throws ClassCastException when the callback
 * runs.
 */
package app.ui.editor

import com.dalsalor.drawtheflag.widget.selector.*
import android.widget.ProgressBar
import app.binding.*
import app.design.Anchor
import app.design.Orientation
import app.design.SizeOption
import app.ralmenix.controls.BaseSelector
import app.state.AppState
import app.ui.util.VisibilityUtils
import app.util.collections.addToCollection
import com.dalsalor.drawtheflag.widget.RalmeNix
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector
import com.dalsalor.drawtheflag.widget.selector.StripesSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector
import com.dalsalor.drawtheflag.widget.selector.TextSelector
import com.dalsalor.drawtheflag.widget.view.SymbolView

// Bound no-argument callback; the variant picks the receiver type and the handler to run.
internal class SelectorCallback(private val variant: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        // Numbers above 18 all fall to the TextSelector border-color branch.
        when (variant) {
            // Variants 0, 1 and 2 are interchangeable and all re-read the flag from the selectors.
            0 -> (receiver as RalmeNix).readFlagFromSelectors()
            1 -> (receiver as RalmeNix).readFlagFromSelectors()
            2 -> (receiver as RalmeNix).readFlagFromSelectors()
            3 -> {
                // The progress bar and the symbol view read the same isLoading value, so exactly
                // one of them is shown: the bar while loading, the symbol once loading is done.
                var binding = (receiver as SymbolSelectableView).binding
                (binding.progressBar as ProgressBar).setVisibility(VisibilityUtils.visibleIf((binding.symbol as SymbolView).isLoading.get()))
                (binding.symbol as SymbolView).setVisibility(VisibilityUtils.hiddenIf((binding.symbol as SymbolView).isLoading.get()))
            }
            4 -> {
                var receiver = receiver as BackShapeSelector
                var colorSubselector = receiver.views.colorSubselector
                if (colorSubselector != null) {
                    // The lock is true only while selectedColor is assigned, and it is cleared
                    // before the listener fires.
                    receiver.colorSubselectorLocked = true
                    receiver.selectedColor = colorSubselector.selectedColor
                    receiver.colorSubselectorLocked = false
                    // With no color subselector nothing is copied and no listener fires.
                    receiver.selectionChangeListener?.invoke()
                }
            }
            5 -> {
                var receiver = receiver as BackShapeSelector
                var borderColorSubselector = receiver.views.borderColorSubselector
                if (borderColorSubselector != null) {
                    // This works the same way as variant 4, but with the border-color lock and
                    // field.
                    receiver.borderColorSubselectorLocked = true
                    receiver.selectedBorderColor = borderColorSubselector.selectedColor
                    receiver.borderColorSubselectorLocked = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
            6 -> {
                var receiver = receiver as BaseSelector
                // The help panel is hidden with GONE (8) even when there is no helpItem to add.
                receiver.helpPanel?.setVisibility(8)
                var helpItem = receiver.helpItem
                if (helpItem != null) {
                    // The item goes into the player's shared customSymbols collection, not into
                    // the selector itself.
                    addToCollection(AppState.player.customSymbols, helpItem)
                }
            }
            7 -> {
                var receiver = receiver as FrontShapeSelector
                var colorSubselector = receiver.views.colorSubselector
                if (colorSubselector != null) {
                    // This matches variant 4 for FrontShapeSelector. The two types keep separate
                    // lock fields, so each branch sets its own.
                    receiver.colorSubselectorLocked = true
                    receiver.selectedColor = colorSubselector.selectedColor
                    receiver.colorSubselectorLocked = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
            8 -> {
                var receiver = receiver as FrontShapeSelector
                var borderColorSubselector = receiver.views.borderColorSubselector
                if (borderColorSubselector != null) {
                    receiver.borderColorSubselectorLocked = true
                    receiver.selectedBorderColor = borderColorSubselector.selectedColor
                    receiver.borderColorSubselectorLocked = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
            9 -> {
                var receiver = receiver as StripesSelector
                // The stripes border color is taken from colorSubselector1, and
                // isSyncingColorControl acts as the lock during the copy.
                var borderColorSubselector = receiver.binding.colorSubselector1
                if (borderColorSubselector != null) {
                    receiver.isSyncingColorControl = true
                    receiver.selectedStripesBorderColor = borderColorSubselector.selectedColor
                    receiver.isSyncingColorControl = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
            10 -> {
                var symbolSelector = receiver as SymbolSelector
                var selector = symbolSelector.binding.colorSubselector
                if (selector != null) {
                    // When colorOk is true the copy goes from selector to subselector, refreshing
                    // its UI, and the listener is not called. Otherwise the subselector's color
                    // and color mode flow into the selector.
                    if (symbolSelector.colorOk) {
                        selector.selectedColor = symbolSelector.selectedColor
                        selector.refreshUi()
                    } else {
                        symbolSelector.colorUiDirty = true
                        symbolSelector.selectedColor = selector.selectedColor
                        symbolSelector.selectedColorMode = selector.selectedColorMode
                        // Unlike in variant 11, the dirty flag is still true while the listener
                        // runs and is cleared only afterwards.
                        symbolSelector.selectionChangeListener?.invoke()
                        symbolSelector.colorUiDirty = false
                    }
                }
            }
            11 -> {
                var symbolSelector = receiver as SymbolSelector
                var selector = symbolSelector.binding.secondaryColorSubselector
                if (selector != null) {
                    // The secondary color has no direction check, so it always copies from the
                    // subselector into the selector.
                    symbolSelector.secondaryColorUiDirty = true
                    symbolSelector.selectedSecondaryColor = selector.selectedColor
                    // The flag is cleared before the listener runs, the reverse of variant 10's
                    // order.
                    symbolSelector.secondaryColorUiDirty = false
                    symbolSelector.selectionChangeListener?.invoke()
                }
            }
            12 -> {
                var symbolSelector = receiver as SymbolSelector
                var selector = symbolSelector.binding.borderColorSubselector
                if (selector != null) {
                    // borderColorOk decides the direction of the copy, as in variant 10.
                    if (symbolSelector.borderColorOk) {
                        selector.selectedColor = symbolSelector.selectedBorderColor
                        selector.refreshUi()
                    } else {
                        symbolSelector.borderColorUiDirty = true
                        symbolSelector.selectedBorderColor = selector.selectedColor
                        // Here the dirty flag is cleared before the listener, even though variant
                        // 10 clears it after.
                        symbolSelector.borderColorUiDirty = false
                        symbolSelector.selectionChangeListener?.invoke()
                    }
                }
            }
            13 -> {
                var receiver = receiver as SymbolSelector
                // With no position panel the position falls back to CENTER, and the listener still
                // fires.
                receiver.selectedPosition = receiver.flagPanel?.selected ?: Anchor.CENTER
                receiver.selectionChangeListener?.invoke()
            }
            14 -> {
                var receiver = receiver as SymbolSelector
                // A missing size panel falls back to MEDIUM.
                receiver.selectedSize = receiver.symbolSetPanel?.currentSize ?: SizeOption.MEDIUM
                receiver.selectionChangeListener?.invoke()
            }
            15 -> {
                var receiver = receiver as SymbolSelector
                // A missing rotation panel sets the rotation to Orientation.NONE, and the listener
                // still fires.
                receiver.selectedRotation = receiver.rotationPanel?.pendingRotation ?: Orientation.NONE
                receiver.selectionChangeListener?.invoke()
            }
            16 -> {
                var receiver = receiver as TextSelector
                // These are the TextSelector versions of variants 13 and 14, with the same CENTER
                // and MEDIUM fallbacks.
                receiver.selectedPosition = receiver.flagTextHelper?.selected ?: Anchor.CENTER
                receiver.selectionChangeListener?.invoke()
            }
            17 -> {
                var receiver = receiver as TextSelector
                receiver.selectedSize = receiver.flagSizePanel?.currentSize ?: SizeOption.MEDIUM
                receiver.selectionChangeListener?.invoke()
            }
            18 -> {
                var receiver = receiver as TextSelector
                var colorSubselector = receiver.binding.colorSubselector
                if (colorSubselector != null) {
                    // colorExpandedFlag plays the lock role here, so it is true only while the
                    // color is copied.
                    receiver.colorExpandedFlag = true
                    receiver.selectedColor = colorSubselector.selectedColor
                    receiver.colorExpandedFlag = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
            else -> {
                // This branch runs for variant 19 and any unlisted number. It copies the border
                // color under borderColorExpandedFlag, following variant 18's pattern.
                var receiver = receiver as TextSelector
                var borderColorSubselector = receiver.binding.borderColorSubselector
                if (borderColorSubselector != null) {
                    receiver.borderColorExpandedFlag = true
                    receiver.selectedBorderColor = borderColorSubselector.selectedColor
                    receiver.borderColorExpandedFlag = false
                    receiver.selectionChangeListener?.invoke()
                }
            }
        }
    }
}
