/*
 * Hands each page position that ViewPager2 reports as selected to the activity's events through
 * tryEmit, which does not suspend the UI callback.
 */
package app.detail;

import androidx.viewpager2.widget.ViewPager2;

public final class ActivityPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final PagerActivity activity;

    public ActivityPageChangeCallback(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.getEvents().tryEmit(position);
    }
}
