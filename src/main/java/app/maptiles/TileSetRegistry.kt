/*
 * Keeps the tile sets by id and hands them out, building the map from defaultTileSets on first
 * use. An id missing from the map is logged as an error and answered with one shared key for
 * TileSetId.DUMMY, so callers always get a key and never null.
 */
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

/** The tile sets of the cache by id; revisions and tile sizes as the servers give them. */
fun defaultTileSets(): Map<TileSetId, TileKey>
{
    // associateBy keys each entry by its id and keeps the last one if an id repeats. Entries that
    // leave out the revision or tile size take TileKey's defaults, and tileSize is passed by name
    // where the revision is omitted.
    return listOf(
        TileKey(
            TileSetId.BBARK_TOPO),
        TileKey(
            TileSetId.KAPSI_TOPO),
        TileKey(
            TileSetId.KAPSI_AERIAL),
        TileKey(
            TileSetId.MAP_ANT, tileSize = 256),
        TileKey(
            TileSetId.MY_TOPO_BASIC, 20_240_610),
        TileKey(
            TileSetId.MY_TOPO_HD, 20_240_610, 768),
        TileKey(
            TileSetId.MY_TOPO_HILLSHADE_HD, 20_240_610, 768),
        TileKey(
            TileSetId.MY_TOPO_HILLSHADE),
        TileKey(
            TileSetId.MY_ORTO, 1),
        TileKey(
            TileSetId.MY_ORTO_HD, 1, 768),
        TileKey(
            TileSetId.MY_DEM, 1, 514),
        TileKey(
            TileSetId.MY_PROPERTY_BOUNDARIES, 1),
        TileKey(
            TileSetId.MY_PROPERTY_BOUNDARIES_AND_IDS, 1),
        TileKey(
            TileSetId.TRAFICOM_NAUTICAL_S57, tileSize = 256),
        TileKey(
            TileSetId.STATKART_NORWAY_TOPO),
        TileKey(
            TileSetId.MAAAMET_ESTONIA_TOPO),
        TileKey(
            TileSetId.DATAFORDELER_DENMARK_TOPO),
        TileKey(
            TileSetId.LANTMATERIET_SWEDEN_TOPO, tileSize = 256)
    ).associateBy { it.id }
}
