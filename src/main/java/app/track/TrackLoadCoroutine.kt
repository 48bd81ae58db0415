package app.track

import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import app.common.UnitFormatter
import app.events.Event
import app.trackdata.TrackData
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackInfoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.yield
import kotlin.math.roundToInt

// The rows of TrackRowsBuilder.kt's buildRows, on the current TrackPoint's accumulators (set by TrackSegment.appendPoint):
// speed = metres from the track's start, lastTimestamp = moving time (ms), distance = heart beats, lastUpdate = ms with a heart rate.

/** The view's row loading: stops the load before and builds the rows of [trackData] for the chosen mode. */
fun TrackLoadCoroutine(view: TrackInfoView, metadata: Event, trackData: TrackData): suspend CoroutineScope.() -> Unit = {
    view.pendingJob?.cancel()
    view.pendingJob = coroutineContext[Job]
    view.showRows(metadata, trackData)
}

/** Average heart rate (bpm) of [beats] counted over [millis], 0 without a heart rate. */
private fun heartRate(beats: Double, millis: Long): Int = if (millis > 0L) (beats * 60000 / millis).roundToInt() else 0

private fun speedKmh(metres: Float, millis: Long): Float = if (millis > 0L) metres * 3600 / millis else Float.NaN

private fun paceMinPerKm(metres: Float, millis: Long): Float = if (metres > 0f) millis / (60 * metres) else Float.NaN

/**
 * Mode 0: one row for the whole track. Else, with segment length 0: a row per segment, with a pause row between
 * segments at least 10 s apart; else a row per stretch of the chosen length.
 */
private suspend fun TrackInfoView.showRows(metadata: Event, trackData: TrackData) {
    val rows = ArrayList<View>()
    val table = findViewById<TableLayout>(R.id.tableContent)
    if (selectedMode == 0) {
        val last = trackData.segments.lastOrNull { it.points.isNotEmpty() }?.lastPoint
        val distance = metadata.length
        val duration = metadata.duration
        val heartRate = if (last != null) heartRate(last.distance, last.lastUpdate) else 0
        rows.add(TrackInfoView.createRowView(this, 0f, distance, 0L, duration, speedKmh(distance, duration), paceMinPerKm(distance, duration), heartRate))
    } else if (selectedSegmentLength == 0) {
        var previous: TrackSegment? = null
        for (segment in trackData.segments) {
            if (segment.points.isEmpty()) continue
            if (previous != null) {
                val gap = segment.points.first().timestamp - previous.points.last().timestamp
                if (gap >= 10_000L) {
                    val divider = LayoutInflater.from(context).inflate(R.layout.row_track_divider, table, false)
                    divider.findViewById<TextView>(R.id.divider_elapsed).text = UnitFormatter.formatElapsed(gap)
                    rows.add(divider)
                }
            }
            val last = segment.points.last()
            val distance = segment.totalDistance
            val duration = segment.duration
            val heartRate = heartRate(last.distance - segment.startAccumulator, last.lastUpdate - segment.startElapsed)
            rows.add(TrackInfoView.createRowView(this, segment.startDistance, distance, segment.startTime, duration, speedKmh(distance, duration), paceMinPerKm(distance, duration), heartRate))
            previous = segment
        }
    } else {
        val points = trackData.segments.flatMap { it.points }
        var start = points.firstOrNull()
        var index = 0
        var target = selectedSegmentLength.toFloat()
        while (start != null) {
            yield()
            // The first point at or past the stretch's end, else the track's last point
            while (index < points.lastIndex && points[index].speed < target) index++
            val end = points[index]
            if (end === start) break
            val distance = end.speed - start.speed
            val duration = end.lastTimestamp - start.lastTimestamp
            val heartRate = heartRate(end.distance - start.distance, end.lastUpdate - start.lastUpdate)
            rows.add(TrackInfoView.createRowView(this, start.speed, distance, start.lastTimestamp, duration, speedKmh(distance, duration), paceMinPerKm(distance, duration), heartRate))
            target += selectedSegmentLength
            start = end
        }
    }
    // The first child, the header row, stays; the rows after it are replaced.
    table.removeViews(1, table.childCount - 1)
    rows.forEach { table.addView(it) }
}
