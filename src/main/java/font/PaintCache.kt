/*
 * Builds and reuses Android Paint objects for drawing strokes, fills, hairlines and text in
 * palette colours at set alpha levels. Each getter locks its own cache, builds a paint through the
 * matching create method on a miss, stamps the key's last-used time, and returns it, with a lazily
 * built map of white paints per alpha level as the last resort. Text getters store a paint only
 * once FontLoader already holds its typeface, so paints made before a download finishes are
 * rebuilt on later calls. getSize trims the timed caches by last-used stamp.
 */
package font

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PresetType
import app.design.SizeOption
import androidx.core.graphics.ColorUtils
import app.data.game.ClockMark
import app.ui.util.VisibilityUtils
import org.threeten.bp.temporal.ChronoUnit

/**
 * Every create method casts the factory's result with `as Paint`, so the factory must return a
 * Paint; anything else makes the cast throw.
 */
abstract class PaintCache(val paintFactory: () -> Any?) {
    /**
     * One plain paint per AlphaLevel with only its alpha set, built on the first getDefaultPaint
     * call.
     */
    val defaultPaints = lazy { AlphaLevel.values().associate { it to (paintFactory.invoke() as Paint).apply { alpha = it.opacity } } }

    /**
     * Each timed cache keeps entries and lastUsed side by side; the getters update both under the
     * cache's own lock, and getSize trims by those stamps.
     */
    val strokePaints = TimedCache<ColorAlphaKey, Paint>(25)
    /**
     * The fallback maps are built only when first read, one white paint per alpha level, and serve
     * when a cache lookup yields null.
     */
    val strokeFallback = lazy { createFallbackPaints { c, a -> createStrokePaint(c, a.opacity) } }

    val fillPaints = TimedCache<ColorAlphaKey, Paint>(25)
    val fillFallback = lazy { createFallbackPaints { c, a -> createShapePaint(c, a.opacity) } }

