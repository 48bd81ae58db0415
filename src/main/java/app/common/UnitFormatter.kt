package app.common

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.em
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.preferences.AppPreferences
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Formats measurements for display: metric distances, speeds, paces, areas and sizes, durations,
 * dates, and coordinates in the format selected in the settings ([AppPreferences.coordinateFormat]).
 * A value that is missing (NaN or negative) formats as null or [MISSING].
 */
object UnitFormatter {
    const val MISSING = "–"

    /** The settings whose coordinate format is used; set when the app starts. */
    @JvmStatic
    internal var settings: AppPreferences? = null

    @JvmStatic
    val dateFormat: DateFormat get() = SimpleDateFormat("d.M.yyyy", Locale.getDefault())

    @JvmStatic
    val dateTimeFormat: DateFormat get() = SimpleDateFormat("d.M.yyyy HH:mm", Locale.getDefault())

    private fun missing(value: Double) = value.isNaN() || value < 0

    /** Metres as "850 m", "2.35 km" or "12.4 km"; null when missing. */
    @JvmStatic
    fun formatDistance(meters: Double): String? = when {
        missing(meters) -> null
        meters < 1000 -> String.format(Locale.US, "%d m", meters.roundToLong())
        meters < 10_000 -> String.format(Locale.US, "%.2f km", meters / 1000)
        else -> String.format(Locale.US, "%.1f km", meters / 1000)
    }

    @JvmStatic
    fun formatDistance(meters: Float): String? = formatDistance(meters.toDouble())

    /** A speed in km/h (as the recorder's buttons and the track info rows give it) with [decimals] decimals, "12.3 km/h" or without the unit. */
    @JvmStatic
    fun formatSpeed(kilometersPerHour: Float, decimals: Int, withUnit: Boolean): String? {
        if (missing(kilometersPerHour.toDouble())) return null
        val text = String.format(Locale.US, "%.${decimals}f", kilometersPerHour)
        return if (withUnit) "$text km/h" else text
    }

    /** Minutes per kilometre (as the recorder's buttons and the track info rows give it) as "5:07 min/km"; null when missing or zero. */
    @JvmStatic
    fun formatPace(minutesPerKm: Float): String? {
        if (missing(minutesPerKm.toDouble()) || minutesPerKm == 0f || minutesPerKm.isInfinite()) return null
        val seconds = (minutesPerKm * 60).roundToLong()
        return String.format(Locale.US, "%d:%02d min/km", seconds / 60, seconds % 60)
    }

    /** Square metres as "850 m²", "12.50 ha" or "3.20 km²"; null when missing. */
    @JvmStatic
    fun formatArea(squareMeters: Double): String? = when {
        missing(squareMeters) -> null
        squareMeters < 10_000 -> String.format(Locale.US, "%d m²", squareMeters.roundToLong())
        squareMeters < 1_000_000 -> String.format(Locale.US, "%.2f ha", squareMeters / 10_000)
        else -> String.format(Locale.US, "%.2f km²", squareMeters / 1_000_000)
    }

