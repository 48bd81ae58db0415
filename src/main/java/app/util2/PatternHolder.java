package app.util2;

import java.util.regex.Pattern;

/**
 * Loading this class also compiles the pattern in the static block, once per class load.
 */
public class PatternHolder {
    public static final int DEFAULT = 0;

    static {
        // Compiles the ${...} placeholder pattern; the result is not kept
        Pattern.compile("\\$\\{(.*?)\\}");
    }


    private PatternHolder() {
    } // Intentionally private
}
