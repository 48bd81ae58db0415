/*
 * Stateless Choice subclass exposed through one shared INSTANCE.
 */
package billing;

public final class Unknown extends Choice {
    public static final Unknown INSTANCE = new Unknown();

    private Unknown() {
        super(0);
    }
}
