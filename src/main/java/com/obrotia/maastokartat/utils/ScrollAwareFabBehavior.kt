package com.obrotia.maastokartat.utils

import android.graphics.Rect
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.common.FabBehavior

/**
 * Hides the FAB while the linked view is scrolled out of sight in the scroll view
 * and shows it again once the linked view is visible.
 *
 * @param fab fab to hide and show
 * @param linkedView view connected with FAB
 * @param scrollView scroll view that contains the linked view
 */
class ScrollAwareFabBehavior(
    private val fab: FloatingActionButton,
    private val linkedView: View,
    private val scrollView: NestedScrollView
) : FloatingActionButton.Behavior() {

    init {
        // Visibility cannot be measured before layout, so the check is deferred; the listener
        // stays attached and re-checks after every later layout.
        if (!linkedView.isLaidOut || linkedView.isLayoutRequested) {
            linkedView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                updateFabVisibility()
            }
        } else {
            updateFabVisibility()
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        updateFabVisibility()
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical nested scrolls are accepted, so onNestedScroll runs only for those.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL)
    }

    fun updateFabVisibility() {
        val scrollRange = Rect()
        scrollView.getHitRect(scrollRange)
        // True when any part of linkedView is currently visible; the rect is filled with that
        // visible part.
        val visibleFloor = linkedView.getLocalVisibleRect(scrollRange)
        when {
            // Hide or show is called only when the FAB's current visibility differs, since this
            // runs on every scroll step.
            !visibleFloor -> when(fab.visibility == View.VISIBLE) {
                true -> fab.hide()
                else -> {}
            }
            else -> when {
                visibleFloor && fab.visibility != View.VISIBLE -> fab.show()
                else -> {}
            }
        }
    }
}
