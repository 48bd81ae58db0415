/*
 * Holds one run of track points and keeps running totals while points are appended or removed.
 * Each appended point stores elapsed time, distance, heart rate times minutes, and time with a
 * heart rate, carried on from the segment's start values. Appending also queues a marker for every
 * full kilometre crossed. The suspend methods publish point events and then marker events on a
 * shared flow. createNextSegment seeds the following segment with this one's end totals, and
 * getGeometry builds a cached JTS polygon from the points.
 */
package app.track

import android.location.Location
import app.events.PointAddedEvent
import app.events.PointAppendedEvent
import app.events.PointEvent
import app.events.PointsAddedEvent
import app.events.PointsRemovedEvent
import app.geo.toCoordinates
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.locationtech.jts.geom.CoordinateList
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.operation.polygonize.Polygonizer
import timber.log.Timber

class TrackSegment(
    val startDistance: Float,
    val startTime: Long,
    val startElapsed: Long,
    val startAccumulator: Double,
) {
    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and returns
     * at once when there are none.
     */
    private val pointFlow = MutableSharedFlow<PointEvent>()
    val pointFlowSource = pointFlow.asSharedFlow()

    @JvmField val points = ArrayList<TrackPoint>()
    /**
     * Kilometre markers in ascending order; removeLastPointAndEmit takes them off the end and
     * relies on that order.
     */
    @JvmField val pendingPoints = ArrayList<PointAddedEvent>()
    val listeners = LinkedHashSet<TrackView.TPointListener>()
    private val geometryLazy = lazy { GeometryFactory() }
    /**
     * Reused output buffer: Location.distanceBetween writes the metres into index 0.
     */
    val distanceResult = FloatArray(1)
    var cachedGeometry: Geometry? = null
    var cachedLength: Double? = null
    var bounds: LatLngBounds? = null
    /**
     * Metres from this segment's first point to its last, summed pair by pair.
     */
    var totalDistance = 0f

    constructor() : this(0f, 0, 0, 0.0)

    constructor(other: TrackSegment, copyPoints: Boolean) : this(
        other.startDistance,
        other.startTime,
        other.startElapsed,
        other.startAccumulator
    ) {
        // The points are shared by reference. Without copyPoints, the copy keeps the totals and
        // bounds but has no points.
        if (copyPoints) {
            points.addAll(other.points)
            pendingPoints.addAll(other.pendingPoints)
            cachedGeometry = other.cachedGeometry
        }
        bounds = other.bounds
        cachedLength = other.cachedLength
        totalDistance = other.totalDistance
    }

    suspend fun appendAndEmit(point: TrackPoint) {
        // Comparing the pending size before and after appendPoint gives the markers this point
        // added.
        val startPending = pendingPoints.size
        appendPoint(point)
        listeners.forEach { }
        pointFlow.emit(PointAppendedEvent(point))
        val endPending = pendingPoints.size
        // No kilometre was crossed, so only the append event is sent.
        if (endPending <= startPending) return
        val added = pendingPoints.subList(startPending, endPending)
        listeners.forEach { }
        pointFlow.emit(PointsAddedEvent(added))
    }

    // Adds a marker at every full kilometre passed between the two distances.
    fun addInterpolatedPoints(
        startDistance: Float,
        endDistance: Float,
        startLng: LatLng,
        endLng: LatLng,
    ) {
        // Example: 1500 to 3200 metres gives d from 2 to 3, at fractions 500/1700 and 1500/1700 of
        // the way. A start exactly on a kilometre is excluded and an end on one is included. Equal
        // distances give an empty range, so the division below never divides by zero.
        val startDist = (startDistance / INTERPOLATION_INTERVAL).toInt() + 1
        val endDist = (endDistance / INTERPOLATION_INTERVAL).toInt()
        for (d in startDist..endDist) {
            val fraction = (d * INTERPOLATION_INTERVAL - startDistance).toDouble()
            val fraction2 = (endDistance - startDistance).toDouble()
            val fraction3 = fraction / fraction2

            val latitude = (endLng.latitude - startLng.latitude) * fraction3 + startLng.latitude
            val longitude = (endLng.longitude - startLng.longitude) * fraction3 + startLng.longitude
            val point = LatLng(latitude, longitude)
            pendingPoints.add(PointAddedEvent(d, point))
        }
    }

    fun appendPoint(point: TrackPoint?) {
        if (point == null) return
        points.add(point)
        if (points.size > 1) {
            val previous = points[points.size - 2]
            val previousLength = totalDistance
            val start = previous.latLng
            val end = point.latLng
            Location.distanceBetween(
                start.latitude, start.longitude,
                end.latitude, end.longitude,
                distanceResult
            )
            totalDistance += distanceResult[0]
            // A timestamp earlier than the previous one adds zero instead of a negative duration.
            val duration = (point.timestamp - previous.timestamp).coerceAtLeast(0)
            point.lastTimestamp = previous.lastTimestamp + duration
            point.speed = previous.speed + distanceResult[0]
            val heartRate = point.heartRate
            // Only steps ending in a positive heart rate add time and heart-rate minutes;
            // otherwise both totals carry over unchanged.
            if (heartRate > 0) {
                point.lastUpdate = previous.lastUpdate + duration
                // Heart rate times minutes: 120 over 30000 ms adds 60.
                point.distance = previous.distance + heartRate * duration / 60000.0
            } else {
                point.lastUpdate = previous.lastUpdate
                point.distance = previous.distance
            }
            // Adding startDistance places the markers on track-wide distances.
            addInterpolatedPoints(
                startDistance + previousLength,
                startDistance + totalDistance,
                start,
                end
            )
        } else {
            // The first point takes the segment's start totals, so the counters continue across
            // segments.
            point.lastTimestamp = startTime
            point.speed = startDistance
            point.lastUpdate = startElapsed
            point.distance = startAccumulator
        }
        // Bounds only widen when they are already set; null bounds stay null.
        bounds = bounds?.including(point.latLng)
        // Any change makes both caches stale.
        cachedLength = null
        cachedGeometry = null
    }

    internal fun getGeometry(): Geometry? {
        // A null result is not remembered, so it is rebuilt on the next call.
        val geometry = cachedGeometry ?: kotlin.run {
            val polygon = CoordinateList(points.map { it.latLng }.toCoordinates().toTypedArray())
            // Closing the ring repeats the first coordinate. Fewer than four coordinates therefore
            // means fewer than three distinct points, which gives an empty polygon.
            polygon.closeRing()
            when {
                polygon.size < 4 -> geometryLazy.value.createPolygon()
                else -> try {
                    val polygonizer = Polygonizer()
                    // union() nodes the self-crossing line so the polygonizer can find each
                    // enclosed face. The faces are then merged by symmetric difference.
                    polygonizer.add(geometryLazy.value.createLineString(polygon.toCoordinateArray()).union())
                    (polygonizer.getPolygons() as Collection<Geometry>)
                        .reduce { a, b -> a.symDifference(b) }
                } catch (e: Exception) {
                    // An empty polygon list also lands here, because reduce throws on an empty
                    // collection.
                    Timber.w("Failed create JTS geometry: ${e.message}")
                    null
                }
            }.also { cachedGeometry = it }
        }
        return geometry
    }

    /**
     * Time from the segment start to its last point, or 0 when there are no points.
     */
    val duration: Long
        get() = points.lastOrNull()?.let { it.lastTimestamp - startTime } ?: 0L

    val lastPoint: TrackPoint?
        get() = points.lastOrNull()

    fun createNextSegment(): TrackSegment {
        // Starts where this segment ends. Example: startElapsed 1000 and a last lastUpdate of 5000
        // give 1000 + 4000 = 5000. With no points, the start values pass on unchanged.
        return TrackSegment(
            startDistance + totalDistance,
            startTime + duration,
            startElapsed + (lastPoint?.let { it.lastUpdate - startElapsed } ?: 0L),
            startAccumulator + (lastPoint?.let { it.distance - startAccumulator } ?: 0.0)
        )
    }

    suspend fun removeLastPointAndEmit() {
        if (points.isEmpty()) return
        val removed = points.removeAt(points.lastIndex)
        val startLength = totalDistance
        // The difference of the cumulative speed fields is the length of the removed step.
        if (points.size > 1) {
            totalDistance -= removed.speed - lastPoint!!.speed
        } else {
            // With one point or none left, the segment has no length.
            totalDistance = 0f
        }
        val removedPoints = ArrayList<PointAddedEvent>()
        val endLength = totalDistance
        // Markers between the new and old lengths are removed. Example: 2500 to 1900 gives d from
        // 2 to 2 and removes the 2 km marker, while 2500 to 2350 gives the empty range 3..2.
        val startDist = ((startDistance + startLength) / INTERPOLATION_INTERVAL).toInt()
        val endDist = ((startDistance + endLength) / INTERPOLATION_INTERVAL).toInt() + 1
        for (d in endDist..startDist) {
            removedPoints.add(pendingPoints.removeAt(pendingPoints.lastIndex))
        }
        // Bounds are dropped rather than recomputed from the remaining points.
        bounds = null
        cachedLength = null
        cachedGeometry = null
        // Listeners and the flow hear about the removed point first, then about any removed
        // markers.
        listeners.forEach { it.onPointRemoved(points.size) }
        pointFlow.emit(PointEvent.PointRemovedEvent)
        if (removedPoints.isNotEmpty()) {
            listeners.forEach { it.onPointRangeRemoved(removedPoints) }
            pointFlow.emit(PointsRemovedEvent(removedPoints))
        }
    }

    fun setStartTime(value: Long) {
        // Rebuilds the first point with the new timestamp, keeping its position, altitude and
        // heart rate. Later appends measure their durations from this timestamp.
        if (points.isNotEmpty()) {
            val point = points[0]
            points[0] = TrackPoint(
                value,
                point.latLng,
                point.altitude,
                point.heartRate
            )
        }
    }

    private companion object {
        const val INTERPOLATION_INTERVAL = 1000
    }
}
