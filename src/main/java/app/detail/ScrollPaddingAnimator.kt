/*
 * Animator update listener that writes each animated Int into the bottom padding of the fragment's
 * scrollView and keeps the left, top and right padding. Branch 0 and every other trackModel set
 * the same values.
 */
package app.detail

import android.animation.ValueAnimator
import com.obrotia.maastokartat.item.detail.TrackDetailFragment

class ScrollPaddingAnimator(val trackViewModel: TrackDetailFragment, val trackModel: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator): Unit {
        when (this.trackModel) {
            0 -> {
                val scrollView = trackViewModel.scrollView
                // The cast needs an animator built with ValueAnimator.ofInt, as
                // ScrollSnackbarCallback builds it; any other value type throws
                // ClassCastException.
                val newCount = animation.animatedValue as Int

                scrollView.setPadding(
                    this.trackViewModel.scrollView.paddingLeft,
                    this.trackViewModel.scrollView.getPaddingTop(),
                    this.trackViewModel.scrollView.getPaddingRight(),
                    newCount
                )
            }
            else -> {
                val scrollView = trackViewModel.scrollView
                val newCount = animation.animatedValue as Int

                scrollView.setPadding(
                    scrollView.paddingLeft,
                    scrollView.paddingTop,
                    scrollView.getPaddingRight(),
                    newCount
                )
            }
        }
    }
}
