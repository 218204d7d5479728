/*
 * Packs an image size and whether the player chose it into the single int that is stored.
 */
package app.data.game

/**
 * The size, in pixels, of the images of invented flags that are downloaded or shared, and whether
 * the player chose it; stored as pixels + 65536 when chosen (column custom_flags_image_quality).
 */
data class ImageQuality(@JvmField val pixels: Int = 500, @JvmField val chosen: Boolean = true) {
    /**
     * Adding 65536 marks a chosen size: 500 chosen gives 66036, and 500 not chosen gives 500.
     */
    val id: Int get() = pixels + if (chosen) 65536 else 0
}
