/*
 * Supplies Dagger with an enabled flag that is always true.
 */
package app.backup;

import dagger.Provides;

public final class FeatureFlagModule {
    private FeatureFlagModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
