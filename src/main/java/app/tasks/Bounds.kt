package app.tasks

/**
 * Where a flag is drawn: the whole grid of stripe cells ([width] x [height]) at ([left], [top]),
 * and the size of one cell.
 */
class Bounds(
    @JvmField val height: Float,
    @JvmField val width: Float,
    @JvmField val cellHeight: Float,
    @JvmField val cellWidth: Float,
    @JvmField val left: Float,
    @JvmField val top: Float
)
