package com.obrotia.maastokartat.dorvarel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.annotations
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import androidx.fragment.app.FragmentActivity
import app.savemap.SaveTileLayerFragment
import app.di.AppComponent
import app.dorvarel.data.QuameRixRepository
import app.download.DownloadState
import app.download.QuameRixDownloaderFactory
import app.maplayers.MapLayer
import app.maplayers.LayerKey
import app.maplayers.Success
import app.maplayers.TileKey
import app.maplayers.TileSetId
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import app.maplayers.TileRegion
import app.remoteconfig.RemoteConfig
import app.quavatec.AccessMode
import app.quavatec.TileStats
import app.common.UnitFormatter
import app.storage.OfflineRegion
import app.storage.QuavaTecManager
import app.storage.downloadProgress
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailActivity
import com.obrotia.maastokartat.dorvarel.download.QuameRixDownloadService
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity
import com.obrotia.maastokartat.dorvarel.list.QuameRixListActivity
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowAlertDialog
import tileserver.TileServer

/** Offline areas from the program's start: an area saved on the edit screen, downloaded and deleted from its detail screen. */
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

    /** Names the area in its edit form [edit], saves it and returns it as the repository then holds it. */
    private fun saveAs(edit: Activity, name: String): OfflineRegion {
        edit.findViewById<EditText>(R.id.title_view)!!.setText(name)
        val form = (edit as FragmentActivity).supportFragmentManager.fragments.single() as SaveTileLayerFragment
        waitFor("area's layer loaded") { form.viewModel.tileLayer.value != null }
        shadowOf(edit).clickMenuItem(R.id.action_save)
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        var area: OfflineRegion? = null
        waitFor("area saved") { area = area ?: runBlocking { repository.getDorvaRel() }.singleOrNull(); area != null }
        return area!!
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < until) {
            // the app's clock moves on with the wait (the download's request slots are read from it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    /** Points the topographic layer at the tile server through the Remote Config value the layer reads. */
    private fun useTileServer(more: String = "") {
        val config = File(application.cacheDir, "remoteconfig.properties")
        config.writeText("url_template_${MapLayer.MY_TOPO_BASIC}=" + server.urlTemplate("topo") + "\n" + more)
        System.setProperty("maastokartat.remoteconfig.file", config.path)
        runBlocking { (appComponent.storeProvider.get() as RemoteConfig).fetcher.run { fetch(); activate() } }
    }

    /** Presses the detail screen's download button and runs the download service it starts. */
    private fun startDownloadOn(detail: Activity): QuameRixDownloadService {
        detail.findViewById<Button>(R.id.center_button)!!.performClick()
        var started: Intent? = null
        waitFor("download service started") {
            started = started ?: generateSequence { shadowOf(application).nextStartedService }
                .firstOrNull { it.component?.className == QuameRixDownloadService::class.java.name }
            started != null
        }
        return Robolectric.buildService(QuameRixDownloadService::class.java, started).create().startCommand(0, 1).get()
    }

    @Test
    fun areaSavedOnTheEditScreenIsDownloadedFromTheTileServer() {
        // the topographic layer's tiles come from the tile server through the Remote Config value the layer reads
        useTileServer()

        val first = LatLng(60.1700, 24.9400)
        val second = LatLng(60.1705, 24.9410)
        val edit = AndroidHost.start(QuameRixEditActivity.createIntent(application, firstCorner = first, secondCorner = second, mapLayerId = MapLayer.MY_TOPO_BASIC))
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        val area: OfflineRegion? = saveAs(edit, "Nuuksio")
        assertEquals("Nuuksio", area!!.name)

        val detail = AndroidHost.start(Intent(application, QuameRixDetailActivity::class.java).putExtra("saved_area_id", area!!.id))
        waitFor("area shown") { "Nuuksio" in AndroidHost.visibleTexts(detail.window.decorView) }
        startDownloadOn(detail)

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

        // with offline maps owned (the test's own call sets it), the map's tile pipeline serves the area's tiles with the server stopped
        appComponent.billingRepositoryProvider.get().cachedSkus.value = listOf("offline_maps")
        server.stop()
        val layer = appComponent.clockProvider.get().findLayerById(MapLayer.MY_TOPO_BASIC) as TileLayer
        val tiles = appComponent.configProvider.get()
        waitFor("area's tile served") { runBlocking { tiles.fetchTile(layer, TileKey(TileSetId.DUMMY), LayerKey(18, 9, 5)) } is Success }
    }

    @Test
    fun areaDrawnOnThePlanningMapIsSavedWithItsLayer() {
        // the list's add button opens the planning map on the layer picked in the layer dialog (behind the purchase check)
        val planning = AndroidHost.start(QuameRixPlanningActivity.createIntent(application, MapLayer.MY_TOPO_BASIC, false))
        var map: MapboxMap? = null
        waitFor("planning map shown") {
            map = map ?: views(planning.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()
            map?.style != null
        }
        val help = planning.findViewById<TextView>(R.id.planningInfoText)!!
        waitFor("first corner asked") { help.text == application.getString(R.string.saved_area_planning_help_first_corner) }
        map!!.performClick(Point.fromLngLat(24.9400, 60.1700))
        waitFor("second corner asked") { help.text == application.getString(R.string.saved_area_planning_help_second_corner) }
        map!!.performClick(Point.fromLngLat(24.9410, 60.1705))
        waitFor("area shown for review") { help.text == application.getString(R.string.saved_area_planning_help_adjust) }
        shadowOf(planning).clickMenuItem(R.id.planningActionNext)

        val edit = AndroidHost.start(shadowOf(planning).nextStartedActivity)
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        val area: OfflineRegion? = saveAs(edit, "Nuuksio")
        assertEquals(MapLayer.MY_TOPO_BASIC, area!!.mapLayerId)
        assertEquals(LatLngBounds(LatLng(60.1700, 24.9400), LatLng(60.1705, 24.9410)), area!!.bounds)

        // the planning map opened again draws the saved area with its name's label at its north-west corner (DrawAreasJob)
        val again = AndroidHost.start(QuameRixPlanningActivity.createIntent(application, MapLayer.MY_TOPO_BASIC, false))
        fun shown() = views(again.window.decorView).filterIsInstance<MapView>()
            .flatMap { it.annotations.annotationManagerList }.flatMap { it.annotations }.map { it.geometry }
        waitFor("saved area's label drawn") { Point.fromLngLat(24.9400, 60.1705) in shown() }
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    @Test
    fun areaDeletedOnItsDetailScreenLosesItsRowAndItsTileFile() {
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        val area = OfflineRegion().apply {
            name = "Nuuksio"
            mapLayerId = MapLayer.MY_TOPO_BASIC
            bounds = LatLngBounds(LatLng(60.1700, 24.9400), LatLng(60.1705, 24.9410))
            minZoom = 5
            storageDir = File(application.getExternalFilesDir(null), "tiles/$externalId.db").path
        }
        runBlocking { repository.emitCreatedItem(area) }
        val file = File(area.storageDir)
        // its tile file, as a download begins: the area's storage opened for writing
        val storages = appComponent.exporterProvider.get() as QuavaTecManager
        waitFor("area's storage added and idle") { storages.findStorage(area)?.busy == false }
        storages.findStorage(area)!!.openStorage(AccessMode.READ_AND_WRITE, TileRegion(area.bounds, 5, 5)).subscribe()
        waitFor("area's tile file created") { file.isFile }

        val detail = AndroidHost.start(Intent(application, QuameRixDetailActivity::class.java).putExtra("saved_area_id", area.id))
        waitFor("area shown") { "Nuuksio" in AndroidHost.visibleTexts(detail.window.decorView) }
        shadowOf(detail).clickMenuItem(R.id.action_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("row and file removed") { runBlocking { repository.getValue(area.id) } == null && !file.exists() }
    }

    @Test
    fun savedAreasAreListedWithTheirSizeAndDownloadState() {
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        val area = OfflineRegion().apply {
            name = "Nuuksio"
            mapLayerId = MapLayer.MY_TOPO_BASIC
            bounds = LatLngBounds(LatLng(60.1700, 24.9400), LatLng(60.1705, 24.9410))
            minZoom = 5
            maxZoom = 40 // the download's percent done, as the downloader stores it
            downloadStats = TileStats().apply { totalTiles = 12; totalBytes = 3_500_000 }
            storageDir = File(application.getExternalFilesDir(null), "tiles/$externalId.db").path
        }
        runBlocking { repository.emitCreatedItem(area) }

        val list = AndroidHost.start(Intent(application, QuameRixListActivity::class.java))
        waitFor("area listed") { "Nuuksio" in AndroidHost.visibleTexts(list.window.decorView) }
        val texts = AndroidHost.visibleTexts(list.window.decorView)
        assertTrue(texts.toString(), UnitFormatter.formatBytes(3_500_000) in texts)
        assertTrue(texts.toString(), application.getString(R.string.offline_maps_progress, 40) in texts)
    }

    @Test
    fun downloadStoppedFromItsNotificationStaysIncompleteAndResumes() {
        useTileServer("saved_area_downloader_max_threads=1\n")
        val repository = appComponent.dao2Provider.get() as QuameRixRepository
        val area = OfflineRegion().apply {
            name = "Nuuksio"
            mapLayerId = MapLayer.MY_TOPO_BASIC
            bounds = LatLngBounds(LatLng(60.17, 24.94), LatLng(60.19, 24.98))
            minZoom = 16
            storageDir = File(application.getExternalFilesDir(null), "tiles/$externalId.db").path
        }
        runBlocking { repository.emitCreatedItem(area) }
        val expected = TileRegion(area.bounds, 5, 16).totalTiles
        val detail = AndroidHost.start(Intent(application, QuameRixDetailActivity::class.java).putExtra("saved_area_id", area.id))
        waitFor("area shown") { "Nuuksio" in AndroidHost.visibleTexts(detail.window.decorView) }
        val service = startDownloadOn(detail)
        val downloader = (appComponent.quameRixDownloaderFactoryProvider.get() as QuameRixDownloaderFactory).downloaders[area.id]!!
        waitFor("first tiles stored") { downloader.getState() == DownloadState.DOWNLOADING && downloader.quavaTec!!.statsCopy.totalTiles > 0 }

        // the download notification's cancel action goes to the start/stop receiver
        shadowOf(service).lastForegroundNotification.actions[0].actionIntent.send()
        waitFor("download stopped") { downloader.getState() == DownloadState.IDLE }
        val stopped = storedTiles(area)
        assertTrue("$stopped of $expected", stopped in 1 until expected)
        waitFor("progress stored") { runBlocking { repository.getValue(area.id) }!!.downloadProgress < 100 }
        val button = detail.findViewById<Button>(R.id.center_button)!! // the detail screen shows the download's state (DetailStateCollector)
        waitFor("incomplete download shown") { button.text.toString() == application.getString(R.string.saved_area_update) }

        startDownloadOn(detail)
        waitFor("download resumed and complete") {
            downloader.getState() == DownloadState.IDLE && runBlocking { repository.getValue(area.id) }!!.downloadProgress == 100
        }
        assertEquals(expected, storedTiles(area))
        waitFor("completed download shown") { button.text.toString() == application.getString(R.string.saved_area_redownload) }
    }

    private fun storedTiles(area: OfflineRegion) =
        SQLiteDatabase.openDatabase(area.storageDir, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM tiles", null).use { it.moveToFirst(); it.getInt(0) }
        }
}
