/*
 * Null-tolerant equality helper.
 */
package app.gms;

public final class ObjectUtils {
    private ObjectUtils() {
        // Throws even if reached through reflection, so no instance can ever be built.
        throw new AssertionError("Uninstantiable");
    }

    public static boolean equal(Object obj, Object obj2) {
        // True for the same reference, including when both are null. A null first argument with a
        // non-null second gives false. Otherwise equals on the first object decides.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
