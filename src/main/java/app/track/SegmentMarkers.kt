/*
 * Draws one track segment on a DelegatingMap as polylines plus distance-label markers. The
 * constructor turns camera moves into a zoom StateFlow through FlowSwitch kind 0. It combines that
 * with selectedLabel into labelsFlow. It then launches a job that builds polylines and starts a
 * label build each time labelsFlow becomes true. redrawPolylines replaces the whole polylines list
 * for the current mode. buildLabels renders labels off the map and hands them to
 * SegmentMarkersUpdate as a map listener. All flows and coroutines live in the lifecycle owner's
 * lifecycleScope, so they stop when it is destroyed.
 */
package app.track

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import common.blendColors
import com.google.android.gms.maps.model.LatLng
import common.contrastingTextColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.events.PointAddedEvent
import labeling.ZoomLevel
import lanmerex.overlay.DelegatingMap
import overlay.MapElement
import lanmerex.overlay.MapMarkerOptions
import lanmerex.overlay.PolylineSpec
import lanmerex.overlay.PolylineDelegate
import lanmerex.overlay.ResourceIdDescriptor
import app.track3.ScaleStyles
import app.track3.drawLabel
import app.flow2.AngleUtils
import app.flow2.createTickerFlow
import app.flow2.cameraMoves

