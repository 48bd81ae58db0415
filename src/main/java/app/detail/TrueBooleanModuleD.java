package app.detail;

import dagger.Provides;

/**
 * Provides the constant {@code true}.
 */
public final class TrueBooleanModuleD {
    private TrueBooleanModuleD() {}

    /**
     * Static, so Dagger needs no instance; the constructor is private.
     */
    @Provides
    public static boolean provideTrue() {
        return true;
    }
}
