/*
 * A click handler for a TrackInfoRow whose behaviour depends on kind. Kind 0 toggles the speed
 * display on the hosting TrackInfoView, refreshes its speed buttons and reports onExpandChanged.
 * Every other kind forwards the row to the view's listener through onItemClicked. A non-null
 * rowListener must be a TrackInfoView, and a null host or listener makes the click do nothing.
 */
package app.track;

import android.view.View;

import com.obrotia.maastokartat.track.TrackInfoView;

public final class TrackInfoClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final TrackInfoRow target;

    public TrackInfoClickListener(TrackInfoRow trackInfoRow, int i) {
        this.kind = i;
        this.target = trackInfoRow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackInfoHost trackInfoHost = this.target.rowListener;
                if (trackInfoHost != null) {
                    TrackInfoView trackInfoView = (TrackInfoView) trackInfoHost;
                    // The flag is flipped before updateSpeedButtons so the buttons show the new
                    // state, and the listener is told only afterwards.
                    trackInfoView.showSpeed = !trackInfoView.showSpeed;
                    trackInfoView.updateSpeedButtons();
                    TrackInfoListener trackInfoListener = trackInfoView.listener;
                    if (trackInfoListener != null) {
                        trackInfoListener.onExpandChanged();
                    }
                    break;
                }
                break;
            case 1:
                TrackInfoHost trackInfoHost2 = this.target.rowListener;
                if (trackInfoHost2 != null) {
                    TrackInfoListener trackInfoListener2 = ((TrackInfoView) trackInfoHost2).listener;
                    if (trackInfoListener2 != null) {
                        TrackInfoRow trackInfoRow = this.target;
                        trackInfoListener2.onItemClicked(trackInfoRow);
                        break;
                    }
                }
                break;
            // Kind 1 and any other value behave the same, forwarding the row unchanged.
            default:
                TrackInfoHost trackInfoHost3 = this.target.rowListener;
                if (trackInfoHost3 != null) {
                    TrackInfoListener trackInfoListener3 = ((TrackInfoView) trackInfoHost3).listener;
                    if (trackInfoListener3 != null) {
                        TrackInfoRow trackInfoRow2 = this.target;
                        trackInfoListener3.onItemClicked(trackInfoRow2);
                        break;
                    }
                }
                break;
        }
    }
}
