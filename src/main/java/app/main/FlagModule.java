/*
 * Dagger module whose provider always supplies true; it has no usable constructor.
 */
package app.main;

import dagger.Provides;

public final class FlagModule {
    private FlagModule() {}

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
