package app.analytics

import analytics.AnalyticsTracker

fun AnalyticsTracker.logEvent(name: String) = trackEvent(name)
