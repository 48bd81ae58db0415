/*
 * Dagger module whose single provider method always supplies the boolean true.
 */
package app.settings;

import dagger.Provides;

public final class SettingsBooleanProvidesModule {
    private SettingsBooleanProvidesModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
