/*
 * Loading this class sets ZERO to 0 and builds one InitHook, then drops the reference to it.
 */
package app.gms;

public class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new InitHook();
    }
}
