package app.detail

import app.events.Event
import com.google.android.gms.maps.model.LatLngBounds

/** The track's fields under the names the track detail screens read. */
val Event.isSticky: Boolean get() = sticky

var Event.kind: Int
    get() = type
    set(value) { type = value }

val Event.name: String get() = title

/** The bounds of all the track's points, or null when it has none. */
fun Event.bounds(): LatLngBounds? {
    val points = trackData?.segments?.flatMap { it.points } ?: return null
    if (points.isEmpty()) return null
    val builder = LatLngBounds.builder()
    points.forEach { builder.include(it.latLng) }
    return builder.build()
}
