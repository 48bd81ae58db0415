/*
 * Holds the settings and map use cases the tile pipeline reads, and loads a tile region into each
 * tile manager. Before loading, it clamps the region's zoom to what each manager's layer supports.
 */
package app.tiles2

import app.config.RemoteConfig
import app.maplayers.TileRegion
import app.mapview.MapViewBoundingSquareUseCase
import app.tiles.TileManager
import com.obrotia.maastokartat.preferences.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class TileLoader @Inject constructor(
    val settings: AppPreferences,
    private val remoteConfig: RemoteConfig,
    val getMapViewBoundingSquareUseCase: MapViewBoundingSquareUseCase,
    val isDevAnimationMovingCameraUseCase: Ellipsoid,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    val tileOverlays: TileOverlay by lazy { TileOverlay(this) }
    internal suspend fun loadTiles(region: TileRegion, managers: ArrayList<TileManager>) {
        managers.forEach { overlay ->
            val maxZoom = overlay.tileProxy.tileLayer.maxZoom
            // Example: a region with maxZoom 18 and a layer with maxZoom 16 becomes a region over
            // the same bounds with both zoom values 16, so that layer builds tiles only at 16.
            val currentZoomRange = when {
                region.maxZoom <= maxZoom -> region // Fits, no change needed
                else -> TileRegion(region.bounds, maxZoom, maxZoom)
            }
            overlay.rebuildTiles(currentZoomRange)
        }
    }
}
