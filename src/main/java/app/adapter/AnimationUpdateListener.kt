package app.adapter

import android.animation.ValueAnimator
import annotation.AnnotationController
import com.mapbox.maps.CameraOptions

/** Update listener of the 3D-mode pitch animation (PitchAnimator): tilts the camera to each animated pitch around the center it started from. */
class AnimationUpdateListener(val kind: Int, private val host: AnnotationController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val pitch = (animation.animatedValue as Float).toDouble()
        host.mapDelegate.mapboxMap.setCamera(CameraOptions.Builder().center(host.lastPoint).pitch(pitch).build())
    }
}
