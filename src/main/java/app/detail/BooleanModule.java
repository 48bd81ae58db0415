/*
 * Cannot be instantiated; its single static @Provides method always supplies the boolean true.
 */
package app.detail;

import dagger.Provides;

public final class BooleanModule {
    private BooleanModule() {
    }

    @Provides
    public static boolean provideTrue() {
        return true;
    }
}
