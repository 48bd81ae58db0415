package app.track

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.common.LabelView
import app.events.Event
import app.track3.ScaleStyles
import lanmerex.overlay.DelegatingMap

/** A track drawn on the map with its segments, markers and distance labels. */
typealias TrackSession = TrackMapController

/** Builds a [TrackMapController] with the argument names the map's track collectors use. */
@Suppress("UNCHECKED_CAST")
fun TrackSession(
    track: Event,
    casingPolylineColor: Int,
    casingPolylineZIndex: Float,
    polylineZIndex: Float,
    baseZIndex: Float,
    map: DelegatingMap,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    filterEnabled: Boolean,
    polylineStyle: Any? = null,
    strokeStyle: Any? = null,
    scaleStyles: ScaleStyles? = null,
    clusteringEnabled: Boolean,
    listener: LabelView? = null,
): TrackMapController = TrackMapController(
    track, casingPolylineColor, casingPolylineZIndex, polylineZIndex, baseZIndex, map, context, lifecycleOwner,
    filterEnabled, polylineStyle as ((Any?, Any?) -> Any?)?, strokeStyle as ((Any?, Any?) -> Any?)?, scaleStyles,
    clusteringEnabled, listener,
)
