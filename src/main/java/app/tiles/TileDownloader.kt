/*
 * Downloads one map tile over HTTP and turns the outcome into a TileResult: a Success holding a
 * Tile, or a failure value. Connectivity is held in a StateFlow that starts collecting when the
 * object is built, so fetchTile reads the latest state without suspending. fetchTile builds the
 * request from the tile source's URL, headers and cookie options, runs it through awaitBody and
 * maps the response. IO and malformed-URL exceptions become failure values, other throwables
 * propagate, and every failure result is logged.
 */
package app.tiles

import app.common.NetworkConnectivityMonitor
import app.flow2.awaitBody
import app.maplayers.FetchFailure
import app.maplayers.TileResult
import app.maplayers.HttpError
import app.maplayers.LayerKey
import app.maplayers.NetworkError
import app.maplayers.Success
import com.google.android.gms.maps.model.Tile
import com.obrotia.maastokartat.tiles_v2.entity.InvalidRequest
import com.obrotia.maastokartat.tiles_v2.entity.NetworkNotAvailable
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import maps.tiles.TileSource
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import kotlinx.coroutines.flow.SharingStarted
import java.io.IOException
import java.net.MalformedURLException
import javax.inject.Inject
import javax.inject.Named

class TileDownloader @Inject constructor(
    scope: CoroutineScope,
    @Named("for_tile_downloader")
    private val httpClient: OkHttpClient,
    val ioDispatcher: CoroutineDispatcher,
    isNetworkAvailableUseCase: NetworkConnectivityMonitor,
) {
    /**
     * Eager sharing keeps this value current from construction on; until the flow first emits, it
     * holds isConnected.
     */
    private val networkState: StateFlow<Boolean> =
        isNetworkAvailableUseCase.connectivityFlow.stateIn(
            scope,
            SharingStarted.Eagerly,
            isNetworkAvailableUseCase.isConnected
        )

    suspend fun fetchTile(src: TileSource, layerKey: LayerKey): TileResult {
        val uri = src.tileUrl(layerKey)
        // File URLs and localhost skip the offline check so local sources still load; offline, any
        // other host returns NetworkNotAvailable without making a call.
        if (!networkState.value && uri.protocol != "file" && uri.host != "localhost") {
            return NetworkNotAvailable.INSTANCE
        }

        val req = Request.Builder().apply {
            this.url(uri)
            // Each mapParams entry becomes its own request header.
            src.mapParams?.forEach { (k, v) -> addHeader(k, v) }

            // Options are joined into a single Cookie header, e.g. {a=1, b=2} gives "a=1; b=2"; a
            // null or empty map adds no header.
            src.extraOptions.takeIf { !it.isNullOrEmpty() }?.run {
                addHeader(
                    "Cookie",
                    this.map { (k, v) -> "$k=$v" }.joinToString("; ")
                )
            }
        }.run {
            build()
        }

        return runCatching {
            // use closes the response on every branch, including when reading the body throws.
            httpClient.newCall(req).awaitBody().use { resp ->
                val body = resp.body
                if (resp.isSuccessful && body != null) {
                    val tileSize = src.tileSet.tileSize
                    // Width and height both come from the tile set's tileSize, and the whole body
                    // is read into memory.
                    Tile(tileSize, tileSize, body.bytes()).let(::Success)
                } else {
                    when (resp.code) {
                        // A 404 means no tile exists; any other unsuccessful code, or a success
                        // with a null body, becomes HttpError with that code.
                        404 -> NoTile.INSTANCE
                        else -> HttpError(resp.code)
                    }
                }
            }
        }.recover {
            when (it) {
                is MalformedURLException -> {
                    InvalidRequest.INSTANCE
                }

                is IOException -> {
                    NetworkError(it)
                }

                else -> {
                    // Any other throwable, including cancellation, is rethrown to the caller
                    // instead of becoming a result.
                    throw it
                }
            }
        }.getOrThrow().also {
            // Only failures are logged, tagged with the current thread's name.
            if (it is FetchFailure) {
                Timber.w("Thread ${Thread.currentThread().name}: Failed to download tile $layerKey: $it")
            }
        }
    }
}
