package app.heartrate;

import P1.FragmentManager2;
import P1.PagerAdapterBase;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.heartrate.HeartRateActivity;

public final class HeartRatePagerAdapter extends PagerAdapterBase {
    public final String[] titles;
    public final SparseArray fragments;

    public HeartRatePagerAdapter(FragmentManager2 fragmentManager, HeartRateActivity heartRateActivity) {
        super(fragmentManager, 1);
        this.fragments = new SparseArray<>();
        this.titles = new String[]{heartRateActivity.getString(R.string.tab_heart_rate), heartRateActivity.getString(R.string.tab_heart_rate_settings)};
    }

    @Override // P1.PagerAdapterBase
    public final void destroyItem(ViewPager viewPager, int i, Object obj) {
        this.fragments.remove(i);
        super.destroyItem(viewPager, i, obj);
    }

    @Override // P1.PagerAdapterBase
    public final int getCount() {
        return 2;
    }

    @Override // P1.PagerAdapterBase
    public final Fragment getItem(int i) {
        return i != 1 ? new HeartRateFragment() : new HeartRateSettingsFragment();
    }

    @Override // P1.PagerAdapterBase
    public final CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override // P1.PagerAdapterBase
    public final Object instantiateItem(ViewPager viewPager, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewPager, i);
        this.fragments.put(i, fragment);
        return fragment;
    }
}
