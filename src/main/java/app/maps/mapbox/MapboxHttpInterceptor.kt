package app.maps.mapbox

import app.maps.tiles.TileInterceptor
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import com.mapbox.common.HttpServiceInterceptorResponseContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * What the Mapbox renderer's HTTP requests pass through: the provider options' interceptors, then the tile
 * interceptor (which answers the app's own tile-provider URLs); the first answer ends the chain.
 */
class MapboxHttpInterceptor(
    private val options: MapboxMapsProviderOptions,
    private val tileInterceptor: TileInterceptor,
) : HttpServiceInterceptorInterface {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val interceptors get() = options.httpInterceptors + tileInterceptor

    override fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation) {
        scope.launch {
            var current = request
            for (interceptor in interceptors) {
                val result = interceptor.intercept(current)
                if (result.isHttpResponse) {
                    continuation.run(result)
                    return@launch
                }
                current = result.getHttpRequest()
            }
            continuation.run(HttpRequestOrResponse(current))
        }
    }

    override fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation) {
        continuation.run(interceptors.fold(response) { current, interceptor -> interceptor.onResponse(current) })
    }
}
