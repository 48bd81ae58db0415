/*
 * Stateless class; the public constructor ignores marker and calls the private one.
 */
package app.positions;

public final class Holder {
    public Holder(int marker) {
        this();
    }

    private Holder() {
    }
}
