/*
 * Stateless Choice subclass; its private constructor leaves INSTANCE as the only instance.
 */
package billing;

public final class Nothing extends Choice {
    public static final Nothing INSTANCE = new Nothing();

    private Nothing() {
        super(0);
    }
}
