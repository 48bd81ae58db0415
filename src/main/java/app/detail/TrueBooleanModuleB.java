package app.detail;

import dagger.Provides;

/**
 * Provides the constant {@code true}.
 */
public final class TrueBooleanModuleB {
    private TrueBooleanModuleB() {}

    /**
     * Static, so Dagger needs no instance; the constructor is private.
     */
    @Provides
    public static boolean provideTrue() {
        return true;
    }
}
