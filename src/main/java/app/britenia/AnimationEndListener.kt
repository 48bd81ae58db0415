/*
 * Finishes the fade animations of a MeasureDistanceView. Kind 1 resets the view's measurement and
 * hides it in the one-argument end callback, and kind 0 only drops the stored animator in the
 * two-argument callback. Every other pairing falls through to the adapter's default.
 */
package app.britenia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.obrotia.maastokartat.mapcomponent.measuredistance.MeasureDistanceView

class AnimationEndListener(val view: MeasureDistanceView, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            1 -> {
                view.animator = null
                view.startPoint = null
                view.endPoint = null
                view.distance = 0.0f
                view.visibility = View.GONE
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator, isReverse: Boolean) {
        when (kind) {
            0 -> view.animator = null
            else -> super.onAnimationEnd(animator, isReverse)
        }
    }
}
