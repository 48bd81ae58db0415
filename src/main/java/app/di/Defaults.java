/*
 * Holds one shared int constant, zero; instantiation is blocked.
 */
package app.di;

public final class Defaults {
    public static final int DEFAULT_VALUE = 0;

    private Defaults() {}
}
