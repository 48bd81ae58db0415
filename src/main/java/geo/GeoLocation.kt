package geo

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** A geographic location, optionally including a geographic zoom level and a descriptive label. */
public class GeoLocation constructor(
    /** The geographic location of the geo reference. */
    val latLng: LatLng,
    /** The (optional) zoom level for the location. If not set this is left null. */
    val zoom: Float? = null,
    /** The (optional) text label for this geo reference. If not set this is left null. */
    val label: String? = null) {

    /**
     * Builds a "geo:0,0?q=lat,lng(label)" view intent. Locale.US keeps the decimal point a dot, so
     * 51.5 becomes "51.500000" and never "51,500000". Zoom is not written to the URI.
     */
    fun toIntent(): Intent = with(latLng) {
        val uri = label?.let { label ->
            Uri.parse(String.format(
                Locale.US, "geo:0,0?q=%f,%f(%s)", latitude, longitude, Uri.encode(label)))
        } ?: Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f", latitude, longitude))
        return Intent(Intent.ACTION_VIEW, uri)
    }

    public companion object {

        /**
         * Checks for an app on this device other than this app registered to handle the geo Intent.
         */
        fun Context.hasOtherMapHandler(): Boolean {
            // The coordinates are arbitrary here, since the query only needs a geo view intent to
            // find handlers.
            val queryIntent: Intent = GeoLocation(latLng = LatLng(0.0, 0.0)).toIntent()
            val packageManager: PackageManager = packageManager
            return packageManager
                    .queryIntentActivities(queryIntent, 0)
                    .filterNot { info -> info.activityInfo.packageName == packageName }
                    .isNotEmpty()
        }

        @JvmName("hasOtherMapHandlerFor")
        fun hasOtherMapHandler(context: Context): Boolean = context.hasOtherMapHandler()

        /**
         * Parse a supplied uri thought to represent a [GeoLocation].
         */
        fun Uri.parseGeoUri(): GeoLocation? {
            if (scheme != "geo") return null

            // Replace the geo scheme with http before reading the query parameters.
            val uriStr = toString()
            val geoIndex = uriStr.indexOf("geo:")
            val withPrefixFixed = if (geoIndex < 0) {
                uriStr
            } else {
                buildString {
                    append(uriStr.subSequence(0, geoIndex))
                    append("http://")
                    // The offset of 4 skips the four characters of "geo:".
                    append(uriStr.subSequence(geoIndex + 4, uriStr.length))
                }
            }

            val fakeUri = Uri.parse(withPrefixFixed)
            val query = fakeUri.getQueryParameter("q")
            val z = fakeUri.getQueryParameter("z")

            var lat: Double? = null
            var long: Double? = null
            var label: String? = null

            // The coordinate group is optional, so URIs without leading coordinates still match
            // and leave lat and long null.
            val coordsRegex = Regex("""geo:(?:([-+]?[0-9]*\.?[0-9]+),([-+]?[0-9]*\.?[0-9]+))?.*""")

            // Coordinates written directly after the geo scheme
            coordsRegex.matchEntire(uriStr)?.run {
                lat = groups[1]?.value?.toDoubleOrNull()
                long = groups[2]?.value?.toDoubleOrNull()
            }

            // Coordinates in q override those after the scheme. For example,
            // "geo:0,0?q=1.5,-2(Home)" gives 1.5, -2 and the label "Home".
            query?.let { q ->
                Regex("""([-+]?[0-9]*\.?[0-9]+),([-+]?[0-9]*\.?[0-9]+)(?:\((.*)\))?""").matchEntire(query)?.run {
                    lat = groups[1]?.value?.toDoubleOrNull()
                    long = groups[2]?.value?.toDoubleOrNull()
                    label = groups[3]?.value
                }
            }

            var zoom: Float? = null
            z?.toFloatOrNull()?.let { zoom = it }
            // "Infinity" and "NaN" parse as floats, so they are dropped here to leave zoom null.
            zoom?.takeIf { it.isInfinite() || it.isNaN() }?.let { zoom = null }
            // Returns null unless both coordinates parsed.
            return if (lat != null && long != null)
                GeoLocation(LatLng(lat!!, long!!), zoom = zoom, label = label)
            else null
        }
    }
}
