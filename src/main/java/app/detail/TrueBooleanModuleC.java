package app.detail;

import dagger.Provides;

/**
 * Provides the constant {@code true}.
 */
public final class TrueBooleanModuleC {
    private TrueBooleanModuleC() {}

    /**
     * Static, so Dagger needs no instance; the constructor is private.
     */
    @Provides
    public static boolean provideTrue() {
        return true;
    }
}
