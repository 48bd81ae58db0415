package com.obrotia.maastokartat.item.edit

import app.events.Event
import app.track.TrackPoint
import app.track.latestPoint
import app.trackdata.TrackData
import com.obrotia.maastokartat.track.TrackCollector

/** The track a recorder is recording now (its points are in [Event.trackData]). */
internal val TrackCollector.recordingState: Event
    get() = locationSource

/** The last recorded point of the track, if any. */
internal fun TrackData.lastPoint(): TrackPoint? = latestPoint()

/** The time between the first and the last point of each segment, summed over the segments. */
internal fun TrackData.duration(): Long =
    segments.sumOf { segment -> if (segment.points.isEmpty()) 0L else segment.points.last().timestamp - segment.points.first().timestamp }
