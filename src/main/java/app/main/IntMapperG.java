/*
 * Singleton function that converts a Number to int by truncation, e.g. -1.8 gives -1.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperG implements Function1 {
    public static final IntMapperG INSTANCE = new IntMapperG();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
