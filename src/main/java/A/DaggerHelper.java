package A;

// The string helper of the decompiled data classes' toString() (MapInfo, Axis): appends the last value and the suffix.
public final class DaggerHelper {
    private DaggerHelper() {
    }

    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
