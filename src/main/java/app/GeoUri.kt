package app

import android.net.Uri

/** A `geo:` URI (RFC 5870, and Android's `geo:0,0?q=lat,lon(label)` form): the position and label it names. */
class GeoUri(val latitude: Double, val longitude: Double, val label: String?) {
    companion object {
        /** Reads [uri]; null when it is no `geo:` URI or names no position. */
        fun parse(uri: Uri): GeoUri? {
            if (!"geo".equals(uri.scheme, ignoreCase = true)) return null
            val part = uri.schemeSpecificPart ?: return null
            val query = part.substringAfter('?', "")
            val q = query.split('&').firstOrNull { it.startsWith("q=") }?.removePrefix("q=")
            return q?.let { parsePoint(it) } ?: parsePoint(part.substringBefore('?').substringBefore(';'))
        }

        private fun parsePoint(text: String): GeoUri? {
            val label = text.substringAfter('(', "").substringBeforeLast(')').trim().ifEmpty { null }
            val coordinates = text.substringBefore('(').trim().split(',')
            if (coordinates.size < 2) return null
            val latitude = coordinates[0].trim().toDoubleOrNull() ?: return null
            val longitude = coordinates[1].trim().toDoubleOrNull() ?: return null
            if (latitude !in -90.0..90.0 || longitude !in -180.0..180.0) return null
            return GeoUri(latitude, longitude, label)
        }
    }
}
