/*
 * Receives expand toggles and row clicks from TrackInfoClickListener.
 */
package app.track;

public interface TrackInfoListener {
    void onExpandChanged();

    void onItemClicked(TrackInfoRow trackInfoRow);
}
