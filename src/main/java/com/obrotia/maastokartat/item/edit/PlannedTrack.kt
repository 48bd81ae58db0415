package com.obrotia.maastokartat.item.edit

import app.track.TrackPoint
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

/**
 * The route or area drawn on the planning screen, kept in AppState while the planning and edit
 * screens work on it: its points, whether it is a line or an area, and its length.
 */
class PlannedTrack {
    var track: TrackData? = null
    val trackData: TrackData? get() = track

    /** The length worked out last, until a point is added. */
    var cachedResult: Double? = null

    var mode: Int = 0
        private set

    /** The point an area closes back from, or null for a line. */
    var lastPoint: TrackPoint? = null
        private set

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setLastPoint(point: TrackPoint?) {
        lastPoint = point
    }

    fun pointCount(): Int = track?.segments?.sumOf { it.points.size } ?: 0

    fun addPoint(point: TrackPoint) {
        cachedResult = null
        val data = track ?: TrackData().also { track = it }
        data.addPoint(point)
    }

    /** Removes the last point added (the planning screen's undo). */
    suspend fun removeLastPoint() {
        cachedResult = null
        track?.lastSegment()?.removeLastPointAndEmit()
    }

    /** Copies the planned points into [data], the track the map draws. */
    fun addPointsToData(data: TrackData) {
        track?.segments?.forEach { segment -> segment.points.forEach { data.addPoint(it.copy()) } }
    }

    fun bounds(): LatLngBounds? {
        val points = track?.segments?.flatMap { it.points } ?: return null
        if (points.isEmpty()) return null
        return LatLngBounds.builder().apply { points.forEach { include(it.latLng) } }.build()
    }

    /** The route's length in metres along its points. */
    fun length(): Double =
        cachedResult ?: (track?.segments?.sumOf { it.totalDistance.toDouble() } ?: 0.0).also { cachedResult = it }

    /** The area (m²) the points enclose, on a local flat projection around the first point. */
    fun area(): Double {
        val points = track?.segments?.flatMap { it.points }?.map { it.latLng } ?: return 0.0
        if (points.size < 3) return 0.0
        val metresPerDegree = EARTH_RADIUS * PI / 180
        val cosLat = cos(points[0].latitude * PI / 180)
        var sum = 0.0
        for (i in points.indices) {
            val a = points[i]
            val b = points[(i + 1) % points.size]
            sum += a.longitude * cosLat * b.latitude - b.longitude * cosLat * a.latitude
        }
        return abs(sum) / 2 * metresPerDegree * metresPerDegree
    }

    private companion object {
        const val EARTH_RADIUS = 6_371_009.0
    }
}