    val textPaints = TimedCache<TextPaintKey, Paint>(25)
    /**
     * Plain white fill with no typeface or text size, used as the last resort of getTextPaint.
     */
    val textFallbackTwo = lazy { createFallbackPaints { c, a -> (paintFactory.invoke() as Paint).apply { style = Paint.Style.FILL; color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(c.rgb), a.opacity) } } }

    val textStrokeFallback = lazy { createFallbackPaints { c, a -> (paintFactory.invoke() as Paint).apply { style = Paint.Style.STROKE; color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(c.rgb), a.opacity) } } }

    /**
     * This cache has no fallback map of its own; getThickTextPaint falls back to
     * textStrokeFallback.
     */
    val strokeTextPaints = TimedCache<FontThicknessKey, Paint>(25)

    val thickStrokePaints = TimedCache<ThicknessKey, Paint>(25)
    /**
     * Built with THIN thickness and a longest dimension of 10, since a fallback has no real view
     * size.
     */
    val thickStrokeFallback = lazy { createFallbackPaints { c, a -> createThickStrokePaint(c, LineThickness.THIN, 10f, a.opacity) } }

    val dashedPaints = TimedCache<DashedPaintKey, Paint>(25)
    /**
     * The colour is ignored because createDashedPaint always draws in black.
     */
    val dashedFallback = lazy { createFallbackPaints { _, a -> createDashedPaint(a.opacity) } }

    val hairlinePaints = TimedCache<ColorAlphaKey, Paint>(25)
    val hairlineFallback = lazy { createFallbackPaints { c, a -> createHairlinePaint(c, a.opacity) } }

    /**
     * A plain map rather than a TimedCache: getFilterPaint stamps no use time, and neither
     * getEntryCount nor getSize counts or trims it.
     */
    val filterPaints = LinkedHashMap<ColorAlphaKey, Paint>()
    val filterFallback = lazy { createFallbackPaints { c, a -> createFilterPaint(c, a.opacity) } }

    val solidPaints = TimedCache<ColorAlphaKey, Paint>(25)
    val solidFallback = lazy { createFallbackPaints { c, a -> createSolidPaint(c, a.opacity) } }

    /**
     * stripAlpha drops the palette colour's own alpha so only drawingAlpha sets opacity: rgb
     * 0x80FF0000 with drawingAlpha 255 gives 0xFFFF0000.
     */
    fun createStrokePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = VisibilityUtils.dpToPx(1.0f)
        }
    }

    fun createThickStrokePaint(color: PaletteColor, thickness: LineThickness, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            // The default-selected thickness treats widthRatio as dp; any other scales with the
            // view, so widthRatio 0.02 with longestDimension 500 gives a 10 px stroke.
            strokeWidth = if (thickness.defaultSelected) VisibilityUtils.dpToPx(thickness.widthRatio) else longestDimension * thickness.widthRatio
            strokeCap = Paint.Cap.SQUARE
        }
    }

    /**
     * Uses a fixed family at weight 400 and MEDIUM size on a longest dimension of 10, so its text
     * size is 10 × 0.15 = 1.5.
     */
    val textFallback = lazy { createFallbackPaints { c, alpha -> createTextFillPaint("Arial", 400, c, SizeOption.MEDIUM, 10f, alpha.opacity) } }

    /**
     * The map is built from every AlphaLevel, so the lookup finds the level and the first-entry
     * fallback is only a guard.
     */
    fun getDefaultPaint(alpha: AlphaLevel): Paint {
        val map = defaultPaints.value
        return map[alpha] ?: map.values.first()
    }

    /**
     * On a miss the paint is created and stored before the stamp, so the returned entry is the one
     * just built; the fallback chain only matters if the stored value comes back null.
     */
    fun getStrokePaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(strokePaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!strokePaints.entries.containsKey(key)) strokePaints.entries[key] = createStrokePaint(color, alpha.opacity)
        strokePaints.lastUsed[key] = ClockMark.now()
        strokePaints.entries[key] ?: strokeFallback.value[alpha] ?: strokeFallback.value.values.first()
    }
    fun getFillPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(fillPaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!fillPaints.entries.containsKey(key)) fillPaints.entries[key] = createShapePaint(color, alpha.opacity)
        fillPaints.lastUsed[key] = ClockMark.now()
        fillPaints.entries[key] ?: fillFallback.value[alpha] ?: fillFallback.value.values.first()
    }
    /**
     * A miss returns the freshly built paint even without a typeface but stores it only when the
     * typeface is set, so a later call with the same key rebuilds it and picks up the font once
     * FontLoader has it; the stamp is written only for stored paints.
     */
    fun getTextPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, alpha: AlphaLevel): Paint =
        synchronized(textPaints) {
            val key = TextPaintKey(fontFamilyName, fontWeight, color, size, longestDimension, alpha)
            if (!textPaints.entries.containsKey(key)) {
                createTextFillPaint(fontFamilyName, fontWeight, color, size, longestDimension, alpha.opacity).also { paint ->
                    // Only paints whose typeface is already available are cached
                    if (paint.typeface != null) {
                        textPaints.lastUsed[key] = ClockMark.now()
                        textPaints.entries[key] = paint
                    }
                }
            } else {
                textPaints.lastUsed[key] = ClockMark.now()
                textPaints.entries[key] ?: textFallbackTwo.value[alpha] ?: textFallbackTwo.value.values.first()
            }
        }
    /**
     * Same create, stamp and return pattern as getStrokePaint, keyed by colour and alpha.
     */
    fun getHairlinePaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(hairlinePaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!hairlinePaints.entries.containsKey(key)) hairlinePaints.entries[key] = createHairlinePaint(color, alpha.opacity)
        hairlinePaints.lastUsed[key] = ClockMark.now()
        hairlinePaints.entries[key] ?: hairlineFallback.value[alpha] ?: hairlineFallback.value.values.first()
    }
    /**
     * The key includes longestDimension because a non-default thickness scales with it, so views
     * of different sizes get separate paints.
     */
    fun getThickStrokePaint(color: PaletteColor, thickness: LineThickness, longestDimension: Float, alpha: AlphaLevel): Paint = synchronized(thickStrokePaints) {
        val key = ThicknessKey(color, thickness, longestDimension, alpha)
        if (!thickStrokePaints.entries.containsKey(key)) thickStrokePaints.entries[key] = createThickStrokePaint(color, thickness, longestDimension, alpha.opacity)
        thickStrokePaints.lastUsed[key] = ClockMark.now()
        thickStrokePaints.entries[key] ?: thickStrokeFallback.value[alpha] ?: thickStrokeFallback.value.values.first()
    }
    /**
     * Follows getTextPaint's rule: the paint is stored only once its typeface is available, and
     * otherwise rebuilt on each call.
     */
    fun getThickTextPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, thickness: LineThickness, size: SizeOption, longestDimension: Float, alpha: AlphaLevel): Paint =
        synchronized(strokeTextPaints) {
            val key = FontThicknessKey(fontFamilyName, fontWeight, color, thickness, size, longestDimension, alpha)
            if (!strokeTextPaints.entries.containsKey(key)) {
                createThickTextStrokePaint(fontFamilyName, fontWeight, color, thickness, size, longestDimension, alpha.opacity).also { paint ->
                    // Only paints whose typeface is already available are cached
                    if (paint.typeface != null) {
                        strokeTextPaints.lastUsed[key] = ClockMark.now()
                        strokeTextPaints.entries[key] = paint
                    }
                }
            } else {
                strokeTextPaints.lastUsed[key] = ClockMark.now()
                strokeTextPaints.entries[key] ?: textStrokeFallback.value[alpha] ?: textStrokeFallback.value.values.first()
            }
        }
    /**
     * Builds a zero-width text stroke through createTextStrokePaint and keeps it in dashedPaints,
     * again storing only paints whose typeface is set.
     */
    fun getDashedTextStrokePaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, alpha: AlphaLevel): Paint =
        synchronized(dashedPaints) {
            val key = DashedPaintKey(fontFamilyName, fontWeight, color, size, longestDimension, alpha)
            if (!dashedPaints.entries.containsKey(key)) {
                createTextStrokePaint(fontFamilyName, fontWeight, color, size, longestDimension, alpha.opacity).also { paint ->
                    // Only paints whose typeface is already available are cached
                    if (paint.typeface != null) {
                        dashedPaints.lastUsed[key] = ClockMark.now()
                        dashedPaints.entries[key] = paint
                    }
                }
            } else {
                dashedPaints.lastUsed[key] = ClockMark.now()
                dashedPaints.entries[key] ?: textStrokeFallback.value[alpha] ?: textStrokeFallback.value.values.first()
            }
        }
    /**
     * getOrPut stores the new paint on a miss and returns the stored one on a hit; no use time is
     * recorded.
     */
    fun getFilterPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(filterPaints) { filterPaints.getOrPut(ColorAlphaKey(color, alpha)) { createFilterPaint(color, alpha.opacity) } ?: filterFallback.value[alpha] ?: filterFallback.value.values.first() }
    /**
     * Same pattern as getFillPaint, but with its own cache, so solid and fill paints of one colour
     * are separate objects.
     */
    fun getSolidPaint(color: PaletteColor, alpha: AlphaLevel): Paint = synchronized(solidPaints) {
        val key = ColorAlphaKey(color, alpha)
        if (!solidPaints.entries.containsKey(key)) solidPaints.entries[key] = createSolidPaint(color, alpha.opacity)
        solidPaints.lastUsed[key] = ClockMark.now()
        solidPaints.entries[key] ?: solidFallback.value[alpha] ?: solidFallback.value.values.first()
    }

    /**
     * Rebuilds the colour from its red, green and blue bytes as fully opaque: 0x40123456 becomes
     * 0xFF123456.
     */
    companion object { @JvmStatic fun stripAlpha(argb: Int): Int = Color.rgb((argb shr 16) and 0xFF, (argb shr 8) and 0xFF, argb and 0xFF) }

    /**
     * All fallback paints use PaletteColor.WHITE, whatever colour was asked for.
     */
    private fun createFallbackPaints(factory: (PaletteColor, AlphaLevel) -> Paint): Map<AlphaLevel, Paint> = AlphaLevel.values().associateWith { alphaLevel -> factory(PaletteColor.WHITE, alphaLevel) }

    /**
     * In the matrix each output colour channel is the source alpha times the palette channel over
     * 255, so a source pixel with alpha 128 and a red channel of 200 comes out with red about 100,
     * while the output alpha keeps the source alpha.
     */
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

    /**
     * Fill paint with the stripped colour and drawingAlpha; it has the same settings as
     * createSolidPaint but feeds the fill cache.
     */
    fun createShapePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
        }
    }

    fun createSolidPaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
        }
    }

    /**
     * The typeface comes from FontLoader.getCachedTypeface, and the text getters treat a null
     * typeface as not yet loaded. A predefined size is a fixed fraction of longestDimension, so
     * LARGE on 800 gives 200; any other preset type uses size.percent over 100.
     */
    fun createTextFillPaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
            return (paintFactory.invoke() as Paint).apply {
                style = Paint.Style.FILL
                this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
                typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
                textAlign = Paint.Align.LEFT
            this.textSize = when (size.getType()) {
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

    /**
     * A stroke width of 0 makes Android draw one-pixel hairline outlines whatever the scale; text
     * size follows the same rules as createTextFillPaint.
     */
    fun createTextStrokePaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = 0f
            strokeCap = Paint.Cap.SQUARE
            typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
            textAlign = Paint.Align.LEFT
            this.textSize = when (size.getType()) {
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

    /**
     * The stroke width follows createThickStrokePaint's rule and the text size follows
     * createTextFillPaint's.
     */
    fun createThickTextStrokePaint(fontFamilyName: String, fontWeight: Int, color: PaletteColor, thickness: LineThickness, size: SizeOption, longestDimension: Float, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = if (thickness.defaultSelected) VisibilityUtils.dpToPx(thickness.widthRatio) else longestDimension * thickness.widthRatio
            strokeCap = Paint.Cap.SQUARE
            typeface = FontLoader.getCachedTypeface(fontWeight, fontFamilyName)
            textAlign = Paint.Align.LEFT
            this.textSize = when (size.getType()) {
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

    /**
     * A width of 0 draws a one-pixel hairline regardless of canvas scale.
     */
    fun createHairlinePaint(color: PaletteColor, drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(color.rgb), drawingAlpha)
            strokeWidth = 0f
        }
    }

    /**
     * Always black; the dash intervals are 2.5 px on and 2.5 px off with no phase offset, while
     * the width is 1 dp.
     */
    fun createDashedPaint(drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.STROKE
            this.color = ColorUtils.setAlphaComponent(Color.BLACK, drawingAlpha)
            strokeWidth = VisibilityUtils.dpToPx(1.0f)
            this.pathEffect = DashPathEffect(floatArrayOf(2.5f, 2.5f), 0f)
        }
    }

    /**
     * Fixed grey 0xB0B0B0 at the given alpha, built fresh on every call and not cached.
     */
    fun createBackgroundPaint(drawingAlpha: Int): Paint {
        return (paintFactory.invoke() as Paint).apply {
            style = Paint.Style.FILL
            this.color = ColorUtils.setAlphaComponent(PaintCache.stripAlpha(0xB0B0B0), drawingAlpha)
        }
    }
    /**
     * Adds the sizes of the eight timed caches, leaving out filterPaints, and reads them without
     * taking their locks.
     */
    fun getEntryCount(): Int = hairlinePaints.entries.size + strokePaints.entries.size + thickStrokePaints.entries.size + fillPaints.entries.size + dashedPaints.entries.size + strokeTextPaints.entries.size + textPaints.entries.size + solidPaints.entries.size

    fun getSize(isTotally: Boolean): Int {
        // A null threshold drops every entry; otherwise only those stamped more than 20 ms
        // ago are dropped, so paints used during the current frame stay.
        val threshold = if (isTotally) null else ClockMark.now().minus(20L, ChronoUnit.MILLIS)
        // Each cache is locked and trimmed separately, one after another, so the sum adds each
        // trim's result rather than reflecting one moment across all caches.
        return synchronized(hairlinePaints) { hairlinePaints.trim(threshold) } + synchronized(strokePaints) { strokePaints.trim(threshold) } +
                synchronized(thickStrokePaints) { thickStrokePaints.trim(threshold) } + synchronized(fillPaints) { fillPaints.trim(threshold) } +
                synchronized(dashedPaints) { dashedPaints.trim(threshold) } + synchronized(strokeTextPaints) { strokeTextPaints.trim(threshold) } +
                synchronized(textPaints) { textPaints.trim(threshold) } + synchronized(solidPaints) { solidPaints.trim(threshold) }
    }
}

/** Keys of the paint caches: everything a paint is built from. */
data class ColorAlphaKey(val color: PaletteColor, val alpha: AlphaLevel)

/**
 * longestDimension is compared as a Float, so sizes that differ by any fraction make separate keys
 * and separate paints.
 */
data class ThicknessKey(val color: PaletteColor, val thickness: LineThickness, val longestDimension: Float, val alpha: AlphaLevel)

/**
 * Has the same fields as DashedPaintKey, but as a distinct type its keys live only in textPaints.
 */
data class TextPaintKey(val fontFamilyName: String, val fontWeight: Int, val color: PaletteColor, val size: SizeOption, val longestDimension: Float, val alpha: AlphaLevel)

data class DashedPaintKey(val fontFamilyName: String, val fontWeight: Int, val color: PaletteColor, val size: SizeOption, val longestDimension: Float, val alpha: AlphaLevel)

/**
 * Adds thickness to the text key because the stroke width depends on it.
 */
data class FontThicknessKey(val fontFamilyName: String, val fontWeight: Int, val color: PaletteColor, val thickness: LineThickness, val size: SizeOption, val longestDimension: Float, val alpha: AlphaLevel)
