/*
 * Keeps a map from saved offline regions to their SQLite tile storages, opens those storages
 * read-only, and answers tile lookups by map layer. On construction, one coroutine loads the saved
 * regions and clears storages under the tiles directories that belong to no region. It then
 * registers and opens each region's storage, and opens memory-card regions when a card is mounted.
 * A second coroutine runs ObserveStorageSuspend with this manager. quavaTecMap is a synchronized
 * map shared by these coroutines and the lookup methods, so reads copy it under its lock before
 * iterating.
 */
package app.storage

import android.content.Context
import app.common.RecentItems
import app.common.StorageDirs
import app.logging.Log2
import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maplayers.TileRegion
import com.google.android.gms.maps.model.Tile
import app.maptiles.TileLayerCatalog
import app.quavatec.AccessMode
import app.quavatec.BaseQuavaTec
import app.quavatec.SqliteQuavaTec
import app.quavatec.TileStats
import app.usecases.IsMemoryCardMountedUseCase
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import java.io.File
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.collect
import kotlinx.coroutines.rx2.await

class QuavaTecManager @Inject constructor(
    private val context: Context,
    appScope: CoroutineScope,
    private val mapLayerRepository: TileLayerCatalog,
    val externalStorageHelper: StorageDirs,
    val quameRixRepository: app.dorvarel.data.QuameRixRepository,
    private val isMemoryCardMountedUseCase: IsMemoryCardMountedUseCase
) {
    // Opened tile storages by saved area
    val quavaTecMap: MutableMap<OfflineRegion, BaseQuavaTec> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Passed to every SqliteQuavaTec that addStorages creates; orphan storages built in
     * scanStorageDirectories get null instead.
     */
    private val mutex = RecentItems()

    init {
        // The order matters: orphans are cleared before regions are registered, and
        // initializeMemoryCardAreas reads quavaTecMap, so it must run after addStorages has filled
        // it.
        appScope.launch {
            val areas = quameRixRepository.getDorvaRel()
            deleteOrphanStorages(areas)
            addStorages(areas)
            if (isMemoryCardMountedUseCase()) {
                initializeMemoryCardAreas()
            }
        }
        // Launched separately, so it starts without waiting for the startup sequence above.
        appScope.launch {
            ObserveStorageSuspend(this@QuavaTecManager)(this)
        }
    }

    suspend fun deleteOrphanStorages(areas: List<OfflineRegion>) {
        Log2.debug("Deleting orphan tile storages")
        // A null directory scans to an empty list, so a missing secondary storage just contributes
        // nothing; the storages are then cleared one after another.
        val storages =
            scanStorageDirectories(areas, externalStorageHelper.getPrimaryExternalDir())
                .plus(
                    scanStorageDirectories(
                        areas,
                        externalStorageHelper.getSecondaryExternalDir()
                    )
                )

        storages.forEach { storage ->
            clearStorage(storage)
        }
    }

    /**
     * Opens the storages of saved areas that are located on the memory card.
     */
    suspend fun initializeMemoryCardAreas() {
        // The snapshot is taken under the map's lock so that the suspending openStorage calls
        // below run without holding it.
        val dorvaRel =
            synchronized(quavaTecMap) { quavaTecMap.toMap() }.filterKeys { it.isStorageOutside(externalStorageHelper) }

        if (dorvaRel.isNotEmpty()) {
            Log2.debug("Initializing memory card saved areas")
            dorvaRel.entries.forEach {
                // An error becomes an empty TileStats, so one failing storage does not stop the
                // rest; collect drains the progress stream until the open finishes.
                it.value.openStorage(
                    AccessMode.READ_ONLY,
                    createLayerSource(it.key)
                ).onErrorReturn { TileStats() }.collect { }
            }
            Log2.debug("Finished initializing memory card saved areas")
        }
    }

    suspend fun closeStorages(restartTasks: List<Long>) {
        val keys = synchronized(quavaTecMap) { quavaTecMap.keys }
        // Only regions whose id appears in restartTasks are dropped, and each dropped storage is
        // cleared, which deletes its database.
        keys.filter { restartTasks.contains(it.id) }.forEach { area ->
            quavaTecMap.remove(area)?.let {
                clearStorage(it)
            }
        }
    }

    suspend fun addStorages(areas: List<OfflineRegion>) {
        Log2.debug("Adding and initializing tile storages")

        areas
            .map { area ->
                var storage: SqliteQuavaTec? = null

                // Check memory
                if (findStorage(area) == null) {
                    // A region already present by id yields a null storage and is not reopened,
                    // and so does a storageDir not ending in ".db". For example, "a.db" not in the
                    // map is created, registered and opened, while a region already in the map
                    // produces (area, null) and is filtered out.
                    val dirName = area.storageDir
                    // If not found from memory, try instantiate it
                    val layerId = area.mapLayerId
                    storage = if (dirName.endsWith(".db")) {
                        SqliteQuavaTec(
                            context,
                            layerId,
                            dirName,
                            mutex
                        )
                    } else {
                        null
                    }
                    if (storage != null) {
                        quavaTecMap[area] = storage
                    }
                }
                area to storage
            }
            .filter { it.second != null }
            .forEach { (area, storage) ->
                storage?.openStorage(AccessMode.READ_ONLY, createLayerSource(area))
                    ?.onErrorReturn { TileStats() }
                    ?.collect { }
            }

    }

    private suspend fun clearStorage(quavaTec: BaseQuavaTec) {
        // first waits for the first progress value, or uses an empty TileStats if none comes. The
        // database is deleted only on success, while closeWhenReady in doFinally runs on error
        // too. await rethrows any error to the caller, which stops deleteOrphanStorages.
        quavaTec.openStorage(AccessMode.READ_ONLY, null)
            .first(TileStats())
            .map { quavaTec.scheduleClear() }
            .doOnSuccess { quavaTec.deleteDatabase(null) }
            .doFinally { quavaTec.closeWhenReady() }
            .await()
    }

    private fun scanStorageDirectories(
        areas: List<OfflineRegion>,
        parent: File?
    ): ArrayList<BaseQuavaTec> {
        val tileStorages = ArrayList<BaseQuavaTec>()
        if (parent == null) {
            return tileStorages
        }
        // Only the "tiles" subdirectory of the given parent is scanned; when it is missing or not
        // a directory, the result is empty.
        val storageDir = File(parent.absolutePath + File.separator + "tiles")
        if (!storageDir.exists() || !storageDir.isDirectory) {
            return tileStorages
        }
        val subDirs: Array<File> = storageDir.listFiles() ?: return tileStorages
        subDirs.forEach { tileCacheDir ->
            if (tileCacheDir.isDirectory) {
                val dirname = tileCacheDir.name
                if (!dirname.contains("tilecache")) {
                    try {
                        // A directory whose name matches no region's directoryName counts as
                        // orphaned. Only the first file accepted by DbFilenameFilter is wrapped,
                        // with an empty layer id and no mutex.
                        if (!areas.any { it.directoryName.equals(dirname) }) {
                            // Directory of no saved area: orphan storage
                            val dbFiles = tileCacheDir.listFiles(DbFilenameFilter())
                            if ((dbFiles?.size ?: 0) > 0) {
                                tileStorages.add(
                                    SqliteQuavaTec(
                                        context,
                                        "",
                                        dbFiles!![0].absolutePath,
                                        null
                                    )
                                )
                            }
                        }
                    } catch (ex: IllegalArgumentException) {
                        // Directories that can't be opened as a tile storage are skipped
                    }
                }
            }
        }
        return tileStorages
    }

    /**
     * intersects is false only when one box lies wholly north, south, east or west of the other.
     * Touching edges count: latitudes 60..61 against 61..62 give true.
     */
    companion object {
        /**
         * Check if LatLngBounds intersect each other
         */
        fun intersects(bounds: LatLngBounds, compareTo: LatLngBounds): Boolean =
            !((compareTo.southwest.latitude > bounds.northeast.latitude || compareTo.northeast.latitude < bounds.southwest.latitude) ||
                    (compareTo.southwest.longitude > bounds.northeast.longitude || compareTo.northeast.longitude < bounds.southwest.longitude))
    }

    /**
     * The first zoom falls back to 0 when the layer is unknown or is not a TileLayer.
     */
    private fun createLayerSource(area: OfflineRegion): TileRegion {
        val layer = mapLayerRepository.findLayerById(area.mapLayerId) as? TileLayer
        return TileRegion(
            area.bounds,
            layer?.minZoom ?: 0,
            area.minZoom
        )
    }

    fun findStorage(area: OfflineRegion): BaseQuavaTec? {
        // Matching is by id rather than map-key equality; when several keys share an id, the first
        // found wins.
        return this.quavaTecMap.filter { it.key.id == area.id }.values.firstOrNull()
    }

    /** The tile [tileId] of layer [mapLayerId] from a saved area's storage that holds it; null when none does. */
    fun getTile(mapLayerId: String, tileSet: TileKey, tileId: LayerKey): Tile? =
        storagesOf(mapLayerId).firstNotNullOfOrNull { it.getTile(mapLayerId, tileSet, tileId) }

    /**
     * False when no registered storage serves this layer.
     */
    fun hasTile(mapLayerId: String, tileId: LayerKey): Boolean =
        storagesOf(mapLayerId).any { it.hasTile(mapLayerId, tileId) }

    /**
     * The copy is made under the lock, so getTile and hasTile iterate without holding it.
     */
    private fun storagesOf(mapLayerId: String): List<BaseQuavaTec> =
        synchronized(quavaTecMap) { quavaTecMap.filterKeys { it.mapLayerId == mapLayerId }.values.toList() }
}
