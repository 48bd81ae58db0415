/*
 * A type with no methods for row hosts; click handling casts it to TrackInfoView.
 */
package app.track;

public interface TrackInfoHost {
}
