/*
 * Suspending wrapper so a tile layer's initialize can be launched as a coroutine.
 */
package app.maplayers

import com.obrotia.maastokartat.tiles_v2.entity.TileLayer

internal suspend fun layerInitCoroutine(tileLayer: TileLayer) {
    tileLayer.initialize()
}
