/*
 * Shows one hint row of the hint list as styled text: its name from a string array, followed by
 * its cost or a used or not-needed note. Setting cost or hintState redraws the text and enabled
 * state through refresh while autoUpdateControl is on. The layout's attributes are applied in init
 * before the first refresh, so the first text already uses the type from the layout.
 */
package com.dalsalor.drawtheflag.widget.hint

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.AttributeApplier
import app.callbacks.DispatchingClickListener
import app.data.game.HintState
import app.data.game.HintType
import app.design.FlagDesign
import com.dalsalor.drawtheflag.R

/**
 * One hint of the hint list: its name, its cost and its state. Its hint type comes from the layout
 * (attribute hintType); a tap runs [activateListener] while the hint can still be used. While
 * [autoUpdateControl] is off, cost and state changes wait for the next change with it on.
 */
class HintItem(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var hintType: HintType = HintType.NONE

    /**
     * Default empty flag; this class only stores it and never reads it itself.
     */
    var referenceFlag = FlagDesign()

    /**
     * cost serves twice in refresh: as the plural quantity choosing the hint_item_cost form, and
     * as a format argument after the name.
     */
    var cost = 0
        set(value) {
            field = value
            if (autoUpdateControl) refresh()
        }

    var hintState = HintState.AVAILABLE
        set(value) {
            field = value
            if (autoUpdateControl) refresh()
        }

    /**
     * refresh is private, so with this off a cost or state change reaches the screen only once a
     * later setter call runs with it back on.
     */
    var autoUpdateControl = true

    var activateListener: (() -> Boolean)? = null

    init {
        // The typed array is read by the AttributeApplier and then recycled, so it must not be
        // kept or read after the recycle call.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HintItem)
        AttributeApplier(this, 4).invoke(typedArray)
        typedArray.recycle()
        setOnClickListener(DispatchingClickListener(this, 12))
        // Runs once so the row shows text and the enabled state before any setter is called, using
        // the attribute values just applied.
        refresh()
    }

    /** Shows the name with the cost or the state; used and unneeded hints can't be tapped. */
    private fun refresh() {
        // Indexes the string array by the enum ordinal, so hint_type_names must list names in
        // HintType declaration order; the third constant reads the third entry, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        val name = resources.getStringArray(R.array.hint_type_names)[hintType.ordinal]
        text = when (hintState) {
            HintState.USED -> resources.getString(R.string.hint_item_used, name)
            HintState.NOT_NECCESARY -> resources.getString(R.string.hint_item_not_necessary, name)
            else -> resources.getQuantityString(R.plurals.hint_item_cost, cost, name, cost)
        }
        // NOT_ENOUGH_COINS stays tappable so the click still reaches its listener, but the next
        // line gives it 0.5 alpha like the disabled states; only AVAILABLE is drawn at full
        // opacity.
        isEnabled = hintState == HintState.AVAILABLE || hintState == HintState.NOT_ENOUGH_COINS
        alpha = if (hintState == HintState.AVAILABLE) 1f else 0.5f
    }
}
