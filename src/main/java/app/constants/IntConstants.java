/*
 * Holds one shared integer constant, zero, in a class that cannot be instantiated from outside.
 */
package app.constants;

public final class IntConstants {

    public static final int ZERO = 0;

    static {
        new IntConstants();
    }

    private IntConstants() {}
}
