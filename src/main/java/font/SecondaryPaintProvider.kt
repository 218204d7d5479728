package font

/** A second set of paint caches, built on plain paints (PaintFactory kind 2) without anti-aliasing. */
object SecondaryPaintProvider : PaintCache(PaintFactory(2))
