/*
 * Snackbar callback that makes room for the snackbar below the fragment's scrollView. When the
 * snackbar is shown, it animates the bottom padding from 0 up to the snackbar height plus 8dp over
 * 100 ms and stores the snackbar in mapState. When it is dismissed, it animates from the current
 * padding back down to 0 and clears mapState.
 */
package app.detail

import android.animation.ValueAnimator
import android.util.TypedValue
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import kotlin.math.roundToInt

class ScrollSnackbarCallback(val trackFragment: TrackDetailFragment) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int): Unit {
    
        val scrollView = trackFragment.scrollView
        val bottomOffset = scrollView.paddingBottom

        val valuesOfPadding = IntArray(2)
        valuesOfPadding[0] = bottomOffset
        valuesOfPadding[1] = 0

        val scrollAnimator = ValueAnimator.ofInt(
            *valuesOfPadding
        )

        scrollAnimator.duration = 100
        scrollAnimator.addUpdateListener(
            ScrollPaddingAnimator(
                this.trackFragment,
                0
            )
        )
        scrollAnimator.start()

        // Clearing mapState means a later false value in TrackDetailUiUpdater finds no snackbar to
        // dismiss.
        this.trackFragment.mapState = null

    }

    override fun onShown(snackbar: Snackbar) {

        val resources = trackFragment.resources
        // 8dp of extra space above the snackbar
        val paddingPixel = TypedValue.applyDimension(1, 8.0f, resources.displayMetrics).roundToInt()
        // Example: on a density-2 screen, 8dp is 16 px, so a 48 px snackbar gives 16 + 48 = 64 px
        // of padding.
        val heightWithOffset = snackbar.view.height + paddingPixel

        val paddingValues = IntArray(2)
        paddingValues[0] = 0
        paddingValues[1] = heightWithOffset

        val animator = ValueAnimator.ofInt(
            *paddingValues
        )
        animator.duration = 100
        animator.addUpdateListener(
            ScrollPaddingAnimator(
                this.trackFragment,
                1
            )
        )
        animator.start()

        trackFragment.mapState = snackbar

    }
}
