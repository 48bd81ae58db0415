/*
 * Final class whose int constructor ignores its argument and delegates to the private one.
 */
package billing;

public final class Utils {
    public Utils(int i) {
        this();
    }

    private Utils() {
    }
}
