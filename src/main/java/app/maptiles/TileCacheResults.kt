package app.maptiles

import app.common.StorageDirs
import app.maplayers.DatabaseError
import app.maplayers.Success
import app.maplayers.TileResult
import com.google.android.gms.maps.model.Tile
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import java.io.File

/** A cache read as a tile lookup: the tile, no tile where the cache has none, or the database error. */
fun Result<Tile?>.toTileResult(): TileResult =
    fold({ tile -> if (tile != null) Success(tile) else NoTile.INSTANCE }, { DatabaseError(it) })

/** The directory the tile caches are kept in (the primary external files directory). */
fun StorageDirs.directory(): File = primaryExternalDir
