/*
 * Turns a steady two-finger press on the map into a distance measurement drawn by a
 * MeasureDistanceView. onTouch watches two-pointer events, arms a delayed LongPressAction while
 * the camera has not moved, and tracks both pointer positions. Once measuring starts, each event
 * refreshes the view through updateMeasurement. setMeasuring saves and restores the camera state,
 * toggles touch interception on the TouchableWrapper and fades the view in or out, while
 * resetState cancels a pending press and leaves measuring mode.
 */
package app.britenia

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import lanmerex.api.MapCameraState
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.MeasureState
import maps.MapProjection as Projection
import androidx.lifecycle.LifecycleOwner
import app.di.GestureCallbacks
import app.geo.angleDifference
import app.geo.distanceAtZoom
import app.geo.distanceTo
import app.geo.validOrNull
import app.math.toRoundedInt
import com.google.android.gms.maps.model.CameraPosition
import com.obrotia.maastokartat.TouchableWrapper
import com.obrotia.maastokartat.mapcomponent.measuredistance.MeasureDistanceView
import kotlin.math.abs

class MeasureDistanceController(val map: DelegatingMap, val measureView: MeasureDistanceView, val touchWrapper: TouchableWrapper, containerState: LifecycleOwner) : GestureCallbacks {
    var projection: Projection? = null
    val handler = Handler(Looper.getMainLooper())
    var pendingLongPress: Runnable? = null
    var startCamera: CameraPosition? = null
    var pinchActive = false
    val point1: Point = Point()
    val point2: Point = Point()
    var pointer1Id = -1
    var pointer2Id = -1
    var measureState: MeasureState? = null

    companion object {
        /**
         * These are the limits used by isCameraStable. Tilt must equal 0 exactly, because it is
         * compared with !=.
         */
        val MAX_CAMERA_SHIFT_METERS = 20.0f
        val MAX_BEARING_DELTA_DEGREES = 1.0f
        val MAX_TILT_DEGREES = 0.0f
        val MAX_ZOOM_DELTA = 0.2f
    }

    @JvmField
    public var measuring = false

    init {
        val t = touchWrapper.listeners
        if (!t.contains(this)) {
            t.add(this)
        }
        containerState.lifecycle.addObserver(MeasureTouchDetacher(this))
    }

