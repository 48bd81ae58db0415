/*
 * Singleton function returning a Number's int value; fractions are dropped, so 2.99 yields 2.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperF implements Function1 {
    public static final IntMapperF INSTANCE = new IntMapperF();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
