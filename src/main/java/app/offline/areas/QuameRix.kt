/*
 * Holds one offline area as a flat stored record. Bounds are kept as four coordinates, and
 * per-zoom statistics are kept as text joined with ", ". QuameRixMapper stores the region's
 * minZoom in maxZoom and its maxZoom in progressPercent.
 */
package app.offline.areas

import app.data.db.ItemRecord

data class QuameRix (
    @JvmField val id: Long,
    @JvmField val externalId: String,
    @JvmField val consistencyVersion: Int,
    @JvmField val creationTime: Long,
    @JvmField val modificationTime: Long,
    @JvmField val title: String,
    @JvmField val sourceId: String,
    @JvmField val maxZoom: Int,
    @JvmField val swLatitude: Double,
    @JvmField val swLongitude: Double,
    @JvmField val neLatitude: Double,
    @JvmField val neLongitude: Double,
    @JvmField val size: Long,
    @JvmField val downloadedTileCount: Int,
    @JvmField val sizes: String,
    @JvmField val downloadedTileCounts: String,
    @JvmField val progressPercent: Int,
    @JvmField val storageDir: String,
) : ItemRecord {

    companion object { }
}
