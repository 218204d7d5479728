package font

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PresetType
import app.design.SizeOption
import com.google.android.gms.internal.measurement.Q1_2
import colors.ColorUtils
import callbacks.SelectionChangeListener
import support.LazyValue
import time.ClockMark
import ui.VisibilityUtils

/**
 * Caches Paint objects per drawing role, keyed by colour, alpha and, where relevant, font, size or
 * thickness. Each getter creates on a miss, stamps the key with ClockMark.now() in the o map, and
 * returns from n_3, falling back to a white paint for the same alpha or else the first fallback
 * entry.
 */
abstract class PaintCache(val paintFactory: SelectionChangeListener) {
    /**
     * One plain paint per alpha step from FontLoader.getAlphaSteps(), with alpha set from that
     * step's opacity.
     */
    val defaultPaints = LazyValue { FontLoader.getAlphaSteps().associate { it to (paintFactory.invoke() as Paint).apply { alpha = it.opacity } } }

    val strokePaints = Q1_2<ColorAlphaKey, Paint>(25)
    val strokeFallback = LazyValue { createFallbackPaints { c, a -> createStrokePaint(c, a.opacity) } }

    val fillPaints = Q1_2<ColorAlphaKeyTwo, Paint>(25)
    val fillFallback = LazyValue { createFallbackPaints { c, a -> createShapePaint(c, a.opacity) } }

    val textPaints = Q1_2<FolderType, Paint>(25)
    val textFallbackTwo = LazyValue { createFallbackPaints { c, a -> (paintFactory.invoke() as Paint).apply { style = Paint.Style.FILL; color = ColorUtils.withAlpha(PaintCache.stripAlpha(c.rgb), a.opacity) } } }

    val textStrokeFallback = LazyValue { createFallbackPaints { c, a -> (paintFactory.invoke() as Paint).apply { style = Paint.Style.STROKE; color = ColorUtils.withAlpha(PaintCache.stripAlpha(c.rgb), a.opacity) } } }

    val strokeTextPaints = Q1_2<FontThicknessKey, Paint>(25)

    val thickStrokePaints = Q1_2<ThicknessKey, Paint>(25)
    val thickStrokeFallback = LazyValue { createFallbackPaints { c, a -> createThickStrokePaint(c, LineThickness.THIN, 10f, a.opacity) } }

    val dashedPaints = Q1_2<DashedPaintKey, Paint>(25)
    val dashedFallback = LazyValue { createFallbackPaints { _, a -> createDashedPaint(a.opacity) } }

    val hairlinePaints = Q1_2<ColorAlphaKey, Paint>(25)
    val hairlineFallback = LazyValue { createFallbackPaints { c, a -> createHairlinePaint(c, a.opacity) } }

    /**
     * Unlike the other caches this is a plain LinkedHashMap, so it has no timestamps, is not
     * counted by getEntryCount or getSize, and keeps entries until cleared elsewhere.
     */
    val filterPaints = LinkedHashMap<ColorAlphaKeyTwo, Paint>()
    val filterFallback = LazyValue { createFallbackPaints { c, a -> createFilterPaint(c, a.opacity) } }

    val solidPaints = Q1_2<ColorAlphaKeyTwo, Paint>(25)
    val solidFallback = LazyValue { createFallbackPaints { c, a -> createSolidPaint(c, a.opacity) } }

