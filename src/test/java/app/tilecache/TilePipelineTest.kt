package app.tilecache

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.di.AppComponent
import app.maplayers.LayerKey
import app.maplayers.MapLayer
import app.maptiles.TileLayerCatalog
import app.maptiles.TileRepository
import app.remoteconfig.RemoteConfig
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpServiceFactory
import com.mapbox.maps.MapView
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import java.io.File
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tileserver.TileServer

@RunWith(RobolectricTestRunner::class)
class TilePipelineTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent
    private val server = TileServer().start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("maastokartat.remoteconfig.file")
    }

    /**
     * A tile the main screen's map asks for at its tile address (`http://<id>.tp/{z}/{x}/{y}`, through the HTTP interceptor
     * the Mapbox provider registers, TileInterceptor and TileRepository) comes from the tile server, is stored in the SQLite
     * tile cache and is served from there again with the server stopped.
     */
    @Test
    fun mapTileComesFromTheTileServerIntoTheCacheAndIsServedFromIt() {
        // the topographic layer's tiles come from the tile server through the Remote Config value the layer reads
        val template = startMapWithTopoTiles(server.urlTemplate("topo"))
        fun tileUrl(z: Int, x: Int, y: Int) = template.replace("{z}", "$z").replace("{x}", "$x").replace("{y}", "$y")

        val downloaded = request(tileUrl(10, 585, 296)).getHttpResponse().result.getValue()!!
        assertEquals(200L, downloaded.code)
        assertEquals("image/png", downloaded.headers["content-type"])
        assertArrayEquals(TileServer.tilePng(10, 585, 296, 256), downloaded.data)

        val repository = graph.configProvider.get() as TileRepository
        val layer = (graph.clockProvider.get() as TileLayerCatalog).findLayerById(MapLayer.MY_TOPO_BASIC) as TileLayer
        val tileSet = layer.tileSources.single().tileSet
        awaitMainLooper { runBlocking { repository.getActiveTileCache().readTile(tileSet, LayerKey(585, 296, 10)).getOrNull() } != null }
        assertArrayEquals(downloaded.data, runBlocking { repository.getActiveTileCache().readTile(tileSet, LayerKey(585, 296, 10)).getOrThrow() }!!.data)

        server.stop()
        val cached = request(tileUrl(10, 585, 296)).getHttpResponse().result.getValue()!!
        assertEquals(200L, cached.code)
        assertArrayEquals(downloaded.data, cached.data)
        // below the layer's zoom levels there is no tile; other hosts' requests go on to the network
        assertEquals(404L, request(tileUrl(3, 4, 2)).getHttpResponse().result.getValue()!!.code)
        assertTrue(request("https://example.org/1/2/3").isHttpRequest)
    }

    /**
     * The map's tile downloads follow the system's default network through the callback the downloader's
     * NetworkConnectivityMonitor registers (`app.network.NetworkStateCallback`): with the network lost a tile not
     * yet cached is not fetched; once the network reports internet access again, tiles come from the server.
     */
    @Test
    fun mapTilesAreFetchedOnlyWhileTheDefaultNetworkHasInternet() {
        // the tile server at its address rather than "localhost", so the downloader's network check applies
        val template = startMapWithTopoTiles(server.urlTemplate("topo").replace("localhost", "127.0.0.1"))
        var x = 585
        fun nextTile() = request(template.replace("{z}", "10").replace("{x}", "${x++}").replace("{y}", "296")).getHttpResponse().result

        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        awaitMainLooper { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val callbacks = shadowOf(connectivity).networkCallbacks.toList()
        callbacks.forEach { it.onLost(network) }
        awaitMainLooper { nextTile().isError }

        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callbacks.forEach { it.onCapabilitiesChanged(network, internet) }
        awaitMainLooper { nextTile().getValue()?.code == 200L }
    }

    /** Asks for [url] as the renderer does, through the interceptor the app registered with Mapbox's HTTP service. */
    private fun request(url: String): HttpRequestOrResponse {
        val answer = CompletableFuture<HttpRequestOrResponse>()
        HttpServiceFactory.interceptor!!.onRequest(HttpRequest(url)) { answer.complete(it) }
        return answer.get(20, TimeUnit.SECONDS)
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    /** Points the topographic layer at [urlTemplate] through Remote Config, starts the main screen and returns its map's tile address template. */
    private fun startMapWithTopoTiles(urlTemplate: String): String {
        val config = File(application.cacheDir, "remoteconfig.properties")
        config.writeText("url_template_${MapLayer.MY_TOPO_BASIC}=" + urlTemplate + "\n")
        System.setProperty("maastokartat.remoteconfig.file", config.path)
        runBlocking { (graph.storeProvider.get() as RemoteConfig).fetcher.run { fetch(); activate() } }

        val activity = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        var template: String? = null
        awaitMainLooper {
            val style = views(activity.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()?.style
            template = style?.sources?.values?.firstNotNullOfOrNull { source ->
                (source.properties["tiles"] as? List<*>)?.map { it.toString() }?.firstOrNull { ".tp/" in it }
            }
            template != null
        }
        return template!!
    }

    private fun awaitMainLooper(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
