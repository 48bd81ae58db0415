package annotation;

/**
 * The int is ignored; it only gives a public path to the private constructor.
 */
public final class ViewUtils {
    public ViewUtils(int marker) {
        this();
    }

    private ViewUtils() {

    }
}
