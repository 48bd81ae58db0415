package trackmap

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.common.LabelView
import app.events.Event
import app.track.TrackMapController
import app.track3.ScaleStyles
import lanmerex.overlay.DelegatingMap

/** A track drawn on the map with its line and distance markers (the map's [TrackMapController]). */
typealias TrackSession = TrackMapController

/** Builds a [TrackMapController] with the argument names the track preview uses ([pointCount] is the line colour). */
@Suppress("UNCHECKED_CAST")
fun TrackSession(
    track: Event,
    pointCount: Int,
    markerIconSize: Float,
    markerAnchorX: Float,
    markerAngle: Float,
    initialMap: DelegatingMap,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    startLine: Boolean,
    loadLineStyle: Any?,
    simplifyLine: Any?,
    createDistanceMarkerBitmapUseCase: ScaleStyles?,
    isRecording: Boolean,
    startLongTrackDialog: LabelView?,
): TrackMapController = TrackMapController(
    track, pointCount, markerIconSize, markerAnchorX, markerAngle, initialMap, context, lifecycleOwner, startLine,
    loadLineStyle as ((Any?, Any?) -> Any?)?, simplifyLine as ((Any?, Any?) -> Any?)?, createDistanceMarkerBitmapUseCase,
    isRecording, startLongTrackDialog,
)
