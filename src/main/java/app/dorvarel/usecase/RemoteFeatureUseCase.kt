package app.dorvarel.usecase

import app.config.RemoteConfig
import javax.inject.Inject

/**
 * The most tiles a saved area of a layer may hold: "saved_area_max_tile_count_<layer id>", else
 * "saved_area_max_tile_count" of Remote Config; null when neither is set (no limit).
 */
class RemoteFeatureUseCase @Inject constructor(private val remoteConfig: RemoteConfig) {
    operator fun invoke(mapLayerId: String): Int? {
        val perLayer = remoteConfig.getLong("saved_area_max_tile_count_$mapLayerId")
        val limit = if (perLayer > 0) perLayer else remoteConfig.getLong("saved_area_max_tile_count")
        return if (limit > 0) limit.toInt() else null
    }
}
