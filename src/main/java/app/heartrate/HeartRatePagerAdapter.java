/*
 * Supplies the two tabs of the heart rate screen: position 1 is the settings fragment and any
 * other position the live heart rate fragment. It keeps a map from position to the fragment
 * currently shown, added when a page is instantiated and removed when it is destroyed, with titles
 * read once from resources.
 */
package app.heartrate;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import android.view.ViewGroup;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.heartrate.HeartRateActivity;

public final class HeartRatePagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;
    public final SparseArray fragments;

    public HeartRatePagerAdapter(FragmentManager fragmentManager, HeartRateActivity heartRateActivity) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is resumed,
        // the other is held at STARTED.
        super(fragmentManager, 1);
        this.fragments = new SparseArray<>();
        this.titles = new String[]{heartRateActivity.getString(R.string.tab_heart_rate), heartRateActivity.getString(R.string.tab_heart_rate_settings)};
    }

    @Override // P1.PagerAdapterBase
    public final void destroyItem(ViewGroup viewPager, int i, Object obj) {
        this.fragments.remove(i);
        super.destroyItem(viewPager, i, obj);
    }

    @Override // P1.PagerAdapterBase
    public final int getCount() {
        return 2;
    }

    @Override // P1.PagerAdapterBase
    public final Fragment getItem(int i) {
        // getItem runs only when the manager has no existing fragment for the position, so
        // restored fragments skip it.
        return i != 1 ? new HeartRateFragment() : new HeartRateSettingsFragment();
    }

    @Override // P1.PagerAdapterBase
    public final CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override // P1.PagerAdapterBase
    public final Object instantiateItem(ViewGroup viewPager, int i) {
        // The parent may return a fragment restored by the manager rather than one from getItem;
        // recording the result keeps the map right in both cases.
        Fragment fragment = (Fragment) super.instantiateItem(viewPager, i);
        this.fragments.put(i, fragment);
        return fragment;
    }
}
