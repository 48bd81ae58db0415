package app.maplayers

typealias TileLookupMiss = com.obrotia.maastokartat.tiles_v2.entity.NoTile
