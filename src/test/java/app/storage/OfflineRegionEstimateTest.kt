package app.storage

import android.app.Application
import app.maplayers.TileRegion
import app.quavatec.TileStats
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineRegionEstimateTest {
    @Test
    fun estimateCountsTheAreaTilesPerZoom() {
        // 60.0..60.5 N, 24.0..25.0 E. Web Mercator tiles by hand: z8 x 145, y 73..74 (2);
        // z9 x 290..291, y 147..148 (4); z10 x 580..583, y 294..297 (16).
        val region = TileRegion(LatLngBounds(LatLng(60.0, 24.0), LatLng(60.5, 25.0)), 8, 10)
        assertEquals(22, region.totalTiles)

        // One z9 tile (1000 B) is already stored, and one z11 tile (2000 B) outside the new zoom range.
        val stats = TileStats().apply {
            totalBytes = 3000
            zoomTileCounts[9] = 1
            zoomByteSizes[9] = 1000
            zoomTileCounts[11] = 1
            zoomByteSizes[11] = 2000
        }
        val bytesPerTile = LongArray(19) { 10L * it }
        // 3000 + 2 * 80 + (4 - 1) * 90 + 16 * 100 - 2000
        assertEquals(3030L, OfflineRegion.estimateSize(stats, region, bytesPerTile))
    }
}
