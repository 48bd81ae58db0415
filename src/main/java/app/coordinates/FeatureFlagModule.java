/*
 * Dagger provider holder whose single boolean binding is always true.
 */
package app.coordinates;

import dagger.Provides;

public final class FeatureFlagModule {
    private FeatureFlagModule() {
    }

    @Provides
    public static boolean provideFeatureFlag() {
        return true;
    }
}
