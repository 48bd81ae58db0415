package app.tiles

import app.maplayers.TileResult
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import com.google.android.gms.maps.model.Tile

/**
 * Cuts the part ([OverscalingParams.xOffset], [OverscalingParams.yOffset]) of a lower-zoom [tile] split into
 * gridSize x gridSize parts and returns it as a WebP tile, else [NoTile]: the body of TileRegionExtractor, the
 * coroutine class the first commit holds for it.
 */
internal fun TileProvider.tileRegionExtractor(tile: Tile, params: OverscalingParams): TileResult =
    TileRegionExtractor(this, tile, params, null).invokeSuspend(Unit) as TileResult
