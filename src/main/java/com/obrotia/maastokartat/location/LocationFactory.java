/*
 * Empty class whose injectable no-argument constructor lets the injector create instances.
 */
package com.obrotia.maastokartat.location;

import javax.inject.Inject;

public final class LocationFactory {

    @Inject
    public LocationFactory() {
    }
}
