/*
 * Singleton function that truncates a Number to int and negates it, so 2.7 gives -2.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class NegatedIntMapperI implements Function1 {
    public static final NegatedIntMapperI INSTANCE = new NegatedIntMapperI();

    @Override
    public final Object invoke(Object num) {
        return Integer.valueOf(-((Number) num).intValue());
    }
}
