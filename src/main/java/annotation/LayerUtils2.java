/*
 * Stateless class; the int constructor ignores marker and calls the private one.
 */
package annotation;

public final class LayerUtils2 {
    public LayerUtils2(int marker) {
        this();
    }

    private LayerUtils2() {

    }
}
