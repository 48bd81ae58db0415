package app.common;

import analytics.AnalyticsTracker;

/**
 * Static holder for the app's {@link AnalyticsTracker} instance.
 */
public final class AnalyticsHolder {
	/**
	 * Static mutable field, null until something assigns a tracker.
	 */
	public static AnalyticsTracker analytics;

	static {
		new AnalyticsHolder();
	}

	private AnalyticsHolder() {
	}
}
