/*
 * Singleton function that truncates any Number to int; null input throws NullPointerException.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperL implements Function1 {
    public static final IntMapperL INSTANCE = new IntMapperL();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
