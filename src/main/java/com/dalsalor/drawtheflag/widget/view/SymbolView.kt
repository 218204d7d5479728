package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.design.Emblem
import java.util.concurrent.atomic.AtomicBoolean

/** Shows one emblem, as the symbol pickers and the editor's symbol rows offer it. */
class SymbolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var symbolType: Emblem = Emblem.none

    /** Draws the emblem in black rather than in its colours. */
    var black = false

    /** Marks the emblem as a wrong answer. */
    var wrong = false

    /** An uploaded symbol's bitmap is being loaded. */
    val isLoading = AtomicBoolean(false)

    /** Runs when an uploaded symbol's bitmap has loaded. */
    var onLoaded: (() -> Unit)? = null

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
