/*
 * Successful tile result wrapping a Google Maps Tile; equality and hash delegate to that tile.
 */
package app.maplayers

import com.google.android.gms.maps.model.Tile

class Success(val tile: Tile) : TileResult() {
    override fun toString(): String = "Success(tile=$tile)"

    override fun hashCode(): Int {
        return tile.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        return tile == other.tile
    }
}
