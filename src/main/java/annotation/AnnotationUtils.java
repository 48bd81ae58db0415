/*
 * Stateless class; the int constructor ignores marker and calls the private one.
 */
package annotation;

public final class AnnotationUtils {
    public AnnotationUtils(int marker) {
        this();
    }

    private AnnotationUtils() {

    }
}
