/*
 * Singleton function returning any Number's int value, so 3.9 becomes 3; non-Number input throws
 * ClassCastException.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperB implements Function1 {
    public static final IntMapperB INSTANCE = new IntMapperB();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
