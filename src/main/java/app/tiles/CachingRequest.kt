/*
 * Holds a Tile together with a TileKey tileSet and a LayerKey tileId.
 */
package app.tiles

import app.maplayers.LayerKey
import app.maplayers.TileKey
import com.google.android.gms.maps.model.Tile

internal data class CachingRequest(
    val tileSet: TileKey,
    val tileId: LayerKey,
    val tile: Tile
)
