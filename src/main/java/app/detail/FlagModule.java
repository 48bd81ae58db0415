/*
 * Has a private constructor; its one static @Provides method always returns the boolean true.
 */
package app.detail;

import dagger.Provides;

public final class FlagModule {
    private FlagModule() {
    }

    @Provides
    public static boolean provideTrue() {
        return true;
    }
}