public class SegmentMarkers public constructor(
    public val segment: TrackSegment,
    mode: Int,
    @JvmField public val index: Int,
    public val strokeWidth: Float,
    public val labelScale: Float,
    public val baseZIndex: Float,
    @JvmField public val map: DelegatingMap,
    public val bitmapDescriptorFactory: com.google.android.gms.common.i_2,
    public val lifecycleOwner: LifecycleOwner,
    initialLabel: ZoomLevel?,
    public val labelRenderer: ScaleStyles?,
    @JvmField public val clickable: Boolean,
    public val openArea: Boolean,
    public val sampleCount: Int
) {
    @JvmField public var selectedPolyline: PolylineDelegate? = null
    @JvmField public var hoverPolyline: PolylineDelegate? = null
    /**
     * Changed only through setMode; redrawPolylines draws anything only when this is 2.
     */
    internal var mode: Int = mode
    @JvmField public val markers: ArrayList<LatLng> = ArrayList()
    public val polylines: ArrayList<PolylineDelegate> = ArrayList()
    @JvmField public val labels: ArrayList<lanmerex.overlay.DelegatingMarker> = ArrayList()
    @JvmField public val cache: LinkedHashMap<PointAddedEvent, lanmerex.overlay.DelegatingMarker> = LinkedHashMap()
    /**
     * Derived from the segment index; it colours the label paint and is part of each label
     * bitmap's key.
     */
    public val color: Int = blendColors(index, -1)
    public val selectedLabel: MutableStateFlow<ZoomLevel?>
    public val labelsFlow: StateFlow<Boolean>
    public val paint: Lazy<Paint>
    public var job: Job

    init {
        val ticker = AngleUtils.cameraMoves(map)
        val initialValue = 100L
        val tickerFlow = ticker.createTickerFlow(initialValue)
        // Kind 0 wraps the debounced camera ticker in FlowMapper tag 1, with this instance as
        // payload.
        val cameraChanges = FlowSwitch(tickerFlow, this, 0)
        // Eager sharing seeds the current zoom truncated to Int, so 14.7 starts as 14 before any
        // camera move.
        val zoomLevels = cameraChanges.stateIn(
            lifecycleOwner.lifecycleScope,
            SharingStarted.Eagerly,
            map.delegate.getCameraPosition().zoom.toInt()
        )
        selectedLabel = MutableStateFlow(initialLabel)
        // True only when a level is selected and zoom reaches its minZoom; with minZoom 12, zoom
        // 11 gives false. zoomLevels is typed Any?, so zoom is cast to Int.
        labelsFlow = combine(zoomLevels, selectedLabel) { zoom, level ->
            level != null && zoom as Int >= level.minZoom
        }.stateIn(lifecycleOwner.lifecycleScope, SharingStarted.Eagerly, false)
        // Built on the first label draw, then reused for all later labels.
        paint = lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = this@SegmentMarkers.color
                textSize = labelScale
            }
        }
        // Both children share this job. Because StateFlow emits only distinct values, each
        // false-to-true change starts exactly one label build.
        job = lifecycleOwner.lifecycleScope.launch {
            launch { buildPolylines(this) }
            labelsFlow.collect { shown ->
                if (shown) startUpdates()
            }
        }
    }

    public fun createMarker(pos: LatLng, isSelected: Boolean): MapMarkerOptions {
        val iconRes = if (isSelected) {
            2131231136
        } else {
            2131231135
        }
        // Offset 5 puts markers above the polylines at baseZIndex and below labels at offset 6.
        // The icon is one of two drawable ids, chosen by isSelected.
        val markerOptions = MapMarkerOptions(
            pos,
            ResourceIdDescriptor(bitmapDescriptorFactory.q, iconRes),
            zIndex = baseZIndex + 5.0f
        )
        return markerOptions
    }

    /**
     * Each call launches its own coroutine over segment.pendingPoints.
     */
    public fun startUpdates() {
        val scope = lifecycleOwner.lifecycleScope
        scope.launch {
            buildLabels(segment.pendingPoints)
        }
    }

    public fun selectLabel(level: ZoomLevel?) {
        // Setting null makes labelsFlow false; setting an equal level emits nothing.
        selectedLabel.value = level
    }

    public fun setMode(newMode: Int) {
        // Setting the same mode again skips the redraw.
        if (mode != newMode) {
            mode = newMode
            redrawPolylines()
        }
    }

    public fun redrawPolylines() {
        var index = 0
        val newPolylines = ArrayList<PolylineDelegate>()
        // In any other mode, or with no geometry, the old polylines are removed and the list is
        // left empty.
        if (mode == 2 && sampleCount > 0) {
            val geometry = segment.getGeometry()
            if (geometry != null) {
                val count = geometry.numGeometries
                while (index < count) {
                    val geoPoint = geometry.getGeometryN(index)
                    val coordinates = geoPoint.coordinates
                    val pointCount = coordinates.size
                    val latLngs = ArrayList<LatLng>(pointCount)
                    for (element in coordinates) {
                        // y stores the sine of latitude and x the longitude in radians; y = 0.5
                        // gives asin 0.5236 rad, which is 30 degrees.
                        val latitude = Math.toDegrees(
                            Math.asin(element.y)
                        )
                        val longitude = Math.toDegrees(element.x)
                        val latLng = LatLng(latitude, longitude)
                        latLngs.add(latLng)
                    }
                    // this.index is the segment index, not the local loop counter index declared
                    // above.
                    val contrasting = contrastingTextColor(this.index)
                    val zOffset = 0.0f
                    val options = PolylineSpec(latLngs, contrasting, strokeWidth, baseZIndex + zOffset, true)
                    val polyline = map.delegate.addPolyline(options)
                    newPolylines.add(polyline)
                    index = index + 1
                }
            }
        }
        // New lines are added to the map before the old ones are removed and replaced in the list.
        polylines.forEach { it.remove() }
        polylines.clear()
        polylines.addAll(newPolylines)
    }

    public suspend fun buildLabels(labelPoints: List<PointAddedEvent>) {
        // With no selected level or no renderer, nothing is built and no listener is added.
        val level = selectedLabel.value ?: return
        val renderer = labelRenderer ?: return
        val newLabels = ArrayList<Pair<PointAddedEvent, MapMarkerOptions>>()
        for (source in labelPoints) {
            // Yielding per point lets cancellation and other main-thread work run during long
            // segments.
            yield()
            val lastKey = source.distance
            // Only distances that are multiples of the interval get a label: with interval 500,
            // 1500 is labelled and 1250 is skipped.
            val pair = if (lastKey % level.interval == 0) {
                val distText = lastKey.toString()
                val bitmap = renderer.drawLabel(distText, paint.value)
                val options = MapMarkerOptions(
                    source.latLng,
                    bitmapDescriptorFactory.b(bitmap, "distance-" + color + "-" + lastKey),
                    zIndex = baseZIndex + 6.0f
                )
                Pair(source, options)
            } else {
                null
            }
            if (pair != null) {
                newLabels.add(pair)
            }
        }
        yield()
        // The labels reach the map only when the map calls this listener back, not here.
        val callback = SegmentMarkersUpdate(this, newLabels)
        map.addListener(callback)
    }

    public companion object
}
