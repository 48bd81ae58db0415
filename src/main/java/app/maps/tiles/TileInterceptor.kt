/*
 * Serves tiles from registered providers to the Mapbox HTTP layer. add gives a provider a fresh
 * id, and its entry's template points at the host "<id>.tp". intercept answers requests for such
 * hosts by finding the provider, asking it for the tile and wrapping the result in an
 * HttpResponse. Other requests pass on unchanged. The provider list sits in an AtomicReference and
 * is replaced through ListOperator, so each lookup reads one whole list.
 */
package app.maps.tiles

import app.maps.image.ImageContentTypeUseCase
import app.maps.image.Interceptor
import app.maptile.TileConstants
import com.google.android.gms.maps.model.Tile
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestError
import com.mapbox.common.HttpRequestErrorType
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpResponseData
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl

class TileInterceptor @Inject constructor(private val getImageContentTypeUseCase: ImageContentTypeUseCase) :
    Interceptor {

    /**
     * The reference is cast to AtomicReference<Any> so it fits ListOperator's UnaryOperator<Any>.
     * updateAndGet may rerun the operator under contention, which is harmless because plus and
     * minus build new lists.
     */
    private val providers = AtomicReference<List<TileProviderEntry>>(emptyList())
    private val requestCount = AtomicInteger(0)

    /** Serves [provider]'s tiles at the entry's `http://<id>.tp/{z}/{x}/{y}` template. */
    fun add(provider: lanmerex.overlay.TileOverlayProvider): TileProviderEntry {
        // The counter starts at 0 and incrementAndGet runs first, so ids start at 1 and are not
        // reused after removal.
        val entry = TileProviderEntry(requestCount.incrementAndGet(), provider)
        @Suppress("UNCHECKED_CAST")
        (providers as AtomicReference<Any>).updateAndGet(ListOperator(0, entry))
        return entry
    }

    /**
     * TileProviderEntry does not override equals, so only the exact entry returned by add is
     * removed. Any other entry leaves the list unchanged.
     */
    fun remove(entry: TileProviderEntry) {
        @Suppress("UNCHECKED_CAST")
        (providers as AtomicReference<Any>).updateAndGet(ListOperator(1, entry))
    }

    override suspend fun intercept(request: HttpRequest): HttpRequestOrResponse {
        val response = resolveTile(request)
        // A null result means the host is not ours or no provider matches, so the request goes on
        // to the network.
        return when (response) {
            null -> HttpRequestOrResponse(request)
            else -> HttpRequestOrResponse(response)
        }
    }

    override fun onResponse(response: HttpResponse): HttpResponse {
        return response
    }

    /**
     * The checks run in order: NO_TILE becomes a 404 with an empty body, a null tile or null data
     * becomes a connection error, and anything else becomes a 200 carrying the tile bytes.
     */
    fun buildResponse(tile: Tile?, request: HttpRequest): HttpResponse {
        val bytes = tile?.data
        return when {
            tile == TileConstants.NO_TILE -> {
                HttpResponse(
                    0,
                    request,
                    ExpectedFactory.createValue(
                        HttpResponseData(
                            HashMap(),
                            404,
                            byteArrayOf()
                        )
                    )
                )
            }

            bytes == null -> {
                HttpResponse(
                    0,
                    request,
                    ExpectedFactory.createError(
                        HttpRequestError(
                            HttpRequestErrorType.CONNECTION_ERROR,
                            ""
                        )
                    )
                )
            }

            else -> {
                // The content type is detected from the bytes themselves. max-age=86400 lets the
                // tile be cached for one day.
                val responseHeaders = hashMapOf("content-type" to getImageContentTypeUseCase(bytes),
                    "content-length" to "${bytes.size}",
                    "cache-control" to "max-age=86400")
                return HttpResponse(
                    0,
                    request,
                    ExpectedFactory.createValue(
                        HttpResponseData(
                            responseHeaders,
                            200,
                            bytes
                        )
                    )
                )
            }
        }
    }

    suspend fun resolveTile(request: HttpRequest): HttpResponse? {
        // Only hosts ending in ".tp" are handled. Returning null makes intercept pass the request
        // through.
        if (request.url.toHttpUrl().host.endsWith(".tp") == false) return null
        val segments = request.url.toHttpUrl().pathSegments
        val uriHost = request.url.toHttpUrl().host
        // For example, host "3.tp" gives id 3. A non-numeric prefix gives null, which matches no
        // entry.
        val providerId = uriHost.split('.').first().toIntOrNull()
        val provider = providers.get().find { provider -> provider.providerId == providerId }
            ?: return null

        return try {
            // The path follows the {z}/{x}/{y} template, so "/12/2200/1343" gives z=12, x=2200 and
            // y=1343. Once a provider has claimed the host, a bad path yields an error response
            // instead of passing the request on.
            val z = segments[0].toInt()
            val x = segments[1].toInt()
            val y = segments[2].toInt()
            provider.tileProvider.getTile(
                x,
                y,
                z
            )
            .let { tile -> buildResponse(tile, request) }
        } catch (e: NumberFormatException) {
            // A path segment that is not a number, including the empty segment left by a trailing
            // slash, ends here.
            HttpResponse(
                0,
                request,
                ExpectedFactory.createError(
                    HttpRequestError(
                        HttpRequestErrorType.OTHER_ERROR,
                        "Invalid request"
                    )
                )
            )
        } catch (e: IndexOutOfBoundsException) {
            // A path with fewer than three segments ends here.
            HttpResponse(
                0,
                request,
                ExpectedFactory.createError(
                    HttpRequestError(
                        HttpRequestErrorType.OTHER_ERROR,
                        "Invalid request"
                    )
                )
            )
        }
    }


    companion object {
        const val defaultIndex = 0
    }


}
