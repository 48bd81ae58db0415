/*
 * Holds tile counts and byte totals for a store, both overall and per zoom level. The copy
 * constructor duplicates the arrays, so snapshots share no state with the live object.
 */
package app.quavatec

class TileStats {
    var totalTiles = 0
    var totalBytes: Long = 0
    // one slot per zoom level
    @JvmField
	val zoomByteSizes = LongArray(19)
    @JvmField
	val zoomTileCounts = IntArray(19)

    constructor()

    /**
     * Copies element by element into this object's own arrays, which have a fixed length of 19.
     */
    constructor(other: TileStats) {
        totalBytes = other.totalBytes
        totalTiles = other.totalTiles
        System.arraycopy(other.zoomByteSizes, 0, zoomByteSizes, 0, zoomByteSizes.size)
        System.arraycopy(other.zoomTileCounts, 0, zoomTileCounts, 0, zoomTileCounts.size)
    }
}
