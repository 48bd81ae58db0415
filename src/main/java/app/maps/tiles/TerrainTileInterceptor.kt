/*
 * Sends Mapbox terrain-DEM tile requests to another tile source when the tile lies inside a fixed
 * set of areas. intercept reads z, x and y from the request path. isTileInBounds checks the zoom
 * range and then the area boxes, which are built lazily. A matching request is rebuilt with the
 * URL from urlProvider, and every other request passes on unchanged. The boxes come from
 * tileBoundaryValues, and coverageBounds encloses all of them so most outside tiles are rejected
 * with one check. Responses pass through untouched.
 */
package app.maps.tiles

import app.map2.containsBounds
import app.map5.TileUrlGetter
import app.flow2.tileToLatLngBounds
import app.maps.image.Interceptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import okhttp3.HttpUrl.Companion.toHttpUrl

class TerrainTileInterceptor(
    private val minZoom: Int,
    private val maxZoom: Int,
    private val urlProvider: TileUrlGetter
) : Interceptor {
    override suspend fun intercept(request: HttpRequest): HttpRequestOrResponse {
        val segments = request.url.toHttpUrl().pathSegments
        // The size check needs at least four segments: the dataset name and then z, x and y taken
        // from the end of the path.
        val isTerrainDemRequest = segments.contains("mapbox.mapbox-terrain-dem-v1") && segments.size >= 4
        val targetRequest = if (isTerrainDemRequest) {
            try {
                val z = segments[segments.size - 3].toInt()
                val x = segments[segments.size - 2].toInt()
                val y = segments.last().split('.').first().toInt()
                if (isTileInBounds(x, y, z)) {
                    // The template from urlProvider is filled by plain text replacement, so any of
                    // {x}, {y} or {z} that it lacks is simply not set.
                    val tileProvider = urlProvider()
                        .replace("{x}", "$x")
                        .replace("{y}", "$y")
                        .replace("{z}", "$z")
                    request.toBuilder().url(tileProvider).build()
                } else null
            } catch (e: NumberFormatException) {
                null
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        } else null
        // A null target covers three cases: a request that is not terrain-DEM, a tile out of
        // bounds, and a path that fails to parse. In each, the original request continues
        // unchanged.
        return HttpRequestOrResponse(targetRequest ?: request)
    }

    override fun onResponse(response: HttpResponse): HttpResponse {
        return response
    }

    private fun isTileInBounds(x: Int, y: Int, zoom: Int): Boolean {
        // Both zoom limits are inclusive.
        if (zoom > maxZoom || zoom < minZoom) return false
        val tileBounds = x.tileToLatLngBounds(y, zoom)
        // The single enclosing box is checked first so tiles far from every area are rejected
        // without scanning the list.
        if (coverageBounds.containsBounds(tileBounds).not()) return false
        // The tile must fit inside one area on its own. A tile that is covered only by two
        // neighbouring areas together is rejected.
        return terrainBounds.any { it.containsBounds(tileBounds) }
    }

    // every four values are west, south, east and north of one area
    private val terrainBounds by lazy {
        // Each chunk of four is destructured, so the list length must be a multiple of four. A
        // partial last chunk would fail on the missing component.
        tileBoundaryValues.chunked(4) { (west, south, east, north) ->
            LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }
    /**
     * The builder includes both corners of every area, giving the smallest box around them all. It
     * is computed on first use, after terrainBounds.
     */
    private val coverageBounds by lazy {
        LatLngBounds.builder().apply {
            terrainBounds.forEach {
                include(it.southwest)
                include(it.northeast)
            }
        }.build()
    }


    companion object {
        /**
         * Values are in degrees, in the order described above terrainBounds.
         */
        val tileBoundaryValues = listOf(
            18.990455253586884,
            59.532474945545914,
            25.316683067128203,
            61.01029957741652,
            20.390625,
            68.65655498475736,
            22.5,
            69.41124235697255,
            22.5,
            67.87554134672945,
            28.828125,
            68.91100484562018,
            21.09375,
            68.39918004344187,
            22.5,
            68.65655498475736,
            19.6875,
            59.35305364965493,
            22.5,
            59.5343180010956,
            25.3125,
            68.91100484562018,
            29.53125,
            69.90011762668541,
            26.015625,
            69.90011762668541,
            28.828125,
            70.13638246908846,
            20.38478116277478,
            61.00035591041163,
            29.53125,
            63.860035895395306,
            25.3125,
            59.88893689676585,
            28.125,
            61.00518829778714,
            19.6875,
            62.59334083012024,
            20.390625,
            63.54855223203643,
            23.203125,
            65.94647177615738,
            29.53125,
            67.87554134672945,
            29.53125,
            67.06743335108297,
            30.234375,
            67.99703298793013,
            28.828125,
            67.87554134672945,
            29.53125,
            68.39918004344187,
            23.904273449595415,
            64.77412531292873,
            30.234375,
            65.98670208050595,
            22.5,
            63.860035895395306,
            30.234375,
            64.77412531292873,
            29.53125,
            61.60639637138627,
            30.9375,
            63.860035895395306,
            30.9375,
            62.26792262941758,
            31.640625,
            63.54855223203643,
            30.234375,
            63.860035895395306,
            30.9375,
            64.47279382008166,
            29.53125,
            65.94617618629343,
            29.998804464101383,
            66.51326044311186,
            23.203125,
            64.77412531292873,
            23.90625,
            65.07213008560696,
            21.796875,
            63.860035895395306,
            22.5,
            64.16810689799152,
            29.53125,
            61.27023279000062,
            30.234375,
            61.60639637138627,
            28.124557129363733,
            60.586967342258674,
            28.828125,
            61.006652241416404
        )
    }
}
