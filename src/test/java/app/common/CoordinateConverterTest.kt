package app.common

import com.google.android.gms.maps.model.LatLng
import geo.ProjectedPoint
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Grid coordinates of Helsinki's Senate Square (60.1699 N, 24.9384 E) from PROJ's cs2cs (EPSG:3067, 2393, 2392). */
class CoordinateConverterTest {
    private val senateSquare = LatLng(60.1699, 24.9384)

    @Test
    fun projectsToTheFinnishGrids() {
        val tm35fin = CoordinateConverter.toPrimaryGrid(senateSquare)
        assertEquals(385611.317, tm35fin.east, 0.5)
        assertEquals(6672118.380, tm35fin.north, 0.5)
        val ykj = CoordinateConverter.toSecondaryGrid(senateSquare)
        assertEquals(3385734.804, ykj.east, 1.0)
        assertEquals(6674920.372, ykj.north, 1.0)
        val kkjZone2 = CoordinateConverter.toTertiaryGrid(senateSquare)
        assertEquals(2552271.328, kkjZone2.east, 1.0)
        assertEquals(6673512.074, kkjZone2.north, 1.0)
    }

    @Test
    fun gridCoordinatesConvertBackToWgs84() {
        val back = CoordinateConverter.toLatLng(ProjectedPoint(3385734.804, 6674920.372))
        assertEquals(60.1699, back.latitude, 1e-5)
        assertEquals(24.9384, back.longitude, 1e-5)
    }

    @Test
    fun degreesMinutesSecondsRoundTrip() {
        val north = CoordinateConverter.toDegreesMinutesSeconds(60.1699)
        assertArrayEquals(doubleArrayOf(60.0, 10.0, 11.64), north, 1e-6)
        assertEquals(60.1699, CoordinateConverter.dmsToDecimal(north[0], north[1], north[2]), 1e-9)
        val west = CoordinateConverter.toDegreesMinutesSeconds(-24.9384)
        assertArrayEquals(doubleArrayOf(-24.0, 56.0, 18.24), west, 1e-6)
        assertEquals(-24.9384, CoordinateConverter.dmsToDecimal(west[0], west[1], west[2]), 1e-9)
    }
}
