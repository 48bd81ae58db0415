package app.sensors

import app.features.FeatureChecker

/** What a screen checks the availability of features with. */
class AvailabilityState(val checker: FeatureChecker)
