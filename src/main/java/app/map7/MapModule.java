/*
 * Dagger module whose provider always supplies true for the map-enabled flag.
 */
package app.map7;

import dagger.Provides;

public final class MapModule {

    private MapModule() {
    }

    @Provides
    public static boolean provideMapEnabled() {
        return true;
    }
}
