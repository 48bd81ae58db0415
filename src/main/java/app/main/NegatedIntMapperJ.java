/*
 * Truncates a Number to int and negates it; Integer.MIN_VALUE overflows back to itself.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class NegatedIntMapperJ implements Function1 {
    public static final NegatedIntMapperJ INSTANCE = new NegatedIntMapperJ();

    @Override
    public final Object invoke(Object num) {
        return Integer.valueOf(-((Number) num).intValue());
    }
}
