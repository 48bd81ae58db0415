/*
 * Final class whose public int constructor ignores its argument and calls the private one.
 */
package app.tilecache;

public final class StoreUtilsB {
    public StoreUtilsB(int i) {
        this();
    }

    private StoreUtilsB() {}
}
