/*
 * Dagger module whose single binding is a boolean that is always true.
 */
package app.heartrate;

import dagger.Provides;

public final class BooleanModule {
    private BooleanModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
