/*
 * Singleton function returning a Number's int value, so a Long 12 becomes Integer 12.
 */
package app.main;

import kotlin.jvm.functions.Function1;

public final class IntMapperK implements Function1 {
    public static final IntMapperK INSTANCE = new IntMapperK();

    @Override
    public final Object invoke(Object it) {
        return ((Number) it).intValue();
    }
}
