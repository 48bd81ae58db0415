package app.features

/** A feature of the device or the app (e.g. a sensor) whose availability a screen checks. */
data class Feature(val name: String)

/** Tells whether a [Feature] is available. */
fun interface FeatureChecker {
    fun isAvailable(feature: Feature): Boolean
}
