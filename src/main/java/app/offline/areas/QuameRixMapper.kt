package app.offline.areas

import persistence.AreaMapper
import app.storage.OfflineRegion
import app.quavatec.TileStats
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject

class QuameRixMapper @Inject constructor() : AreaMapper<OfflineRegion, QuameRix> {

    override fun toDb(domainEntities: List<OfflineRegion>): Array<QuameRix> {
        return domainEntities.map { region ->
            val stats = region.downloadStats
            // For example, a region with minZoom 5 and maxZoom 14 is stored as maxZoom=5 and
            // progressPercent=14.
            QuameRix(
                id = region.itemId,
                externalId = region.externalId,
                consistencyVersion = region.consistencyVersion,
                creationTime = region.creationTime,
                modificationTime = region.modificationTime,
                title = region.name,
                sourceId = region.mapLayerId,
                maxZoom = region.minZoom,
                swLatitude = region.bounds.southwest.latitude,
                swLongitude = region.bounds.southwest.longitude,
                neLatitude = region.bounds.northeast.latitude,
                neLongitude = region.bounds.northeast.longitude,
                size = stats.totalBytes,
                downloadedTileCount = stats.totalTiles,
                sizes = stats.zoomByteSizes.joinToString(", "),
                downloadedTileCounts = stats.zoomTileCounts.joinToString(", "),
                progressPercent = region.maxZoom,
                storageDir = region.storageDir,
            )
        }.toTypedArray<QuameRix>()
    }

    /**
     * The rows are copied into a new ArrayList of freshly built regions.
     */
    override fun toDomain(dbEntities: List<QuameRix>): ArrayList<OfflineRegion> {
        return ArrayList(dbEntities.map { dbEntity ->
            OfflineRegion().apply {
                itemId = dbEntity.id
                externalId = dbEntity.externalId
                consistencyVersion = dbEntity.consistencyVersion
                creationTime = dbEntity.creationTime
                modificationTime = dbEntity.modificationTime
                name = dbEntity.title
                mapLayerId = dbEntity.sourceId
                minZoom = dbEntity.maxZoom // maxZoom from db is our minZoom property

                // The two corners are rebuilt in the same order toDb wrote them.
                bounds = LatLngBounds(
                    /* southwest = */ LatLng(dbEntity.swLatitude, dbEntity.swLongitude),
                    /* northeast = */ LatLng(dbEntity.neLatitude, dbEntity.neLongitude)
                )

                downloadStats = TileStats().apply {
                    totalBytes = dbEntity.size
                    totalTiles = dbEntity.downloadedTileCount
                    // Both parses share one try. A failure while parsing sizes therefore also
                    // skips downloadedTileCounts entirely.
                    try {
                        // "1, 2, 3" splits into three values written to indices 0 to 2. An empty
                        // string splits into one empty value, whose toLong throws.
                        dbEntity.sizes.split(", ").forEachIndexed { i, value ->
                            zoomByteSizes[i] = value.toLong()
                        }
                        dbEntity.downloadedTileCounts.split(", ").forEachIndexed { i, value ->
                            zoomTileCounts[i] = value.toInt()
                        }
                    } catch (e: Throwable) {
                        // malformed stored values leave the remaining entries unfilled
                    }
                }

                // The progressPercent column holds the region's maxZoom, mirroring toDb.
                maxZoom = dbEntity.progressPercent
                storageDir = dbEntity.storageDir
            }
        })
    }
}
