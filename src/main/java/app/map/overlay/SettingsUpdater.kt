/*
 * Fills in one Mapbox plugin settings builder from the map view's options, chosen by type: 0
 * attribution, 1 logo, 2 compass, anything else gestures. The builder passed in must match the
 * type, or the cast throws ClassCastException. Attribution, logo and compass count as enabled when
 * their option is null. The compass also fades when facing north and is placed at a fixed corner.
 * Gesture options apply only when set, and deceleration after pinch-zoom and rotation is always
 * switched off.
 */
package app.map.overlay

import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.obrotia.maps.LanmeRexMapOptions

class SettingsUpdater(private val provider: MapboxMapView, private val type: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                val builder = o as AttributionSettings.Builder
                val enabled = provider.mapOptions.attributionEnabled
                builder.setEnabled(enabled ?: true)
            }
            1 -> {
                val builder = o as LogoSettings.Builder
                val enabled = provider.mapOptions.logoEnabled
                builder.setEnabled(enabled ?: true)
            }
            2 -> {
                val builder = o as CompassSettings.Builder
                val enabled = provider.mapOptions.compassEnabled
                builder.setEnabled(enabled ?: true)
                builder.setFadeWhenFacingNorth(true)
                builder.setPosition(8388659) // gravity START | TOP
            }
            else -> {
                val builder = o as GesturesSettings.Builder
                val view = provider
                val zoomEnabled = view.mapOptions.zoomGesturesEnabled
                // A single zoom option drives all four zoom gestures together. Leaving it null
                // keeps the builder's existing zoom settings.
                if (zoomEnabled != null) {
                    val booleanValue = zoomEnabled
                    builder.setPinchToZoomEnabled(booleanValue)
                    builder.setDoubleTapToZoomInEnabled(booleanValue)
                    builder.setDoubleTouchToZoomOutEnabled(booleanValue)
                    builder.setQuickZoomEnabled(booleanValue)
                }
                val mapOptions: LanmeRexMapOptions = view.mapOptions
                mapOptions.scrollGesturesEnabled?.let { builder.setScrollEnabled(it) }
                mapOptions.rotateGesturesEnabled?.let { builder.setRotateEnabled(it) }
                mapOptions.tiltGesturesEnabled?.let { builder.setPitchEnabled(it) }
                builder.setPinchToZoomDecelerationEnabled(false)
                builder.setRotateDecelerationEnabled(false)
            }
        }
    }
}
