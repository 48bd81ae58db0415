/*
 * Stateless class; the int constructor ignores marker and calls the private one.
 */
package annotation;

public final class CameraUtils {
    public CameraUtils(int marker) {
        this();
    }

    private CameraUtils() {

    }
}
