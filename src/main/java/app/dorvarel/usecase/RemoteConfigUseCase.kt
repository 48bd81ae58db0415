package app.dorvarel.usecase

import app.config.RemoteConfig
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import javax.inject.Inject

/**
 * The highest zoom level of [TileLayer] a saved area may download: the layer's own maximum,
 * capped by the Remote Config value "saved_area_max_zoom_level" when that is set.
 */
class RemoteConfigUseCase @Inject constructor(private val remoteConfig: RemoteConfig) {
    operator fun invoke(layer: TileLayer): Int {
        val limit = remoteConfig.getLong("saved_area_max_zoom_level").toInt()
        return if (limit > 0) minOf(layer.maxZoom, limit) else layer.maxZoom
    }
}
