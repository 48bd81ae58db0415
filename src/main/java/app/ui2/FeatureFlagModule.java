/*
 * Dagger module whose single provider always supplies the boolean true.
 */
package app.ui2;

import dagger.Provides;

public final class FeatureFlagModule {
    private FeatureFlagModule() {}
    @Provides
    public static boolean provideFlag() {
		return true;
    }
}
