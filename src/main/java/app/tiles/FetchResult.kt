package app.tiles

import com.google.android.gms.maps.model.Tile

/** What loading one tile of a [TileProvider] came to. */
sealed class FetchResult {
    /** The layer has no tile there. */
    object NoTile : FetchResult()

    /** The tile is in the tile cache already. */
    object Cached : FetchResult()

    /** The download failed. */
    object Failed : FetchResult()

    /** The load was cancelled before it finished. */
    object Cancelled : FetchResult()
}

/** A loaded [tile]; [local] when it came from the cache rather than the network. */
data class FetchedTile(val tile: Tile, val local: Boolean) : FetchResult()
