/*
 * Holds ZERO, set to 0 on class load; no outside instances.
 */
package app.util.constants;

public final class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        new Defaults();
    }

    private Defaults() {}
}
