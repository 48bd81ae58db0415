/*
 * Dagger module with one provider method that always supplies the boolean true.
 */
package app.coordinates;

import dagger.Provides;

public final class BooleanProvidesModule {
    private BooleanProvidesModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
