/*
 * Contract for a loadable store exposing its fetch state and readiness.
 */
package app.tiles;

public interface TileStore {
    FetchResult getState();

    Object load(boolean force, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    boolean isReady();
}
