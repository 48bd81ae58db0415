/*
 * Builds the read-mode rows of a track info view and swaps them into its track container. The
 * selected mode and segment length pick one of three layouts: one summary row from the event
 * metadata, one row per recorded segment with divider rows for long pauses, or one row per
 * fixed-length stretch taken from the track data. Every row is built first into a local list, so
 * the container is only changed once all rows exist.
 */
package app.track

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.common.UnitFormatter
import app.events.Event
import app.trackdata.TrackData
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackInfoView
import kotlinx.coroutines.yield
import java.util.Date
import kotlin.math.roundToInt

/**
 * Rakentaa lukutilan rivit valitun tilan mukaan ja vaihtaa ne näkymään.
 * - Tila 0: yksi yhteenvetorivi koko tallenteesta.
 * - Segmenttipituus 0: rivi per segmentti, väliin taukorivi jos tauko on vähintään 10 s.
 * - Muuten: rivi per valittu matkapätkä.
 */
private suspend fun TrackInfoView.buildRows(metadata: Event, trackData: TrackData) {
    val rows = ArrayList<View>()

    when (selectedMode) {
        0 -> {
            val distance = metadata.distance()
            val duration = metadata.duration()
            val durationForSpeed = metadata.duration()
            // Speed is distance times 3600 over duration; a zero duration gives NaN rather than
            // dividing by zero. For example, distance 5 and duration 1800 give 5 * 3600 / 1800 =
            // 10.
            val speed = if (durationForSpeed > 0L) metadata.distance() * 3600 / durationForSpeed else Float.NaN
            val distanceForPace = metadata.distance()
            // Pace is duration over 60 times distance, with NaN for zero distance. For example,
            // duration 1800 and distance 5 give 1800 / 300 = 6.
            val pace = if (distanceForPace > 0f) metadata.duration() / (60 * distanceForPace) else Float.NaN
            var cadence = 0
            val recorded = metadata.track
            if (recorded != null) {
                val last = recorded.lastPoint()
                if (last != null && last.countedMillis > 0L) {
                    // Cadence is the count scaled to 60000 units of counted time. For example,
                    // count 1200 over countedMillis 600000 gives 1200 * 60000 / 600000 = 120.
                    // Cadence stays 0 without a recorded track, a last point or counted time.
                    cadence = (last.count * 60000 / last.countedMillis).roundToInt()
                }
            }

            rows.add(TrackInfoView.createRowView(this, 0f, distance, 0L, duration, speed, pace, cadence))
        }

        else -> {
            if (selectedSegmentLength == 0) {
                var previousSegment: TrackSegment? = null
                for (segment in trackData.segments) {
                    // Empty segments are skipped and never become previousSegment, so a pause is
                    // always measured between two segments that both have points.
                    if (segment.points.isEmpty()) continue
                    // Taukorivi segmenttien väliin, kun edellisen lopusta on kulunut vähintään 10 s.
                    if (previousSegment != null) {
                        val startTime = segment.points.firstOrNull()?.let { Date(it.timestamp) }!!.time
                        val gap = startTime - previousSegment.points.lastOrNull()?.let { Date(it.timestamp) }!!.time
                        if (gap >= 10_000L) {
                            // The divider is inflated without attaching it to the container,
                            // because it is added later with the other rows.
                            val divider = LayoutInflater.from(context).inflate(R.layout.row_track_divider, track, false)
                            (divider.findViewById<TextView>(R.id.divider_elapsed)).text = UnitFormatter.formatElapsed(gap)
                            rows.add(divider)
                        }
                    }
                    val dist = segment.totalDistance
                    val tH = segment.duration
                    val durationForSpeed = segment.duration
                    val speed = if (durationForSpeed > 0L) segment.totalDistance * 3600 / durationForSpeed else Float.NaN
                    val pace = if (segment.totalDistance > 0f) segment.duration / (60 * segment.totalDistance) else Float.NaN
                    val last = segment.lastPoint
                    val cadence = if (last != null) {
                        val dt = last.lastUpdate - segment.startElapsed
                        if (dt > 0L) ((last.distance - segment.startAccumulator) * 60000 / dt).roundToInt() else 0
                    } else {
                        0
                    }
                    // Each segment row starts at the segment's own start distance and start
                    // elapsed time. Rows therefore show the segment's place within the whole
                    // track, not a value starting from zero.
                    rows.add(TrackInfoView.createRowView(this, segment.startDistance, dist, segment.startElapsed, tH, speed, pace, cadence))
                    previousSegment = segment
                }
            } else {
                val iterator = TrackPointIterator(trackData)
                var start = trackData.firstPoint()
                val step = selectedSegmentLength
                var target = step

                // Each pass covers one stretch from start to the point found at the next multiple
                // of step. When no point exists at the target, the track's last point closes a
                // final shorter stretch. On the next pass end equals start, so the loop stops. For
                // example, with step 1000 the targets are 1000, 2000 and so on until the last
                // point is reached.
                while (start != null) {
                    // Yielding on each pass lets a long track's loop be cancelled and lets other
                    // coroutines run between stretches.
                    yield()
                    val end = iterator.pointAt(target) ?: trackData.lastPoint()
                    if (end == null || end == start) break

                    val startDistance = start.distance
                    val dDist = end.distance - startDistance
                    val startElapsed = start.elapsed
                    val dt = end.elapsed - startElapsed
                    // Counts and counted time are differences between the two end points, so each
                    // row's cadence covers only its own stretch.
                    val countedMillis = end.countedMillis - start.countedMillis
                    val count = end.count - start.count
                    val speed = if (dt > 0L) 3600 * dDist / dt else Float.NaN
                    val pace = if (dDist > 0f) dt / (60 * dDist) else Float.NaN
                    val cadence = if (countedMillis > 0L) (count * 60000 / countedMillis).roundToInt() else 0
                    rows.add(TrackInfoView.createRowView(this, startDistance, dDist, startElapsed, dt, speed, pace, cadence))
                    target += step
                    start = end
                }
            }
        }
    }

    // Ensimmäinen lapsi jää paikalleen, loput korvataan uusilla riveillä.
    track.removeViews(1, track.childCount - 1)
    // Rows are added in the order they were built, so dividers stay between the segments they
    // separate.
    rows.forEach { track.addView(it) }
}
