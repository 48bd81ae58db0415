/*
 * Draws one track event on a map: one SegmentMarkers entry per segment, kept in lines, plus a
 * short polyline joining the event's last stored point to its current point. Construction starts a
 * zoom-tier flow shared eagerly in the lifecycle scope and launches trackMapCollector. dispose
 * removes the track observer and launches disposeCollector. The three helper methods act on the
 * controller they are given rather than on this, so they read that instance's settings.
 */
package app.track

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.PolylineDelegate
import lanmerex.overlay.PolylineSpec
import app.events.Event
import app.flow.ops.FlowCollectorDispatch
import app.common.LabelView
import app.trackdata.ZoomLevel
import app.track3.ScaleStyles
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.ArrayList
import app.positions.lastPoint

class TrackMapController(
    val track: Event,
    val pointCount: Int,
    private val strokeWidth: Float,
    private val lineWidth: Float,
    private val elevationOffset: Float,
    internal val map: DelegatingMap,
    context: Context,
    internal val lifecycleOwner: LifecycleOwner,
    private val autoFollow: Boolean,
    internal val onTrackStart: ((Any?, Any?) -> Any?)? = null,
    internal val onTrackEnd: ((Any?, Any?) -> Any?)? = null,
    private val stats: ScaleStyles? = null,
    private val isRecording: Boolean,
    internal val marker: LabelView? = null,
) {
    private val bufferSize: Int = 64
    val locationClient = com.google.android.gms.common.i_2(context, 2)
    internal val pendingTrack = MutableStateFlow<Any?>(null)
    internal val zoomLevel = MutableStateFlow(0)
    private val selectedPoint = MutableStateFlow<Any?>(null)
    /**
     * Holds null until the upstream emits, so segments built before then get a null initial label;
     * TileFlow is used only when stats are supplied.
     */
    internal val zoomFlow: StateFlow<ZoomLevel?> = (
        if (stats != null) {
            TileFlow(zoomLevel, 1, this)
        } else {
            FlowCollectorDispatch(3, null) as Flow<ZoomLevel?>
        }
    ).stateIn(
        lifecycleOwner.lifecycleScope,
        SharingStarted.Eagerly,
        null,
    )
    internal val lines = ArrayList<SegmentMarkers>()
    internal var polyline: DelegatingMarker? = null
    internal var markerOverlay: PolylineDelegate? = null
    internal val trackObserver = TrackObserver(this)
    internal var collectJob: Job

    companion object {
        val tiers = listOf(
            ZoomLevel(0.0f, 1, 12),
            ZoomLevel(50000.0f, 5, 10),
            ZoomLevel(100000.0f, 10, 8),
            ZoomLevel(500000.0f, 50, 6),
            ZoomLevel(1_000_000.0f, 100, 5),
        )
    }

    init {
        // The property initializers above run first, so zoomFlow, lines and trackObserver exist
        // before the collector is launched.
        collectJob = lifecycleOwner.lifecycleScope.launch {
            trackMapCollector(this@TrackMapController)
        }
    }

    fun addPoints(controller: TrackMapController, segments: List<TrackSegment>) {
        val iterator = segments.iterator()
        while (iterator.hasNext()) {
            val segment = iterator.next()
            val events = controller.track
            val currentZoom = controller.zoomFlow.value
            // Marks a segment as an open area only for events of type 2 that are not closed.
            val openArea = events.type == 2 && !events.isClosed()
            val segmentMarkers = SegmentMarkers(
                segment = segment,
                mode = events.type,
                index = controller.pointCount,
                strokeWidth = controller.strokeWidth,
                labelScale = controller.lineWidth,
                baseZIndex = controller.elevationOffset,
                map = controller.map,
                bitmapDescriptorFactory = controller.locationClient,
                lifecycleOwner = controller.lifecycleOwner,
                initialLabel = currentZoom,
                labelRenderer = controller.stats,
                clickable = controller.autoFollow,
                openArea = openArea,
                sampleCount = controller.bufferSize,
            )
            // Appends without removing earlier entries; clearLines is what disposes of them and
            // empties the list.
            controller.lines.add(segmentMarkers)
        }
    }

    fun clearLines(controller: TrackMapController) {
        val iterator = controller.lines.iterator()
        while (iterator.hasNext()) {
            // Each entry is disposed before clear() drops the references to it.
            iterator.next().dispose()
        }
        controller.lines.clear()
    }

    fun refreshMarkers(controller: TrackMapController) {
        val points = ArrayList<LatLng>()
        val event = controller.track
        val oldest = event.trackData?.lastPoint()
        val newest = event.currentPoint
        // Both ends are needed; if either is missing the list stays empty and the line is hidden
        // below.
        if (oldest != null && newest != null) {
            points.add(oldest.latLng)
            points.add(newest.latLng)
        }
        val markerOverlay = controller.markerOverlay
        // An existing overlay is reused and only its points are replaced; the first call creates
        // it even when the list is empty.
        if (markerOverlay != null) {
            markerOverlay.setPoints(points)
        } else {
            val options = PolylineSpec(
                points,
                controller.pointCount,
                controller.strokeWidth,
                controller.elevationOffset + 4.0f,
                true,
            )
            controller.markerOverlay = controller.map.delegate.addPolyline(options)
        }
        controller.markerOverlay?.setVisible(points.isNotEmpty())
    }

    fun dispose() {
        val event = this.track
        // Removes this controller from the event's observer list before cleanup starts in a
        // coroutine.
        event.observers.remove(this.trackObserver)
        lifecycleOwner.lifecycleScope
            .launch { disposeCollector(this@TrackMapController) }
    }
}
