/*
 * Empty holder; the public constructor ignores its int and calls the private one.
 */
package app.coordinates;

public final class UtilityHolder {
    public UtilityHolder(int i) {
        this();
    }

    private UtilityHolder() {}

}
