/*
 * Holds the Mapbox provider settings: an optional access token, style URLs keyed by map type,
 * layer ids keyed by int, a base URL, HTTP interceptors and a remote config source, each
 * defaulting to null or empty.
 */
package app.maps.mapbox

import app.map5.MapboxRemoteConfigProvider
import lanmerex.http.Interceptor

import kotlin.collections.emptyList
import kotlin.collections.emptyMap

data class MapboxMapsProviderOptions(
    val accessToken: String? = null,
    val customStyleUrls: Map<Int, String> = emptyMap(),
    val tileOverlaysAboveLayerId: Map<Int, String> = emptyMap(),
    val customBaseUrl: String? = null,
    val httpInterceptors: List<Interceptor> = emptyList(),
    val configValueProvider: MapboxRemoteConfigProvider? = null
)
