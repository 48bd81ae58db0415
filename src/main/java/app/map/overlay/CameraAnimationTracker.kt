/*
 * Counts running camera animations in owner.visibleCount. Each start adds one, each cancel or end
 * subtracts one, and interruptions leave the count alone. Both decrements are clamped at zero, so
 * the count cannot go negative even when more cancel or end callbacks arrive than starts.
 */
package app.map.overlay

import android.animation.ValueAnimator
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimatorType

class CameraAnimationTracker(
    private val owner: MapboxMapProvider,
) : CameraAnimationsLifecycleListener {
    override fun onAnimatorCancelling(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animationTag: String?,
    ) {
        // For example, a cancel that arrives while the count is 0 leaves it at 0, not -1.
        owner.visibleCount = (owner.visibleCount - 1).coerceAtLeast(0)
    }

    override fun onAnimatorEnding(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animationTag: String?,
    ) {
        owner.visibleCount = (owner.visibleCount - 1).coerceAtLeast(0)
    }

    override fun onAnimatorInterrupting(
        type: CameraAnimatorType,
        runningAnimator: ValueAnimator,
        runningAnimationTag: String?,
        newAnimator: ValueAnimator,
        newInterruptingAnimationTag: String?,
    ) = Unit

    override fun onAnimatorStarting(
        type: CameraAnimatorType,
        animator: ValueAnimator,
        animationTag: String?,
    ) {
        owner.visibleCount += 1
    }
}
