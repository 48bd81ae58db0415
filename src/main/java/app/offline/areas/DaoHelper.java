/*
 * Stateless; the public constructor ignores its int and chains to the private one.
 */
package app.offline.areas;

public final class DaoHelper {
    public DaoHelper(int i) {
        this();
    }

    private DaoHelper() {}
}
