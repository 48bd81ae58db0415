package app.maptiles

import app.maplayers.TileKey
import app.maplayers.TileSetId
import logging.Logger
import javax.inject.Inject

class TileSetRegistry @Inject constructor() {
    val tileSets: Map<TileSetId, TileKey> by lazy { defaultTileSets() }

    val dummyTileSet = TileKey(TileSetId.DUMMY)

    fun getTileSet(tileSetId: TileSetId): TileKey {
        val tileSet = tileSets[tileSetId]

        if (tileSet == null) {
            Logger.error("TileSet not found: $tileSetId")
            return dummyTileSet
        }

        return tileSet
    }
}
