package app.util

import app.gpx.GpxItem
import app.items.LongItem
import app.items.LongItem2

/**
 * The sort orders of the place list (kinds 2-5) and the track list (kinds 6-9): by name, by distance,
 * by date (newest first) and the default order (the most recently added first; pinned tracks on top).
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2, 6 -> title(a).compareTo(title(b), ignoreCase = true)
        3, 8 -> distance(a).compareTo(distance(b))
        4, 7 -> timestamp(b).compareTo(timestamp(a))
        else -> compareValuesBy(b, a, { sticky(it) }, { id(it) })
    }

    private fun title(item: Any?): String = when (item) {
        is LongItem -> item.title
        is LongItem2 -> item.title
        is GpxItem -> item.title
        else -> ""
    }

    private fun timestamp(item: Any?): Long = when (item) {
        is LongItem -> item.timestamp
        is LongItem2 -> item.timestamp
        is GpxItem -> item.timestamp
        else -> 0L
    }

    private fun id(item: Any?): Long = when (item) {
        is LongItem -> item.id
        is LongItem2 -> item.id
        is GpxItem -> item.id
        else -> 0L
    }

    private fun sticky(item: Any?): Boolean = item is LongItem2 && item.sticky

    /** The distance from the last known location that the place rows get before sorting (LayerFlowLauncher). */
    private fun distance(item: Any?): Float = (item as? LongItem)?.let { row ->
        com.obrotia.maastokartat.location.LocationTrackingService.lastLocation()?.let { location ->
            val result = FloatArray(1)
            android.location.Location.distanceBetween(
                location.latitude, location.longitude, row.latLng.latitude, row.latLng.longitude, result
            )
            result[0]
        }
    } ?: Float.MAX_VALUE
}
