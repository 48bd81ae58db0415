/*
 * Stateless class; the int constructor ignores marker and calls the private one.
 */
package app.backup;

public final class Constants {
    public Constants(int marker) {
        this();
    }

    private Constants() {

    }
}
