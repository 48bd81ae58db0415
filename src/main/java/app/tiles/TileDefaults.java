/*
 * Holds no state; the public int constructor ignores its argument and delegates.
 */
package app.tiles;

public final class TileDefaults {

    public TileDefaults(int marker) {
        this();
    }

    private TileDefaults() {
    }
}
