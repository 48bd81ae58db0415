/*
 * In-app event carrying a MapActivityCallback; with no equals override, events compare by
 * identity.
 */
package app.main;

import app.main.MapActivityCallback;

public final class ShowPlaceEvent extends InAppEvent {
    public final MapActivityCallback target;

    public ShowPlaceEvent(MapActivityCallback mapActivityCallback) {
        super(0);
        target = mapActivityCallback;
    }
}
