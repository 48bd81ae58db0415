/*
 * Singleton function returning a Number's int value, dropping fractions, so 4.2 becomes 4.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperN implements Function1 {
    public static final IntMapperN INSTANCE = new IntMapperN();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
