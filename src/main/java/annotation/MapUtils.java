/*
 * Stateless class; the int constructor ignores marker and calls the private one.
 */
package annotation;

public final class MapUtils {
    public MapUtils(int marker) {
        this();
    }

    private MapUtils() {

    }
}
