package app.savemap

import app.common.StorageDirs
import app.quavatec.TileStats
import app.storage.OfflineRegion
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import java.io.File

/** An area not stored yet. */
fun OfflineRegion.isNew(): Boolean = isUnset()

fun OfflineRegion.getStorageDir(): String = storageDir

internal fun StorageDirs.getPrimaryExternalDir(): File = primaryExternalDir

internal fun StorageDirs.getSecondaryExternalDir(): File? = secondaryExternalDir

/** Whether there is a memory card to store areas on. */
internal fun StorageDirs.isSecondaryExternalDirAvailable(): Boolean = secondaryExternalDir != null

val TileStats.downloadedTiles: Int get() = totalTiles

/** The area the layer's tile sources cover. */
val TileLayer.bounds: LatLngBounds
    get() = tileSources.map { it.bounds }.reduce { all, b -> all.including(b.southwest).including(b.northeast) }

/** Whether the device has a network connection now. */
internal operator fun app.common.NetworkConnectivityMonitor.invoke(): Boolean = isConnected
