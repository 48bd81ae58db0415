package app.common

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitFormatterTest {
    private val senateSquare = LatLng(60.1699, 24.9384)

    @After
    fun clearSettings() {
        UnitFormatter.settings = null
    }

    @Test
    fun metricMeasurementsAndMissingValues() {
        assertEquals("850 m", UnitFormatter.formatDistance(849.6f))
        assertEquals("2.35 km", UnitFormatter.formatDistance(2345.0))
        assertEquals("12.4 km", UnitFormatter.formatDistance(12_400.0))
        assertEquals("12.6 km/h", UnitFormatter.formatSpeed(12.6f, 1, true))
        assertEquals("5:07 min/km", UnitFormatter.formatPace(5.117f))
        assertEquals("12.50 ha", UnitFormatter.formatArea(125_000.0))
        assertEquals("1:02:03", UnitFormatter.formatElapsed(3_723_000))
        // A missing value gives null or a dash, which callers show as such.
        assertNull(UnitFormatter.formatDistance(Double.NaN))
        assertNull(UnitFormatter.formatPace(0f))
        assertEquals(UnitFormatter.MISSING, UnitFormatter.formatPositiveInt(0))
    }

    @Test
    fun locationsFollowTheCoordinateFormatSetting() {
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        UnitFormatter.settings = prefs
        assertEquals("N 60.16990° E 24.93840°", UnitFormatter.formatLocation(senateSquare))

        prefs.coordinateFormat = 2
        assertEquals("N 60° 10' 11.6\" E 24° 56' 18.2\"", UnitFormatter.formatLocation(senateSquare))
        prefs.coordinateFormat = 3
        assertEquals("N 6672118 E 385611", UnitFormatter.formatLocation(senateSquare))
        assertEquals("3", prefs.preferences.getString("coordinate_format", null))
    }
}
