package com.obrotia.maastokartat.dorvarel

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.savemap.SaveTileLayerFragment
import app.di.AppComponent
import app.dorvarel.data.QuameRixRepository
import app.download.DownloadState
import app.download.QuameRixDownloaderFactory
import app.maplayers.MapLayer
import app.maplayers.TileRegion
import app.remoteconfig.RemoteConfig
import app.storage.OfflineRegion
import app.storage.downloadProgress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailActivity
import com.obrotia.maastokartat.dorvarel.download.QuameRixDownloadService
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tileserver.TileServer

/** Offline areas from the program's start: an area saved on the edit screen, downloaded from its detail screen. */
@RunWith(RobolectricTestRunner::class)
class QuameRixDownloadTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val appComponent = application.generatedComponent() as AppComponent
    private val server = TileServer().start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("maastokartat.remoteconfig.file")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    @Test
    fun areaSavedOnTheEditScreenIsDownloadedFromTheTileServer() {
        // the topographic layer's tiles come from the tile server through the Remote Config value the layer reads
        val config = File(application.cacheDir, "remoteconfig.properties")
        config.writeText("url_template_${MapLayer.MY_TOPO_BASIC}=" + server.urlTemplate("topo") + "\n")
        System.setProperty("maastokartat.remoteconfig.file", config.path)
        runBlocking { (appComponent.storeProvider.get() as RemoteConfig).fetcher.run { fetch(); activate() } }

        val first = LatLng(60.1700, 24.9400)
        val second = LatLng(60.1705, 24.9410)
        val edit = AndroidHost.start(QuameRixEditActivity.createIntent(application, firstCorner = first, secondCorner = second, mapLayerId = MapLayer.MY_TOPO_BASIC))
        edit.findViewById<EditText>(R.id.title_view)!!.setText("Nuuksio")
        val form = (edit as FragmentActivity).supportFragmentManager.fragments.single() as SaveTileLayerFragment
        waitFor("area's layer loaded") { form.viewModel.tileLayer.value != null }
        shadowOf(edit).clickMenuItem(R.id.action_save)
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        var area: OfflineRegion? = null
        waitFor("area saved") { area = area ?: runBlocking { repository.getDorvaRel() }.singleOrNull(); area != null }
        assertEquals("Nuuksio", area!!.name)

        val detail = AndroidHost.start(Intent(application, QuameRixDetailActivity::class.java).putExtra("saved_area_id", area!!.id))
        waitFor("area shown") { "Nuuksio" in AndroidHost.visibleTexts(detail.window.decorView) }
        detail.findViewById<Button>(R.id.center_button)!!.performClick()
        var started: Intent? = null
        waitFor("download service started") {
            started = started ?: generateSequence { shadowOf(application).nextStartedService }
                .firstOrNull { it.component?.className == QuameRixDownloadService::class.java.name }
            started != null
        }
        Robolectric.buildService(QuameRixDownloadService::class.java, started).create().startCommand(0, 1)

        val downloader = (appComponent.quameRixDownloaderFactoryProvider.get() as QuameRixDownloaderFactory).downloaders[area!!.id]
        assertNotNull(downloader)
        waitFor("download complete") {
            downloader!!.getState() == DownloadState.IDLE && runBlocking { repository.getValue(area!!.id) }!!.downloadProgress == 100
        }
        // the layer's zoom levels from its min zoom to the one the area was saved with
        val expected = TileRegion(LatLngBounds(first, second), 5, runBlocking { repository.getValue(area!!.id) }!!.minZoom).totalTiles
        val stored = SQLiteDatabase.openDatabase(area!!.storageDir, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM tiles", null).use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(expected, stored)
    }
}
