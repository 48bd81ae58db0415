package app.maptile

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

/** The tile a provider answers when it has no tile for that address. */
object TileConstants {
    @JvmField
    val NO_TILE: Tile = TileProvider.NO_TILE
}
