/*
 * Click listener that runs one of two PlaceDetailFragment methods, chosen by the action code fixed
 * when the listener is built.
 */
package app.detail;

import android.view.View;

import com.obrotia.maastokartat.item.detail.PlaceDetailFragment;

public final class DetailClickListener2 implements View.OnClickListener {
    /**
     * Only 1 toggles location tracking; 0 and every other value call selectPlaceAndOpenMain.
     */
    public final int action;
    public final PlaceDetailFragment fragment;

    public DetailClickListener2(PlaceDetailFragment placeDetailFragment, int i) {
        this.action = i;
        this.fragment = placeDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // The fragment captured at construction; the listener keeps a strong reference to it for
        // as long as a view holds the listener.
        PlaceDetailFragment placeDetailFragment = this.fragment;
        switch (i) {
            case 0:
                PlaceDetailFragment.PlaceDetailFragmentCompanion placeDetailFragmentCompanion = PlaceDetailFragment.Companion;
                placeDetailFragment.selectPlaceAndOpenMain();
                return;
            case 1:
                PlaceDetailFragment.PlaceDetailFragmentCompanion placeDetailFragmentCompanion2 = PlaceDetailFragment.Companion;
                placeDetailFragment.toggleLocationTracking();
                return;
            // Unknown codes, say 2 or -1, fall back to the same call as case 0 instead of doing
            // nothing.
            default:
                PlaceDetailFragment.PlaceDetailFragmentCompanion placeDetailFragmentCompanion3 = PlaceDetailFragment.Companion;
                placeDetailFragment.selectPlaceAndOpenMain();
                return;
        }
    }
}
