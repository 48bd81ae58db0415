/*
 * Extends the app bar's drag behavior so that each nested pre-scroll entry ends in fixNestedFling.
 * onNestedPreScroll and o run the normal pre-scroll first and then the check. o casts its generic
 * child to AppBarLayout before doing so. p runs only the check, with no pre-scroll handling.
 */
package com.obrotia.maastokartat.utils;

import A1.S_2;
import androidx.core.view.NestedScrollingChild2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.WeakHashMap;

/**
 * Stops a non-touch nested scroll of the target view once the app bar is already fully
 * expanded or fully collapsed in the scroll direction.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            int dx,
            int dy,
            int[] consumed,
            int type
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixNestedFling(dy, child, target, type);
    }

    public final void fixNestedFling(int dy, AppBarLayout child, View target, int type) {
        // 1: non-touch scroll
        if (type == 1) {
            // An offset of 0 means the bar is fully expanded, and minus the total scroll range
            // means it is fully collapsed.
            int offset = getTopAndBottomOffset();
            // With a scroll range of 200, an offset of -200 and dy 15, the bar cannot collapse
            // further, so the fling is stopped. With offset 0 and a negative dy, it cannot expand
            // further.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -child.getTotalScrollRange())) {
                WeakHashMap viewMap = S_2.a;
                // Only a target implementing NestedScrollingChild2 can be told which scroll type
                // to stop. The call stops the non-touch type only and leaves touch scrolling
                // alone.
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(1);
                }
            }
        }
    }

    @Override
    public final void o(
            CoordinatorLayout coordinatorLayout,
            View child,
            View target,
            int dx,
            int dy,
            int[] consumed,
            int type
    ) {
        // The child must be an AppBarLayout, or this cast throws ClassCastException.
        AppBarLayout appBarLayout = (AppBarLayout) child;
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        fixNestedFling(dy, appBarLayout, target, type);
    }

    @Override
    public final void p(
            View child,
            View target,
            int dy,
            int type
    ) {
        // Unlike o, this does not call the parent's pre-scroll, so nothing is consumed here.
        fixNestedFling(dy, (AppBarLayout) child, target, type);
    }
}
