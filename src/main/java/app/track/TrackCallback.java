/*
 * Three hooks, start, stop and reset, none of them returning a value.
 */
package app.track;

public interface TrackCallback {

    void start();

    void stop();

    void reset();
}
