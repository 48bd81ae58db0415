/*
 * Stateless class; its int constructor ignores the argument and delegates to the private one.
 */
package app.detail;

public final class Placeholder {
    public Placeholder(int i) {
        this();
    }

    private Placeholder() {
    }
}
