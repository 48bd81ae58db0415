package app.parse

/**
 * Reads a coordinate typed as text in the forms UnitFormatter writes: decimal degrees
 * (`N 61.50000° E 23.75000°`, `61.500000, 23.750000`), degrees and minutes (`N 61° 30.000' E 23° 45.000'`)
 * and degrees, minutes and seconds (`N 61° 30' 0.0" E 23° 45' 0.0"`); hemisphere letters may also follow
 * the numbers, and S, W or a minus sign make a value negative.
 */
object DmsParser {
    class Coordinate(val value: Double)

    class ParsedLocation(val latitude: Coordinate, val longitude: Coordinate)

    private val number = Regex("-?\\d+(?:\\.\\d+)?")

    /** @throws IllegalArgumentException when [text] holds no valid coordinate. */
    fun parse(text: String): ParsedLocation {
        val upper = text.trim().uppercase()
        val ns = upper.indexOfFirst { it == 'N' || it == 'S' }
        val ew = upper.indexOfFirst { it == 'E' || it == 'W' }
        val (latText, lngText) = when {
            ns < 0 && ew < 0 -> {
                val values = number.findAll(upper).map { it.value }.toList()
                require(values.size in setOf(2, 4, 6)) { "Not a coordinate: $text" }
                val half = values.size / 2
                values.take(half).joinToString(" ") to values.drop(half).joinToString(" ")
            }
            ns < 0 || ew < 0 -> throw IllegalArgumentException("Both hemispheres are needed: $text")
            // Letters before the numbers: "N ... E ..."; after them: "... N ... E"
            ns < ew -> if (ns == 0) upper.substring(0, ew) to upper.substring(ew) else upper.substring(0, ns + 1) to upper.substring(ns + 1)
            else -> if (ew == 0) upper.substring(ns) to upper.substring(0, ns) else upper.substring(ew + 1) to upper.substring(0, ew + 1)
        }
        val latitude = degrees(latText, 'S')
        val longitude = degrees(lngText, 'W')
        require(latitude in -90.0..90.0 && longitude in -180.0..180.0) { "Out of range: $text" }
        return ParsedLocation(Coordinate(latitude), Coordinate(longitude))
    }

    private fun degrees(part: String, negative: Char): Double {
        val values = number.findAll(part).map { it.value.toDouble() }.toList()
        require(values.size in 1..3) { "Not a coordinate: $part" }
        val minutes = values.getOrElse(1) { 0.0 }
        val seconds = values.getOrElse(2) { 0.0 }
        require(minutes in 0.0..<60.0 && seconds in 0.0..<60.0) { "Minutes and seconds are below 60: $part" }
        val magnitude = Math.abs(values[0]) + minutes / 60 + seconds / 3600
        return if (values[0] < 0 || part.contains(negative)) -magnitude else magnitude
    }
}
