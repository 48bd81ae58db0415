/*
 * Provides one injected boolean flag, and its value is always true.
 */
package app.billing2;

import dagger.Provides;

public final class BillingModule {
    private BillingModule() {
    }

    @Provides
    public static boolean isEnabled() {
        return true;
    }
}
