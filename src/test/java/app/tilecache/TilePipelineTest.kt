package app.tilecache

import android.app.Application
import app.common.NetworkConnectivityMonitor
import app.images.ImageContentTypeUseCase
import app.maplayers.LayerKey
import app.maplayers.Success
import app.maplayers.TileSetId
import app.maps.tiles.TileInterceptor
import app.maptiles.TileSetRegistry
import app.tiles.TileDownloader
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.mapbox.common.HttpRequest
import java.io.File
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import maps.tiles.UrlTemplateTileSource
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tileserver.TileServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TilePipelineTest {

    /**
     * A tile downloaded from the tile server is stored in the SQLite cache, read back from it with the
     * server stopped, and served to the renderer by TileInterceptor at its `.tp` address.
     */
    @Test
    fun downloadedTileIsServedFromTheCacheAndTheInterceptor() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val server = TileServer().start()
        val registry = TileSetRegistry()
        val tileSet = registry.getTileSet(TileSetId.MY_TOPO_BASIC)
        val finland = LatLngBounds(LatLng(59.30, 19.09), LatLng(70.13, 31.59))
        val source = UrlTemplateTileSource(tileSet, 5, 16, finland, "png", { server.urlTemplate("topo") })
        val downloader = TileDownloader(scope, OkHttpClient(), Dispatchers.IO, NetworkConnectivityMonitor(context))
        val directory = File(context.cacheDir, "tiles/tile_cache_v2").path
        val cache = TileCache(context, scope, directory, Dispatchers.IO, TileCache.MAX_AGE_MILLIS, registry, Clock.systemUTC())
        val key = LayerKey(585, 296, 10)

        val downloaded = downloader.fetchTile(source, key) as Success
        assertArrayEquals(TileServer.tilePng(10, 585, 296, 256), downloaded.tile.data)
        assertTrue(cache.putTile(tileSet, key, downloaded.tile).getOrThrow())
        server.stop()

        val cached = cache.readTile(tileSet, key).getOrThrow()!!
        assertArrayEquals(downloaded.tile.data, cached.data)
        assertNull(cache.readTile(tileSet, LayerKey(586, 296, 10)).getOrThrow())
        assertEquals(1L, cache.getStats().getOrThrow().tileCount)

        val interceptor = TileInterceptor(ImageContentTypeUseCase())
        val entry = interceptor.add(TileProvider { x, y, zoom ->
            runBlocking { cache.readTile(tileSet, LayerKey(x, y, zoom)).getOrNull() } ?: TileProvider.NO_TILE
        })
        val url = entry.urlTemplate.replace("{z}", "10").replace("{x}", "585").replace("{y}", "296")
        val response = interceptor.intercept(HttpRequest(url)).getHttpResponse().result.getValue()!!
        assertEquals(200L, response.code)
        assertEquals("image/png", response.headers["content-type"])
        assertArrayEquals(cached.data, response.data)

        val missing = entry.urlTemplate.replace("{z}", "10").replace("{x}", "1").replace("{y}", "1")
        assertEquals(404L, interceptor.intercept(HttpRequest(missing)).getHttpResponse().result.getValue()!!.code)
        assertTrue(interceptor.intercept(HttpRequest("https://example.org/1/2/3")).isHttpRequest)
        scope.cancel()
    }
}
