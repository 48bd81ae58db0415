package app.maps

import android.app.Application
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maps.LanmeRexCameraOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraUpdatesTest {

    /** Set fields replace the current camera's, a bearing is wrapped into 0..360, unset fields stay. */
    @Test
    fun cameraOptionsMergeOntoCurrentPosition() {
        val current = CameraPosition(LatLng(60.17, 24.94), 10f, 20f, 30f)

        val merged = LanmeRexCameraOptions(zoom = 12.5f, bearing = -90f).mergeCameraPosition(current)

        assertEquals(LatLng(60.17, 24.94), merged.target)
        assertEquals(12.5f, merged.zoom, 0f)
        assertEquals(20f, merged.tilt, 0f)
        assertEquals(270f, merged.bearing, 0f)
    }
}
