/*
 * Draws a single emblem centred in the view. onDraw picks one of three lazily built drawings by
 * the enabled and wrong states, fits the emblem into 80 percent of the view at its own ratio, then
 * paints any inner text and, when wrong, two diagonal lines on top. The setters of symbolType,
 * black, wrong and innerText call invalidate so a change is redrawn; style does not. XML
 * attributes are applied once in init through SymbolViewCallback.
 */
package com.dalsalor.drawtheflag.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.data.game.EnumConverters
import app.design.ColorMode
import app.design.Emblem
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import app.flag.drawing.SymbolViewCallback
import app.flag.drawing.SymbolViewSupplier
import app.locale.withStyledAttributes
import app.ui.util.VisibilityUtils
import app.util.EnumParser
import com.dalsalor.drawtheflag.R
import font.BorderStyle
import font.SymbolDrawing
import font.SymbolSizes
import java.util.concurrent.atomic.AtomicBoolean

/** Shows one emblem, as the symbol pickers and the editor's symbol rows offer it. */
class SymbolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** One lazy drawing per alpha level (FULL, HALF, LOW), picked by enabled and wrong as FlagView does. */
    private val drawings = (0..2).map { kind -> lazy { SymbolViewSupplier(this, kind).invoke() as SymbolDrawing } }
    /**
     * Lazy, so SymbolViewSupplier runs on first use in onDraw, after construction. Kind 4 yields
     * the text paint and kind 5 the cross paint; each result is cast to Paint, and the cast throws
     * ClassCastException on any other type.
     */
    private val innerTextPaint by lazy { SymbolViewSupplier(this, 4).invoke() as Paint }
    private val wrongPaint by lazy { SymbolViewSupplier(this, 5).invoke() as Paint }

    var symbolType: Emblem = Emblem.none
        set(value) {
            field = value
            invalidate()
        }

    /** Draws the emblem in black rather than in white. */
    var black = false
        set(value) {
            field = value
            invalidate()
        }

    /** Marks the emblem as a wrong answer with a red cross. */
    var wrong = false
        set(value) {
            field = value
            invalidate()
        }

    /** A word drawn over the emblem. */
    /** The look chosen by the cell that holds this view (attribute symbolStyle). */
    var style = DEFAULT_STYLE

    /**
     * Whitespace-only text counts as empty, since onDraw draws text only when isNotBlank holds.
     */
    var innerText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    /** An uploaded symbol's bitmap is being loaded. */
    val isLoading = AtomicBoolean(false)

    /** Runs when an uploaded symbol's bitmap has loaded. */
    var onLoaded: (() -> Unit)? = null

    init {
        // Placed after every property, so their initializers have already run when the callback
        // writes attribute values. An initializer below this block would overwrite what the
        // attributes set.
        context.withStyledAttributes(attrs, R.styleable.SymbolView, SymbolViewCallback(this, 0))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The level's ordinal indexes drawings, so it must be 0, 1 or 2. Only the drawing for the
        // current state gets built; the others stay unbuilt until their state occurs.
        val drawing = drawings[EnumConverters.resolveLevel(isEnabled, wrong).ordinal].value
        if (symbolType != Emblem.none) {
            // The emblem keeps its own proportions inside a tenth of margin on each side.
            val box = VisibilityUtils.fitDimensions(width * 0.8f, height * 0.8f,
                SymbolSizes.getRotatedRatio(symbolType, Orientation.NONE, context))
            // Example: for a 100 by 60 view whose fitted box is 80 by 40, the emblem starts at x =
            // (100 − 80) / 2 = 10 and y = (60 − 40) / 2 = 10.
            SymbolDrawing.drawSymbol(drawing, canvas, symbolType,
                (width - box.width) / 2, (height - box.height) / 2, box.width, box.height,
                Orientation.NONE,
                // An uploaded image shows as it is.
                if (symbolType.isUploaded) PaletteColor.ORIGINAL else if (black) PaletteColor.BLACK else PaletteColor.WHITE, PaletteColor.BLACK,
                PaletteColor.BLACK, LineThickness.MINIMUM, ColorMode.COLORIZE,
                outlineStyle = BorderStyle.DEFAULT_THIN_1_DIP, context = context)
        }
        if (innerText.isNotBlank()) EnumParser.drawCenteredText(canvas, innerText, innerTextPaint)
        if (wrong) {
            // The cross runs from 12.5 to 87.5 percent of each side. On an 80-pixel square that is
            // (10, 10) to (70, 70) and (70, 10) to (10, 70), and being drawn last it lies over the
            // emblem and the text.
            canvas.drawLine(width * 0.125f, height * 0.125f, width * 0.875f, height * 0.875f, wrongPaint)
            canvas.drawLine(width * 0.875f, height * 0.125f, width * 0.125f, height * 0.875f, wrongPaint)
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
