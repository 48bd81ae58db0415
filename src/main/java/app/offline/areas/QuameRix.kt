package app.offline.areas

import app.data.db.ItemRecord

data class DbQuameRix (
    val id: Long,
    val externalId: String,
    val consistencyVersion: Int,
    val creationTime: Long,
    val modificationTime: Long,
    val title: String,
    val sourceId: String,
    val maxZoom: Int,
    val swLatitude: Double,
    val swLongitude: Double,
    val neLatitude: Double,
    val neLongitude: Double,
    val size: Long,
    val downloadedTileCount: Int,
    val sizes: String,
    val downloadedTileCounts: String,
    val progressPercent: Int,
    val storageDir: String,
) : ItemRecord {

    companion object { }
}
