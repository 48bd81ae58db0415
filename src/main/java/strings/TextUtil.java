package strings;

/** String joining the decompiled code calls in place of Kotlin string templates. */
public final class TextUtil {
    private TextUtil() {
    }

    /** Appends [first] and then [second] to [builder] and returns the whole text. */
    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
