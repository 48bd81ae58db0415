/*
 * One click listener serving several controls of the track detail screen, with the behaviour
 * picked by the action code given at construction. Code 0 clears the reference track, code 2
 * toggles sticky mode, and code 1 opens the map.
 */
package app.detail;

import android.view.View;

import com.obrotia.maastokartat.item.detail.TrackDetailFragment;

public final class DetailClickListener implements View.OnClickListener {
    public final int action;
    public final TrackDetailFragment fragment;

    public DetailClickListener(TrackDetailFragment trackDetailFragment, int i) {
        this.action = i;
        this.fragment = trackDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TrackDetailFragment.Companion companion = TrackDetailFragment.Companion;
                // Writing null into the reference track flow makes every collector of that flow
                // receive null as the new value.
                this.fragment.getViewModel().getReferenceTrack().getReferenceTrackFlow().setValue(null);
                break;
            case 1:
                TrackDetailFragment.Companion companion2 = TrackDetailFragment.Companion;
                this.fragment.openMap();
                break;
            case 2:
                TrackDetailFragment.Companion companion3 = TrackDetailFragment.Companion;
                this.fragment.toggleSticky();
                break;
            // Any code other than 0, 1 or 2 falls back to opening the map, the same as code 1.
            default:
                TrackDetailFragment.Companion companion4 = TrackDetailFragment.Companion;
                this.fragment.openMap();
                break;
        }
    }
}
