/*
 * Implements ActionMarker with no members and an @Inject constructor, so the injector can create
 * it.
 */
package app.common;

import javax.inject.Inject;

public final class DefaultFactory implements ActionMarker {

    @Inject
    public DefaultFactory() {
    }
}
