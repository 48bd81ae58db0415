// Stand-in for the Mapbox Maps SDK camera animations plugin (not served): an eased move ends at its target at once and calls the listener's start and end.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun interface Cancelable {
    fun cancel()
}

class MapAnimationOptions private constructor(val duration: Long?, val startDelay: Long?) {
    class Builder {
        private var duration: Long? = null
        private var startDelay: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun startDelay(startDelay: Long) = apply { this.startDelay = startDelay }
        fun build() = MapAnimationOptions(duration, startDelay)
    }
}

enum class CameraAnimatorType { CENTER, ZOOM, ANCHOR, PADDING, BEARING, PITCH }

interface CameraAnimationsLifecycleListener {
    fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorInterrupting(type: CameraAnimatorType, runningAnimator: ValueAnimator, runningAnimatorOwner: String?,
        newAnimator: ValueAnimator, newAnimatorOwner: String?)
    fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
}

class CameraAnimationsPlugin {
    val lifecycleListeners = mutableListOf<CameraAnimationsLifecycleListener>()
    fun addCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) = lifecycleListeners.add(listener)
    fun removeCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) = lifecycleListeners.remove(listener)
}

/** Moves the camera to [cameraOptions]; the listener hears the animation start and end. */
fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
): com.mapbox.common.Cancelable {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = animationOptions?.duration ?: 300L }
    animatorListener?.onAnimationStart(animator)
    setCamera(cameraOptions)
    animatorListener?.onAnimationEnd(animator)
    return com.mapbox.common.Cancelable { }
}

private val animationPlugins = java.util.WeakHashMap<MapboxMap, CameraAnimationsPlugin>()

/** Runs [block] on the map's camera animations plugin. */
fun MapboxMap.cameraAnimationsPlugin(block: (CameraAnimationsPlugin) -> Any?) {
    block(animationPlugins.getOrPut(this) { CameraAnimationsPlugin() })
}
