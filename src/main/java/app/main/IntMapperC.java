/*
 * Singleton function that truncates a Number to its int value, e.g. 7.5 gives 7.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperC implements Function1 {
    public static final IntMapperC INSTANCE = new IntMapperC();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
