/*
 * Holds a volatile current ellipsoid and a copy-on-write set of listeners, which can be safely
 * iterated while others change it.
 */
package observable;

import geo.Ellipsoid;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObservableValue {

    public volatile Ellipsoid current;

    public final CopyOnWriteArraySet<ValueListener> listeners = new CopyOnWriteArraySet<>();
}
