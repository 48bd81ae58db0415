/*
 * Holds no state; the public int constructor ignores its argument and delegates.
 */
package app.tiles;

public final class CacheDefaults {

    public CacheDefaults(int marker) {
        this();
    }

    private CacheDefaults() {
    }
}
