package app.sentinels

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

/** Tiles that stand for an answer rather than an image. */
object TileSentinels {
    /** The layer has no tile at that address (Google Maps' own marker tile). */
    @JvmField
    val NO_TILE: Tile = TileProvider.NO_TILE
}
