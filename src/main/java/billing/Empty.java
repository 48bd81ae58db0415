/*
 * Stateless Choice subclass reached only through its single shared INSTANCE.
 */
package billing;

public final class Empty extends Choice {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
        super(0);
    }
}