    /** Bytes as "512 B", "1.5 kB", "20.0 MB" or "1.20 GB" (1024-based). */
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        val kb = 1024.0
        return when {
            bytes < kb -> "$bytes B"
            bytes < kb * kb -> String.format(Locale.US, "%.1f kB", bytes / kb)
            bytes < kb * kb * kb -> String.format(Locale.US, "%.1f MB", bytes / (kb * kb))
            else -> String.format(Locale.US, "%.2f GB", bytes / (kb * kb * kb))
        }
    }

    /** Milliseconds as "m:ss" or "h:mm:ss". */
    @JvmStatic
    fun formatElapsed(millis: Long): String {
        val total = abs(millis) / 1000
        val h = total / 3600
        val m = total / 60 % 60
        val s = total % 60
        val sign = if (millis < 0) "-" else ""
        return if (h > 0) String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, s)
        else String.format(Locale.US, "%s%d:%02d", sign, m, s)
    }

    /** A positive value as its number, else [MISSING] (e.g. no heart rate). */
    @JvmStatic
    fun formatPositiveInt(value: Int): String = if (value > 0) value.toString() else MISSING

    /** Heart rate as "128 bpm", or [MISSING] when there is none. */
    @JvmStatic
    fun toBpm(value: Int): String = if (value > 0) "$value bpm" else MISSING

    /** "d.M.yyyy HH:mm–HH:mm", or with the end's date when it is on another day. */
    @JvmStatic
    fun formatTimeRange(start: Date, end: Date): String {
        val day = dateFormat
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        val endText = if (day.format(start) == day.format(end)) time.format(end) else dateTimeFormat.format(end)
        return dateTimeFormat.format(start) + "–" + endText
    }

    /** [latLng] in the coordinate format chosen in the settings. */
    @JvmStatic
    fun formatLocation(latLng: LatLng): String = formatCoordinate(latLng, 0, settings?.coordinateFormat ?: 0)

    /**
     * [latLng] in coordinate [format] (the order of R.array.coordinate_format_names: 0 decimal
     * degrees, 1 degrees and minutes, 2 degrees, minutes and seconds, 3 ETRS-TM35FIN, 4 KKJ uniform
     * grid, 5 plane grid zones, 6 free text in decimal degrees), with [extraDecimals] more decimals.
     */
    @JvmStatic
    fun formatCoordinate(latLng: LatLng, extraDecimals: Int, format: Int): String {
        val lat = latLng.latitude
        val lng = latLng.longitude
        fun hemi(v: Double, pos: Char, neg: Char) = if (v < 0) neg else pos
        return when (format) {
            1 -> {
                val la = CoordinateConverter.toDegreesMinutes(abs(lat))
                val lo = CoordinateConverter.toDegreesMinutes(abs(lng))
                String.format(Locale.US, "%c %d° %.${3 + extraDecimals}f' %c %d° %.${3 + extraDecimals}f'",
                    hemi(lat, 'N', 'S'), la[0].toInt(), la[1], hemi(lng, 'E', 'W'), lo[0].toInt(), lo[1])
            }
            2 -> {
                val la = CoordinateConverter.toDegreesMinutesSeconds(abs(lat))
                val lo = CoordinateConverter.toDegreesMinutesSeconds(abs(lng))
                String.format(Locale.US, "%c %d° %d' %.${1 + extraDecimals}f\" %c %d° %d' %.${1 + extraDecimals}f\"",
                    hemi(lat, 'N', 'S'), la[0].toInt(), la[1].toInt(), la[2],
                    hemi(lng, 'E', 'W'), lo[0].toInt(), lo[1].toInt(), lo[2])
            }
            3, 4, 5 -> {
                val p = when (format) {
                    3 -> CoordinateConverter.toPrimaryGrid(latLng)
                    4 -> CoordinateConverter.toSecondaryGrid(latLng)
                    else -> CoordinateConverter.toTertiaryGrid(latLng)
                }
                String.format(Locale.US, "N %d E %d", p.north.roundToLong(), p.east.roundToLong())
            }
            6 -> String.format(Locale.US, "%.${6 + extraDecimals}f, %.${6 + extraDecimals}f", lat, lng)
            else -> String.format(Locale.US, "%c %.${5 + extraDecimals}f° %c %.${5 + extraDecimals}f°",
                hemi(lat, 'N', 'S'), abs(lat), hemi(lng, 'E', 'W'), abs(lng))
        }
    }

    private fun unitStart(text: String) = text.lastIndexOf(' ').let { if (it < 0) text.length else it }

    /** [text] with its unit (after the last space) shown smaller. */
    @JvmStatic
    fun spanUnits(text: String?): CharSequence {
        val s = text ?: MISSING
        return SpannableString(s).apply {
            setSpan(RelativeSizeSpan(0.6f), unitStart(s), s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    @JvmStatic
    fun toSpannableString(text: String?): CharSequence = spanUnits(text)

    /** [text] with its unit shown smaller, for Compose. */
    @JvmStatic
    fun toAnnotatedString(text: String?): AnnotatedString {
        val s = text ?: MISSING
        return AnnotatedString.Builder(s).apply {
            addStyle(SpanStyle(fontSize = 0.6.em), unitStart(s), s.length)
        }.toAnnotatedString()
    }
}
