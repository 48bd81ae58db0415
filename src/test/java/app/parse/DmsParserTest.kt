package app.parse

import app.common.UnitFormatter
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Coordinates typed on the place edit screen, in the forms UnitFormatter writes them. */
class DmsParserTest {
    private fun parsed(text: String) = DmsParser.parse(text).let { LatLng(it.latitude.value, it.longitude.value) }

    private fun assertNear(expected: LatLng, actual: LatLng) {
        assertEquals(expected.latitude, actual.latitude, 1e-5)
        assertEquals(expected.longitude, actual.longitude, 1e-5)
    }

    @Test
    fun everyDegreeFormatOfUnitFormatterReadsBack() {
        for (latLng in listOf(LatLng(61.512345, 23.754321), LatLng(-33.8568, -151.2153))) {
            for (format in listOf(0, 1, 2, 6)) assertNear(latLng, parsed(UnitFormatter.formatCoordinate(latLng, 1, format)))
        }
    }

    @Test
    fun hemispheresAfterTheNumbersAndLongitudeFirst() {
        assertNear(LatLng(61.5, 23.75), parsed("61°30'N 23°45'E"))
        assertNear(LatLng(-61.5, 23.75), parsed("E 23° 45' S 61° 30'"))
    }

    @Test
    fun invalidInputIsRefused() {
        for (text in listOf("N 61° 75' E 23°", "N 61.5", "91, 20", "hello")) {
            assertThrows(IllegalArgumentException::class.java) { DmsParser.parse(text) }
        }
    }
}
