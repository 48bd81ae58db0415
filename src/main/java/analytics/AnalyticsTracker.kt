package analytics

/** The app's analytics: named events. None is set unless an analytics service is configured (AnalyticsHolder). */
interface AnalyticsTracker {
    fun trackEvent(name: String)
}
