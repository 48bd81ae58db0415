package app.maplayers

/** A tile set of the tile cache; [id] is its `tile_set_id` in the cache database. */
enum class TileSetId(@JvmField val id: Int) {
    DUMMY(0),
    BBARK_TOPO(1),
    KAPSI_TOPO(2),
    KAPSI_AERIAL(3),
    MAP_ANT(4),
    MY_TOPO_BASIC(5),
    MY_TOPO_HD(6),
    MY_TOPO_HILLSHADE_HD(7),
    MY_TOPO_HILLSHADE(8),
    MY_ORTO(9),
    MY_ORTO_HD(10),
    MY_DEM(11),
    MY_PROPERTY_BOUNDARIES(12),
    MY_PROPERTY_BOUNDARIES_AND_IDS(13),
    TRAFICOM_NAUTICAL_S57(14),
    STATKART_NORWAY_TOPO(15),
    MAAAMET_ESTONIA_TOPO(16),
    DATAFORDELER_DENMARK_TOPO(17),
    LANTMATERIET_SWEDEN_TOPO(18),
}
