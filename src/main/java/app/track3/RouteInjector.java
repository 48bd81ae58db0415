/*
 * Empty class whose no-argument constructor is marked for javax.inject constructor injection.
 */
package app.track3;

import javax.inject.Inject;

public final class RouteInjector {

    @Inject
    public RouteInjector() {}
}
