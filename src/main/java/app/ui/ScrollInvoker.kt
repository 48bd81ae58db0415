/*
 * Offsets the two Int arguments by offsetX and offsetY and turns each into a tile coordinate using
 * duration. It then scrolls the TileLayer renderer to that point with an empty map and p3 as the
 * callback.
 */
package app.ui

import app.flow2.MapUtilsKt

class ScrollInvoker(
    private val scroller: TileSource,
    private val duration: Long,
    private val offsetX: Int,
    private val offsetY: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val tileX = MapUtilsKt.extractTileX(
            tile = duration,
            extra = p1 as Int + offsetX,
        )
        val tileY = MapUtilsKt.extractTileY(
            tile = duration,
            extra = p2 as Int + offsetY,
        )
        return (scroller as TileLayer).renderer.scrollTo(tileX, tileY, emptyMap(), p3 as (Any?) -> Any?)

    }
}
