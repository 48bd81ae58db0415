/*
 * Turns an Android Animator's outcome into a coroutine result: on cancel or end, the continuation
 * held by the ResultCallback is resumed with CANCELLED or FINISHED, while start and repeat are
 * ignored.
 */
package app.maps.mapbox

import lanmerex.overlay.AnimationResult
import app.map2.ResultCallback

import android.animation.Animator

import kotlin.coroutines.resume

class CameraAnimatorListener(
    private val cameraAnimation: ResultCallback,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        with(cameraAnimation.continuation) {
            // Android also calls onAnimationEnd after onAnimationCancel, so the isActive guard
            // lets only the first of the two resume the continuation.
            if (isActive) resume(AnimationResult.CANCELLED)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(cameraAnimation.continuation) {
            if (isActive) resume(AnimationResult.FINISHED)
        }
    }
}
