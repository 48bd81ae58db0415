/*
 * Singleton function converting a Number to int by truncation, so 0.9 gives 0.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperO implements Function1 {
    public static final IntMapperO INSTANCE = new IntMapperO();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
