/*
 * Empty class with only an @Inject no-argument constructor, so an injector can create it.
 */
package app.track3;

import javax.inject.Inject;

public final class TrackInjector {

    @Inject
    public TrackInjector() {
    }
}
