/*
 * Routes every emitted value through one of several behaviours chosen by kind. Kinds 0 to 7 each
 * have a branch in emit, and any other kind, such as the 8 set by the map-camera constructor,
 * takes the padded-bounds branch. The three untyped slots first, second and third are cast
 * differently in each branch, so whoever builds an instance must place objects in exactly the
 * order that kind's branch casts them; a wrong order shows up only as a ClassCastException on the
 * first emit. Some branches forward a derived value to a downstream collector, others write into
 * state they hold (Ref holders, a MutableState, the marker on TrackViewModel), and that state
 * carries over between emits of the same instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.flow.ops

import android.hardware.SensorManager
import android.view.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.camera.MapCameraController
import app.compass.AxisMapping
import app.compass.CompassSensor
import app.compass.HeadingState
import app.features.Feature
import app.geo.MapProjections
import app.layout.ViewInsets
import app.mapcamera.BoundsUpdate
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.ResourceIdDescriptor as MarkerIcon
import lanmerex.overlay.LanmeRexMarkerOptions
import app.map6.FloatValue
import app.sensors.AvailabilityState
import app.track.TrackPoint
import app.ui.SelectionState
import app.flow2.AngleUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.internal.NULL
import app.compass.current
import app.compass.heading
import app.compass.remapped
import app.compass.smoother

// One collector class shared by several flows; kind selects what emit does.
@Suppress("UNCHECKED_CAST")
class FlowMapper(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds the drop-while collector (kind 5): the shared flag goes in first, the downstream
     * collector in second and the predicate in third.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<*>,
        predicate: suspend (Any?) -> Boolean
    ) : this(matched, downstream, predicate, 5)

    /**
     * Builds the map-bounds collector with kind 8; the map is stored in second and the camera
     * controller in third, which is the order the else branch casts them, not the order of the
     * parameters.
     */
    constructor(
        downstream: FlowCollector<*>,
        cameraController: MapCameraController,
        mapView: DelegatingMap
    ) : this(downstream, mapView, cameraController, 8)

    /**
     * Each branch casts value itself, so the upstream flow must deliver the type that the chosen
     * kind's branch expects.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val point = value as TrackPoint?
                val state = first as TrackViewModel
                // A non-null point creates the marker the first time and only moves it afterwards,
                // so one marker is reused while points keep arriving.
                if (point != null) {
                    val existing = state.trackerJob
                    if (existing == null) {
                        val context = (third as com.google.android.gms.common.i_2).q
                        // The icon uses a fixed drawable resource id, resolved against the context
                        // taken from third.
                        val icon = MarkerIcon(context, 2131231135)
                        val model = LanmeRexMarkerOptions(point.latLng, icon, clusterGroup = 0, flat = true, zIndex = 350.0f)
                        state.trackerJob = (second as DelegatingMap).createMarker(model)
                    } else {
                        existing.setPosition(point.latLng)
                    }
                } else {
                    // A null point removes the marker and clears the field, so the next non-null
                    // point builds a fresh marker instead of moving a removed one.
                    state.trackerJob?.remove()
                    state.trackerJob = null
                }
            }
            1 -> {
                // The list's contents are never read; each list emission only triggers a fresh
                // availability check for the feature held in third.
                value as List<*>
                val available = (second as AvailabilityState).checker.isAvailable(third as Feature)
                (first as FlowCollector<Any?>).emit(available)
            }
            2 -> {
                // A false input yields false without touching the predicate; a true input calls
                // the predicate read from the State at this moment, with the selection's anchor
                // position and target.
                val enabled = if (value as Boolean) {
                    val predicate = (third as State<*>).value as (Any?, Any?) -> Any?
                    val selection = second as SelectionState
                    predicate(selection.anchor.position.value, selection.target.value) as Boolean
                } else {
                    false
                }
                (first as MutableState<Boolean>).value = enabled
            }
            3 -> smoothHeading(value as FloatValue)
            4 -> {
                // Passes a value on only when it differs from the previous one
                val distinct = first as DistinctFlowImpl<Any?>
                val previous = second as Ref.ObjectRef<Any?>
                val key = previous.element
                if (key === NULL || !(distinct.areEquivalent as (Any?, Any?) -> Boolean)(key, value)) {
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }
            5 -> {
                // Drops values until the predicate first returns false
                val matched = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                // Once the flag is set, every later value passes straight through and the
                // predicate is never called again; for inputs 1, 2, 5, 3 with a predicate of x <
                // 3, 1 and 2 are dropped and both 5 and 3 are emitted.
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(third as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            6 -> {
                // Creates the shared state flow on the first value, updates it afterwards
                val stateRef = first as Ref.ObjectRef<MutableStateFlow<Any?>?>
                val current = stateRef.element
                // Later values overwrite the value of the existing flow, so its collectors see
                // only the latest one, with equal values conflated as MutableStateFlow does.
                if (current != null) {
                    current.value = value
                } else {
                    val created = MutableStateFlow(value)
                    (second as CoroutineScope).coroutineContext.job
                    (third as CompletableDeferred<StateFlow<Any?>>).complete(created.asStateFlow())
                    stateRef.element = created
                }
            }
            7 -> {
                val rotationMatrix = value as FloatArray
                val display = (second as CompassSensor).display.value
                // A missing display counts as ROTATION_0, and any rotation not listed below also
                // falls back to the unrotated axes.
                val rotation = display?.rotation ?: 0
                // For example, at ROTATION_90 the new X axis is the device Y axis and the new Y
                // axis is the device minus X axis.
                val axes = when (rotation) {
                    Surface.ROTATION_0 -> AxisMapping(SensorManager.AXIS_X, SensorManager.AXIS_Y)
                    Surface.ROTATION_90 -> AxisMapping(SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X)
                    Surface.ROTATION_180 -> AxisMapping(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y)
                    Surface.ROTATION_270 -> AxisMapping(SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X)
                    else -> AxisMapping(SensorManager.AXIS_X, SensorManager.AXIS_Y)
                }
                val heading = third as HeadingState
                // The remapped matrix is written into the buffer held by HeadingState, and
                // getOrientation then fills its orientation array in place; both buffers are
                // reused on every emit.
                SensorManager.remapCoordinateSystem(rotationMatrix, axes.x, axes.y, heading.remapped)
                SensorManager.getOrientation(heading.remapped, heading.orientation)
                // Orientation index 0 is the azimuth in radians; for example 0.5π becomes 90
                // degrees.
                var degrees = (heading.orientation[0] * 180 / Math.PI).toFloat()
                val last = heading.heading
                // On the first reading, or while the stored heading is infinite or NaN, the raw
                // degrees go to the smoother unchanged.
                if (!last.isInfinite() && !last.isNaN()) {
                    // Continue from the last heading so the smoother sees no jump across 0/360
                    val previous = heading.heading
                    degrees = AngleUtils.normalize(degrees, previous) + previous
                }
                val smoother = heading.smoother
                smoother.add(degrees)
                // The stored heading is the smoother's unwrapped output, which may lie outside 0
                // to 360; only the emitted copy passes through wrapDegrees.
                heading.heading = smoother.current()
                val result = AngleUtils.wrapDegrees(heading.heading)
                (first as FlowCollector<Any?>).emit(result)
            }
            else -> {
                // The inset size is truncated to an Int and used both for paddedBounds and for
                // both padding arguments of BoundsUpdate.
                val padding = (value as ViewInsets).size.toInt()
                // Bounds start from the map's current visible region and are padded through the
                // camera controller's geometry with a factor of 0.5f.
                val bounds = (third as MapCameraController).geometry.paddedBounds(
                    0.5f,
                    padding,
                    MapProjections.visibleBounds(second as DelegatingMap)
                )
                val update = BoundsUpdate(bounds, padding, padding)
                (first as FlowCollector<Any?>).emit(update)
            }
        }
    }

    // Passes a reading on when it turns in the same direction as before or moves by more than 1.
    suspend fun smoothHeading(reading: FloatValue) {
        // These two holders keep the last emitted azimuth and the sign of its turn between calls;
        // they change only when a reading is emitted.
        val lastValue = first as Ref.FloatRef
        val lastDirection = second as Ref.FloatRef
        val azimuth = reading.value
        val yaw = AngleUtils.normalize(azimuth, lastValue.element)
        val direction = Math.signum(yaw)
        // Example: a yaw of 0.4 with the same sign as the last emitted turn passes, 0.4 with the
        // opposite sign is dropped, and 1.5 of either sign passes; a NaN yaw also passes.
        if (direction == lastDirection.element || yaw.isNaN() || Math.abs(yaw) > 1.0) {
            (third as FlowCollector<Any?>).emit(reading)
            lastValue.element = azimuth
            lastDirection.element = direction
        }
    }
}
