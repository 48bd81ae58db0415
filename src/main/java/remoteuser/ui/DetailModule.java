/*
 * Offers one static Dagger @Provides method that always supplies the boolean true.
 */
package remoteuser.ui;

import dagger.Provides;

public final class DetailModule {
    private DetailModule() {
    }

    @Provides
    public static boolean provideTrue() {
        return true;
    }

}
