/*
 * Applied to a LocationComponentSettings.Builder, it sets both the location component and its
 * accuracy ring from the one flag.
 */
package app.map.overlay

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class LocationSettingsUpdater(
    private val enabled: Boolean,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        (p0 as LocationComponentSettings.Builder).apply {
            setEnabled(enabled)
            setShowAccuracyRing(enabled)
        }
        return Unit
    }
}
