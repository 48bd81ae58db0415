/*
 * A single FlowCollector whose emit reads its four constructor slots differently for each
 * caseIndex, casting each to the type that case needs, so a slot of the wrong type fails with a
 * ClassCastException on the first value. Mutable state lives in Ref holders supplied by the
 * caller, so it persists across emits of one collection and is shared with whoever created the
 * Ref. Cases 0 and 1 forward a mapped value to the downstream collector. The interaction case
 * emits nothing and only updates the node.
 */
package app.flow.ops

import app.trackdata.TrackData
import app.download.QuameRixDownloadProgress
import app.storage.OfflineRegion
import app.track.TimestampComparator
import app.track.TrackPoint
import app.track.TrackPointIterator
import app.track.TrackRecorderState
import java.io.Serializable
import kotlin.jvm.internal.Ref
import o3.DrawModifiers
import u9.FlowCollector
import w.IndicationNode
import z.Cancel
import z.Focus
import z.HoverEnter
import z.HoverExit
import z.Interaction
import z.Press
import z.Release
import z.Unfocus

/**
 * Collector shared by three flows, selected by [caseIndex]:
 * 0 maps a [TrackRecorderState] to the track point at its time; on the first value
 * with a positive time it searches the segments for that point.
 * 1 re-estimates the size of a download whenever the progress crosses a step of 5 percent.
 * 2 counts press, hover and focus interactions and redraws the node when one of them changes.
 */
class StateCollector(
    val downstream: Any,
    val counter: Serializable,
    val state: Any,
    val target: Any,
    val caseIndex : Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any caseIndex other than 0 and 1 takes the interaction branch.
        when (caseIndex) {
            0 -> {
                val duration = (value as TrackRecorderState).duration
                val firstValue = counter as Ref.BooleanRef
                val pointIterator = state as TrackPointIterator
                var point: TrackPoint? = null
                // The full segment search runs only while firstValue is still true and the time is
                // positive. A first value with zero time goes to pointAtTime instead, and
                // firstValue is cleared afterwards either way.
                if (firstValue.element && duration > 0) {
                    // The iterator is reset to the start first, so if no segment matches it is
                    // left at segment 0 with no current point.
                    pointIterator.segmentIndex = 0
                    pointIterator.pointIndex = 0
                    pointIterator.currentSegment = pointIterator.trackData.segments.elementAtOrNull(0)
                    pointIterator.currentPoint = null
                    pointIterator.nextPoint = null
                    // Both ends of a segment are inclusive, so at a shared boundary the earlier
                    // segment wins. For example, segments spanning 0..100 and 100..200 at time 100
                    // give index 0.
                    val seg = pointIterator.trackData.segments.indexOfFirst { s -> s.startTime <= duration && duration <= s.duration + s.startTime }
                    if (seg >= 0) {
                        pointIterator.segmentIndex = seg
                        val segment = pointIterator.trackData.segments.elementAtOrNull(seg)
                        pointIterator.currentSegment = segment
                        var searchResult: Int? = null
                        segment?.points?.let { points ->
                            searchResult = TrackPointIterator.binarySearch(
                                pointIterator,
                                points,
                                TimestampComparator(duration)
                            )
                        }
                        // A negative search result, or a segment without points, leaves point
                        // null, so the target's default point is emitted.
                        searchResult?.let { if (it >= 0) {
                            pointIterator.pointIndex = it
                            point = pointIterator.pointAtTime(duration)
                        } }
                    }
                } else {
                    point = pointIterator.pointAtTime(duration)
                }

                // Cleared after every value, so all later values go straight to pointAtTime from
                // wherever the iterator stands.
                firstValue.element = false
                (downstream as FlowCollector<Any?>).emit(point ?: (target as TrackData).defaultPoint())
            }
            1-> {
                val progress = value as QuameRixDownloadProgress
                val pct = progress.percentDone
                val estimatedSize = state as Ref.LongRef
                val stats = progress.stats
                val tileRegion = progress.tileRegion
                // Without a tile region the estimate is not recomputed, but the last stored size
                // is still forwarded.
                if (tileRegion != null) {
                    val lastPercent = counter as Ref.IntRef
                    // A new estimate is made when pct enters a different 5-percent bucket or
                    // reaches 100. For example, last 12 then 14 gives buckets 2 and 2, so nothing
                    // changes, while 15 gives bucket 3 and triggers an update.
                    if (pct / 5 != lastPercent.element / 5 || pct == 100) {
                        estimatedSize.element = OfflineRegion.estimateSize(stats, tileRegion, target as LongArray)
                        lastPercent.element = pct
                    }
                }
                (downstream as FlowCollector<Any?>).emit(QuameRixDownloadProgress(stats, tileRegion, estimatedSize.element))

            }
            else ->{
                val interaction = value as Interaction
                val focusCount = state as Ref.IntRef
                val hoverCount = counter as Ref.IntRef
                // In this case the downstream slot holds the press counter rather than a
                // collector.
                val pressCount = downstream as Ref.IntRef
                if (interaction is Press) {
                    pressCount.element++
                } else if (interaction is Release) {
                    // Release and Cancel both end a press, so each lowers the same count that
                    // Press raises.
                    pressCount.element--
                } else if (interaction is Cancel) {
                    pressCount.element--
                } else if (interaction is HoverEnter) {
                    hoverCount.element++
                } else if (interaction is HoverExit) {
                    hoverCount.element--
                } else if (interaction is Focus) {
                    focusCount.element++
                } else if (interaction is Unfocus) {
                    focusCount.element--
                }
                // The counts are not clamped; a flag is true only while its count is above zero.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = target as IndicationNode
                // The flags are compared one by one so that draw is invalidated at most once, and
                // only when at least one flag flipped.
                var changed = false
                if (node.isPressed != pressed) {
                    node.isPressed = pressed
                    changed = true
                }
                if (node.isHovered != hovered) {
                    node.isHovered = hovered
                    changed = true
                }
                if (node.isFocused != focused) {
                    node.isFocused = focused
                    changed = true
                }
                if (changed) DrawModifiers.invalidateDraw(node)
             }

        }


    }
}
