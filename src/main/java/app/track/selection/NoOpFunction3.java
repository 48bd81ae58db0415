/*
 * Three-argument function that ignores all its arguments and always returns null.
 */
package app.track.selection;

import kotlin.jvm.functions.Function3;

public final class NoOpFunction3 implements Function3 {
    public static final int $stable = 0;

    static {
        // The instance built here is not kept anywhere.
        new NoOpFunction3();
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
