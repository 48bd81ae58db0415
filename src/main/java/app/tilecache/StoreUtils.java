/*
 * Final class whose public int constructor ignores its argument and calls the private one.
 */
package app.tilecache;

public final class StoreUtils {
    public StoreUtils(int i) {
        this();
    }

    private StoreUtils() {}
}
