/*
 * Its int constructor ignores the argument and only runs the private no-argument one.
 */
package app.track;

public final class ConstructorGuard {

    private ConstructorGuard() {}

    public ConstructorGuard(int i) {
        this();
    }
}
