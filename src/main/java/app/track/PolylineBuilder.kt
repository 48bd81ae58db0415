package app.track

import android.graphics.Color
import lanmerex.overlay.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Adds the segment's points to the markers, draws the black outline (when its width is positive)
 * and the main polyline, registers the clickable overlay and starts collecting the planner's flows
 * in [lifecycleScope].
 *
 * Tracks with more than 100 points hand only their last point to the clickable overlay.
 */
    suspend fun TrackPlanner.buildPolylines(lifecycleScope: CoroutineScope) {
        // Add coordinates to possible location markers
        markers += segment.points.map { it.latLng }
        // Close the line back to its first point
        if (openArea && markers.size > 1 && markers.last() != markers.first()) markers += markers.first()
        // The outline is added only for a positive width and always sits one z step below the main
        // line: z+1 under z+2 in mode 2, z+3 under z+4 otherwise.
        if (labelScale > 0f)
            labelsOverlay = map.delegate.addPolyline(
                PolylineOptions(markers, Color.BLACK, labelScale, z + if (mode == 2) 1f else 3f, true))
        selectionOverlay =
            map.delegate.addPolyline(
                PolylineOptions(markers, color, strokeWidth, z + if (mode == 2) 2f else 4f, true))
        // Above 100 markers only the last one is passed on, so 250 markers hand over a single
        // point.
        if (clickable) map.whenReady(MapItemsAction(if (markers.size > 100) listOf(markers.last()) else markers, this, 0))
        redrawPolylines()
        // Both collectors read the same point flow and differ only by index 0 and 1.
        lifecycleScope.launch { segment.pointFlowSource.collect(PathFlowCollector(this@buildPolylines, 0)) }
        lifecycleScope.launch { segment.pointFlowSource.collect(PathFlowCollector(this@buildPolylines, 1)) }
        lifecycleScope.launch { labelsFlow.collect(PathFlowCollector(this@buildPolylines, 2)) }
    }
