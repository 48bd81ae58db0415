/*
 * Dagger module whose single provider supplies a feature flag that is always true.
 */
package app.paywall;

import dagger.Provides;

public final class PaywallModule {
	private PaywallModule() {}

	@Provides
	public static boolean provideFeatureEnabled() {
		return true;
	}
}
