package com.obrotia.maastokartat.tiles_v2.entity

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import app.maplayers.LayerCategory
import app.maplayers.MapLayer
import app.maplayers.TileId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import maps.tiles.TileSource

/**
 * A map layer drawn from raster tiles: each tile comes from the first of [tileSources] whose
 * area and zoom range hold it. Past [maxZoom], tiles are cut out of the max-zoom tiles, up to
 * [maxOverscale] levels deeper.
 */
open class TileLayer(
    id: String,
    @StringRes nameResId: Int,
    @PluralsRes subtitleResId: Int?,
    sources: List<String>,
    layerType: LayerCategory,
    downloadable: Boolean,
    selectable: Boolean,
    groupId: String?,
    mapsProvider: String?,
    region: String,
    requiresSubscription: Boolean,
    supports3D: Boolean,
    val tileSources: List<TileSource>,
    val maxOverscale: Int = 0,
    val customStylingMinZoom: Float? = null,
) : MapLayer(
    id, nameResId, subtitleResId, sources, layerType, downloadable, selectable, groupId,
    mapsProvider, region, requiresSubscription, supports3D
) {
    val minZoom: Int = tileSources.minOf { it.minZoom }
    val maxZoom: Int = tileSources.maxOf { it.maxZoom }
    val maxOverscaledZoom: Int get() = maxZoom + maxOverscale

    private val initMutex = Mutex()

    @Volatile
    private var initialized = false

    fun getTileSource(tileId: TileId): TileSource? =
        tileSources.firstOrNull { it.tileMatrix.containsTileId(tileId) }

    /** Lets the tile sources refresh what they need to build URLs (once). */
    suspend fun initialize() {
        if (initialized) return
        initMutex.withLock {
            if (initialized) return
            tileSources.forEach { it.refresh() }
            initialized = true
        }
    }

    /** [initialize] started in the background, for callers that can't suspend. */
    fun initializeNonSuspending() {
        if (initialized) return
        CoroutineScope(Dispatchers.IO).launch { initialize() }
    }
}