    override fun onTouch(event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            resetState()
        } else if (event.pointerCount == 2) {
            // The first two-pointer event records the camera, and comparing it with itself gives
            // zero shift, zoom and bearing change. So only tilt or measuring can fail this first
            // check.
            if (pendingLongPress == null) {
                startCamera = map.delegate.getCameraPosition()
                if (isCameraStable()) {
                    pinchActive = true
                    val runner = LongPressAction(this)
                    // Posted with an 800 ms delay and kept in pendingLongPress so that resetState
                    // can remove it.
                    handler.postDelayed(runner, 800L)
                    pendingLongPress = runner
                }
            } else if (pinchActive && !isCameraStable()) {
                pinchActive = false
            }
        } else if (!measuring || event.getActionMasked() == MotionEvent.ACTION_UP) {
            resetState()
        }
        if (measuring || pinchActive) {
            var findPointerIndex = event.findPointerIndex(pointer1Id)
            var findPointerIndex1 = event.findPointerIndex(pointer2Id)
            // Unknown or lifted pointer ids fall back to indices 0 and 1, never the same one. With
            // both ids at -1, the first resolves to 0 and the second to 1.
            if (findPointerIndex == -1) {
                findPointerIndex = if (findPointerIndex1 == 0) 1 else 0
            }
            if (findPointerIndex1 == -1) {
                findPointerIndex1 = if (findPointerIndex != 1) 1 else 0
            }
            // An index beyond the pointer count, or a coordinate that validOrNull rejects, leaves
            // that point and its id at their previous values.
            if (findPointerIndex < event.getPointerCount()) {
                val rawX = event.getX(findPointerIndex).validOrNull()
                val x = if (rawX != null) rawX.toRoundedInt() else null
                val rawY = event.getY(findPointerIndex).validOrNull()
                val y = if (rawY != null) rawY.toRoundedInt() else null
                if (x != null && y != null) {
                    pointer1Id = event.getPointerId(findPointerIndex)
                    point1.x = x
                    point1.y = y
                }
            }
            if (findPointerIndex1 < event.getPointerCount()) {
                val rawX = event.getX(findPointerIndex1).validOrNull()
                val x = if (rawX != null) rawX.toRoundedInt() else null
                val rawY = event.getY(findPointerIndex1).validOrNull()
                val y = if (rawY != null) rawY.toRoundedInt() else null
                if (x != null && y != null) {
                    pointer2Id = event.getPointerId(findPointerIndex1)
                    point2.x = x
                    point2.y = y
                }
            }
        }
        if (measuring) {
            updateMeasurement()
        }
    }

    fun resetState() {
        // Pinch state and pointer ids are cleared only when a long press is pending, but measuring
        // is stopped either way.
        val f = pendingLongPress
        if (f != null) {
            handler.removeCallbacks(f)
            pendingLongPress = null
            pinchActive = false
            startCamera = null
            pointer1Id = -1
            pointer2Id = -1
        }
        if (measuring) {
            setMeasuring(false)
        }
    }

    fun updateMeasurement() {
        // Does nothing until setMeasuring(true) has captured a projection. The view receives the
        // same Point objects that onTouch mutates, so a redraw reads their latest positions.
        projection?.let {
            val start = it.fromScreenLocation(point1)
            val distance = start.distanceTo(it.fromScreenLocation(point2))
            val b1 = measureView
            b1.startPoint = point1
            b1.endPoint = point2
            b1.distance = distance
            b1.invalidate()
        }
    }

    fun setMeasuring(d1: Boolean) {
        // Returning on an unchanged value keeps a repeated call from restarting the fade or
        // overwriting measureState.
        if (measuring == d1) return
        measuring = d1
        val b1 = measureView
        val c1 = touchWrapper
        val a1 = map

        when (d1) {
            true -> {
                val settings = a1.delegate.acquireTaggedDelegate()
                val state = settings.target as MapCameraState
                // The camera values are captured here and restored when measuring ends.
                measureState = MeasureState(state.zoom, state.bearing, state.tilt, state.center)
                settings.onStop()

                c1.interceptingTouchEvents = true

                projection = a1.delegate.getProjection()

                // Alpha starts at 0 and the view is made visible before the fade-in. Any running
                // fade is cancelled first.
                b1.alpha = 0.0f
                b1.visibility = View.VISIBLE
                val animator: ViewPropertyAnimator? = b1.animator
                if (animator != null) {
                    val animator2: ViewPropertyAnimator = animator
                    animator2.cancel()
                }
                val animator3: ViewPropertyAnimator = b1.animate().setDuration(200).alpha(1.0f).setListener(
                        AnimationEndListener(
                            b1,
                            0
                        )
                    )
                val animator4: ViewPropertyAnimator = animator3
                animator4.start()

                b1.animator = animator4
            }
            false -> {
                val animator5: ViewPropertyAnimator? = b1.animator
                if (animator5 != null) {
                    animator5.cancel()
                }
                val animator6: ViewPropertyAnimator = b1.animate().setDuration(200).alpha(0.0f).setListener(
                        AnimationEndListener(
                            b1,
                            1
                        )
                    ).setStartDelay(0)
                animator6.start()

                b1.animator = animator6

                // The saved state is restored only if one was captured, and it is not cleared
                // afterwards.
                val n = measureState
                if (n != null) {
                    a1.delegate.acquireTaggedDelegate().restoreState(n)
                }

                c1.interceptingTouchEvents = false
            }
        }
    }

    fun isCameraStable(): Boolean {
        // Without a recorded start camera, or while measuring, the camera never counts as stable.
        val g = startCamera ?: return false
        val current = map.delegate.getCameraPosition()

        if (measuring || current.tilt != MAX_TILT_DEGREES) return false

        // Example: a start zoom of 12.0 and a current zoom of 12.15 pass the 0.2 zoom limit. A
        // bearing change over 1 degree or a distanceAtZoom shift over 20 fails the check.
        val distance = g.target.distanceAtZoom(current.target, current.zoom)

        return distance <= MAX_CAMERA_SHIFT_METERS &&
            abs(current.zoom - g.zoom) <= MAX_ZOOM_DELTA &&
            abs(g.bearing.angleDifference(current.bearing)) <= MAX_BEARING_DELTA_DEGREES
    }
}
