package app.quavatec

import android.app.Application
import android.os.Looper
import app.common.RecentItems
import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maplayers.TileRegion
import app.maplayers.TileSetId
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Tile
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A saved area's tile storage: one SQLite file in the external files dir, written during a download and read by the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SqliteQuavaTecTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    // 60.0..60.5 N, 24.0..25.0 E: z8 x 145, y 73..74; z9 x 290..291, y 147..148
    private val bounds = LatLngBounds(LatLng(60.0, 24.0), LatLng(60.5, 25.0))
    private val counted = mutableListOf<TileStats>()
    private val listener = object : QuavaTecListener {
        override fun onQuavaTecIdle(isBusy: Boolean) {}
        override fun onQuavaTecStats(stats: TileStats) { counted += stats }
    }

    private fun open(storage: BaseQuavaTec, mode: AccessMode, region: TileRegion) {
        var done = false
        storage.openStorage(mode, region).subscribe({}, { throw AssertionError(it) }, { done = true })
        val until = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("storage opened", done)
    }

    private fun tile(seed: Int) = Tile(256, 256, ByteArray(300) { (it * seed).toByte() })

    @Test
    fun downloadedTilesAreCountedReadBackAndDroppedWithTheirZoomLevel() {
        val file = File(context.getExternalFilesDir(null), "tiles/area-1.db")
        val storage = SqliteQuavaTec(context, "mml", file.absolutePath, RecentItems())
        storage.pendingCallbacks.add(listener)
        open(storage, AccessMode.READ_AND_WRITE, TileRegion(bounds, 8, 9))
        assertEquals(0, counted.last().totalTiles)

        storage.start()
        assertTrue(storage.putTile("mml", tile(3), LayerKey(145, 73, 8)))
        assertTrue(storage.putTile("mml", tile(5), LayerKey(290, 147, 9)))
        assertFalse("another layer's tile", storage.putTile("orto", tile(7), LayerKey(290, 148, 9)))
        val tileSet = TileKey(TileSetId.values().first(), 1, 256)
        // the map reads the area while its download still writes
        assertArrayEquals(tile(3).data, storage.getTile("mml", tileSet, LayerKey(145, 73, 8))!!.data)
        storage.stop()
        assertTrue(file.isFile)
        assertEquals(2, storage.statsCopy.totalTiles)
        assertEquals(600L, storage.statsCopy.totalBytes)

        assertArrayEquals(tile(5).data, storage.getTile("mml", tileSet, LayerKey(290, 147, 9))!!.data)
        assertNull(storage.getTile("mml", tileSet, LayerKey(291, 147, 9)))
        assertTrue(storage.hasTile("mml", LayerKey(145, 73, 8)))

        // The area's zoom levels shrink to 8..8: opening it again drops the z9 tile and counts what is left
        open(storage, AccessMode.READ_AND_WRITE, TileRegion(bounds, 8, 8))
        assertEquals(1, counted.last().totalTiles)
        assertEquals(1, counted.last().zoomTileCounts[8])
        assertFalse(storage.hasTile("mml", LayerKey(290, 147, 9)))
    }
}
