/*
 * Data-class value combining symbol id, color, alpha level and sample size.
 */
package font

data class ColorizedBitmapParams(val uploadedSymbolId: Long,
                                          val color: Int,
                                          val drawingAlpha: AlphaLevel,
                                          val sampleSize: Int)