    fun createStrokePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = VisibilityUtils.dpToPx(1.0f)
        }
    }

    fun createThickStrokePaint(color: PaletteColor, thickness: LineThickness, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            // Default thicknesses treat widthRatio as a dp width; others scale it by
            // longestDimension, e.g. 0.02 on 500 px gives a 10 px stroke.
            strokeWidth = if (thickness.defaultSelected) VisibilityUtils.dpToPx(thickness.widthRatio) else longestDimension * thickness.widthRatio
            strokeCap = Paint.Cap.SQUARE
        }
    }

    /**
     * Used only as a lazily built default; the fallback font family and weight here never come
     * from caller input.
     */
    val textFallback = LazyValue { createFallbackPaints { c, alpha -> createTextFillPaint("Arial", 400, c, SizeOption.MEDIUM, 10f, alpha.opacity) } }

    fun getDefaultPaint(alpha: AlphaLevel): Paint {
        val map = defaultPaints.get()
        // Falls back to the first entry when the alpha is not one of the known steps; first()
        // throws if getAlphaSteps() is empty.
        return map[alpha] ?: map.values.first()
    }

    /**
     * Each cache is locked on its own instance, so getters of different kinds do not block each
     * other.
     */
    fun getStrokePaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(strokePaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!strokePaints.n_3.containsKey(key)) strokePaints.n_3[key] = createStrokePaint(color, alpha.opacity)
        strokePaints.o[key] = ClockMark.now()
        strokePaints.n_3[key] ?: strokeFallback.get()[alpha] ?: strokeFallback.get().values.first()
    }
    fun getFillPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(fillPaints) {
        val key = ColorAlphaKeyTwo(color, alpha)
        if (!fillPaints.n_3.containsKey(key)) fillPaints.n_3[key] = createShapePaint(color, alpha.opacity)
        fillPaints.o[key] = ClockMark.now()
        fillPaints.n_3[key] ?: fillFallback.get()[alpha] ?: fillFallback.get().values.first()
    }
    fun getTextPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, alpha: AlphaLevel): Paint =
        synchronized(textPaints) {
            val key = FolderType(fontFamilyName, fontWeight, color, size, longestDimension, alpha)
            // The miss branch returns the new paint even when it is not cached, so callers still
            // draw, with a default typeface, until the font arrives and a later call caches it.
            if (!textPaints.n_3.containsKey(key)) {
                createTextFillPaint(fontFamilyName, fontWeight, color, size, longestDimension, alpha.opacity).also { paint ->
                    // Only paints whose typeface is already available are cached
                    if (paint.typeface != null) {
                        textPaints.o[key] = ClockMark.now()
                        textPaints.n_3[key] = paint
                    }
                }
            } else {
                textPaints.o[key] = ClockMark.now()
                // A key found in the map normally yields its paint; the fallbacks only cover a
                // null stored under that key.
                textPaints.n_3[key] ?: textFallbackTwo.get()[alpha] ?: textFallbackTwo.get().values.first()
            }
        }
    fun getHairlinePaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(hairlinePaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!hairlinePaints.n_3.containsKey(key)) hairlinePaints.n_3[key] = createHairlinePaint(color, alpha.opacity)
        hairlinePaints.o[key] = ClockMark.now()
        hairlinePaints.n_3[key] ?: hairlineFallback.get()[alpha] ?: hairlineFallback.get().values.first()
    }
    fun getThickStrokePaint(color: PaletteColor, thickness: LineThickness, longestDimension: Float, alpha: AlphaLevel): Paint = synchronized(thickStrokePaints) {
        val key = ThicknessKey(color, thickness, longestDimension, alpha)
        if (!thickStrokePaints.n_3.containsKey(key)) thickStrokePaints.n_3[key] = createThickStrokePaint(color, thickness, longestDimension, alpha.opacity)
        thickStrokePaints.o[key] = ClockMark.now()
        thickStrokePaints.n_3[key] ?: thickStrokeFallback.get()[alpha] ?: thickStrokeFallback.get().values.first()
    }
    fun getThickTextPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, thickness: LineThickness, size: SizeOption, longestDimension: Float, alpha: AlphaLevel): Paint =
        synchronized(strokeTextPaints) {
            val key = FontThicknessKey(fontFamilyName, fontWeight, color, thickness, size, longestDimension, alpha)
            if (!strokeTextPaints.n_3.containsKey(key)) {
                createThickTextStrokePaint(fontFamilyName, fontWeight, color, thickness, size, longestDimension, alpha.opacity).also { paint ->
                    // Only paints whose typeface is already available are cached
                    if (paint.typeface != null) {
                        strokeTextPaints.o[key] = ClockMark.now()
                        strokeTextPaints.n_3[key] = paint
                    }
                }
            } else {
                strokeTextPaints.o[key] = ClockMark.now()
                strokeTextPaints.n_3[key] ?: textStrokeFallback.get()[alpha] ?: textStrokeFallback.get().values.first()
            }
        }
    fun getFilterPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(filterPaints) { filterPaints.getOrPut(ColorAlphaKeyTwo(color, alpha)) { createFilterPaint(color, alpha.opacity) } ?: filterFallback.get()[alpha] ?: filterFallback.get().values.first() }
    fun getSolidPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(solidPaints) {
        val key = ColorAlphaKeyTwo(color, alpha)
        if (!solidPaints.n_3.containsKey(key)) solidPaints.n_3[key] = createSolidPaint(color, alpha.opacity)
        solidPaints.o[key] = ClockMark.now()
        solidPaints.n_3[key] ?: solidFallback.get()[alpha] ?: solidFallback.get().values.first()
    }

    /**
     * Drops the top byte of an ARGB int so ColorUtils.withAlpha can supply the alpha, e.g.
     * 0x80FF0000 becomes opaque red 0xFFFF0000.
     */
    companion object { @JvmStatic fun stripAlpha(argb: Int): Int = Color.rgb((argb shr 16) and 0xFF, (argb shr 8) and 0xFF, argb and 0xFF) }

    /**
     * Fallbacks are always white, one per alpha step, so a miss never returns a paint in the
     * requested colour.
     */
    private fun createFallbackPaints(factory: (PaletteColor, AlphaLevel) -> Paint): Map<AlphaLevel, Paint> = FontLoader.getAlphaSteps().associateWith { alphaLevel -> factory(PaletteColor.WHITE, alphaLevel) }

    fun createFilterPaint(color: PaletteColor, alphaLevel: Int): Paint = (paintFactory.invoke() as Paint).apply {
        style = Paint.Style.FILL
        alpha = alphaLevel
        // Recolours the source to this colour while keeping the source alpha
        val result = floatArrayOf(
            0.0f, 0.0f, 0.0f, color.red / 255f, 0.0f,
            0.0f, 0.0f, 0.0f, color.green / 255f, 0.0f,
            0.0f, 0.0f, 0.0f, color.blue / 255f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        )
        colorFilter = ColorMatrixColorFilter(result)
    }

    fun createShapePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
        }
    }

    fun createSolidPaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
        }
    }

    fun createTextFillPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
            return (paintFactory.invoke() as Paint).apply {
                style = Paint.Style.FILL
                this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
                typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
                textAlign = Paint.Align.LEFT
            // Preset sizes are fractions of longestDimension, e.g. MEDIUM on 400 px gives 60 px
            // text; unknown presets use the MEDIUM ratio.
            this.textSize = when (size.type) {
                PresetType.PREDEFINED -> {
                    when (size) {
                        SizeOption.EXTRA_SMALL -> (longestDimension * 0.075f)
                        SizeOption.SMALL -> (longestDimension * 0.1f)
                        SizeOption.MEDIUM -> (longestDimension * 0.15f)
                        SizeOption.LARGE -> (longestDimension * 0.25f)
                        SizeOption.EXTRA_LARGE -> (longestDimension * 0.4f)
                        SizeOption.EXTRA_EXTRA_LARGE -> (longestDimension * 0.6f)
                        else -> longestDimension * 0.15f
                    }
                }
                else -> {
                    // Custom sizes use percent of longestDimension, e.g. 12 percent of 400 px
                    // gives 48 px.
                    longestDimension * (size.percent / 100)
                }
            }
        }
    }

    fun createTextStrokePaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            // Width 0 draws a one-pixel hairline regardless of canvas scale.
            strokeWidth = 0f
            strokeCap = Paint.Cap.SQUARE
            typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
            textAlign = Paint.Align.LEFT
            this.textSize = when (size.type) {
                PresetType.PREDEFINED -> {
                    when (size) {
                        SizeOption.EXTRA_SMALL -> (longestDimension * 0.075f)
                        SizeOption.SMALL -> (longestDimension * 0.1f)
                        SizeOption.MEDIUM -> (longestDimension * 0.15f)
                        SizeOption.LARGE -> (longestDimension * 0.25f)
                        SizeOption.EXTRA_LARGE -> (longestDimension * 0.4f)
                        SizeOption.EXTRA_EXTRA_LARGE -> (longestDimension * 0.6f)
                        else -> longestDimension * 0.15f
                    }
                }
                else -> {
                    longestDimension * (size.percent / 100)
                }
            }
        }
    }

    fun createThickTextStrokePaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, thickness: LineThickness, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = if (thickness.defaultSelected) VisibilityUtils.dpToPx(thickness.widthRatio) else longestDimension * thickness.widthRatio
            strokeCap = Paint.Cap.SQUARE
            typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
            textAlign = Paint.Align.LEFT
            this.textSize = when (size.type) {
                PresetType.PREDEFINED -> {
                    when (size) {
                        SizeOption.EXTRA_SMALL -> (longestDimension * 0.075f)
                        SizeOption.SMALL -> (longestDimension * 0.1f)
                        SizeOption.MEDIUM -> (longestDimension * 0.15f)
                        SizeOption.LARGE -> (longestDimension * 0.25f)
                        SizeOption.EXTRA_LARGE -> (longestDimension * 0.4f)
                        SizeOption.EXTRA_EXTRA_LARGE -> (longestDimension * 0.6f)
                        else -> longestDimension * 0.15f
                    }
                }
                else -> {
                    longestDimension * (size.percent / 100)
                }
            }
        }
    }

    fun createHairlinePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            // Width 0 is Android's hairline: one pixel wide whatever the canvas transform.
            strokeWidth = 0f
        }
    }

    fun createDashedPaint(drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.withAlpha(Color.BLACK, drawingAlpha)
            strokeWidth = VisibilityUtils.dpToPx(1.0f)
            // Dash and gap of 2.5 px each, starting at phase 0.
            this.pathEffect = DashPathEffect(floatArrayOf(2.5f, 2.5f), 0f)
        }
    }

    fun createBackgroundPaint(drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.withAlpha(PaintCache.stripAlpha(0xB0B0B0), drawingAlpha)
        }
    }
    /**
     * Counts entries only and takes no locks, so the total may shift under concurrent getters.
     * filterPaints is left out.
     */
    fun getEntryCount(): Int = hairlinePaints.n_3.size + strokePaints.n_3.size + thickStrokePaints.n_3.size + fillPaints.n_3.size + dashedPaints.n_3.size + strokeTextPaints.n_3.size + textPaints.n_3.size + solidPaints.n_3.size

    fun getSize(isTotally: Boolean): Int {
        // A null threshold passes every entry to d; otherwise only those stamped more than 20 ms
        // ago are passed, so paints used during the current frame stay.
        val threshold = if (isTotally) null else ClockMark.now().minusMillis(20L)
        // Each cache is locked separately, so the sum is not a single consistent snapshot across
        // caches.
        return synchronized(hairlinePaints) { hairlinePaints.d(threshold) } + synchronized(strokePaints) { strokePaints.d(threshold) } +
                synchronized(thickStrokePaints) { thickStrokePaints.d(threshold) } + synchronized(fillPaints) { fillPaints.d(threshold) } +
                synchronized(dashedPaints) { dashedPaints.d(threshold) } + synchronized(strokeTextPaints) { strokeTextPaints.d(threshold) } +
                synchronized(textPaints) { textPaints.d(threshold) } + synchronized(solidPaints) { solidPaints.d(threshold) }
    }
}
